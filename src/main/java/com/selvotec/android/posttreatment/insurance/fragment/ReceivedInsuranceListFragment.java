/*
 * Shows the doctor's received insurance orders as a pull-to-refresh, pageable list under a summary
 * header. init, onFresh and onNextPage all go through getReceivedInsuranceDataList, which sends a
 * GetReceivedInsuranceApi request for mCurrentPage. The reply comes back through
 * dealSuccessDataCallback, which fills the header counts, amounts and notices and then replaces or
 * appends list items. mCurrentPage and mPreviousPage are shared state: resetPageIndex saves the
 * old page before a request, so it can be restored when there is no network, and a page past the
 * server's total is stepped back.
 */
package com.selvotec.android.posttreatment.insurance.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.posttreatment.insurance.activity.ReceivedInsuranceActivity;
import com.selvotec.android.posttreatment.insurance.api.GetReceivedInsuranceApi;
import com.selvotec.android.posttreatment.insurance.entity.ReceivedInsuranceEntity;
import com.selvotec.android.posttreatment.insurance.item.ReceivedInsuranceListItem;

import java.util.ArrayList;

public class ReceivedInsuranceListFragment extends AbsBaseDragListFragment {

    @InjectView(R.id.tv_top_notice)
    TextView mTvTopNotice;//最上方的提示文字

    @InjectView(R.id.tv_valid_num1)
    TextView mTvValidInsuranceNum1;//执业责任险保单数，为0时不可见

    @InjectView(R.id.tv_valid_num2)
    TextView mTvValidInsuranceNum2;//意外险保单数，为0时不可见

    @InjectView(R.id.tv_valid_notice1)
    TextView mTvValidInsuranceNotice1;//执业责任险保单的提示文字

    @InjectView(R.id.tv_valid_notice2)
    TextView mTvValidInsuranceNotice2;//意外险保单的提示文字

    @InjectView(R.id.tv_insurance_amount1)
    TextView mTvValidInsuranceAmount1;//执业责任险已获赔额

    @InjectView(R.id.tv_insurance_amount2)
    TextView mTvValidInsuranceAmount2;//意外险已获赔额


    @InjectView(R.id.ll_insurance_amount1)
    LinearLayout mLlValidInsuranceAmount1;//执业责任险已获赔额的父容器linearlayout//置成不可见时，表示已获赔额为0

    @InjectView(R.id.ll_insurance_amount2)
    LinearLayout mLlValidInsuranceAmount2;//意外险已获赔额的父容器linearlayout//置成不可见时，表示已获赔额为0


    @InjectView(R.id.ll_insurance_num1)
    LinearLayout mLlValidInsuranceNum1;//执业责任险保单数的父容器linearlayout//置成不可见时，表示保单数为0

    @InjectView(R.id.ll_insurance_num2)
    LinearLayout mLlValidInsuranceNum2;//意外险保单数的父容器linearlayout//置成不可见时，表示保单数为0


    @InjectView(R.id.ll_notice)
    LinearLayout mLlNotice;




    /**
     * A count or amount equal to this text, or empty, counts as zero and hides its views.
     */
    private static final String NODATA_STR="0";

    /**
     * 1-based page sent with the next request.
     */
    private int mCurrentPage = 1;

    private String mTotalPage = "";

    private final int FIRST_PAGE = 1;

    /**
     * Page restored when a request cannot be sent.
     */
    private int mPreviousPage = FIRST_PAGE;

    private final String DEFAULT_PAGE_SIZE = "10";

    private ReceivedInsuranceActivity mParentActivity;

    /**
     * Mirrors the items shown: cleared on page 1 or on an empty reply, and appended for later
     * pages.
     */
    private ArrayList<ReceivedInsuranceEntity.InsuranceOrderItem> dataList;

    /**
     * Set from each reply before the header is filled; chooses the zero-count notice for the
     * practice liability row.
     */
    private boolean isOpenZXZY=false;




