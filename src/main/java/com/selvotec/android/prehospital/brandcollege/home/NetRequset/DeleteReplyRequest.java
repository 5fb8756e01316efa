/*
 * Requests removal of one reply in a school for TrainingHomeListFragment, following the same
 * pattern as communication removal and parsing the reply as DeleteCommunicateEntity. Only content
 * equal to "1" counts as deleted, which refreshes the fragment and scrolls it to the top. Anything
 * else shows a retry toast.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.communication.entity.DeleteCommunicateEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

public class DeleteReplyRequest extends AbsAPIRequestNew<TrainingHomeListFragment, DeleteCommunicateEntity> {

    public DeleteReplyRequest(TrainingHomeListFragment reference, String replyId, String schoolId) {
        super(reference);
        putParams("replyId", replyId);
        putParams("schoolId", schoolId);
    }

    @Override
    public Class<DeleteCommunicateEntity> getClazz() {
        return DeleteCommunicateEntity.class;
    }

    @Override
    public String getApi() {
        return "communication_removeReply";
    }

    @Override
    public void onSuccess(TrainingHomeListFragment fragment, DeleteCommunicateEntity response) {
        // A null response or null content fails this check without throwing and leads to the
        // failure toast.
        if (response != null && response.content != null && response.content.equals("1")) {
            fragment.onRefresh();
            fragment.scrollTop();
        } else {
            ToastUtil.longShow("删除失败，请稍后重试");
        }
        // toggleOperateDialog runs after either branch, and it also runs first in onError, so
        // every outcome toggles the fragment's operate dialog.
        fragment.toggleOperateDialog();
    }

    @Override
    public void onError(TrainingHomeListFragment fragment, int errorCode, String msg) {
        fragment.toggleOperateDialog();
        ToastUtil.longShow(msg);
    }
}
