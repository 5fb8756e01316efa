/*
 * Runs work on the Android main thread by posting runnables to one shared Handler, which is
 * created when the class loads.
 */
package com.selvotec.libs.threads;

import android.os.Handler;
import android.os.Looper;

public class MainLooper
{
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MainLooper()
    {

    }

    public static void post(Runnable r)
    {
        mMainHandler.post(r);
    }
}
