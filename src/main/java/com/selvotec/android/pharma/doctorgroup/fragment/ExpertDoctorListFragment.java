/*
 * Shows the current user's expert doctor teams in a pull-to-refresh list, loaded in a single API
 * request keyed on the user's space id. Resuming the fragment or pulling to refresh checks
 * connectivity first and then calls loadData, while onFresh calls loadData directly. The inner
 * MyApi request's callbacks fill the list and switch the fragment to empty, success or error
 * status. Tapping a row opens the team detail screen for that row's team id. Next-page loading
 * does nothing, so the whole list comes from one response.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorDetailActivity;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorListActivity;
import com.selvotec.android.pharma.doctorgroup.adapter.ExpertDoctorListItem;
import com.selvotec.android.pharma.doctorgroup.entity.ExportDoctorListEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;

public class ExpertDoctorListFragment extends AbsPreBasePullListFragment {
    /**
     * Host activity, null until init runs; list items and the detail launch both receive it.
     */
    private ExpertDoctorListActivity mActivity;

    @Override
    protected void onFresh() {
        loadData();
    }

    @Override
    protected void onNextPage() {

    }

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            loadData();
        }
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.export_doctor_list_footer_line_view;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ExpertDoctorListItem(mActivity);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_manage_questionnaire;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mActivity = (ExpertDoctorListActivity) getActivity();
    }

    private void loadData() {
        // Each call queues a fresh MyApi through the shared API helper; the outcome arrives later
        // in MyApi.onSuccess or onError.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new MyApi(this));
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        UmengUtil.umengClick(getActivity(), "mydoctorteamlistclick");
        // Rows past the data size are ignored. For example, with 3 teams the footer row sits at
        // position 3, fails 3 > 3, and opens nothing.
        if (getData() != null && getData().size() > position) {
            // The cast holds because onSuccess stores doctorTeamList items through setData.
            ExportDoctorListEntity.ContentEntity.DoctorTeamListEntity entity = (ExportDoctorListEntity.ContentEntity.DoctorTeamListEntity) getData().get(position);
            ExpertDoctorDetailActivity.startActivity(mActivity, entity.teamId);
        }
    }

    /**
     * Bound to the fragment reference, so callbacks receive the fragment that queued the request.
     */
    class MyApi extends AbsAPIRequestNew<ExpertDoctorListFragment, ExportDoctorListEntity> {

        public MyApi(ExpertDoctorListFragment reference) {
            super(reference);
            // The space id is read when the request is built, so each load uses the current user's
            // value.
            putParams("spaceId", String.valueOf(User.getInstance().getSpaceId()));
        }

        @Override
        public Class<ExportDoctorListEntity> getClazz() {
            return ExportDoctorListEntity.class;
        }

        @Override
        public String getApi() {
            return "doctorteam_getMyDoctorTeamListBySpaceId";
        }

        @Override
        public void onSuccess(ExpertDoctorListFragment expertDoctorListFragment, ExportDoctorListEntity entity) {
            // A null content, a null list and an empty list all end in the empty status.
            if (entity.content == null || entity.content.doctorTeamList == null || entity.content.doctorTeamList.size() == 0) {
                // pullDone() is called on this path as well, like the success and error paths.
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                setData(entity.content.doctorTeamList);
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        }

        @Override
        public void onError(ExpertDoctorListFragment expertDoctorListFragment, int errorCode, String msg) {
            // Stops the pull indicator before the shared error handling shows the failure.
            pullDone();
            expertDoctorListFragment.defaultErrorHandle(errorCode, msg);
        }

    }
}
