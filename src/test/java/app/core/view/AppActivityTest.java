package app.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.core.interfac.FragCall;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    /**
     * Records the hooks in the order they run, so each test can check the sequence.
     */
    public static class TestActivity extends AppActivity {
        final List<String> steps = new ArrayList<>();

        @Override
        protected void layoutBefore() {
            steps.add("before");
        }

        @Override
        protected int layoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void layoutView() {
            // True only if the layout was already inflated when layoutView ran.
            steps.add("view " + (findViewById(android.R.id.text1) != null));
        }

        @Override
        public void loading() {
        }

        @Override
        public void loaded() {
            steps.add("loaded");
        }

        @Override
        public void doError(JSONObject obj, String msg) {
        }
    }

    public static class TestFragment extends AppFragment {
        boolean bound;

        @Override
        protected int layoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        protected void layoutView() {
            // True only if the view lookup and the activity field are both ready when layoutView
            // runs.
            bound = $(android.R.id.text1) != null && activity != null;
        }

        @Override
        public void doError(JSONObject obj, String msg) {
        }
    }

    /**
     * Implements FragCall but is not an AppActivity, to check what a fragment does on a foreign
     * host.
     */
    public static class PlainHost extends FragmentActivity implements FragCall {
        @Override
        public Bundle callback(Bundle data) {
            return data;
        }
    }

    /**
     * All animation resources are zero, so no transition is left running when the looper is idled.
     */
    private static final int[] NO_ANIMATION = {0, 0, 0, 0};

    private TestActivity start() {
        // setup drives the activity through create, start and resume, as on screen.
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    private static String message(TestActivity activity) {
        // Reads the text the shared prompt dialog is currently showing.
        return ((TextView) activity.promptDialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static TestFragment step(TestActivity activity, int index) {
        TestFragment fragment = new TestFragment();
        // The index also becomes the fragment's tag, as the test with "2" shows.
        fragment.setIndex(index);
        activity.stepFragment(android.R.id.content, fragment, NO_ANIMATION, NO_ANIMATION);
        // Runs the committed transaction before the caller looks at visibility.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void onCreateRunsLayoutBeforeThenInflatesThenLayoutView() {
        assertEquals(Arrays.asList("before", "view true"), start().steps);
    }

    @Test
    public void promptReusesOneDialogAndOnlyWhileActive() {
        TestActivity activity = start();
        activity.prompt("first");
        android.support.v7.app.AlertDialog dialog = activity.promptDialog;
        assertTrue(dialog.isShowing());
        activity.prompt("second");
        assertSame(dialog, activity.promptDialog);
        // A second prompt replaces the text in the same dialog.
        assertEquals("second", message(activity));

        TestActivity finishing = start();
        finishing.finish();
        finishing.prompt("late");
        // A finishing activity gets no dialog, so nothing is shown on a window that is closing.
        assertNull(finishing.promptDialog);
    }

    @Test
    public void networkAndSessionErrorsEndLoadingAndPrompt() {
        TestActivity activity = start();
        activity.networkError("network down");
        assertEquals("network down", message(activity));
        activity.sessionError("session over");
        assertEquals("session over", message(activity));
        // Each error ends loading once before it prompts, hence two "loaded" entries.
        assertEquals(Arrays.asList("before", "view true", "loaded", "loaded"), activity.steps);
    }

    @Test
    public void stepsHideTheShownFragmentAlsoAfterBack() {
        TestActivity activity = start();
        TestFragment first = step(activity, 1);
        TestFragment second = step(activity, 2);
        assertTrue(first.isHidden());
        assertFalse(second.isHidden());
        assertTrue(second.bound);
        // The fragment's tag is its index as text.
        assertEquals(second, activity.getSupportFragmentManager().findFragmentByTag("2"));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back undoes the last step, so the first fragment is visible again.
        assertFalse(first.isHidden());
        TestFragment third = step(activity, 3);
        // The next step must still hide the first fragment, so the fragment counted as shown must
        // be current after back.
        assertTrue(first.isHidden());
        assertFalse(third.isHidden());
    }

    @Test
    public void fragmentForwardsToItsAppActivityOnly() {
        TestActivity activity = start();
        step(activity, 1).prompt("from fragment");
        assertEquals("from fragment", message(activity));

        PlainHost host = Robolectric.buildActivity(PlainHost.class).setup().get();
        TestFragment fragment = new TestFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowDialog.reset();
        fragment.prompt("dropped");
        // Without an AppActivity host the prompt is dropped and no dialog appears.
        assertNull(ShadowDialog.getLatestDialog());
        // The fragment still keeps its host as fragCall.
        assertSame(host, fragment.fragCall);
    }
}
