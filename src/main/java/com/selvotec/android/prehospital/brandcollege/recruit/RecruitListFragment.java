/*
 * Shows a school's recruitments as one list: a title row for ongoing recruitments followed by
 * their entries, then a title row for ended ones followed by theirs. Each resume or refresh calls
 * loadData, which hands the API helper a RecruitListApi built with the schoolId taken from the
 * activity intent. initData receives a RecruitListEntity, builds the mixed list, records where the
 * ongoing section ends and scrolls to the recruitId from the intent. getAbsItemViewType picks a
 * row type from each object's class and position, and getAbsAdapterItem builds the matching row
 * item with this fragment and isAdmin. The public dialog and join methods send delete or join
 * requests through the same helper, and a finished delete reloads the list.
 */
package com.selvotec.android.prehospital.brandcollege.recruit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.components.dialog.GeneralDialog;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.IsApplyJoinSchoolRequest;
import com.selvotec.android.prehospital.brandcollege.recruit.api.RecruitDeleteApi;
import com.selvotec.android.prehospital.brandcollege.recruit.api.RecruitListApi;
import com.selvotec.android.prehospital.brandcollege.recruit.entity.RecruitListEntity;
import com.selvotec.android.prehospital.brandcollege.recruit.item.RecruitListEndedItem;
import com.selvotec.android.prehospital.brandcollege.recruit.item.RecruitListOperationItem;
import com.selvotec.android.prehospital.brandcollege.recruit.item.RecruitTitleAdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 招募列表
 */
public class RecruitListFragment extends AbsPreBaseListFragment {
    private String schoolId;
    private String recruitId;
    /**
     * Admin flag from the latest response. initData sets it before setData, so row items built for
     * that data receive the new value.
     */
    public String isAdmin;

    public String getSchoolId() {
        return schoolId;
    }

