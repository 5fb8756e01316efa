/*
 * Works like the call-back request for consultation flows, but is keyed by an online
 * consultation's advisoryId and subUserId alongside the user's space id. The loading dialog is
 * dismissed on both paths. On success the fragment's callSuccess gets the same response type;
 * errors appear as a short toast rather than a long one.
 */
package com.selvotec.android.biz.familydoctor.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.familydoctor.PhoneCallFragment;
import com.selvotec.android.biz.familydoctor.entity.RequestCallResponseEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * @Description 回电接口-在线咨询
 */

public class RequestCallFromConsulationOnlineApi extends AbsAPIRequestNew<PhoneCallFragment, RequestCallResponseEntity> {

    public RequestCallFromConsulationOnlineApi(PhoneCallFragment referenceObject, String advisoryId, String subUserId) {
        super(referenceObject);
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams("advisoryId", advisoryId);
        putParams("subUserId", subUserId);

    }

    @Override
    public Class<RequestCallResponseEntity> getClazz() {
        return RequestCallResponseEntity.class;
    }

    @Override
    public String getApi() {
        return "advisory_dialPhoneNumber";
    }

    @Override
    public void onSuccess(PhoneCallFragment childFragment, RequestCallResponseEntity requestCallResponseEntity) {
        // The dialog is dismissed before the fragment callback, so it is already gone even if
        // callSuccess opens new UI or throws.
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        childFragment.callSuccess(requestCallResponseEntity);
    }

    @Override
    public void onError(PhoneCallFragment childFragment, int errorCode, String msg) {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        ToastUtil.shortShow(msg);
    }
}
