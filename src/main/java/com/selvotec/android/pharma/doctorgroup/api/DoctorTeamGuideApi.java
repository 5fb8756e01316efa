/*
 * Loads the team guide content for the current user's space and hands it to the intro fragment. A
 * reply with content sets the fragment's data and then marks it successful. A missing fragment,
 * body or content is ignored, leaving the status as it was. A transport error is logged and sets
 * the error status only if the fragment is non-null.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorTeamGuideEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.MyExpertTeamIntroduceFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class DoctorTeamGuideApi extends AbsAPIRequestNew<MyExpertTeamIntroduceFragment, DoctorTeamGuideEntity> {
    public DoctorTeamGuideApi(MyExpertTeamIntroduceFragment mFragment) {
        super(mFragment);
        putParams("spaceId", "" + User.getInstance().getSpaceId());
    }

    @Override
    public Class<DoctorTeamGuideEntity> getClazz() {
        return DoctorTeamGuideEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorteam_doctorTeamGuide";
    }

    @Override
    public void onSuccess(MyExpertTeamIntroduceFragment mFragment, DoctorTeamGuideEntity mData) {
        if (mFragment == null || mData == null || mData.content == null) return;
        mFragment.setData(mData.content);
        mFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
    }

    @Override
    public void onError(MyExpertTeamIntroduceFragment mFragment, int errorCode, String msg) {
        UtilLog.e("获取我的医生团队列表失败,失败信息:errorCode:" + errorCode + ",errorMsg:" + msg);
        if (mFragment != null)
            mFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
