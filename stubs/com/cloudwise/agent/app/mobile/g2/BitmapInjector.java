/* Stand-in for the CloudWise monitoring agent's BitmapInjector (not served): passes each decode
 * through to the BitmapFactory call it wraps; the trailing class and method names only label the
 * call for the agent. */
package com.cloudwise.agent.app.mobile.g2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public final class BitmapInjector {

    private BitmapInjector() {
    }

    public static Bitmap decodeFile(String pathName, String className, String methodName) {
        return BitmapFactory.decodeFile(pathName);
    }

    public static Bitmap decodeFile(String pathName, BitmapFactory.Options opts, String className,
                                    String methodName) {
        return BitmapFactory.decodeFile(pathName, opts);
    }

    public static Bitmap decodeResource(Resources res, int id, String className, String methodName) {
        return BitmapFactory.decodeResource(res, id);
    }

    public static Bitmap decodeStream(InputStream is, String className, String methodName) {
        return BitmapFactory.decodeStream(is);
    }

    public static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts,
                                      String className, String methodName) {
        return BitmapFactory.decodeStream(is, outPadding, opts);
    }

    public static Bitmap decodeByteArray(byte[] data, int offset, int length, String className,
                                         String methodName) {
        return BitmapFactory.decodeByteArray(data, offset, length);
    }
}
