/*
 * Runs the app in Robolectric as a manual tool. It builds MainActivity's launch intent, which
 * becomes a view intent when the uri system property is set, and pumps the main looper for a fixed
 * time so that work posted back from other threads is applied. It then reports the screen in two
 * ways: the fragment held in the root container, and every text on screen. Finally it renders the
 * decor view into a PNG. The LocalServer rule is up before the activity starts, so the activity's
 * network calls have something to reach.
 */
package de.welsabex.cinema;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README), not a test: starts the local server and MainActivity, with the deep
 * link of -Duri when given, lets the app settle for -Dseconds (3), prints the texts on the screen
 * and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        String uri = System.getProperty("uri", "");
        if (!uri.isEmpty()) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri));
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The duration in milliseconds comes from the seconds property. For example, -Dseconds=5
        // gives 5000 ms, which is about 250 rounds of idle plus a 20 ms sleep.
        long end = System.currentTimeMillis() + 1000L * Integer.getInteger("seconds", 3);
        while (System.currentTimeMillis() < end) {
            // Each round runs whatever has been posted to the main thread, including results that
            // other threads hand back, then sleeps so those threads can progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getSupportFragmentManager().findFragmentById(film.at.em.R.id.root));
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size. With NATIVE graphics mode, draw paints
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + png.getAbsolutePath());
    }

    /**
     * Prints depth-first in child order. A view that is not shown returns before its children, so
     * a whole hidden subtree is skipped.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
