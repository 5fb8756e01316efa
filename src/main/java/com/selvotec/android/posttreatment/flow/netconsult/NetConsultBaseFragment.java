/*
 * Base list screen for net consultation cases: it loads pages of cases from an API whose name the
 * subclass supplies, appends them to mCaseList, and picks a screen status from service flags sent
 * with the first page. Refresh paths (onFresh, updateData, onRefresh, openCaseSetSuccess) reset
 * currentPage to INIT_DEFAULT_PAGE and call initData, while onNextPage advances currentPage until
 * it reaches pageCount. A loaded page is handled by getNetConsultSuccess and a failure by
 * getNetConsultError, which rolls the page back. When a page comes back empty,
 * setCurrentPageStatues may show a close-service or forbid-question view whose button posts an
 * open-status request and confirms it in a dialog.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.api.GetNetConsultInfoApi;
import com.selvotec.android.posttreatment.flow.entity.NetConsultEntity;
import com.selvotec.android.posttreatment.flow.entity.OpenCaseSetEntity;
import com.selvotec.android.prehospital.brandcollege.SelectConsultPatientActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明: 网诊的基类
 */
public abstract class NetConsultBaseFragment extends AbsBaseDragListFragment {

    /**
     * Page number every reload starts from; it is also compared with the page id the server
     * reports to decide whether service flags are refreshed.
     */
    protected static int INIT_DEFAULT_PAGE = 1;

    /**
     * Page most recently requested; onNextPage raises it before requesting, and getNetConsultError
     * lowers it again after a failed later page.
     */
    public int currentPage = 1;

    /**
     * Total page count parsed from the last non-empty response; it stays 0 until one arrives, so
     * onNextPage then treats 1 >= 0 as no more data.
     */
    protected int pageCount;

    /**
     * Rows of all loaded pages in order; it is created in init(Bundle, View) and is null before
     * that.
     */
    public ArrayList<NetConsultEntity.ContentEntity.CaseListEntity> mCaseList;

    public NetConsultEntity.ContentEntity.CntOfCaseEntity mCntOfCase;
    /**
     * These flags are written only by initFirstPage, so they keep the values from the last first
     * page loaded.
     */
    public boolean isOpenRecommend; // 是否显示主任点评
    public boolean isCaseOpened;  //  是否开启服务
    public boolean isCaseApplyOpen; // 是否开放新病例邀请
    public boolean isAllowNewMaxNumber; // Y:超过患者待接诊中新问题最大数量
    public boolean isAdminCloseCase; // 整个网诊模块处理关闭状态
    public NetConsultEntity mNetConsultEntity;
    private Dialog mSetCaseNoticeDialog;

