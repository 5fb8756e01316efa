/*
 * Requests the list of cooperation doctors and hands it to MyExpertTeamIntroduceFragment, which
 * picks the next page from it through decideToWhichPage. The reference is typed as the general
 * AbsPreBaseFragment, so fragments of any other type get no success handling. On failure the
 * introduce fragment's wait dialog is dismissed before the shared defaultErrorHandle runs.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.pharma.doctorgroup.fragment.MyExpertTeamIntroduceFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.casediscuss.CooperationDoctorEntity;

public class LoadDrDataRequestApi extends AbsAPIRequestNew<AbsPreBaseFragment, CooperationDoctorEntity>
{

    public LoadDrDataRequestApi(AbsPreBaseFragment reference) {
        super(reference);
    }

    @Override
    public Class<CooperationDoctorEntity> getClazz() {
        return CooperationDoctorEntity.class;
    }

    @Override
    public String getApi() {
        return "patientcasediscussion_getCooperationDoctorList";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment caseDiscussFragment, CooperationDoctorEntity cooperationDoctorEntity) {
        // A fragment no longer attached to an activity ignores the result and does not navigate.
        if (caseDiscussFragment.getActivity() != null) {
            if (caseDiscussFragment instanceof MyExpertTeamIntroduceFragment) {
                ((MyExpertTeamIntroduceFragment)caseDiscussFragment).decideToWhichPage(cooperationDoctorEntity);
            }
        }
    }

    @Override
    public void onError(AbsPreBaseFragment caseDiscussFragment, int errorCode, String msg) {
        //这里显示错误信息


        if (caseDiscussFragment instanceof MyExpertTeamIntroduceFragment) {
            ((MyExpertTeamIntroduceFragment) caseDiscussFragment).waitDialog.dismissDialog();
        }

        caseDiscussFragment.defaultErrorHandle(errorCode, msg);
    }


}
