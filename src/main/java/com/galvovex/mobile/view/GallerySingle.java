/*
 * Wraps the platform Gallery widget so that a fling never starts Gallery's own fling. onFling
 * returns false without calling the superclass, while dragging still goes through the inherited
 * onScroll. Every other override passes its arguments to Gallery unchanged and returns Gallery's
 * result. Layout, key handling, selection, context menus and child transformations therefore
 * behave as in the base widget, and only the fling momentum is removed.
 */
package com.galvovex.mobile.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GallerySingle extends Gallery {

	/**
	 * Only this one-argument constructor is declared, so instances are created in code;
	 * LayoutInflater looks for a (Context, AttributeSet) constructor when inflating a view from
	 * XML.
	 */
	public GallerySingle(Context context) {
		super(context);
	}

	/**
	 * This override and the ones after it, except onFling, add no behaviour of their own: each
	 * forwards to Gallery and returns what Gallery returns. Changes in behaviour therefore belong
	 * in the body of the matching override.
	 */
	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return super.checkLayoutParams(p);
	}

	@Override
	protected int computeHorizontalScrollExtent() {
		return super.computeHorizontalScrollExtent();
	}

	@Override
	protected int computeHorizontalScrollOffset() {
		return super.computeHorizontalScrollOffset();
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return super.computeHorizontalScrollRange();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		super.dispatchSetPressed(pressed);
	}

	@Override
	public void dispatchSetSelected(boolean selected) {
		super.dispatchSetSelected(selected);
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return super.generateDefaultLayoutParams();
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return super.generateLayoutParams(attrs);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(
			ViewGroup.LayoutParams p) {
		return super.generateLayoutParams(p);
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		return super.getChildDrawingOrder(childCount, i);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		return super.getChildStaticTransformation(child, t);
	}

	@Override
	protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	/**
	 * Returning false without calling super.onFling means Gallery never starts its fling
	 * animation. A quick swipe moves the strip only as far as the preceding onScroll calls dragged
	 * it, and both velocities are ignored.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;
	}

	@Override
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
	}

	/**
	 * Drag movement still comes from Gallery here; it is what moves the items during a swipe,
	 * since onFling adds nothing.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public void onShowPress(MotionEvent e) {
		super.onShowPress(e);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return super.onSingleTapUp(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void setAnimationDuration(int animationDurationMillis) {
		super.setAnimationDuration(animationDurationMillis);
	}

	@Override
	public void setCallbackDuringFling(boolean shouldCallback) {
		super.setCallbackDuringFling(shouldCallback);
	}

	@Override
	public void setGravity(int gravity) {
		super.setGravity(gravity);
	}

	@Override
	public void setSpacing(int spacing) {
		super.setSpacing(spacing);
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
	}

	@Override
	public boolean showContextMenu() {
		return super.showContextMenu();
	}

	@Override
	public boolean showContextMenuForChild(View originalView) {
		return super.showContextMenuForChild(originalView);
	}

}
