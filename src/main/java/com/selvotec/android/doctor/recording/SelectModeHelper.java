/*
 * Static launchers that each take the top activity from HelperFactory and start one screen with an
 * explicit Intent, passing their inputs as extras under fixed string keys. No result comes back
 * through these calls. Because the keys are plain literals, renaming one means changing it
 * wherever the target screen reads it.
 */
package com.selvotec.android.doctor.recording;

import android.app.Activity;
import android.content.Intent;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.recording.input.InputDataActivity;
import com.selvotec.android.doctor.recording.input.InputShowDataActivity;
import com.selvotec.android.doctor.recording.photo.SelectPhotoAlbumActivity;
import com.selvotec.android.doctor.recording.voice.VoiceRecordRepairActivity;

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
        // The top activity is both the Intent's context and the caller of startActivity, so no
        // new-task flag is needed.
        Activity mActivity = HelperFactory.getInstance().getTopActivity();
        Intent mIntent = new Intent(mActivity, InputDataActivity.class);
        mIntent.putExtra("input_title", title);
        mIntent.putExtra("input_content", content);
        mIntent.putExtra("input_text_hit", hit);
        // The three-argument overload sends -1 here when adding a new entry; InputAdapterItem
        // passes the item's list position when editing an existing one.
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
        // Only the content goes to the display screen, with no title, hint or position.
        mIntent.putExtra("input_content", content);
        mActivity.startActivity(mIntent);
    }

    /**
     * 描述：跳转到输入页面（新增一条，结果以 InputCallBack 发出）.
     *
     * @param title   the title
     * @param content the content
     * @param hit     the hit
     */
    public static void gotoInput(final String title, final String content, final String hit) {
        gotoInput(title, content, hit, -1);
    }

    /**
     * 描述：跳转到选择照片页面（选好的照片以 PhotoCallBack 发出）.
     */
    public static void gotoPhoto() {
        Activity mActivity = HelperFactory.getInstance().getTopActivity();
        // No extras are sent; the album screen starts with nothing preset.
        Intent mIntent = new Intent(mActivity, SelectPhotoAlbumActivity.class);
        mActivity.startActivity(mIntent);
    }

    /**
     * 描述：跳转到录音页面（录好的语音以 VoiceCallBack 发出）.
     *
     * @param title the title
     */
    public static void gotoVoice(final String title) {
        Activity mActivity = HelperFactory.getInstance().getTopActivity();
        Intent mIntent = new Intent(mActivity, VoiceRecordRepairActivity.class);
        // The title is the only extra sent to the recording screen.
        mIntent.putExtra("voice_title", title);
        mActivity.startActivity(mIntent);
    }
}
