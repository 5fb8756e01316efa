/*
 * Sends one message of a given content type for a role and reports the outcome to the detail
 * fragment. A reply with content lets the fragment handle the sent message; any other reply only
 * stops the loading indicator.
 */
package com.selvotec.android.doctor.consultant.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.consultant.entity.SendConsultContentEntity;
import com.selvotec.android.doctor.consultant.fragment.ConsultantDetailFragment;
import com.selvotec.android.doctor.util.ToastUtil;

public class SendConsultContentAPI extends AbsAPIRequestNew<ConsultantDetailFragment, SendConsultContentEntity> {

    public SendConsultContentAPI(ConsultantDetailFragment reference, String role, String contentType, String content) {
        super(reference);
        putParams("role", role);
        putParams("contentType", contentType);
        putParams("content", content);
    }


    @Override
    public Class<SendConsultContentEntity> getClazz() {
        return SendConsultContentEntity.class;
    }

    @Override
    public String getApi() {
        return "interaction_sendMsg";
    }

    @Override
    public void onSuccess(ConsultantDetailFragment consultantDetailFragment, SendConsultContentEntity sendConsultContentEntity) {
        if (sendConsultContentEntity != null && sendConsultContentEntity.getContent() != null) {
            consultantDetailFragment.dealSendDataEntity();
        } else {
            // Only the loading view is hidden here; the send button and the bottom layout are left
            // unchanged.
            consultantDetailFragment.setLoadingVisible(false);
        }
    }

    @Override
    public void onError(ConsultantDetailFragment consultantListFragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
        // After a failed send the button is made clickable again so the message can be resent.
        consultantListFragment.setLoadingVisible(false);
        consultantListFragment.setButtonClickable(true);
        // Error codes 4300002, 4300004 and 4300005 hide the bottom layout; every other code shows
        // it again.
        if (errorCode != 4300002 && errorCode != 4300004 && errorCode != 4300005) {
            consultantListFragment.setLayoutBottomVisible(true);
        } else {
            consultantListFragment.setLayoutBottomVisible(false);
        }
    }
}
