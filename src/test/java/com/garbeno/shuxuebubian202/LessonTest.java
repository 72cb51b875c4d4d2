/*
 * Checks the three lesson screens: what each shows for given extras, how the zoomable image in
 * Zhanshi2Activity answers touch, and where the return button, back key and tabs lead. Helpers
 * build the launching intent, compare the title and the pixels of the displayed image, and pull
 * the next started intent off a screen's shadow. Each assertOpens or assertReturnsToList therefore
 * consumes one start, in order. The tests run with native graphics so that decoded bitmaps hold
 * real pixels for sameAs.
 */
package com.garbeno.shuxuebubian202;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LessonTest {

    /**
     * All extras go in as Strings, matching how the screens read and forward them.
     */
    private static Intent lesson(Class<? extends Activity> screen, String num, String name, String shengziOr) {
        return new Intent(Intent.ACTION_VIEW).setClassName("com.garbeno.shuxuebubian202", screen.getName())
                .putExtra("kebenNum", num).putExtra("kebenName", name).putExtra("shengziOr", shengziOr);
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertShows(Activity screen, String title, int image) {
        assertEquals(title, ((TextView) screen.findViewById(R.id.kebenName)).getText().toString());
        ImageView photo = screen.findViewById(R.id.displayPhoto);
        // sameAs compares size, config and every pixel, so the test checks that the right resource
        // is shown, not just that some image is set.
        assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(screen.getResources(), image)));
    }

    /**
     * Returns the intent so a test can start the next screen with exactly what this one sent.
     */
    private static Intent assertOpens(Activity from, Class<?> screen, String num, String name, String shengziOr) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(num, started.getStringExtra("kebenNum"));
        assertEquals(name, started.getStringExtra("kebenName"));
        assertEquals(shengziOr, started.getStringExtra("shengziOr"));
        return started;
    }

    // The list already in the task comes back to the front, so lesson screens don't pile up.
    private static void assertReturnsToList(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(CeyanActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking checks that both flags are set while letting any other flags through.
        assertEquals(flags, started.getFlags() & flags);
    }

    /**
     * xy holds x,y pairs, one pair per pointer, so four floats make a two-finger event. Pointer
     * ids run 0, 1 and so on in pair order.
     */
    private static void touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now. The trailing arguments give meta state and button
        // state 0, precision 1 on each axis, and zero for device, edge flags, source and flags.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, properties.length, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0));
    }

    private static float[] values(ImageView view) {
        float[] values = new float[9];
        // Copies the view's current image matrix into the nine Matrix slots, such as MSCALE_X and
        // MTRANS_X.
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void tappingARowOpensItsExplanation() {
        CeyanActivity list = Robolectric.buildActivity(CeyanActivity.class).setup().get();
        shadowOf(list).getNextStartedActivity();
        ListView rows = list.findViewById(R.id.MyListView);
        // Clicks row 5 with position and id 5 and no view, standing in for a tap on that row.
        rows.performItemClick(null, 5, 5);

        Intent intent = assertOpens(list, Zhanshi2Activity.class, "5", "第2课时 税率 利率", "yes");
        Zhanshi2Activity lesson = start(Zhanshi2Activity.class, intent);
        // Number "5" picks xiangjie_a6, since the images are indexed from zero.
        assertShows(lesson, "第2课时 税率 利率", R.mipmap.xiangjie_a6);
        // The screen has already set a non-identity matrix on the image before any touch.
        assertFalse(lesson.displayPhoto.getImageMatrix().isIdentity());
    }

    @Test
    public void oneFingerDragsTheImage() {
        Zhanshi2Activity lesson = start(Zhanshi2Activity.class, lesson(Zhanshi2Activity.class, "1", "t", "yes"));
        float[] before = values(lesson.displayPhoto);
        touch(lesson.displayPhoto, MotionEvent.ACTION_DOWN, 100, 100);
        touch(lesson.displayPhoto, MotionEvent.ACTION_MOVE, 150, 130);
        float[] after = values(lesson.displayPhoto);
        // A drag from (100,100) to (150,130) moves the image by exactly 50 and 30 without changing
        // the scale.
        assertEquals(before[Matrix.MTRANS_X] + 50, after[Matrix.MTRANS_X], 0.01);
        assertEquals(before[Matrix.MTRANS_Y] + 30, after[Matrix.MTRANS_Y], 0.01);
        assertEquals(before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.0001);
    }

    @Test
    public void twoFingersZoomWithinTheClamp() {
        Zhanshi2Activity lesson = start(Zhanshi2Activity.class, lesson(Zhanshi2Activity.class, "1", "t", "yes"));
        float scale = values(lesson.displayPhoto)[Matrix.MSCALE_X];
        touch(lesson.displayPhoto, MotionEvent.ACTION_DOWN, 100, 200);
        // The pointer index goes into the action bits, so this is a second finger going down at
        // (200,200), 100 px from the first.
        touch(lesson.displayPhoto, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
        touch(lesson.displayPhoto, MotionEvent.ACTION_MOVE, 100, 200, 220, 200);
        // Fingers 100 px apart that move to 120 px apart scale the image by 120 / 100 = 1.2.
        assertEquals(scale * 1.2f, values(lesson.displayPhoto)[Matrix.MSCALE_X], 0.001);
        shadowOf(Looper.getMainLooper()).idle();

        touch(lesson.displayPhoto, MotionEvent.ACTION_MOVE, 100, 200, 500, 200);
        // Fingers 400 px apart would give four times the start scale. The view's matrix may go
        // past 2.5 until the queued work runs on the main looper.
        assertTrue(values(lesson.displayPhoto)[Matrix.MSCALE_X] > 2.5f);
        shadowOf(Looper.getMainLooper()).idle();
        float[] clamped = new float[9];
        lesson.matrix.getValues(clamped);
        // After idling, the activity's matrix is held at 2.5.
        assertEquals(2.5f, clamped[Matrix.MSCALE_X], 0.001);
        touch(lesson.displayPhoto, MotionEvent.ACTION_MOVE, 100, 200, 600, 200);
        // Spreading further now stays at 2.5 straight away.
        assertEquals(2.5f, values(lesson.displayPhoto)[Matrix.MSCALE_X], 0.001);

        touch(lesson.displayPhoto, MotionEvent.ACTION_UP, 100, 200);
        touch(lesson.displayPhoto, MotionEvent.ACTION_DOWN, 100, 200);
        touch(lesson.displayPhoto, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 400, 200);
        // A new pinch from 300 px apart down to 30 px shrinks by a factor of ten. After idling,
        // the matrix stops at 0.81 rather than going lower.
        touch(lesson.displayPhoto, MotionEvent.ACTION_MOVE, 100, 200, 130, 200);
        shadowOf(Looper.getMainLooper()).idle();
        lesson.matrix.getValues(clamped);
        assertEquals(0.81f, clamped[Matrix.MSCALE_X], 0.001);
    }

    @Test
    public void returnAndBackLeadToTheList() {
        Class<?>[] screens = {Zhanshi1Activity.class, Zhanshi2Activity.class, Zhanshi3Activity.class};
        for (Class<?> type : screens) {
            Class<? extends Activity> screenType = (Class<? extends Activity>) type;
            // Number "0" is the first row. Each screen is started on its own and must send the
            // list forward from both the return button and the back key.
            Activity screen = start(screenType, lesson(screenType, "0", "1 负数", "no"));
            screen.findViewById(R.id.fanhui).performClick();
            assertReturnsToList(screen);
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertReturnsToList(screen);
        }
    }

    @Test
    public void answerScreenShowsItsImageAndTabsKeepTheLesson() {
        Zhanshi3Activity answer = start(Zhanshi3Activity.class, lesson(Zhanshi3Activity.class, "4", "第1课时 折扣 成数", "yes"));
        assertShows(answer, "第1课时 折扣 成数", R.mipmap.daan_a5);
        ViewGroup tabs = (ViewGroup) answer.findViewById(R.id.alphaIndicator);
        // "yes" keeps all three tabs.
        assertEquals(3, tabs.getChildCount());
        // From the answer screen, tab 0 opens the textbook screen and tab 1 the explanation
        // screen, each with the same three extras.
        tabs.getChildAt(0).performClick();
        Intent textbook = assertOpens(answer, Zhanshi1Activity.class, "4", "第1课时 折扣 成数", "yes");
        tabs.getChildAt(1).performClick();
        assertOpens(answer, Zhanshi2Activity.class, "4", "第1课时 折扣 成数", "yes");

        Zhanshi1Activity first = start(Zhanshi1Activity.class, textbook);
        // The intent the answer screen sent makes the textbook screen show keben_a5 for number
        // "4".
        assertShows(first, "第1课时 折扣 成数", R.mipmap.keben_a5);
        ((ViewGroup) first.findViewById(R.id.alphaIndicator)).getChildAt(2).performClick();
        assertOpens(first, Zhanshi3Activity.class, "4", "第1课时 折扣 成数", "yes");
    }

    @Test
    public void headerRowsHaveNoThirdTab() {
        Class<?>[] screens = {Zhanshi1Activity.class, Zhanshi3Activity.class};
        for (Class<?> type : screens) {
            Class<? extends Activity> screenType = (Class<? extends Activity>) type;
            // Row 3 is a header, and with "no" these screens show only two tabs.
            Activity screen = start(screenType, lesson(screenType, "3", "2 百分数（二）", "no"));
            assertEquals(2, ((ViewGroup) screen.findViewById(R.id.alphaIndicator)).getChildCount());
        }
    }
}
