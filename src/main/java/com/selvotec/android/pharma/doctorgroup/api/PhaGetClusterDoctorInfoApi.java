/*
 * Loads a doctor's details in a group context, sending the given space id together with the
 * signed-in user's, and routes the result to whichever of five fragment types made the request.
 * Dispatch is by instanceof: a response with errorCode 0 goes to bindData or
 * handleGetclusterdoctorinfoSuccess on the matching type. A refused or null response calls the
 * matching error handler and toasts the server message, while PhaGetClusterDoctorInfoFragment is
 * only switched to the error state. Transport errors first set the error state on every fragment,
 * then run the same per-type handler and toast.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.entity.ClusterDoctorInfoEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaCreateDoctorGroupFragment;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaDoctorGroupSearchResultFragment;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGetClusterDoctorInfoFragment;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupAllMemberFragment;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupDetailsFragment;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class PhaGetClusterDoctorInfoApi extends AbsPhaAPIRequestNew<AbsPreBaseFragment, ClusterDoctorInfoEntity> {
    /**
     * The caller's spaceId and the signed-in user's space id go out as separate parameters, the
     * latter read from the User singleton when the request is built.
     */
    public PhaGetClusterDoctorInfoApi(AbsPreBaseFragment fragment, String spaceId) {
        super(fragment);
        putParams("spaceId", spaceId);
        putParams("curSpaceId", "" + User.getInstance().getSpaceId());
    }

    @Override
    public Class<ClusterDoctorInfoEntity> getClazz() {
        return ClusterDoctorInfoEntity.class;
    }

    @Override
    public String getApi() {
        return "doctorcluster_getclusterdoctorinfo";
    }

    @Override
    public void onSuccess(AbsPreBaseFragment fragment, ClusterDoctorInfoEntity clusterDoctorInfoEntity) {


        // Success dispatch is an else-if chain, so only the first matching type is called. The
        // error branch below uses separate if blocks and would call every type a fragment matches.
        // A fragment of any other type gets no callback on success.
        if (clusterDoctorInfoEntity != null && clusterDoctorInfoEntity.errorCode == 0) {
            if (fragment instanceof PhaGetClusterDoctorInfoFragment) {
                ((PhaGetClusterDoctorInfoFragment) fragment).bindData(clusterDoctorInfoEntity);
            } else if (fragment instanceof PhaGroupDetailsFragment) {
                ((PhaGroupDetailsFragment) fragment).handleGetclusterdoctorinfoSuccess(clusterDoctorInfoEntity);
            } else if (fragment instanceof PhaCreateDoctorGroupFragment) {
                ((PhaCreateDoctorGroupFragment) fragment).handleGetclusterdoctorinfoSuccess(clusterDoctorInfoEntity);
            } else if (fragment instanceof PhaGroupAllMemberFragment) {
                ((PhaGroupAllMemberFragment) fragment).handleGetclusterdoctorinfoSuccess(clusterDoctorInfoEntity);
            } else if (fragment instanceof PhaDoctorGroupSearchResultFragment) {
                ((PhaDoctorGroupSearchResultFragment) fragment).handleGetclusterdoctorinfoSuccess(clusterDoctorInfoEntity);
            }

        } else {
            // Only this fragment type is put into the error state on a refused response; the other
            // four rely on their own error handlers.
            if (fragment instanceof PhaGetClusterDoctorInfoFragment) {
                // 显示错误信息
                fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
            }

            if (fragment instanceof PhaGroupDetailsFragment) {
                ((PhaGroupDetailsFragment) fragment).handleGetclusterdoctorinfoError();
                // This branch is also reached when the response is null, so msg is read only
                // when there is a response.
                if (clusterDoctorInfoEntity != null) ToastUtil.longShow(clusterDoctorInfoEntity.msg);
            }

            if (fragment instanceof PhaCreateDoctorGroupFragment) {
                ((PhaCreateDoctorGroupFragment) fragment).handleGetclusterdoctorinfoError();
                if (clusterDoctorInfoEntity != null) ToastUtil.longShow(clusterDoctorInfoEntity.msg);
            }

            if (fragment instanceof PhaGroupAllMemberFragment) {
                ((PhaGroupAllMemberFragment) fragment).handleGetclusterdoctorinfoError();
                if (clusterDoctorInfoEntity != null) ToastUtil.longShow(clusterDoctorInfoEntity.msg);
            }

            if (fragment instanceof PhaDoctorGroupSearchResultFragment) {
                ((PhaDoctorGroupSearchResultFragment) fragment).handleGetclusterdoctorinfoError();
                if (clusterDoctorInfoEntity != null) ToastUtil.longShow(clusterDoctorInfoEntity.msg);
            }
        }
    }

    /**
     * Unlike the refused-response path, onError sets the error state on every fragment, including
     * the four types that then also get their own handler and a toast.
     * PhaGetClusterDoctorInfoFragment gets the state change but no toast.
     */
    @Override
    public void onError(AbsPreBaseFragment fragment, int errorCode, String msg) {
        // 显示错误信息
        fragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);

        if (fragment instanceof PhaGroupDetailsFragment) {
            ((PhaGroupDetailsFragment) fragment).handleGetclusterdoctorinfoError();
            ToastUtil.longShow(msg);
        }
        if (fragment instanceof PhaCreateDoctorGroupFragment) {
            ((PhaCreateDoctorGroupFragment) fragment).handleGetclusterdoctorinfoError();
            ToastUtil.longShow(msg);
        }

        if (fragment instanceof PhaGroupAllMemberFragment) {
            ((PhaGroupAllMemberFragment) fragment).handleGetclusterdoctorinfoError();
            ToastUtil.longShow(msg);
        }

        if (fragment instanceof PhaDoctorGroupSearchResultFragment) {
            ((PhaDoctorGroupSearchResultFragment) fragment).handleGetclusterdoctorinfoError();
            ToastUtil.longShow(msg);
        }

    }
}
