/*
 * Publishes an evection for the given net id and date under the current user's space by calling
 * doctorevection_publishevection. Success reaches the PublishConsultationSetDateFragment's
 * onSuccess only while its activity is present and not finishing. An error never reaches the
 * fragment; it only shows the server message in a long toast.
 */
package com.selvotec.android.posttreatment.publishconsultation.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.publishconsultation.entity.RequestSuccessEntity;
import com.selvotec.android.posttreatment.publishconsultation.fragment.PublishConsultationSetDateFragment;

public class PublishConsultationSetDateApi extends AbsAPIRequestNew<PublishConsultationSetDateFragment, RequestSuccessEntity> {
    /**
     * Public constants for the date and netId parameter keys used in the constructor.
     */
    public static final String API_PARAMS_KEY_DATE = "date";
    public static final String API_PARAMS_KEY_NETID = "netId";


    /**
     * netId and date are sent unchanged as strings, in whatever format the caller supplies.
     */
    public PublishConsultationSetDateApi(PublishConsultationSetDateFragment mFragment, String netId, String date) {
        super(mFragment);
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        putParams(API_PARAMS_KEY_NETID, netId);
        putParams(API_PARAMS_KEY_DATE, date);
    }


    @Override
    public Class<RequestSuccessEntity> getClazz() {
        return RequestSuccessEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorevection_publishevection";
    }

    @Override
    public void onSuccess(PublishConsultationSetDateFragment fragment, RequestSuccessEntity entity) {
        if (fragment != null && fragment.getActivity() != null) {
            if (!fragment.getActivity().isFinishing()) {
                fragment.onSuccess(entity);
            }
        }
    }

    @Override
    public void onError(PublishConsultationSetDateFragment fragment, int errorCode, String msg) {
        ToastUtil.longShow(msg);
    }
}
