/*
 * Draws a frog sprite animation inside a parent FrameLayout: the frog hops in from the left using
 * the run frames, then stays at the right edge and plays the talk frames with small hops, a voice
 * clip and a resting pose. A posted runnable reads the parent's size, and init pre-scales every
 * frame to a fixed fraction of that height. startMyAnimation drives a handler loop that advances
 * frame indices every 150 ms and invalidates, while onDraw places the current bitmap with a matrix
 * and switches from running to talking. stopSound freezes the frog on a resting frame and stops
 * the player; detaching removes all handler callbacks and releases the player.
 */
package com.sm.haatekhorisonkha.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sm.haatekhorisonkha.R;

public class CustomImageView extends AppCompatImageView {

    private static final String TAG="CustomImageView";

    /**
     * Eighteen run frames; a repeated id holds a pose for an extra tick, and the array length sets
     * when the running cycle wraps in startMyAnimation.
     */
    int[] drawable = { R.drawable.frog1, R.drawable.frog2, R.drawable.frog3, R.drawable.frog4, R.drawable.frog5, R.drawable.frog6, R.drawable.frog7, R.drawable.frog8, R.drawable.frog8, R.drawable.frog9, R.drawable.frog9, R.drawable.frog10, R.drawable.frog11, R.drawable.frog12, R.drawable.frog13, R.drawable.frog14, R.drawable.frog15, R.drawable.frog16 };

    /**
     * Sixty talk frames; index 54 serves as the resting frame, and once the loop passes the last
     * frame it cycles indices 55 to 59.
     */
    int[] talk = { R.drawable.frog17, R.drawable.frog18, R.drawable.frog19, R.drawable.frog20, R.drawable.frog20, R.drawable.frog20, R.drawable.frog20, R.drawable.frog20, R.drawable.frog20, R.drawable.frog20, R.drawable.frog21, R.drawable.frog22, R.drawable.frog23, R.drawable.frog24, R.drawable.frog24, R.drawable.frog24, R.drawable.frog24, R.drawable.frog24, R.drawable.frog24, R.drawable.frog24, R.drawable.frog25, R.drawable.frog26, R.drawable.frog27, R.drawable.frog28, R.drawable.frog29, R.drawable.frog30, R.drawable.frog31, R.drawable.frog32, R.drawable.frog33, R.drawable.frog34, R.drawable.frog35, R.drawable.frog36, R.drawable.frog37, R.drawable.frog38, R.drawable.frog39, R.drawable.frog40, R.drawable.frog41, R.drawable.frog42, R.drawable.frog43, R.drawable.frog44, R.drawable.frog45, R.drawable.frog46, R.drawable.frog47, R.drawable.frog48, R.drawable.frog49, R.drawable.frog50, R.drawable.frog51, R.drawable.frog52, R.drawable.frog53, R.drawable.frog54, R.drawable.frog55, R.drawable.frog56, R.drawable.frog57, R.drawable.frog58, R.drawable.frog59, R.drawable.frog36, R.drawable.frog37, R.drawable.frog38, R.drawable.frog39, R.drawable.frog40 };

    private final int RUNNING = 1;
    private final int TALKING = 2;
    /**
     * Jump sounds indexed by jumpSoundCount, which grows by one per landing and is set back to 0
     * on every talking tick.
     */
    int[] jumpS = { R.raw.ek, R.raw.dui, R.raw.tin, R.raw.ek, R.raw.dui, R.raw.tin, R.raw.ek, R.raw.dui, R.raw.tin };

    private int state;
    boolean inval = true;

    Matrix matrix = new Matrix();
    Bitmap[] run = null;
    Bitmap[] talkb = null;
    FrameLayout layout;
    Bitmap bitmap;
    BitmapFactory.Options options;
    /**
     * Divisor of the parent height: each frame is sheight / imagesize pixels tall, e.g. 1000 / 2.5
     * = 400, and rests with its top at sheight minus that, 600.
     */
    float imagesize = 2.5f;

