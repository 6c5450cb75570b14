/*
 * Startup driver that turns command-line options into a map, optionally prints environment
 * reports, and then reflectively calls a named class's main method with the leftover words. main
 * builds an instance, stores it in the static current field and calls initiateSession.
 * initiateSession runs parseCommandLineArguments, processLauncherArguments and runMainClass in
 * that order, and the later steps read the launcherArguments map and mainClassArguments array that
 * parsing fills. Reports go to reportStream, while warnings and fatal errors go to System.err, and
 * a fatal error ends the JVM.
 */
package com.valrono.javax.execution;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * Parses command line arguments, optionally reports on the environment, and 
 * invokes a main class.
 * <br><br>
 * The following command line arguments are currently defined:
 * <ul>
 * <li><b>-verbose</b> Provides information about processing
 * <li><b>-dumpCP</b> Lists the classpath to the report stream (stdout)
 * <li><b>-dumpSysProps</b> Lists the system properties to the report stream
 * <li><b>-dumpLibProps</b> Lists the library properties to the report stream
 * <li><b>-main</b> classname: the class whose main() method starts the application
 * </ul>
 * When no arguments are given, "-verbose -dumpCP -dumpSysProps -dumpLibProps" is used.
 * <br><br>
 * Command line arguments that are not associated with <b>-main</b> and are not recognized 
 * are ignored (with a warning).
 * When <b>-main</b> appears, all remaining arguments following its argument are passed
 * directly to the main class associated with its argument.
 */
public class SessionLauncher
{
// =========================  INSTANCE VARIABLES  ===============================

    protected String[] arguments;
    /**
     * Destination for the verbose banner and the dump reports; this is System.out unless a caller
     * passes another stream.
     */
    protected PrintStream reportStream;
    /**
     * Maps each parsed option name to its value, with null for options that take none. Presence
     * must therefore be tested with containsKey, not get.
     */
    protected Map<String,String> launcherArguments;
    protected boolean beVerbose;    // set by -verbose option: verbose processing reports
    protected String mainClassName;
    /**
     * Words after the -main class name. This is set only when -main is parsed and is otherwise
     * left null.
     */
    protected String[] mainClassArguments;
    
// =========================  CLASS ATTRIBUTES  =================================

    public static SessionLauncher current;
    public static final String SYSTEM_PROP_NAME_CLASSPATH       = "java.class.path";
    
    public static final String OPTION_PREFIX                    = "-";
    public static final String OPTION_VERBOSE                   = OPTION_PREFIX + "verbose";
    public static final String OPTION_DUMP_CP                   = OPTION_PREFIX + "dumpCP";
    public static final String OPTION_DUMP_SYSTEM_PROPS         = OPTION_PREFIX + "dumpSysProps";
    public static final String OPTION_DUMP_LIBRARY_PROPS        = OPTION_PREFIX + "dumpLibProps";
    public static final String OPTION_MAIN_CLASS                = OPTION_PREFIX + "main";
    
    public static final String DEFAULT_LIB_DIR                  = "./lib";
    public static final String LIBRARY_PROPS_FILE               = "com/valrono/resources/version.txt";
    public static final String[] EMPTY_APPLICATION_ARGUMENTS    = new String[0];
    /**
     * Used by main when it gets no arguments. A bare run therefore prints every report and
     * launches no class, since -main is absent.
     */
    public static final String[] LIBRARY_REPORT_ARGUMENTS       =
    {
        OPTION_VERBOSE,
        OPTION_DUMP_CP,
        OPTION_DUMP_SYSTEM_PROPS,
        OPTION_DUMP_LIBRARY_PROPS
    };
    
    public static final String SECTION_SEPARATOR                = "===================================================================";
    
    /**
     * Exact, case-sensitive names matched by List.contains for options that take no value.
     */
    protected static List<String> NO_ARG_OPTIONS;
    /**
     * Options whose following command-line word is consumed as their value.
     */
    protected static List<String> ONE_ARG_OPTIONS;
    
    static
    {
        NO_ARG_OPTIONS = Arrays.asList
            (
                new String[]
                {
                    OPTION_VERBOSE,
                    OPTION_DUMP_CP,
                    OPTION_DUMP_SYSTEM_PROPS,
                    OPTION_DUMP_LIBRARY_PROPS
                }
            );
        ONE_ARG_OPTIONS = Arrays.asList
            (
                new String[]
                {
                    OPTION_MAIN_CLASS,
                }
            );
    }
    
// =========================  CONSTRUCTORS  =====================================

    public SessionLauncher(String[] arguments)
    {
        this(arguments, System.out);
    }
    
    public SessionLauncher(String[] arguments, PrintStream reportStream)
    {
        super();
        // A null array is replaced by the shared empty array, so parsing can read its length
        // without a check.
        this.arguments = (arguments != null) ? arguments : EMPTY_APPLICATION_ARGUMENTS;
        this.reportStream = reportStream;
    }
    
// =========================  OPERATIONS  =======================================
    
