/*
 * List fragment that shows every member of one doctor team in ExpertAllDoctorItem rows. init and
 * onRefresh both call loadData, which either sets the error status when there is no network or
 * queues an ExpertAllDoctorApi request carrying the teamId from the host activity's intent. The
 * request's success callback hands content.memberList to the list and sets the success status; a
 * null response sets the empty status, and errors go to defaultErrorHandle.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertAllDoctorActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.ExpertAllDoctorItem;
import com.selvotec.android.pharma.doctorgroup.entity.ExportAllDoctorEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;

public class ExpertAllDoctorFragment extends AbsPreBaseListFragment {
    private ExpertAllDoctorActivity mActivity;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_doctor_cooperation_list;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ExpertAllDoctorItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The cast requires this fragment to be hosted by ExpertAllDoctorActivity; mActivity has
        // to be set before loadData, because the request's constructor reads the intent through
        // it.
        mActivity = (ExpertAllDoctorActivity) getActivity();
        loadData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    private void loadData() {
        // Without a connection no request is sent; the toast and the error status are the only
        // outcome.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new ExpertAllDoctorApi(this));
    }

    private void parseData(ExportAllDoctorEntity exportAllDoctorEntity) {
        setData(exportAllDoctorEntity.content.memberList);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Inner rather than static, so its callbacks can use mActivity, setFragmentStatus and
     * parseData of the enclosing fragment.
     */
    private class ExpertAllDoctorApi extends AbsAPIRequestNew<ExpertAllDoctorFragment, ExportAllDoctorEntity> {
        public ExpertAllDoctorApi(ExpertAllDoctorFragment expertAllDoctorFragment) {
            super(expertAllDoctorFragment);
            putParams("teamId", mActivity.getIntent().getStringExtra("teamId"));
        }

        @Override
        public Class getClazz() {
            return ExportAllDoctorEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorteam_getDoctorTeamMembersByTeamId";
        }

        @Override
        public void onSuccess(ExpertAllDoctorFragment expertAllDoctorFragment, ExportAllDoctorEntity exportAllDoctorEntity) {
            // A null entity shows the empty state; otherwise parseData hands content.memberList to
            // the list and marks success.
            if(exportAllDoctorEntity == null){
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }else {
                parseData(exportAllDoctorEntity);
            }
        }

        @Override
        public void onError(ExpertAllDoctorFragment expertAllDoctorFragment, int errorCode, String msg) {
            expertAllDoctorFragment.defaultErrorHandle(errorCode,msg);
        }
    }
}
