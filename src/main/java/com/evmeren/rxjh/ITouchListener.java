/*
 * Callbacks for a one-pointer press, release and drag, and for a two-finger scale-and-rotate
 * gesture.
 */
package com.evmeren.rxjh;

public interface ITouchListener {
	void OnMouseDown(int x, int y);

	void OnMouseUp(int x, int y);

	void OnMouseMove(int prevX, int prevY, int x, int y);

	void OnMouseScaleRotate(float distance, float angle);
}
