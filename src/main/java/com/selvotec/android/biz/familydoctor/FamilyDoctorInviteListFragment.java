/*
 * Drives the paged invite list and the requests sent when the user leaves the screen or declines.
 * Every load goes through loadData with the next page number. The API answers in dealSuccess or
 * dealError, which fill the list, move the page count and reset the pull mode. Leaving or
 * declining sends one more request under a loading dialog, and the activity finishes only when
 * that request answers.
 */
package com.selvotec.android.biz.familydoctor;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.pullview.PullToRefreshListView;
import com.selvotec.android.biz.familydoctor.api.FamilyDoctorInviteListAPI;
import com.selvotec.android.biz.familydoctor.api.FamilyDoctorInviteListNewAPI;
import com.selvotec.android.biz.familydoctor.api.FamilyDoctorInviteListNoApplyAPI;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorInviteListEntity;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorInviteListNewEntity;
import com.selvotec.android.biz.familydoctor.entity.FamilyDoctorInviteListNoApplyEntity;
import com.selvotec.android.biz.familydoctor.item.FamilyDoctorInviteListItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;

/**
 * Paged list of the patients who invited the doctor to open the family doctor service; the same
 * flow as PhoneInviteListFragment. The apply button opens the service page given as
 * EXTRA_FD_WEB_VIEW in the arguments.
 */
public class FamilyDoctorInviteListFragment extends AbsBaseDragListFragment {


    /**
     * Filled by the view injector in init and cleared in onDestroyView, so these are null outside
     * that span.
     */
    @InjectView(R.id.tv_total_count)
    TextView mTvTotalCount;
    @InjectView(R.id.tv_message)
    TextView mTvMessage;
    @InjectView(R.id.list_view)
    PullToRefreshListView mListView;
    @InjectView(R.id.tv_tip)
    TextView mTvTip;

    //是否成功获取过数据
    private boolean mIsLoadedDataSuccess;

    /**
     * Count of pages loaded so far. It is 0 before the first success and goes up by one for each
     * response with content.
     */
    private int mCurrentPage;

    /**
     * The last page info seen; getMode compares its pageCount with mCurrentPage.
     */
    private FamilyDoctorInviteListEntity.PageInfoEntity mPageInfoEntity;

    /**
     * Created on the first showLoading call and reused for every later request.
     */
    private FreshDialog mProgressDialog;

    /**
     * Arguments key for the service page address, the same name as the activity's extra.
     */
    public static final String EXTRA_FD_WEB_VIEW = "fdWebView";

    /**
     * The address is stored in the arguments, so it survives the fragment being recreated.
     */
    public static FamilyDoctorInviteListFragment newInstance(String fdWebView) {
        FamilyDoctorInviteListFragment fragment = new FamilyDoctorInviteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_FD_WEB_VIEW, fdWebView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        // The base class gets the injected list view, so injection must come first or the base
        // class would receive null.
        super.init(savedInstanceState, mListView);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The first load goes through onRefresh, so it starts from a page count of 0, the same as
        // a pull-to-refresh.
        onRefresh();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // Resetting to 0 makes the next success call setData instead of addData, which replaces
        // the list.
        mCurrentPage = 0;
        loadData();
    }

    /**
     * Left empty; loading happens in onRefresh and onNextPage.
     */
    @Override
    protected void onFresh() {

    }

    /**
     * Called when the user pulls for more; loadData asks for the page after the number of pages
     * already loaded.
     */
    @Override
    protected void onNextPage() {
        // Without a network the pull closes at once and the page count stays the same, so the next
        // pull asks for the same page.
        if (NetWorkUtil.checkNetWork()) {
            loadData();
        } else {
            pullDone();
        }
    }

    @Override
    protected int getMode() {
        // Mode 4 is used before any page is loaded, when no page info exists, or once all pages
        // are read; otherwise 2. Integer.parseInt throws if pageCount is null or not numeric.
        // Example: pageCount "3" after 3 loads gives 4.
        return mCurrentPage == 0 || mPageInfoEntity == null
                || mCurrentPage >= Integer.parseInt(mPageInfoEntity.pageCount) ? 4 : 2;
    }