    public void describeClassPath(PrintStream ps)
    {
        String classPathSetting = System.getProperty(SYSTEM_PROP_NAME_CLASSPATH);
        // Each token between the platform's path separators counts as one entry. StringTokenizer
        // skips empty tokens between adjacent separators.
        StringTokenizer tokenizer = new StringTokenizer(classPathSetting, File.pathSeparator);
        int nEntries = 0;
        
        ps.println("SYSTEM CLASSPATH ENTRIES:");
        while (tokenizer.hasMoreTokens())
        {
            ps.println("   " + tokenizer.nextToken());
            nEntries++;
        }
        // The count is of tokens printed. For example, "a.jar:b.jar" with ':' as the separator
        // prints two lines and "(2 CLASSPATH entries)".
        ps.println("(" + nEntries + " CLASSPATH entries)");
        ps.println();
    }

    public void describeLibraryProperties(PrintStream ps)
    {
        // The lookup goes through SessionManager.current, which by default asks the system class
        // loader. A null URL means the file was not found on the class path.
        URL libInfoRef = SessionManager.current.getSystemResource(LIBRARY_PROPS_FILE);
        Object libInfo = null;
        
        ps.println();
        ps.println("======== GFL LIBRARY PROPERTIES ===========");
        ps.println();
        if (libInfoRef != null)
            try
            {
                libInfo = libInfoRef.getContent();
            }
            catch (IOException ex)
            { ex.printStackTrace(); }
        // Either a missing resource or an IOException from getContent leaves libInfo null and
        // takes this branch.
        if (libInfo == null)
            ps.println("GFL.jar config problem: '" + LIBRARY_PROPS_FILE + "' not found.");
        else
        {
            // try-with-resources closes the reader, and with it the underlying stream, even if a
            // read fails. Lines are copied to the report unchanged.
            try (BufferedReader input = new BufferedReader(new InputStreamReader((InputStream)libInfo)))
            {
                String line;

                while ((line = input.readLine()) != null)
                    ps.println(line);
            }
            catch (IOException ex)
            { ex.printStackTrace(); }
        }
        ps.println();
        ps.println("============ END GFL LIBRARY PROPERTIES REPORT =======");
        ps.println();
    }

    public void describeSystemProperties(PrintStream ps)
    {
        List<String> propertyNames = new ArrayList<String>();
        
        for (Object propName : System.getProperties().keySet())
            propertyNames.add((String)propName);
        // Sorting puts the report in natural String order of property names.
        Collections.sort(propertyNames);
        describeSystemProperties(propertyNames, ps);
    }
    
    public void describeSystemProperties(List<String> propertyNames, PrintStream ps)
    {
        ps.println();
        ps.println("======== SYSTEM PROPERTY SETTINGS ===========");
        ps.println();
        for (String propertyName : propertyNames)
            ps.println("    " + propertyName + "=" + System.getProperty(propertyName));
        ps.println();
        ps.println("============ END SYSTEM PROPERTIES REPORT =======");
        ps.println();
    }
    
    /**
     * Flushing both standard streams before writing to System.err keeps earlier buffered output
     * ahead of the warning or error text when both go to one console.
     */
    public static void flushSystemStreams()
    {
        System.err.flush();
        System.out.flush();
    }
    
    public void initiateSession()
    {
        parseCommandLineArguments();
        processLauncherArguments();
        runMainClass();
    }
    
    /**
     * Scans the words left to right. A no-value option maps to null, and a one-value option
     * consumes the next word. Anything else, including a word without "-", draws a warning and is
     * skipped, and a repeated option keeps its last value. Once -main and its value are read,
     * every remaining word goes to the application and the scan stops. Example: "-verbose -main
     * app.Main x y" gives {-verbose=null, -main=app.Main} and application arguments {x, y}.
     */
    protected void parseCommandLineArguments()
    {
        launcherArguments = new HashMap<String,String>();
        int nArgs = arguments.length;
        int index = 0;
        boolean foundMain = false;
        
        while (index < nArgs)
        {
            String anArg = arguments[index];

            if (anArg.startsWith(OPTION_PREFIX))
            {
                String optionName = anArg;
                
                if (NO_ARG_OPTIONS.contains(optionName))
                    launcherArguments.put(optionName, null);
                else if (ONE_ARG_OPTIONS.contains(optionName))
                {
                    // A one-value option given as the last word has nothing to consume, so parsing
                    // fails with IllegalArgumentException.
                    if (index == nArgs - 1)
                        throw new IllegalArgumentException(
                            "SessionLauncher argument value not specified: " + optionName);
                    index++;
                    launcherArguments.put(optionName, arguments[index]);
                    if (optionName.equals(OPTION_MAIN_CLASS))
                        foundMain = true;
                }
                else
                    reportWarning("Unknown SessionLauncher option: '" + anArg + "'");
            }
            else
                reportWarning("Unknown SessionLauncher option: '" + anArg + "'");
            // Steps past the option, or past its value when one was consumed, so index points at
            // the first unread word.
            index++;
            if (foundMain)
            {
                // In the example "-verbose -main app.Main x y", index is 3 here and nArgs is 5, so
                // two words are copied.
                int nMainClassArgs = nArgs - index;
                
                // With no words after the class name, the shared empty array is used instead of a
                // zero-length copy.
                if (nMainClassArgs == 0)
                    mainClassArguments = EMPTY_APPLICATION_ARGUMENTS;
                else
                {
                    mainClassArguments = new String[nMainClassArgs];
                    System.arraycopy(arguments, index, mainClassArguments, 0, nMainClassArgs);
                }
                // Returning here stops option parsing, so words such as "-verbose" after the class
                // name reach the application untouched.
                return;
            }
        }
    }
    
