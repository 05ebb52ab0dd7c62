package com.sm.haatekhorisonkha;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start, not a test: runs the app from its launcher activity on Robolectric's phone,
 * opens each screen the app starts, prints the one in front and writes its PNG to target/.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Screens.decodeSounds();
        Screens.wifi(true);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity front = null;
        // Follows each started screen until one starts nothing more. The last one opened is the
        // one in front.
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            front = Screens.open(type, intent);
            System.out.println("Opened " + type.getSimpleName());
            // 2.5 s of looper time lets timed starts fire before the next started intent is read.
            Screens.idleFor(2500);
            intent = shadowOf(front).getNextStartedActivity();
            // other apps' screens (the system's permission request) are not opened here
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(front).getNextStartedActivity();
            }
        }
        for (int i = 0; i < 100; i++) { // the background images load on Glide's threads
            Thread.sleep(10);
            Screens.idle();
        }
        // The decor view has the configured screen's size. Native graphics mode is what makes draw
        // produce real pixels.
        View screen = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new android.graphics.Canvas(bitmap));
        File png = new File("target/" + front.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("In front: " + front.getClass().getSimpleName() + ", screen written to " + png);
    }
}
