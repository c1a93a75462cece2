package com.dalveza.tercapaisempurna.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveza.tercapaisempurna.R;
import com.dalveza.tercapaisempurna.activity.dalveza;
import com.dalveza.tercapaisempurna.helper.DataLagu;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of DataLagu items; a tap hands the built URL, the name and the row position to the owning
 * dalveza activity.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.HolderView1>{
    private List<DataLagu> items ;
    private dalveza itemActivity;

    public ItemAdapter(List<DataLagu> items, dalveza itemActivity) {
        this.items = items;
        this.itemActivity = itemActivity;
    }

    @Override
    public HolderView1 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HolderView1(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_design, parent, false));
    }

    @Override
    public void onBindViewHolder(HolderView1 holder, final int position) {
        // Final so the click listener can use this row's item and position when it runs later.
        final DataLagu item = items.get(position);
        holder.penampunglist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               itemActivity.klik("http://"+ item.getLink() +"/"+ Uri.encode(item.getName()),item.getName(),position);
            }
        });

        // Title without its last four characters (the file extension)
        holder.judulRingtone.setText(items.get(position).getName().substring(0,items.get(position).getName().length() - 4));
        // Position 0 shows as "1", so the numbers start at 1.
        holder.hitung.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies filter into a new ArrayList, so later changes to the caller's list do not reach the
     * adapter. notifyDataSetChanged then rebinds every row.
     */
    public void setFilter(List<DataLagu> filter){
        items = new ArrayList<>();
        items.addAll(filter);
        notifyDataSetChanged();
    }

    /**
     * Finds the three row views once per inflated row, so binding does not look them up again.
     */
    class HolderView1 extends RecyclerView.ViewHolder {
        private RelativeLayout penampunglist;
        private TextView judulRingtone,hitung;
        public HolderView1(View itemView) {
            super(itemView);
            penampunglist  = itemView.findViewById(R.id.penampunglist);
            judulRingtone = itemView.findViewById(R.id.jRingtone);
            hitung = itemView.findViewById(R.id.itung);
        }
    }
}
