/*
 * Stand-in for the support library's RecyclerView (not served on Maven Central): a vertical list
 * with one row per adapter item, each made by the adapter's onCreateViewHolder and filled by its
 * onBindViewHolder, spaced by the decorations' offsets; notifyDataSetChanged rebuilds the rows and
 * notifyItemChanged rebinds one. Rows are not recycled and changes are not animated.
 */
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final State state = new State();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }

    /**
     * Unlike RecyclerView, which accepts null to detach its adapter, this stub needs a non-null
     * adapter, and it creates and binds every row at once.
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        adapter.onAttachedToRecyclerView(this);
        rebuild();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** Rows are always laid out vertically, whatever the manager. */
    public void setLayoutManager(LayoutManager layout) {
    }

    /** Changes are shown at once, whatever the animator. */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /**
     * New offsets reach the rows only at the next rebuild, unlike RecyclerView, which lays its
     * rows out again when a decoration is added.
     */
    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        removeAllViews();
        holders.clear();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is always 0 here, whereas RecyclerView passes the adapter's
            // getItemViewType for the position.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView);
            Rect sum = new Rect();
            Rect offsets = new Rect();
            for (ItemDecoration decor : decorations) {
                offsets.setEmpty();
                decor.getItemOffsets(offsets, holder.itemView, this, state);
                sum.set(sum.left + offsets.left, sum.top + offsets.top,
                        sum.right + offsets.right, sum.bottom + offsets.bottom);
            }
            ((MarginLayoutParams) holder.itemView.getLayoutParams())
                    .setMargins(sum.left, sum.top, sum.right, sum.bottom);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        for (ItemDecoration decor : decorations) {
            decor.onDraw(c, this, state);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }

        @SuppressWarnings("unchecked")
        public final void notifyItemChanged(int position) {
            if (recyclerView != null) {
                // The row is rebound at once, whereas RecyclerView rebinds it on its next layout
                // pass.
                onBindViewHolder((VH) recyclerView.holders.get(position), position);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
