/*
 * Horizontal gallery that moves at most one item per fling and keeps a second, smaller gallery and
 * a read-aloud clip in step with its selection. It works on static state of SMDigitReadActivity.
 * After moving its own selection, it rebuilds the adapter of gallerysmall around the new position
 * and selects that position there. When the sound preference is on, it also replaces mPlayer with
 * the clip for that position.
 */
package com.sm.haatekhorisonkha.gallery;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

import com.sm.app.adapter.GalleryImageAdapter;

import com.sm.haatekhorisonkha.activity.SMDigitReadActivity;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

public class MyDigitGallery extends Gallery {

    private Context context;

    public MyDigitGallery(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
        return e2.getX() < e1.getX();
    }

    private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A fling toward the right selects the previous item and one toward the left the next,
        // with no move past either end; equal x values move nothing.
        boolean l = isScrollingLeft(e1, e2);
        boolean r = isScrollingRight(e1, e2);

        if (r) {
            if (getSelectedItemPosition() != 0)
                setSelection(getSelectedItemPosition() - 1, true);
        } else if (l) {
            if (getSelectedItemPosition() != getCount() - 1)
                setSelection(getSelectedItemPosition() + 1, true);
        }

        SMDigitReadActivity.gallerysmall.setAdapter(new GalleryImageAdapter(context, SMDigitReadActivity.mLetterImageAllId,2, getSelectedItemPosition()));

        SMDigitReadActivity.gallerysmall.setSelection(getSelectedItemPosition(), true);

        if (PreferenceHelper.getBoolean(context, CommonUtils.CHECK_SOUND)) {

            try {
                // The old player is reset and released before a new one is created, so only one
                // clip plays; mSoundReadID needs an entry for every gallery position.
                SMDigitReadActivity.mPlayer.reset();
                SMDigitReadActivity.mPlayer.release();
                SMDigitReadActivity.mPlayer = MediaPlayer.create(context,
                        SMDigitReadActivity.mSoundReadID[getSelectedItemPosition()]);
                SMDigitReadActivity.mPlayer.start();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        // super.onFling is not called, so the gallery's own fling scrolling does not run.
        return true;
    }
}
