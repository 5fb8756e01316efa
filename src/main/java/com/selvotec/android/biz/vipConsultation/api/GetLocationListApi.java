package com.selvotec.android.biz.vipConsultation.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.vipConsultation.SelectTimeFragment;
import com.selvotec.android.biz.vipConsultation.entity.DoctorLocationAndTimeInfoEntity;

/**
 * Loads the bookable locations and times for one date id from
 * "consultation_getCanOrderLocationAndTime" for a SelectTimeFragment, and the constructor adds
 * that id as a parameter. Both outcomes dismiss the shared LoadingDialog and call
 * setDeleteTimeBtnEnable on the fragment. As a result, neither path leaves the loading dialog open
 * or skips the button call.
 */
public class GetLocationListApi extends AbsAPIRequestNew<SelectTimeFragment, DoctorLocationAndTimeInfoEntity> {

    private final String DATE_ID = "dateId";

    public GetLocationListApi(SelectTimeFragment reference, String dateId) {
        super(reference);
        putParams(DATE_ID, dateId);
    }

    @Override
    public Class<DoctorLocationAndTimeInfoEntity> getClazz() {
        return DoctorLocationAndTimeInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "consultation_getCanOrderLocationAndTime";
    }

    @Override
    public void onSuccess(SelectTimeFragment fragment, DoctorLocationAndTimeInfoEntity data) {
        // The list data is bound before the status is set to success, so the fragment already
        // holds the entity when it changes state.
        fragment.initListDateFromApi(data);
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        fragment.setDeleteTimeBtnEnable();
    }

    @Override
    public void onError(SelectTimeFragment fragment, int errorCode, String errMsg) {
        fragment.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_ERROR);
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        fragment.setDeleteTimeBtnEnable();
    }
}