    @Override
    protected int getContentLayout() {
        return R.layout.biz_no_under_line_list;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.ptt_fragment_received_insurance_list_header_layout;
    }


    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new ReceivedInsuranceListItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Throws ClassCastException if the fragment is hosted by another activity; the reply
        // handler uses it for the detail link.
        mParentActivity = (ReceivedInsuranceActivity) getActivity();
        dataList = new ArrayList<>();
        // First load; mCurrentPage is still 1 here.
        getReceivedInsuranceDataList();

    }

    @Override
    protected void onInitHeader(View header) {
        // Header fields stay null until this binding runs.
        ButterKnife.inject(this, header);

    }

    @Override
    protected void onFresh() {
        // Saves the current page as the previous one, then returns to page 1.
        resetPageIndex(FIRST_PAGE);
        getReceivedInsuranceDataList();
    }

    @Override
    protected void onNextPage() {
        // Example: after page 2 has loaded, 2 is saved as previous and page 3 is requested.
        resetPageIndex(mCurrentPage+1);
        getReceivedInsuranceDataList();

    }

    //获取保单列表数据
    public void getReceivedInsuranceDataList(){
        // Without network no request is sent, the page index returns to its previous value and
        // the pull indicator stops.
        if (NetWorkUtil.checkNetWork()) {
            GetReceivedInsuranceApi getReceivedInsuranceApi = new GetReceivedInsuranceApi(ReceivedInsuranceListFragment.this,
                    String.valueOf(mCurrentPage), String.valueOf(DEFAULT_PAGE_SIZE));
            HelperFactory.getInstance().getAPIHelper().putNewAPI(getReceivedInsuranceApi);
        } else {
            mCurrentPage = mPreviousPage;
            pullDone();
        }

    }


    //接口返回数据后的处理
    public void dealSuccessDataCallback(ReceivedInsuranceEntity.Content callBackData){
        // Null content skips every update but still ends the loading state below.
        if (callBackData!=null){
            mParentActivity.setInsuranceDetailUrl(callBackData.insuranceDetailUrl);

            // Only the exact text "1" counts as signed; null or any other value gives false.
            isOpenZXZY=TextUtils.equals(callBackData.isOpenZXZY,"1");

            // Example: pages is 3 and onNextPage raised mCurrentPage to 4, so it drops back to 3
            // and nothing is added. Page 1 is never stepped back, so an empty first page still
            // reaches the empty path.
            if (callBackData.pageInfo!=null&&mCurrentPage>1&&mCurrentPage>callBackData.pageInfo.pages){
                mCurrentPage--;
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
                pullDone();
                return;
            }
            // The header is filled before the emptiness check, so setEmptyInfo can then override
            // the top notice and hide mLlNotice.
            setTopTotalInfo(callBackData);

            if (callBackData.isDataEmpty()){
                setEmptyInfo();
                dataList.clear();
                setData(callBackData.InsuranceOrderList);
            }else {
                // Page 1 replaces the list; later pages append, both in dataList and in the
                // adapter.
                if(mCurrentPage == 1){

                    dataList.clear();
                    dataList.addAll(callBackData.InsuranceOrderList);
                    setData(callBackData.InsuranceOrderList);
                }else{
                    dataList.addAll(callBackData.InsuranceOrderList);
                    addData(callBackData.InsuranceOrderList);
                }
                updata();
            }
        }

        // Also reached for null content.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        pullDone();

    }


    //改变接口的page
    private void resetPageIndex(int pagevalue) {
        // Must run before mCurrentPage changes, or the fallback page would be lost.
        mPreviousPage = mCurrentPage;
        mCurrentPage = pagevalue;

    }


    //没有保单时的展示
    private void setEmptyInfo() {
        //全都没有保单数，保单数的控件全部不可见
        mLlNotice.setVisibility(View.GONE);
        // Replaces the top notice that setTopTotalInfo set just before.
        mTvTopNotice.setText(getString(R.string.insurance_top_notice1));

    }


    private void setTopTotalInfo(ReceivedInsuranceEntity.Content callBackData){
        //有保单时的顶部提示文字
        mTvTopNotice.setText(getString(R.string.insurance_top_notice2));

        //保单数为0时，不显示保单数目的控件
        setDocViewStatu(mTvValidInsuranceNum1,callBackData.doctorLicenseValidNum,callBackData.doctorLicenseValidNum);
        setDocViewStatu(mTvValidInsuranceNum2, callBackData.accidentInsuranceValidNum,callBackData.accidentInsuranceValidNum);

        setDocViewStatu(mTvValidInsuranceAmount1, callBackData.doctorLicenseAmount, callBackData.doctorLicenseAmount);
        setDocViewStatu(mTvValidInsuranceAmount2,callBackData.accidentInsuranceAmount,callBackData.accidentInsuranceAmount);


        //保单数为0的时候，显示描述文字或者文字提示
        String contentStr1;
        // isOpenZXZY was set from the same reply just before, so the notice matches it.
        if(isOpenZXZY){
            contentStr1=getString(R.string.insurance_nodata_notice);
        }else{
            contentStr1=getString(R.string.insurance_not_online_notice);
        }

        setDocViewText(mTvValidInsuranceNotice1, callBackData.doctorLicenseValidNum, contentStr1);
        // The accident row always uses the no-data text; only the liability row depends on the
        // online flag.
        setDocViewText(mTvValidInsuranceNotice2,callBackData.accidentInsuranceValidNum,getString(R.string.insurance_nodata_notice));


        //保单获赔额为0的时候，不显示
        setDocParentViewStatu(mLlValidInsuranceAmount1, callBackData.doctorLicenseAmount);
        setDocParentViewStatu(mLlValidInsuranceAmount2, callBackData.accidentInsuranceAmount);

        //保单数为0的时候，不显示
        setDocParentViewStatu(mLlValidInsuranceNum1, callBackData.doctorLicenseValidNum);
        setDocParentViewStatu(mLlValidInsuranceNum2, callBackData.accidentInsuranceValidNum);

        //上方的总数、获赔额相关的ll容器显示
        mLlNotice.setVisibility(View.VISIBLE);


    }



    //保单数目及总数提示文字
    private void setDocViewStatu(TextView docView,String dataStr,String defaultStr){
        // Example: "0" or "" hides the view, while "3" shows "3". Text such as "0.00" does not
        // equal "0", so it stays visible.
        if(!TextUtils.isEmpty(dataStr)&&!TextUtils.equals(dataStr, NODATA_STR)){
            docView.setVisibility(View.VISIBLE);
            docView.setText(defaultStr);
        }else{
            docView.setVisibility(View.GONE);
        }

    }



    //保单获赔额及保单数目的父view
    private void setDocParentViewStatu(View docView, String dataStr){
        // Same zero test as setDocViewStatu, applied to a row's container.
        if(!TextUtils.isEmpty(dataStr)&&!TextUtils.equals(dataStr, NODATA_STR)){
            docView.setVisibility(View.VISIBLE);
        }else{
            docView.setVisibility(View.GONE);
        }
    }

    //上方提示文字展示
    private void setDocViewText(TextView docView,String dataStr,String defaultStr){
        // A non-zero count gets insurance_hasdata_notice; zero or empty gets defaultStr.
        if(!TextUtils.isEmpty(dataStr)&&!TextUtils.equals(dataStr, NODATA_STR)){
            docView.setText(getString(R.string.insurance_hasdata_notice));
        }else{
            docView.setText(defaultStr);
        }

    }


}
