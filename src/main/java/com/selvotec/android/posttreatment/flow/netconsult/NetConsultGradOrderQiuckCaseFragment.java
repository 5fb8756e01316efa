/*
 * Shows a paged list of speed-clinic orders that a doctor can grab, filtered by disease category
 * and by region, and opens an order's detail screen on tap. Every load goes through requestData,
 * which sends the category id, the paging cursor lastProposalId and a province derived from the
 * region fields. requestSuccess replaces the list when the cursor is "0", appends otherwise, then
 * stores the cursor the server returns. Two filter buttons, present in both the activity bar and
 * the empty layout, open one shared PopupWindow that shows either a disease list or a two-pane
 * region/province picker, each filled by its own request. Picking an entry commits the filter
 * fields, resets the cursor and reloads through onRefresh; the region choice is spread over mArea,
 * mTempArea, provinceName, mTempProvince and mLastProvince, which the popup, the adapters and the
 * requests read together.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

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

import com.android.comm.utils.UtilsContext;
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
 * 抢单页面，极速门诊页面
 */
public class NetConsultGradOrderQiuckCaseFragment extends AbsBaseDragListFragment
        implements View.OnClickListener {
    /**
     * Page counters kept beside the cursor; requestData pages by lastProposalId and never sends
     * these numbers.
     */
    protected static int INIT_DEFAULT_PAGE = 1;
    public int currentPage = 1;
    protected int pageCount = 0;
    private LinearLayout mLayoutDiseaseDistrict, mLayoutDiseaseDistrictEmpty, mLayoutDistrictProvince;
    private CheckedTextView mTvAllDisease, mTvDistrict, mTvAllDiseaseEmpty, mTvDistrictEmpty;
    private TextView lastPop;
    private PopupWindow mPopup;
    private ListView mDiseaseListView, mLeftDrstrictListView, mRightProvinceListView;
    private BaseAdapter mProvinceRightAdapter;
    private ProgressBar mPopProgressBar;
    private static String PAGE_SIZE = "10";
    /**
     * Set in init from getActivity(); its mTvShadow is the dimming view that is shown while the
     * popup is open and hidden when it closes.
     */
    private NetConsultGradOrderActivity mActivity;
    private View mTvDistrictLineEmpty;
    TextView tvEmpty;
    /**
     * 极速门诊分页标记，第一次为0
     */
    private String lastProposalId = "0";
    /**
     * Mirrors the rows passed to setData/addData in the same order, so onItemClick can map a list
     * position to a clinic; it is cleared only when a first page arrives with results.
     */
    ArrayList<GradOrderSpeedClinicEntity.ClinicBean> mCaseList = new ArrayList<GradOrderSpeedClinicEntity.ClinicBean>();

    // 疾病数据
    private List<GetDiseaseEntity.Content.GetDiseaseEntityInfo> diseaseEntityList = new ArrayList<GetDiseaseEntity.Content.GetDiseaseEntityInfo>();
    // 地区数据
    private List<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo> districtCategoryEntityList = new ArrayList<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo>();
    private NetConsultEntity.ContentEntity.QuestionPollInfo questionPollInfo = new NetConsultEntity.ContentEntity.QuestionPollInfo();

    /**
     * Popup height in dp, converted to pixels with dip2px when the popup is built.
     */
    private static final int POP_HEIGHT = 315;
    /**
     * 疾病大类别id
     */
    private String cagetoryId = "";
    /**
     * 疾病大类别名
     */
    private String cagetoryName = "全部疾病";
    /**
     * 当前选择的省名
     */
    private String provinceName = "";
    /**
     * 地区中的区域名
     */
    private String mArea = "全国";
    /**
     * 每次地区变化的区域姓名缓存
     */
    private String mTempArea = "";
    /**
     * 每次变化的省名
     */
    private String mTempProvince = "";
    /**
     * 上次选择的省
     */
    private String mLastProvince = "";
    /**
     * 选择省全部的时，对应选择标志
     */
    private boolean isSelectProvinceAll = false;

    /**
     * The layout must contain R.id.netconsult_list, which init looks up and hands to the base
     * class.
     */
    @Override
    protected int getContentLayout() {
        return R.layout.pre_consult_disease_district;
    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    /**
     * The empty layout carries its own copy of the disease and district buttons, so filtering
     * stays reachable when no orders are shown.
     */
    @Override
    protected int getEmptyLayout() {
        return R.layout.fragment_netconsult_grab_order_empty;
    }

    TextView tvFresh;

    /**
     * Wires the refresh link to onRefresh and sets a default empty message that requestSuccess
     * replaces later. It then captures the empty-layout copies of the filter buttons and registers
     * this fragment as their listener. Because both copies share ids with the activity buttons,
     * one onClick handles both.
     */
    @Override
    protected void onEmptyLayoutInit(View contentView) {
        tvFresh = ((TextView) contentView.findViewById(R.id.tv_fresh));
        tvFresh.setVisibility(View.VISIBLE);
        tvFresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefresh();
            }
        });
        tvEmpty = ((TextView) contentView.findViewById(R.id.tv_empty));
        tvEmpty.setText("抱歉，订单已被其他人抢光。");
        super.onEmptyLayoutInit(contentView);
        mLayoutDiseaseDistrictEmpty = (LinearLayout) contentView.findViewById(R.id.layout_disease_district);
        mTvAllDiseaseEmpty = (CheckedTextView) contentView.findViewById(R.id.tv_all_disease);
        mTvDistrictEmpty = (CheckedTextView) contentView.findViewById(R.id.tv_district);
        mTvDistrictLineEmpty = contentView.findViewById(R.id.v_district_line);
        mTvAllDiseaseEmpty.setOnClickListener(this);
        mTvDistrictEmpty.setOnClickListener(this);
        // Clears the category id, so requests made after this inflate are not filtered by disease
        // category.
        cagetoryId = "";
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        // Supplies the item renderer the base list fragment uses for each clinic row.
        return new NetConsultGradOrderQiuckCaseAdapterItem();
    }

    /**
     * Left empty; setup happens in the two-argument overload below.
     */
    @Override
    protected void init(Bundle saveInstanceState) {
    }

    @Override
    protected void init(final Bundle saveInstanceState, final View contentView) {
        final PullToRefreshListView pullList = (PullToRefreshListView) contentView.findViewById(R.id.netconsult_list);
        // The base class receives the pull list found in this fragment's content view.
        super.init(saveInstanceState, pullList);
        // The cast requires the host to be NetConsultGradOrderActivity, and it must happen before
        // initBottomSelectView, which reads mActivity.mTvShadow.
        mActivity = (NetConsultGradOrderActivity) getActivity();
        initBottomSelectView();
    }

    @Override
    protected void onRefresh() {
        // Resetting the cursor to "0" makes requestSuccess treat the reply as a first page and
        // replace the list instead of appending to it.
        lastProposalId = "0";
        // 加载中
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        ((NetConsultGradOrderActivity) getActivity()).refreshCount();
        requestData(cagetoryId, provinceName);
    }

    @Override
    protected void onFresh() {
        // With no network, the pull indicator is ended with pullDone instead of being left
        // spinning, and no request is sent.
        if (!NetWorkUtil.isNetworkConnected()) {

            ToastUtil.longShow(R.string.no_network);
            pullDone();

        } else {
            onRefresh();
        }
    }

    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.isNetworkConnected()) {

            ToastUtil.longShow(R.string.no_network);
            pullDone();

        } else {
            // lastProposalId still holds the cursor from the previous reply, so the server returns
            // the next batch and requestSuccess appends it.
            requestData(cagetoryId, provinceName);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads the first page each time the fragment becomes visible to the user. The
        // isVisible() check skips hints that arrive before the fragment is shown.
        if (isVisibleToUser && isVisible()) {
            // 进行网络请求
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            lastProposalId = "0";
            requestData(cagetoryId, provinceName);
            smoothScrollToTop();
            ((NetConsultGradOrderActivity) getActivity()).refreshCount();

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on resume only when the fragment is the one the user is looking
        // at.
        if (getUserVisibleHint()) {
            setFragmentStatus(FRAGMENT_STATUS_LOADING);
            lastProposalId = "0";
            requestData(cagetoryId, provinceName);
            ((NetConsultGradOrderActivity) getActivity()).refreshCount();
        }

    }

    /**
     * 网络请求
     *
     * @param cagetoryId
     * @param provinceName
     */
    private void requestData(final String cagetoryId, final String provinceName) {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        // One call serves both first page and later pages; which one depends solely on
        // lastProposalId.
        builder.api("flowref_getSpeedClinicList");
        builder.put(
                "userId",
                "" + User.getInstance().getUserId());
        // "0" asks for the first page; any other value is the cursor the previous reply returned.
        builder.put("lastProposalId", lastProposalId);
        builder.put("threadCategoryId", cagetoryId);
        // When the "全部" row of a region was committed (mLastProvince "全部"), the region name is
        // sent, or "" for "全国". Otherwise the chosen provinceName is sent, which is "" when none
        // is set. Example: "全部" under a region named A sends "A"; "全部" under "全国" sends "".
        builder.put("province", "全部".equals(mLastProvince) ? ("全国".equals(mArea) ? "" : mArea) : provinceName);
        builder.clazz(GradOrderSpeedClinicEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(final long id,
                                    final BaseRequest request, final ResponseEntity response) {
                // Runs on every reply, including null and failed ones, before the result is
                // checked. It sets the status to EMPTY, shows the empty-layout filter bar and
                // syncs its labels. requestSuccess then switches the status to SUCCESS, the error
                // branch switches it to ERROR, and a null reply leaves it EMPTY.
                initBottomSelectEmpty();
                if (response == null) {
                    ToastUtil.longShow("数据出问题啦");
                    return;
                }
                // The cast relies on builder.clazz having named GradOrderSpeedClinicEntity as the
                // reply type.
                final GradOrderSpeedClinicEntity entity = (GradOrderSpeedClinicEntity) response;
                // errorCode 0 is success; any other code shows the server's message and puts the
                // fragment in the error state.
                switch (response.errorCode) {
                    case 0:
                        requestSuccess(entity);
                        break;
                    default:
                        // 出错
                        setFragmentStatus(FRAGMENT_STATUS_ERROR);
                        ToastUtil.longShow(response.msg);
                        break;
                }
            }
        });
        builder.request();
    }

    /**
     * 极速门诊网络请求成功的返回值数据处理
     *
     * @param caseListEntity
     */
    private void requestSuccess(GradOrderSpeedClinicEntity caseListEntity) {
        // Ends any running pull-to-refresh or load-more indicator before the result is applied.
        pullDone();
        // 正常显示
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // A reply without content or without a clinic list leaves the current rows and the cursor
        // unchanged.
        if (caseListEntity.content == null || null == caseListEntity.content.clinicList) {
            ToastUtil.longShow("数据出错啦");
            return;
        }
        // Cursor "0" identifies a first-page request, made by onRefresh, onResume, a visibility
        // change or a filter pick.
        if ("0".equals(lastProposalId)) {
            if (caseListEntity.content.clinicList.isEmpty()) {
                // 无数据
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                // The server flag "1" means the consult service is on, so its own empty message is
                // shown; any other value shows the "service closed" text.
                if ("1".equals(caseListEntity.content.isOpenNetCaseService)) { //是否开启了网上咨询
                    tvEmpty.setText(caseListEntity.content.hasEmptyMessage);
                } else {
                    tvEmpty.setText("您关闭了网上咨询服务");
                }
            } else {
                // A first page replaces mCaseList, so positions stay aligned with the rows setData
                // shows.
                mCaseList.clear();
                mCaseList.addAll(caseListEntity.content.clinicList);
                setData(caseListEntity.content.clinicList);
            }
        } else {
            // An empty later page means the end was reached; existing rows stay and only a toast
            // is shown.
            if (caseListEntity.content.clinicList.isEmpty()) {
                ToastUtil.longShow(R.string.toast_no_more_data);
                pullDone();
            } else {
                mCaseList.addAll(caseListEntity.content.clinicList);
                addData(caseListEntity.content.clinicList);
            }
        }
        // Stored after every reply that has content, including empty pages; the next onNextPage
        // sends it back.
        this.lastProposalId = caseListEntity.content.lastProposalId;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view,
                            final int position, final long id) {
        super.onItemClick(listView, view, position, id);
        // The position indexes mCaseList, which holds rows in the order they were added to the
        // list.
        GradOrderSpeedClinicEntity.ClinicBean caseListEntity = mCaseList.get(position);
        String type = caseListEntity.type;
        String caseId = caseListEntity.id;
        String patientId = caseListEntity.patientId;
        String patientName = caseListEntity.name;
        // Opens the detail screen with the row's type, id, patient id and patient name, passing ""
        // as the last argument.
        SchemeFlowDetailActivity.startActivity(getActivity(), type, caseId, patientId, patientName, "");
    }

    /**
     * Error path for the disease and district lookups on a non-zero code: the base handler
     * processes the code and message, then the fragment shows its error state.
     */
    public void getNetConsultGradOrderVoluntaryError(int errorState,
                                                     String errorMsg) {
        /**
         * 错误处理
         */
        defaultErrorHandle(errorState, errorMsg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);

    }

    /**
     * 初始化底部疾病和地区popup操作view
     */
    private void initBottomSelectView() {
        // These buttons are looked up in the activity's view tree, not the fragment's, so the
        // activity layout must hold them.
        mTvAllDisease = (CheckedTextView) getActivity().findViewById(R.id.tv_all_disease);
        mTvDistrict = (CheckedTextView) getActivity().findViewById(R.id.tv_district);
        mLayoutDiseaseDistrict = (LinearLayout) getActivity().findViewById(R.id.layout_disease_district);
        mTvAllDisease.setOnClickListener(this);
        mTvDistrict.setOnClickListener(this);
        // A tap on the shadow reaches onClick's tv_shadow case, which closes the popup and
        // unchecks every filter button.
        mActivity.mTvShadow.setOnClickListener(this);
    }

    /**
     * 改变底部显示布局到抢单
     */
    private void initBottomSelectEmpty() {
        // Shows the empty-layout copy of the filter bar and copies the current category and region
        // labels onto it.
        setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        mLayoutDiseaseDistrictEmpty.setVisibility(View.VISIBLE);
        setButtonContent(provinceName, mArea, mTvDistrictEmpty);
        mTvAllDiseaseEmpty.setText(cagetoryName);
    }

    /**
     * 设置底部疾病和地区的位置
     *
     * @param provinceName
     * @param mArea
     * @param textView
     */
    private void setButtonContent(final String provinceName, final String mArea,
                                  final TextView textView) {
        // When the region's "全部" row is active, the label shows the area; otherwise it shows the
        // province, and "" becomes "全国". Example: mTempProvince "全部" with area "B" shows "B";
        // mTempProvince "" with provinceName "" shows "全国". The parameters shadow the fields of
        // the same names.
        String name = mTempProvince.equals("全部") ? mArea : provinceName;
        if (name.equals("")) {
            textView.setText("全国");
        } else {
            textView.setText(name);
        }
    }

    @Override
    public void onClick(View v) {
        // Ids are shared by the activity and empty-layout copies, so each case serves whichever
        // copy was tapped.
        switch (v.getId()) {
            case R.id.tv_shadow:
                mPopup.dismiss();
                initBottomButtonStatus();
                break;
            case R.id.tv_all_disease:
                // The district buttons in both bars are unchecked first, so only one filter can be
                // open at a time.
                CheckedTextView mAllDisease = (CheckedTextView) v;
                mTvDistrict.setChecked(false);
                mTvDistrictEmpty.setChecked(false);
                mAllDisease.toggle();
                if (mAllDisease.isChecked()) {
                    // The activity's disease button is always passed, because setViewIsDisplay
                    // compares against it to choose the disease pane. The shadow is made visible
                    // after this call because isShowPopup may dismiss the popup, and the dismiss
                    // listener hides the shadow.
                    isShowPopup(mTvAllDisease);
                    // Counts are refetched on every open, so they reflect the region currently in
                    // effect.
                    initDiseaseData();
                    mActivity.mTvShadow.setVisibility(View.VISIBLE);
                } else {
                    mPopup.dismiss();
                    mActivity.mTvShadow.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_district:
                CheckedTextView mDistrict = (CheckedTextView) v;
                mTvAllDisease.setChecked(false);
                mTvAllDiseaseEmpty.setChecked(false);
                mDistrict.toggle();
                if (mDistrict.isChecked()) {
                    isShowPopup(mTvDistrict);
                    // 恢复上次的数据
                    mTempArea = mArea;
                    // This runs after isShowPopup, whose dismiss listener would otherwise
                    // overwrite it; "" when the region's "全部" row was committed, so no single
                    // province is highlighted.
                    provinceName = "全部".equals(mLastProvince) ? "" : mLastProvince;
                    // Region counts are fetched for the current disease category on every open.
                    initDistrictCategoryData();
                    mActivity.mTvShadow.setVisibility(View.VISIBLE);
                } else {
                    mPopup.dismiss();
                    mActivity.mTvShadow.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * 判断切换
     *
     * @param mText
     */
    private void isShowPopup(final TextView mText) {
        // The popup is built once and reused; later calls only switch panes when a different
        // button is passed than the last time.
        if (mPopup == null) {
            mPopup = showPopup(mText);
        } else if (lastPop != null && !lastPop.equals(mText)) {// 切换
            setViewIsDisplay(mText);
        }
        // Closing an open popup first means showAsDropDown is never called while it is showing;
        // this dismiss also fires the dismiss listener.
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
        lastPop = mText;
        mPopup.update();
        LinearLayout parent;
        // The popup drops below whichever filter bar is on screen: the empty-layout one in the
        // EMPTY state, the activity one otherwise.
        if (getFragmentStatus() == FRAGMENT_STATUS_EMPTY) {
            parent = mLayoutDiseaseDistrictEmpty;
        } else {
            parent = mLayoutDiseaseDistrict;
        }
        mPopup.showAsDropDown(parent, 0, 0);
    }

    /**
     * popupWindow
     *
     * @param mText
     * @return
     */
    private PopupWindow showPopup(final TextView mText) {
        // One inflated view holds the disease list and both region panes; the list, layout and
        // progress-bar fields assigned here stay null until the first popup is built.
        View pop = View.inflate(getActivity(), R.layout.a_popup_diseaseordistrict, null);
        mDiseaseListView = (ListView) pop.findViewById(R.id.list_disease); // 疾病
        mLeftDrstrictListView = (ListView) pop.findViewById(R.id.list_district_left); // 地区
        mRightProvinceListView = (ListView) pop.findViewById(R.id.list_province_right);
        mLayoutDistrictProvince = (LinearLayout) pop.findViewById(R.id.layout_area_province);
        mPopProgressBar = (ProgressBar) pop.findViewById(R.id.popup_progress_bar);
        setViewIsDisplay(mText);
        // Width matches the parent; height is POP_HEIGHT dp in pixels.
        PopupWindow mPopup = new PopupWindow(pop, LinearLayout.LayoutParams.MATCH_PARENT, UtilsContext.dip2px(getActivity(), POP_HEIGHT));
        mPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the committed province, which a left-side preview may have cleared.
                mTempProvince = mLastProvince;
                provinceName = "全部".equals(mLastProvince) ? "" : mLastProvince;
                // Guards against the activity's shadow view being absent when the popup closes.
                if (mActivity.mTvShadow != null) {
                    mActivity.mTvShadow.setVisibility(View.GONE);
                }
            }
        });

        mPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_shape_white));
        return mPopup;
    }

    /**
     * 判断点击疾病还是地区，然后对列表选择
     *
     * @param mText 判断依据
     */
    private void setViewIsDisplay(final TextView mText) {
        // Only the activity's disease button selects the disease list; any other view selects the
        // region panes.
        if (mText.equals(mTvAllDisease)) {
            mDiseaseListView.setVisibility(View.VISIBLE);
            mLayoutDistrictProvince.setVisibility(View.GONE);
        } else {
            mDiseaseListView.setVisibility(View.GONE);
            mLayoutDistrictProvince.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 疾病*****
     */
    private void initDiseaseData() {
        // The province sent for disease counts follows requestData's rule but keys on
        // mTempProvince: "全部" sends the area ("" for "全国"), anything else sends provinceName.
        String temp = "全国".equals(mArea) ? "" : mArea;
        // 每次地区变化的省名
        String prov = mTempProvince.equals("全部") ? temp : provinceName;
        // The progress bar stands in for both panes until getDiseaseSuccess reveals the list.
        mPopProgressBar.setVisibility(View.VISIBLE);
        mDiseaseListView.setVisibility(View.GONE);
        mLayoutDistrictProvince.setVisibility(View.GONE);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.put(
                "userId",
                "" + User.getInstance().getUserId());
        builder.put("province", prov);
        builder.api("speednetcase_newGetThreadCategory");
        builder.clazz(GetDiseaseEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(final long id,
                                    final BaseRequest request, final ResponseEntity response) {
                if (response == null) {
                    ToastUtil.shortShow("数据出问题啦！");
                    return;
                }
                final GetDiseaseEntity entity = (GetDiseaseEntity) response;
                // Code 0 fills the list; any other code goes to the shared error handler.
                switch (entity.errorCode) {
                    case 0:
                        getDiseaseSuccess(entity);
                        break;

                    default:
                        getNetConsultGradOrderVoluntaryError(entity.errorCode, entity.msg);
                        break;
                }
            }
        });
        builder.request();
    }

    /**
     * 疾病请求成功
     */
    public void getDiseaseSuccess(GetDiseaseEntity entity) {
        // 当疾病处于 “gone” 状态拒绝改变 “gone” 之前的操作，也就跳出这个方法不执行
        if (mTvDistrict.isChecked() || mTvDistrictEmpty.isChecked()) {
            // A reply that arrives after the user has switched to the district button is dropped,
            // so it cannot hide the region panes now on screen.
            return;
        }
        // The list is emptied and the disease pane revealed before the null check, so missing
        // content leaves an empty list and a toast.
        diseaseEntityList.clear();
        mPopProgressBar.setVisibility(View.GONE);
        mDiseaseListView.setVisibility(View.VISIBLE);
        mLayoutDistrictProvince.setVisibility(View.GONE);
        if (entity.getContent() == null) {

            ToastUtil.longShow("没有疾病信息");
            return;
        }
        diseaseEntityList = entity.getContent().getProposalList();
        // A missing list becomes an empty one, so DiseaseAdapter.getCount can always call size().
        if (diseaseEntityList == null) {
            diseaseEntityList = new ArrayList<GetDiseaseEntity.Content.GetDiseaseEntityInfo>();
        }
        String mAllDiseaseCount = entity.getContent().getAllQuantity();
        // A synthetic "全部疾病" entry with id "" and the overall count is put at index 0, but only
        // when the server returned categories. Position 0 therefore means "no category filter".
        if (diseaseEntityList != null && diseaseEntityList.size() > 0) {
            GetDiseaseEntity.Content.GetDiseaseEntityInfo info = new GetDiseaseEntity.Content.GetDiseaseEntityInfo();
            info.setName("全部疾病");
            info.setQuantity(mAllDiseaseCount);
            info.setId("");
            diseaseEntityList.add(0, info);
        }
        // A fresh adapter is built on each load; it reads diseaseEntityList from the fragment when
        // drawing.
        initDiseaseListView(mDiseaseListView);
    }

    /**
     * 疾病Listview初始化
     *
     * @param diseaseListview
     */
    private void initDiseaseListView(final ListView diseaseListview) {
        BaseAdapter mDiseaseAdapter = new DiseaseAdapter(this);
        diseaseListview.setAdapter(mDiseaseAdapter);

    }

    /**
     * 疾病listview监听事件。
     *
     * @param position
     */
    private void diseaseOnItemClick(final int position) {
        // The cursor is reset so the reload replaces the list instead of appending to it.
        lastProposalId = "0";
        // Dismissing fires the dismiss listener, which restores the committed province before the
        // reload reads it.
        mPopup.dismiss();
        mTvAllDisease.setChecked(false);
        mTvAllDiseaseEmpty.setChecked(false);
        // Positions above 0 are real categories; 0 is the synthetic entry added in
        // getDiseaseSuccess.
        if (position > 0) {

            if (diseaseEntityList != null && diseaseEntityList.size() > 0) {
                // The id becomes threadCategoryId in later requests; the name drives the row
                // highlight in DiseaseAdapter.
                this.cagetoryId = diseaseEntityList.get(position).getId();
                this.cagetoryName = diseaseEntityList.get(position).getName();

                String mProvince = "全国".equals(mArea) ? "" : mArea;
                String prov = "全部".equals(mTempProvince) ? "" : provinceName;

                // The reload starts before the button label changes; both use the new category.
                onRefresh();
                mTvAllDisease.setText(diseaseEntityList.get(position).getName());
            }

        } else {
            // Picking the synthetic entry clears the category filter and restores the default
            // label.
            this.cagetoryId = "";
            this.cagetoryName = "全部疾病";

            String mProvince = "全国".equals(mArea) ? "" : mArea;
            String prov = "全部".equals(mTempProvince) ? "" : provinceName;

            mTvAllDisease.setText(this.cagetoryName);
            onRefresh();
        }
    }
    /***********
     * 疾病 结束
     ***************/

    /***************
     * 地区 开始
     *************************/
    private void initDistrictCategoryData() {
        // The progress bar covers the popup until getDistrictCategorySuccess reveals the region
        // panes.
        mPopProgressBar.setVisibility(View.VISIBLE);
        mLayoutDistrictProvince.setVisibility(View.GONE);
        mDiseaseListView.setVisibility(View.GONE);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.put(
                "userId",
                "" + User.getInstance().getUserId());
        // Region counts are scoped to the disease category currently in effect.
        builder.put("threadCategoryId", cagetoryId);
        builder.api("speednetcase_getDistrictCategory");
        builder.clazz(GetDistrictCategoryEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(final long id,
                                    final BaseRequest request, final ResponseEntity response) {
                if (response == null) {
                    ToastUtil.shortShow("数据出问题啦！");
                    return;
                }
                final GetDistrictCategoryEntity entity = (GetDistrictCategoryEntity) response;
                // Code 0 builds the panes; any other code goes to the shared error handler.
                switch (entity.errorCode) {
                    case 0:
                        getDistrictCategorySuccess(entity);
                        break;

                    default:
                        getNetConsultGradOrderVoluntaryError(entity.errorCode, entity.msg);
                        break;
                }
            }
        });
        builder.request();
    }

    /**
     * 请求地区成功后
     *
     * @param entity
     */
    public void getDistrictCategorySuccess(final GetDistrictCategoryEntity entity) {
        // A reply that arrives after the user has switched to the disease button is dropped, so
        // the disease list stays on screen.
        if (mTvAllDisease.isChecked() || mTvAllDiseaseEmpty.isChecked()) {
            return;
        } else {
            districtCategoryEntityList.clear();
            mPopProgressBar.setVisibility(View.GONE);
            mLayoutDistrictProvince.setVisibility(View.VISIBLE);
            mDiseaseListView.setVisibility(View.GONE);
            if (entity.getContent() == null) {

                ToastUtil.longShow("没有地区信息");
                return;
            }
            // Without a region list the panes are left as they were after being revealed.
            if (entity.getContent().getProposalList() == null) {
                return;
            }
            districtCategoryEntityList = entity.getContent().getProposalList();
            String mAllDistrictCount = entity.getContent().getAllQuantity();
            // The left adapter is attached before the synthetic rows are added; because it reads
            // districtCategoryEntityList live, those rows still appear.
            initDistrictListView(mLeftDrstrictListView);
            //初始化省份
            if (districtCategoryEntityList != null && districtCategoryEntityList.size() > 0) {
                int postion = 0;
                // A synthetic "全国" region carrying the overall count and an empty province list is
                // put at index 0.
                GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo info = new GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo();
                info.setAreaName("全国");
                info.setAreaQuantity(mAllDistrictCount);

                List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> province = new ArrayList<GetDistrictCategoryEntity.Content.ProvinceEntityInfo>();
                info.setProvince(province);
                districtCategoryEntityList.add(0, info);

                // Every region, the synthetic one included, gets a "全部" row at index 0 with the
                // region's count, so right-pane position 0 always means the whole region.
                for (int i = 0; i < districtCategoryEntityList.size(); i++) {
                    GetDistrictCategoryEntity.Content.ProvinceEntityInfo info_pro = new GetDistrictCategoryEntity.Content.ProvinceEntityInfo();
                    info_pro.setProvince("全部");
                    info_pro.setQuantity(districtCategoryEntityList.get(i).getAreaQuantity());

                    districtCategoryEntityList.get(i).getProvince().add(0, info_pro);
                    // Finds the committed area so the right pane opens on it, defaulting to 0
                    // ("全国"). Example: regions [全国, A, B] with mArea "B" gives postion 2.
                    if (mArea.equals(districtCategoryEntityList.get(i).getAreaName())) {
                        postion = i;
                    }
                }
                initProvinceListView(mRightProvinceListView, postion);
            }
        }
    }

    /**
     * 地区listview初始化
     *
     * @param districtListview
     */
    private void initDistrictListView(final ListView districtListview) {

        BaseAdapter mDistrictLeftAdapter = new DistrictLeftAdapter(this);
        districtListview.setAdapter(mDistrictLeftAdapter);
    }

    /**
     * Previews a region without committing it. It rebuilds the right pane for that region and
     * moves the left highlight through mTempArea. provinceName and the "全部" flag are cleared so no
     * province row is highlighted. mArea changes only when a province row is picked in
     * provinceItemClick.
     */
    private void initDistrictItemClick(final int position, final BaseAdapter mDistrictLeftAdapter) {

        mTempProvince = "";
        initProvinceListView(mRightProvinceListView, position);
        mProvinceRightAdapter.notifyDataSetChanged();
        mTempArea = districtCategoryEntityList.get(position).getAreaName();
        mRightProvinceListView.setVisibility(View.VISIBLE);
        provinceName = "";
        isSelectProvinceAll = false;
        // Redraws the left pane so the highlight moves to the tapped region.
        mDistrictLeftAdapter.notifyDataSetChanged();
    }

    /**
     * 地区-省市级
     *
     * @param provinceListview
     */
    private void initProvinceListView(final ListView provinceListview,
                                      final int selPosition) {

        // The region's index is given to the adapter and handed back to provinceItemClick to look
        // up the tapped province. The adapter is kept in mProvinceRightAdapter for later
        // refreshes.
        List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist = districtCategoryEntityList.get(selPosition).getProvince();
        mProvinceRightAdapter = new ProvinceRightAdapter(this, mlist, selPosition);
        provinceListview.setAdapter(mProvinceRightAdapter);
    }

    /**
     * 地区-省市级item事件
     *
     * @param position
     * @param selPosition
     */
    private void provinceItemClick(final int position, final int selPosition) {
        // The cursor is reset so the reload replaces the list.
        lastProposalId = "0";
        // Dismissing fires the dismiss listener, which resets provinceName and mTempProvince from
        // the previous mLastProvince; the assignments below then overwrite them with the new
        // choice.
        mPopup.dismiss();
        mTvDistrict.setChecked(false);
        mTvDistrictEmpty.setChecked(false);
        // Positions above 0 are real provinces; 0 is the "全部" row added in
        // getDistrictCategorySuccess.
        if (position > 0) {
            // Setting all three province fields to the same name makes requestData send it,
            // because mLastProvince is no longer "全部".
            provinceName = districtCategoryEntityList.get(selPosition).getProvince().get(position).getProvince();
            mTempProvince = provinceName;
            mLastProvince = provinceName;
            onRefresh();
            mTvDistrict.setText(provinceName);
            isSelectProvinceAll = false;
            // The previewed area is committed only here, once a province inside it is picked.
            mArea = mTempArea;
        } else {
            // Picking "全部" commits the region and marks the province fields with "全部", so
            // requestData sends the area name, or "" when the region is "全国".
            mArea = districtCategoryEntityList.get(selPosition).getAreaName();
            provinceName = "";
            mLastProvince = "全部";
            mTempProvince = "全部";
            String prov = "全国".equals(mArea) ? "" : mArea;

            onRefresh();
            mTvDistrict.setText(mArea);
            // Makes ProvinceRightAdapter highlight the "全部" row the next time the pane is drawn.
            isSelectProvinceAll = true;
        }
    }
    /*******************
     * 地区结束
     **********************************/

    private void freshData(final String cagetoryId2, final String provinceName2) {
        smoothScrollToTop();
        currentPage = INIT_DEFAULT_PAGE;
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        requestData(cagetoryId2, provinceName2);
    }

    /**
     * Draws diseaseEntityList straight from the fragment. Taps are handled by a listener on each
     * row, so getItem and getItemId return placeholder values.
     */
    private static class DiseaseAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final NetConsultGradOrderQiuckCaseFragment mfragment;

        public DiseaseAdapter(final NetConsultGradOrderQiuckCaseFragment fragment) {
            super();
            this.mfragment = fragment;
            this.mInflater = LayoutInflater.from(fragment.getActivity());
        }

        @Override
        public int getCount() {
            return mfragment.diseaseEntityList.size();
        }

        @Override
        public Object getItem(final int position) {
            return position;
        }

        @Override
        public long getItemId(final int position) {

            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            DiseaseViewHolder viewHolder;
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.list_item_disease, null);
                viewHolder = new DiseaseViewHolder();
                viewHolder.mDisease = (TextView) convertView.findViewById(R.id.item_disease);
                viewHolder.mDiseaseCount = (TextView) convertView.findViewById(R.id.item_diseasecount);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (DiseaseViewHolder) convertView.getTag();
            }
            // 点击疾病中每一个item事件
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    mfragment.diseaseOnItemClick(position);

                }
            });

            if (mfragment.diseaseEntityList != null && mfragment.diseaseEntityList.size() > 0) {
                viewHolder.mDisease.setText(mfragment.diseaseEntityList.get(position).getName());
                viewHolder.mDiseaseCount.setText(mfragment.diseaseEntityList.get(position).getQuantity());

                // The highlight follows the committed category name, so the synthetic "全部疾病" row
                // is highlighted when no category filter is set.
                if (mfragment.cagetoryName.equals(viewHolder.mDisease.getText())) {
                    viewHolder.mDisease.setSelected(true);
                } else {
                    viewHolder.mDisease.setSelected(false);
                }

            }
            return convertView;
        }
    }

    /**
     * Holds a row's looked-up text views on the row's tag, so recycled rows skip findViewById.
     */
    static class DiseaseViewHolder {
        TextView mDisease, mDiseaseCount;
    }

    /**
     * 地区左边listview数据展示
     */
    private static class DistrictLeftAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final NetConsultGradOrderQiuckCaseFragment mFragment;

        public DistrictLeftAdapter(final NetConsultGradOrderQiuckCaseFragment fragment) {
            super();
            this.mFragment = fragment;
            this.mInflater = LayoutInflater.from(fragment.getActivity());
        }

        List<GetDistrictCategoryEntity.Content.GetDistrictCategoryEntityInfo> mlist;

        @Override
        public int getCount() {
            return mFragment.districtCategoryEntityList.size();
        }

        @Override
        public Object getItem(final int position) {
            return position;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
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
                public void onClick(final View view) {

                    // The adapter passes itself so initDistrictItemClick can redraw the highlight
                    // after the preview changes.
                    mFragment.initDistrictItemClick(position, DistrictLeftAdapter.this);
                }
            });
            if (mFragment.districtCategoryEntityList != null && mFragment.districtCategoryEntityList.size() > 0) {
                holder.mTvItemDistrict.setText(mFragment.districtCategoryEntityList.get(position).getAreaName());
                // The region's count is shown in parentheses next to its name.
                holder.mTvItemDistrictCount.setText("("
                        + mFragment.districtCategoryEntityList
                        .get(position).getAreaQuantity() + ")");

                // A row is highlighted when it matches the previewed area, or when no area is
                // previewed and the row is "全国".
                if (mFragment.mTempArea.equals(holder.mTvItemDistrict.getText())
                        || (mFragment.mTempArea.equals("") && holder.mTvItemDistrict.getText().equals("全国"))) {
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
        TextView mTvItemDistrict, mTvItemDistrictCount;
    }

    /**
     * Draws one region's province list; selPosition is that region's index in
     * districtCategoryEntityList.
     */
    private static class ProvinceRightAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private final NetConsultGradOrderQiuckCaseFragment mFragment;
        List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist;
        private final int selPosition;

        public ProvinceRightAdapter(
                final NetConsultGradOrderQiuckCaseFragment fragment,
                final List<GetDistrictCategoryEntity.Content.ProvinceEntityInfo> mlist,
                final int selPosition) {
            super();
            this.mFragment = fragment;
            this.mInflater = LayoutInflater.from(fragment.getActivity());
            this.mlist = mlist;
            this.selPosition = selPosition;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(final int position) {
            return position;
        }

        @Override
        public long getItemId(final int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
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
                public void onClick(final View view) {
                    // Both indexes are passed so provinceItemClick can find the province inside
                    // the right region.
                    mFragment.provinceItemClick(position, selPosition);

                }
            });

            viewHolder.mTvItemProvince.setText(mlist.get(position).getProvince());
            viewHolder.mTvItemProvinceCount.setText(mlist.get(position).getQuantity());

            // Highlights the row matching provinceName, which is "" after a region preview, so no
            // row matches then.
            if (mFragment.provinceName.equals(viewHolder.mTvItemProvince.getText())) {
                viewHolder.mTvItemProvince.setSelected(true);
            } else {
                viewHolder.mTvItemProvince.setSelected(false);
            }
            // The "全部" row is also highlighted while the flag set by provinceItemClick is on.
            if (mFragment.isSelectProvinceAll && viewHolder.mTvItemProvince.getText().equals("全部")) {
                viewHolder.mTvItemProvince.setSelected(true);
            }
            return convertView;
        }

    }

    static class ProvinceViewHolder {
        TextView mTvItemProvince;
        TextView mTvItemProvinceCount;
    }

    @Override
    public void onPause() {
        // Closes any open popup and unchecks every filter button, so the bar is in its closed
        // state when the fragment returns.
        super.onPause();
        if (mPopup != null) {
            mPopup.dismiss();
            initBottomButtonStatus();
        }

    }

    private void initBottomButtonStatus() {
        // The empty-layout buttons are assigned only in onEmptyLayoutInit and the activity ones
        // only in init, so either pair may still be null.
        if (mTvAllDiseaseEmpty != null && mTvAllDisease != null
                && mTvDistrictEmpty != null && mTvDistrict != null) {
            mTvAllDisease.setChecked(false);
            mTvDistrict.setChecked(false);
            mTvDistrictEmpty.setChecked(false);
            mTvAllDiseaseEmpty.setChecked(false);
        }

    }

}
