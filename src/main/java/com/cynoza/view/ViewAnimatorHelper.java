package com.cynoza.view;

import android.view.View;

import com.cynoza.view.proxy.ViewPropertyAnimation;

/**
 * Simple class to animate alpha and translation of a view regardless android API level.
 */
public final class ViewAnimatorHelper {

	/**
	 * Below API 11 the view has no alpha setter, so the value goes through a zero-length animation
	 * attached to the view.
	 */
	public static void setViewAlpha(View view, float alpha) {
		if (ViewPropertyAnimation.isPreHoneycomb) {
			ViewPropertyAnimation.attachTo(view).setAlpha(alpha);
		} else {
			LegacyViewProxy.applyAlpha(view, alpha);
		}
	}

	/**
	 * Same split as for alpha: the animation proxy below API 11, the view's own setter from then
	 * on.
	 */
	public static void setViewTranslationY(View view, float translationY) {
		if (ViewPropertyAnimation.isPreHoneycomb) {
			ViewPropertyAnimation.attachTo(view).setTranslationY(translationY);
		} else {
			LegacyViewProxy.applyTranslationY(view, translationY);
		}
	}

	// Uses the view's own property setters, available from API 11.
	private static final class LegacyViewProxy {
		static void applyAlpha(View view, float alpha) {
			view.setAlpha(alpha);
		}

		static void applyTranslationY(View view, float translationY) {
			view.setTranslationY(translationY);
		}
	}
}
