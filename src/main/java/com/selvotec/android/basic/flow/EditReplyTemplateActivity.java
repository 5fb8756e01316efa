/*
 * Edits one existing quick-reply template. handleIntent stores the entity from the launching
 * intent, and getEditText supplies its value as the starting text. uploadData sends the edited
 * text with the entity's content id through the API helper. The reply arrives at
 * dealUpdateReplyTemplateSuccess or dealUpdateReplyTemplateError, and both hide the loading
 * indicator. handleIntent must run before getEditText or uploadData, because both dereference the
 * entity it stores.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.selvotec.android.basic.flow.api.UpdateReplyTemplateAPI;
import com.selvotec.android.basic.flow.entity.ReplyTemplateEntity;
import com.selvotec.android.basic.flow.entity.UpdateReplyTemplateEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * 编辑常用语
 */
public class EditReplyTemplateActivity extends AbsReplyTemplateBaseActivity {

    /**
     * Set only by handleIntent from the "entity" extra, and null if that extra was not supplied.
     */
    private ReplyTemplateEntity.ContentEntity.QuickReplyListEntity mQuickReplyListEntity;
    /**
     * Value of the reply's isSuccess field that counts as a successful update; any other value
     * takes the error branch.
     */
    public static final String IS_SUCCESS = "1";

    @Override
    protected void uploadData() {
        // Sends the content id of the template being edited together with the current text from
        // the base class's edit field.
        HelperFactory.getInstance()
                .getAPIHelper().putNewAPI(new UpdateReplyTemplateAPI(new Fragment(), this,
                        mQuickReplyListEntity.getContentId(), super.getEditTextContent()));
    }

    @Override
    protected String getActionBarText() {
        return getString(R.string.edit_common_message);
    }

    @Override
    protected String getEditText() {
        return mQuickReplyListEntity.getValue();
    }

    @Override
    protected void handleIntent() {
        mQuickReplyListEntity = (ReplyTemplateEntity.ContentEntity.QuickReplyListEntity) getIntent().getSerializableExtra("entity");
    }

    @Override
    protected int getTvRightColor() {
        return 2;
    }


    /**
     * Launches the editor with the entity under the "entity" key, which handleIntent reads back,
     * so the two keys must stay identical.
     */
    public static void startActivity(Activity activity, ReplyTemplateEntity.ContentEntity.QuickReplyListEntity entity) {
        Intent intent = new Intent(activity, EditReplyTemplateActivity.class);
        intent.putExtra("entity", entity);
        activity.startActivity(intent);
    }


    /**
     * Has three outcomes: isSuccess "1" hides loading, posts the event, toasts and finishes;
     * another flag, or a missing entity or content, hides loading and toasts an update error. It
     * returns at once if the activity is finishing.
     */
    public void dealUpdateReplyTemplateSuccess(UpdateReplyTemplateEntity entity) {
        if (this == null || isFinishing()) {
            return;
        }

        if (entity != null && entity.getContent() != null) {
            String isSuccess = entity.getContent().getIsSuccess();
            if (isSuccess.equals(IS_SUCCESS)) {
                super.hideLoading();
                // Posted before finish so subscribers hear of the change; the event carries no
                // data.
                EventBus.getDefault().post(new EditReplyTemplateSuccessEvent());
                ToastUtil.longShow(getString(R.string.ptt_edit_success));

                finish();
            } else {
                super.hideLoading();
                ToastUtil.longShow(getString(R.string.ptt_update_data_error));
            }

        } else {
            super.hideLoading();
            ToastUtil.longShow(getString(R.string.ptt_update_data_error));

        }
    }

    /**
     * Shows the message passed in unchanged as the toast text.
     */
    public void dealUpdateReplyTemplateError(int errorCode, String msg) {
        if (this == null || isFinishing()) {
            return;
        }

        super.hideLoading();
        ToastUtil.longShow(msg);
    }


}