    protected void processLauncherArguments()
    {
        // The JVM working directory, captured once by SessionManager, is both reported and handed
        // to processLibDir.
        File homeDirectory = SessionManager.DEFAULT_DIRECTORY;
        
        // Kept in a field because runMain checks it later to decide whether to print its launch
        // banner.
        beVerbose = launcherArguments.containsKey(OPTION_VERBOSE);
        if (beVerbose)
        {
            reportStream.println("\n***** SESSION LAUNCHER *****");
            reportStream.println("...execution directory: " + homeDirectory.getAbsolutePath());
        }
        if (launcherArguments.containsKey(OPTION_DUMP_LIBRARY_PROPS))
            describeLibraryProperties(reportStream);
        // The library report runs before this hook, while the system-property and class-path
        // reports run after it. Those two reports are therefore printed after any changes a
        // subclass makes here.
        processLibDir(homeDirectory);
        if (launcherArguments.containsKey(OPTION_DUMP_SYSTEM_PROPS))
            describeSystemProperties(reportStream);
        if (launcherArguments.containsKey(OPTION_DUMP_CP))
            describeClassPath(reportStream);
    }
    
    // hook for subclasses; does nothing by default
    protected void processLibDir(File homeDirectory)
    {
    }

    protected void reportError(String message, Exception ex)
    {
        // Pending output is flushed first so it appears before the error text. System.exit then
        // terminates the JVM with a failure status, so callers' following return statements are
        // never reached.
        flushSystemStreams();
        System.err.println("\n***FATAL LAUNCHER ERROR: " + message);
        if (ex != null)
            ex.printStackTrace();
        System.err.flush();
        System.exit(1);
    }
    
    protected void reportWarning(String message)
    {
        flushSystemStreams();
        System.err.println("***WARNING: " + message);
        System.err.flush();
    }

    protected void runMainClass()
    {
        // This local is read from the map. Without -main it is null and nothing is launched, as
        // with the default report-only arguments.
        String mainClassName = launcherArguments.get(OPTION_MAIN_CLASS);
        Class<?> mainClass;
        
        if (mainClassName == null)
            return;
        
        try
        {
            // Class.forName loads and initializes the class using the launcher's own defining
            // class loader.
            mainClass = Class.forName(mainClassName);
        }
        catch (ClassNotFoundException ex)
        {
            reportError("MAIN CLASS NOT FOUND: " + mainClassName, ex);
            // Java's definite-assignment rule needs this return, since the language cannot tell
            // that reportError ends the JVM.
            return;
        }
        runMain(mainClass, mainClassArguments);
    }
    
    public void runMain(Class<?> mainClass, String[] args)
    {
        String selector = "main";
        // The parameter type is String[].class, taken from the empty array's runtime class.
        // getMethod finds only public methods, inherited ones included.
        Class<?>[] parmTypes = 
            new Class<?>[] {EMPTY_APPLICATION_ARGUMENTS.getClass()};
        Method mainMethod;
        
        // get reference to main(String[]) method
        try
        {
            mainMethod = mainClass.getMethod(selector, parmTypes);
        }
        catch (NoSuchMethodException ex)
        {
            reportError("no main(String[]) method found - " + mainClass.getName(), ex);
            return;
        }
        if (beVerbose)
        {
            // Flushing before and after the banner keeps the separator line ahead of anything the
            // application prints.
            SessionLauncher.flushSystemStreams();
            reportStream.println();
            reportStream.println("Launching " + mainClass.getName() + ".main(args)");
            reportStream.println();
            reportStream.println(SECTION_SEPARATOR);
            reportStream.println();
            reportStream.flush();
        }
        try
        {
            // Wrapping args in an Object[] makes invoke pass it as main's single String[]
            // parameter rather than spreading its elements. The receiver argument is ignored for a
            // static method.
            mainMethod.invoke(mainClass, new Object[] {args});
        }
        catch (Exception ex)
        {
            // Exceptions thrown inside main arrive wrapped in InvocationTargetException and are
            // treated as fatal here.
            reportError("main() invocation failed - " + mainClass.getName(), ex);
        }
        return;
    }
    
    public static void main(String[] arguments)
    {
        // A null or empty array selects LIBRARY_REPORT_ARGUMENTS.
        String[] sessionLaunchArgs =
            (arguments == null || arguments.length == 0) ?
                LIBRARY_REPORT_ARGUMENTS : arguments;
                
        current = new SessionLauncher(sessionLaunchArgs);
        current.initiateSession();
    }
}
