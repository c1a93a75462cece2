package com.dalveza.tercapaisempurna.helper;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveza.tercapaisempurna.R;

/**
 * Row view that inflates item_design into itself and keeps references to its number text, its
 * title text and a LinearLayout. KategoriAdapter fills these through bindNo, bindTitle and
 * bindNext, without further lookups.
 */
public class KategoriItem extends FrameLayout {

    ImageView gambar;
    LinearLayout duwur;
    TextView itung, judul;

    public KategoriItem(Context context) {
        super(context);
        // Inflating with this as root attaches the layout's views to this FrameLayout, which lets
        // the findViewById calls below find them.
        inflate(context, R.layout.item_design, this);

        this.duwur = findViewById(R.id.duwur);
        this.itung = findViewById(R.id.itung);
        this.judul = findViewById(R.id.jRingtone);
    }

    public TextView bindNo() {
        return this.itung;
    }

    public TextView bindTitle() {
        return this.judul;
    }

    public LinearLayout bindNext() {
        return this.duwur;
    }

}
