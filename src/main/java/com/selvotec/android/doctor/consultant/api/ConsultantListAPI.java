/*
 * Sends the interaction_getList request for a ConsultantListFragment and hands the parsed
 * ConsultantListEntity back to it. getApi names the call and getClazz gives the type the response
 * is read into. On success the screen title may change before the fragment gets the data, and
 * errors go straight to the fragment's dealError.
 */
package com.selvotec.android.doctor.consultant.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.consultant.activity.ConsultantListActivity;
import com.selvotec.android.doctor.consultant.entity.ConsultantListEntity;
import com.selvotec.android.doctor.consultant.fragment.ConsultantListFragment;

import org.apache.commons.lang.StringUtils;

/**
 * Loads the doctor's consultation threads (one per adviser role); the list title, when sent, becomes
 * the screen title.
 */
public class ConsultantListAPI extends AbsAPIRequestNew<ConsultantListFragment, ConsultantListEntity> {

    public ConsultantListAPI(ConsultantListFragment reference) {
        super(reference);
    }

    @Override
    public Class<ConsultantListEntity> getClazz() {
        return ConsultantListEntity.class;
    }

    @Override
    public String getApi() {
        return "interaction_getList";
    }

    @Override
    public void onSuccess(ConsultantListFragment consultantListFragment, ConsultantListEntity consultantListEntity) {
        // The title is set only when content exists, its title is not empty, and the host is a
        // ConsultantListActivity. A detached fragment's null activity fails the instanceof test,
        // so nothing is cast. dealSuccess runs in every case.
        if (consultantListEntity.content != null && StringUtils.isNotEmpty(consultantListEntity.content.title)
                && consultantListFragment.getActivity() instanceof ConsultantListActivity) {
            ((ConsultantListActivity) consultantListFragment.getActivity()).setTitleText(consultantListEntity.content.title);
        }
        consultantListFragment.dealSuccess(consultantListEntity);
    }

    @Override
    public void onError(ConsultantListFragment consultantListFragment, int errorCode, String msg) {
        consultantListFragment.dealError(errorCode, msg);
    }
}
