/*
 * Shows a patient's post-treatment flow as a list that grows upward. init requests page 1, each
 * response is reversed so the oldest item sits on top, and scrolling back to the header loads the
 * next page and prepends it. dealSuccess routes page 1 to initFirstPage, which stores the case
 * info, writes case flags into the FlowAdapterFactory singleton, builds the adapter and may open a
 * warm-heart dialog. Later pages go through setListViewLoc to keep the reading position. The
 * scroll listener and the response handling share mIsLoading, mNowPage and pageCount, so the
 * listener does not start a second load while one is pending.
 */
package com.selvotec.android.posttreatment.flow;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.dialog.SelvotecFlowDialog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.adapter.FlowDetailAdapter;
import com.selvotec.android.posttreatment.flow.api.OtherFlowDetailListApi;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;
import com.selvotec.android.posttreatment.flow.dialog.WarmHeartIntroductionDialog;
import com.selvotec.android.posttreatment.flow.dto.FlowAdapterFactory;
import com.selvotec.android.posttreatment.flow.entity.FlowDeleteEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;
import com.selvotec.android.posttreatment.flow.entity.WarmHeartDialogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 术后流程页
 */

public class OtherDetailFragment extends AbsBaseFragment {
    @InjectView(R.id.id_listview)
    ListView mListView;

    private LinearLayout mLlLoading;
    private int mLlLoadingHeight;
    private LinearLayout mLlTitle;
    private String doctorImgUrl;

    FlowDetailAdapter mFlowDetailAdapter;
    private TextView mTvFlowDetailTitle;
    /**
     * Page number the server reports for the first page; a response with this nowpage replaces the
     * list instead of prepending to it.
     */
    private static int INIT_DEFAULT_PAGE = 1;
    /**
     * Rows per page, kept as a string and parsed wherever it is used to compute scroll positions
     * and the last page's size.
     */
    private static String PAGE_SIZE = "10";
    /**
     * Page requested next; loadNextPageData increments it and getFlowDetailListByCaseInfoEntity
     * resets it to 1.
     */
    private int pageId = 1;
    private int mNowPage = 1;
    /**
     * True from setHeadLoading until a success or setHeadGone, which keeps the scroll listener
     * from issuing another request in the meantime.
     */
    private boolean mIsLoading = false;


    protected SelvotecAudioRecorder record;

    @InjectView(R.id.iv_status)
    ImageView ivStatus;

    @InjectView(R.id.pre_flow_annotate_showbutton)
    Button pre_flow_annotate_showbutton;
    private int pageCount;
    private String mTitle;

    private WarmHeartIntroductionDialog mDialog;

    public String content;

    /**
     * Rows on the last page, derived in getSomePageInfo and used to place the list after the last
     * page is prepended.
     */
    private int mLastPageSize;

