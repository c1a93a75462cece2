/*
 * Stand-in for admobadapter's ViewWrapper (not served on Maven Central): a RecyclerView holder
 * around one view.
 */
package com.clockbyte.admobadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    public ViewWrapper(V itemView) {
        super(itemView);
    }
}
