package com.selvotec.android.posttreatment.flow;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.android.comm.utils.Eutils;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.OtherDoctorAdviceActivity;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.onlineprescribe.activity.PrescribeTypeActivity;
import com.selvotec.android.posttreatment.flow.api.FinishClinicApi;
import com.selvotec.android.posttreatment.flow.dialog.FinishClinicNoCheckListDialog;
import com.selvotec.android.posttreatment.flow.dialog.FinishClinicNoRecipeAlertDialog;
import com.selvotec.android.posttreatment.flow.dialog.FinishNetConsultDialog;
import com.selvotec.android.posttreatment.flow.dialog.FinishOtherClinicDialog;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.views.WorkSpaceMenuView;
import com.selvotec.android.prehospital.base.components.SupplyDataHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen of one case's flow: a paged message list with a header, a workspace menu, tips and
 * finish-clinic dialogs. mCaseInfoEntity must be set before the menu is built or any menu action
 * runs.
 */
public class FlowDetailFragment extends AbsBaseFragment {
    private FlowDetailActivity activity;
    @InjectView(R.id.clinic_time_view_close)
    RelativeLayout clinicTimeCloseView;
    @InjectView(R.id.clinic_time_view)
    RelativeLayout clinicTimeView;
    @InjectView(R.id.ll_fd_call_tip)
    public LinearLayout llFdCallTip;
    @InjectView(R.id.ll_fd_reverse_tip)
    public LinearLayout llFdReverseTip;
    protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
    private String mCaseType;
    private List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfoEntityList;
    protected FlowDetailEntity.ContentEntity.WorkingDesk workDeskInfo;
    /**
     * Page to request next. It starts at 1 and loadNextPageData raises it by one before each
     * fetch.
     */
    private int pageId = 1;
    /**
     * Starts empty rather than null, so callers of getSpaceId never get null from this field.
     */
    private String mSpaceId = "";
    public String getSpaceId() {
        return mSpaceId;
    }

