/*
 * Stands in for the View alpha and translation setters on platform levels before Honeycomb. Values
 * set here are stored on one Animation per view and applied by the framework through
 * applyTransformation whenever the view draws. A translation change computes the view's
 * transformed rectangle in parent coordinates before and after the change, then invalidates their
 * union so both positions repaint.
 */
package com.cynoza.view.proxy;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Simple wrapper around a {@link Animation#setDuration(long) zero durated animation} instance
 * attached to the given view, which applies alpha and the view matrix through
 * {@link #applyTransformation(float, Transformation)}. A cached instance is reused while it is
 * still the view's animation, otherwise a new one is created and attached. The cache holds the
 * views weakly, so it doesn't keep them in memory.
 */
public final class ViewPropertyAnimation extends Animation {
	/**
	 * Parses the platform level from the SDK string and compares it with the Honeycomb code;
	 * callers route through this class only when it is true.
	 */
	public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK)<Build.VERSION_CODES.HONEYCOMB;
	private static final WeakHashMap<View, ViewPropertyAnimation> animatorCache = new WeakHashMap<View, ViewPropertyAnimation>();
	private final Camera camera = new Camera();
	private final WeakReference<View> viewRef;
	private float alpha = 1f;
	private float pivotX;
	private float pivotY;
	private boolean hasPivot;
	private float rotationX;
	private float rotationY;
	private float rotationZ;
	private float scaleX = 1f;
	private float scaleY = 1f;
	private float translationX;
	private float translationY;
	private final RectF bounds = new RectF();
	private final RectF tmpBounds = new RectF();
	private final Matrix matrix = new Matrix();

	/**
	 * Zero duration with fill-after keeps the transformation in effect after the animation ends,
	 * so the stored values apply on every draw. The view holds this animation, while this object
	 * reaches the view only through a weak reference.
	 */
	private ViewPropertyAnimation(View v) {
		setDuration(0L);
		setFillAfter(true);
		v.setAnimation(this);
		viewRef = new WeakReference<View>(v);
	}

	/**
	 * A fresh instance starts from defaults (alpha 1, scale 1, no translation). If anything
	 * replaces or clears the view's animation, earlier values are dropped and the next call starts
	 * over.
	 */
	public static ViewPropertyAnimation attachTo(View v) {
		ViewPropertyAnimation animator = animatorCache.get(v);
		if (animator == null || animator != v.getAnimation()) {
			animator = new ViewPropertyAnimation(v);
			animatorCache.put(v, animator);
		}
		return animator;
	}

	private void updateBounds() {
		View v = viewRef.get();
		if (v != null) {
			computeBounds(bounds, v);
		}
	}

	/**
	 * Works around the pivot, which is the view centre unless hasPivot is set. Rotation moves the
	 * pivot to the origin and back; scaling is followed by a shift that keeps the pivot fixed.
	 * Example: width 100, pivot 50, scaleX 2 gives a shift of -(50/100)*(200-100) = -50, so 50
	 * maps to 50*2-50 = 50. Translation is added last.
	 */
	private void computeMatrix(Matrix m, View v) {
		float w = v.getWidth();
		float h = v.getHeight();
		float x = (hasPivot ? pivotX : w / 2.0f);
		float y = (hasPivot ? pivotY : h / 2.0f);
		float rx = rotationX;
		float ry = rotationY;
		float rz = rotationZ;
		if (rx != 0.0f || ry != 0.0f || rz != 0.0f) {
			Camera camera = this.camera;
			camera.save();
			camera.rotateX(rx);
			camera.rotateY(ry);
			camera.rotateZ(-rz);
			camera.getMatrix(m);
			camera.restore();
			m.preTranslate(-x, -y);
			m.postTranslate(x, y);
		}
		float sx = scaleX;
		float sy = scaleY;
		if (sx != 1.0f || sy != 1.0f) {
			m.postScale(sx, sy);
			m.postTranslate(-(x / w) * ((sx * w) - w), -(y / h) * ((sy * h) - h));
		}
		m.postTranslate(translationX, translationY);
	}

	/**
	 * Maps the local rectangle through the matrix and offsets it by left/top into parent
	 * coordinates; a negative scale flips edges, so they are swapped back into order.
	 */
	private void computeBounds(RectF bounds, View v) {
		bounds.set(0.0f, 0.0f, v.getWidth(), v.getHeight());
		Matrix matrix = this.matrix;
		{
			matrix.reset();
			computeMatrix(matrix, v);
			matrix.mapRect(bounds);
			bounds.offset(v.getLeft(), v.getTop());
			if (bounds.right < bounds.left) {
				final float f = bounds.right;
				bounds.right = bounds.left;
				bounds.left = f;
			}
			if (bounds.bottom < bounds.top) {
				final float f = bounds.top;
				bounds.top = bounds.bottom;
				bounds.bottom = f;
			}
		}
	}

	private void invalidateBounds() {
		View v = viewRef.get();
		// Skipped when the view is collected or detached; floor and ceil widen the float rectangle
		// so partly covered pixels also repaint.
		if (v != null && v.getParent() != null) {
			RectF tmpBounds = this.tmpBounds;
			computeBounds(tmpBounds, v);
			tmpBounds.union(bounds);
			((View) v.getParent()).invalidate(
					(int) Math.floor(tmpBounds.left),
					(int) Math.floor(tmpBounds.top),
					(int) Math.ceil(tmpBounds.right),
					(int) Math.ceil(tmpBounds.bottom));
		}
	}

	/**
	 * Alpha does not change the drawn area, so invalidating the view alone is enough; an unchanged
	 * value skips the redraw.
	 */
	public void setAlpha(float alpha) {
		if (this.alpha != alpha) {
			this.alpha = alpha;
			View v = viewRef.get();
			if (v != null) {
				v.invalidate();
			}
		}
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		View v = viewRef.get();
		if (v != null) {
			t.setAlpha(alpha);
			computeMatrix(t.getMatrix(), v);
		}
	}

	public void setTranslationY(float translationY) {
		if (this.translationY != translationY) {
			// The old bounds must be captured before the field changes; otherwise the union covers
			// only the new position and the old one keeps stale pixels.
			updateBounds();
			this.translationY = translationY;
			invalidateBounds();
		}
	}
}
