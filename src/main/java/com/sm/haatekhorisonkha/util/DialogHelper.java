/*
 * Shows a non-cancelable "no internet" dialog whose artwork follows the stored BTE language flag.
 * "Yes" closes the dialog only once NetworkUtil reports a connected network, and otherwise shows a
 * toast. "No" leaves for a home activity chosen by the ID passed in and finishes the current
 * activity. The context must be an Activity, because it is cast for finish() and isFinishing().
 */
package com.sm.haatekhorisonkha.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.activity.SMDigitHomeActivity;
import com.sm.haatekhorisonkha.activity.SMMathHomeActivity;

public class DialogHelper {

    /**
     * These are the values callers pass as ID. EXCERSIZE leads to the digit home screen, and any
     * other value, MATHHOME included, leads to the math home screen.
     */
    public static int MATHHOME =1,EXCERSIZE=2;

    public void DialogShow(final Context context, final int ID) {
        final Dialog dialog = new Dialog(context);
        final Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sm_internet_dismiss_dialog);
        dialog.setCancelable(false);

        ImageView internet_off = dialog.findViewById(R.id.interneton_off);
        Button btnok = (Button) dialog.findViewById(R.id.btnok);
        Button btnno = (Button) dialog.findViewById(R.id.btnno);
        // BTE defaults to true when unset, so the default artwork set is picked before any
        // language toggle has run.
        if(PreferenceHelper.BTE(context)){
            internet_off.setBackgroundResource(R.drawable.nonetwork);
            btnok.setBackgroundResource(R.drawable.yestext);
            btnno.setBackgroundResource(R.drawable.notext);
        }else{
            internet_off.setBackgroundResource(R.drawable.nonetwork_english);
            btnok.setBackgroundResource(R.drawable.yestext_english);
            btnno.setBackgroundResource(R.drawable.notext_english);
        }
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs again on each tap, so the user can enable a network and tap again
                // without reopening the dialog.
                if (isInternetAvailable(context)) {
                    dialog.dismiss();
                } else {
                    CommonUtils.toastNow(R.drawable.nonetwork, context, 3000);
                }
            }
        });
        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = null;
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target activity
                // forward and clears the activities above it.
                if (ID == EXCERSIZE) {
                    intent = new Intent(context, SMDigitHomeActivity.class);
                } else
                    intent = new Intent(context, SMMathHomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                ((Activity) context).finish();
            }
        });
        // Skipping show() when the activity is finishing avoids attaching a window to an activity
        // that is being torn down.
        if (!((Activity) context).isFinishing()) {
            dialog.show();
        }
    }

    public boolean isInternetAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
