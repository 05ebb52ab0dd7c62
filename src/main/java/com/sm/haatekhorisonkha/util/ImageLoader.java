/*
 * Loads a drawable resource with Glide and sets it as a RelativeLayout's background once it is
 * ready. The background is replaced asynchronously rather than immediately.
 */
package com.sm.haatekhorisonkha.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageLoader {

    public static void setImageWithGlide(final Context context, final RelativeLayout layout, int imageId) {
        Glide.with(context).load(imageId).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // setBackground exists only from API 16 (Jelly Bean), so older devices use the
                // deprecated setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    layout.setBackground(resource);
                } else {
                    layout.setBackgroundDrawable(resource);
                }
            }
        });
    }
}
