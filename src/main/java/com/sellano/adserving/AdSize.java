/*
 * Fixed width and height pairs for ads; the private constructor leaves the three presets as the
 * only instances.
 */
package com.sellano.adserving;

/**
 * Size type, and standard ad sizes.
 * 
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize SMALL_BANNER = new AdSize(300, 50);

	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	private int width;
	private int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * Joins width and height with an x, so BANNER gives "320x50".
	 */
	public final String toSizeString() {
		return width + "x" + height;
	}

	@Override
	public String toString() {
		return toSizeString();
	}
}
