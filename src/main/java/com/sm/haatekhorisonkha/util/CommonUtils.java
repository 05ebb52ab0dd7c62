package com.sm.haatekhorisonkha.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.sm.haatekhorisonkha.R;

import java.util.Arrays;

/**
 * Preference keys, the digit and sound tables, and the dialogs that every screen shares.
 */
public class CommonUtils {

    // preference keys: sound on, and "show this exercise's instruction dialog"
    public static final String CHECK_SOUND = "checkSound";
    public static final String HEAR_SELECTION = "hearSelection";
    public static final String WATCH_SELECTION = "watchSelection";
    public static final String MAPPING = "mapping";
    public static final String ORDER_CONSONANT = "orderConsonant";

    // the digits ০ to ২০, in the order of their resource ids
    public static final int[] mDigitImageId = {R.drawable.digit_00, R.drawable.digit_01, R.drawable.digit_02,
            R.drawable.digit_03, R.drawable.digit_04, R.drawable.digit_05, R.drawable.digit_06, R.drawable.digit_07,
            R.drawable.digit_08, R.drawable.digit_09, R.drawable.digit_10, R.drawable.digit_11, R.drawable.digit_12,
            R.drawable.digit_13, R.drawable.digit_14, R.drawable.digit_15, R.drawable.digit_16, R.drawable.digit_17,
            R.drawable.digit_18, R.drawable.digit_19, R.drawable.digit_20};

    // the reading screen's big picture of each digit
    public static final int[] mDigitReadImageAllId = {R.drawable.digit_read_00, R.drawable.digit_read_01,
            R.drawable.digit_read_02, R.drawable.digit_read_03, R.drawable.digit_read_04, R.drawable.digit_read_05,
            R.drawable.digit_read_06, R.drawable.digit_read_07, R.drawable.digit_read_08, R.drawable.digit_read_09,
            R.drawable.digit_read_10, R.drawable.digit_read_11, R.drawable.digit_read_12, R.drawable.digit_read_13,
            R.drawable.digit_read_14, R.drawable.digit_read_15, R.drawable.digit_read_16, R.drawable.digit_read_17,
            R.drawable.digit_read_18, R.drawable.digit_read_19, R.drawable.digit_read_20};

    // the spoken name of each digit
    public static final int[] mSoundDigitAllId = {R.raw.shunno, R.raw.ek, R.raw.dui, R.raw.tin, R.raw.chaar,
            R.raw.panch, R.raw.chhoy, R.raw.saat, R.raw.aat, R.raw.noy, R.raw.dosh, R.raw.egaro, R.raw.baro,
            R.raw.tero, R.raw.chouddo, R.raw.ponero, R.raw.sholo, R.raw.sotero, R.raw.atharo, R.raw.unish,
            R.raw.bish};

    // the digits 1 to 10, and at the same index a picture of that many things
    public static final int[] mDigitMatchImageAllId = Arrays.copyOfRange(mDigitImageId, 1, 11);
    public static final int[] mDigitSmallMatchImage = {R.drawable.digit_picture_01, R.drawable.digit_picture_02,
            R.drawable.digit_picture_03, R.drawable.digit_picture_04, R.drawable.digit_picture_05,
            R.drawable.digit_picture_06, R.drawable.digit_picture_07, R.drawable.digit_picture_08,
            R.drawable.digit_picture_09, R.drawable.digit_picture_10};

    // the math screens' operands (0 to 9) and answers (0 to 10), index = value
    public static final int[] mMathAdditionAllId_first = Arrays.copyOf(mDigitImageId, 10);
    public static final int[] mMathAdditionAllId_ans = Arrays.copyOf(mDigitImageId, 11);

    private static Dialog loadingDialog;

    /**
     * Shows the loading dialog while the next screen opens; that screen cancels it.
     */
    public static void showDialog(Activity activity) {
        // Any loading dialog still open is dismissed first, so only one is ever referenced.
        cancelDialog();
        loadingDialog = ProgressDialog.show(activity, null, "অপেক্ষা করুন...", true);
    }

    public static void cancelDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The reference is cleared even when the dialog was no longer showing.
        loadingDialog = null;
    }

    /**
     * Shows an exercise's instruction image; once it is closed, key is set false so it is not shown again.
     */
    public static void showDialog(Context context, int image, final String key) {
        final Context appContext = context.getApplicationContext();
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(image);
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The flag is set false on every dismissal: a tap on the image, the back key or a
                // touch outside.
                PreferenceHelper.setBoolean(appContext, key, false);
            }
        });
        dialog.show();
    }

    public static void toastNow(int resource, Context context, int showtime) {
        Toast mytoast = Toast.makeText(context, "", showtime);
        // The toast is centred and then moved by half of its default offsets.
        int margineforpopup_twice = mytoast.getXOffset() / 2;
        int margineforpopup_twicey = mytoast.getYOffset() / 2;
        mytoast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, margineforpopup_twice, margineforpopup_twicey);
        ImageView view = new ImageView(context);
        view.setBackgroundResource(R.drawable.border_round_blue);
        view.setImageResource(resource);

        mytoast.setView(view);
        mytoast.show();
    }

    /**
     * The largest power of two that keeps both sides of the decoded image at least as large as asked.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // options must already hold outWidth and outHeight from an earlier decode. reqWidth and
        // reqHeight are expected to be positive.
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        // Example: a 2000 x 1500 image with a 500 x 500 request has halves of 1000 x 750. Size 1
        // passes and doubles to 2. At 2, 375 < 500 stops the loop, so 2 is returned and the decode
        // is 1000 x 750.
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
