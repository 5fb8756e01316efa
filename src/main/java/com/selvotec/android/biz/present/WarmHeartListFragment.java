/*
 * Shows warm-heart orders as a paged, pull-to-refresh list under a header of totals. init creates
 * dataList and requests page 1 with the header API; a refresh resets to page 1 and repeats that
 * request, while next-page advances mCurrentPage and uses the other API. Both requests carry this
 * fragment, and callBackData takes the result together with an api name. Page 1 replaces the rows,
 * later pages append, and the header totals change only for api name "1". dataList mirrors the
 * adapter rows, so an item click can find the order to open in WarmHeartDetailActivity.
 */
package com.selvotec.android.biz.present;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.basic.flow.IntroductionWarmHeartActivity;
import com.selvotec.android.biz.present.adapter.WarmHeartListItemAdapter;
import com.selvotec.android.biz.present.api.WarmHeartListInfoApi;
import com.selvotec.android.biz.present.entity.WarmHeartListHeaderInfoEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于礼物
 */
public class WarmHeartListFragment extends AbsBaseDragListFragment implements View.OnClickListener {
    /**
     * Header views, bound in onInitHeader from the header layout rather than the content layout.
     */
    @InjectView(R.id.warm_heart_count)
    TextView warmHeartCount;
    @InjectView(R.id.warm_heart_patient_num)
    TextView warmHeartPatientNum;
    @InjectView(R.id.doc_income_num)
    TextView docIncomeNum;
    @InjectView(R.id.go_to_introduction)
    LinearLayout goToIntroduction;
    @InjectView(R.id.warm_heart_explain_icon)
    ImageView warmHeartExplainIcon;
    @InjectView(R.id.warm_heart_explain)
    TextView warmHeartExplain;
    @InjectView(R.id.empty_layout)
    LinearLayout emptyLayout;
    /**
     * The page number sent with each request. callBackData compares it with FIRST_PAGE to choose
     * between replacing and appending, and onNextPage raises it before the request is sent.
     */
    private int mCurrentPage = 1;
    private final int FIRST_PAGE = 1;
    /**
     * Already a string, so String.valueOf leaves the page size sent as "10".
     */
    private final String DEFAULT_PAGE_SIZE = "10";
    /**
     * Shown in all three header totals when the first page comes back empty.
     */
    private final String DEFAULT_NUM = "0";
    /**
     * Holds the same orders passed to setData and addData, in the same order, so onItemClick can
     * index it by row position.
     */
    private List<WarmHeartListHeaderInfoEntity.OrderInfo> dataList;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_no_under_line_list;
    }

    /**
     * 当下拉刷新时，从第一页重新请求
     */
    @Override
    protected void onFresh() {
        resetPageIndex(FIRST_PAGE);
        getMyWarmHeartHeaderList();
    }

    @Override
    protected void onNextPage() {
        // Example: after page 1, mCurrentPage becomes 2 and the other-list request is sent with
        // page "2".
        resetPageIndex(mCurrentPage + 1);
        getMyWarmHeartOtherList();
    }

    /**
     * 对接口进行请求，获取列表顶部的数据
     */
    public void getMyWarmHeartHeaderList() {
        // Offline, nothing is queued.
        if(NetWorkUtil.checkNetWork()) {
            WarmHeartListInfoApi.WarmHeartListHeaderInfoApi warmHeartListHeaderInfoApi = new WarmHeartListInfoApi.WarmHeartListHeaderInfoApi(this, String.valueOf(mCurrentPage), String.valueOf(DEFAULT_PAGE_SIZE));
            HelperFactory.getInstance().getAPIHelper().putNewAPI(warmHeartListHeaderInfoApi);
        }
    }

    /**
     * 对接口进行请求，获取列表布局的数据
     */
    public void getMyWarmHeartOtherList(){
        if(NetWorkUtil.checkNetWork()) {
            WarmHeartListInfoApi.WarmHeartListOtherInfoApi warmHeartListOtherInfoApi = new WarmHeartListInfoApi.WarmHeartListOtherInfoApi(this, String.valueOf(mCurrentPage), String.valueOf(DEFAULT_PAGE_SIZE));
            HelperFactory.getInstance().getAPIHelper().putNewAPI(warmHeartListOtherInfoApi);
        }
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.biz_warm_heart_list_head_layout;
    }

    @Override
    protected void onInitHeader(View headerView) {
        // The header views live in headerView, so binding targets it, and it must run before the
        // three listeners are attached.
        ButterKnife.inject(this,headerView);
        goToIntroduction.setOnClickListener(this);
        warmHeartExplainIcon.setOnClickListener(this);
        warmHeartExplain.setOnClickListener(this);
    }

    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new WarmHeartListItemAdapter(getActivity());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Created before the first request is queued, so the first callBackData finds a list to
        // clear or extend.
        dataList = new ArrayList<WarmHeartListHeaderInfoEntity.OrderInfo>();
        getMyWarmHeartHeaderList();
    }

    @Override
    public void setFragmentType(int type) {
    }

    public void resetPageIndex(int page){
        this.mCurrentPage = page;
    }

    /**
     * 对请求的数据进行回调，判定回调数据是否为空，若不为空则进行一系列的处理
     * @param headerInfoEntity
     * @param apiName
     */
    public void callBackData(WarmHeartListHeaderInfoEntity headerInfoEntity, String apiName){
        // Example: an empty first page sets all totals to "0", shows emptyLayout and reports
        // success. An empty page 3 only shows the no-more-data toast and keeps the existing rows.
        if(headerInfoEntity==null||headerInfoEntity.isDataEmpty()){
            if(mCurrentPage==FIRST_PAGE){
                setEmptyInfo();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.longShow(getString(R.string.warm_heart_no_more_data));
            }
        }else {
            if(mCurrentPage == FIRST_PAGE){
                // Clearing before adding makes a refresh replace the old rows instead of appending
                // to them, which keeps dataList in step with setData.
                dataList.clear();
                dataList.addAll(headerInfoEntity.content.orderList);
                setData(headerInfoEntity.content.orderList);
            } else {
                dataList.addAll(headerInfoEntity.content.orderList);
                addData(headerInfoEntity.content.orderList);
            }
            updata();
            setTopTotalInfo(headerInfoEntity,apiName);
            emptyLayout.setVisibility(View.GONE);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        // Reached on both the empty and the filled path.
        pullDone();
    }

    /**
     * 进行下拉刷新，当下面布局数据错误时，上面一段需要显示0
     */
    private void setEmptyInfo(){
        warmHeartCount.setText(DEFAULT_NUM);
        warmHeartPatientNum.setText(DEFAULT_NUM);
        docIncomeNum.setText(DEFAULT_NUM);
    }

    /**
     * 只有当下拉刷新时，并且回调数据正常时，才进行顶部的更新处理
     * @param headerInfoEntity
     * @param comeFromApi
     */
    private void setTopTotalInfo(WarmHeartListHeaderInfoEntity headerInfoEntity,String comeFromApi){
        // Totals are rewritten only when the api name is "1" and isTotalDataNoEmpty holds;
        // otherwise the header keeps its previous text.
        if(comeFromApi.equals("1")&&headerInfoEntity.isTotalDataNoEmpty()){
            setTotalTextContent(headerInfoEntity);
        }
    }

    /**
     * 对礼物总数据进行更新
     * @param headerInfoEntity
     */
    private void setTotalTextContent(WarmHeartListHeaderInfoEntity headerInfoEntity){
        warmHeartCount.setText(headerInfoEntity.content.warmHeartCnt);
        warmHeartPatientNum.setText(headerInfoEntity.content.patientCnt);
        docIncomeNum.setText(headerInfoEntity.content.warmHeartMoney);
    }

    /**
     * 当item被点击的时候，跳转到详情页面
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/present/WarmHeartListFragment", "onItemClick",
                "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        super.onItemClick(parent, view, position, id);
        // position - 1 skips the header row at position 0. Example: tapping position 3 opens
        // dataList.get(2) with that order's presentOrderId, patientId and flowId.
        WarmHeartDetailActivity.startActivity(getActivity(),dataList.get(position-1).presentOrderId,dataList.get(position-1).patientId,dataList.get(position-1).flowId);
    }

    /**
     * view的点击监听
     * @param v
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/present/WarmHeartListFragment", "onClick",
                "onClick(Landroid/view/View;)V");
        // All three header views lead to the same introduction screen; clicks from any other id
        // fall through and do nothing.
        switch (v.getId()){
            case R.id.warm_heart_explain:
            case R.id.warm_heart_explain_icon:
            case R.id.go_to_introduction:
                IntroductionWarmHeartActivity.startActivity(getActivity());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the fragment resume to Umeng, passing null as the second argument.
        UmengUtil.umengOnFragmentResume(this, null);
    }

}