    float maxhight = 0;
    /**
     * Upward lift in pixels during a running hop, built up on counts 1 to 5 and taken back on 6 to
     * 10.
     */
    float jumpState = 0;
    float jumpStatTalk = 0;
    /**
     * Draw counter within one running cycle; it picks the rise, fall and landing phases in onDraw
     * and is reset when the run frames wrap.
     */
    int count = 0;
    /**
     * Draw counter while talking; its ranges pick the hop phases, and it is forced to 55 when the
     * talk frames run out, which lets the voice play.
     */
    int count_talk = 0;
    /**
     * While true, each running draw moves the frog right; it is cleared at landing and set again
     * when the run frames wrap, so the frog advances only during a hop.
     */
    boolean talkFlag = true;
    int jumpSoundCount = 0;
    MediaPlayer player;

    float imageMapWight = 0;

    private int time = 150;
    Handler handler;
    private int index = 0;
    private int index1 = 0;
    private int swidth = 0;// width
    private int sheight = 0;// height
    /**
     * Current x of the frog while running; it starts about one frog width left of the parent, so
     * the frog enters from off screen.
     */
    private float tw = 0;
    private boolean stopTalking = false;
    Context context;

    public CustomImageView(Context context) {
        super(context);

        this.context = context;
    }

    /**
     * Only this constructor sets state, reads the parent size and creates the player and handler
     * that the animation and sound methods use.
     */
    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        state = RUNNING;

        //need to use post on runnable to measure the parent layout

        post(new Runnable() {

            public void run() {

                // The parent must be a FrameLayout; its size becomes the drawing area and the
                // scale source for init.
                swidth = ((FrameLayout) getParent()).getWidth();
                sheight = ((FrameLayout) getParent()).getHeight();

                init(swidth, sheight);


                // run[0] was scaled to roughly ratio pixels wide, so ratioRatio is close to 1 and
                // resizeWidth is close to one frog width.
                float aspectRatio=(float) run[0].getWidth()/(float) run[0].getHeight();
                float ratio=sheight/imagesize*aspectRatio;
                float ratioRatio=ratio/run[0].getWidth();
                float resizeWidth=ratio*ratioRatio;

                tw= -resizeWidth;
                Log.d("aaaaaaaaaaa","w="+swidth+" ratio="+sheight);

            }
        });

        player = new MediaPlayer();
        handler = new Handler();
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Adds a shadow image to the parent at the landing spot, sized like the frog; any exception,
     * such as a parent that is not a FrameLayout, is only logged.
     */
    public void addFootPrint(float x, int y, int width, int height) {

        try {
            ImageView footShadow = new ImageView(context);
            footShadow.setImageResource(R.drawable.shadow);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.width = width;
            lp.height = height;

            footShadow.setLayoutParams(lp);

            footShadow.setAdjustViewBounds(true);

            footShadow.setX(x);
            footShadow.setY(y);

            ((FrameLayout) getParent()).addView(footShadow);
        } catch (Exception e) {

            Log.e(TAG, "addFootPrint: "+e.getMessage() );
        }

    }

