package app.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * A file of that name in the app's own pictures folder, which is made where it is missing.
     */
    public static File createPictureFile(Context context, String name) {
        // Lies under the app's external files folder, which is removed when the app is
        // uninstalled.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the path is made; the file itself is created by whoever writes to it.
        return new File(dir, name);
    }
}
