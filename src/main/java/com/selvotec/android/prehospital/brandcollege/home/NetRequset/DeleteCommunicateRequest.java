/*
 * Requests removal of one communication in a school on behalf of TrainingHomeListFragment. Only a
 * response whose content equals "1" counts as deleted; the fragment then refreshes and scrolls to
 * the top. Any other response, including a null response or null content, shows a failure toast.
 * Both the success and the error path end by calling toggleOperateDialog on the fragment.
 */
package com.selvotec.android.prehospital.brandcollege.home.NetRequset;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.communication.entity.DeleteCommunicateEntity;
import com.selvotec.android.prehospital.brandcollege.home.TrainingHomeListFragment;

public class DeleteCommunicateRequest extends AbsAPIRequestNew<TrainingHomeListFragment, DeleteCommunicateEntity> {

    public DeleteCommunicateRequest(TrainingHomeListFragment reference, String communicationId, String schoolId) {
        super(reference);
        putParams("communicationId", communicationId);
        putParams("schoolId", schoolId);
    }

    @Override
    public Class<DeleteCommunicateEntity> getClazz() {
        return DeleteCommunicateEntity.class;
    }

    @Override
    public String getApi() {
        return "communication_removeCommunication";
    }

    @Override
    public void onSuccess(TrainingHomeListFragment fragment, DeleteCommunicateEntity response) {
        // The checks run left to right, so a null response or null content short-circuits to the
        // failure toast instead of throwing.
        if (response != null && response.content != null && response.content.equals("1")) {
            fragment.onRefresh();
            fragment.scrollTop();
        } else {
            ToastUtil.longShow("删除失败，请稍后重试");
        }
        fragment.toggleOperateDialog();
    }

    @Override
    public void onError(TrainingHomeListFragment fragment, int errorCode, String msg) {
        fragment.toggleOperateDialog();
        ToastUtil.longShow(msg);
    }
}
