/*
 * Rotates each slider page about its bottom-centre point in proportion to its scroll position,
 * acting as a page transformer for the daimajia slider.
 */
package com.welnorex.tools.bannertool;

import android.view.View;

import com.daimajia.slider.library.Transformers.BaseTransformer;

import com.nineoldandroids.view.ViewHelper;

public final class RotateDownPageTransformer extends BaseTransformer {


    @Override
    protected void onTransform(View view, float position) {
        final float width = view.getWidth();
        final float height = view.getHeight();
        ViewHelper.setPivotX(view, width * 0.5f);
        ViewHelper.setPivotY(view, height);
        // The two factors combine to 18.75 degrees per unit of position, so a page at position 1
        // turns +18.75 degrees and one at -1 turns -18.75.
        ViewHelper.setRotation(view, -15f * position *-1.25f);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
