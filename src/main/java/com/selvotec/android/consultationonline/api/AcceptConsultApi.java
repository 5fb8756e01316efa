/*
 * Sends advisory_acceptAdvisory with one consultation id and reports the outcome to the
 * FootFragment that made the request. Both callbacks are dropped when the fragment is null, has no
 * activity or its activity is finishing, so acceptConsultSuccess and acceptConsultFail run only on
 * a live page.
 */
package com.selvotec.android.consultationonline.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.consultationonline.entity.AcceptConsultEntity;
import com.selvotec.android.consultationonline.fragment.FootFragment;

/**
 * 接受咨询单
 */
public class AcceptConsultApi extends AbsAPIRequestNew<FootFragment, AcceptConsultEntity> {
    public AcceptConsultApi(FootFragment fragment, String advisoryId) {
        super(fragment);
        putParams("advisoryId", advisoryId);
    }

    @Override
    public Class<AcceptConsultEntity> getClazz() {
        return AcceptConsultEntity.class;
    }

    @Override
    public String getApi() {
        return "advisory_acceptAdvisory";
    }

    @Override
    public void onSuccess(FootFragment fragment, AcceptConsultEntity entity) {
        // The null checks come before isFinishing, so a detached fragment never causes a
        // NullPointerException here.
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.acceptConsultSuccess(entity);
        }
    }

    @Override
    public void onError(FootFragment fragment, int errorCode, String msg) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.acceptConsultFail(errorCode, msg);
        }
    }
}
