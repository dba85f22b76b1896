package com.jalvavik.reddit_sync;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import forum.ForumSite;
import testsupport.UserFlow;

/**
 * Starts the app as Android would, with Robolectric as the host and the forum site's stand-in
 * (stubs/forum, seeded from its data file) as the site: the application class, then the launcher
 * activity and each activity that the shown one starts, with onboarding finished by its own
 * buttons, until the main feed shows. Prints the view tree of the screen shown, with its texts,
 * and saves a picture of it as target/start.png.
 * Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /** The title of the data file's first post on the signed-out front page. */
    static final String FIRST_POST = "Sunset over the bay";

    @Test
    public void start() throws Exception {
        // The site's stand-in, seeded from its data file (unless -Dforum.host names a running one);
        // the app's forum hosts are pointed at it.
        ForumSite site = System.getProperty("forum.host") == null ? ForumSite.start(0, ForumSite.DATA) : null;
        if (site != null) {
            System.setProperty("forum.host", site.url());
        }
        try {
            // A device (so that the app sends its requests), the launcher, onboarding tapped through.
            Activity shown = UserFlow.launch();
            View root = shown.getWindow().getDecorView();
            // The feed's answers come on worker threads: wait until the first post's title shows.
            UserFlow.waitFor(() -> UserFlow.findText(root, FIRST_POST) != null);
            System.out.println("screen: " + shown.getClass().getName());
            print(root, "");
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: target/start.png");
        } finally {
            if (site != null) {
                System.clearProperty("forum.host");
                site.stop();
            }
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String id = view.getId() > 0 ? " #" + name(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toString(view.getId());
        }
    }
}