    // 延时隐藏呼叫提示，需要时显示转诊提示
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            // The runnable is posted with a delay, so the activity may have finished or the views
            // may be gone by the time it runs. Each branch ends the monitoring thread span so
            // every start has a matching end.
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (llFdCallTip != null && llFdReverseTip != null && mCaseInfoEntity != null) {
                    llFdCallTip.setVisibility(View.GONE);
                    // The transfer tip stays hidden only when the remaining count is exactly "0".
                    // A null value also shows it, because the check is written as
                    // "0".equalsIgnoreCase(...).
                    if (!"0".equalsIgnoreCase(mCaseInfoEntity.getLastBannerTimesToPassOtherDoctor())) {
                        llFdReverseTip.setVisibility(View.VISIBLE);
                    }
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                } else {
                    MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                }
            } else {
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }
    };
    boolean isHideOnConvertTeam = false;
    public String whichmodelRefuse = "";
    private View.OnClickListener onTimeCloseViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            List<Object> list = new ArrayList<>();
            list.add(view);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$41",
                    "onClick", "onClick(Landroid/view/View;)V");
            clinicTimeCloseView.setVisibility(View.GONE);
            clinicTimeView.setVisibility(View.VISIBLE);
            // ObjectAnimator exists only from API 11. Older devices still swap the views but get
            // no slide.
            if (Build.VERSION.SDK_INT >= 11) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(clinicTimeView, "translationX",
                        new float[]{Eutils.getDp2Px(140), 0.0F});
                animator.setDuration(500L);
                animator.start();
            }
        }
    };
    private UnreplyDialog mUnreplyDialog = null;
    private int mReplyStatus = 1;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver unregisters itself before refreshing, so each registration triggers at
            // most one refresh.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
            onRefresh();
        }
    };


    @InjectView(R.id.workspace_view)
    WorkSpaceMenuView mWorkSpaceView;//工作台按钮显示
    @InjectView(R.id.ll_next)
    LinearLayout flowNextButton;//下一步按钮
    @InjectView(R.id.id_listview)
    ListView mListView;


    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Views must be injected before initListView and the later steps touch mListView and
        // flowNextButton.
        ButterKnife.inject(this, contentView);
        openEventBus();
        initParams();
        initListView();
        // The list is created only after initListView. Nothing that runs from initListView may
        // read mDetailInfoEntityList yet.
        mDetailInfoEntityList = new ArrayList<FlowDetailEntity.ContentEntity.DetailInfoEntity>();
        getFlowDetailList();
        setAllFunctionGone();
        supplyDataHelper = new SupplyDataHelper();
    }

    /**
     * 整理检查单所需要患者信息
     */
    private CheckListPatientInfo getCheckListPatientInfo() {
        // Reads mCaseInfoEntity without a null check. Call it only after case data has loaded.
        String patientAge = mCaseInfoEntity.getPatientAge();
        String patientId = mCaseInfoEntity.getPatientId();
        String patientSex = mCaseInfoEntity.getPatientSex();
        String patientName = mCaseInfoEntity.getPatientName();
        String patientProvince = mCaseInfoEntity.getPatientProvince();
        String spaceId = mCaseInfoEntity.getSpaceId();
        return new CheckListPatientInfo(patientId, patientName, patientSex, patientAge, patientProvince
                , spaceId);
    }

    /**
     * 标题栏文字
     */
    private TextView mTvFlowDetailTitle;
    private LinearLayout mLlTitle;//标题
    private LinearLayout mLlLoading;//loading框
    private int mLlLoadingHeight;
    private boolean mIsLoading = false;

    private SupplyDataHelper supplyDataHelper;


    private void initWorkSpaceView() {
        // The "thread" case type has no workspace menu. Nothing else in this method runs for it,
        // including the click listener setup.
        if ("thread".equals(mCaseType)) {
            mWorkSpaceView.setVisibility(View.GONE);
        } else {
            mWorkSpaceView.setVisibility(View.VISIBLE);
            mWorkSpaceView.resetView();
            if (workDeskInfo != null && workDeskInfo.getNextTask() != null) {
                // The next-case button is enabled only when a next case id exists and is not "0".
                // A missing task or a missing desk also disables it.
                if (TextUtils.isEmpty(workDeskInfo.getNextTask().getNextCaseId()) || "0".equals(
                        workDeskInfo.getNextTask().getNextCaseId())) {
                    mWorkSpaceView.setNextUnClickable();
                } else {
                    mWorkSpaceView.setNextClickable();
                }
            } else {
                mWorkSpaceView.setNextUnClickable();
            }
            // Unlike the workDeskInfo check above, this reads mCaseInfoEntity with no null guard,
            // so case info must already be loaded here.
            final FlowDetailEntity.ContentEntity.CaseInfoEntity.ClinicInfo clinicInfo = mCaseInfoEntity.getClinicInfo();
            String clinicId = "";
            if (clinicInfo == null) {
                clinicId = "";
                mWorkSpaceView.hideFinishClinic();
                mWorkSpaceView.hideFinishNetConsult();
            } else {
                clinicId = clinicInfo.getClinicId();
                // The server sends "0" for "no clinic". It is turned into an empty id before being
                // passed to OtherDoctorAdviceActivity.
                if ("0".equals(clinicId)) {
                    clinicId = "";
                }
                // Status "1" means the clinic is still open, so "finish clinic" shows. The
                // net-consult finish shows only when the clinic is not open and an accepted
                // net-consult id exists. The two buttons never show at the same time.
                if (clinicInfo.getClinicStatus().equals("1")) {
                    mWorkSpaceView.showFinishClinic();
                } else {
                    mWorkSpaceView.hideFinishClinic();
                }
                if (!clinicInfo.getClinicStatus().equals("1") && mCaseInfoEntity != null && !TextUtils.isEmpty(mCaseInfoEntity.acceptNetConsultId)) {
                    mWorkSpaceView.showFinishNetConsult();
                } else {
                    mWorkSpaceView.hideFinishNetConsult();
                }
            }
            // A final copy is needed so the anonymous listener below can capture the id.
            final String finalClinicId = clinicId;
            //转诊按钮显隐
            if (mCaseInfoEntity.getIsReferralHidden() != null && "1".equals(mCaseInfoEntity.getIsReferralHidden())) {
                mWorkSpaceView.hideTransfer();
            } else {
                mWorkSpaceView.showTransfer();
            }

            // A new listener replaces the old one each time the menu is rebuilt. The captured
            // clinicInfo and finalClinicId are therefore those of the current case.
            mWorkSpaceView.setWorkSpaceViewClickListener(new WorkSpaceMenuView.WorkSpaceViewClickListener() {

                @Override
                public void hideInput() {
                    KeyboardUtil.hideSoftInput(activity);
                    closeReplyMore();
                }

                @Override
                public void toChecklistPage() {
                    UmengUtil.umengClick(getActivity(), "workstation_Openinspectionapplicationentrance1");
                }

                @Override
                public void toTestlistPage() {
                    UmengUtil.umengClick(getActivity(), "workstation_Openinspectionapplicationentrance2");
                }

                @Override
                public void toOperationlistPage() {
                    toEmitSurgeyPage();
                }

                @Override
                public void toOtherDoctorAdvicePage() {
                    UmengUtil.umengClick(getActivity(), "workstation_Otherdoctorsadviceentrance");
                    OtherDoctorAdviceActivity.startOtherDoctorAdviceActivity(activity, finalClinicId, getCheckListPatientInfo());
                }

                @Override
                public void toTransferPage() {
                }

                @Override
                public void toNext() {
                    // Same logic as the next button in initListView. If a reply is still pending,
                    // the reply dialog is shown with mode 2 instead of loading the next case.
                    if (checkNeedDisplayReplyDialog()) {
                        displayReplyDialog(2);
                    } else {
                        getFlowDetailListByNextCaseInfoEntity();
                    }
                }

                @Override
                public void clickTestPage(View view) {//点击处方按钮
                    mWorkSpaceView.clickRecipe();
                    FlowDetailEntity.ContentEntity.CaseInfoEntity.RecipeDetailInfo recipeDetailInfo = mCaseInfoEntity.getRecipeDetailInfo();
                    // The prescribe page opens only when recipe detail exists, but the source id,
                    // patient id and type all come from mCaseInfoEntity itself.
                    if (recipeDetailInfo != null) {
                        PrescribeTypeActivity.startActivity(getActivity(), mCaseInfoEntity.recipeSourceId,
                                mCaseInfoEntity.getPatientId(), mCaseInfoEntity.recipeSourceType);
                    }
                }

                @Override
                public void clickDoctorAdvicePage(View view) {
                    UmengUtil.umengClick(getActivity(), "workstation_doctoradvice");
                    mWorkSpaceView.showAdviceSubMenu(view);
                }

                @Override
                public void finishWenZhen() {//我要结束问诊的逻辑
                    // There are three confirmation dialogs, and each ends in the same
                    // FinishClinicApi call. The first applies when nothing is pending and there is
                    // no checklist. The second applies to quick medicine without a recipe. The
                    // third covers every other case. Only reachable when clinicInfo is non-null,
                    // because the button is hidden otherwise.
                    if ("0".equals(clinicInfo.isShowNotdeal) && "0".equals(clinicInfo.hasChecklist)) {
                        FinishClinicNoCheckListDialog dialog = new FinishClinicNoCheckListDialog(getActivity());
                        dialog.showDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$1", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                FinishClinicApi api = new FinishClinicApi(FlowDetailFragment.this, clinicInfo.getClinicId());
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            }
                        });
                    } else if (clinicInfo.isQuickMedicine() && !clinicInfo.isHasRecipeDetail()) {
                        FinishClinicNoRecipeAlertDialog dialog = new FinishClinicNoRecipeAlertDialog(getActivity());
                        dialog.showDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$2", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                FinishClinicApi api = new FinishClinicApi(FlowDetailFragment.this, clinicInfo.getClinicId());
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            }
                        });
                    } else {
                        FinishOtherClinicDialog dialog = new FinishOtherClinicDialog(getActivity());
                        dialog.showDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$3", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                FinishClinicApi api = new FinishClinicApi(FlowDetailFragment.this, clinicInfo.getClinicId());
                                HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
                            }
                        });
                    }
                }

                @Override
                public void finishNetConsult() {
                    if (mCaseInfoEntity != null) {
                        FlowDetailEntity.ContentEntity.CaseInfoEntity.RecipeDetailInfo recipeDetailInfo = mCaseInfoEntity.getRecipeDetailInfo();
                        // An online medicine hold together with no opened document uses the
                        // no-checklist dialog. Without a hold, the wording of the net-consult
                        // dialog depends on isOpenDocument. All four paths end in
                        // finishNetConsultRequest.
                        if ("1".equals(recipeDetailInfo.getIsOnlineMedicineHold())) {
                            if ("0".equals(mCaseInfoEntity.isOpenDocument)) {
                                FinishClinicNoCheckListDialog dialog = new FinishClinicNoCheckListDialog(getActivity());
                                dialog.showDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$4",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        finishNetConsultRequest();
                                    }
                                });
                            } else {
                                FinishOtherClinicDialog dialog = new FinishOtherClinicDialog(getActivity());
                                dialog.showDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$5",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        finishNetConsultRequest();
                                    }
                                });
                            }
                        } else {
                            if ("0".equals(mCaseInfoEntity.isOpenDocument)) {
                                FinishNetConsultDialog dialog = new FinishNetConsultDialog(getActivity());
                                dialog.setContent("建议先给患者开检查或者用药等建议后，再结束咨询哦。");
                                dialog.showDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$6",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        finishNetConsultRequest();
                                    }
                                });
                            } else {
                                FinishNetConsultDialog dialog = new FinishNetConsultDialog(getActivity());
                                dialog.setContent("您确认结束本次咨询吗？");
                                dialog.setUpBtnBackgroundResourceAndColor(R.drawable.flow_finish_clinic_white, getResources().getColor(R.color.color_48aeff));
                                dialog.setDownBtnBackgroundResourceAndColor(R.drawable.a_shape_btn_2aa7fd, getResources().getColor(com.suirui.zhumu.R.color.white));
                                dialog.showDialog(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        List<Object> list = new ArrayList<>();
                                        list.add(v);
                                        MobileDispatcher.monitorListener(list,
                                                "com/selvotec/android/posttreatment/flow/FlowDetailFragment$2$7",
                                                "onClick", "onClick(Landroid/view/View;)V");
                                        finishNetConsultRequest();
                                    }
                                });
                            }
                        }
                    }
                }
            });
        }
    }

    private void initListView() {
        // Both the list and its header forward touches to the host activity, so the host must
        // implement View.OnTouchListener or this cast throws.
        mListView.setOnTouchListener((View.OnTouchListener) getActivity());
        View myHead = LayoutInflater.from(getActivity()).inflate(R.layout.head_listview_flowdetail,
                null);
        //点击事件
        myHead.setOnTouchListener((View.OnTouchListener) getActivity());
        mLlTitle = (LinearLayout) myHead.findViewById(R.id.item_title);
        mLlLoading = (LinearLayout) myHead.findViewById(R.id.loading);
        // The loading box height is measured once, while it is detached and unconstrained. It must
        // happen before the header is added to the list.
        measureListViewHeight();
        mTvFlowDetailTitle = (TextView) myHead.findViewById(R.id.tv_title_flowdetail);
        // The header is not selectable, so item positions in the callbacks still count it:
        // position 0 is the header.
        mListView.addHeaderView(myHead, null, false);
        mListView.setOnScrollListener(listener);
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$3",
                        "onItemLongClick", "onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z");
                longClick(view, position);
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        flowNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/FlowDetailFragment$4",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (checkNeedDisplayReplyDialog()) {
                    displayReplyDialog(2);
                } else {
                    getFlowDetailListByNextCaseInfoEntity();
                }
            }
        });


    }

    /**
     * 测量listView的Head的Loading框大小
     */
    private void measureListViewHeight() {
        // A spec of 0 with UNSPECIFIED lets the view report its natural size regardless of the
        // parent.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mLlLoading.measure(w, h);
        mLlLoadingHeight = mLlLoading.getMeasuredHeight();
    }


    /**
     * 设置head头为标题状态
     */
    private void setHeadTitle() {
        mLlTitle.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
    }

    /**
     * 设置头为loading状态
     */
    private void setHeadLoading() {
        mLlTitle.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.VISIBLE);
        // mIsLoading tracks the loading state. It is set only here and cleared in setHeadGone, but
        // setHeadTitle leaves it unchanged.
        mIsLoading = true;
    }

    /**
     * 隐藏头部
     */
    private void setHeadGone() {
        mLlTitle.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mIsLoading = false;
    }

    public void loadPb(ProgressBar pb) {
        pb.setVisibility(View.VISIBLE);
    }


    /**
     * 具体实现加载数据
     */
    private void loadNextPageData() {
        // When offline, the page number is left as it is and the header hidden, so a later scroll
        // can retry the same page.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            setHeadGone();
            return;
        }
        pageId++;
        //翻页前先保存草稿
        replyDraftSave();
        getFlowDetailList();
    }


}
