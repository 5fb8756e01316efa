/*
 * Specializes the reply-template editor for creating a new template: the editor starts empty with
 * submit disabled, and submit sends the trimmed text as an AddReplyTemplateAPI request. The two
 * deal methods handle the request's outcome, and each hides the loading dialog that the base class
 * showed. Only a response whose isSuccess is "1" posts AddReplyTemplateSuccessEvent on the default
 * EventBus and closes the screen.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.basic.flow.api.AddReplyTemplateAPI;
import com.selvotec.android.basic.flow.entity.AddReplyTemplateEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

public class AddReplyTemplateActivity extends AbsReplyTemplateBaseActivity {
    /**
     * Compared with equals against the response's isSuccess string; any other value, or a missing
     * entity or content, shows the add-error toast and keeps the screen open.
     */
    public static final String IS_SUCCESS = "1";

    @Override
    protected String getActionBarText() {
        return getString(R.string.add_common_message);
    }

    @Override
    protected String getEditText() {
        return null;
    }

    @Override
    protected void handleIntent() {

    }

    @Override
    protected int getTvRightColor() {
        // 初始状态都是灰色的
        return GRAY;
    }

    @Override
    protected void uploadData() {
        HelperFactory.getInstance().getAPIHelper()
                .putNewAPI(new AddReplyTemplateAPI(new Fragment(), this, super.getEditTextContent()));
    }


    public void dealAddReplyTemplateSuccess(AddReplyTemplateEntity entity) {
        // Skipped once the activity is finishing, so a late response does not toast over a closing
        // screen.
        if (this != null && !this.isFinishing()) {
            if (entity != null && entity.getContent() != null) {
                if (entity.getContent().getIsSuccess().equals(IS_SUCCESS)) {
                    super.hideLoading();
                    EventBus.getDefault().post(new AddReplyTemplateSuccessEvent());
                    ToastUtil.longShow(getString(R.string.ptt_add_reply_template_success));
                    finish();
                } else {
                    super.hideLoading();
                    ToastUtil.longShow(getString(R.string.ptt_add_reply_template_error));
                }
            } else {
                super.hideLoading();
                ToastUtil.longShow(getString(R.string.ptt_add_reply_template_error));
            }
        }
    }

    public void dealAddReplyTemplateError(int errorCode, String msg) {
        if (this != null && !this.isFinishing()) {
            super.hideLoading();
            ToastUtil.longShow(msg);
        }
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AddReplyTemplateActivity.class);
        activity.startActivity(intent);
    }

}
