/*
 * Plain holder of a float width and height, passed by reference and changed in place through set.
 */
package com.lanvitec.render.util;

/**
 * Mutable width and height. A fresh size is 0x0, which is also the invalid size.
 */
public class Size {
	public float width;
	public float height;

	public static Size create() {
		return new Size();
	}

	public static Size invalid() {
		return new Size();
	}

	public static boolean equal(Size a, Size b) {
		// Exact float comparison, so any 0x0 size equals the result of invalid().
		return a.width == b.width && a.height == b.height;
	}

	/**
	 * Copies the values, so later changes to size don't reach this one.
	 */
	public void set(Size size) {
		set(size.width, size.height);
	}

	public void set(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
