/*
 * Exercises splash windows, image windows and the resource image lookups against the real AWT
 * toolkit, so the tests need a display. The splash test creates a window through
 * SplashScreenWindow.openOn and checks where it lands on screen. The ImageWindow tests cover an
 * image that is already in memory, a classpath resource that is waited for, and a toolkit image
 * that finishes loading only after the window is shown. Each test disposes the windows or frames
 * it opened in the end.
 */
package com.valrono.javax.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrono.javax.swing.SplashScreenWindow;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.Test;

public class ImagesTest {
	/**
	 * Classpath resource path, not a file path; the tests expect this image to be 4 by 4 pixels.
	 */
	private static final String ICON = "com/valrono/mv/swing/icon.png";

	@Test
	public void splashScreensShowTheirImageCentered() {
		assertNull(SplashScreenWindow.openOn(new File("no-such-image.png")));

		final SplashScreenWindow splash = SplashScreenWindow.openOn(new ImageIcon(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)));
		try {
			assertTrue(splash.isVisible());
			final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// The offsets of 21 and 11 fit a window of 42 by 22 centred on the screen, one pixel
			// more on each side than the 40 by 20 image.
			assertEquals(screen.width / 2 - 21, splash.getX());
			assertEquals(screen.height / 2 - 11, splash.getY());
		}
		finally {
			splash.dispose();
		}
	}

	@Test
	public void imageWindowsTakeTheSizeOfTheirImage() {
		final Frame parent = new Frame();
		final ImageWindow window = ImageWindow.newImageWindow(parent, new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB));
		assertEquals(new Dimension(30, 40), window.getSize());

		final ImageWindow loaded = ImageWindow.newForSystemResourceImage(parent, ICON);
		// The resource image may not have loaded yet, so its size is read only after waiting for
		// it.
		loaded.waitForImage();
		loaded.setSizeToImageSize();
		assertEquals(new Dimension(4, 4), loaded.getSize());
		parent.dispose();
	}

	@Test
	public void imageWindowsDrawAnImageThatIsStillLoading() throws Exception {
		final BufferedImage red = new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB);
		final Graphics graphics = red.getGraphics();
		graphics.setColor(Color.RED);
		graphics.fillRect(0, 0, 60, 40);
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(red, "png", png);
		// A toolkit image loads in the background, after the window is shown.
		final ImageWindow window = ImageWindow.newImageWindow(new Frame(), Toolkit.getDefaultToolkit().createImage(png.toByteArray()));
		window.setLocation(0, 0);
		window.setVisible(true);
		try {
			Color pixel = null;
			// Polls up to 50 times at 100 ms, about 5 seconds, for the centre pixel (30, 20) of
			// the 60 by 40 window placed at the screen origin.
			for (int i = 0; i < 50 && !Color.RED.equals(pixel); i++) {
				Thread.sleep(100);
				pixel = new Robot().getPixelColor(30, 20);
			}
			assertEquals(new Dimension(60, 40), window.getSize());
			assertEquals(Color.RED, pixel);
		}
		finally {
			// Disposing the owning frame also disposes the windows it owns.
			window.getOwner().dispose();
		}
	}

	@Test
	public void resourcesThatAreMissingGiveNull() {
		// A missing resource gives null from each lookup instead of an exception.
		assertNull(ImageX.getSystemResourceImage("no/such/image.png"));
		assertNull(ImageIconX.getSystemResourceIcon("no/such/image.png"));
		assertEquals(4, ImageIconX.getSystemResourceImageIcon(ICON).getIconWidth());
	}
}