    @Override
    protected int getContentLayout() {
        // Same views as the phone invite list: counts, hot message, list, tip and the two buttons.
        return R.layout.fragment_phone_invite_list;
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
    protected AbsAdapterItem getAbsAdapterItem() {
        return new FamilyDoctorInviteListItem();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected views so none are held after the view is gone.
        ButterKnife.reset(this);
    }

    @OnClick({R.id.btn_apply, R.id.btn_no_apply})
    public void onClick(View v) {
        // Drops rapid repeat taps before any request or navigation starts.
        if (Utils.isFastClick()) {
            return;
        }
        Activity activity = getActivity();
        // getActivity is null once the fragment is detached, and then a late tap does nothing.
        if (activity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_apply:
                //跳转申请页
                String fdWebView = getArguments() == null ? "" : getArguments().getString(EXTRA_FD_WEB_VIEW);
                // A missing arguments bundle gives an empty address; a missing key gives null.
                ApplyForFamilyDoctorInfoActivity.startActivity(activity, fdWebView, "开通医生会员服务");
                break;
            case R.id.btn_no_apply:
                showLoading();
                // The activity finishes only in dealSuccessNoApply or dealErrorNoApply, so a
                // loading dialog covers the wait.
                FamilyDoctorInviteListNoApplyAPI inviteListNoApplyAPI = new FamilyDoctorInviteListNoApplyAPI(this);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(inviteListNoApplyAPI);
                break;
        }
    }

    private void loadData() {
        // The server page is one-based, so a count of 0 loaded pages requests page 1. Page size is
        // 20, passed as a string.
        FamilyDoctorInviteListAPI inviteListAPI = new FamilyDoctorInviteListAPI(this, mCurrentPage + 1, "20");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(inviteListAPI);
    }

    /**
     * 退出时，更新服务端数据
     */
    public void clearNewWhenExit() {
        // If no first page was ever shown, the activity closes at once with no server call.
        // Otherwise the activity closes in dealSuccessNew or dealErrorNew.
        if (!mIsLoadedDataSuccess) {
            // The isFinishing check keeps a second back press from calling finish again.
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        } else {
            showLoading();
            FamilyDoctorInviteListNewAPI inviteListNewAPI = new FamilyDoctorInviteListNewAPI(this);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(inviteListNewAPI);
        }
    }

    //列表请求的回调
    public void dealSuccess(FamilyDoctorInviteListEntity response) {
        // The pull indicator closes on every answer, before the body is checked.
        pullDone();
        if (response == null) {
            // A null body sets status FRAGMENT_STATUS_SUCCESS when rows already exist, else FRAGMENT_STATUS_EMPTY. The page count
            // stays the same, so the next request retries the same page.
            setFragmentStatus(mCurrentPage != 0 ? FRAGMENT_STATUS_SUCCESS : FRAGMENT_STATUS_EMPTY);
        } else {
            if (response.pageInfo != null) {
                // Keeps the last known page info when a response leaves it out.
                mPageInfoEntity = response.pageInfo;
            }
            if (response.content != null) {
                if (mCurrentPage == 0) {
                    // This is set only on a first-page success. It decides whether
                    // clearNewWhenExit calls the server.
                    mIsLoadedDataSuccess = true;
                    // The three header texts arrive as HTML and are set only with the first page;
                    // later pages leave them as they are.
                    mTvTotalCount.setText(TextUtils.isEmpty(response.content.patientInviteNumShow) ?
                            "" : Html.fromHtml(response.content.patientInviteNumShow));
                    mTvMessage.setText(TextUtils.isEmpty(response.content.patientInviteHotShow) ?
                            "" : Html.fromHtml(response.content.patientInviteHotShow));
                    mTvTip.setText(TextUtils.isEmpty(response.content.validFamilyDoctorNumShow)
                            ? "" : Html.fromHtml(response.content.validFamilyDoctorNumShow));
                    // Example: after three loaded pages, a pull to refresh sets the count to 0,
                    // this branch replaces all rows, and the count becomes 1.
                    setData(response.content.patientInviteList);
                } else {
                    // Appends the next page below the existing rows.
                    addData(response.content.patientInviteList);
                }
                // Advances only when content arrived, so an empty content body leaves the next
                // request on the same page.
                mCurrentPage++;
            }
            // Must run after the increment, because getMode reads the new page count.
            refreshMode();
            // A first-page body with no content shows the empty state; once rows exist, the
            // success state stays.
            setFragmentStatus(mCurrentPage != 0 ? FRAGMENT_STATUS_SUCCESS : FRAGMENT_STATUS_EMPTY);
        }
    }

    public void dealError(int errorCode, String msg) {
        pullDone();
        // A failure on the first page shows the full-screen error; later pages only show a toast,
        // so the rows already loaded stay visible.
        if (mCurrentPage == 0) {
            defaultErrorHandle(errorCode, msg);
        } else {
            ToastUtil.longShow(msg);
        }
    }

    /**
     * Declining closes the screen whatever the response holds, and the body is never read.
     */
    public void dealSuccessNoApply(FamilyDoctorInviteListNoApplyEntity response) {
        // The dialog is hidden before finishing, so it is not left showing over a closed screen.
        hideLoading();
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    public void dealErrorNoApply(int errorCode, String msg) {
        hideLoading();
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        // Runs after finish was requested, and the toast still shows over the next screen.
        ToastUtil.longShow(msg);
    }

    /**
     * Works like dealSuccessNoApply but for the exit request; the body is not read.
     */
    public void dealSuccessNew(FamilyDoctorInviteListNewEntity response) {
        hideLoading();
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    /**
     * The screen still closes when the exit request fails, with the error shown as a toast.
     */
    public void dealErrorNew(int errorCode, String msg) {
        hideLoading();
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
        ToastUtil.longShow(msg);
    }

    private void showLoading() {
        if (mProgressDialog == null) {
            // The dialog is bound to the top activity, which is looked up once on first use and
            // reused afterwards.
            mProgressDialog = new FreshDialog(HelperFactory.getInstance().getTopActivity());
        }
        // If the dialog from an earlier request is still up, it is not shown again, so two quick
        // requests share one dialog.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.showDialog(mListView);
        }
    }

    private void hideLoading() {
        if (mProgressDialog != null) {
            // Does nothing before the first showLoading call, while the dialog is still null.
            mProgressDialog.dismiss();
        }
    }
}
