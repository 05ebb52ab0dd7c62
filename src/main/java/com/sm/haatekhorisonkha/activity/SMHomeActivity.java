/*
 * Runs the app's main menu: sound toggle, Bangla/English background switch, buttons that open the
 * learning screens, and a privacy-policy link. onCreate also works out the screen's diagonal size
 * to choose bitmap sample sizes stored in static fields, and sets up the app-rating prompt. On the
 * very first launch it shows a dialog asking whether the user is an individual or an organization,
 * and for organizations it stores a name and email in Firebase; the intro animation starts only
 * once that dialog is confirmed, or straight away on later launches. The animation is run through
 * an AsyncTask that immediately posts the work back to the UI thread.
 */
package com.sm.haatekhorisonkha.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.sm.app.model.OrganizationRecord;
import app.rating.AppRater;

import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.FirebaseDatabase;
import com.sm.haatekhorisonkha.R;
import com.sm.haatekhorisonkha.util.AnalyticsApplication;
import com.sm.haatekhorisonkha.util.ButtonImageHelper;
import com.sm.haatekhorisonkha.util.CommonUtils;
import com.sm.haatekhorisonkha.util.CustomImageView;
import com.sm.haatekhorisonkha.util.ImageLoader;
import com.sm.haatekhorisonkha.util.PreferenceHelper;

public class SMHomeActivity extends Activity implements View.OnClickListener {

  private static final String TAG = "SMHomeActivity";

  ImageButton btnSound;
  Button btnDigit, btnLetter, btnGame;

  ImageButton banglaToenglish;

  Tracker mTracker;

  /**
   * Set by setBitmapSampleSize from the diagonal worked out in calculateDisplaySize; kept static
   * so they hold one value for the whole process.
   */
  public static int screenWidth, screenHeight, galleryBitmapSize;

  public static int mappingPicSize, mappingLetterSize;
  private View userAcquisitionDialogView;
  private RadioGroup userTypeRadioGroup;
  private TextInputLayout organizationNameLayout;
  private TextInputLayout organizationEmailLayout;
  private MaterialAlertDialogBuilder materialAlertDialogBuilder;
  TextView privacyPolicyTextView;

  FrameLayout animationLayout;
  private CustomImageView customImageView;

  /**
   * Requires setupUserAcquisitionDialog to have created the builder and inflated
   * userAcquisitionDialogView first.
   */
  private void launchUserAcquisitionDialog() {
    userTypeRadioGroup = userAcquisitionDialogView.findViewById(R.id.userTypeRadioGroup);
    organizationNameLayout = userAcquisitionDialogView.findViewById(R.id.organizationNameLayout);
    organizationEmailLayout = userAcquisitionDialogView.findViewById(R.id.organizationEmailLayout);

    // Organization name and email fields are shown only while the organization option is checked;
    // any other checked id leaves their visibility unchanged.
    userTypeRadioGroup.setOnCheckedChangeListener((RadioGroup group, int checkId) -> {
      int selectedId = group.getCheckedRadioButtonId();
      switch (selectedId) {
        case R.id.individualRadioButton:
          organizationNameLayout.setVisibility(View.GONE);
          organizationEmailLayout.setVisibility(View.GONE);
          break;
        case R.id.organizationRadioButton:
          organizationNameLayout.setVisibility(View.VISIBLE);
          organizationEmailLayout.setVisibility(View.VISIBLE);
          break;
        default:
          /* do nothing */
          break;
      }
    });

    // The dialog cannot be cancelled, and the OK button is given a null listener here so that the
    // real handler can be attached after show without the dialog closing by itself.
    materialAlertDialogBuilder.setView(userAcquisitionDialogView)
        .setTitle("আমি একজনঃ")
        .setCancelable(false)
        .setPositiveButton(android.R.string.ok, null);

    AlertDialog alertDialog = materialAlertDialogBuilder.create();
    // The click listener is attached in the show callback because the button exists only once the
    // dialog is shown; this lets validation keep the dialog open on bad input.
    alertDialog.setOnShowListener(dialog -> alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        .setOnClickListener(view -> {

          // Only the organization choice is validated and saved; an individual, or no choice at
          // all, goes straight to dismiss and the animation.
          if (userTypeRadioGroup.getCheckedRadioButtonId() == R.id.organizationRadioButton) {

            boolean isValid = true;

            if (TextUtils.isEmpty(organizationNameLayout.getEditText().getText().toString())) {
              isValid = false;
              organizationNameLayout.setErrorEnabled(true);
              organizationNameLayout.setError("প্রতিষ্ঠানের নাম লিখুন");
            } else {
              organizationNameLayout.setErrorEnabled(false);
            }

            // An empty email is reported first; only a non-empty value is checked against the
            // Android email pattern, so each field shows at most one error at a time.
            if (TextUtils.isEmpty(organizationEmailLayout.getEditText().getText().toString())) {
              isValid = false;
              organizationEmailLayout.setErrorEnabled(true);
              organizationEmailLayout.setError("প্রতিষ্ঠানের ইমেল লিখুন");
            } else if(!Patterns.EMAIL_ADDRESS.matcher(organizationEmailLayout.getEditText().getText().toString()).matches()){
              isValid = false;
              organizationEmailLayout.setErrorEnabled(true);
              organizationEmailLayout.setError("সঠিক ইমেল লিখুন");
            }
            else {
              organizationEmailLayout.setErrorEnabled(false);
            }

            // On any failure the handler returns here with errors shown and the dialog still open.
            if (!isValid) {
              return;
            }
            try {
              OrganizationRecord organizationRecord = new OrganizationRecord(
                  organizationNameLayout.getEditText().getText().toString(),
                  organizationEmailLayout.getEditText().getText().toString());

              // push() creates a new child with a generated key under "organizations" for each
              // submission; the write is asynchronous, so only errors thrown while starting it
              // reach the catch.
              FirebaseDatabase.getInstance().getReference("organizations").push()
                  .setValue(organizationRecord);

            } catch (Exception e) {
              e.printStackTrace();
            }

          }
          // The dialog closes and the animation starts whether or not the Firebase write later
          // succeeds.
          alertDialog.dismiss();
          startAnimation();
        }));

    alertDialog.show();
  }

