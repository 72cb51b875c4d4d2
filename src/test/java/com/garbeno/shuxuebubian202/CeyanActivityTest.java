/*
 * Drives CeyanActivity under Robolectric and checks the course list rows, how the back key exits,
 * when the privacy dialog opens and what each bottom tab starts. Each test builds a fresh list
 * through setup, which runs create, start and resume. Started intents are read from the activity's
 * shadow in order. A test that does not care about the dialog must first take the dialog's intent
 * off that queue.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CeyanActivityTest {

    /**
     * Takes an intent so a screen can be started with the exact intent another screen sent.
     */
    private static Activity start(Class<? extends Activity> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static CeyanActivity startList() {
        return Robolectric.buildActivity(CeyanActivity.class).setup().get();
    }

    @Test
    public void courseListShowsAllLessonsWithHeadersApart() {
        CeyanActivity activity = startList();
        ListView list = activity.findViewById(R.id.MyListView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(36, adapter.getCount());

        // Row 0 is a header, so its background colour serves as the marker for spotting the other
        // header rows.
        int headerColour = ((ColorDrawable) adapter.getView(0, null, list).getBackground()).getColor();
        List<Integer> headerRows = new ArrayList<Integer>();
        for (int i = 0; i < 36; i++) {
            TextView row = (TextView) adapter.getView(i, null, list);
            assertEquals(((Map<String, String>) adapter.getItem(i)).get("itemTitle"), row.getText().toString());
            if (((ColorDrawable) row.getBackground()).getColor() == headerColour) {
                headerRows.add(i);
            }
        }
        // There are 36 rows, eight of them headers at these positions. Row 5 is a lesson row
        // inside the second section.
        assertEquals(Arrays.asList(0, 3, 7, 12, 19, 21, 27, 32), headerRows);
        assertEquals("第2课时 税率 利率", ((Map<String, String>) adapter.getItem(5)).get("itemTitle"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        CeyanActivity activity = startList();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());

        // Waiting 2001 ms lets the first press's two-second window run out, so this press only
        // starts a new window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());

        // 1500 ms after the second press is still inside its window, so this third press finishes
        // the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyDialogOpensUntilAgreed() {
        // The consent preference starts unset, so the first list starts DialogActivity on top.
        Intent dialog = shadowOf(startList()).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());

        Activity consent = start(DialogActivity.class, dialog);
        consent.findViewById(R.id.agree).performClick();
        assertTrue(consent.isFinishing());
        assertEquals("true", RuntimeEnvironment.getApplication()
                .getSharedPreferences("yingsi", Context.MODE_PRIVATE).getString("yingsiOk", null));

        // With "true" stored, a new list starts nothing.
        assertNull(shadowOf(startList()).getNextStartedActivity());
    }

    @Test
    public void tabsOpenTheirScreens() {
        CeyanActivity activity = startList();
        // Drops the dialog intent so the queue next holds what the tab click starts.
        shadowOf(activity).getNextStartedActivity();
        int[] buttons = {R.id.radioButton2, R.id.radioButton3, R.id.radioButton4};
        Class<?>[] screens = {LianxiActivity.class, GushiActivity.class, AboutActivity.class};
        String[] headings = {"练习", "故事", "关于"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The flags must be exactly CLEAR_TOP, with no other flag set.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
            Activity screen = start((Class<? extends Activity>) screens[i], intent);
            // Each screen's heading is read as the first child of its content view.
            TextView heading = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(headings[i], heading.getText().toString());
        }
    }
}
