/*
 * Shows an article achievement page: a header of income, rating and readership figures above a
 * paged list of quoted-article entries. Each resume sends the header request.
 * callBackData(PersonalArtcleCountEntity) fills the header and restarts the list at page 1 through
 * getMyWarmHeartOtherList. callBackData(PersonalArtcleChievementEntity) takes each list page.
 * mCurrentPage is shared by both paths: it names the page to request next and advances only when a
 * page with data arrives. Both requests are queued with the API helper, carry this fragment, and
 * are sent only when NetWorkUtil.checkNetWork() passes.
 */
package com.selvotec.android.biz.patientedu;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.biz.patientedu.adapter.PersonalArtcleaChievementAdapter;
import com.selvotec.android.biz.patientedu.api.PersonalArtcleaChievementListApi;
import com.selvotec.android.biz.patientedu.entity.PersonalArtcleChievementEntity;
import com.selvotec.android.biz.patientedu.entity.PersonalArtcleCountEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalArticleaChievementFragment extends AbsBaseDragListFragment {
    /**
     * Items of every page received since the last first-page load; its size decides whether
     * onNextPage asks for more.
     */
    private List<PersonalArtcleChievementEntity.QuotedList> dataList;
    /**
     * Page number sent with the next list request. It starts at FIRST_PAGE and goes up by one
     * after each page with data, so it is 2 once the first page has arrived.
     */
    private int mCurrentPage = 1;
    private final int FIRST_PAGE = 1;
    /**
     * Page size kept as a string; it is sent with each list request and parsed back to 30 in
     * onNextPage.
     */
    private final String DEFAULT_PAGE_SIZE = "30";
    private final String DEFAULT_NUM = "0";
    /**
     * These header views are bound in onInitHeader and stay null until it runs; both callBackData
     * methods dereference them.
     */
    TextView tvIncome;
    TextView tvIncomeRanking;
    TextView tvIncomeRankingChange;
    ImageView ivIncomeRankingUpOrDown;
    TextView tvGoodRate;
    TextView tvGoodRanking;
    TextView tvGoodToday;
    TextView tvBadToday;
    TextView tvOriginalCount;
    TextView tvRechargeNum;
    TextView tvFreeNum;
    TextView tvRechargeReadNum;
    TextView tvOriginalHits;
    TextView tvFreeReadNum;
    TextView tvQuoteCount;
    TextView tvArticleQuotedCount;
    /**
     * Shown when the first page comes back null or empty, and hidden whenever a page with data
     * arrives.
     */
    RelativeLayout layoutPersonalChievementNull;
    View layoutEmpty;

    @Override
    protected int getContentLayout() {
        return R.layout.biz_activity_personal_chievement_list_frament;
    }

    @Override
    protected int getHeaderLayout() {
        return R.layout.biz_activity_personal_chievement_list_headview;
    }


    @Override
    protected int getFooterLayout() {
        return 0;
    }

    @Override
    protected void onFresh() {
        // A pull-to-refresh restarts from page 1, so the next page replaces the list instead of
        // being appended.
        resetPageIndex(FIRST_PAGE);
        getMyWarmHeartOtherList();
    }

    @Override
    protected void onNextPage() {
        resetPageIndex(mCurrentPage);
        // Another page is requested only when the list already holds at least 30 items. With 12
        // items loaded it toasts that there is no more data and ends the pull here, because no
        // request is sent.
        if (dataList.size() >= 0 && Integer.valueOf(DEFAULT_PAGE_SIZE) <= dataList.size()) {
            getMyWarmHeartOtherList();
        } else {
            ToastUtil.longShow(getString(R.string.warm_heart_no_more_data));
            pullDone();
        }
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new PersonalArtcleaChievementAdapter(getActivity());
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        dataList = new ArrayList<>();
        setModeType(2);
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLayout) {
        super.onEmptyLayoutInit(emptyLayout);
    }

    @Override
    public void setFragmentType(int fragmentType) {
    }

    public void resetPageIndex(int pageId) {
        mCurrentPage = pageId;
    }

    /**
     * Handles one list page. A null or empty page 1 shows the no-content layout, while an empty
     * later page only toasts. A page with data replaces the list on page 1 and is appended
     * otherwise, and mCurrentPage advances in both cases. pullDone runs on every path, so the pull
     * indicator stops after each response.
     */
    public void callBackData(PersonalArtcleChievementEntity entity) {
        if (entity == null || entity.isDataEmpty()) {
            if (mCurrentPage == FIRST_PAGE) {
                layoutPersonalChievementNull.setVisibility(View.VISIBLE);
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                ToastUtil.longShow(getString(R.string.warm_heart_no_more_data));
            }
        } else {
            layoutPersonalChievementNull.setVisibility(View.GONE);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            if (mCurrentPage == FIRST_PAGE) {
                mCurrentPage++;
                // Clearing before adding keeps a refresh from duplicating items already shown.
                dataList.clear();
                dataList.addAll(entity.content.quotedList);
                setData(entity.content.quotedList);
                // The inner empty view follows the items actually received, separately from the
                // no-content layout above.
                if (dataList.isEmpty()) {
                    showEmptyView();
                } else {
                    hideEmptyView();
                }
            } else {
                hideEmptyView();
                mCurrentPage++;
                dataList.addAll(entity.content.quotedList);
                addData(entity.content.quotedList);
            }
            updata();
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        pullDone();
    }

    public void showEmptyView() {
        layoutEmpty.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        layoutEmpty.setVisibility(View.GONE);
    }

    /**
     * Binds the header views by id before the base class finishes header setup; the callbacks
     * above read these fields.
     */
    protected void onInitHeader(View convertView) {
        tvIncome = ButterKnife.findById(convertView, R.id.tvIncome);
        tvIncomeRanking = ButterKnife.findById(convertView, R.id.tvIncomeRanking);
        tvIncomeRankingChange = ButterKnife.findById(convertView, R.id.tvIncomeRankingChange);
        ivIncomeRankingUpOrDown = ButterKnife.findById(convertView, R.id.ivIncomeRankingUpOrDown);
        tvGoodRate = ButterKnife.findById(convertView, R.id.tvGoodRate);
        tvGoodRanking = ButterKnife.findById(convertView, R.id.tvGoodRanking);
        tvGoodToday = ButterKnife.findById(convertView, R.id.tvGoodToday);
        tvBadToday = ButterKnife.findById(convertView, R.id.tvBadToday);
        tvOriginalCount = ButterKnife.findById(convertView, R.id.tvOriginalCount);
        tvRechargeNum = ButterKnife.findById(convertView, R.id.tvRechargeNum);
        tvFreeNum = ButterKnife.findById(convertView, R.id.tvFreeNum);
        tvRechargeReadNum = ButterKnife.findById(convertView, R.id.tvRechargeReadNum);
        tvOriginalHits = ButterKnife.findById(convertView, R.id.tvOriginalHits);
        tvFreeReadNum = ButterKnife.findById(convertView, R.id.tvFreeReadNum);
        tvQuoteCount = ButterKnife.findById(convertView, R.id.tvQuoteCount);
        tvArticleQuotedCount = ButterKnife.findById(convertView, R.id.tvArticleQuotedCount);
        layoutPersonalChievementNull = ButterKnife.findById(convertView, R.id.rl_personal_chievment_list_null);
        layoutEmpty = ButterKnife.findById(convertView, R.id.layoutEmpty);
        super.onInitHeader(convertView);
    }

    /**
     * Fills the header from the count response. A response with no content sets status FRAGMENT_STATUS_ERROR and
     * returns without fetching the list; a null response still goes on to fetch the list.
     */
    public void callBackData(PersonalArtcleCountEntity personalArtcleCountEntity) {
        // Success is set first, so a null response still leaves the page in a success state while
        // the list loads.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        if (personalArtcleCountEntity != null) {
            PersonalArtcleCountEntity.Content content = personalArtcleCountEntity.content;
            if (content == null) {
                setFragmentStatus(FRAGMENT_STATUS_ERROR);
                return;
            }
            tvIncome.setText(content.totalIncome);
            tvIncomeRanking.setText(content.incomeRanking);
            // If setting the comparison text or reading its direction throws
            // NumberFormatException, the arrow is hidden; any text set before the throw stays.
            try {
                tvIncomeRankingChange.setText(content.getCompareYestoday());
                if (content.isCompareYestodayDown()) {
                    // One fixed ARGB color marks a drop, and the other marks any other change.
                    tvIncomeRankingChange.setTextColor(0xff55cc22);
                } else {
                    tvIncomeRankingChange.setTextColor(0xffff4d52);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ivIncomeRankingUpOrDown.setVisibility(View.INVISIBLE);
            }
            // With a rating, the rate shows at 26dip; without one, a fixed placeholder text shows
            // at the smaller 16dip.
            if (content.isHaveOkRate()) {
                tvGoodRate.setText(content.paidArticlesOkRate);
                tvGoodRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
            } else {
                tvGoodRate.setText("暂无评价");
                tvGoodRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            }
            tvGoodRanking.setText(content.goodEvalRanking);
            tvGoodToday.setText(content.todayGoodEval);
            tvBadToday.setText(content.todayBadEval);
            tvRechargeNum.setText(content.originalCountForPay);
            tvFreeNum.setText(content.originalCountForFree);
            tvRechargeReadNum.setText(content.originalHitsForPay);
            tvFreeReadNum.setText(content.originalHitsForFree);
            tvOriginalCount.setText(content.originalCount);
            tvOriginalHits.setText(content.originalHits);
            tvArticleQuotedCount.setText(content.articleQuotedCount);
            tvQuoteCount.setText(content.quoteCount);
        }
        // Every count response, a null one included, restarts the list from page 1.
        resetPageIndex(FIRST_PAGE);
        getMyWarmHeartOtherList();
    }

    /**
     * Queues the header count request. With no network nothing is sent and the header keeps its
     * previous values.
     */
    public void getMyWarmHeartHeaderList() {
        if (NetWorkUtil.checkNetWork()) {
            PersonalArtcleaChievementListApi.PersonalArtcleaChievementHeadrListApi request = new
                    PersonalArtcleaChievementListApi.PersonalArtcleaChievementHeadrListApi(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }
    }

    /**
     * Queues a list request for mCurrentPage with page size 30. With no network nothing is sent.
     */
    public void getMyWarmHeartOtherList() {
        if (NetWorkUtil.checkNetWork()) {
            PersonalArtcleaChievementListApi.PersonalArtcleaChievementListquotedinfoApi request = new
                    PersonalArtcleaChievementListApi.PersonalArtcleaChievementListquotedinfoApi(this, String.valueOf(mCurrentPage),
                    String.valueOf(DEFAULT_PAGE_SIZE));
            HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        super.onItemClick(adapterView, view, position, id);
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengUtil.umengOnFragmentResume(this, null);
        // The header is reloaded on every resume, which then reloads the list from the first page.
        getMyWarmHeartHeaderList();
    }
}
