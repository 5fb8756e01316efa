/*
 * Lists the doctors for a patient case. init reads the case id from the host activity's intent,
 * shows the loading state and requests the list, and onRefresh sends the same request again. The
 * request is queued on the shared API helper. Its callbacks switch the fragment between the empty,
 * success and error states and hand the entries to the base list through setData.
 * ShareDoctorAdpterItem builds the rows.
 */
package com.selvotec.android.posttreatment.casefolder;

import android.os.Bundle;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

public class ShareDoctorListFragment extends AbsBaseListFragment{

    /**
     * Set once in init from the intent extra. It is null if the extra was absent, and it is passed
     * to the request without a check.
     */
    String patientCaseId;

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_listview;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.ptt_empty_share_doctor;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ShareDoctorAdpterItem();
    }

    @Override
    public void setFragmentType(int fragmentType) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Loading comes first, and initData may replace it at once with the error state when there
        // is no network.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        patientCaseId = getActivity().getIntent().getStringExtra("patientCaseId");
        initData();
    }


    private void initData() {
        // When offline, no request is made, a toast is shown and the fragment goes to the error
        // state. When online, the result arrives through the callbacks below.
        if (NetWorkUtil.isNetworkConnected()) {
            MyGetShareDoctorListAPI api = new MyGetShareDoctorListAPI(this, patientCaseId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
        } else {
            ToastUtil.longShow(R.string.no_network);
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Inner, non-static class. The callbacks update the enclosing fragment through
     * ShareDoctorListFragment.this rather than through the reference argument.
     */
    private class MyGetShareDoctorListAPI extends AbsAPIRequestNew<ShareDoctorListFragment, ShareDoctorEntity> {
        public MyGetShareDoctorListAPI(ShareDoctorListFragment reference, String patientCaseId) {
            super(reference);
            putParams("patientCaseId", patientCaseId);
        }

        @Override
        public Class<ShareDoctorEntity> getClazz() {
            return ShareDoctorEntity.class;
        }

        @Override
        public String getApi() {
            return "patientcase_getShareDoctorList";
        }

        @Override
        public void onSuccess(ShareDoctorListFragment shareDoctorListFragment, ShareDoctorEntity shareDoctorEntity) {
            // Only a null content counts as empty. A non-null list with no entries takes the
            // success path and is passed to setData.
            if (shareDoctorEntity.content == null) {
                ShareDoctorListFragment.this.setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                ShareDoctorListFragment.this.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                ShareDoctorListFragment.this.setData(shareDoctorEntity.content);
            }
        }

        @Override
        public void onError(ShareDoctorListFragment shareDoctorListFragment, int errorCode, String msg) {
            // The message is shown exactly as the request reported it.
            ShareDoctorListFragment.this.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            ToastUtil.longShow(msg);
        }
    }
}
