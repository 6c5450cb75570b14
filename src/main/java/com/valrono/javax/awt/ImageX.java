package com.valrono.javax.awt;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public final class ImageX {

	private ImageX() {
		super();
	}
	/**
	 * Return a image from the default toolkit.
	 */
	public static Image getImage(URL url ) {
	  return Toolkit.getDefaultToolkit().getImage(url);
	}
	
	/**
	 * Return an image access by a filename.
	 * If the resource does not exist or cannot be retrieved
	 * we do not throw an exception.
	 */
	public static Image getFilenameImage(String fileName) {
	  // The toolkit does not check the file here. A missing file gives an Image that fails while
	  // loading, not null or an exception.
	  return Toolkit.getDefaultToolkit().getImage(fileName);
	}
	
	/**
	 * Return an image using a system resource path.
	 * If the resource does not exist or cannot be retrieved
	 * we do not throw an exception.
	 */
	public static Image getSystemResourceImage(String name) {
		URL	url;
	
		if (name == null)
			return null;
		
		// Unlike getFilenameImage, a missing resource gives null. The name is a path from the
		// classpath root.
		url = ClassLoader.getSystemResource( name );
		if (url == null)
			return null;
		else
			return getImage(url);
	
	}
}
