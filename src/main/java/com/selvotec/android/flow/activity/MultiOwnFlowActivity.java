/*
 * Shows one flow as a refreshable message list with a patient summary header, a title bar, a
 * notice counter and floating action buttons, built on BaseFlowActivity. init binds the flow id
 * and views, then starts the first load. Each first page configures pulling, fills the header and
 * title from caseInfo and shows the float buttons. Patient details come from a separate request
 * whose token in getPatientInfoRequestId lets only the latest response update the header. A
 * Handler staggers list scrolls after keyboard changes and bottom-refresh reveals, and onResume
 * refetches the notice count and patient info.
 */
package com.selvotec.android.flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.pullview.PullToRefreshBase;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.binglijia.SyncActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.OtherCaseActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListCaseActivity;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.dialog.FloatLayout;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.NoticeUnreadNumEntity;
import com.selvotec.android.flow.entity.PatientBaseInfoEntity;
import com.selvotec.android.flow.entity.ResultEntity;
import com.selvotec.android.flow.entity.TopRightDataEntity;
import com.selvotec.android.flow.util.FlowRequestUtil;
import com.selvotec.android.flow.util.LocalMessageManagerV2;
import com.selvotec.android.flow.view.HeightObserveLinearLayout;
import com.selvotec.android.onlineprescribe.activity.MedicalHistoryListActivity;
import com.selvotec.android.pharma.doctorgroup.other.UnReplyDialog;
import com.selvotec.android.prehospital.managepatients.SelectGroupListActivity;
import com.selvotec.libs.router.Router;
import com.selvotec.libs.txcloud.superplayer.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MultiOwnFlowActivity extends BaseFlowActivity {
    @InjectView(R.id.ll_container) LinearLayout llContainer;
    @InjectView(R.id.layoutTopBtnPatient) ViewGroup layoutTopBtnPatient;
    @InjectView(R.id.layoutTopButtons) ViewGroup layoutTopButtons;
    @InjectView(R.id.btnMedicalRecords) Button btnMedicalRecords;
    @InjectView(R.id.btnPatientFile) Button btnPatientFile;
    @InjectView(R.id.btnTreatRecords) Button btnTreatRecords;
    @InjectView(R.id.btnPrescriptionRecords) Button btnPrescriptionRecords;

    @InjectView(R.id.tvTeamName) TextView tvTeamName;
    @InjectView(R.id.tvPatientName) TextView tvPatientName;
    @InjectView(R.id.tvTagTreatStatus) TextView tvTagTreatStatus;
    @InjectView(R.id.tvPatientBaseInfo) TextView tvPatientBaseInfo;
    @InjectView(R.id.tvDisease) TextView tvDisease;
    @InjectView(R.id.tvAllergy) TextView tvAllergy;
    @InjectView(R.id.tvGestationTitle) TextView tvGestationTitle;
    @InjectView(R.id.tvGestation) TextView tvGestation;
    @InjectView(R.id.tvFirstTime) TextView tvFirstTime;

    @InjectView(R.id.layoutMedicalRecordsBig) View layoutMedicalRecordsBig;
    @InjectView(R.id.layoutPatientFileBig) View layoutPatientFileBig;
    @InjectView(R.id.layoutTreatRecordsBig) View layoutTreatRecordsBig;
    @InjectView(R.id.layoutPrescriptionRecordsBig) View layoutPrescriptionRecordsBig;
    @InjectView(R.id.viewBigRightEmpty1) View viewBigRightEmpty1;
    @InjectView(R.id.viewBigRightEmpty2) View viewBigRightEmpty2;
    @InjectView(R.id.viewBigRightEmpty3) View viewBigRightEmpty3;
    @InjectView(R.id.btnMedicalRecordsBig) TextView btnMedicalRecordsBig;
    @InjectView(R.id.btnPatientFileBig) TextView btnPatientFileBig;
    @InjectView(R.id.btnTreatRecordsBig) TextView btnTreatRecordsBig;
    @InjectView(R.id.btnPrescriptionRecordsBig) TextView btnPrescriptionRecordsBig;
    @InjectView(R.id.tvMedicalRecordsNum) TextView tvMedicalRecordsNum;
    @InjectView(R.id.tvPatientFileNum) TextView tvPatientFileNum;
    @InjectView(R.id.tvTreatRecordsNum) TextView tvTreatRecordsNum;
    @InjectView(R.id.tvPrescriptionRecordsNum) TextView tvPrescriptionRecordsNum;

    @InjectView(R.id.iv_arrow_baseinfo) ImageView ivArrowBaseInfo;
    @InjectView(R.id.layoutPatientInfo) View layoutPatientInfo;
    @InjectView(R.id.patientInfoBottomView) View patientInfoBottomView;
    @InjectView(R.id.btnClosePatientInfo) View btnClosePatientInfo;
    @InjectView(R.id.view_line) View viewLine;
    @InjectView(R.id.tv_notice_text)TextView tvNoticeText;
    @InjectView(R.id.tv_notice_num)TextView tvNoticeNum;
    @InjectView(R.id.rl_notice_view) RelativeLayout rlNoticeView;
    @InjectView(R.id.layout_group_info) View layout_group_info;
    @InjectView(R.id.lineAbovGroup) View lineAbovGroup;
    @InjectView(R.id.lineBelowGroup) View lineBelowGroup;
    @InjectView(R.id.tv_group_names) TextView tv_group_names;

    @InjectView(R.id.ll_float_layout) FloatLayout llFloatLayout;
    @InjectView(R.id.ll_root) HeightObserveLinearLayout llRoot;

    @InjectView(R.id.rl_container) RelativeLayout rlContainer;

    private TextView tvTitle;// 自定义标题控件
    private ImageView ivIcon;
    /**
     * Starts empty. Router.inject replaces it with the launching Intent's baseFlowId extra, and
     * initBaseInfo overwrites it with caseInfo.baseFlowId on each first page that has caseInfo.
     */
    protected String requestFlowId = "";

    /**
     * Ensures the presenter's bottom view joins llContainer only once, because adding a view that
     * already has a parent throws IllegalStateException.
     */
    private boolean isAddBottom = false;

    /**
     * True while the arrow has the patient panel open; onBaseInfoClick flips it after acting on
     * the old value.
     */
    private boolean isExpand;

    /**
     * Token of the pending base-info request, or 0 when none is pending. openBaseInfo and
     * initBaseInfo start a request only when it is 0.
     */
    private long getPatientInfoRequestId;
    /**
     * Last successful base-info response. initBaseInfo clears it for each first page with caseInfo
     * so the header is fetched again for that flow.
     */
    private PatientBaseInfoEntity patientBaseInfoEntity;
    /**
     * Starts true because setPullType makes the bottom loading layout visible straight away. The
     * first pull-down sets it to false, and showRefreshLayout sets it back to true.
     */
    private boolean isShowBottomRefresh = true;
    private static final int REQUEST_CODE_MODIFY_GROUP = 1001;
    private TitleBarLayout.TitleBar titleBar;
    public String memberCount = "";
    /**
     * dealNextFlow sets this to true and each first page sets it to false, so the panel can open
     * by itself only on the first page of a flow.
     */
    private boolean isPatientFirstLoad = true; //第一次查询患者信息

    @Override
    protected void init(View baseView) {
        // Must come before loadFromDiskCache below, because getRequestFlowId returns the id this
        // call reads from the Intent.
        Router.inject(this);
        // Binds the layout views; initPatientViewClick and the llRoot call below would meet null
        // fields if this ran later.
        ButterKnife.inject(this);
        getParamFromIntent();
        LocalMessageManagerV2.getInstance().loadFromDiskCache(getRequestFlowId());
        initPatientViewClick();
        llRoot.setSoftKeyBoardListener(new HeightObserveLinearLayout.SoftkeyBoardListener() {
            @Override
            public void keyBoardVisable() {
                // Keyboard shown: the presenter is told first, then the divider and float layout
                // are hidden and the list is scrolled to its end.
                bottomViewPresenter.keyBoardVisible();
                hideAllOverlay();
            }

            @Override
            public void keyBoardInvisable() {
                // Keyboard hidden: the same steps in reverse, showing the overlays again before
                // the list is scrolled to its end.
                bottomViewPresenter.keyBoardGone();
                showAllOverlay();
            }
        });
        // Without a network the screen is set to status 4, a toast is shown and no load starts;
        // otherwise status 2 is set and refreshFlow starts loading.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            setStatus(4);
        }else{
            setStatus(2);
            refreshFlow();
        }
    }

    private void initPatientViewClick() {
        patientInfoBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each of these listeners first passes the view and a class and method descriptor
                // to MobileDispatcher.monitorListener, then does its own work.
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/activity/MultiOwnFlowActivity$2", "onClick", "onClick(Landroid/view/View;)V");
                // The strip under the panel toggles it through onBaseInfoClick, so it also flips
                // isExpand.
                onBaseInfoClick();
            }
        });
        btnClosePatientInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/activity/MultiOwnFlowActivity$3", "onClick", "onClick(Landroid/view/View;)V");
                closeBaseInfo();
            }
        });
    }

    private void setPullType(boolean isOwn) {
        // Pull-down loads older pages with request() only while hasMore is exactly "1". Any other
        // value ends the refresh and shows a toast saying there is no more data.
        setCanPullDown(new ListViewLayout.PullDownListener() {
            @Override public void onPullDown() {
                if ("1".equals(hasMore)) {
                    request();
                } else {
                    refreshComplete();
                    ToastUtil.longShow("没有更多数据了");
                }
            }
        });
        // Only pages whose isOwn() is true get pull-up refresh and the bottom loading layout; the
        // others keep only pull-down.
        if(isOwn){
            setCanPullUp(new ListViewLayout.PullUpListener() {
                @Override public void onPullUp() {
                    mListView.smoothScrollTo(0);
                    requestRefresh();
                }
            });
            setPullUpLabel("向上滑动加载最新交流信息");
            setUpRefreshingLabel("加载中");
            //初始化底部显示状态
            mListView.makeBottomLoadingLayoutVisible();
            //监听下拉上拉,控制上拉刷新出现的位置
            mListView.setOnUpDownListener(new PullToRefreshBase.OnUpDownListener() {
                // The first pull-down hides the bottom loading layout and records that in
                // isShowBottomRefresh, so later pull-downs change nothing here.
                @Override public void onPullDown() {
                    if (isShowBottomRefresh) {
                        mListView.makeBottomLoadingLayoutGone();
                        isShowBottomRefresh = false;
                    }
                }

                @Override public void onPullUp() {
                    // Pull-up brings the layout back only when the last item is fully on screen
                    // and the layout is currently hidden.
                    if (isLastItemVisible(mListView.getRefreshableView())) {
                        if (!isShowBottomRefresh) {
                            //下拉底部出现
                            showRefreshLayout();
                        }
                    }
                }
            });
            mListView.getRefreshableView().setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView listView, int dx, int dy) {
                    // Scrolling reveals it under the same rule, but only when dy > 0, meaning the
                    // content moved toward its end.
                    if (isLastItemVisible(listView)) {
                        //向下滚动且底部刷新未显示
                        if (!isShowBottomRefresh&&dy>0) {
                            //下拉底部出现
                            showRefreshLayout();
                        }
                    }
                }
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                }
            });
        }
        // These labels are set for every page, whether or not it is the user's own flow.
        setPullDownLabel("加载更多");
        setDownReleaseLabel("释放加载更多");

    }

    @Override
    public void dealNextFlow() {
        // Reset before the base class moves on, so the next flow's first page may open the patient
        // panel by itself again.
        isPatientFirstLoad = true;
        super.dealNextFlow();
    }

    @Override public String getRequestFlowId() {
        return requestFlowId;
    }

    @Override public void setRequestFlowId(String flowId) {
        this.requestFlowId = flowId;
    }

    @Override protected int getLayoutId() {
        // Every id the view injector looks up must exist in this layout, or injection fails in
        // init.
        return R.layout.activity_single_own_flow;
    }

    @Override protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        // Kept for initBaseInfo, which rebuilds the bar on each first page; the field is null
        // until this callback has run.
        titleBar = titlebar;
    }

    @Override public void onItemClickListener(int position, Object t) {

    }

    @Override protected void onFistPageDataSuccess(FlowDetailV2Entity.Content pageContent) {
        // A null page only sets status 1 and leaves the header, pull setup and float buttons as
        // they were.
        if (pageContent == null) {
            setStatus(1);
        } else {
            setStatus(3);
            // Pull listeners are set again on every first page, using that page's isOwn flag.
            setPullType(pageContent.isOwn());
            initBaseInfo(pageContent);
            if (!isAddBottom) {
                isAddBottom = true;
                llContainer.addView(bottomViewPresenter.getBottomView());
            }

            // Float buttons appear only for a non-empty floatData list, and they share
            // buttonOperator with the title bar's right item.
            if (pageContent.floatData != null && pageContent.floatData.size() > 0) {
                llFloatLayout.setVisibility(View.VISIBLE);
                llFloatLayout.setButtonOperator(buttonOperator);
                llFloatLayout.setData(pageContent.floatData);

            } else {
                llFloatLayout.setVisibility(View.GONE);
            }
            // Cleared after the first page, so later first pages of the same flow close the panel
            // instead of opening it.
            isPatientFirstLoad = false;
        }
    }

    @Override protected void onOtherPageDataSuccess(FlowDetailV2Entity.Content content) {
    }

    @OnClick(R.id.tv_notice_text) public void onViewClicked(View view) {
        // Switches on the id, and any id other than tv_notice_text is ignored.
        switch (view.getId()) {
            case R.id.tv_notice_text:
                MultiFlowNoticeActivity.startActivity(this,requestFlowId);
                break;
        }
    }

    @OnClick(R.id.iv_arrow_baseinfo)
    void onBaseInfoClick() {
        // Acts on the state before flipping it: an open panel is closed, a closed one is opened,
        // then isExpand is inverted.
        if (isExpand) {
            closeBaseInfo();
        } else {
            openBaseInfo();
        }
        isExpand = !isExpand;
    }

    private void closeBaseInfo() {
        ivArrowBaseInfo.setImageResource(R.drawable.arrow_down);
        layoutTopBtnPatient.setVisibility(View.VISIBLE);
        layoutPatientInfo.setVisibility(View.GONE);
    }

    private void openBaseInfo() {
        ivArrowBaseInfo.setImageResource(R.drawable.arrow_up);
        layoutTopBtnPatient.setVisibility(View.GONE);
        layoutPatientInfo.setVisibility(View.VISIBLE);
        // Fetches details only when none are cached and no request is pending, so repeated taps
        // while loading send one request.
        if (patientBaseInfoEntity == null && getPatientInfoRequestId == 0) {
            requestBaseInfo();
        }
    }

    /**
     * 进入多人患者群组列表页面
     */
    @OnClick(R.id.layout_group_info) void onGroupInfoClick(View view) {
        // Needs loaded patient info with a non-empty patientGroupId; otherwise the tap does
        // nothing.
        if (patientBaseInfoEntity != null && patientBaseInfoEntity.content != null && !Str.isEmpty(
                patientBaseInfoEntity.content.patientGroupId)) {
            long patientId = Str.toLong(patientBaseInfoEntity.content.patientId);
            List<Long> groupIds = new ArrayList<>();
            // The ids are comma-separated. For example, "12,34" splits into "12" and "34", and
            // each part is converted with Str.toLong into groupIds.
            String[] ids = patientBaseInfoEntity.content.patientGroupId.split(",");
            for (String id : ids) {
                groupIds.add(Str.toLong(id));
            }
            // The team id comes from the presenter's caseInfo, not from the patient info response.
            String teamId = bottomViewPresenter.getCaseInfo().providerId;
            // Started for a result under REQUEST_CODE_MODIFY_GROUP; the value 65302 is passed
            // through as given.
            SelectGroupListActivity.startActivity(this, REQUEST_CODE_MODIFY_GROUP,
                    65302, patientId, groupIds, teamId);
        }
    }

    private void requestBaseInfo() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_getBaseFlowDetailMoreInfo");
        builder.clazz(PatientBaseInfoEntity.class);
        builder.put("baseFlowId", requestFlowId);
        // The token is stored as soon as request returns, and each callback compares its own token
        // against it.
        getPatientInfoRequestId = builder.request(new RequestCallbackV2<PatientBaseInfoEntity>() {
            @Override public void onSuccess(long token, BaseRequest request,
                    PatientBaseInfoEntity entity) {
                // Only the newest request may update the header. If request A got token 5 and
                // onResume then sent B with token 6, A's success sees 6 ≠ 5 and is dropped.
                if (getPatientInfoRequestId == token) {
                    getPatientInfoRequestId = 0;
                    // A response without content clears the token but leaves the cached entity and
                    // the header unchanged.
                    if (entity.content != null) {
                        patientBaseInfoEntity = entity;
                        setPatientInfo(entity.content);
                    }
                }
            }

            @Override public void onFailed(long token, BaseRequest request,
                    PatientBaseInfoEntity entity) {
                // A failure clears the token whichever request it belongs to, so a later
                // openBaseInfo may send a new request.
                getPatientInfoRequestId = 0;
            }
        });
    }

    private void setPatientInfo(PatientBaseInfoEntity.Content content) {
        tvTeamName.setText(content.teamName);
        tvPatientName.setText(content.patientName);
        // The status tag reads "after visit" when isTreated() is true and "before visit"
        // otherwise, and it is shown in both cases.
        if (content.isTreated()) {
            tvTagTreatStatus.setText("就诊后");
        } else {
            tvTagTreatStatus.setText("就诊前");
        }
        tvTagTreatStatus.setVisibility(View.VISIBLE);
        StringBuilder baseInfoBuilder = new StringBuilder();
        // Builds one line of sex, age, province and mobile, separated by "/".
        baseInfoBuilder.append(content.patientSex + "/")
                       .append(content.patientAge + "/")
                       .append(content.patientProvince + "/")
                       .append(content.mobile);
        tvPatientBaseInfo.setText(baseInfoBuilder);
        tvDisease.setText(content.diseaseName);
        tvAllergy.setText(content.allergyHistory);
        // The gestation title and value are hidden together when gestationStr is null or empty.
        if(TextUtils.isEmpty(content.gestationStr)){
            tvGestationTitle.setVisibility(View.GONE);
            tvGestation.setVisibility(View.GONE);
        }else{
            tvGestationTitle.setVisibility(View.VISIBLE);
            tvGestation.setVisibility(View.VISIBLE);
            tvGestation.setText(content.gestationStr);
        }
        tvFirstTime.setText(content.ctime);
        // The group row and its lower divider hide when there is no group name; lineAbovGroup is
        // not changed here.
        if (Str.isEmpty(content.patientGroupName)) {
            layout_group_info.setVisibility(View.GONE);
            lineBelowGroup.setVisibility(View.GONE);
        } else {
            layout_group_info.setVisibility(View.VISIBLE);
            lineBelowGroup.setVisibility(View.VISIBLE);
            tv_group_names.setText(content.patientGroupName);
        }
        PatientBaseInfoEntity.Button medicalRecordsBtn = content.medicalRecords;
        // Each large entry shows with its spacer only when the response includes it and isShow()
        // is true, and its badge comes from redPoints.
        if (medicalRecordsBtn != null && medicalRecordsBtn.isShow()) {
            layoutMedicalRecordsBig.setVisibility(View.VISIBLE);
            viewBigRightEmpty1.setVisibility(View.VISIBLE);
            setPointNum(tvMedicalRecordsNum, medicalRecordsBtn.redPoints);
        } else {
            layoutMedicalRecordsBig.setVisibility(View.GONE);
            viewBigRightEmpty1.setVisibility(View.GONE);
        }
        PatientBaseInfoEntity.Button patientFileBtn = content.patientFile;
        if (patientFileBtn != null && patientFileBtn.isShow()) {
            layoutPatientFileBig.setVisibility(View.VISIBLE);
            viewBigRightEmpty2.setVisibility(View.VISIBLE);
            setPointNum(tvPatientFileNum, patientFileBtn.redPoints);
        } else {
            layoutPatientFileBig.setVisibility(View.GONE);
            viewBigRightEmpty2.setVisibility(View.GONE);
        }
        PatientBaseInfoEntity.Button treatRecordsBtn = content.treatRecords;
        if (treatRecordsBtn != null && treatRecordsBtn.isShow()) {
            layoutTreatRecordsBig.setVisibility(View.VISIBLE);
            viewBigRightEmpty3.setVisibility(View.VISIBLE);
            setPointNum(tvTreatRecordsNum, treatRecordsBtn.redPoints);
        } else {
            layoutTreatRecordsBig.setVisibility(View.GONE);
            viewBigRightEmpty3.setVisibility(View.GONE);
        }
        PatientBaseInfoEntity.Button prescriptionRecordsBtn = content.prescriptionRecords;
        if (prescriptionRecordsBtn != null && prescriptionRecordsBtn.isShow()) {
            // The prescription entry has no spacer, and it toggles the btnPrescriptionRecordsBig
            // TextView rather than layoutPrescriptionRecordsBig.
            btnPrescriptionRecordsBig.setVisibility(View.VISIBLE);
            setPointNum(tvPrescriptionRecordsNum, prescriptionRecordsBtn.redPoints);
        } else {
            btnPrescriptionRecordsBig.setVisibility(View.GONE);
        }
    }

    private void setPointNum(TextView tvPoint, String pointNum) {
        // If Str.toInt yields 0 or less the badge is hidden, above 99 it reads "99+", and
        // otherwise it shows the original string. For example, 120 gives "99+" and "7" gives "7".
        int pointInt = Str.toInt(pointNum);
        if (pointInt <= 0) {
            tvPoint.setVisibility(View.GONE);
        } else if (pointInt > 99) {
            tvPoint.setVisibility(View.VISIBLE);
            tvPoint.setText("99+");
        } else {
            tvPoint.setVisibility(View.VISIBLE);
            tvPoint.setText(pointNum);
        }
    }

    private void initBaseInfo(FlowDetailV2Entity.Content infoEntity) {
        // Without caseInfo the top button strip is hidden, and only the right title item below may
        // be added.
        if (infoEntity.caseInfo != null) {
            // Clearing the cache lets the check further down start a fresh request for this flow.
            patientBaseInfoEntity = null;
            caseInfo = infoEntity.caseInfo;
            requestFlowId = caseInfo.baseFlowId;
            memberCount = caseInfo.memberCnt;
            // The bar is rebuilt after titleBar.reset(), with a back item that routes to
            // onBackKeyPressed and a custom title view.
            titleBar.reset();
            TitleBarItem backIcon = titleBar.newLeftItem();
            backIcon.setIcon(R.drawable.base_libs_title_bar_back_icon);
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/activity/MultiOwnFlowActivity$9", "onClick", "onClick(Landroid/view/View;)V");
                    onBackKeyPressed();
                }
            });
            View titleView = titleBar.setTitleView(R.layout.newflow_title_layout);
            tvTitle = (TextView) titleView.findViewById(R.id.tv_title);
            ivIcon = (ImageView) titleView.findViewById(R.id.iv_icon);
            //截取患者名称,最长长度为6个字
            if(caseInfo.patientName!=null&&caseInfo.patientName.length()>6){
                // A name longer than six characters is cut to its first six followed by "...", so
                // an eight-character name shows six; shorter names are shown whole.
                tvTitle.setText(caseInfo.patientName.subSequence(0,6)+"...");
            }else{
                tvTitle.setText(caseInfo.patientName);
            }
            // The icon shows only when isPrivate is exactly "1".
            if ("1".equals(caseInfo.isPrivate)) {
                ivIcon.setVisibility(View.VISIBLE);
            } else {
                ivIcon.setVisibility(View.GONE);
            }
            // isNotReply, held by the base class, is true only when replyStatus is exactly "0".
            isNotReply = "0".equals(caseInfo.replyStatus);
            if (!infoEntity.isOwn()) {
                //他人流程,不显示基本信息
                layoutTopBtnPatient.setVisibility(View.GONE);
            } else {
                if (patientBaseInfoEntity == null && getPatientInfoRequestId == 0) {
                    requestBaseInfo();
                }
                // The panel opens by itself only on a flow's first page and when caseInfo asks for
                // it; in every other case it is closed.
                if(isPatientFirstLoad&&caseInfo.isShowPatientInfo()){
                    openBaseInfo();
                }else {
                    closeBaseInfo();
                }
                int topButtonLayoutChildCount = layoutTopButtons.getChildCount();
                // Keeps the first four children and removes any added after them, working from the
                // end so lower indices stay valid. With two hidden buttons the count becomes 6,
                // and the next call removes index 5 and then 4 before appending again.
                if(topButtonLayoutChildCount>4){
                    for(int i=topButtonLayoutChildCount-1;i>=4;i--){
                        layoutTopButtons.removeViewAt(i);
                    }
                }
                // Each hidden button gets one spacer appended to the end of the row, so the number
                // of spacers matches the number of hidden buttons.
                if (caseInfo.isShowMedicalRecords()) {
                    btnMedicalRecords.setVisibility(View.VISIBLE);
                } else {
                    btnMedicalRecords.setVisibility(View.GONE);
                    View topBtnEmptyView = getTopBtnEmptyView();
                    layoutTopButtons.addView(topBtnEmptyView);
                }
                if (caseInfo.isShowPatientFile()) {
                    btnPatientFile.setVisibility(View.VISIBLE);
                } else {
                    btnPatientFile.setVisibility(View.GONE);
                    View topBtnEmptyView = getTopBtnEmptyView();
                    layoutTopButtons.addView(topBtnEmptyView);
                }
                if (caseInfo.isShowTreatRecords()) {
                    btnTreatRecords.setVisibility(View.VISIBLE);
                } else {
                    btnTreatRecords.setVisibility(View.GONE);
                    View topBtnEmptyView = getTopBtnEmptyView();
                    layoutTopButtons.addView(topBtnEmptyView);
                }
                if (caseInfo.isShowPrescriptionRecords()) {
                    btnPrescriptionRecords.setVisibility(View.VISIBLE);
                } else {
                    btnPrescriptionRecords.setVisibility(View.GONE);
                    View topBtnEmptyView = getTopBtnEmptyView();
                    layoutTopButtons.addView(topBtnEmptyView);
                }
            }
        } else {
            layoutTopBtnPatient.setVisibility(View.GONE);
        }
        if (infoEntity.topRightData != null && infoEntity.topRightData.size() > 0) {
            // Only the first entry is used. An empty list adds no right item.
            final TopRightDataEntity topRightDataEntity = infoEntity.topRightData.get(0);
            TitleBarItem rightItem = titleBar.newRightItem();
            rightItem.setText(topRightDataEntity.text);
            rightItem.setTextColor(R.color.color_48aeff);
            rightItem.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/activity/MultiOwnFlowActivity$10", "onClick", "onClick(Landroid/view/View;)V");
                    // buttonOperator may be null, in which case the tap only reports to
                    // MobileDispatcher.
                    if (buttonOperator != null) {
                        buttonOperator.dealOperation(topRightDataEntity.type, null, "", "");
                    }
                }
            });
        }
    }

    private View getTopBtnEmptyView() {
        // A spacer of zero width, 1 pixel high and weight 1 with a dimen_5 left margin, so it
        // takes an equal share of the row's leftover width among the weighted children.
        View view = new View(this);
        LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(0, 1, 1);
        parames.leftMargin = getResources().getDimensionPixelSize(R.dimen.dimen_5);
        view.setLayoutParams(parames);
        return view;
    }

    /**
     * 跳转患者就诊记录列表
     */
    @OnClick({R.id.btnMedicalRecords, R.id.btnMedicalRecordsBig})
    public void gotoMedicalRecords(View view){
        // Needs caseInfo from a loaded first page; acceptorId is passed as the patientId extra.
        if (caseInfo != null) {
            Intent intent = new Intent();
            intent.putExtra("patientId", caseInfo.acceptorId);
            intent.setClass(this, PatientsListCaseActivity.class);
            startActivity(intent);
        }
    }

    @OnClick({R.id.btnPatientFile, R.id.btnPatientFileBig})
    public void gotoPatientFile(View view) {
        if (caseInfo != null) {
            SyncActivity.startActivity(this, caseInfo.acceptorId);
        }
    }

    @OnClick({R.id.btnTreatRecords, R.id.btnTreatRecordsBig})
    public void gotoTreatRecords(View view) {
        // Uses requestFlowId directly, so unlike the other entries it has no caseInfo check.
        Intent intent = new Intent();
        intent.putExtra("baseFlowId", requestFlowId);
        intent.setClass(this, OtherCaseActivity.class);
        startActivity(intent);
    }

    /**
     * 进入处方单历史列表页
     */
    @OnClick({R.id.btnPrescriptionRecords,R.id.btnPrescriptionRecordsBig})
    public void gotoRecipeHistory(View view){
        MedicalHistoryListActivity.startActivity(this,caseInfo.patientId,true);
    }

    protected void getNoticeInfo() {
        // Sent on every onResume. The notice row is hidden on failure and shown once any count
        // arrives.
        FlowRequestUtil.requestFlowNoticeCount(requestFlowId, new RequestCallbackV2<NoticeUnreadNumEntity>() {
            @Override
            public void onSuccess(long token, BaseRequest baseRequest, NoticeUnreadNumEntity baseResponse) {
                String unreadCount = baseResponse.content.unreadCount;
                // Any count other than empty or "0" switches the text to the red style and shows
                // the badge; otherwise the blue style is used and the badge is hidden.
                if(!TextUtils.isEmpty(unreadCount)&&!"0".equals(unreadCount)){
                    tvNoticeText.setTextColor(ContextCompat.getColor(MultiOwnFlowActivity.this,R.color.color_ff5a5a));
                    tvNoticeText.setBackgroundResource(R.drawable.bg_round_white_solid_red_stroke);
                    // The cap is decided by digit count: "100" shows "99+" and "42" shows itself.
                    if(unreadCount.length() >= 3){
                        tvNoticeNum.setText("99+");
                    }else{
                        tvNoticeNum.setText(unreadCount);
                    }
                    tvNoticeNum.setVisibility(View.VISIBLE);
                }else{
                    tvNoticeText.setTextColor(ContextCompat.getColor(MultiOwnFlowActivity.this,R.color.color_46a0f0));
                    tvNoticeText.setBackgroundResource(R.drawable.bg_round_white_solid_blue_stroke);
                    tvNoticeNum.setVisibility(View.GONE);
                }
                rlNoticeView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailed(long id, BaseRequest request, NoticeUnreadNumEntity entity) {
                rlNoticeView.setVisibility(View.GONE);
            }
        });
    }

    private void showRefreshLayout() {
        // The layout is shown now, and the 300 dp scroll toward it is posted 30 ms later as a
        // separate message; isShowBottomRefresh is set before that scroll runs.
        mListView.makeBottomLoadingLayoutVisible();
        //滚动到listView底部,使底部刷新布局可见
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                // The CloudwiseThreadStart and CloudwiseThreadEnd calls bracket each posted body
                // for MobileDispatcher.
                MobileDispatcher.CloudwiseThreadStart();
                mListView.getRefreshableView().scrollBy(0, DensityUtil.dip2px(
                        MultiOwnFlowActivity.this, 300));
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 30);
        isShowBottomRefresh = true;
    }

    /**
     * Created while the activity is constructed on the main thread, so every posted runnable runs
     * there, where view calls are allowed.
     */
    private Handler handler = new Handler();

    /**
     * 判断是否listView最后一项可见
     */
    private boolean isLastItemVisible(RecyclerView list) {
        // Requires a LinearLayoutManager; any other manager type makes this cast fail.
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        int count = layoutManager.getItemCount();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // An empty list counts as showing its end, so the bottom layout can appear before any
        // items load.
        if (count == 0) {
            return true;
        } else if (lastVisiblePosition == count - 1) {
            // Converts the adapter position to a child index. With first visible 10 and last 14 of
            // 15 items this gives child 4, whose bottom must not pass the list's bottom.
            final int childIndex = lastVisiblePosition - layoutManager.findFirstVisibleItemPosition();
            View lastVisibleChild = list.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                return lastVisibleChild.getBottom()<= list.getBottom();
            }
        }
        return false;
    }

    /** 输入法弹起 隐藏浮层布局 */
    private void hideAllOverlay() {
        // Hides the divider and float layout, then runs three chained steps: after 20 ms it relays
        // out rlContainer, 20 ms later it jumps to the last item, and 50 ms after that it scrolls
        // 1000 dp further toward the end.
        viewLine.setVisibility(View.GONE);
        llFloatLayout.setVisibility(View.GONE);
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                rlContainer.requestLayout();
                rlContainer.invalidate();
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        //滚动至listView底部
                        mListView.getRefreshableView().scrollToPosition(
                                mListView.getRefreshableView().getAdapter()
                                        .getItemCount() - 1);
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                MobileDispatcher.CloudwiseThreadStart();
                                try {
                                    mListView.getRefreshableView().scrollBy(0,
                                            DensityUtil.dip2px(MultiOwnFlowActivity.this, 1000));
                                } catch (Exception e) {
                                }
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        }, 50);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                }, 20);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 20);
    }

    /** 输入法关闭 显示浮层布局 */
    private void showAllOverlay() {
        // Mirrors hideAllOverlay with the divider and float layout shown, followed by the same 20,
        // 20 and 50 ms chain that keeps the list at its end.
        viewLine.setVisibility(View.VISIBLE);
        llFloatLayout.setVisibility(View.VISIBLE);

        handler.postDelayed(new Runnable() {
            @Override public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                rlContainer.requestLayout();
                rlContainer.invalidate();
                handler.postDelayed(new Runnable() {
                    @Override public void run() {
                        MobileDispatcher.CloudwiseThreadStart();
                        mListView.getRefreshableView().scrollToPosition(
                                mListView.getRefreshableView().getAdapter()
                                        .getItemCount() - 1);
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                MobileDispatcher.CloudwiseThreadStart();
                                try {
                                    mListView.getRefreshableView().scrollBy(0,
                                            DensityUtil.dip2px(MultiOwnFlowActivity.this, 1000));
                                } catch (Exception e) {

                                }
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        }, 50);
                        MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                    }
                }, 20);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 20);
    }

    @Override protected void onBackKeyPressed() {
        // Hides the soft keyboard before the activity finishes.
        KeyBoardManager.hide(MultiOwnFlowActivity.this);
        finish();
    }

    @Override public void showNoReplyDialog() {
        // memberCount comes from the last caseInfo and is passed to the dialog.
        final UnReplyDialog unReplyDialog =
                new UnReplyDialog(MultiOwnFlowActivity.this, R.style.BaseDialog, memberCount);
        unReplyDialog.setChooseListener(new UnReplyDialog.ChooseListener() {
            @Override public void replyLater() {
                // Reply later closes the dialog and leaves the screen without sending any request.
                KeyBoardManager.hide(MultiOwnFlowActivity.this);
                unReplyDialog.dismiss();
                finish();
            }

            @Override public void otherReply() {
                BaseRequest.Builder builder = new BaseRequest.Builder();
                builder.api("doctorbaseflow_noNeedReply");
                // Sends an empty baseFlowId when caseInfo is null.
                builder.put("baseFlowId", caseInfo == null ? "" : caseInfo.baseFlowId);
                builder.clazz(ResultEntity.class);
                builder.callback(new RequestCallbackV2<ResultEntity>() {
                    @Override
                    public void onSuccess(long token, BaseRequest baseRequest, ResultEntity baseResponse) {
                        // The screen closes only when the response has content; otherwise it stays
                        // open and shows a submit-failed toast.
                        if (baseResponse.content != null) {
                            KeyBoardManager.hide(MultiOwnFlowActivity.this);
                            unReplyDialog.dismiss();
                            finish();
                        } else {
                            ToastUtil.shortShow("提交失败");
                        }
                    }

                    @Override
                    public void onFailed(long token, BaseRequest baseRequest, ResultEntity baseResponse) {
                        ToastUtil.shortShow(baseResponse.msg);
                    }
                });
                // The callback was set on the builder above, so request() here takes no argument.
                builder.request();
            }
        });
        unReplyDialog.show();
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs each time the screen returns. The base-info request skips the pending check, so its
        // newer token makes any earlier response be ignored.
        getNoticeInfo();
        requestBaseInfo();//返回更新基本信息
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Loads the flow again when this instance receives a new Intent.
        refreshFlow();
    }

    @Override protected void onStop() {
        super.onStop();
        // Passes the stop on to the presenter only when it exists.
        if (bottomViewPresenter != null) {
            bottomViewPresenter.onActivityStop();
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public static void startActivity(Activity activity, String baseFlowId) {
        Intent intent = new Intent(activity, MultiOwnFlowActivity.class);
        // putCommonParams fills the Intent's extras with baseFlowId before the activity starts.
        putCommonParams(intent, baseFlowId);
        activity.startActivity(intent);
    }
}
