package com.valrono.javax.awt;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * A parentless-frame window that draws one image at the top-left and sizes itself to that image.
 */
public class ImageWindow extends Window {

	public static final int DEFAULT_MEDIA_TRACKER_ID = 0;
	
	private Image 						image;
	private MediaTracker 			mediaTracker;
	private boolean						imagePainted = false;
	
	public ImageWindow(Frame parent, Image image) {
		super(parent);
		initialize(image);
	}
	
	/**
	 * Initialize this instance.
	 */
	void initialize(Image image) {
		setImage(image);
		// The image may not be loaded yet. In that case getWidth/getHeight return -1 and the
		// resize happens later through imageUpdate.
		setSizeToImageSize();
	}
	
	public static ImageWindow newImageWindow(Frame parent, Image image) {
		return new ImageWindow(parent, image);
	}
	
	public static ImageWindow newForFilenameImage(Frame parent, String fileName) {
		return newImageWindow(parent, ImageX.getFilenameImage(fileName));
	}

	public static ImageWindow newForSystemResourceImage(Frame parent, String fileName) {
		return newImageWindow(parent, ImageX.getSystemResourceImage(fileName));
	}

	public void centerOnScreen() {
		Dimension 		screenDim;
		Rectangle 	windowDim;
		
		screenDim = Toolkit.getDefaultToolkit().getScreenSize();
		windowDim = getBounds();
		// Halves the leftover space. For example, a 1920-wide screen and a 400-wide window give x
		// = 760. A window larger than the screen gets a negative position.
		setLocation((screenDim.width - windowDim.width)/2, 
									(screenDim.height - windowDim.height)/2);
	}

	/**
	 * @see java.awt.Component
	 */
	public void paint(Graphics g) {
		if (getImage() != null) {
			g.drawImage(getImage(),0, 0, this);
			// This is set only after a non-null image has been drawn.
			setImagePainted(true);
		}
	}
	
	public void setSizeToImageSize(Image anImage) {
		if (anImage == null)
			return;
		// Passing this window as the ImageObserver makes later imageUpdate calls resize it once
		// the size is known.
		setSizeCheck(anImage.getWidth(this), anImage.getHeight(this));
	}
	
	public void setSizeToImageSize() {
		setSizeToImageSize(getImage());
	}
	
	/**
	 * Resize to the given dimensions once both are known. Returns true
	 * while a dimension is still unknown (-1).
	 */
	public boolean setSizeCheck(int newWidth, int newHeight) {
		// -1 is what Image.getWidth/getHeight return while a dimension is still unknown.
		if ((newHeight == -1) || (newWidth == -1))
			return true;
		setSize(newWidth, newHeight);
		return false;
	}
	
	/**
	 * @see java.awt.image.ImageObserver
	 */
	public boolean imageUpdate(Image img, int infoFlags, int x, int y, int width, int height) {
		// The window is resized when both sizes arrive; other updates carry the area of new pixels.
		// The inherited update repaints as pixels arrive and keeps updates coming until the image
		// is complete.
		if ((infoFlags & (WIDTH | HEIGHT)) == (WIDTH | HEIGHT))
			setSizeCheck(width, height);
		return super.imageUpdate(img, infoFlags, x, y, width, height);
	}
	
	public Image getImage() {
		return image;
	}
	
	public boolean hasMediaTracker() {
		return mediaTracker != null;
	}
	
	public MediaTracker getMediaTracker() {
		// Created lazily on first use, with this window as the tracked component.
		if (mediaTracker == null)
			mediaTracker = new MediaTracker(this);
		return mediaTracker;
	}
	
	public void setImage(Image newImage) {
		image = newImage;
	}
	
	public void setMediaTracker(MediaTracker newMediaTracker) {
		mediaTracker = newMediaTracker;
	}
	
	public String toString() {
		return super.toString()+" ["+getImage()+"]";
	}
	
	public void waitForImage() {
		this.waitForImage(DEFAULT_MEDIA_TRACKER_ID); //-- default id
	}
	
	public void waitForImage(int mediaTrackerID) {
		// The image is added again on every call. waitForID then blocks until every image under
		// that ID has finished loading or failed.
		getMediaTracker().addImage(getImage(), mediaTrackerID);
		try {
			getMediaTracker().waitForID(mediaTrackerID);
		} catch (InterruptedException ex) {
			// On interrupt, the trace is printed and the method returns with the image possibly
			// still loading.
			ex.printStackTrace();
		}
	}

	/**
	 * @return boolean
	 */
	public boolean isImagePainted() {
		return imagePainted;
	}

	/**
	 * Sets the imagePainted
	 * @param imagePainted The imagePainted to set
	 */
	void setImagePainted(boolean imagePainted) {
		this.imagePainted = imagePainted;
	}

}
