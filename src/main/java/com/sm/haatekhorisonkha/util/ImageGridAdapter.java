/*
 * Fills a RecyclerView grid with copies of one fruit or vegetable drawable. itemCount sets how
 * many cells appear, and imageIndex picks the same picture for every cell. Each cell's height is
 * capped from the parent height passed in.
 */
package com.sm.haatekhorisonkha.util;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.haatekhorisonkha.R;

public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {
    /**
     * Holds eleven drawables, so imageIndex must be in the range 0 to 10, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] imageHintId = {R.drawable.fruit1,R.drawable.fruit2,R.drawable.fruit3,R.drawable.fruit4,
            R.drawable.fruit5,R.drawable.fruit6,R.drawable.vegetable2,R.drawable.vegetable3,R.drawable.vegetable4,R.drawable.vegetable5,R.drawable.vegetable6};
    private int itemCount = 0, imageIndex = 0,height = 0;

    public ImageGridAdapter(int itemCount, int imageIndex, int height) {
        this.itemCount  = itemCount;
        this.imageIndex = imageIndex;
        this.height = height;
        Log.d("PARENT HEIGHT ",(this.height/9)+"");
    }
    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The position is ignored, so every cell shows the same image.
        holder.view.setImageResource(imageHintId[imageIndex]);
        holder.view.setAdjustViewBounds(true);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View myView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gridview_layout,parent,false);
        return new ImageViewHolder(myView);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder{
        ImageView view = null;
        ImageViewHolder(View itemView) {
            super(itemView);
            view = (ImageView) itemView.findViewById(R.id.left);
            // Caps each image at the parent height divided by 3.5, rounded up. For example, a
            // height of 700 gives a cap of 200. The cap takes effect because adjustViewBounds is
            // enabled.
            view.setMaxHeight((int) Math.ceil((double)height/3.5));
            view.setAdjustViewBounds(true);
        }
    }
}
