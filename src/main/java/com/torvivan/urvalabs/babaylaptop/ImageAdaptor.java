/*
 * Supplies a grid with one cell per entry of an image-resource array. Each cell is a fresh
 * single_row layout whose image is stretched to fill it, with 5 pixels of padding. The context is
 * static, so every instance inflates through whichever context was passed to the most recent
 * constructor.
 */
package com.torvivan.urvalabs.babaylaptop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class ImageAdaptor extends BaseAdapter {

    private final int[] images;
    LayoutInflater  layoutInflater;
    View view;
    public static Context ctx;


    ImageAdaptor(final int[] images,Context ctx){
        this.images=images;
        ImageAdaptor.ctx=ctx;
    }
    @Override
    public int getCount() {
        return this.images.length;
    }

    @Override
    public Object getItem(int position) {
        // getItem returns the position itself and getItemId is always 0, so callers get back an
        // index and never the resource id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        layoutInflater=(LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // convertView is never reused, so each call inflates a new row.
        view=layoutInflater.inflate(R.layout.single_row,null);
        ImageView imageView=view.findViewById(R.id.imageView2);
        imageView.setImageResource (this.images[position]);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setPadding(5,5,5,5);
        return view;
    }

}
