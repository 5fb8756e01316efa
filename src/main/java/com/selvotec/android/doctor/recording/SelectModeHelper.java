package com.selvotec.android.doctor.recording;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.input.InputDataActivity;
import com.selvotec.android.doctor.recording.input.InputShowDataActivity;

/**
 * Static helpers that start input activities from whatever activity is currently on top.
 */
public final class SelectModeHelper {

    /**
     * 描述：跳转到输入页面.
     *
     * @param title    the title
     * @param content  the content
     * @param hit      the hit
     * @param postiton the postiton
     */
    public static void gotoInput(final String title, final String content, final String hit, final int postiton) {
        Activity mActivity = HelperFactory.getInstance().getTopActivity();
        Intent mIntent = new Intent(mActivity, InputDataActivity.class);
        mIntent.putExtra("input_title", title);
        mIntent.putExtra("input_content", content);
        mIntent.putExtra("input_text_hit", hit);
        mIntent.putExtra("input_callback_position", postiton);
        mActivity.startActivity(mIntent);
    }

    /**
     * 描述：跳转到展示页面.
     *
     * @param content the content
     */
    public static void gotoInputShow(final String content) {
        Activity mActivity = HelperFactory.getInstance().getTopActivity();
        Intent mIntent = new Intent(mActivity, InputShowDataActivity.class);
        mIntent.putExtra("input_content", content);
        mActivity.startActivity(mIntent);
    }
}
