/*
 * Fetches cooperation doctors and groups in one request and binds them into
 * PhaGetCooperationAndClusterlistFragment. The reference is the general AbsPreBaseFragment type,
 * so only that fragment receives data. Any fragment is put into the error state when the response
 * is null or carries a non-zero errorCode. Responses that arrive after the fragment has lost its
 * activity are dropped.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.pharma.doctorgroup.entity.PhaGetCooperationAndClusterlistEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGetCooperationAndClusterlistFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class PhaGetCooperationAndClusterlistApi extends AbsPhaAPIRequestNew<AbsPreBaseFragment, PhaGetCooperationAndClusterlistEntity> {
    public PhaGetCooperationAndClusterlistApi(AbsPreBaseFragment reference) {
        super(reference);
    }

    @Override
    public Class<PhaGetCooperationAndClusterlistEntity> getClazz() {
        return PhaGetCooperationAndClusterlistEntity.class;
    }

    @Override
    public String getApi() {
        return "patientcasediscussion_getCooperationAndClusterList";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment absBaseFragment, PhaGetCooperationAndClusterlistEntity listEntity) {
        if (absBaseFragment != null && absBaseFragment.getActivity() != null) {
            if (listEntity != null && listEntity.errorCode == 0) {
                // A successful response for any other fragment type changes nothing, not even its
                // status.
                if (absBaseFragment instanceof PhaGetCooperationAndClusterlistFragment) {
                    ((PhaGetCooperationAndClusterlistFragment) absBaseFragment).bindData(listEntity);
                }
            } else {
                absBaseFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
            }
        }
    }

    @Override
    public void onError(AbsPreBaseFragment absBaseFragment, int errorCode, String msg) {

    }
}
