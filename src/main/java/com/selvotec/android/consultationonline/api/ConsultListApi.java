/*
 * Requests one page of the online consultation list through advisory_getAdvisoryList, sending
 * pageId as given, and passes the result to the list fragment's requestSuccess or requestFail.
 * Replies are ignored once the fragment is null, has no activity or its activity is finishing, so
 * a late response never touches a closed page.
 */
package com.selvotec.android.consultationonline.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.consultationonline.entity.ConsultListEntity;
import com.selvotec.android.consultationonline.fragment.ConsultationOnlineListFragment;

/**
 * 在线咨询单列表, 按页取
 */
public class ConsultListApi extends AbsAPIRequestNew<ConsultationOnlineListFragment, ConsultListEntity> {
    public ConsultListApi(ConsultationOnlineListFragment fragment, String pageId) {
        super(fragment);
        // Only pageId is sent; which page it names is up to the caller.
        putParams("pageId", pageId);
    }

    @Override
    public Class<ConsultListEntity> getClazz() {
        return ConsultListEntity.class;
    }

    @Override
    public String getApi() {
        return "advisory_getAdvisoryList";
    }

    @Override
    public void onSuccess(ConsultationOnlineListFragment fragment, ConsultListEntity entity) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.requestSuccess(entity);
        }
    }

    @Override
    public void onError(ConsultationOnlineListFragment fragment, int errorCode, String msg) {
        if (fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.requestFail(errorCode, msg);
        }
    }
}
