/*
 * Turns a tap on a notice into navigation, using the scheme's type and params. A comment scheme
 * opens the patient vote detail screen with its comment id, and a follow-up task is routed by its
 * app URL. Any other type shows an upgrade toast.
 */
package com.selvotec.android.flow.util;

import android.app.Activity;

import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.BaseFlowNoticeEntity;
import com.selvotec.android.posttreatment.doctorbrand.comment.activity.PatientVoteDetailActivity;
import com.selvotec.libs.router.Router;

public class NoticeClickHelper {

    private Activity activity;
    private BaseFlowNoticeEntity.NoticeData.Scheme scheme;

    private static final String COMMENT_TYPE = "CommentType";
    private static final String FOLLOW_UP_PLAN_TASK = "commonType001";

    public NoticeClickHelper(Activity activity, BaseFlowNoticeEntity.NoticeData.Scheme scheme) {
        this.activity = activity;
        this.scheme = scheme;
    }

    public void onNoticeClick() {
        // Without params nothing happens, even for a known type.
        if (scheme.params == null) {
            return;
        }
        // scheme.type must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (scheme.type) {
            case COMMENT_TYPE:
                gotoComment();
                break;
            case FOLLOW_UP_PLAN_TASK:
                // Routes to params.appUrl and passes -1 as the second argument.
                Router.go(activity, -1, scheme.params.appUrl);
                break;
            default:
                ToastUtil.longShow("不支持此项功能，请升级到最新客户端！");
                break;
        }
    }

    private void gotoComment() {
        String commentId = scheme.params.commentId;
        PatientVoteDetailActivity.startActivity(activity, commentId);
    }

}
