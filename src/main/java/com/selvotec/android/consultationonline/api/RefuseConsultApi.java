/*
 * Sends advisory_refuseAdvisory with the consultation id and the refusal reason, then routes the
 * reply to FootFragment's refuseConsultSuccess or refuseConsultFail. It uses the same fragment
 * type as the accept request and, like it, drops both replies when the fragment is null, detached
 * or its activity is finishing.
 */
package com.selvotec.android.consultationonline.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.consultationonline.entity.RefuseConsultEntity;
import com.selvotec.android.consultationonline.fragment.FootFragment;

/**
 * 拒绝咨询单, reason 为以"、"连接的拒单原因
 */
public class RefuseConsultApi extends AbsAPIRequestNew<FootFragment, RefuseConsultEntity> {
    public RefuseConsultApi(FootFragment fragment, String advisoryId, String reason) {
        super(fragment);
        putParams("advisoryId", advisoryId);
        // The reason is sent exactly as the caller joined it; nothing here splits or trims it.
        putParams("reason", reason);
    }

    @Override
    public Class<RefuseConsultEntity> getClazz() {
        return RefuseConsultEntity.class;
    }

    @Override
    public String getApi() {
        return "advisory_refuseAdvisory";
    }

    @Override
    public void onSuccess(FootFragment fragment, RefuseConsultEntity entity) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.refuseConsultSuccess(entity);
        }
    }

    @Override
    public void onError(FootFragment fragment, int errorCode, String msg) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.refuseConsultFail(errorCode, msg);
        }
    }
}
