/*
 * Loads a consultation's detail and its message records through advisory_getAdvisoryDetail,
 * sending advisoryId and lastPostId, and passes the entity or error to the fragment. Both
 * callbacks first check that the fragment and its activity exist and the activity is not
 * finishing, so a response arriving after the page closed is dropped.
 */
package com.selvotec.android.consultationonline.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.consultationonline.entity.ConsultationFlowEntity;
import com.selvotec.android.consultationonline.fragment.ConsultationListFlowFragment;

/**
 * 咨询单详情和交流记录, 从 lastPostId 之后取
 */
public class ConsultationFlowApi extends AbsAPIRequestNew<ConsultationListFlowFragment, ConsultationFlowEntity> {
    public ConsultationFlowApi(ConsultationListFlowFragment fragment, String advisoryId, String lastPostId) {
        super(fragment);
        putParams("advisoryId", advisoryId);
        putParams("lastPostId", lastPostId);
    }

    @Override
    public Class<ConsultationFlowEntity> getClazz() {
        return ConsultationFlowEntity.class;
    }

    @Override
    public String getApi() {
        return "advisory_getAdvisoryDetail";
    }

    @Override
    public void onSuccess(ConsultationListFlowFragment fragment, ConsultationFlowEntity entity) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // This is the fragment's own onSuccess, not this request's method of the same name;
            // the same holds for onError below.
            fragment.onSuccess(entity);
        }
    }

    @Override
    public void onError(ConsultationListFlowFragment fragment, int errorCode, String msg) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.onError(errorCode, msg);
        }
    }
}
