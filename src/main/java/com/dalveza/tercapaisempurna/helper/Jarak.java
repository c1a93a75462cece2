/*
 * Gives each RecyclerView row a fixed gap below it, converted once from dp to pixels when the
 * decoration is built.
 */
package com.dalveza.tercapaisempurna.helper;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spacing of the given number of dp below every row of a list.
 */
public class Jarak extends RecyclerView.ItemDecoration {

    private final int jarakPx;

    public Jarak(int jarakDp, Context context) {
        // Rounded to whole pixels, so 8 dp on a screen of density 2.0 gives 16 px.
        this.jarakPx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, jarakDp,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, jarakPx);
    }
}
