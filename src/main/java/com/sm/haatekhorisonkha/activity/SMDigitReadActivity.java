/*
 * Shows a two-gallery reading screen for digits: a large gallery of reading images and a small
 * strip of digit thumbnails, all three resource arrays taken from CommonUtils and indexed by the
 * same position. Tapping a thumbnail moves the large gallery to that position, rebuilds the strip
 * around it and, when the sound preference is on, plays the matching sound. One MediaPlayer, held
 * in a static field, is replaced on each tap and released on back or destroy. Volume keys are
 * taken over so they change media volume on this screen.
 */
package com.sm.haatekhorisonkha.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Gallery;

import com.sm.app.adapter.GalleryImageAdapter;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

public class SMDigitReadActivity extends Activity {

  private static final String TAG = "SMDigitReadActivity";

  Tracker mTracker;
  Gallery gallerybig;
  public static Gallery gallerysmall;
  public static int[] mLetterImageAllId, mSoundReadID, mReadImageAllId;
  public static MediaPlayer mPlayer;

  /**
   * Must run after setContentView, because both galleries are looked up in the inflated layout;
   * the placeholder MediaPlayer created here gives setMusic something to reset and release on the
   * first tap.
   */
  private void initWidgets() {

    mReadImageAllId = CommonUtils.mDigitReadImageAllId;
    mLetterImageAllId = CommonUtils.mDigitImageId;
    mSoundReadID = CommonUtils.mSoundDigitAllId;
    mPlayer = new MediaPlayer();
    gallerybig = (Gallery) findViewById(R.id.gallery_big);
    gallerybig.setAdapter(new GalleryImageAdapter(
        SMDigitReadActivity.this, mReadImageAllId, 1,
        0));
    gallerybig.setHorizontalFadingEdgeEnabled(false);

    gallerysmall = (Gallery) findViewById(R.id.gallery_small);

    gallerysmall.setAdapter(new GalleryImageAdapter(this, mLetterImageAllId,
        2, 0));
    gallerysmall.setSpacing(0);
    gallerysmall.setHorizontalFadingEdgeEnabled(false);
    // A position from the small strip is used unchanged as an index into the big gallery and into
    // mSoundReadID, so those arrays need at least as many entries as mLetterImageAllId.
    gallerysmall.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView parent, View view, int position,
                              long id) {

        gallerybig.setSelection(position);
        // The strip's adapter is replaced with the tapped position as its last argument; a fresh
        // adapter moves the selection back to the start, so the position is selected again on the
        // next line.
        gallerysmall.setAdapter(new GalleryImageAdapter(
            SMDigitReadActivity.this, mLetterImageAllId, 2,
            position));
        gallerysmall.setSelection(position);
        setMusic(position);
      }
    });
  }

  /**
   * Does nothing when the CHECK_SOUND preference is false. Otherwise the previous player is reset
   * and released before a new one is built for the sound at this position, so only one clip plays
   * at a time; illegal-argument or illegal-state errors are only printed.
   */
  private void setMusic(int position) {
    if (PreferenceHelper.getBoolean(this,CommonUtils.CHECK_SOUND)) {
      try {
        mPlayer.reset();
        mPlayer.release();
        mPlayer = MediaPlayer.create(this, mSoundReadID[position]);
        mPlayer.start();

      } catch (IllegalArgumentException e) {
        e.printStackTrace();
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Releases the shared player so a clip still playing stops when the user leaves.
   */
  @Override
  public    void onBackPressed() {
    if (mPlayer != null)
      mPlayer.release();
    System.gc();
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate: ");
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(
        WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Closes the progress dialog that CommonUtils.showDialog opens before an activity is launched.
    CommonUtils.cancelDialog();
    setContentView(R.layout.activity_smdigit_read);

    AnalyticsApplication application = (AnalyticsApplication) getApplication();
    mTracker = application.getDefaultTracker();

    initWidgets();

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (mPlayer != null)
      mPlayer.release();
  }

  /**
   * Volume up and down change the music stream with the system volume bar shown and consume the
   * key. Back is routed to onBackPressed so the player is released. Any other key, or a missing
   * AudioManager, returns false so default handling still applies.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

    if (audioManager != null) {

      switch (keyCode) {
        case KeyEvent.KEYCODE_VOLUME_UP:
          audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
              AudioManager.FLAG_SHOW_UI);
          return true;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
          audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
              AudioManager.FLAG_SHOW_UI);
          return true;
        case KeyEvent.KEYCODE_BACK:
          onBackPressed();
          return true;
        default:
          return false;
      }
    } else {
      Log.e(TAG, "onKeyDown: AudioManager is NULL");
      return false;
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

}
