/*
 * Pairs a cell's text with an original and a scaled image; toString returns only the text.
 */
package hob.awt.swing;

import java.awt.Image;

final class CellValue {

	String text;
	Image scaledImage;
	Image originalImage;

	public CellValue(String text, Image scaledImage, Image originalImage) {
		this.text = text;
		this.scaledImage = scaledImage;
		this.originalImage = originalImage;
	}

	/**
	 * Return cell content
	 */

	public final String toString() {
		return text;
	}

}
