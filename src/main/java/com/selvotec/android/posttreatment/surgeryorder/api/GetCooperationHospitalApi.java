/*
 * Loads the current user's cooperating hospitals through doctoroperation_getcooperatehospitallist
 * and hands them to EmitSurgeryCardFragment.updateUI. On success a missing hospitalList is
 * replaced by an empty list, so updateUI receives a non-null list. On error updateUI gets null
 * instead and the message is toasted. Either way the fragment's status is set to success, so a
 * failed load also ends in the success status.
 */
package com.selvotec.android.posttreatment.surgeryorder.api;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.surgeryorder.entity.CooperationHospitalListEntity;
import com.selvotec.android.posttreatment.surgeryorder.fragment.EmitSurgeryCardFragment;

import java.util.ArrayList;

/**
 * 获取合作医院列表
 */
public class GetCooperationHospitalApi extends AbsAPIRequestNew<EmitSurgeryCardFragment, CooperationHospitalListEntity> {

    public GetCooperationHospitalApi(EmitSurgeryCardFragment reference) {
        super(reference);
        putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));

    }

    @Override
    public Class<CooperationHospitalListEntity> getClazz() {
        return CooperationHospitalListEntity.class;
    }

    @Override
    public String getApi() {
        return "doctoroperation_getcooperatehospitallist";
    }

    @Override
    public void onSuccess(EmitSurgeryCardFragment reference, CooperationHospitalListEntity object) {
        // For example, a reply whose content has no hospitalList reaches updateUI with an empty
        // ArrayList.
        if (object.content.hospitalList == null) {
            object.content.hospitalList = new ArrayList<>();
        }
        reference.updateUI(object);
        reference.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(EmitSurgeryCardFragment referenceObject, int errorCode, String msg) {
        // This path hands updateUI a null argument, so updateUI has to handle null.
        referenceObject.updateUI(null);
        referenceObject.setFragmentStatus(AbsBaseFragment.FRAGMENT_STATUS_SUCCESS);
        ToastUtil.longShow(msg);
    }
}
