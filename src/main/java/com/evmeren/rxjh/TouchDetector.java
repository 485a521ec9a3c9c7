/*
 * Stores a touch listener and a width and height given at construction.
 */
package com.evmeren.rxjh;

public class TouchDetector {
	private ITouchListener mListener;
	private int mWidth;
	private int mHeight;

	public TouchDetector(ITouchListener listener, int width, int height) {
		mListener = listener;
		mWidth = width;
		mHeight = height;
	}
}
