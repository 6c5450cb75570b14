package com.valrono.javax.awt.print;

import java.awt.geom.Point2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

/**
 * Splits a width by height area into a grid of imageable-size pages. Each page's printable draws
 * the whole area, shifted so that page's part lands on the paper.
 */
public class SimplePaginator implements Pageable {

	private int numPagesX;
	private int numPagesY;
	private Printable printable;
	private PageFormat pageFormat;
	
	public SimplePaginator(float width, float height, Printable painter, PageFormat pageFormat) {
		super();
		setPrintable(painter);
		setPageFormat(pageFormat);
		// This must come after setPageFormat, because setSize reads the imageable size from it.
		setSize(width, height);
		
	}
	
	/**
	 * Subclasses using this constructor must set the printable, the page
	 * format and the size themselves.
	 */
	protected SimplePaginator() {
		super();
	}

	/**
	 * setSize() must be called before any of the methods that 
	 * get information from the paginator are accessed.
	 */
	protected void setSize(float width, float height) {
		double pageHeight, pageWidth;
		
		System.out.println("SimplePaginator.setSize: "+width+", "+height);
		pageHeight = getPageFormat().getImageableHeight();
		pageWidth = getPageFormat().getImageableWidth();
		// Rounds the number of imageable widths (heights) up. For example, width 1000 with
		// imageable width 468 gives 1000/468 = 2.14, so 3 pages across.
		setNumberOfPagesX((int) Math.ceil(width/pageWidth));
		setNumberOfPagesY((int) Math.ceil(height/pageHeight));
		System.out.println("  getImageableWidth: "+pageWidth);
		System.out.println("  getImageableHeight: "+pageHeight);
		System.out.println("  numPagesX: "+numPagesX);
		System.out.println("  numPagesY: "+numPagesY);
		System.out.println("  numPages: "+getNumberOfPages());
	}
	
	protected void setPrintable(Printable painter) {
		this.printable = painter;
	}

	protected void setPageFormat(PageFormat pageFormat) {
		this.pageFormat = pageFormat;
	}

	private void setNumberOfPagesX(int numberOfPagesX) {
		this.numPagesX = numberOfPagesX;
	}
	
	private void setNumberOfPagesY(int numberOfPagesY) {
		this.numPagesY = numberOfPagesY;
	}
	
	public int getNumberOfPages() {
		// Grid total. For example, 3 pages across by 2 down gives 6.
		return getNumberOfPagesX()*getNumberOfPagesY();
	}
	
	public int getNumberOfPagesX() {
		return this.numPagesX;
	}

	public int getNumberOfPagesY() {
		return this.numPagesY;
	}

	protected PageFormat getPageFormat() {
		return pageFormat;
	}
	/**
	 * @see Pageable
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException {
		if (pageIndex >= getNumberOfPages())
			throw new IndexOutOfBoundsException("pageIndex "+pageIndex+" >= numPages "+getNumberOfPages());
		// Every page uses the same format.
		return getPageFormat();
	}

	/*
	 * Pages are numbered row by row: the column is pageIndex modulo the
	 * number of pages across, the row is pageIndex divided by it. The
	 * returned printable is translated so that the page's part of the
	 * image lies at the imageable origin.
	 */
	public Printable getPrintable(final int pageIndex) throws IndexOutOfBoundsException {

		if (pageIndex >= getNumberOfPages())
			throw new IndexOutOfBoundsException("pageIndex "+pageIndex+" >= numPages "+getNumberOfPages());		
		
		double 			xFudge;
		double 			yFudge;
		
		// Pages run row by row. With 3 across, index 4 is column 4%3 = 1 and row 4/3 = 1, so its
		// origin is one imageable width right and one imageable height down.
		xFudge = (pageIndex%getNumberOfPagesX())*getPageFormat().getImageableWidth(); 
		yFudge = (pageIndex/getNumberOfPagesX())*getPageFormat().getImageableHeight();
		return new TranslatedPrintable( printable, new Point2D.Double(xFudge, yFudge) );
	}

}