    @Override
    public void setFragmentType(int fragmentType) {
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_netconsult;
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
    protected int getEmptyLayout() {
        return R.layout.fragment_netconsult_empty;
    }

    /**
     * Pull-to-refresh: without a network it only ends the pull; otherwise it reloads and asks a
     * hosting NetConsultActivity to refresh its entry data.
     */
    @Override
    protected void onFresh() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            pullDone();
        } else {
            updateData();
            FragmentActivity activity = getActivity();
            if (activity instanceof NetConsultActivity && activity != null && !activity.isFinishing()) {
                ((NetConsultActivity) activity).setGradOrderEnterData();
            }
        }
    }

    /**
     * Shows the loading state, restarts paging at page 1, requests data and asks a hosting
     * NetConsultActivity to refresh its red-point indicator.
     */
    public void updateData() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        currentPage = INIT_DEFAULT_PAGE;
        initData();
        FragmentActivity activity = getActivity();
        if (activity instanceof NetConsultActivity && activity != null && !activity.isFinishing()) {
            ((NetConsultActivity) activity).getRedPointRequest();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Reloads and scrolls to the top only when the tab becomes visible while the fragment is
        // already shown, so a hint arriving before the view exists triggers no request.
        if (isVisibleToUser && isVisible()) {
            updateData();
            smoothScrollToTop();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 请求的API名称
     */
    public abstract String getConstsStr();

    /**
     * 是否临床指导
     */
    public abstract boolean isShowLastPost();

    public abstract String getListType();

    /**
     * Logs the request time, then queues a GetNetConsultInfoApi for the current page and API name,
     * passing this fragment to it.
     */
    protected void initData() {
        UtilLog.d(getConstsStr(), System.currentTimeMillis() + "接口名：" + getConstsStr());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetNetConsultInfoApi(this, currentPage, getConstsStr()));
    }

    @Override
    protected void onNextPage() {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_network);
            pullDone();
        } else if (currentPage >= pageCount) {
            ToastUtil.longShow(R.string.toast_no_more_data);
            pullDone();
        } else {
            currentPage++;
            initData();
        }
    }

    /**
     * Shows the loading state before running the same network check and reload as a pull.
     */
    protected void onFreshPager() {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        onFresh();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // no-op
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        mCaseList = new ArrayList<>();
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {

        // The adapter item gets false when the host is SelectConsultPatientActivity and true for
        // any other host.
        if (getActivity() instanceof SelectConsultPatientActivity) {
            return new NetConsultAdapterItem(false);

        } else {
            return new NetConsultAdapterItem(true);
        }
    }

    @Override
    protected void onRefresh() {
        // Resets paging after the parent's refresh handling, so the next response replaces the
        // list instead of appending.
        super.onRefresh();
        currentPage = INIT_DEFAULT_PAGE;
        initData();
    }

    /**
     * New patient consultations were opened (SetCaseOpenApi): the list is loaded again.
     */
    public void openCaseSetSuccess(OpenCaseSetEntity entity) {
        onRefresh();
    }

    /**
     * The server message is shown as is; the list is left unchanged.
     */
    public void openCaseSetError(int errorCode, String errorMsg) {
        ToastUtil.longShow(errorMsg);
    }

    /**
     * Defaults isProblemPool to false; the two-argument form does not read that flag.
     */
    public void getNetConsultSuccess(NetConsultEntity netConsultEntity) {
        getNetConsultSuccess(netConsultEntity, false);
    }

    public void getNetConsultSuccess(NetConsultEntity netConsultEntity, boolean isProblemPool) {
        // A null entity or null content marks the list empty without touching mCaseList or paging.
        UtilLog.d(":time0", System.currentTimeMillis() + getConstsStr());
        if (netConsultEntity != null && netConsultEntity.getContent() != null) {
            mNetConsultEntity = netConsultEntity;
            // The first-page check uses the page id from the response, not the field of the same
            // name that this local shadows; Integer.parseInt throws NumberFormatException if it is
            // not a decimal integer.
            int currentPage = Integer.parseInt(netConsultEntity.getPageInfo().getPageId());
            if (currentPage == INIT_DEFAULT_PAGE) {
                initFirstPage(netConsultEntity);
            }

            // An empty page leaves mCaseList and pageCount as they were and lets the service flags
            // choose the status.
            if (netConsultEntity.getContent().getCaseList().isEmpty()) //空页面
            {
                setCurrentPageStatues();
            } else {
                // Clearing uses the field instead: after a refresh it is 1, so old rows are
                // dropped before the new ones are added, while for page 2 the rows are appended
                // after page 1's.
                if (this.currentPage == INIT_DEFAULT_PAGE) {
                    mCaseList.clear();
                }
                List<NetConsultEntity.ContentEntity.CaseListEntity> caseListEntities =
                        netConsultEntity.getContent().getCaseList();
                mCaseList.addAll(caseListEntities);
                // pageCount is refreshed with every non-empty page, so onNextPage always compares
                // against the latest total.
                pageCount = Integer.parseInt(netConsultEntity.getPageInfo().getPageCount());
                setData(mCaseList);
                pullDone();
                this.isPoll = false;
                setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            }
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    // 判断空页面情况
    private void setCurrentPageStatues() {
        // The checks run in priority order: module closed by admin, then service not opened, then
        // new-case invitations open (settings type 1), then the waiting-question limit reached
        // (type 2), otherwise a plain empty state.
        if (isAdminCloseCase) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else if (!isCaseOpened) { // 未开启服务的用户，显示空壳
            setFragmentStatus(FRAGMENT_STATUS_CLOSE_SERVICE);
            showServiceCloseView();
        } else if (isCaseApplyOpen) {
            setFragmentStatus(FRAGMENT_STATUS_FORBID_QUESTION);
            showQuestionSettings(1);
        } else if (isAllowNewMaxNumber) {
            setFragmentStatus(FRAGMENT_STATUS_FORBID_QUESTION);
            showQuestionSettings(2);
        } else {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        }
    }

    public boolean isPoll = false;

    public void initFirstPage(NetConsultEntity netConsultEntity) {
        // 第一页才会初始化服务状态
        mCntOfCase = netConsultEntity.getContent().getCntOfCase();
        // Service flags are replaced only when both the case count and the service info are
        // present.
        if (mCntOfCase != null) {
            NetConsultEntity.ContentEntity.ServiceInfoEntity serviceInfo = netConsultEntity.getContent().getServiceInfo();
            if (serviceInfo != null) {
                this.isOpenRecommend = serviceInfo.isOpenRecommend();
                this.isCaseOpened = serviceInfo.isCaseOpened();
                this.isAdminCloseCase = serviceInfo.isAdminCloseCase();
                this.isCaseApplyOpen = serviceInfo.isCaseApplyOpened();
                this.isAllowNewMaxNumber = serviceInfo.isAllowNewMaxNumber();
            } else {
                // Without service info the flags keep their earlier values; setFragmentType here
                // reaches this class's empty override unless a subclass overrides it.
                setFragmentType(65282);
            }

        } else {
            setFragmentType(65282);
        }
    }

    public void getNetConsultError(int errorCode, String msg) {
        // Only a later page is rolled back: if page 3 fails, currentPage returns to 2 so the next
        // pull requests 3 again, while a failed page 1 stays at 1.
        defaultErrorHandle(errorCode, msg);
        if (currentPage > INIT_DEFAULT_PAGE) {
            currentPage--;
        }
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    public void showServiceCloseView() {
        // Returns early when the fragment is detached or has no view, because the button is looked
        // up in the fragment's view.
        if (getActivity() == null || getView() == null) {
            return;
        }
        TextView tvOpenConsult = (TextView) getView().findViewById(R.id.tv_open_consult);
        tvOpenConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click is passed to MobileDispatcher with the listener's class and method
                // descriptor before the open request is sent.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultBaseFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                setNewCaseNoticeOpen("1");
            }
        });
    }

    public void showQuestionSettings(int type) {
        // Like showServiceCloseView, this needs an attached view; its button sends the same status
        // "1" request.
        if (getActivity() == null || getView() == null) {
            return;
        }
        TextView tvOpenForbid = (TextView) getView().findViewById(R.id.tv_open_forbid);
        tvOpenForbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/NetConsultBaseFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                setNewCaseNoticeOpen("1");
            }
        });
    }

    private void setNewCaseNoticeOpen(String status) {
        // Posts the status to flowref_setCaseOpenStatus; only errorCode 0 counts as success, and
        // anything else shows the server message as a toast.
        new BaseRequest.Builder().api("flowref_setCaseOpenStatus").put("status", status).callback(new RequestCallback() {

            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                if (entity.errorCode == 0) {
                    // The dialog is kept in a field so that its own button can dismiss it.
                    mSetCaseNoticeDialog = DialogUtils.get1BtnDialog(getActivity(), "您的申请已提交！"
                            , "医生助理将在1个工作日内处理，请耐心等待！必要时会与您电话联系，请注意接听010-51开头的来电。", "知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    List<Object> list = new ArrayList<>();
                                    list.add(v);
                                    MobileDispatcher.monitorListener(list,
                                            "com/selvotec/android/posttreatment/flow/netconsult/NetConsultBaseFragment$3$1",
                                            "onClick", "onClick(Landroid/view/View;)V");
                                    if (mSetCaseNoticeDialog != null) {
                                        mSetCaseNoticeDialog.dismiss();
                                    }
                                }
                            });
                    // Clearing the field on dismiss drops the reference, and the null check in the
                    // button handler then skips a dialog that is already gone.
                    mSetCaseNoticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mSetCaseNoticeDialog = null;
                        }
                    });
                    mSetCaseNoticeDialog.show();
                } else {
                    ToastUtil.longShow(entity.msg);
                }
            }
        }).request();
    }
}
