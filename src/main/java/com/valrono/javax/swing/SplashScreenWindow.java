package com.valrono.javax.swing;

import com.valrono.javax.io.FileConstants;
import com.valrono.javax.io.FileSystemReference;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.border.Border;

/**
 * Main class for implementing a splash screen window.
 *
 */
public class SplashScreenWindow extends JWindow {
	
	/**
	 * Reference to the main view for the image.
	 */
	protected JLabel imageComponent;
	
	/**
	 * Construct a splash screen window on a specified icon.
	 * 
	 * @param anImage - the image which the window is to display.
	 */
	public SplashScreenWindow(Icon anImage) {
		// The constructor's default is a raised bevel border, while the openOn factories use
		// defaultBorder(), a black line border.
		this(anImage, BorderFactory.createRaisedBevelBorder());
	}
	
	/**
	 * Constructs a splash screen window for the specified image.
	 * 
	 * @param anImage - the image which the window is to display.
	 * @param aBorder - the border to the window.
	 */
	public SplashScreenWindow(Icon anImage, Border aBorder) {
		super();
		buildWindow(anImage, aBorder);
	}
	
	/**
	 * Obtains the defaultBorder for this class.
	 * 
	 * @return Border
	 */
	public static Border defaultBorder() {
		return BorderFactory.createLineBorder(Color.black);
	}
	
	/**
	 * Creates and returns a SplashScreenWindow object open on a specified file.
	 * 
	 * @param aFile - the image file which the screen is to be opened on.
	 * @return SplashScreenWindow - the opened window, or null if the file does not exist.
	 */
	public static SplashScreenWindow openOn(File aFile) {
		String aPathName;
		
		if(!aFile.exists()) {
			// A missing file gives null rather than an empty window; callers must check.
			return null;
		}
		aPathName = FileSystemReference.mapPathSeparator(aFile.getAbsolutePath(), FileConstants.INTERNET_STANDARD_NAME_SEPARATOR_CHAR);
		return openOn(aPathName);
	}
	
	/**
	 * Creates and returns a SplashScreenWindow object open on the specified icon.
	 * 
	 * @param anImage - the image which the screen is to be opened on.
	 */
	public static SplashScreenWindow openOn(Icon anImage) {
		return openOn(anImage, defaultBorder());
	}
	
	/**
	 * Creates and returns a SplashScreenWindow object open on the specified icon and with the specified border.
	 * 
	 * @param anImage - the image which the SplashScreenWindow is to be opened on.
	 * @param aBorder - the border which the window is to have.
	 */
	public static SplashScreenWindow openOn(Icon anImage, Border aBorder) {
		SplashScreenWindow aSplashScreen;
		
		aSplashScreen = new SplashScreenWindow(anImage, aBorder);
		// Positioned before being shown so the window does not appear elsewhere first.
		aSplashScreen.centerOnScreen();
		aSplashScreen.setVisible(true);
		return aSplashScreen;
	}
	
	/**
	 * Opens the splash screen using the referenced path name icon.
	 * 
	 * @param aPathName - the path name to the icon for the splash screen image.
	 */
	public static SplashScreenWindow openOn(String aPathName) {
		return openOn(new ImageIcon(aPathName));
	}
	
	/**
	 * Builds a window for the splash screen from the argument parameters.
	 * 
	 * @param anImage - the image to open the splash screen on.
	 * @param aBorder - the border to give the splash screen.
	 */
	protected void buildWindow(Icon anImage, Border aBorder) {
		imageComponent = new JLabel(anImage);
		imageComponent.setBorder(aBorder);
		getContentPane().add(imageComponent, BorderLayout.CENTER);
		// pack sizes the window to the label before centering; centerOnScreen reads
		// imageComponent, so it needs buildWindow to have run.
		pack();
	}
	
	/**
	 * Centers the splash screen on the screen.
	 */
	public void centerOnScreen() {
		Dimension screenSize, imageSize;
		
		screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		imageSize = imageComponent.getPreferredSize();
		// Centers on the label's preferred size, which includes its border. For a 1920 by 1080
		// screen and a 400 by 300 image the window goes to (760, 390).
		setLocation(((screenSize.width / 2) - (imageSize.width / 2)), ((screenSize.height / 2) - (imageSize.height / 2)));
	}
}
