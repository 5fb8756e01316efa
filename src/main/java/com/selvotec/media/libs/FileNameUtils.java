/*
 * Builds a timestamped .mp4 path under DCIM/Record on external storage, making the folder if
 * needed but not the file, or returns null when external storage isn't mounted.
 */
package com.selvotec.media.libs;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileNameUtils {

    public static File newVideoFile()
    {
        File file = null;

        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            return file;

        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File recordDir = new File(dcimDir, "Record");
        if (!recordDir.exists())
            recordDir.mkdirs();

        // Resolution is one second, so two calls within the same second give the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String name = "VID_" + timeStamp + ".mp4";
        file = new File(recordDir, name);
        return file;
    }

}
