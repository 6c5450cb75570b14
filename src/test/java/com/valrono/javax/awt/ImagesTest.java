package com.valrono.javax.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valrono.javax.swing.SplashScreenWindow;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;

import org.junit.Test;

public class ImagesTest {
	private static final String ICON = "com/valrono/mv/swing/icon.png";

	@Test
	public void splashScreensShowTheirImageCentered() {
		assertNull(SplashScreenWindow.openOn(new File("no-such-image.png")));

		final SplashScreenWindow splash = SplashScreenWindow.openOn(new ImageIcon(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB)));
		try {
			assertTrue(splash.isVisible());
			final Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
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
		loaded.waitForImage();
		loaded.setSizeToImageSize();
		assertEquals(new Dimension(4, 4), loaded.getSize());
		parent.dispose();
	}

	@Test
	public void resourcesThatAreMissingGiveNull() {
		assertNull(ImageX.getSystemResourceImage("no/such/image.png"));
		assertNull(ImageIconX.getSystemResourceIcon("no/such/image.png"));
		assertEquals(4, ImageIconX.getSystemResourceImageIcon(ICON).getIconWidth());
	}
}
