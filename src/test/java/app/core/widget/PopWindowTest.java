package app.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopWindowTest {

    @Test
    public void popupDimsTheActivityUntilItIsDismissed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        shadowOf(Looper.getMainLooper()).idle();
        // The full screen width, used to check the fractional size below.
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        // Half the screen width, so a size of 0.5 is read as a fraction.
        assertEquals(screenWidth / 2, new PopWindow(activity, new TextView(activity), 0, 0.5f, 0.5f).getPwindow().getWidth());

        // Sizes of 200 and 100 here are above 1.
        PopWindow pop = new PopWindow(activity, new TextView(activity), 0, 200, 100);
        // Showing dims the activity window to the given alpha.
        pop.show(anchor, 0.4f);
        assertTrue(pop.isShowing());
        assertEquals(0.4f, activity.getWindow().getAttributes().alpha, 0f);
        pop.dismiss();
        assertFalse(pop.isShowing());
        // Dismissing puts the alpha back to fully opaque.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
