/*
 * Stand-in for the support library's LinearLayoutManager (not served on Maven Central): the
 * stand-in RecyclerView always lays its rows out vertically.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    /**
     * Fixed at VERTICAL, unlike the library's, which setOrientation can change.
     */
    public int getOrientation() {
        return VERTICAL;
    }
}
