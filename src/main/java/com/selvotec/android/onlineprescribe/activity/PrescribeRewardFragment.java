/*
 * Paged list of prescription rewards. Each request carries mPage, and the outcome arrives in
 * dealSuccess or dealFailure. Reward groups from all loaded pages pile up in mDetailLists, and
 * each success rebuilds the whole flattened row list: one title row (type 0) per group, followed
 * by content rows (type 1). mPage is the page being requested and mTempPage the last page that
 * loaded, so a failure rolls back to it; refresh restarts at page one. Each response also sets the
 * header tip and posts the rule-introduction URL on the event bus.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.adapter.PrescribeRewardItem;
import com.selvotec.android.onlineprescribe.adapter.PrescribeRewardTitleItem;
import com.selvotec.android.onlineprescribe.api.GetRecipeRewardInfoApi;
import com.selvotec.android.onlineprescribe.entity.PrescribeRewardEntity;
import com.selvotec.android.onlineprescribe.entity.PrescribeRewardListEntity;
import com.selvotec.android.onlineprescribe.entity.RuleUrlEntity;

import java.util.ArrayList;
import java.util.List;

public class PrescribeRewardFragment extends AbsBaseDragListFragment {

    private static final int FIRST_PAGE = 1;
    /**
     * Tag put into each RuleUrlEntity that dealSuccess posts.
     */
    private static final String KEY = "prescribeRewardFragment";
    private int mPage = FIRST_PAGE;
    /**
     * Last page that loaded successfully; dealFailure restores mPage to this.
     */
    private int mTempPage = FIRST_PAGE;
    /**
     * Parsed from the response's page count; onNextPage stops requesting once mPage reaches it.
     */
    private int mTotalPage;
    private TextView mTvTopTip;

    private List<PrescribeRewardEntity.ContentBean.DetailList> mDetailLists = new ArrayList<>();
    /**
     * Snapshot of the adapter data taken right after setData; getAbsItemViewType reads row types
     * from it, so it has to match the rows shown.
     */
    private List<PrescribeRewardListEntity> mTempEntities;
    private List<PrescribeRewardListEntity> entities;
    private String mMaxFirstRecipePrice;
    private String mMaxRecipePrice;

    @Override
    protected int getHeaderLayout() {
        return R.layout.header_reward_top_tips;
    }

    @Override
    protected int getFooterLayout() {
        return R.layout.footer_invitation_reward;
    }

    @Override
    protected void onInitHeader(View headerView) {
        mTvTopTip = (TextView) headerView;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return null;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem(int type) {
        // type 0 is a title row, anything else a content row
        return type == 0 ? new PrescribeRewardTitleItem() : new PrescribeRewardItem();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setDividerHeight(0);
        // ColorDrawable(0) is fully transparent, so pressed rows show no highlight.
        listView.setSelector(new ColorDrawable(0));
        setModeType(2);
        openEventBus();
        initData();
    }

    private void initData() {
        // The request carries the current mPage; onRefresh and onNextPage set mPage before calling
        // here.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetRecipeRewardInfoApi(this, mPage));

    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.empty_prescribe_reward;
    }

    @Override
    protected void onEmptyLayoutInit(View emptyLay) {
        Button mBtnInvite = (Button) emptyLay.findViewById(R.id.btn_contact_assistant);
        mBtnInvite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/onlineprescribe/activity/PrescribeRewardFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Logs a click event through UmengUtil, then opens ImproveOrderCheatsActivity.
                UmengUtil.umengClick(getActivity(), "gostudykong_click");
                ImproveOrderCheatsActivity.startActivity(getActivity());
            }
        });
    }

    @Override
    public void setFragmentType(int type) {
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Refresh resets to the first page; held groups are replaced when that page loads.
        mPage = FIRST_PAGE;
        initData();
    }

    public void dealSuccess(PrescribeRewardEntity entity) {
        if (entity != null && entity.getContent() != null) {
            PrescribeRewardEntity.ContentBean content = entity.getContent();
            eventPost(new RuleUrlEntity(KEY, content.getRuleIntroductionUrl()));
            List<PrescribeRewardEntity.ContentBean.DetailList> detailLists = content.getDetail();
            if (detailLists != null && !detailLists.isEmpty()) {
                // These are set before dealRewardData runs, and every row is rebuilt from
                // mDetailLists, so rows from earlier pages also take the latest page's max prices.
                mMaxFirstRecipePrice = content.getMaxFirstRecipePrice();
                mMaxRecipePrice = content.getMaxRecipePrice();
                // Loading page one drops the groups held so far, so a refresh replaces them
                // instead of appending.
                if (mPage == FIRST_PAGE) {
                    mDetailLists.clear();
                }
                if (!mDetailLists.isEmpty()) {
                    // New groups go after the held groups.
                    mDetailLists.addAll(detailLists);
                } else {
                    mDetailLists.addAll(detailLists);
                }
                entities = dealRewardData(mDetailLists);
                setData(entities);
                mTempEntities = getData();
                mTempPage = mPage;
                // The page count arrives as a string; a non-numeric value throws
                // NumberFormatException, and a null pageInfo throws NullPointerException.
                mTotalPage = Integer.parseInt(entity.getPageInfo().getPageCount());
                pullDone();
                // An isShow of "0" removes the header view; any other value, including null, shows
                // topNoticeContent in it.
                if ("0".equals(content.getIsShow())) {
                    listView.removeHeaderView(mTvTopTip);
                } else {
                    mTvTopTip.setText(content.getTopNoticeContent());
                }
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                // An empty or missing detail list sets the empty status, and a null entity or
                // content sets the error status.
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * Flattens groups into adapter rows. Each group gives one title row (type 0) with its time,
     * total and first flag, followed by one content row (type 1) per detail bean with the current
     * max prices. Example: groups holding 3 and 1 beans give 6 rows in the order title, content,
     * content, content, title, content.
     */
    private List<PrescribeRewardListEntity> dealRewardData(List<PrescribeRewardEntity.ContentBean.DetailList> detailLists) {
        List<PrescribeRewardListEntity> data = new ArrayList<>();
        for (PrescribeRewardEntity.ContentBean.DetailList detailList : detailLists) {
            PrescribeRewardListEntity entityTitle = new PrescribeRewardListEntity();
            entityTitle.setType(0);
            entityTitle.setActivityTime(detailList.getActivityTime());
            entityTitle.setTotalPrice(detailList.getTotalPrice());
            entityTitle.setFirst(detailList.getIsFirst());
            data.add(entityTitle);
            for (PrescribeRewardEntity.ContentBean.DetailList.DetailBean detailBean : detailList.getDetail()) {
                PrescribeRewardListEntity entityContent = new PrescribeRewardListEntity();
                entityContent.setType(1);
                entityContent.setDetailBean(detailBean);
                entityContent.setMaxFirstRecipePrice(mMaxFirstRecipePrice);
                entityContent.setMaxRecipePrice(mMaxRecipePrice);
                entityContent.setFirst(detailList.getIsFirst());
                data.add(entityContent);
            }
        }
        return data;
    }

    @Override
    protected int getAbsViewTypeCount() {
        return 2;
    }

    @Override
    protected int getAbsItemViewType(int position) {
        // The type is 0 or 1, set in dealRewardData, which matches the two types from
        // getAbsViewTypeCount.
        return mTempEntities.get(position).getType();
    }

    public void dealFailure(int errorCode, String desc) {
        // Both branches show desc and put mPage back to the last page that loaded. On a later page
        // the list stays and the pull stops; on page one the error status is shown. Example: if
        // page 3 fails after page 2 loaded, mPage returns to 2.
        if (mPage != FIRST_PAGE) {
            ToastUtil.longShow(desc);
            mPage = mTempPage;
            pullDone();
        } else {
            ToastUtil.longShow(desc);
            mPage = mTempPage;
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    @Override
    protected void onFresh() {
    }

    @Override
    protected void onNextPage() {
        // Without a network the pull just ends and mPage is unchanged. Example: with mTotalPage 3,
        // a pull on page 3 shows no_more, while a pull on page 2 moves mPage to 3 and requests it.
        if (!NetWorkUtil.checkNetWork()) {
            pullDone();
        } else if (mPage == mTotalPage) {
            ToastUtil.longShow(R.string.no_more);
            pullDone();
        } else {
            mPage++;
            initData();
        }
    }

    // Event bus handler; string events are ignored
    public void onEvent(String event) {
    }
}