    /**
     * Decodes each frame twice: first bounds only, to get its aspect ratio, then with a sample
     * size from CommonUtils.calculateInSampleSize, and scales it to demh / imagesize high and that
     * height times the aspect wide. For example, demh 1000 and aspect 0.8 give 400 by 320. A size
     * that works out to 0 falls back to 150.
     */
    public void init(int demw, int demh) {

        run = new Bitmap[drawable.length];

        options = new BitmapFactory.Options();
        for (int i = 0; i < drawable.length; i++) {

            options.inJustDecodeBounds = true;

            BitmapFactory.decodeResource(getResources(), drawable[i], options);
            float mAspectRatio = (float) options.outWidth
                    / (float) options.outHeight;

            int w = (int) ((float) demh / imagesize * mAspectRatio);
            int h = demh;
            Log.d("HEIGHT", "height=" + (float) demh / imagesize + "weight=" + w);

            // The run frames ask for a sample size against the full height demh, while the talk
            // frames below use the frog height.
            options.inSampleSize = CommonUtils.calculateInSampleSize(options, w, h);

            options.inJustDecodeBounds = false;
            w = (w > 0) ? w : 150;
            h = (int) ((float) demh / imagesize);
            h = (h > 0) ? h : 150;
            run[i] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                    getResources(), drawable[i], options), w, h, false);
        }

        talkb = new Bitmap[talk.length];
        for (int i = 0; i < talk.length; i++) {

            options.inJustDecodeBounds = true;

            BitmapFactory.decodeResource(getResources(), talk[i], options);
            float mAspectRatio = (float) options.outWidth
                    / (float) options.outHeight;

            int w = (int) ((float) demh / imagesize * mAspectRatio);

            int h = demh;
            w = (w > 0) ? w : 150;
            h = (int) ((float) demh / imagesize);
            h = (h > 0) ? h : 150;
            options.inSampleSize = CommonUtils.calculateInSampleSize(options, w,

                    (int) ((float) demh / imagesize));

            options.inJustDecodeBounds = false;
            talkb[i] = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
                    getResources(), talk[i], options), w, h,
                    false);

        }
    }

    /**
     * Releases the previous player before creating one for the current jump sound, so clips don't
     * overlap; only IllegalArgumentException and IllegalStateException are caught.
     */
    public void jumpSound() {

        try {
            player.reset();
            player.release();
            player = MediaPlayer.create(context, jumpS[jumpSoundCount]);

            player.start();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    protected void onDraw(Canvas canvas) {

        matrix.reset();    // set matrix to a resting state
        // Nothing is drawn until the posted runnable has read the parent size and run init.
        if (sheight != 0 && swidth != 0) {

            if (state == RUNNING) {
                bitmap = run[index];

                if (talkFlag) {
                    // Integer step of swidth / 34 per draw, e.g. 31 px for a 1080 px wide parent.
                    tw = tw + (swidth / 34);
                }


            } else {
                bitmap = talkb[index1];
            }

            float aspectRatio=(float)bitmap.getWidth()/(float)bitmap.getHeight();
            float ratio=sheight/imagesize*aspectRatio; // image height=sheight/imagesize, width= result

            //実際imageViewの幅EWが設定する
            float EW=ratio;

            if (stopTalking) { // draw the resting frame and stop the animation

                matrix.preTranslate(swidth - EW, sheight - (sheight / imagesize));
                bitmap = talkb[54];

                // The inval flag lets the frozen frame request just one extra redraw, so later
                // draws don't keep invalidating.
                if (inval) {
                    invalidate();
                }
                inval = false;

                // Clears handler messages whose what is 0 and stops the player, so the resting
                // frog stays silent.
                handler.removeMessages(0);

                if (null != player)
                    player.stop();
                canvas.drawBitmap(bitmap, matrix, null);
                return;

            }

            // Talking starts once the frog's right edge reaches the parent's right edge; after
            // that state stays TALKING and x is pinned to swidth - EW.
            if (tw + EW >= swidth || state == TALKING) {

                state = TALKING;

                count_talk++;


                if (stopTalking) {
                    matrix.preTranslate(swidth - EW, sheight - (sheight / imagesize));
                    index1 = 54;

                    if (inval) {
                        invalidate();
                    }
                    inval = false;

                    handler.removeMessages(0);

                    if (null != player)
                        player.stop();

                    canvas.drawBitmap(bitmap, matrix, null);
                    return;

                } else if (count_talk < 6) {


                    // First hop, counts 1 to 5: lift grows by sheight / 27 and then sheight / 18
                    // per draw, e.g. 37 and 55 px for a 1000 px parent.
                    if (count_talk <= 3) {
                        jumpStatTalk = jumpStatTalk + sheight / 27;
                    } else {
                        jumpStatTalk = jumpStatTalk + sheight / 18;
                    }


                    matrix.preTranslate(swidth - EW, (sheight - (sheight / imagesize)) - jumpStatTalk);

                } else if (count_talk < 15 && count_talk > 10) {
                    // Counts 11 to 14: two steps up and two down of sheight / 15, so this hop adds
                    // no net lift.
                    if (count_talk <= 12) {
                        jumpStatTalk = jumpStatTalk + sheight / 15;
                    } else {
                        jumpStatTalk = jumpStatTalk - sheight / 15;
                    }

                    matrix.preTranslate(swidth - EW, (sheight - (sheight / imagesize)) - jumpStatTalk);

                } else if (count_talk < 28 && count_talk > 20) {

                    // Counts 21 to 27: five steps up of sheight / 20 and two down of sheight / 8,
                    // e.g. 5 × 50 = 250 up and 2 × 125 = 250 down at 1000 px.
                    if (count_talk <= 25) {
                        jumpStatTalk = jumpStatTalk + sheight / 20;
                    } else {
                        jumpStatTalk = jumpStatTalk - sheight / 8;
                    }

                    matrix.preTranslate(swidth - EW, (sheight - (sheight / imagesize)) - jumpStatTalk);

                } else {


                    // Outside the hop ranges the frog sits on the ground; the voice starts once
                    // count_talk reaches 55 while playB is set, and soundPlay clears playB so it
                    // plays once per startMyAnimation.
                    if (playB && count_talk >= 55) {
                        soundPlay();
                    }
                    matrix.preTranslate((swidth - EW), (sheight - (sheight / imagesize)));
                }

            } else {


                if (state == RUNNING) {
                    count++;
                    // Running hop: counts 1 to 5 rise 30 px each and 6 to 10 fall back, so
                    // jumpState is 0 again when the frog lands at count 11.
                    if (count <= 5) {
                        jumpState = jumpState + 30;
                        matrix.postTranslate(tw, (sheight - (sheight / imagesize)) - jumpState);

                    } else if (count >= 6 && count < 11) {

                        jumpState = jumpState - 30;
                        matrix.postTranslate(tw, (sheight - (sheight / imagesize)) - jumpState);

                    } else if (count > 10 && count < 19) {
                        // At landing, movement stops, the next jump sound plays, a shadow is left
                        // at the landing spot, and bringToFront keeps the frog above that shadow.
                        if (count == 11) {
                            talkFlag = false;
                            jumpSound();
                            jumpSoundCount++;

                            addFootPrint(tw,	(int) (sheight - (sheight / imagesize)),
                                    (int) (EW), (int) (sheight / imagesize));
                            bringToFront();
                        }

                        matrix.preTranslate(tw, (sheight - (sheight / imagesize)));

                    }
                }
            }

            canvas.drawBitmap(bitmap, matrix, null);
            if (!bitmap.isRecycled()) {
                bitmap = null;
            }
        }
    }

    /**
     * Static, so every CustomImageView shares it; startMyAnimation sets it and soundPlay clears
     * it.
     */
    static boolean playB = true;

    /**
     * Replaces the current player with the frog voice; when the clip finishes, the listener clears
     * handler messages with what 0 and shows the resting talk frame 54.
     */
    public void soundPlay() {

        try {
            player.reset();
            player.release();

            player = MediaPlayer.create(context, R.raw.frog_voice);

            player.start();

            playB = false;

            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer arg0) {

                    handler.removeMessages(0);
                    index1 = 54;
                    invalidate();
                }
            });

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * This method starts the frame animation loop
     **/
    public void startMyAnimation() {

        // Re-arms the stop flag and the voice, so a restarted animation can run and speak again.
        stopTalking = false;
        playB = true;

        // Each tick advances the frame for the current state, redraws and posts itself again after
        // time ms; every call to this method starts another such loop.
        handler.postDelayed(new Runnable() {

            public void run() {

                if (state == RUNNING) {

                    index++;
                    // When the run frames wrap, a new hop cycle begins: count restarts and
                    // talkFlag lets the frog move again.
                    if (index >= drawable.length) {
                        index = 0;
                        count = 0;
                        talkFlag = true;
                    }
                }

                if (state == TALKING) {
                    index1++;
                    jumpSoundCount = 0;
                    // After the last talk frame the loop cycles indices 55 to 59, and count_talk
                    // jumps to 55, which triggers the voice in onDraw.
                    if (index1 >= talk.length) {

                        index1 = 55;
                        count_talk = 55;
                    }

                }
                invalidate();

                handler.postDelayed(this, time);
            }
        }, time);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d("onMeasure", "widthMeasureSpec=" + MeasureSpec.getSize(widthMeasureSpec) + "heightMeasureSpec" + MeasureSpec.getSize(heightMeasureSpec));


    }


    public void setLayout(FrameLayout mylayout) {

        layout = mylayout;

    }

    public void stopSound() {
        // Only sets a flag; the next onDraw draws the resting frame, clears handler messages and
        // stops the player.
        stopTalking = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes every pending callback so the loop stops redrawing a detached view, then
        // releases the player.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        if (player != null)
            player.release();
    }


}
