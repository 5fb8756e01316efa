/*
 * Lists colleges in a pull-to-refresh list and reacts to a tap on one. init reads the launcher's
 * request code and queues a college list request through the shared API helper. initDate then
 * fills collegesList and the adapter. When the request code is 4096, a tap returns the chosen
 * college to the caller. Otherwise it asks GetRoleApi for the user's role in that college and
 * opens the screen for that role. Without a network, loading shows a toast and the error state
 * instead of sending a request.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBasePullListFragment;
import com.selvotec.android.prehospital.brandcollege.adapteritem.SelectCollegeListAdapterItem;
import com.selvotec.android.prehospital.brandcollege.api.GetCollegeListByIdApi;
import com.selvotec.android.prehospital.brandcollege.api.GetRoleApi;
import com.selvotec.android.prehospital.brandcollege.entity.RoleEntity;
import com.selvotec.android.prehospital.brandcollege.entity.SelecteCollegeListResponseEntity;

import java.util.ArrayList;
import java.util.List;

public class SelecteCollegeListFragment extends AbsPreBasePullListFragment {

    /**
     * Backs the adapter and is indexed by the clicked position, so it must hold the shown items in
     * the same order.
     */
    private List<SelecteCollegeListResponseEntity.ContentEntity> collegesList = new ArrayList<>();
    /**
     * Request code from the launching intent, or -1 when the launcher sent none.
     */
    private int FromWhere;

    @Override
    protected int getMode() {
        return 4;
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
        return new SelectCollegeListAdapterItem();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int itemViewType) {
        return new SelectCollegeListAdapterItem();
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 1;
    }

    @Override
    protected int getAbsItemViewType(int i) {
        return 0;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        FromWhere = getActivity().getIntent().getIntExtra("requestCode", -1);
        setListDividerHeight(0);
        ((ListView) contentView).setSelector(getResources().getDrawable(R.color.pre_color_00000000));
        ((ListView) contentView).setBackgroundColor(getResources().getColor(R.color.pre_color_F0F0F0));
        loadData();

    }

    private void loadData() {

        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            //请求学院列表
            GetCollegeListByIdApi getCollegeListByIdApi = new GetCollegeListByIdApi(this);
            // Only queues the request; the list changes when initDate is called with the response.
            HelperFactory.getInstance().getAPIHelper().putNewAPI(getCollegeListByIdApi);
        }

    }

    @Override
    public void setFragmentType(int i) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {
        super.onEmptyLayoutInit(emptyLayout);
        // The empty layout must contain an empty_text TextView, which gets the no-colleges
        // message.
        TextView textview = (TextView) emptyLayout.findViewById(R.id.empty_text);
        textview.setText("暂无学院");
    }

    @Override
    protected int getEmptyLayout() {
        return super.getEmptyLayout();
    }

    @Override
    protected void onNextPage() {

    }

    @Override
    protected void onRefresh() {

        // A pull to refresh reruns loadData. With no network it shows the toast and error state
        // here and sends nothing.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            loadData();

        }
    }

    @Override
    protected void onFresh() {


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into collegesList.
        final String collegeId = collegesList.get(position).collegeId;
        final String collegeName = collegesList.get(position).collegeName;

        // Only request code 4096 returns a result. For example, the plain launcher leaves
        // FromWhere at -1, so the tap goes to the role lookup instead.
        if (FromWhere == 4096) {
            Intent intent = new Intent();
            intent.putExtra("collegeId", collegeId);
            intent.putExtra("collegeName", collegeName);
            // The caller's onActivityResult receives collegeId and collegeName with RESULT_OK.
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();
        } else {
            GetRoleApi getRoleApi = new GetRoleApi(getActivity());
            // The role arrives later in a callback. Any role other than "2", including null, opens
            // CourseTrainingHomeActivity.
            getRoleApi.getRole(collegeId, new GetRoleApi.RoleInterface() {
                @Override public void roleBack(RoleEntity.RoleEntityContent role) {
                    //角色为"2"时跳转班级介绍界面，否则跳转课程培训首页
                    if ("2".equals(role.role)) {
                        ClassIntroActivity.startActivity(getActivity(), collegeId);
                    } else {
                        CourseTrainingHomeActivity.startActivity(getActivity(), collegeId);
                    }

                }
            });

        }
    }

    /**
     * Replaces the list contents instead of appending, so a refresh never duplicates colleges.
     * content must be non-null, since addAll iterates it.
     */
    public void initDate(SelecteCollegeListResponseEntity selecteCollegeListReponse) {
        collegesList.clear();
        collegesList.addAll(selecteCollegeListReponse.content);

        setData(collegesList);

        // Marks loading as finished only after the adapter has the new data.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

    }



}
