package app.core.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private Banner banner;
    private ViewPager pager;
    private LinearLayout dots;

    /**
     * Builds a fresh activity and banner, then idles so pages and dots exist before the checks.
     */
    private void show(List<String> items) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        banner = new Banner(activity);
        activity.setContentView(banner);
        banner.setAdapter(new BannerAdapter<String>(activity, items) {
            @Override
            public void displayImage(ImageView imageView, String data) {
                imageView.setTag(data);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        pager = (ViewPager) banner.getChildAt(0);
        dots = (LinearLayout) banner.getChildAt(1);
    }

    /** Index of the one red dot. */
    private int redDot() throws Exception {
        // The dot's colour is only held in a private field, so it is read by reflection.
        Field color = BannerDot.class.getDeclaredField("color");
        color.setAccessible(true);
        int red = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (color.getInt(dots.getChildAt(i)) == Color.RED) {
                // More than one red dot fails here.
                assertEquals(-1, red);
                red = i;
            }
        }
        return red;
    }

    /**
     * The jump at the ends happens only when scrolling settles, so the test reports the idle state
     * itself.
     */
    private void settleOn(int page) {
        pager.setCurrentItem(page, false);
        banner.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }

    @Test
    public void threeItemsLoopOverFivePagesWithThreeDots() throws Exception {
        show(Arrays.asList("a", "b", "c"));
        // Three items get five pages: a copy of the last before the first and a copy of the first
        // after the last.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        // Starts on page 1, the first real item, with dot 0 red.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, redDot());

        pager.setCurrentItem(2, false);
        assertEquals(1, redDot());
        // Page 0 is the copy of "c", so settling there jumps to page 3, the real "c", and dot 2.
        settleOn(0);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(2, redDot());
        // Page 4 is the copy of "a", so settling there jumps back to page 1.
        settleOn(4);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, redDot());

        // Pages every 100 ms, so the loop waits until it leaves page 1.
        banner.start(100);
        long end = System.currentTimeMillis() + 5000;
        while (pager.getCurrentItem() == 1 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, pager.getCurrentItem());

        // Once the banner leaves the window, the timer stops paging.
        ((ViewGroup) banner.getParent()).removeView(banner);
        shadowOf(Looper.getMainLooper()).idle();
        int shown = pager.getCurrentItem();
        // Four timer periods pass with no page change once the banner is detached.
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, pager.getCurrentItem());
    }

    @Test
    public void changedDataReachesThePagesAlreadyShown() {
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        show(items);
        assertTrue(shownTags().contains("a"));
        items.set(0, "x");
        // Pages already on screen must show the new data, not only pages built later.
        banner.notifiDataChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shownTags().contains("a"));
        assertTrue(shownTags().contains("x"));
    }

    private List<Object> shownTags() {
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page view's tag is the item it was last bound to.
            tags.add(pager.getChildAt(i).getTag());
        }
        return tags;
    }

    @Test
    public void oneItemHasOnePageAndNoListNone() {
        show(Collections.singletonList("a"));
        // A single item gets one page and no copies, so nothing loops.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, dots.getChildCount());
        // A null list gives no pages and no dots rather than an error.
        show(null);
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, dots.getChildCount());
    }
}
