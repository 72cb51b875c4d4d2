/*
 * Starts the course list the same way the tests do, then reports on it in three ways. It prints
 * every text in the window's view tree, each adapter row with its index and title, and whatever
 * activity the list started on top. Last, it draws the laid-out window into a bitmap and writes
 * that out as a PNG.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs CeyanActivity under Robolectric, prints what its screen shows and
 * the whole course list, and saves the screen to target/start.png.
 * mvn -B -q test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(CeyanActivity.class).setup().get();
        // The decor view is the root of the whole window, so the printout and picture include
        // everything setContentView put there.
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen texts:");
        printTexts(screen);

        ListAdapter rows = ((ListView) activity.findViewById(R.id.MyListView)).getAdapter();
        System.out.println("Course list (" + rows.getCount() + " rows, == marks a section header):");
        for (int i = 0; i < rows.getCount(); i++) {
            String title = ((Map<String, String>) rows.getItem(i)).get("itemTitle");
            // View type 1 is the adapter's header type.
            System.out.println((rows.getItemViewType(i) == 1 ? "== " : "   ") + i + " " + title);
        }

        // Holds the privacy dialog unless consent was already stored, in which case nothing was
        // started.
        Intent onTop = shadowOf(activity).getNextStartedActivity();
        System.out.println("Started on top: " + (onTop == null ? "nothing" : onTop.getComponent().getShortClassName()));

        // setup has already measured and laid out the window, so its width and height size the
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist. try-with-resources closes the stream even if
        // compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }

    /**
     * Walks the tree depth first in child order. Buttons and other TextView subclasses print their
     * text, and views that are neither a TextView nor a ViewGroup print nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
