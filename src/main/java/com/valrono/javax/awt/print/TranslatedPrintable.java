package com.valrono.javax.awt.print;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

/**
 * Wraps a printable so it draws with its coordinates shifted by a fixed origin.
 */
public class TranslatedPrintable implements Printable {

	private Printable printable;
	private Point2D origin;
	
	public TranslatedPrintable(Printable printable, Point2D origin) {
		super();
		this.printable = printable;
		this.origin = origin;
	}

	/**
	 * @see java.awt.print.Printable#print(Graphics, PageFormat, int)
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
			throws PrinterException {
		Graphics2D			g2D;
		
		// Assumes the print system passes a Graphics2D.
		g2D = (Graphics2D) graphics;
		// Negative translation moves the point at origin to the drawing origin, so the area before
		// it falls off the page.
		g2D.translate(-getOrigin().getX(), -getOrigin().getY());
		// The wrapped printable draws the whole area as its one page, index 0 as Printable counts,
		// and its result is this page's result.
		return getPrintable().print(g2D, pageFormat, 0);
	}
	


	/**
	 * Returns the origin
	 * @return Point2D
	 */
	public Point2D getOrigin() {
		return origin;
	}

	/**
	 * Returns the printable
	 * @return Printable
	 */
	public Printable getPrintable() {
		return printable;
	}


}
