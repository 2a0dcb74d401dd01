package app.core.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ImgAddLinearLayoutTest {

    private AppCompatActivity activity;
    private ImgAddLinearLayout strip;
    private LinearLayout row;
    private File shown;
    /**
     * Returned by the veto callback, so one test can allow and then refuse the camera.
     */
    private boolean allowed = true;

    private final ImgAddLinearLayout.OnDisplay display = new ImgAddLinearLayout.OnDisplay() {
        @Override
        public void onDisplay(File file, ImageView img) {
            shown = file;
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        strip = new ImgAddLinearLayout(activity);
        activity.setContentView(strip);
        strip.init(activity, Activity.class, android.R.drawable.ic_menu_camera, new ImgAddLinearLayout.OnTakeCamera() {
            @Override
            public boolean isTakeCamera() {
                return allowed;
            }
        });
        row = (LinearLayout) strip.getChildAt(0);
    }

    private void knowCameraApp() {
        // Without a matching activity the camera intent cannot resolve and the strip starts
        // nothing.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Take";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Taps the add button and gives back the file that the camera is asked to write. */
    private File tapAdd() {
        // The add button is always the last child of the row.
        row.getChildAt(row.getChildCount() - 1).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is told where to write through EXTRA_OUTPUT, so that path is the file the
        // strip expects.
        return new File(output.getPath());
    }

    @Test
    public void shotBecomesAThumbnailThatOpensAndDeletes() {
        knowCameraApp();
        File file = tapAdd();
        // The shot lands in the app's own pictures folder.
        assertEquals(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        // refresh is what turns the requested shot into a thumbnail.
        strip.refresh(display);
        assertEquals(file, shown);
        assertEquals(file, strip.getLastFile());
        // One thumbnail plus the add button.
        assertEquals(2, row.getChildCount());

        row.getChildAt(0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        // A thumbnail tap opens the viewer with its index and the list of all paths.
        assertEquals(0, open.getIntExtra("index", -1));
        assertEquals(Arrays.asList(file.getPath()), open.getStringArrayListExtra("list"));

        row.getChildAt(0).performLongClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Long press asks first, and the positive button carries the delete text.
        assertEquals("删除", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, strip.getFiles().size());
        // After deleting, only the add button is left.
        assertEquals(1, row.getChildCount());
    }

    @Test
    public void tenPhotosTakeTheAddButtonAway() {
        knowCameraApp();
        View add = row.getChildAt(0);
        for (int i = 0; i < 10; i++) {
            tapAdd();
            strip.refresh(display);
        }
        assertEquals(10, strip.getFiles().size());
        // At ten photos the row holds thumbnails only, and the add button is removed.
        assertEquals(10, row.getChildCount());
        assertEquals(-1, row.indexOfChild(add));
    }

    @Test
    public void cancelledShotLeavesNoThumbnail() {
        knowCameraApp();
        // This shot is never refreshed, so it counts as cancelled.
        tapAdd();
        File good = tapAdd();
        strip.refresh(display);
        assertEquals(good, shown);
        // Only the latest requested file is used at refresh, so the cancelled one leaves no
        // thumbnail.
        assertEquals(1, strip.getFiles().size());
    }

    @Test
    public void vetoOrNoCameraAppStartsNothing() {
        // The veto is checked before the camera is looked for.
        allowed = false;
        knowCameraApp();
        row.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        allowed = true;
        // With no camera app left, the tap does nothing even when the veto allows it.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "camera.app");
        row.getChildAt(0).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
