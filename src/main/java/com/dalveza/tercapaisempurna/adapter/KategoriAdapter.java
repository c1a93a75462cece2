/*
 * Shows DataKategori entries in KategoriItem views, each wrapped in a ViewWrapper holder, with the
 * entry's id as the number and its judul as the title. Tapping a row's next area first calls the
 * ActionListener with the view and position. It then marks the tapped entry as playing and every
 * other entry as not playing, and notifies each row so it rebinds. getList returns the backing
 * list cast to ArrayList.
 */
package com.dalveza.tercapaisempurna.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.clockbyte.admobadapter.ViewWrapper;
import com.dalveza.tercapaisempurna.helper.DataKategori;
import com.dalveza.tercapaisempurna.helper.KategoriItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KategoriAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list; the constructor replaces it with the caller's list, which the
     * adapter keeps using directly.
     */
    List<DataKategori> list = Collections.emptyList();
    private ArrayList<RecyclerView.ViewHolder> listHolder = new ArrayList<>();
    Context context;
    ActionListener onActionListener;

    public interface ActionListener {
        void playClick(View view, int position);
    }

    public KategoriAdapter(List<DataKategori> list, Context context, ActionListener listener) {
        this.list = list;
        this.context = context;
        this.onActionListener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewWrapper<KategoriItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, and every holder wraps a new KategoriItem, which is why
        // onBindViewHolder can cast itemView back to KategoriItem.
        return new ViewWrapper<>(new KategoriItem(context));
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        KategoriItem kategoriItem = (KategoriItem) holder.itemView;
        kategoriItem.bindNo().setText(list.get(position).getId());
        kategoriItem.bindTitle().setText(list.get(position).getJudul());
        kategoriItem.bindNext().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionListener.playClick(v, position);

                for (int i = 0; i < list.size(); i++) {
                    // Entries are compared by reference, so only the tapped object is set to
                    // playing. If the same object appears at two positions, both are set to true.
                    if (list.get(i) != list.get(position)) {
                        list.get(i).setPlaying(false);
                    } else {
                        list.get(i).setPlaying(true);
                    }
                    // Each index is notified on its own, so a list of n entries gives n change
                    // notices per tap.
                    notifyItemChanged(i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The list given to the constructor must be an ArrayList, or this cast throws
     * ClassCastException.
     */
    public ArrayList<DataKategori> getList() {
        return (ArrayList) list;
    }
}
