/*
 * Loads a doctor cluster's details by id into the group details fragment. The id goes in a local
 * map that getParams returns, rather than through putParams. An errorCode of 0 with content hands
 * the entity to the fragment and marks it successful, calling cancleButton first when the member
 * list is empty. A nonzero code or a transport error logs, shows msg as a toast and sets the error
 * status.
 */
package com.selvotec.android.pharma.doctorgroup.api;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.entity.DoctorClusterInfoEntity;
import com.selvotec.android.pharma.doctorgroup.fragment.PhaGroupDetailsFragment;

import java.util.HashMap;
import java.util.Map;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

public class GetDoctorClusterInfoByIdApi extends AbsPhaAPIRequestNew<PhaGroupDetailsFragment, DoctorClusterInfoEntity> {
    HashMap<String, String> mParams;
    private String clusterId;

    public GetDoctorClusterInfoByIdApi(PhaGroupDetailsFragment reference, String clusterId) {
        super(reference);
        this.clusterId = clusterId;
        mParams = new HashMap<String, String>();
        mParams.put("clusterId", clusterId);
    }

    @Override
    public Class<DoctorClusterInfoEntity> getClazz() {
        return DoctorClusterInfoEntity.class;
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getApi() {
        return "doctorcluster_getdoctorclusterinfo";
    }

    @Override
    public void onSuccess(PhaGroupDetailsFragment phaGroupDetailsFragment, DoctorClusterInfoEntity infoEntity) {
        // errorCode 0 with null content does nothing: no data is set and the status does not
        // change.
        if (infoEntity.errorCode == 0) {
            if (infoEntity != null && infoEntity.content != null) {
                // An empty member list, size 0, calls cancleButton before setData. A list of three
                // members goes straight to setData.
                if (infoEntity.content.memberList.size() <= 0) {
                    //没有成员时取消按钮
                    phaGroupDetailsFragment.cancleButton();
                }
                phaGroupDetailsFragment.setData(infoEntity);
                // The status becomes success only after the data is set.
                phaGroupDetailsFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_SUCCESS);
            }
        } else {
            UtilLog.e("获取团队详情失败:" + infoEntity.msg);
            ToastUtil.longShow(infoEntity.msg);
            phaGroupDetailsFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
        }

    }

    @Override
    public void onError(PhaGroupDetailsFragment phaGroupDetailsFragment, int errorCode, String msg) {
        UtilLog.e("获取团队详情失败,errorCode:" + errorCode + ",msg:" + msg);
        ToastUtil.longShow(msg);
        // A transport error is handled the same way as a nonzero errorCode in the reply.
        phaGroupDetailsFragment.setFragmentStatus(AbsPreBaseFragment.FRAGMENT_STATUS_ERROR);
    }
}