    private ListView mListView;
    /**
     * Size of the built list right after the ongoing entries are added, counting their title row,
     * so operationListSize - 1 is the position of the last ongoing entry; three ongoing entries
     * give 4, and the last of them sits at 3.
     */
    public int operationListSize;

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
        return R.layout.pre_fragment_recruitlist_layout;
    }

    @Override
    protected RecruitListOperationItem getAbsAdapterItem() {
        return null;
    }

    /**
     * Row type ids returned by getAbsItemViewType. Each _LAST id marks the final row of its
     * section and makes its row item be built with true.
     */
    private final int LIST_TYPE_TITLE = 0;
    private final int LIST_TYPE_OPERATION_LIST = 1;
    private final int LIST_TYPE_OPERATION_LIST_LAST = 2;
    private final int LIST_TYPE_ENDED_LIST = 3;
    private final int LIST_TYPE_ENDED_LIST_LAST = 4;

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int viewType) {
        AbsAdapterItem item;
        switch (viewType) {
            case LIST_TYPE_TITLE:
                item = new RecruitTitleAdapterItem(this);
                break;
            case LIST_TYPE_OPERATION_LIST:
                item = new RecruitListOperationItem(this, isAdmin, false);
                break;
            case LIST_TYPE_OPERATION_LIST_LAST:
                item = new RecruitListOperationItem(this, isAdmin, true);
                break;
            case LIST_TYPE_ENDED_LIST:
                item = new RecruitListEndedItem(this, false);
                break;
            case LIST_TYPE_ENDED_LIST_LAST:
                item = new RecruitListEndedItem(this, true);
                break;
            default:
                // Any other type is left to the base class.
                item = super.getAbsAdapterItem(viewType);
                break;
        }
        return item;
    }

    @Override
    protected int getAbsViewTypeCount() {
        // Number of row types reported for view recycling; the ids declared above run from 0 to 4
        // and so stay below it.
        return 6;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // Order matters: each last-row check comes before the plain check for the same class, or
        // every row would get the plain type. String rows are the section titles inserted by
        // initData.
        Object object = getData().get(position);
        if (object instanceof String) {
            return LIST_TYPE_TITLE;
        } else if ((object instanceof RecruitListEntity.ContentBean.ListBean.OperationBean) && position == operationListSize - 1) {
            return LIST_TYPE_OPERATION_LIST_LAST;
        } else if (object instanceof RecruitListEntity.ContentBean.ListBean.OperationBean) {
            return LIST_TYPE_OPERATION_LIST;
        } else if ((object instanceof RecruitListEntity.ContentBean.ListBean.EndedBean) && position == mListView.getAdapter().getCount() - 1) {
            return LIST_TYPE_ENDED_LIST_LAST;
        } else if (object instanceof RecruitListEntity.ContentBean.ListBean.EndedBean) {
            return LIST_TYPE_ENDED_LIST;
        } else {
            return super.getAbsItemViewType(position);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both ids come from the host activity's intent, and a missing extra leaves them null.
        schoolId = getActivity().getIntent().getStringExtra("schoolId");
        recruitId = getActivity().getIntent().getStringExtra("recruitId");
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The list is looked up in the activity's views rather than in contentView, and it is this
        // list that the base class is initialised with, so the activity's layout has to contain
        // R.id.list_view.
        mListView = (ListView) getActivity().findViewById(R.id.list_view);
        mListView.setDividerHeight(0);
        super.init(savedInstanceState, mListView);
        ButterKnife.inject(this, contentView);
    }


    @Override
    protected void onEmptyLayoutInit(View empty) {
        super.onEmptyLayoutInit(empty);
        ((TextView) empty.findViewById(R.id.empty_text)).setText("暂无招募");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from RecruitmentActivity, which the modify
        // dialog opens, shows fresh data. The loading state is set before the request is sent.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        loadData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void loadData() {
        // With a connection the request is handed to the app's API helper and its result is
        // handled elsewhere. Without one, nothing is sent, and a toast plus the error state are
        // shown instead.
        if (NetWorkUtil.isNetworkConnected()) {
            RecruitListApi recruitListApi = new RecruitListApi(this, schoolId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(recruitListApi);
        } else {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    public void refreshList() {
        loadData();
    }

    public void initData(RecruitListEntity recruitListEntity) {
        // initSubmitCruit on the host activity gets the admin flag before the list content is
        // checked, and the cast means this fragment works only inside RecruitListActivity.
        isAdmin = recruitListEntity.getContent().getIsAdmin();
        ((RecruitListActivity) getActivity()).initSubmitCruit(isAdmin);
        if (recruitListEntity.getContent() != null && recruitListEntity.getContent().getList() != null) {
            // The empty state is used when both sections are null or have no elements.
            if (isEmptyList(recruitListEntity.getContent().getList().getOperation()) && isEmptyList(recruitListEntity.getContent().getList().getEnded())) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                // selectIndex is the list position to scroll to. It stays 0, the first row, when
                // recruitId matches no entry.
                int selectIndex = 0;
                List<Object> list = new ArrayList<>();
                if (!isEmptyList(recruitListEntity.getContent().getList().getOperation())) {
                    list.add("进行中的招募");
                    List<RecruitListEntity.ContentBean.ListBean.OperationBean> beans = recruitListEntity.getContent().getList().getOperation();
                    // The match relies on the bean's equality with a bean made by
                    // valueOf(recruitId). A match at index i maps to position i + 1, because the
                    // title row sits at 0.
                    int index = beans.indexOf(RecruitListEntity.ContentBean.ListBean.OperationBean.valueOf(recruitId));
                    if (index >= 0) {
                        selectIndex = index + 1;
                    }
                    list.addAll(beans);
                    operationListSize = list.size();
                }
                if (!isEmptyList(recruitListEntity.getContent().getList().getEnded())) {
                    list.add("已结束的招募");
                    List<RecruitListEntity.ContentBean.ListBean.EndedBean> beans = recruitListEntity.getContent().getList().getEnded();
                    // A match among ongoing entries takes precedence. An ended match at index i
                    // lands at operationListSize + i + 1; with 3 ongoing entries and i = 1 that
                    // gives 4 + 1 + 1 = 6, where the ended title is at 4, the first ended entry at
                    // 5 and the second at 6.
                    if (selectIndex == 0) {
                        int index = beans.indexOf(RecruitListEntity.ContentBean.ListBean.EndedBean.valueOf(recruitId));
                        if (index >= 0) {
                            selectIndex = operationListSize + index + 1;
                        }
                    }
                    list.addAll(beans);
                }
                setData(list);
                // The selection is set after setData so that the position refers to the new rows.
                mListView.setSelection(selectIndex);
            }
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    public boolean isEmptyList(List list) {
        // Null and zero-size lists are treated alike.
        return list == null || list.size() == 0;
    }

    public void showStopRecruitDialog(final String recruitId) {
        // Confirming sends a RecruitDeleteApi for the given recruitId, and its update callback
        // reloads the whole list. Touching outside the dialog does not dismiss it.
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder().setTitle("停止本次招募")
                .setCancelableOnTouchOutside(false).setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> monitorArgs = new ArrayList<>();
                        monitorArgs.add(view);
                        // Each click is first passed with its view to
                        // MobileDispatcher.monitorListener, and the cancel handler below does only
                        // this.
                        MobileDispatcher.monitorListener(monitorArgs,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitListFragment$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        HelperFactory.getInstance().getAPIHelper().putNewAPI(new RecruitDeleteApi(
                                RecruitListFragment.this, recruitId, new RecruitDeleteApi.IRecruitDeleteApiCallback() {
                            @Override
                            public void update() {
                                refreshList();
                            }
                        }));
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> monitorArgs = new ArrayList<>();
                        monitorArgs.add(view);
                        MobileDispatcher.monitorListener(monitorArgs,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitListFragment$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        generalDialog.show();
    }

    public void showModifyRecruitDialog(final RecruitListEntity.ContentBean.ListBean.OperationBean operationBean) {
        // Confirming opens RecruitmentActivity with the chosen ongoing bean and this school's id,
        // and nothing is sent to the server from this dialog.
        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder()
                .setTitle("修改后，之前已报名和审核的学员不受影响").setCancelableOnTouchOutside(false)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> monitorArgs = new ArrayList<>();
                        monitorArgs.add(view);
                        MobileDispatcher.monitorListener(monitorArgs,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitListFragment$4", "onClick",
                                "onClick(Landroid/view/View;)V");
                        RecruitmentActivity.startActivity(getActivity(), operationBean, schoolId);
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> monitorArgs = new ArrayList<>();
                        monitorArgs.add(view);
                        MobileDispatcher.monitorListener(monitorArgs,
                                "com/selvotec/android/prehospital/brandcollege/recruit/RecruitListFragment$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                });
        generalDialog.show();
    }

    public void joinSchool(String recruitId) {
        // Uses checkNetWork rather than isNetworkConnected, and without a network nothing is sent
        // and no error state is set here. The fixed "2" argument goes with every join request from
        // this screen.
        if (NetWorkUtil.checkNetWork()) {
            HelperFactory.getInstance().getAPIHelper().putNewAPI(new IsApplyJoinSchoolRequest(this, schoolId, "2", recruitId));
        }
    }
}
