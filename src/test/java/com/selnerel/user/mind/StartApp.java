/*
 * Runs only the create step first, so it can report whether the pager is already there or a
 * loading screen comes first. It then moves the activity on and drives the main looper together
 * with real time, since loading also runs off the main thread. The run ends by dumping texts and a
 * picture; nothing is asserted, so it passes whatever the screen shows.
 */
package com.selnerel.user.mind;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerel.user.mind.ui.UI_app;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as its users start it, under Robolectric: the manifest's application
 * (ThisApplication), then the launcher UI_app, through loading to the main screen. Prints the
 * texts each screen shows and writes target/main-screen.png. Not a test of the suite: run it with
 * mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<UI_app> controller = Robolectric.buildActivity(UI_app.class).create();
        UI_app app = controller.get();
        System.out.println("--- " + (app.findViewById(R.id.pager_1) == null ? "loading screen" : "main screen at once"));
        print(app.getWindow().getDecorView());
        // The remaining lifecycle steps run in the order a device uses, so the activity is resumed
        // and its window is visible before the wait.
        controller.start().postCreate(null).resume().visible();

        // The main screen is up when the page label shows; the pages fill a moment later.
        long end = System.currentTimeMillis() + 60_000;
        TextView page = null;
        // Each round runs the main looper's pending tasks, then sleeps 20 ms of real time so other
        // threads can post their results. The label is looked up again every round because it
        // exists only once the main screen is up.
        while ((page == null || page.getText().length() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            page = app.findViewById(R.id.current_position_2);
        }
        // About half a second more (25 rounds of 20 ms) lets the pages fill after the label
        // appears.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = app.getWindow().getDecorView();
        System.out.println(page == null ? "--- still loading after 60 s" : "--- main screen");
        print(root);

        // Rendering can fail here; for example, a zero-size window makes createBitmap throw. Any
        // failure is printed and the run still passes.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/main-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        } catch (Throwable t) {
            System.out.println("no screenshot here: " + t);
        }
    }

    static void print(View view) {
        // A view that is not visible hides its whole subtree, so its children are skipped.
        // Newlines are flattened so each text prints on one line.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text.toString().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