  private void setupUserAcquisitionDialog(){
    materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
    userAcquisitionDialogView = LayoutInflater.from(this)
        .inflate(R.layout.user_acquisition_dialog, null, false);
    launchUserAcquisitionDialog();
  }

  /**
   * Posting to the layout delays the task until the layout's message queue runs, after the view is
   * attached.
   */
  private void startAnimation() {
    animationLayout.post(() -> new AnimationTask().execute());
  }

  /**
   * Pixels divided by dots per inch give inches. Example: 1080×1920 at density 3 gives 480 dpi, so
   * 2.25 and 4 inches and a diagonal of about 4.59, which setBitmapSampleSize maps to 3, 2, 3.
   */
  public void calculateDisplaySize() {

    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenHeight = metrics.heightPixels;
    screenWidth = metrics.widthPixels;

    double density = getDensity(metrics.density);
    double screenInches = Math.sqrt(Math.pow((metrics.widthPixels) / density, 2)
        + Math.pow((metrics.heightPixels) / density, 2));
    setBitmapSampleSize(screenInches);
  }

  /**
   * Turns the density scale factor into dots per inch, with 160 as the baseline (1.0 gives 160).
   */
  public double getDensity(double density) {
    return density * 160;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btnLetter:
        CommonUtils.showDialog(this);
        startActivity(new Intent(this,
            SMDigitHomeActivity.class));
        break;
      case R.id.btnDigit:
        CommonUtils.showDialog(this);
        startActivity(new Intent(this,
            SMMathHomeActivity.class));
        break;
      case R.id.btnsound:
        // Flips the stored CHECK_SOUND flag, then calls onResume directly so the button icon is
        // redrawn at once.
        PreferenceHelper.setBoolean(this,CommonUtils.CHECK_SOUND,!PreferenceHelper.getBoolean(this,CommonUtils.CHECK_SOUND));
        onResume();
        break;
    }
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d(TAG, "onCreate: ");
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(R.layout.activity_smhome);

    AnalyticsApplication application = (AnalyticsApplication) getApplication();
    mTracker = application.getDefaultTracker();

    setBackground();

    btnSound = (ImageButton) findViewById(R.id.btnsound);
    btnSound.setVisibility(View.VISIBLE);
    btnSound.setOnClickListener(this);

    btnLetter = (Button) findViewById(R.id.btnLetter);
    btnLetter.setOnClickListener(this);

    btnDigit = (Button) findViewById(R.id.btnDigit);
    btnDigit.setOnClickListener(this);

    btnGame = (Button) findViewById(R.id.btnGame);
    btnGame.setOnClickListener(this);

