/*
 * Shows a paged list of recommended consultation cases, filtered by a disease category and by a
 * region or province picked from one shared popup. Refreshes, page pulls and filter picks all end
 * in requestData, whose callback either appends cases and updates pageCount or switches to the
 * empty layout. Two filter bars carry the same view IDs, one in the activity layout and one in the
 * empty layout, so onClick serves both and keeps the disease and district buttons mutually
 * exclusive. Filter state lives in string fields that split committed choices (cagetoryId, mArea,
 * mLastProvince) from popup previews (mTempArea, mTempProvince, provinceName), and the popup's
 * dismiss listener reconciles the two.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.SchemeFlowDetailActivity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.entity.GetDiseaseEntity;
import com.selvotec.android.posttreatment.flow.entity.GetDistrictCategoryEntity;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Requires the host activity to be a NetConsultGradOrderActivity, because init casts getActivity()
 * and later code uses its mTvShadow overlay and refreshCount.
 */
public class NetConsultGradOrderVoluntaryFragment extends AbsBaseDragListFragment implements View.OnClickListener {
    /**
     * Page number sent for a fresh load; getNetConsultSuccess clears mCaseList only when
     * currentPage equals it, so resetting currentPage to this value is what makes a response
     * replace the list rather than append to it.
     */
    protected static int INIT_DEFAULT_PAGE = 1;
    /**
     * Total page count from the last successful non-empty response; onNextPage refuses to advance
     * once currentPage reaches it, and while it is still 0 every next-page pull is refused.
     */
    protected int pageCount;
    /**
     * Sent as the pageSize request parameter; kept as a string because every builder value here is
     * a string.
     */
    private static String PAGE_SIZE = "10";
    private ListView mDiseaseListView;
    private ListView mLeftDrstrictListView;
    private ListView mRightProvinceListView;
    private LinearLayout mLayoutDiseaseDistrict, mLayoutDiseaseDistrictEmpty;
    private TextView mTvEmpty, tvFresh;
    private CheckedTextView mTvAllDisease, mTvAllDiseaseEmpty, mTvDistrict, mTvDistrictEmpty;
    private View mTvDistrictLineEmpty;
    private BaseAdapter mProvinceRightAdapter;
    private ProgressBar mPopProgressBar;
    private LinearLayout mLayoutDistrictProvince;
    /**
     * Popup height in dp, converted to pixels with dip2px when the popup is built.
     */
    private static final int POP_HEIGHT = 315;
    public int currentPage = 1;
    /**
     * All cases loaded so far across pages; onItemClick indexes it by the tapped row position.
     */
    public ArrayList<NetConsultEntity.ContentEntity.CaseListEntity> mCaseList = new ArrayList<NetConsultEntity.ContentEntity.CaseListEntity>();
    /**
     * Rows for the popup's disease list; once data arrives a synthetic "全部疾病" row sits at index 0.
     * DiseaseAdapter reads this field on every call, so replacing the reference is enough for a
     * new adapter to see it.
     */
    private List<GetDiseaseEntity.Content.GetDiseaseEntityInfo> diseaseEntityList = new ArrayList<GetDiseaseEntity.Content.GetDiseaseEntityInfo>();
    /**
     * Rows for the popup's left district list, each carrying its own province list; after
     * getDistrictCategorySuccess index 0 is a synthetic "全国" row and every province list begins
     * with a "全部" row.
     */
    private List<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo> districtCategoryEntityList = new ArrayList<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo>();
    private NetConsultEntity.ContentEntity.QuestionPollInfo questionPollInfo = new NetConsultEntity.ContentEntity.QuestionPollInfo();

    private LinearLayout recommendTip;
    /**
     * Filter state. cagetoryId and cagetoryName hold the chosen disease, with "" meaning all
     * diseases. mArea is the committed region name, "全国" meaning nationwide. mLastProvince is the
     * committed province, or "全部" when a whole region was picked. mTempArea and mTempProvince
     * track what the open popup previews, and provinceName is the province used for requests and
     * highlighting, "" when none.
     */
    private String cagetoryId = "", cagetoryName = "全部疾病", provinceName = "", mArea = "全国",
            mTempArea = "", mTempProvince = "", mLastProvince = "";
    /**
     * Set when the "全部" row of a region was the last pick, so ProvinceRightAdapter highlights that
     * row as well.
     */
    private boolean isSelectProvinceAll = false;
    /**
     * Built lazily on the first filter tap and then reused for both the disease list and the
     * district lists.
     */
    private PopupWindow mPopup;
    /**
     * The button the popup was last opened for; isShowPopup compares against it to decide whether
     * the popup content must be switched.
     */
    private TextView lastPop;
    private NetConsultGradOrderActivity mActivity;

    Dialog mTipDialog = null;

    @Override
    protected int getContentLayout() {
        return R.layout.pre_consult_disease_district;
    }

