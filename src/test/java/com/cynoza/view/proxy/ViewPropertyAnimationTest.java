/*
 * Checks two ways of changing how a view looks. ViewAnimatorHelper writes alpha and translation
 * straight onto the view. ViewPropertyAnimation.attachTo instead installs an animation that
 * carries those values through a Transformation, and the view keeps that animation until a
 * different one replaces it.
 */
package com.cynoza.view.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Transformation;

import com.cynoza.view.ViewAnimatorHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPropertyAnimationTest {
    /**
     * JUnit builds a fresh test instance for each method, so each test starts with its own
     * untouched view.
     */
    final View view = new View(RuntimeEnvironment.getApplication());

    @Test
    public void helperSetsTheViewsOwnAlphaAndTranslation() {
        ViewAnimatorHelper.setViewAlpha(view, 0.5f);
        ViewAnimatorHelper.setViewTranslationY(view, 20f);
        assertEquals(0.5f, view.getAlpha(), 0f);
        assertEquals(20f, view.getTranslationY(), 0f);
    }

    @Test
    public void attachToReusesItsAnimationUntilAnotherReplacesIt() {
        ViewPropertyAnimation first = ViewPropertyAnimation.attachTo(view);
        assertSame(first, view.getAnimation());
        // In Android's Animation, zero duration with fillAfter means the end transformation keeps
        // being applied once the animation is over.
        assertEquals(0L, first.getDuration());
        assertTrue(first.getFillAfter());
        assertSame(first, ViewPropertyAnimation.attachTo(view));

        // Once another animation is on the view, attachTo must build and attach a new one.
        view.setAnimation(new AlphaAnimation(0f, 1f));
        ViewPropertyAnimation second = ViewPropertyAnimation.attachTo(view);
        assertNotSame(first, second);
        assertSame(second, view.getAnimation());
    }

    @Test
    public void applyTransformationCarriesAlphaAndTranslationY() {
        ViewPropertyAnimation animation = ViewPropertyAnimation.attachTo(view);
        animation.setAlpha(0.3f);
        animation.setTranslationY(40f);
        Transformation transformation = new Transformation();
        // Interpolated time 1f is the animation's end, and the alpha and translation set
        // beforehand come through unchanged.
        animation.applyTransformation(1f, transformation);

        assertEquals(0.3f, transformation.getAlpha(), 0f);
        float[] values = new float[9];
        transformation.getMatrix().getValues(values);
        // MTRANS_Y and MTRANS_X index the translation cells of the 3x3 matrix values, and X
        // staying 0 shows that only Y moved.
        assertEquals(40f, values[Matrix.MTRANS_Y], 0f);
        assertEquals(0f, values[Matrix.MTRANS_X], 0f);
    }
}
