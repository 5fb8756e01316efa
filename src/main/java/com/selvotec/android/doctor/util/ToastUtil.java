/*
 * Shows toasts using the application context from HelperFactory, either the platform's standard
 * toast or custom layouts with an icon or a tip near the bottom. Most methods build a new Toast on
 * each call. Only showToastOnce reuses the shared static mToast, so repeated calls update one
 * toast rather than queueing several. debugShow passes its work to MainLooper.post, while the
 * other methods call the toast API on the caller's thread.
 */
package com.selvotec.android.doctor.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.libs.threads.MainLooper;

import org.apache.commons.lang.StringUtils;

public class ToastUtil {
    /**
     * Used only by showToastOnce; the local variables named mToast in other methods hide this
     * field and never touch it.
     */
    private static Toast mToast;

    public static void shortShow(String text) {
        // Null, empty or whitespace-only text shows nothing; the other String overloads of
        // shortShow and longShow follow the same rule.
        if (!StringUtils.isBlank(text)) {
            Toast.makeText(HelperFactory.getInstance().getContext(), text,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public static void shortShow(String text, int gravity, int xOffset,
                                 int yOffset) {
        if (!StringUtils.isBlank(text)) {
            Toast toast = Toast.makeText(HelperFactory.getInstance().getContext(),
                    text,
                    Toast.LENGTH_SHORT);
            // gravity takes Gravity constants, and the offsets are pixels from that anchor.
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }
    }

    public static void longShow(String text) {
        if (!StringUtils.isBlank(text)) {
            Toast.makeText(HelperFactory.getInstance().getContext(), text,
                    Toast.LENGTH_LONG)
                    .show();
        }
    }

    public static void longShow(String text, int gravity, int xOffset, int yOffset) {
        if (!StringUtils.isBlank(text)) {
            Toast toast = Toast.makeText(HelperFactory.getInstance().getContext(), text, Toast.LENGTH_LONG);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        }
    }

    public static void shortShow(int stringsId) {
        // The resource-id overloads have no blank check; a missing string resource is logged and
        // no toast is shown.
        try {
            Resources res = HelperFactory.getInstance().getContext().getResources();
            String text = res.getString(stringsId);
            Toast.makeText(HelperFactory.getInstance().getContext(), text,
                    Toast.LENGTH_SHORT).show();
        } catch (Resources.NotFoundException e) {
            UtilLog.d("shortShow: not found stringsId in strings.xml");
        }

    }

    public static void longShow(int stringsId) {
        try {
            Resources res = HelperFactory.getInstance().getContext().getResources();
            String text = res.getString(stringsId);
            Toast.makeText(HelperFactory.getInstance().getContext(), text,
                    Toast.LENGTH_LONG).show();
        } catch (Resources.NotFoundException e) {
            UtilLog.d("longShow: not found stringsId in strings.xml");
        }

    }

    public static void longShowWithImage(String str, int imageId) {
        try {
            LayoutInflater inflate = (LayoutInflater) HelperFactory.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = null;
            toastView = inflate.inflate(R.layout.common_toast_with_image, null);
            // A Toast built with new and given a view through setView shows the custom layout; it
            // is centered on screen.
            Toast mToast = new Toast(HelperFactory.getInstance().getContext());
            mToast.setView(toastView);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            TextView mTip = (TextView) toastView.findViewById(R.id.tv_tip);
            TextView mImage = (TextView) toastView.findViewById(R.id.tv_image);
            // imageId is applied as the background of the TextView that serves as the icon.
            mImage.setBackgroundResource(imageId);
            // Null or empty text leaves the layout's own tip text in place.
            if (str != null && !str.equals("")) {
                mTip.setText(str);
            }
            // This String overload uses LENGTH_SHORT; the resource-id overload below uses
            // LENGTH_LONG.
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Resources.NotFoundException e) {
            UtilLog.d("longShow: not found stringsId in strings.xml");
        }
    }

    public static void longShowWithImage(int str, int imageId) {
        try {
            LayoutInflater inflate = (LayoutInflater) HelperFactory.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = null;
            toastView = inflate.inflate(R.layout.common_toast_with_image, null);
            Toast mToast = new Toast(HelperFactory.getInstance().getContext());
            mToast.setView(toastView);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            TextView mTip = (TextView) toastView.findViewById(R.id.tv_tip);
            TextView mImage = (TextView) toastView.findViewById(R.id.tv_image);
            mImage.setBackgroundResource(imageId);
            // setText(int) resolves str as a string resource id, and an unknown id throws
            // NotFoundException, which is caught below.
            mTip.setText(str);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();
        } catch (Resources.NotFoundException e) {
            UtilLog.d("longShow: not found stringsId in strings.xml");
        }
    }

    public static void shortShowCommon(String str) {
        try {
            LayoutInflater inflate = (LayoutInflater) HelperFactory.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = null;
            toastView = inflate.inflate(R.layout.common_short_toast, null);
            Toast mToast = new Toast(HelperFactory.getInstance().getContext());
            mToast.setView(toastView);
            // Anchored at the bottom and raised 70 pixels; the three Common methods share this
            // layout and position.
            mToast.setGravity(Gravity.BOTTOM, 0, 70);
            TextView mTip = (TextView) toastView.findViewById(R.id.tv_tip);
            if (str != null && !str.equals("")) {
                mTip.setText(str);
            }
            mToast.setDuration(Toast.LENGTH_SHORT);
            mToast.show();
        } catch (Resources.NotFoundException e) {
            UtilLog.d("longShow: not found stringsId in strings.xml");
        }
    }

    /**
     * Same as shortShowCommon except that it uses LENGTH_LONG.
     */
    public static void longShowCommon(String str) {
        try {
            LayoutInflater inflate = (LayoutInflater) HelperFactory.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = null;
            toastView = inflate.inflate(R.layout.common_short_toast, null);
            Toast mToast = new Toast(HelperFactory.getInstance().getContext());
            mToast.setView(toastView);
            mToast.setGravity(Gravity.BOTTOM, 0, 70);
            TextView mTip = (TextView) toastView.findViewById(R.id.tv_tip);
            if (str != null && !str.equals("")) {
                mTip.setText(str);
            }
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();
        } catch (Resources.NotFoundException e) {
            UtilLog.d("longShow: not found stringsId in strings.xml");
        }
    }

    /**
     * Resource-id overload: str is resolved through setText(int), so a missing id is logged
     * through the catch.
     */
    public static void longShowCommon(int str) {
        try {
            LayoutInflater inflate = (LayoutInflater) HelperFactory.getInstance().getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View toastView = null;
            toastView = inflate.inflate(R.layout.common_short_toast, null);
            Toast mToast = new Toast(HelperFactory.getInstance().getContext());
            mToast.setView(toastView);
            mToast.setGravity(Gravity.BOTTOM, 0, 70);
            TextView mTip = (TextView) toastView.findViewById(R.id.tv_tip);
            mTip.setText(str);
            mToast.setDuration(Toast.LENGTH_LONG);
            mToast.show();
        } catch (Resources.NotFoundException e) {
            UtilLog.d("longShow: not found stringsId in strings.xml");
        }
    }

    /**
     * @param text
     * @Title: ToastUtil
     * @Desc: 解决toast多次弹出问题
     */

    public static void showToastOnce(String text) {
        // The first call creates the shared toast; later calls replace its text and duration, so a
        // quick series shows one updating toast.
        if (mToast == null) {
            mToast = Toast.makeText(HelperFactory.getInstance().getContext(), text, Toast.LENGTH_LONG);
        } else {
            mToast.setText(text);
            mToast.setDuration(Toast.LENGTH_LONG);
        }
        mToast.show();
    }


    // 在主线程弹出短提示
    public static void debugShow(final String text) {
        // The toast is built inside run, after posting, and the MobileDispatcher start and end
        // calls bracket that work.
        MainLooper.post(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                Toast.makeText(HelperFactory.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        });
    }

}
