/*
 * Boots the app under Robolectric with native rendering. The launcher activity is looked up
 * through the package manager, built through its full lifecycle, and the main looper is drained
 * before anything is drawn. The screen and any showing latest dialog go into one bitmap and are
 * walked for their text. The backend is stopped in finally, even when a step fails.
 */
package com.company.linquan.nurse;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import backend.HospitalBackend;

/**
 * The start, not a test: with the backend stand-in up, opens the app's launcher activity as
 * Android would, prints the texts on screen and saves target/screen.png.
 * Run: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        HospitalBackend backend = HospitalBackend.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Returns null when the manifest declares no launcher activity, and then the next line
            // throws a NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, launch).setup().get();
            // Runs the work already posted to the main looper, so that the screen reflects it
            // before it is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View screen = activity.getWindow().getDecorView();
            // The size comes from the layout done during setup(). A zero width or height would
            // make createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            System.out.println("== " + type.getSimpleName());
            screen.draw(canvas);
            print(screen);
            // Gives the most recently created dialog even after it was dismissed, which is why
            // isShowing is checked too.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                System.out.println("== dialog");
                // Alpha 120 of 255 darkens the screen behind the dialog by about 47 percent.
                canvas.drawARGB(120, 0, 0, 0);
                // Centres the dialog: a 320x480 screen and a 280x200 dialog give an offset of (20,
                // 140).
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
                print(window);
            }
            // Resolved against the working directory. The target folder must already exist, since
            // FileOutputStream creates no directories.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== saved target/screen.png");
        } finally {
            backend.stop();
        }
    }

    /**
     * Walks depth-first, parent before children. A view that is INVISIBLE or GONE is skipped with
     * all its descendants, and any TextView subclass, buttons included, prints its text when it is
     * non-empty.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
