/*
 * Shows a paged, pull-to-refresh list of invitation reward details beneath three header views: a
 * top notice, a reward total and a description. init and onRefresh request page one, and
 * onNextPage requests the next page; each goes through initData, which queues a
 * GetInviteRewardInfoApi for the current mPage. The response is handed to dealSuccess or
 * dealFailure. On success the list data is replaced or appended, the headers and the total page
 * count are refreshed, and the page is recorded as the last good one. mPage is advanced before
 * each request, so the callbacks roll it back to mTempPage when a later page fails or comes back
 * empty.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.onlineprescribe.adapter.InvitationRewardItem;
import com.selvotec.android.onlineprescribe.api.GetInviteRewardInfoApi;
import com.selvotec.android.onlineprescribe.entity.InvitationRewardEntity;
import com.selvotec.android.onlineprescribe.entity.RuleUrlEntity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 邀请收益列表
 */
public class InvitationRewardFragment extends AbsBaseDragListFragment {

    /**
     * Tag carried by the RuleUrlEntity posted from dealSuccess, marking this list as the source of
     * the rule text.
     */
    public static final String KEY = "invitationRewardFragment";
    // 该页的页码
    private int mPage = 1;
    // 暂存页码，查询失败时用
    private int mTempPage = 1;
    // 邀请详情
    private List<InvitationRewardEntity.ContentBean.InviteDetailBean> mInviteDetailBeen = new ArrayList<>();
    //总页数
    private int mTotalPage;

    /**
     * dealSuccess and dealFailure compare mPage to this value to choose between replacing and
     * appending, and between the error page and a toast.
     */
    private static final int FIRST_PAGE = 1;
    /**
     * The total header is removed from the list when the reported total is blank, and the top
     * notice is removed when isShow is "0".
     */
    private TextView mRewardListHeader2;
    private View mRewardListHeader1;
    private TextView mRewardListHeader3;

    @Override
    public void setFragmentType(int fragmentype) {

    }

    @Override
    protected int getHeaderLayout() {
        return 0;
    }

    @Override
    protected int getFooterLayout() {

        return R.layout.footer_invitation_reward;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.invation_reward_empty;
    }

    @Override
    protected void addListViewHeader() {
        //奖励说明
        mRewardListHeader1 = View.inflate(getActivity(), R.layout.header_invitation_reward_des, null);
        //总收益
        mRewardListHeader2 = (TextView) View.inflate(getActivity(), R.layout.header_invitation_reward_top_tatal, null);
        //顶部提醒
        mRewardListHeader3 = (TextView) View.inflate(getActivity(), R.layout.header_reward_top_tips, null);

        // A ListView shows header views in the order they are added, so the top notice comes
        // first, then the total, then the description.
        listView.addHeaderView(mRewardListHeader3);
        listView.addHeaderView(mRewardListHeader2);
        listView.addHeaderView(mRewardListHeader1);
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new InvitationRewardItem();
    }

    @Override
    protected void onFresh() {

    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Reset to page one so that dealSuccess replaces the list with setData rather than
        // appending to it.
        mPage = FIRST_PAGE;
        initData();
    }

    @Override
    protected void onNextPage() {
        // Without a network the pull gesture is ended and mPage stays unchanged.
        if (!NetWorkUtil.checkNetWork()) {
            pullDone();
            return;
        }
        // Stops at the last page reported by dealHeaderInfos; for example, with 3 pages and mPage
        // at 3, a toast is shown and no request is sent.
        if (mPage == mTotalPage) {
            ToastUtil.longShow(R.string.no_more);
            pullDone();
            return;
        }
        // Advanced before the request; the callbacks restore mTempPage if this page yields
        // nothing.
        mPage++;
        initData();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Removes the dividers and the selector highlight from the list rows.
        setDividerHeight(0);
        listView.setSelector(new ColorDrawable(0));
        setModeType(2);
        openEventBus();
        initData();
    }

    private void initData() {
        // Queues a request for the current mPage, passing this fragment to the API object.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetInviteRewardInfoApi(this, mPage));
    }

    /**
     * 请求成功
     */
    public void dealSuccess(InvitationRewardEntity invitationRewardEntity) {
        // A null response or null content counts as an error even on later pages, and switches the
        // whole fragment to the error state.
        if (invitationRewardEntity != null && invitationRewardEntity.getContent() != null) {
            //通知详情页该页面的规则说明
            eventPost(new RuleUrlEntity(KEY, invitationRewardEntity.getContent().getRulesIntroduction()));
            // 详情
            List<InvitationRewardEntity.ContentBean.InviteDetailBean> inviteDetail = invitationRewardEntity.getContent().getInviteDetail();
            // With a non-empty detail list, page one replaces the data and later pages append to
            // it.
            if (inviteDetail != null && !inviteDetail.isEmpty()) {
                if (mPage == FIRST_PAGE) {
                    setData(inviteDetail);
                } else {
                    addData(inviteDetail);
                }
                // Headers and mTotalPage are refreshed only from responses that carry details.
                dealHeaderInfos(invitationRewardEntity.getContent());
                // Records this page as the last one loaded, so later failures can roll back to it.
                mTempPage = mPage;
                pullDone();
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            } else {
                // An empty first page shows the empty state; an empty later page keeps the loaded
                // list and restores the last good page. Headers and mTotalPage are not updated.
                if (mPage != FIRST_PAGE) {
                    mPage = mTempPage;
                    pullDone();
                } else {
                    setFragmentStatus(FRAGMENT_STATUS_EMPTY);
                }

            }

        } else {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);

        }
    }

    /**
     * 设置头布局信息
     */
    private void dealHeaderInfos(InvitationRewardEntity.ContentBean contentBean) {
        String myInvitationTotal = contentBean.getMyInvitationTotal();
        // The page count arrives as a string; for example, "3" lets onNextPage fetch up to page 3.
        mTotalPage = Integer.parseInt(contentBean.getPageInfo().getPages());
        // A null, empty or whitespace total (per StringUtils.isBlank) removes the total header
        // instead of showing empty text.
        if(StringUtils.isBlank(myInvitationTotal)){
            listView.removeHeaderView(mRewardListHeader2);
        }else{
            mRewardListHeader2.setText(myInvitationTotal);
        }
        // An isShow of "0" removes the top notice; any other value, including null, shows the
        // notice text.
        if("0".equals(contentBean.getIsShow())){
            listView.removeHeaderView(mRewardListHeader3);
        }else{
            mRewardListHeader3.setText(contentBean.getTopNoticeContent());
        }
    }

    /**
     * 访问网络失败
     */
    public void dealFailure(int status, String obj) {
        // Both branches toast the message and restore mTempPage. A later page only ends the pull
        // and keeps the loaded list, while page one switches to the error state.
        if (mPage != FIRST_PAGE) {
            // 如果不是请求第一页，则提示错误，不需要到错误页
            ToastUtil.longShow(obj);
            mPage = mTempPage;
            pullDone();
        } else {
            // 如果是请求第一页，则到错误页
            ToastUtil.longShow(obj);
            mPage = mTempPage;
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    /**
     * String events reach this handler and are ignored.
     */
    public void onEvent(String command) {

    }
}
