/*
 * Hands a Gallery one ImageView per resource id in imageIds, so the count, the items and the ids
 * all come straight from that array. Each picture is decoded at the sample size the home activity
 * holds. Type 1 fills the whole cell. Any other type sizes the view to the picture's aspect and
 * gives the item at position selected a blue rounded border.
 */
package com.sm.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.activity.SMDigitHomeActivity;

/**
 * Adapter of the galleries: type 1 is the reading screen's big picture gallery,
 * type 2 the reading screen's digit strip and type 3 the drawing screen's strip,
 * where the item at "selected" is marked.
 */
public class GalleryImageAdapter extends BaseAdapter {

    private final Context context;
    private final int[] imageIds;
    private final int type;
    private final int selected;

    public GalleryImageAdapter(Context context, int[] imageIds, int type, int selected) {
        this.context = context;
        this.imageIds = imageIds;
        this.type = type;
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return imageIds.length;
    }

    @Override
    public Object getItem(int position) {
        return imageIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call and convertView is not reused, so every call decodes
        // the picture again.
        ImageView imageView = new ImageView(context);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A value of 2 decodes the resource at half its width and height; BitmapFactory treats
        // values below 1 as 1.
        options.inSampleSize = SMDigitHomeActivity.galleryBitmapSize;
        imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), imageIds[position], options));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Only type 1 fills the cell in both directions; types 2 and 3 take the picture's width at
        // full height.
        if (type == 1) {
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Only non-type-1 views can be marked, and a selected value outside 0 to getCount() -
            // 1 marks nothing.
            if (position == selected) {
                imageView.setBackgroundResource(R.drawable.border_round_blue);
            }
        }
        return imageView;
    }
}
