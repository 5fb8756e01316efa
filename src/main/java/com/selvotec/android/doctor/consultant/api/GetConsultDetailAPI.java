/*
 * Requests a consultation's detail for a role and passes the parsed entity to the detail fragment.
 * If the call fails or returns no content, the fragment is put into its error state instead.
 */
package com.selvotec.android.doctor.consultant.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.consultant.entity.ConsultDetailEntity;
import com.selvotec.android.doctor.consultant.fragment.ConsultantDetailFragment;
import com.selvotec.android.doctor.util.ToastUtil;

import org.apache.commons.lang.StringUtils;
import com.selvotec.android.base.activity.AbsBaseFragment;

public class GetConsultDetailAPI extends AbsAPIRequestNew<ConsultantDetailFragment, ConsultDetailEntity> {

    public GetConsultDetailAPI(ConsultantDetailFragment reference, String role, String lastMsgId) {
        super(reference);
        putParams("role", role);
        // isNotEmpty skips both null and "", so without a last message id only role is sent.
        if (StringUtils.isNotEmpty(lastMsgId)) {
            putParams("lastMsgId", lastMsgId);
        }
    }


    @Override
    public Class<ConsultDetailEntity> getClazz() {
        return ConsultDetailEntity.class;
    }

    @Override
    public String getApi() {
        return "interaction_getDetail";
    }

    @Override
    public void onSuccess(ConsultantDetailFragment consultantDetailFragment, ConsultDetailEntity consultDetailEntity) {
        // A successful response without a content body is handled like a failure.
        if (consultDetailEntity != null && consultDetailEntity.getContent() != null) {
            consultantDetailFragment.dealData(consultDetailEntity);
        } else {
            consultantDetailFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    public void onError(ConsultantDetailFragment consultantDetailFragment, int errorCode, String msg) {
        // The server's message is shown to the user before the screen switches to the error state.
        ToastUtil.longShow(msg);
        consultantDetailFragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
