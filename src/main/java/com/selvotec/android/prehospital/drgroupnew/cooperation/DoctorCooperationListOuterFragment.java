/*
 * Loads the doctor cooperation list for the current space and shows it in a child list fragment
 * with a pinned section title. initData checks the space and the network, then queues
 * FindDoctorCooperationListApiRequest. Its onSuccess flattens the grouped response into list and
 * indexList, stores the counters, and calls initDoctorList. initDoctorList hands everything to
 * DoctorCooperationListFragment in a Bundle and installs a scroll listener, which uses
 * getTitleIndex and indexList to choose the title to pin and to push it up as the next section
 * arrives. onResume and setUserVisibleHint both reload through refreshData, which also sets the
 * invite red dot from notifyNumber.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.comm.consts.Config;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.activity.BaseFragmentManager;
import com.selvotec.android.prehospital.drgroupnew.NotificationDoctorActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * function:会诊——医生列表
 */

public class DoctorCooperationListOuterFragment extends AbsPreBaseFragment implements View.OnClickListener {

    /**
     * For each section, the list position just before its header string, plus one final entry
     * holding the last list position. With sections A (2 doctors) and B (1 doctor), list is [A,
     * d1, d2, B, d3] and indexList is [-1, 2, 4].
     */
    public ArrayList<Integer> indexList = new ArrayList<Integer>();
    /**
     * Interval in milliseconds handed to ClickUtil.isEffectiveClick in refreshData.
     */
    private static final long REFRESH_INTERVAL = 2000L;
    private TextView tv_home_hezuo_point;
    public TextView title;
    private String cooperationDoctor;
    private String notifyNumber;
    public LinearLayout titleLayout;
    /**
     * List position last seen at the top while scrolling, so onScroll can skip resetting the title
     * text and margin while the same row stays on top; -1 means none yet.
     */
    private int lastFirstVisibleItem = -1;
    /**
     * Counters and read flags copied as strings from the last response and forwarded unchanged to
     * the child fragment.
     */
    private String mClusterCnt;
    private String teamCnt;
    private String allTeamCnt;
    private String clusterIsRead;
    private String teamIsRead;
    /**
     * Flat rows for the child list: each section's initial string followed by that section's
     * doctors, in response order.
     */
    public ArrayList list = new ArrayList<>();


    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_activity_doctor_cooperation;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.bas_fragment_unautherized_doctor;
    }

    /**
     * Sets up the empty layout used when initData finds no confirmed space: the title is set, the
     * invite action is hidden, and the back button is routed to onClick.
     */
    @Override
    protected void onEmptyLayoutInit(View emptyView) {
        TextView title = (TextView) emptyView.findViewById(R.id.pre_title_content);
        title.setText(getResources().getString(R.string.doctor_group));
        //无授权空间，去掉右侧的邀入的字段和图片
        View pre_title_right = emptyView.findViewById(R.id.pre_title_right);
        pre_title_right.setVisibility(View.GONE);
        View pre_title_left_btn = emptyView.findViewById(R.id.btn_back);
        pre_title_left_btn.setVisibility(View.VISIBLE);
        pre_title_left_btn.setOnClickListener(this);
    }

    /**
     * 医生列表
     */
    private void initDoctorList() {
        // A fresh child fragment is built on each call and receives the current data through its
        // arguments.
        DoctorCooperationListFragment mDoctorCooperationListFragment = new DoctorCooperationListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("list", list);
        bundle.putIntegerArrayList("indexList", indexList);
        bundle.putString("cooperationDoctor", cooperationDoctor);
        bundle.putString("notifyNumber", notifyNumber);
        bundle.putString("mClusterCnt", mClusterCnt);
        bundle.putString("teamCnt", teamCnt);
        bundle.putString("allTeamCnt", allTeamCnt);
        bundle.putString("clusterIsRead", clusterIsRead);
        bundle.putString("teamIsRead", teamIsRead);
        mDoctorCooperationListFragment.setArguments(bundle);
        BaseFragmentManager bfm = new BaseFragmentManager(getChildFragmentManager(),
                R.id.pre_doctor_list_fragment);
        bfm.refreshFragment(mDoctorCooperationListFragment);
        // Seeds the pinned title with the first section's initial, which sits at position 0
        // whenever any section exists.
        if (list.size() != 0) {
            title.setText((String) list.get(0));
        }
        // The child fragment passes back its ListView so the pinned-title behaviour can be
        // attached here, where indexList lives.
        mDoctorCooperationListFragment.setOnScrollDoctorListener(new DoctorCooperationListFragment.OnScrollDoctor() {
            @Override
            public void setOnScrollDoctor(ListView contentView) {
                contentView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {


                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // firstVisibleItem - 1 is used as the index into list; at row 0 the pinned
                        // title is hidden.
                        if (firstVisibleItem > 0) {
                            titleLayout.setVisibility(View.VISIBLE);
                            int prIndex = getTitleIndex(firstVisibleItem - 1);
                            // -1 means the position matched no section, for example when indexList
                            // is empty.
                            if (prIndex != -1) {
                                int curIndex = indexList.get(getTitleIndex(firstVisibleItem - 1));
                                // Position of the next section's header. For the last section this
                                // reads the final entry of indexList, so prIndex + 1 stays in
                                // range. With [-1, 2, 4] and position 1, prIndex is 0, curIndex is
                                // -1 and nextSecPosition is 3.
                                int nextSecPosition = indexList.get(getTitleIndex(firstVisibleItem - 1) + 1) + 1;
                                // Only when the top row changes: clear the push offset and show
                                // the current section's header, list[curIndex + 1].
                                if (firstVisibleItem - 1 != lastFirstVisibleItem) {
                                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                                    params.topMargin = 0;
                                    titleLayout.setLayoutParams(params);
                                    title.setText((String) list.get(curIndex + 1));
                                }
                                // The next header is the row just below the top row, so it is
                                // about to reach the pinned title.
                                if (nextSecPosition == firstVisibleItem + 1 - 1) {
                                    View childView = view.getChildAt(0);
                                    if (childView != null) {
                                        int titleHeight = titleLayout.getHeight();
                                        int bottom = childView.getBottom();
                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
                                        // Shift the pinned title up by the overlap so the incoming
                                        // header pushes it out; with titleHeight 40 and bottom 25
                                        // the margin becomes -15.
                                        if (bottom < titleHeight) {
                                            float pushedDistance = bottom - titleHeight;
                                            params.topMargin = (int) pushedDistance;
                                            titleLayout.setLayoutParams(params);
                                        } else {
                                            // Restore the margin once the top row is again taller
                                            // than the title, and only when it was moved, to avoid
                                            // needless layout requests.
                                            if (params.topMargin != 0) {
                                                params.topMargin = 0;
                                                titleLayout.setLayoutParams(params);
                                            }
                                        }
                                    }
                                }
                                lastFirstVisibleItem = firstVisibleItem - 1;

                            }
                        } else {
                            titleLayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses the screen state before any request: the empty layout without a confirmed space, a
     * toast and the error state when offline, otherwise the loading state and a queued list
     * request whose callbacks land in FindDoctorCooperationListApiRequest.
     */
    private void initData() {
        if (!HelperFactory.getInstance().getGlobalHelper().isConfirmedSpace()) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            this.setFragmentStatus(FRAGMENT_STATUS_LOADING);
            FindDoctorCooperationListApiRequest request = new FindDoctorCooperationListApiRequest(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        view.setBackgroundResource(R.color.bg_gray);
        tv_home_hezuo_point = (TextView) view.findViewById(R.id.tv_home_hezuo_point);
        TextView pre_title_right = (TextView) view.findViewById(R.id.pre_title_right);
        View pre_title_left_btn = view.findViewById(R.id.btn_back);
        pre_title_right.setVisibility(View.VISIBLE);
        pre_title_left_btn.setVisibility(View.VISIBLE);
        TextView pre_title_content = (TextView) view.findViewById(R.id.pre_title_content);
        pre_title_right.setText("邀请");
        pre_title_content.setText(getString(R.string.doctor_group));
        titleLayout = (LinearLayout) view.findViewById(R.id.title_layout);
        title = (TextView) view.findViewById(com.suirui.zhumu.R.id.title);
        // The pinned title stays hidden until a load returns at least one section.
        title.setVisibility(View.GONE);
        pre_title_right.setOnClickListener(this);
        pre_title_left_btn.setOnClickListener(this);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload only while this fragment is the one visible to the user; setUserVisibleHint
        // covers becoming visible after it has already resumed.
        if (getUserVisibleHint()) {
            refreshData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshData();
        }
    }

    private void refreshData() {
        // Both entry points can fire close together, so reloads are gated by
        // ClickUtil.isEffectiveClick, keyed by this class name with REFRESH_INTERVAL.
        if (ClickUtil.isEffectiveClick(DoctorCooperationListOuterFragment.class.getSimpleName(),
                REFRESH_INTERVAL)) {
            initData();
            // The red dot reads notifyNumber as it is currently stored, which is null before the
            // first successful load.
            setInviteRedPoint();
        }
    }

    /**
     * 设置邀请红点
     */
    private void setInviteRedPoint() {
        // A null or empty count hides the dot; otherwise the dot shows only for a value above
        // zero.
        if (StringUtils.isEmpty(notifyNumber)) {
            setPointShow(false);
        } else {
            int inviteNum = Integer.valueOf(notifyNumber);
            if (inviteNum > 0) {
                setPointShow(true);
            } else {
                setPointShow(false);
            }
        }
    }

    public void setPointShow(boolean isSHow) {
        if (isSHow) {
            tv_home_hezuo_point.setVisibility(View.VISIBLE);
        } else {
            tv_home_hezuo_point.setVisibility(View.GONE);
        }
    }


    /**
     * Request for the cooperation doctor list, bound to the owning fragment; as an inner class,
     * its success handler writes the fragment's fields directly.
     */
    public class FindDoctorCooperationListApiRequest extends AbsAPIRequestNew<DoctorCooperationListOuterFragment, DoctotrCooperationInfo> {
        private String DOCTOR_COOPERATION_URL = "patientcasediscussion_getCooperationDoctorList";

        public FindDoctorCooperationListApiRequest(DoctorCooperationListOuterFragment mOwner) {
            super(mOwner);
        }

        @Override
        public Class<DoctotrCooperationInfo> getClazz() {
            return DoctotrCooperationInfo.class;
        }

        @Override
        public String getApi() {
            return DOCTOR_COOPERATION_URL;
        }

        @Override
        public void onSuccess(DoctorCooperationListOuterFragment doctorCooperationListOuterFragment, DoctotrCooperationInfo entity) {
            // Drops results that arrive after the fragment is gone or no longer visible, so its
            // views are not touched.
            if (doctorCooperationListOuterFragment == null || !doctorCooperationListOuterFragment.isVisible()) {
                return;
            }
            if (entity.errorCode != 0) {
                doctorCooperationListOuterFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
            } else {
                DoctotrCooperationInfo.ContentEntity.CooperationListEntity mCooperationListEntity;
                if (entity != null && entity.content != null) {
                    // Clearing first keeps repeated loads from appending to earlier data.
                    list.clear();
                    indexList.clear();
                    cooperationDoctor = entity.content.cooperSpaceCnt;
                    notifyNumber = entity.content.notifiationCnt;
                    mClusterCnt = entity.content.clusterCnt;
                    teamCnt = entity.content.teamCnt;
                    allTeamCnt = entity.content.allTeamCnt;
                    clusterIsRead = entity.content.clusterIsRead;
                    teamIsRead = entity.content.teamIsRead;
                    List<DoctotrCooperationInfo.ContentEntity.CooperationListEntity> content
                            = entity.content.cooperationList;
                    // No sections: the screen still shows success and the child list is rebuilt
                    // empty. indexList is left empty, so getTitleIndex returns -1.
                    if (content == null || content.size() == 0) {
                        doctorCooperationListOuterFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                        title.setVisibility(View.GONE);
                        initDoctorList();
                    } else {
                        title.setVisibility(View.VISIBLE);
                        int contentSize = content.size();
                        for (int i = 0; i < contentSize; i++) {
                            mCooperationListEntity = content.get(i);
                            // Records the position just before this section's header, then appends
                            // the header and its doctors; see indexList for a worked example.
                            indexList.add(list.size() - 1);//indexList 首字母索引的index
                            list.add(mCooperationListEntity.initial);
                            list.addAll(mCooperationListEntity.doctorList);
                        }
                        // 当数据加载完成后，增加一项变量表示结束。
                        indexList.add(list.size() - 1);
                        // initDoctorList must run after both lists are complete, since it copies
                        // them into the child fragment's arguments.
                        initDoctorList();
                        doctorCooperationListOuterFragment.setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                    }
                } else {
                    doctorCooperationListOuterFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
                }
            }
        }

        @Override
        public void onError(DoctorCooperationListOuterFragment doctorCooperationListFragment, int errorType, String errorMsg) {
            // Errors get the base fragment's default handling and then the error state.
            doctorCooperationListFragment.defaultErrorHandle(errorType, errorMsg);
            doctorCooperationListFragment.setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Returns the section whose range holds the given list position, where section i covers
     * indexList[i] + 1 through indexList[i + 1]. The last real section (index len - 2) is returned
     * for any position that no earlier range matched. With fewer than two entries the result is
     * -1. With [-1, 2, 4], positions 0 to 2 give 0 and 3 or more give 1.
     */
    public int getTitleIndex(int firstVisibleItem) {
        int len = indexList.size();
        for (int i = 0; i < len; i++) {
            if (i >= len - 2) {
                return i == len - 2 ? i : -1;
            } else if (firstVisibleItem >= indexList.get(i) + 1 && firstVisibleItem < indexList.get(i + 1) + 1) {
                return i;
            }
        }
        return -1;
    }


    @Override
    public void onClick(View view) {
        // Each click is first reported to MobileDispatcher with the view, class and method
        // signature, then handled.
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(view);
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/prehospital/drgroupnew/cooperation/DoctorCooperationListOuterFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.pre_title_right:

                // Invite: the analytics event is sent only in release builds, and the red dot is
                // cleared locally before the notification screen opens.
                if (Config.RELEASE) {
                    MobclickAgent.onEvent(getActivity(), "DoctorCollaboration_Invite");
                }
                setPointShow(false);
                NotificationDoctorActivity.startActivity(getActivity(), "doctor_pact");
                break;
            default:
                break;
        }
    }
}
