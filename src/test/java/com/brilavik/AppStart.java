/*
 * Starts the app as a phone's launcher would: it builds SplashActivity from the package's launch
 * intent and lets 4000 ms pass. It then builds whichever activity the splash started, using that
 * same intent, and waits until its tabs exist and its pager shows text. For each screen, show
 * prints the visible text and draws the decor view into a PNG under target/screens. Native
 * graphics mode makes that drawing produce real pixels.
 */
package com.brilavik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start on its host (README: "Start"): the stand-in news server, then the launcher
 * intent as a phone's launcher sends it, the splash timer, and the screen it hands over to. Each
 * screen's visible text is printed and its picture saved under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Harness.reset();
        // The launch intent comes from the package manager, so the test follows whatever launcher
        // activity the manifest declares.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.brilavik");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        show("splash", splash);
        // The splash's timed hand-over needs this much idle time before the next started activity
        // can be read.
        Harness.idle(4000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen's class is not fixed in the test. It is loaded by name from the started
        // intent's component.
        final Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        final TabLayout tabs = home.findViewById(R.id.tabs);
        Harness.waitFor(() -> tabs.getTabCount() > 0);
        // Tabs appearing is not enough. After 2500 ms more, the test waits for non-empty text
        // inside the home pager before capturing.
        Harness.idle(2500);
        Harness.waitFor(() -> Harness.visibleText(home.findViewById(R.id.home_viewpager)).length() > 0);
        show("home", home);
    }

    private static void show(String name, Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + name + " (" + activity.getClass().getSimpleName() + ")\n" + Harness.visibleText(root));
        // Math.max keeps each side at least 1 pixel, because createBitmap rejects a zero width or
        // height when the view has no size.
        Bitmap picture = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/screens/" + name + ".png");
    }
}
