package com.valrono.javax.io;

import java.io.File;

public interface FileConstants
{
	String	EXTENSION_SEPARATOR							= ".";
	char	EXTENSION_SEPARATOR_CHAR					= '.';
	/**
	 * Host-dependent separator, so paths built with it differ between platforms, unlike the fixed
	 * "/" below.
	 */
	String	NAME_SEPARATOR								= File.separator;
	char	NAME_SEPARATOR_CHAR							= File.separatorChar;
	String	INTERNET_STANDARD_NAME_SEPARATOR			= "/";
	char	INTERNET_STANDARD_NAME_SEPARATOR_CHAR		= '/';
	String	CURRENT_DIRECTORY_RELATIVE_REFERENCE		= ".";
	String	PARENT_DIRECTORY_RELATIVE_REFERENCE			= "..";
}
