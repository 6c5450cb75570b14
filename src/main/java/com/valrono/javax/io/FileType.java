/*
 * Describes file types as named constants, each with a file extension and a description, stored
 * and looked up by name or ordinal through the ConstantValueWithDescription base keyed on this
 * class. defineConstant is the single way new types are made: it reuses an existing constant of
 * the same name after checking that its definition matches, or constructs a new one. Instances can
 * build file names from a base name and test whether a file carries their extension.
 */
package com.valrono.javax.io;

import com.valrono.javax.lang.ConstantValueWithDescription;

import java.io.File;
import java.util.List;

public class FileType
	extends ConstantValueWithDescription<FileType>
{

// Class initialization methods and data

	private static final Class<FileType> THIS_CLASS = FileType.class;

// Constructors and supporting methods

	protected FileType
		(
			String name,
			String extension,
			String description
		)
	{
		super(name, description);
		this.extension = extension;
	}

	public static
	FileType
	defineConstant
		(
			String name,
			String extension,
			String description
		)
	{
		// A name may be defined again only with the same extension and description, letter case
		// ignored: defineConstant("XML", "XML", "xml") returns XML, while defineConstant("XML",
		// "xsd", "XML") throws.
		FileType aConstant = getConstant(name);
		if ( aConstant == null )
		{
			return new FileType(name, extension, description);
		}

		aConstant.validateDefinitionConsistency(extension, description);
		return aConstant;
	}

	public static
	FileType
	getConstant(int ordinalValue)
	{
		return getConstant(ordinalValue, THIS_CLASS);
	}

	public static
	FileType
	getConstant(String name)
	{
		return getConstant(name, THIS_CLASS);
	}

	public static
	FileType
	valueOf(String name)
	{
		return valueOf(THIS_CLASS, name);
	}

	public static
	List<FileType>
	values()
	{
		return values(THIS_CLASS);
	}

// Per-instance methods

	@Override
	protected
	boolean
	allowSynonyms()
	{
		return true;
	}

	public
	String
	composeFileName(String fileBaseName)
	{
		// HTML.composeFileName("report") gives "report.html".
		return fileBaseName + FileConstants.EXTENSION_SEPARATOR + extension;
	}

	public
	boolean
	sameExtension(File aFile)
	{
		// Throws IllegalArgumentException unless aFile is an existing regular file; the match
		// ignores case, so "A.TXT" matches TEXT.
		return FileSystemReference.hasFileExtension(aFile, extension);
	}

	protected
	void
	validateDefinitionConsistency
		(
			String extension,
			String description
		)
	{
		if ( !this.extension.equalsIgnoreCase(extension) )
		{
			throw new IllegalArgumentException
				(
					"Conflicting FileType definition: cannot change extension "
					+ this.extension
					+ " of " + toConstantName() + " to " + extension
				);
		}
		if ( !this.description.equalsIgnoreCase(description) )
		{
			throw new IllegalArgumentException
				(
					"Conflicting FileType definition: cannot change description of "
					+ toConstantName() + " to '" + description + "'"
				);
		}
	}

// Constants

	public static final FileType TEXT = defineConstant("text", "txt", "text");
	public static final FileType HTML = defineConstant("HTML", "html", "HTML");
	public static final FileType XML = defineConstant("XML", "xml", "XML");
	public static final FileType GIF = defineConstant("GIF", "gif", "GIF image");
	public static final FileType JPEG = defineConstant("JPEG", "jpeg", "JPEG image");
	public static final FileType JAR = defineConstant("JAR", "jar", "Java Archive");
	public static final FileType ZIP = defineConstant("ZIP", "zip", "ZIP Archive");

// Per-instance data

	public final String extension;

}