    @Override
    protected int getLoadingLayout() {
        return R.layout.pre_newconsut_loading;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_netconsult_grad_order_voluntary_empty;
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
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new NetConsultAdapterItem(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the click and its arguments to MobileDispatcher.monitorListener before the normal
        // handling runs.
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderVoluntaryFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(listView, view, position, id);
        // The case at the tapped position supplies the type, case id, patient id and patient name
        // passed to SchemeFlowDetailActivity.
        NetConsultEntity.ContentEntity.CaseListEntity caseListEntity = mCaseList.get(position);
        if (null != caseListEntity) {
            if (null != getActivity()) {
                String type = caseListEntity.getType();
                String caseId = caseListEntity.getId();
                String patientId = caseListEntity.getPatientId();
                String patientName = caseListEntity.getPatientName();
                SchemeFlowDetailActivity.startActivity(getActivity(), type, caseId, patientId, patientName, "yizhen");
            }
        }
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // The pull-to-refresh list is handed to the base class, which then drives onFresh,
        // onNextPage and the list adapter.
        PullToRefreshListView pullList = (PullToRefreshListView) contentView.findViewById(R.id.netconsult_list);
        super.init(savedInstanceState, pullList);
        // The header tip and the filter bar are looked up in the activity's view tree, not the
        // fragment's, because they live in the activity layout.
        mActivity = (NetConsultGradOrderActivity) getActivity();
        recommendTip = (LinearLayout) mActivity.findViewById(R.id.netcase_header);
        recommendTip.setVisibility(View.VISIBLE);

        initBottomSelectView();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Refreshes only when the page becomes the visible one and the fragment is already shown,
        // so a hint change before the view exists does not start a request.
        if (isVisibleToUser && this.isVisible()) {
            onRefresh();
            smoothScrollToTop();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume while this page is the user-visible one.
        if (getUserVisibleHint()) {
            onRefresh();
        }
    }

    @Override
    protected void onRefresh() {
        // Shows the loading layout, requests page one with the current filters and asks the
        // activity to refresh its count.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        doRequest(true);
        mActivity.refreshCount();
    }

    @Override
    protected void onFresh() {
        // Pull-to-refresh entry; without a network connection it only shows a toast and ends the
        // pull.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            pullDone();
            return;
        } else {
            onRefresh();
        }
    }

    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            pullDone();
            return;
        }
        // Example: with pageCount 3, pulls from pages 1 and 2 load pages 2 and 3, while a pull on
        // page 3 only shows the no-more-data toast.
        if (currentPage >= pageCount) {
            ToastUtil.longShow(R.string.toast_no_more_data);
            pullDone();
            return;
        }
        // Incremented before the request so requestData sends the next page number;
        // doRequest(false) keeps this value instead of resetting it.
        currentPage++;
        doRequest(false);
    }

    private void doRequest(boolean isFresh) {
        doParams(isFresh);
    }

    private void doParams(boolean isFresh) {
        // Chooses the province parameter: when a whole region is committed (mTempProvince is "全部")
        // it sends mArea, with "全国" mapped to "", otherwise it sends provinceName. Example: region
        // "X" picked through its "全部" row sends "X"; province "P" sends "P"; the initial state
        // sends "".
        String temp = "全国".equals(mArea) ? "" : mArea;
        String area = "全部".equals(mTempProvince) ? temp : provinceName;
        updateData(cagetoryId, area, isFresh);
    }

    public void updateData(String cagetoryId, String provinceName, boolean isFresh) {
        // A fresh load restarts at INIT_DEFAULT_PAGE; otherwise the page already advanced by
        // onNextPage is kept.
        currentPage = isFresh ? INIT_DEFAULT_PAGE : currentPage;
        requestData(cagetoryId, provinceName);
    }


    /**
     * 请求接口
     */
    private void requestData(String cagetoryId, String provinceName) {
        UtilLog.d("jtr", System.currentTimeMillis() + "请求接口时间记录");
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.put("userId", "" + User.getInstance().getUserId());
        builder.put("pageId", "" + currentPage);
        builder.put("pageSize", PAGE_SIZE);
        builder.put("threadCategoryId", cagetoryId);
        builder.put("province", provinceName);
        builder.api("flowref_newRecommendCase");
        builder.clazz(NetConsultEntity.class);
        // A null content shows a data-error toast, errorCode 0 goes to getNetConsultSuccess, and
        // any other code goes to the default error path.
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest response, ResponseEntity content) {
                if (null == content) {
                    ToastUtil.longShow("数据出错啦！");
                } else {
                    NetConsultEntity netConsultEntity = (NetConsultEntity) content;
                    switch (netConsultEntity.errorCode) {
                        case 0:
                            getNetConsultSuccess(netConsultEntity);
                            break;
                        default:
                            getNetConsultGradOrderVoluntaryError(netConsultEntity.errorCode, netConsultEntity.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    public void getNetConsultSuccess(NetConsultEntity netConsultEntity) {
        if (null != netConsultEntity
                && null != netConsultEntity.getContent()) {
            netConsultEntity.getPageInfo();
            // A non-empty case list is appended and shown; a missing or empty list switches to the
            // empty layout instead.
            if (null != netConsultEntity.getContent().getCaseList() && !netConsultEntity.getContent().getCaseList().isEmpty()) {
                List<NetConsultEntity.ContentEntity.CaseListEntity> caseListEntities = netConsultEntity.getContent().getCaseList();
                // Page one replaces the existing cases; later pages append to them.
                if (currentPage == INIT_DEFAULT_PAGE) {
                    mCaseList.clear();
                }
                // Marks every incoming case as recommended before it reaches the adapter.
                setIsRecommend(caseListEntities, true);
                mCaseList.addAll(caseListEntities);
                // Parsed from the page info on each successful non-empty page, so onNextPage
                // compares against the latest total.
                pageCount = Integer.parseInt(netConsultEntity.getPageInfo().getPageCount());
                setData(mCaseList);
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                // The empty layout's own filter bar gets the current filter labels so it mirrors
                // the main bar.
                initBottomSelectEmpty(netConsultEntity);
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                // When isOpenNetCaseService is "1" the empty layout keeps its filter bar and
                // divider visible with a no-match message; any other value hides both and shows
                // the other message.
                if ("1".equals(netConsultEntity.getContent().isOpenNetCaseService)) {
                    mTvEmpty.setText("抱歉，暂时没有合适的咨询。");
                    mLayoutDiseaseDistrictEmpty.setVisibility(View.VISIBLE);
                    mTvDistrictLineEmpty.setVisibility(View.VISIBLE);
                } else {
                    mTvEmpty.setText("您关闭了网上咨询服务");
                    mLayoutDiseaseDistrictEmpty.setVisibility(View.GONE);
                    mTvDistrictLineEmpty.setVisibility(View.GONE);
                }
            }
        } else {
            // A null entity or null content shows the error layout.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    private void setIsRecommend(List<NetConsultEntity.ContentEntity.CaseListEntity> caseListEntities, boolean flag) {
        for (NetConsultEntity.ContentEntity.CaseListEntity caseListEntity : caseListEntities) {
            caseListEntity.setIsRecommend(flag);
        }
    }

    /**
     * 默认的错误处理
     */
    public void getNetConsultGradOrderVoluntaryError(int errorCode, String msg) {
        // Also used when the popup's disease or district request fails, so such a failure switches
        // the whole fragment to the error layout.
        defaultErrorHandle(errorCode, msg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }


    private void initBottomSelectView() {
        // These views belong to the activity layout; taps on both buttons and on the shadow
        // overlay are routed to this fragment's onClick.
        mTvAllDisease = (CheckedTextView) getActivity().findViewById(R.id.tv_all_disease);
        mTvDistrict = (CheckedTextView) getActivity().findViewById(R.id.tv_district);
        mLayoutDiseaseDistrict = (LinearLayout) getActivity().findViewById(R.id.layout_disease_district);
        mTvAllDisease.setOnClickListener(this);
        mTvDistrict.setOnClickListener(this);
        mActivity.mTvShadow.setOnClickListener(this);
    }

    @Override
    protected void onEmptyLayoutInit(View view) {
        super.onEmptyLayoutInit(view);
        // The empty layout has a second filter bar whose views share IDs with the main bar, so
        // onClick reaches the same cases for both.
        mLayoutDiseaseDistrictEmpty = (LinearLayout) view.findViewById(R.id.layout_disease_district);
        mTvAllDiseaseEmpty = (CheckedTextView) view.findViewById(R.id.tv_all_disease);
        mTvEmpty = (TextView) view.findViewById(R.id.tv_valunary_empty);
        tvFresh = (TextView) view.findViewById(R.id.tvFresh);
        tvFresh.setVisibility(View.VISIBLE);
        // Retry button that reruns onRefresh with the current filters.
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderVoluntaryFragment$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                onRefresh();
            }
        });

        mTvDistrictEmpty = (CheckedTextView) view.findViewById(R.id.tv_district);
        mTvDistrictLineEmpty = view.findViewById(R.id.v_district_line);
        mTvAllDiseaseEmpty.setOnClickListener(this);
        mTvDistrictEmpty.setOnClickListener(this);
        // Clears the disease id each time the empty layout is set up.
        cagetoryId = "";
    }

    private void initBottomSelectEmpty(NetConsultEntity netConsultEntity) {
        // Fills the empty layout's bar from the same filter state the main bar shows.
        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        mLayoutDiseaseDistrictEmpty.setVisibility(View.VISIBLE);
        setButtonContent(provinceName, mArea, mTvDistrictEmpty);
        mTvAllDiseaseEmpty.setText(cagetoryName);
    }

    private void setButtonContent(
            String provinceName, String mArea, TextView textView) {
        String name = "";
        // Same rule as doParams: "全部" in mTempProvince means the label is the region, otherwise it
        // is the province; an empty name falls back to "全国".
        if (mTempProvince.equals("全部")) {
            name = mArea;
        } else {
            name = provinceName;
        }
        if (name.equals("")) {
            textView.setText("全国");
        } else {
            textView.setText(name);
        }
    }

    private void setDistrictName() {
        // Labels the main district button with the province, or with "全国" when no province is set.
        if (!provinceName.equals("")) {
            mTvDistrict.setText(provinceName);
        } else {
            mTvDistrict.setText("全国");
        }
    }

    /**
     * 监听,全部疾病和区域
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderVoluntaryFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // The button IDs are shared by both bars, so a tap on either bar lands in the same case.
        switch (v.getId()) {
            case R.id.tv_shadow:
                // The shadow overlay closes the popup and unchecks all four filter buttons.
                mPopup.dismiss();
                initBottomButtonStatus();
                break;
            case R.id.tv_all_disease:
                // v may be the main bar's button or the empty layout's; the district buttons on
                // both bars are unchecked first so only one kind of popup is active.
                CheckedTextView mTvAllDisease = (CheckedTextView) v;

                mTvDistrict.setChecked(false);
                mTvDistrictEmpty.setChecked(false);

                mTvAllDisease.toggle();

                if (mTvAllDisease.isChecked()) {
                    // Passes the main bar's field rather than v because setViewIsDisplay compares
                    // against mTvAllDisease to choose disease content, which must also work for a
                    // tap from the empty layout.
                    isShowPopup(this.mTvAllDisease);
                    initDiseaseData();
                    mActivity.mTvShadow.setVisibility(View.VISIBLE);
                } else {
                    mPopup.dismiss();
                    mActivity.mTvShadow.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_district:
                CheckedTextView mTvDistrict = (CheckedTextView) v;

                this.mTvAllDisease.setChecked(false);
                mTvAllDiseaseEmpty.setChecked(false);

                mTvDistrict.toggle();

                if (mTvDistrict.isChecked()) {
                    isShowPopup(this.mTvDistrict);
                    // Each district session starts its preview from the committed choice: the left
                    // highlight from mArea and the right highlight from mLastProvince, which may
                    // be "全部" and then highlights that row.
                    mTempArea = mArea;
                    provinceName = mLastProvince;
                    initDistrictCategoryData();
                    mActivity.mTvShadow.setVisibility(View.VISIBLE);
                } else {
                    mPopup.dismiss();
                    mActivity.mTvShadow.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void isShowPopup(TextView mText) {
        // The first use builds the popup with content for the tapped button; later uses switch
        // content only when a different button opened it last.
        if (null == mPopup) {
            mPopup = showPopup(mText);
        } else {
            if (null != lastPop) {
                if (!lastPop.equals(mText)) {
                    setViewIsDisplay(mText);
                }
            }
        }
        // Dismissing an open popup first runs the dismiss listener, so preview state from the old
        // session is restored before it is shown again.
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
        lastPop = mText;
        mPopup.update();
        LinearLayout parent;
        // Anchors under the empty layout's bar while the empty layout is showing, otherwise under
        // the main bar.
        if (getFragmentStatus() == FRAGMENT_STATUS_EMPTY) {
            parent = mLayoutDiseaseDistrictEmpty;
        } else {
            parent = mLayoutDiseaseDistrict;
        }
        mPopup.showAsDropDown(parent, 0, 0);
    }

    private PopupWindow showPopup(TextView mText) {
        // One layout holds the disease list and the two district lists; setViewIsDisplay and the
        // data callbacks decide which part is visible.
        View pop = View.inflate(getActivity(), R.layout.a_popup_diseaseordistrict, null);
        mDiseaseListView = (ListView) pop.findViewById(R.id.list_disease);
        mLeftDrstrictListView = (ListView) pop.findViewById(R.id.list_district_left);
        mRightProvinceListView = (ListView) pop.findViewById(R.id.list_province_right);
        mLayoutDistrictProvince = (LinearLayout) pop.findViewById(R.id.layout_area_province);
        mPopProgressBar = (ProgressBar) pop.findViewById(R.id.popup_progress_bar);

        setViewIsDisplay(mText);

        // Full screen width and POP_HEIGHT dp tall.
        PopupWindow popupWindow = new PopupWindow(pop, ViewGroup.LayoutParams.MATCH_PARENT,
                UtilsContext.dip2px(getActivity(), POP_HEIGHT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the committed province, which a left-side preview may have cleared.
                mTempProvince = mLastProvince;
                // A committed "全部" maps back to no province, so a region-level pick leaves
                // provinceName empty after the popup closes.
                provinceName = "全部".equals(mLastProvince) ? "" : mLastProvince;
                if (mActivity.mTvShadow != null) {
                    mActivity.mTvShadow.setVisibility(View.GONE);
                }
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shape_white));
        return popupWindow;
    }

    /**
     * 设置pop的显示
     */
    private void setViewIsDisplay(TextView mText) {
        // Any button other than the main disease button shows the district part.
        if (mText.equals(mTvAllDisease)) {
            mDiseaseListView.setVisibility(View.VISIBLE);
            mLayoutDistrictProvince.setVisibility(View.GONE);
        } else {
            mDiseaseListView.setVisibility(View.GONE);
            mLayoutDistrictProvince.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取疾病数据
     */
    private void initDiseaseData() {
        // Disease counts are requested for the same area parameter doParams would send, so they
        // match the current region filter.
        String temp = "全国".equals(mArea) ? "" : mArea;
        String area = mTempProvince.equals("全部") ? temp : provinceName;
        // Only the spinner shows until a callback fills one of the two content views.
        mPopProgressBar.setVisibility(View.VISIBLE);
        mDiseaseListView.setVisibility(View.GONE);
        mLayoutDistrictProvince.setVisibility(View.GONE);

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.put("userId", "" + User.getInstance().getUserId());
        builder.put("province", area);
        builder.api("flowref_newGetThreadCategory");
        builder.clazz(GetDiseaseEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest response, ResponseEntity content) {
                if (null == content) {
                    ToastUtil.shortShow("数据出问题啦！");
                } else {
                    GetDiseaseEntity diseaseEntity = (GetDiseaseEntity) content;
                    switch (diseaseEntity.errorCode) {
                        case 0:
                            getDiseaseSuccess(diseaseEntity);
                            break;
                        default:
                            getNetConsultGradOrderVoluntaryError(diseaseEntity.errorCode,diseaseEntity.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * 获取疾病数据成功
     */
    public void getDiseaseSuccess(GetDiseaseEntity entity) {
        // Drops a disease response that arrives after the user switched to the district popup, so
        // it cannot replace the district content.
        if (mTvDistrict.isChecked() || mTvDistrictEmpty.isChecked()) {
            return;
        }
        diseaseEntityList.clear();
        mPopProgressBar.setVisibility(View.GONE);
        mDiseaseListView.setVisibility(View.VISIBLE);
        mLayoutDistrictProvince.setVisibility(View.GONE);
        if (null == entity.getContent()) {
            ToastUtil.longShow("没有疾病信息");
        } else {
            // Takes the server's list reference; a null list becomes an empty one so the adapter's
            // size call works.
            diseaseEntityList = entity.getContent().getProposalList();
            if (null == diseaseEntityList) {
                diseaseEntityList = new ArrayList<GetDiseaseEntity.Content.GetDiseaseEntityInfo>();
            }
            String mAllDiseaseCount = entity.getContent().getAllQuantity();
            // The synthetic first row carries the all-diseases total and id "", which
            // diseaseOnItemClick treats as clearing the filter; an empty server list gets no such
            // row.
            if (diseaseEntityList != null && diseaseEntityList.size() > 0) {
                GetDiseaseEntity.Content.GetDiseaseEntityInfo info = new GetDiseaseEntity.Content.GetDiseaseEntityInfo();
                info.setName("全部疾病");
                info.setQuantity(mAllDiseaseCount);
                info.setId("");
                diseaseEntityList.add(0, info);
            }

            initDiseaseListView(mDiseaseListView);
        }
    }

    /**
     * 初始化疾病分类
     */
    private void initDiseaseListView(ListView diseaseListview) {
        // A new adapter per response; it reads diseaseEntityList from the fragment on every call.
        BaseAdapter mDiseaseAdapter = new DiseaseAdapter(this);
        diseaseListview.setAdapter(mDiseaseAdapter);
    }

    /*
     * 适配器
     */
    private static class DiseaseAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        private final NetConsultGradOrderVoluntaryFragment mfragment;

        public DiseaseAdapter(NetConsultGradOrderVoluntaryFragment fragement) {
            this.mfragment = fragement;
            mInflater = LayoutInflater.from(fragement.getActivity());
        }

        @Override
        public int getCount() {
            return mfragment.diseaseEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DiseaseViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_disease, null);
                viewHolder = new DiseaseViewHolder();
                viewHolder.mDisease = (TextView) convertView.findViewById(R.id.item_disease);
                viewHolder.mDiseaseCount = (TextView) convertView.findViewById(R.id.item_diseasecount);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DiseaseViewHolder) convertView.getTag();
            }

            // A new listener is set on every bind, so a recycled row reports the position of its
            // current binding.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderVoluntaryFragment$DiseaseAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    mfragment.diseaseOnItemClick(position);
                }
            });

            if (null != mfragment.diseaseEntityList && mfragment.diseaseEntityList.size() > 0) {
                viewHolder.mDisease.setText(mfragment.diseaseEntityList.get(position).getName());
                viewHolder.mDiseaseCount.setText(mfragment.diseaseEntityList.get(position).getQuantity());
                // The row whose name equals the committed cagetoryName is marked selected; before
                // any pick that is the "全部疾病" row.
                if (mfragment.cagetoryName.equals(viewHolder.mDisease.getText())) {
                    viewHolder.mDisease.setSelected(true);
                } else {
                    viewHolder.mDisease.setSelected(false);
                }
            }

            return convertView;
        }
    }

    static class DiseaseViewHolder {
        TextView mDisease;
        TextView mDiseaseCount;
    }

    private void diseaseOnItemClick(int position) {
        // Closes the popup and unchecks the disease buttons on both bars before applying the pick.
        mPopup.dismiss();
        mTvAllDisease.setChecked(false);
        mTvAllDiseaseEmpty.setChecked(false);
        // Position 0 is the synthetic "全部疾病" row added in getDiseaseSuccess; any other position
        // sets that row's id and name as the filter.
        if (position > 0) {
            if (null != diseaseEntityList && diseaseEntityList.size() > 0) {
                cagetoryId = diseaseEntityList.get(position).getId();
                cagetoryName = diseaseEntityList.get(position).getName();
                String temp = "全国".equals(mArea) ? "" : mArea;
                String tempParam = "全部".equals(mTempProvince) ? temp : provinceName;
                // Reloads from page one with the new disease and the area rule used by doParams;
                // only the main bar's label changes here.
                freshData(cagetoryId, tempParam);
                mTvAllDisease.setText(diseaseEntityList.get(position).getName());
            }

        } else {
            cagetoryId = "";
            cagetoryName = "全部疾病";
            mTvAllDisease.setText(cagetoryName);

            String temp = "全国".equals(mArea) ? "" : mArea;
            String area = "全部".equals(mTempProvince) ? temp : provinceName;
            freshData(cagetoryId, area);
        }
    }

    /*
     * 获取区域分类的接口
     */
    private void initDistrictCategoryData() {
        // Districts are requested for the current disease id, so region and province counts
        // reflect the disease filter.
        mPopProgressBar.setVisibility(View.VISIBLE);
        mLayoutDistrictProvince.setVisibility(View.GONE);
        mDiseaseListView.setVisibility(View.GONE);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.put("userId", "" + User.getInstance().getUserId());
        builder.put("threadCategoryId", cagetoryId);
        builder.api("flowref_getDistrictCategory");
        builder.clazz(GetDistrictCategoryEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest response, ResponseEntity content) {
                if (null == content) {
                    ToastUtil.shortShow("数据出问题啦！");
                } else {
                    GetDistrictCategoryEntity districtCategoryEntity = (GetDistrictCategoryEntity) content;
                    switch (districtCategoryEntity.errorCode) {
                        case 0:
                            getDistrictCategorySuccess(districtCategoryEntity);
                            break;
                        default:
                            getNetConsultGradOrderVoluntaryError(districtCategoryEntity.errorCode,districtCategoryEntity.msg);
                            break;
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * 获取地区分类成功处理
     */
    public void getDistrictCategorySuccess(GetDistrictCategoryEntity entity) {
        // Mirrors getDiseaseSuccess: a district response is dropped while the disease popup is
        // open.
        if (mTvAllDisease.isChecked() || mTvAllDiseaseEmpty.isChecked()) {
            return;
        }
        districtCategoryEntityList.clear();
        mPopProgressBar.setVisibility(View.GONE);
        mLayoutDistrictProvince.setVisibility(View.VISIBLE);
        mDiseaseListView.setVisibility(View.GONE);
        if (null == entity.getContent()) {
            ToastUtil.longShow("没有地区信息");
        } else if (null != entity.getContent().getProposalList()) {
            districtCategoryEntityList = entity.getContent().getProposalList();
            String mAllDistrictCount = entity.getContent().getAllQuantity();
            // The adapter reads the fragment's list on every call, so rows inserted below after
            // setAdapter still appear.
            initDistrictListView(mLeftDrstrictListView);
            if (districtCategoryEntityList != null && districtCategoryEntityList.size() > 0) {

                //首位加入全国及其总数量
                int postion = 0;
                // Example: server regions A(5) and B(3) with a total of 8 become "全国"(8), A(5),
                // B(3); the "全国" row starts with an empty province list.
                GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo districtCategoryEntityInfo = new GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo();
                districtCategoryEntityInfo.setAreaName("全国");
                districtCategoryEntityInfo.setAreaQuantity(mAllDistrictCount);
                List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> province = new ArrayList<GetDistrictCategoryEntity.Content.ProvinceEntityInfo>();
                districtCategoryEntityInfo.setProvince(province);
                districtCategoryEntityList.add(0, districtCategoryEntityInfo);

                //每个区域的省列表首位加入全部，并找到当前选中的区域
                for (int i = 0; i < districtCategoryEntityList.size(); i++) {
                    GetDistrictCategoryEntity.Content.ProvinceEntityInfo info = new GetDistrictCategoryEntity.Content.ProvinceEntityInfo();
                    info.setProvince("全部");
                    // Each province list gets a first "全部" row with its region's count, so "全国"
                    // shows only 全部(8) and A shows 全部(5) followed by its provinces.
                    info.setQuantity(districtCategoryEntityList.get(i).getAreaQuantity());
                    districtCategoryEntityList.get(i).getProvince().add(0, info);
                    // postion ends at the last region whose name equals mArea, or stays 0 ("全国")
                    // when none matches, and picks the province list shown first on the right.
                    if (mArea.equals(districtCategoryEntityList.get(i).getAreaName())) {
                        postion = i;
                    }

                }
                initProvinceListView(mRightProvinceListView, postion);
            }
        }
    }

    /**
     * 初始化地区分类
     */
    private void initDistrictListView(ListView districtListview) {
        BaseAdapter mDistrictLeftAdapter = new DistrictLeftAdapter(this);
        districtListview.setAdapter(mDistrictLeftAdapter);
    }

    /**
     * Static nested class; row data and the highlight come from the fragment's fields at bind
     * time.
     */
    private static class DistrictLeftAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        List<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo> mlist;

        private final NetConsultGradOrderVoluntaryFragment mFragment;

        public DistrictLeftAdapter(NetConsultGradOrderVoluntaryFragment fragement) {
            this.mFragment = fragement;
            mInflater = LayoutInflater.from(fragement.getActivity());
        }

        @Override
        public int getCount() {
            return mFragment.districtCategoryEntityList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DistrictCategoryViweHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pre_list_item_left, null);
                holder = new DistrictCategoryViweHolder();
                holder.mTvItemDistrict = (TextView) convertView.findViewById(R.id.item_left_district);
                holder.mTvItemDistrictCount = (TextView) convertView.findViewById(R.id.item_left_district_count);
                convertView.setTag(holder);
            } else {
                holder = (DistrictCategoryViweHolder) convertView.getTag();
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderVoluntaryFragment$DistrictLeftAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    mFragment.initDistrictItemClick(position, DistrictLeftAdapter.this);
                }
            });

            if (null != mFragment.districtCategoryEntityList && mFragment.districtCategoryEntityList.size() > 0) {
                holder.mTvItemDistrict.setText(mFragment.districtCategoryEntityList.get(position).getAreaName());
                holder.mTvItemDistrictCount.setText(
                        "(" + mFragment.districtCategoryEntityList.get(position).getAreaQuantity() + ")");


                // Highlights the region being previewed; an empty mTempArea counts as "全国".
                if (mFragment.mTempArea.equals(holder.mTvItemDistrict.getText()) || (mFragment.mTempArea.equals("") && holder.mTvItemDistrict.getText().equals("全国"))) {
                    holder.mTvItemDistrict.setSelected(true);
                    holder.mTvItemDistrictCount.setSelected(true);
                } else {
                    holder.mTvItemDistrict.setSelected(false);
                    holder.mTvItemDistrictCount.setSelected(false);
                }
            }

            return convertView;
        }
    }

    static class DistrictCategoryViweHolder {
        TextView mTvItemDistrict;//地区
        TextView mTvItemDistrictCount;//地区数量
    }

    private void initDistrictItemClick(int position,
                                       BaseAdapter mDistrictLeftAdapter) {
        // A region tap only previews: its provinces appear on the right, while mArea,
        // mLastProvince and the query stay unchanged until a right-side row is tapped.
        mTempProvince = "";
        initProvinceListView(mRightProvinceListView, position);
        mProvinceRightAdapter.notifyDataSetChanged();
        mTempArea = districtCategoryEntityList.get(position).getAreaName();
        mRightProvinceListView.setVisibility(View.VISIBLE);
        // Clearing provinceName and isSelectProvinceAll leaves no row highlighted in the newly
        // shown province list.
        provinceName = "";
        isSelectProvinceAll = false;
        // Redraws the left list so the highlight follows the new mTempArea.
        mDistrictLeftAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化省数据
     *
     * @param selPosition 左边点了第几个数据
     */
    private void initProvinceListView(ListView provinceListview, int selPosition) {
        // selPosition indexes districtCategoryEntityList, so it is only valid after
        // getDistrictCategorySuccess has filled that list.
        List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist = districtCategoryEntityList.get(selPosition).getProvince();
        // Stored in the field so initDistrictItemClick can notify the adapter that is currently
        // attached.
        mProvinceRightAdapter = new ProvinceRightAdapter(this, mlist, selPosition);
        provinceListview.setAdapter(mProvinceRightAdapter);
    }


    private static class ProvinceRightAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;

        List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist;

        /**
         * Index of the region whose provinces this adapter lists; handed back on click so
         * provinceItemClick reads the same list.
         */
        private final int selPosition;

        private final NetConsultGradOrderVoluntaryFragment mFragment;

        public ProvinceRightAdapter(NetConsultGradOrderVoluntaryFragment fragement, List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist, int selPosition) {
            this.mFragment = fragement;
            mInflater = LayoutInflater.from(fragement.getActivity());
            this.mlist = mlist;
            this.selPosition = selPosition;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ProvinceViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pre_list_item_right, null);
                viewHolder = new ProvinceViewHolder();
                viewHolder.mTvItemProvince = (TextView) convertView.findViewById(R.id.item_right_province);
                viewHolder.mTvItemProvinceCount = (TextView) convertView.findViewById(R.id.item_right_province_count);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProvinceViewHolder) convertView.getTag();
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/flow/netconsult/NetConsultGradOrderVoluntaryFragment$ProvinceRightAdapter$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                    mFragment.provinceItemClick(position, selPosition);
                }
            });

            viewHolder.mTvItemProvince.setText(mlist.get(position).getProvince());
            viewHolder.mTvItemProvinceCount.setText(mlist.get(position).getQuantity());

            // A row is highlighted when its name equals provinceName; while isSelectProvinceAll is
            // set the "全部" row is highlighted too.
            if (mFragment.provinceName.equals(viewHolder.mTvItemProvince.getText())) {
                viewHolder.mTvItemProvince.setSelected(true);
            } else {
                viewHolder.mTvItemProvince.setSelected(false);
            }
            if (mFragment.isSelectProvinceAll) {
                if (viewHolder.mTvItemProvince.getText().equals("全部")) {
                    viewHolder.mTvItemProvince.setSelected(true);
                }
            }
            return convertView;
        }
    }

    static class ProvinceViewHolder {
        TextView mTvItemProvince;//省
        TextView mTvItemProvinceCount;//省数量
    }

    private void provinceItemClick(int position, int selPosition) {
        // Dismissing runs the dismiss listener, which copies mLastProvince into mTempProvince and
        // provinceName; the branches below set all three together, so the state stays consistent
        // whenever the listener runs.
        mPopup.dismiss();
        mTvDistrict.setChecked(false);
        mTvDistrictEmpty.setChecked(false);

        // Position 0 is the synthetic "全部" row, meaning the whole region rather than one province.
        if (position > 0) {
            provinceName = districtCategoryEntityList.get(selPosition).getProvince().get(position).getProvince();
            // A province pick commits both the province and the previewed region from mTempArea,
            // and queries by the province name.
            mTempProvince = provinceName;
            mLastProvince = provinceName;

            freshData(cagetoryId, provinceName);
            mTvDistrict.setText(provinceName);
            isSelectProvinceAll = false;
            mArea = mTempArea;//当选省时，才把哪个区域返现给用户
        } else {
            // Whole-region pick: queries by the region name, or "" for "全国", and labels the button
            // with it; mTempProvince "全部" tells doParams and setButtonContent to use mArea from
            // now on.
            mArea = districtCategoryEntityList.get(selPosition).getAreaName();
            provinceName = "";
            mLastProvince = "全部";
            mTempProvince = "全部";
            String area = "全国".equals(mArea) ? "" : mArea;
            freshData(cagetoryId, area);
            mTvDistrict.setText(mArea);

            isSelectProvinceAll = true;
        }
    }

    private void freshData(String cagetoryId, String provinceName) {
        // Used by every filter pick: scrolls up, restarts at page one and shows loading before the
        // request, so the success handler clears the old cases.
        smoothScrollToTop();
        currentPage = INIT_DEFAULT_PAGE;
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        requestData(cagetoryId, provinceName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing the popup on pause also unchecks the filter buttons so none stays checked
        // without a popup.
        if (null != mPopup) {
            mPopup.dismiss();
            initBottomButtonStatus();
        }
    }

    private void initBottomButtonStatus() {
        // The empty layout's buttons are assigned only in onEmptyLayoutInit, so all four are
        // checked for null before unchecking.
        if (null != mTvAllDiseaseEmpty && null != mTvAllDisease) {
            if (null != mTvDistrictEmpty && null != mTvDistrict) {
                mTvAllDisease.setChecked(false);
                mTvDistrict.setChecked(false);
                mTvDistrictEmpty.setChecked(false);
                mTvAllDiseaseEmpty.setChecked(false);
            }
        }
    }
}