    // 回调按钮事件
    private View.OnClickListener onClickListener = new View.OnClickListener() {

        // Before the click is handled, the view is handed to MobileDispatcher.monitorListener
        // together with this listener's class and method signature.
        @Override
        public void onClick(View v) {
            List<Object> list = new ArrayList<>();
            list.add(v);
            MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/flow/OtherDetailFragment$1",
                    "onClick", "onClick(Landroid/view/View;)V");
            switch (v.getId()) {
                // Left button: passes the patient id and hosting activity to
                // IntroductionWarmHeartActivity's static setters and sets the intro flag before
                // starting that activity, then closes mDialog, the dialog shown by initFirstPage.
                case R.id.btn_left:
                    IntroductionWarmHeartActivity.setBackFlow(getPatientId());
                    IntroductionWarmHeartActivity.setCaseDetailActivity(activity);
                    WarmHeartIntroductionDialog.setIsComeFromWarmHeartIntroduction(true);
                    Intent intent = new Intent(activity,
                            IntroductionWarmHeartActivity.class);
                    startActivity(intent);
                    mDialog.dismiss();
                    break;
                // Right button only clears the intro flag and closes the dialog.
                case R.id.btn_right:
                    WarmHeartIntroductionDialog.setIsComeFromWarmHeartIntroduction(false);
                    mDialog.dismiss();
                    break;
            }
        }
    };

    private String mSpaceId;

    public String getSpaceId() {
        return mSpaceId;
    }

    protected FlowDetailEntity.ContentEntity.CaseInfoEntity mCaseInfoEntity;
    private List<FlowDetailEntity.ContentEntity.DetailInfoEntity> mDetailInfoEntityList;

    /**
     * Returns an empty string in place of null or empty; like getPatientId it needs
     * mCaseInfoEntity, which is set only once the first page has loaded.
     */
    public String getPatientName() {
        String patientName = mCaseInfoEntity.getPatientName();
        if (TextUtils.isEmpty(patientName))
            patientName = "";
        return patientName;
    }

    public String getPatientId() {
        return mCaseInfoEntity.getPatientId();
    }

    /**
     * Set only when the introduction dialog is shown, from whether the case has a warm-heart item
     * waiting.
     */
    private boolean isHasReceiveWh = false;

    private boolean isHasReceiveWh() {
        return this.isHasReceiveWh;
    };

    @Override
    public void setFragmentType(int fragmentType) {
    }

    protected FreshDialog refreshDialog;
    private OtherDetailActivity activity;

    @Override
    protected void init(Bundle savedInstanceState, View rootView) {
        // Views must be injected before the annotate button is hidden and before initListView adds
        // the header and the scroll listener.
        ButterKnife.inject(this, rootView);
        // 隐藏可写按钮
        pre_flow_annotate_showbutton.setVisibility(View.GONE);
        // initParams sets activity and refreshDialog, which getFlowDetailList and the response
        // handlers read, so it has to run before the first request.
        initParams();
        initListView();
        // Starts with an empty list so later pages have something to prepend to; initFirstPage
        // replaces it with the first page's list.
        mDetailInfoEntityList = new ArrayList<FlowDetailEntity.ContentEntity.DetailInfoEntity>();

        getFlowDetailList();
    }

    private void initListView() {
        @SuppressLint("InflateParams")
        View myHead = LayoutInflater.from(getActivity()).inflate(R.layout.head_listview_flowdetail, null);
        mLlTitle = (LinearLayout) myHead.findViewById(R.id.item_title);
        mLlLoading = (LinearLayout) myHead.findViewById(R.id.loading);
        //计算加载布局高度
        measureListViewHeight();
        mTvFlowDetailTitle = (TextView) myHead.findViewById(R.id.tv_title_flowdetail);
        // Added as a non-selectable header, so the list positions of data rows are offset by the
        // header count.
        mListView.addHeaderView(myHead, null, false);
        mListView.setOnScrollListener(listener);
    }

    private void measureListViewHeight() {
        // UNSPECIFIED specs let the loading row report its natural height even before layout. That
        // height is the top offset used when repositioning after a page is prepended.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mLlLoading.measure(w, h);
        mLlLoadingHeight = mLlLoading.getMeasuredHeight();
    }


    AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll state counts, so even coming to rest with the header at position 0
            // triggers a load, provided no load is pending and mNowPage is below pageCount.
            if ((scrollState == SCROLL_STATE_FLING
                    || scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_IDLE)
                    && view.getFirstVisiblePosition() == 0 && !mIsLoading) {
                if (mNowPage < pageCount) {
                    //还有数据
                    setHeadLoading();
                    loadNextPageData();
                }
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private void loadNextPageData() {
        // Without a network the header is cleared and mIsLoading reset so a later scroll can
        // retry; pageId advances only when a request is actually sent.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            setHeadGone();
        } else {
            pageId++;
            getFlowDetailList();
        }
    }

    //隐藏loading，显示title
    private void setHeadTitle() {
        mLlTitle.setVisibility(View.VISIBLE);
        mLlLoading.setVisibility(View.GONE);
    }

    //显示loading，隐藏title
    private void setHeadLoading() {
        mLlTitle.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.VISIBLE);
        mIsLoading = true;
    }

    //隐藏loading和title
    private void setHeadGone() {
        mLlTitle.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mIsLoading = false;
    }

    public void loadPb(ProgressBar progressBar) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.ptt_fragment_other_flow_detail_list;
    }

    protected boolean isFirstUse = true;
    protected boolean canShowLimit = false;
    protected Boolean isHiddenSendButton = false;


    private void getFlowDetailList() {
        // Builds the request from the identifiers held by the hosting activity and the current
        // pageId, and passes this fragment to it.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new OtherFlowDetailListApi(this, pageId, activity.getPatientId(), activity.getCaseId(), activity.getCaseType(), activity.getFrom(), activity.getSpaceId()));
    }

    public void refreshMySelf() {
        getFlowDetailListByCaseInfoEntity();
    }

    /**
     * Reloads from page 1 using the ids of the case already loaded, so it needs mCaseInfoEntity.
     * The refresh dialog is shown against ivStatus; dealSuccess and dealError each dismiss it.
     */
    protected void getFlowDetailListByCaseInfoEntity() {
        refreshDialog.showDialog(ivStatus);
        pageId = 1;
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new OtherFlowDetailListApi(this, pageId, mCaseInfoEntity.getPatientId(), mCaseInfoEntity.getId(), mCaseInfoEntity.getType(), activity.getFrom(), activity.getSpaceId()));
    }

    private void initParams() {
        activity = (OtherDetailActivity) getActivity();
        refreshDialog = new FreshDialog(activity);
    }

    /**
     * isFirstClick starts at 1. setFirstClick raises it to 2, after which isPopWarmHeartDialog
     * stays false until clearFirstClick resets it.
     */
    private void clearFirstClick() {
        isFirstClick = 1;
    }

    private boolean isPopWarmHeartDialog() {
        return isFirstClick < 2;
    }

    private void setFirstClick() {
        this.isFirstClick++;
    }

    int isFirstClick = 1;

    /**
     * Clears the pending-load flag and closes the refresh dialog first, then handles flow pages,
     * delete results or insert results by response type.
     */
    public void dealSuccess(ResponseData responseData) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        mIsLoading = false;
        refreshDialog.dismiss();
        if (responseData instanceof FlowDetailEntity) {
            FlowDetailEntity.ContentEntity contentEntity = ((FlowDetailEntity) responseData).getContent();
            List<FlowDetailEntity.ContentEntity.DetailInfoEntity> detailInfos = contentEntity.getDetailInfo();

            // The doctor image URL is put on the first item of the response before reversing, so
            // after the reverse it sits on this page's last row.
            if (!detailInfos.isEmpty() && detailInfos.get(0) != null && contentEntity.getCaseInfo() != null) {
                doctorImgUrl = contentEntity.getCaseInfo().getDoctorImgUrl();
                detailInfos.get(0).setDoctorImgUrl(doctorImgUrl);
            }

            // Reversing puts the response's last entry first, matching a list that grows upward as
            // further pages are prepended.
            Collections.reverse(detailInfos);
            FlowDetailEntity.ContentEntity.PageInfoEntity pageInfo = contentEntity.getPageInfo();

            getSomePageInfo(pageInfo);

            if (Integer.parseInt(pageInfo.getNowpage()) == INIT_DEFAULT_PAGE) {
                initFirstPage(contentEntity, detailInfos, pageInfo);
            } else {
                // Later pages go in at index 0, above the rows already shown.
                mDetailInfoEntityList.addAll(0, detailInfos);
                mFlowDetailAdapter.notifyDataSetChanged();
                setListViewLoc();
            }

            updateView();
        }
        if (responseData instanceof FlowDeleteEntity) {
            if (((FlowDeleteEntity) responseData).getServiceType().equals(FlowDeleteEntity.DELETE)) {
                dealDeleteSuccess();
            } else if (((FlowDeleteEntity) responseData).getServiceType().equals(FlowDeleteEntity.INSERT)) {
                dealInsertSuccess();
            }
        }

    }

    //加载数据后设置listview的位置
    private void setListViewLoc() {
        // After the adapter is reset, the row that was on top before the prepend is selected,
        // offset by the loading row's height. Example with total 23, 3 pages and one header: when
        // page 3 arrives mLastPageSize is 3, so position 1 + 3 is selected and the title row is
        // shown; for page 2 the position is 1 + 10.
        mListView.setAdapter(mFlowDetailAdapter);
        mListView.setSelected(true);
        int headerViewsCount = mListView.getHeaderViewsCount();
        if (mNowPage == pageCount) {
            //最后一页
            mListView.setSelectionFromTop(headerViewsCount + mLastPageSize, mLlLoadingHeight);
            setHeadTitle();
            if (mTitle != null) {
                mTvFlowDetailTitle.setText(mTitle);
            }
        } else {
            //普通页
            mListView.setSelectionFromTop(headerViewsCount + Integer.parseInt(PAGE_SIZE), mLlLoadingHeight);
        }
    }

    /**
     * Example: total 23 with pages 3 gives mLastPageSize = 23 - 2 * 10 = 3; with total 30 and 3
     * pages it is 10.
     */
    private void getSomePageInfo(FlowDetailEntity.ContentEntity.PageInfoEntity pageInfo) {
        mNowPage = Integer.parseInt(pageInfo.getNowpage());
        pageCount = Integer.parseInt(pageInfo.getPages());
        int pageSize = Integer.parseInt(pageInfo.getTotal());
        mLastPageSize = pageSize - (pageCount - 1) * Integer.parseInt(PAGE_SIZE);
    }

    private void initFirstPage(FlowDetailEntity.ContentEntity contentEntity, List<FlowDetailEntity.ContentEntity.DetailInfoEntity> detailInfos, FlowDetailEntity.ContentEntity.PageInfoEntity pageInfo) {
        mCaseInfoEntity = contentEntity.getCaseInfo();
        mSpaceId = mCaseInfoEntity.getSpaceId();
        mDetailInfoEntityList = detailInfos;
        // Case flags go into the FlowAdapterFactory singleton before the adapter is built, and
        // they stay there for anything else that reads that singleton.
        FlowAdapterFactory.getInstance().nextCaseType = activity.getCaseType();
        FlowAdapterFactory.getInstance().waitRecipeOrderId = mCaseInfoEntity.waitRecipeOrderId;
        FlowAdapterFactory.getInstance().isOpenRecipe = mCaseInfoEntity.isOpenRecipe;
        FlowAdapterFactory.getInstance().isPrivate = mCaseInfoEntity.getIsPrivate();
        FlowAdapterFactory.getInstance().isDoctorReply = mCaseInfoEntity.isDoctorReply;

        mFlowDetailAdapter = new FlowDetailAdapter(activity, mDetailInfoEntityList, getSpaceId());
        mListView.setAdapter(mFlowDetailAdapter);

        String isFirstShowWarmHeart = mCaseInfoEntity.getIsFirstShowWarmHeart();
        String isHasWaitReceiveWarmHeart = mCaseInfoEntity.getIsHasWaitReceiveWarmHeart();
        // A case marked to show the warm-heart introduction gets the intro dialog. Otherwise a
        // pending warm-heart item fetches the patient's list of items to receive, and only while
        // isFirstClick is still 1.
        if (isFirstShowWarmHeart != null && isFirstShowWarmHeart.equals("1")) {
            setIsHasReceiveWh(isHasWaitReceiveWarmHeart != null && isHasWaitReceiveWarmHeart.equals("1"));
            mDialog = DialogUtils.getIntroductionWarmHeartDialog(activity, onClickListener);
            mDialog.show();
        } else if (isHasWaitReceiveWarmHeart != null && isHasWaitReceiveWarmHeart.equals("1") && isPopWarmHeartDialog()) {
            setFirstClick();
            WarmHeartDialogUtils warmHeartDialogUtils = new WarmHeartDialogUtils(activity);
            warmHeartDialogUtils.getAllNeedReceiveWarmHeartList(mCaseInfoEntity.getPatientId());
        }

        mTitle = mCaseInfoEntity.getTitle();

        // With a single page there is nothing more to load, so the title row is shown right away.
        if (pageCount == 1) {
            setHeadTitle();
            if (mTitle != null) {
                mTvFlowDetailTitle.setText(mTitle);
            }
        }

        // ListView定位的逻辑
        mListView.setSelection(mFlowDetailAdapter.getCount());
    }

    private void dealDeleteSuccess() {
        // mDelListId is an int, so this removes by index rather than by object.
        mDetailInfoEntityList.remove(mDelListId);
        if (mFlowDetailAdapter != null) {
            mFlowDetailAdapter.notifyDataSetInvalidated();
        }
    }

    private void dealInsertSuccess() {

        ToastUtil.longShow("设置成功");

    }


    private String mDelPostID;

    private int mDelListId;

    private void setIsHasReceiveWh(boolean isHasReceiveWh) {
        this.isHasReceiveWh = isHasReceiveWh;
    }

    private void updateView() {
        activity.setActionBarTitle(mCaseInfoEntity.getPatientName());
        // Any value other than "0", including null, picks the after-visit drawable.
        if ("0".equals(mCaseInfoEntity.getIsTreated())
                ) {
            ivStatus.setBackgroundResource(R.drawable.ptt_before_see_doctor);
        } else {
            ivStatus.setBackgroundResource(R.drawable.ptt_after_see_doctor);
        }
    }

    /**
     * Passes the error to the base handler, marks the fragment as failed, closes the refresh
     * dialog and shows msg as a toast.
     */
    public void dealError(int errorCode, String msg) {
        defaultErrorHandle(errorCode, msg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
        refreshDialog.dismiss();
        ToastUtil.longShow(msg);
    }


    public SelvotecFlowDialog listdialog;

    @Override
    public void onResume() {
        super.onResume();
        // Every resume sets fromPage to 2 on the shared FlowAdapterFactory singleton.
        FlowAdapterFactory.getInstance().fromPage = 2;
    }
}