    privacyPolicyTextView = findViewById(R.id.privacyPolicyTextView);
    privacyPolicyTextView.setPaintFlags(privacyPolicyTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

    calculateDisplaySize();

    animationLayout = findViewById(R.id.anim_layout_main_one);
    customImageView = findViewById(R.id.Image_view);

    AppRater settingsBuilder = AppRater.getInstance(this);
    settingsBuilder.setLaunchThreshold(0);
    settingsBuilder.setPromptCount(1);
    settingsBuilder.setRemindInterval(1);
    settingsBuilder.setShowDialog(true);
    settingsBuilder.setTrackingEnabled(false);
    settingsBuilder.addListener(index -> Log.d(TAG, Integer.toString(index)));
    settingsBuilder.countLaunch();

    // The first-time flag is cleared as soon as the dialog is set up, not when it is confirmed, so
    // the dialog is not offered again on a later launch.
    if(PreferenceHelper.getFirstTime(this)) {
      setupUserAcquisitionDialog();
      PreferenceHelper.putFirstTime(this, false);
    } else {
      startAnimation();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Stops the animation's sound when the menu leaves the foreground.
    customImageView.stopSound();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Picks the sound icon from the saved flag; this runs on every resume and after each toggle.
    if (PreferenceHelper.getBoolean(this,CommonUtils.CHECK_SOUND)) {
      btnSound.setImageResource(R.drawable.sound_plus);
    } else {
      btnSound.setImageResource(R.drawable.sound_block);
    }
    if (banglaToenglish != null){
      ButtonImageHelper.getTagStateChange(banglaToenglish,this);
    }

  }

  @Override
  protected void onStop() {
    super.onStop();
    System.gc();
  }

  RelativeLayout relativeLayout;


  /**
   * The "BTE" preference, true by default, picks the Bangla background with the English switch
   * icon; false picks the English background with the Bangla icon. The tag records the current
   * state as 0 or 1 for the click handler.
   */
  public void setBackground() {
    relativeLayout = (RelativeLayout) findViewById(R.id.relative);
    banglaToenglish = findViewById(R.id.banglatoEnglish);
    boolean btE = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("BTE", true);
    if (btE){
      ImageLoader.setImageWithGlide(SMHomeActivity.this,relativeLayout, R.drawable.main_menu_bg);
      banglaToenglish.setTag(0);
      banglaToenglish.setImageResource(R.drawable.english);
    }
    else {
      ImageLoader.setImageWithGlide(SMHomeActivity.this,relativeLayout, R.drawable.main_menu_english);
      banglaToenglish.setTag(1);
      banglaToenglish.setImageResource(R.drawable.bangla);
    }

    banglaToenglish.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tag is an Integer when set at startup and a String after a click; toString followed
        // by Integer.valueOf reads both forms, and each branch saves the new choice and flips the
        // tag.
        if (Integer.valueOf(banglaToenglish.getTag().toString()) == 0) {
          ImageLoader.setImageWithGlide(SMHomeActivity.this,relativeLayout, R.drawable.main_menu_english);
          PreferenceManager.getDefaultSharedPreferences(SMHomeActivity.this).edit().putBoolean("BTE", false).apply();
          banglaToenglish.setImageResource(R.drawable.bangla);
          banglaToenglish.setTag("1");
        } else if (Integer.valueOf(banglaToenglish.getTag().toString()) == 1) {
          ImageLoader.setImageWithGlide(SMHomeActivity.this,relativeLayout, R.drawable.main_menu_bg);
          PreferenceManager.getDefaultSharedPreferences(SMHomeActivity.this).edit().putBoolean("BTE", true).apply();
          banglaToenglish.setImageResource(R.drawable.english);
          banglaToenglish.setTag("0");

        } else {
          Toast.makeText(SMHomeActivity.this, "Nothing", Toast.LENGTH_SHORT).show();
        }
      }
    });


  }

  /**
   * A diagonal above 4.9 and below 6 gives 2, 1, 2; below 4.9 gives 3, 2, 3; exactly 4.9, or 6 and
   * above, falls to 1, 1, 1.
   */
  public void setBitmapSampleSize(Double size) {
    if (size < 6 && size > 4.9) {
      galleryBitmapSize = 2;
      mappingLetterSize = 1;
      mappingPicSize = 2;
    } else if (size < 4.9) {
      galleryBitmapSize = 3;
      mappingLetterSize = 2;
      mappingPicSize = 3;
    } else {
      galleryBitmapSize = 1;
      mappingLetterSize = 1;
      mappingPicSize = 1;
    }
  }

  public void showTermsAndConditions(View view) {
    Intent browserLaunchingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-site.example/privacy_policy_number/"));
    startActivity(browserLaunchingIntent);
  }

  /**
   * The background step does no work of its own: it posts startMyAnimation back to the UI thread,
   * where view calls must run, and skips it if the image view is missing.
   */
  @SuppressLint("StaticFieldLeak")
  class AnimationTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
      runOnUiThread(() -> {
        if(customImageView != null) {
          customImageView.startMyAnimation();
        }
      });

      return null;
    }
  }
}
