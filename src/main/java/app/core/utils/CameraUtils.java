/*
 * Starts the system image-capture activity from a fragment or an activity, so the result comes
 * back to that caller's onActivityResult under the given request code. When a file is passed, its
 * file URI goes in as the output extra so the camera writes the full picture there; with null the
 * extra is left out. Both overloads take the same steps and differ only in which object resolves
 * the intent and starts it.
 */
package app.core.utils;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

public class CameraUtils {
    public static void takeCamera(Fragment fragment, File uriFile, int requestCode){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera is started only when some app can take the picture; with none, nothing
        // starts.
        if (takePictureIntent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            if (uriFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(uriFile));
            }
            fragment.startActivityForResult(takePictureIntent, requestCode);
        }
    }

    public static void takeCamera(AppCompatActivity activity, File uriFile, int requestCode){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            if (uriFile != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(uriFile));
            }
            // Same check and launch as the fragment form, but the activity resolves the intent and
            // receives the result.
            activity.startActivityForResult(takePictureIntent, requestCode);
        }
    }
}
