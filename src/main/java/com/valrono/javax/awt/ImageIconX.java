package com.valrono.javax.awt;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageIconX {

	private ImageIconX() {
		super();
	}
	/**
	 * Return an ImageIcon using a system resource path.
	 * If the resource does not exist or cannot be retrieved
	 * we do not throw an exception.
	 */
	public static ImageIcon getSystemResourceImageIcon (String name) {
		URL	url;
	
		if (name == null)
			return null;
		
		// The name is a path from the classpath root, not relative to this package. A missing
		// resource gives null here, so no icon is built.
		url = ClassLoader.getSystemResource( name );
		if (url == null)
			return null;
		else
	        return new ImageIcon(url);
	}

	/*
	 * Use Icon to access ImageIcon as well as other Icon types
	 */
	public static Icon getSystemResourceIcon(String path) {
		// This is the same lookup, so it returns null when the name is null or the resource is
		// absent.
		return getSystemResourceImageIcon(path);
	}

}
