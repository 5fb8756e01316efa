/*
 * Asks for a call-back on a consultation flow, sending the user's space id with the flowId and
 * baseFlowId passed in. The shared loading dialog is dismissed first on both paths. On success the
 * fragment's callSuccess gets the response; on failure the server message is shown as a long
 * toast.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.familydoctor.PhoneCallFragment;
import com.selvotec.android.biz.familydoctor.entity.RequestCallResponseEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 请求回电接口
 */

public class RequestCallApi extends AbsAPIRequestNew<PhoneCallFragment, RequestCallResponseEntity> {

    public RequestCallApi(PhoneCallFragment referenceObject,String flowId,String baseFlowId) {
        super(referenceObject);
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("flowId", flowId);
        putParams("baseFlowId", baseFlowId);

    }

    @Override
    public Class<RequestCallResponseEntity> getClazz() {
        return RequestCallResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorfamilydoctor_applydialback";
    }

    @Override
    public void onSuccess(PhoneCallFragment childFragment, RequestCallResponseEntity requestCallResponseEntity) {
        // dismissAllowingStateLoss lets the dialog close even after the host has saved its state,
        // so the spinner does not stay up after a late response.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        childFragment.callSuccess(requestCallResponseEntity);
    }

    @Override
    public void onError(PhoneCallFragment childFragment, int errorCode, String msg) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        ToastUtil.longShow(msg);
    }
}
