package com.valrono.javax.awt.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;

import org.junit.Test;

public class SimplePaginatorTest {
	@Test
	public void eachPageDrawsItsPartOfTheArea() throws Exception {
		final PageFormat format = new PageFormat();
		final Paper paper = new Paper();
		paper.setImageableArea(0, 0, 400, 300);
		format.setPaper(paper);
		final AffineTransform[] drawnWith = new AffineTransform[1];
		// A painter of one page, as Printable counts them from 0.
		final Printable painter = (graphics, pageFormat, pageIndex) -> {
			if (pageIndex > 0)
				return Printable.NO_SUCH_PAGE;
			drawnWith[0] = ((Graphics2D) graphics).getTransform();
			return Printable.PAGE_EXISTS;
		};

		final SimplePaginator paginator = new SimplePaginator(1000, 500, painter, format);
		assertEquals(3, paginator.getNumberOfPagesX());
		assertEquals(6, paginator.getNumberOfPages());
		// An area a fraction wider than the imageable width needs a second page across.
		assertEquals(2, new SimplePaginator(400.5f, 300, painter, format).getNumberOfPagesX());

		final Graphics2D graphics = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).createGraphics();
		// Page 4 is the middle one of the second row.
		assertEquals(Printable.PAGE_EXISTS, paginator.getPrintable(4).print(graphics, paginator.getPageFormat(4), 4));
		assertEquals(-400, drawnWith[0].getTranslateX(), 0);
		assertEquals(-300, drawnWith[0].getTranslateY(), 0);
		// A painter with no page to draw is not reported as a printed page.
		final Printable nothing = (aGraphics, pageFormat, pageIndex) -> Printable.NO_SUCH_PAGE;
		assertEquals(Printable.NO_SUCH_PAGE, new SimplePaginator(10, 10, nothing, format).getPrintable(0).print(graphics, format, 0));
		try {
			paginator.getPrintable(6);
			fail();
		}
		catch (IndexOutOfBoundsException expected) {
		}
	}
}
