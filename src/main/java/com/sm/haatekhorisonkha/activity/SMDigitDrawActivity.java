/*
 * Runs a tracing screen: a digit picture from CommonUtils.mDigitImageId is shown under a fresh
 * DrawView where the child draws, with a Gallery strip and next/previous buttons to move between
 * pictures. The field count is the current picture index, and every change of it goes through
 * setBackgroundImage, which swaps the picture and replaces the drawing panel. Pen color lives in
 * the static DrawView.selectedColor and is stored in default SharedPreferences. Saving captures
 * the drawing layout as a PNG on external storage; on Android M and later it first asks for write
 * permission, and if the permission is missing the save finishes in onRequestPermissionsResult
 * once it is granted.
 */
package com.sm.haatekhorisonkha.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sm.app.adapter.GalleryImageAdapter;
import custom.drawing.app.view.ColorPickerDialog;
import custom.drawing.app.view.ColorPickerDialog.OnColorChangedListener;
import custom.drawing.app.view.DrawView;

import com.google.android.gms.analytics.Tracker;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SMDigitDrawActivity extends Activity implements OnClickListener, OnColorChangedListener {

    private static final String TAG = "SMDigitDrawActivity";

    private Button btnNext, btnPrevious, btnSave, btnErase, btnImageChange, btnColor;
    private ImageView imageDraw;
    Tracker mTracker;
    /**
     * Static, so one flag is shared by every instance of this activity; the save button writes a
     * file only while it is false and otherwise shows the no-letter toast image.
     */
    public static Boolean isEmpty = true;
    private Gallery galleryDraw;
    /**
     * True while the digit picture under the drawing is visible; changeImageView flips it and
     * setBackgroundImage forces it back to true.
     */
    private Boolean isShowImage;
    /**
     * Index into mDrawImageAllId of the picture on screen, starting at 0; the next/previous checks
     * keep it between 0 and length - 1, and gallery clicks set it to the clicked position.
     */
    private int count = 0;
    /**
     * Holds the drawing-cache snapshot taken by the last save.
     */
    private Bitmap bitmap;
    /**
     * Container for the current DrawView only; erase and page changes empty it, and its drawing
     * cache is what gets saved.
     */
    private LinearLayout layout;
    /**
     * The DrawView currently inside layout; it is replaced, not cleared, whenever the strokes must
     * be thrown away.
     */
    DrawView panel;
    private int[] mDrawImageAllId;

    private RelativeLayout layout1;

    /**
     * Key under which the chosen pen color is stored in the default SharedPreferences.
     */
    private static final String COLOR_PREFERENCE_KEY = "color";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        // requestWindowFeature has to come before setContentView or the framework throws; with the
        // fullscreen flag it removes the title bar and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Closes any dialog left open by CommonUtils.showDialog, which the exercise menu calls
        // just before it starts its activities.
        CommonUtils.cancelDialog();
        setContentView(R.layout.activity_draw_digit);
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        initWidgets();
    }

    /**
     * Looks up every view, sizes the toolbar buttons and shows the first picture; the order
     * matters because setBackgroundImage reads layout, imageDraw, galleryDraw and isShowImage.
     */
    private void initWidgets() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Restores the last chosen pen color, falling back to red on first run.
        DrawView.selectedColor = sharedPreferences.getInt(COLOR_PREFERENCE_KEY, Color.RED);
        mDrawImageAllId = CommonUtils.mDigitImageId;
        // Button height scales with screen height at 38/320 of it; with a height of 720 this is
        // 720 * 38 = 27360, then / 320 = 85 after integer truncation.
        int height = SMDigitHomeActivity.screenheight * 38 / 320;
        // Must be set before setBackgroundImage below, which unboxes this Boolean.
        isShowImage = true;

        layout = (LinearLayout) findViewById(R.id.layout);
        layout1 = (RelativeLayout) findViewById(R.id.layout1);

        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        btnNext.getLayoutParams().height = height;

        btnPrevious = (Button) findViewById(R.id.btn_previous);
        btnPrevious.setOnClickListener(this);
        btnPrevious.getLayoutParams().height = height;

        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnSave.getLayoutParams().height = height;

        btnErase = (Button) findViewById(R.id.btn_erase);
        btnErase.setOnClickListener(this);
        btnErase.getLayoutParams().height = height;

        btnImageChange = (Button) findViewById(R.id.btn_imgchange);
        btnImageChange.setOnClickListener(this);
        btnImageChange.getLayoutParams().height = height;

        btnColor = (Button) findViewById(R.id.btn_color);
        btnColor.setOnClickListener(this);
        btnColor.getLayoutParams().height = height;

        imageDraw = (ImageView) findViewById(R.id.imagedraw);

        galleryDraw = (Gallery) findViewById(R.id.gallery_draw);
        // count is still 0, so the first picture is shown; this call also builds the gallery
        // adapter, so galleryDraw must already be found.
        setBackgroundImage(count);
        galleryDraw.setHorizontalFadingEdgeEnabled(false);
        galleryDraw.setSpacing(0);
        galleryDraw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                count = position;
                setBackgroundImage(count);
            }
        });
        // Sets the button label images once all buttons exist.
        menuChange();
    }

    public void onBackPressed() {
        // Only a hint to the runtime to collect garbage before the screen closes.
        System.gc();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {

            // Moves forward only while a later picture exists; with 10 pictures count stops at 9.
            if (mDrawImageAllId.length - 1 > count) {
                count++;
                setBackgroundImage(count);
            }
        } else if (v.getId() == R.id.btn_previous) {
            if (count > 0) {
                count--;
                setBackgroundImage(count);
            }
        } else if (v.getId() == R.id.btn_save) {
            // The save goes through the permission check first; any exception is caught here so a
            // failed save does not crash the screen.
            if (!isEmpty) {
                try {
                    saveTOSDCardPermission();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (PreferenceHelper.BTE(this)) {
                    CommonUtils.toastNow(R.drawable.noletter, this, 1500);
                } else {
                    CommonUtils.toastNow(R.drawable.noletter_english, this, 1500);
                }
            }
        } else if (v.getId() == R.id.btn_erase) {
            // A new DrawView replaces the old one, so all strokes vanish while the picture
            // underneath stays.
            layout.removeAllViews();
            panel = new DrawView(getApplicationContext());
            layout.addView(panel);
        } else if (v.getId() == R.id.btn_imgchange) {
            changeImageView();
        } else if (v.getId() == R.id.btn_color) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // The stored color is read again so the picker opens on the saved value; the picker
            // reports back through colorChanged.
            DrawView.selectedColor = sharedPreferences.getInt(COLOR_PREFERENCE_KEY, Color.RED);
            new ColorPickerDialog(this, this, DrawView.selectedColor).show();
        }
    }

    /**
     * Toggles the picture under the drawing and switches the button label between its show and
     * hide images; INVISIBLE keeps the view's space, so the drawing area does not move.
     */
    private void changeImageView() {
        if (isShowImage) {
            imageDraw.setVisibility(View.INVISIBLE);

            if (PreferenceHelper.BTE(this)) {
                btnImageChange.setBackgroundResource(R.drawable.lettershowtext);
            } else {
                btnImageChange.setBackgroundResource(R.drawable.lettershowtext_english);
            }

        } else {
            imageDraw.setVisibility(View.VISIBLE);
            if (PreferenceHelper.BTE(this)) {
                btnImageChange.setBackgroundResource(R.drawable.letterhidetext);
            } else {
                btnImageChange.setBackgroundResource(R.drawable.letterhidetext_english);
            }
        }

        isShowImage = !isShowImage;
    }

    /**
     * Shows the picture at the given index and starts a blank drawing: the old DrawView is
     * dropped, a hidden picture is made visible again with the matching button label, and the
     * gallery gets a new adapter and selection.
     */
    private void setBackgroundImage(int count) {
        layout.removeAllViews();
        if (!isShowImage) {
            imageDraw.setVisibility(View.VISIBLE);

            if (PreferenceHelper.BTE(this)) {
                btnImageChange.setBackgroundResource(R.drawable.letterhidetext);
            } else {
                btnImageChange.setBackgroundResource(R.drawable.letterhidetext_english);
            }

            isShowImage = !isShowImage;
        }
        imageDraw.setImageResource(mDrawImageAllId[count]);

        // A new adapter is built on every page change, passing the current index along with the id
        // array.
        galleryDraw.setAdapter(new GalleryImageAdapter(this, mDrawImageAllId, 3, count));
        galleryDraw.setSelection(count);
        // Drawing starts empty on each page, so strokes never carry over from one picture to the
        // next.
        panel = new DrawView(getApplicationContext());
        layout.addView(panel);
    }

    @Override
    public void colorChanged(int color) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(COLOR_PREFERENCE_KEY, color).apply();
        DrawView.selectedColor = color;
    }

    /**
     * this method will be call for change the view language
     */
    public void menuChange() {
        // Chooses the label images for every toolbar button from PreferenceHelper.BTE; the
        // image-change button gets its hide label, which matches isShowImage being true at start.
        if (PreferenceHelper.BTE(this)) {
            btnNext.setBackgroundResource(R.drawable.nexttext);
            btnPrevious.setBackgroundResource(R.drawable.backtext);
            btnSave.setBackgroundResource(R.drawable.savetext);
            btnColor.setBackgroundResource(R.drawable.colortext);
            btnErase.setBackgroundResource(R.drawable.erasetext);
            btnImageChange.setBackgroundResource(R.drawable.letterhidetext);
        } else {
            btnNext.setBackgroundResource(R.drawable.nexttext_english);
            btnPrevious.setBackgroundResource(R.drawable.backtext_english);
            btnSave.setBackgroundResource(R.drawable.savetext_english);
            btnColor.setBackgroundResource(R.drawable.colortext_english);
            btnErase.setBackgroundResource(R.drawable.erasetext_english);
            btnImageChange.setBackgroundResource(R.drawable.letterhidetext_english);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                    return true;
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
            }
        } else {
            Log.e(TAG, "onKeyDown: AudioManager is NULL");
        }
        return false;
    }

    /**
     * On Android M and later the file is written only if write permission is already held;
     * otherwise only a request is sent, and the file is written later in
     * onRequestPermissionsResult.
     */
    public void saveTOSDCardPermission() {

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 1001 is the one onRequestPermissionsResult checks.
                    requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE}, 1001);
                } else {
                    saveTOSDCard();
                }

            } else {
                saveTOSDCard();
            }
        } catch (IOException e) {
            Log.e(TAG, "saveTOSDCardPermission: " + e.getMessage());
            CommonUtils.toastNow(PreferenceHelper.BTE(this) ? R.drawable.nosd : R.drawable.nosd_english, this, 2000);
        }
    }

    private void saveTOSDCard() throws IOException {
        // The save folder sits directly under the root of external storage.
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/\u09b9\u09be\u09a4\u09c7\u0996\u09dc\u09bf (HateyKhori)";
        File file = new File(path);

        if (!file.exists()) {
            // mkdir creates only this last folder; if it fails, canWrite below is false and the
            // no-storage toast is shown.
            file.mkdir();
        }

        if (file.canWrite()) {
            // The old cache is dropped first so the snapshot includes the strokes drawn since the
            // last save.
            layout.destroyDrawingCache();
            layout.setDrawingCacheEnabled(true);
            bitmap = layout.getDrawingCache();

            // Files are named by the current time in milliseconds, such as 12345.png, so each save
            // gets a new file.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            String filename = path + "/" + timeStamp + ".png";
            file = new File(filename);
            FileOutputStream ostream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 10 is ignored by Bitmap.compress.
            bitmap.compress(CompressFormat.PNG, 10, ostream);
            ostream.close();

            if (PreferenceHelper.BTE(this)) {
                CommonUtils.toastNow(R.drawable.savetosd, this, Toast.LENGTH_LONG);
            } else {
                CommonUtils.toastNow(R.drawable.savetosd_english, this, Toast.LENGTH_LONG);
            }

        } else {
            if (PreferenceHelper.BTE(this)) {
                CommonUtils.toastNow(R.drawable.nosd, this, 2000);
            } else {
                CommonUtils.toastNow(R.drawable.nosd_english, this, 2000);
            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults is empty when the permission request was cancelled
        if (grantResults.length == 0) {
            return;
        }

        // Only results for request code 1001 are handled; a denial only shows a text toast telling
        // the user to grant the permission in settings.
        if (requestCode == 1001 && (grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            Toast.makeText(this, "Go to settings and grant Permission", Toast.LENGTH_SHORT).show();

        } else if (requestCode == 1001 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            try {
                // Permission was just granted, so the save that was waiting on it runs now.
                saveTOSDCard();
            } catch (IOException e) {
                e.printStackTrace();
                CommonUtils.toastNow(PreferenceHelper.BTE(this) ? R.drawable.nosd : R.drawable.nosd_english, this, 2000);
            }
        }
    }
}
