/*
 * Handler base that holds its target only through a WeakReference and passes each message, with
 * the target, to the subclass hook; once the target has been garbage-collected, messages are
 * dropped.
 */
package com.selvotec.android.base.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseHandler<T> extends Handler
{
    private static final String TAG = BaseHandler.class.getSimpleName();
    private WeakReference<T> mReference;

    public BaseHandler(T reference)
    {
        super();
        mReference = new WeakReference<T>(reference);
    }

    public BaseHandler(T reference, Looper looper)
    {
        super(looper);
        mReference = new WeakReference<T>(reference);
    }

    /**
     * Final so subclasses cannot skip the null checks; they implement the two-argument form
     * instead.
     */
    @Override
    public final void handleMessage(Message msg)
    {
        T reference = mReference.get();
        if (reference != null && msg != null)
        {
            handleMessage(reference, msg);
        }
    }

    protected abstract void handleMessage(T reference, Message msg);

    public static Message getMessage()
    {
        return Message.obtain();
    }
}
