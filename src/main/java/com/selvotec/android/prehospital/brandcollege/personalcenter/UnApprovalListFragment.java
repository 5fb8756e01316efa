package com.selvotec.android.prehospital.brandcollege.personalcenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.base.activity.AbsBaseDragListFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.CustomDialog;
import com.selvotec.android.prehospital.brandcollege.adapteritem.UnApprovedItem;
import com.selvotec.android.prehospital.brandcollege.entity.UnApprovedEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.AuditOperationRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.CheckQuotaAvailableRequest;
import com.selvotec.android.prehospital.brandcollege.personalcenter.NetRequset.UnApprovedListRequest;

public class UnApprovalListFragment extends AbsBaseDragListFragment {

    private static final int FIRST_PAGE = 1;
    private int mCurrentPage = 1;
    public ApprovalFragment parentFragment;
    private String schoolId;

    public static final String APPROVE = "1";//通过
    public static final String REFUSE = "0";//拒绝

    public String selectedApplyId; //选中列表中审核通过的applyId

    public onChangeRedPointListener onChangeRedPointListener;

    public void setOnChangeRedPointListener(UnApprovalListFragment.onChangeRedPointListener onChangeRedPointListener) {
        this.onChangeRedPointListener = onChangeRedPointListener;
    }

    @Override
    protected int getMode() {
        return 2;
    }

    @Override
    protected void onFresh() {
        resetPageIndex(FIRST_PAGE);
        getDataList();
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
        return R.layout.unapproval_fragment_list_empty;
    }

    @Override
    protected void onNextPage() {
        resetPageIndex(mCurrentPage + 1);
        getDataList();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_unapproval_list_layout;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new UnApprovedItem(this);
    }

    @Override
    protected void init(Bundle savedInstanceState, View view) {
        super.init(savedInstanceState, view);
        if (view instanceof ListView) {
            ((ListView) view).setDividerHeight(0);
        }
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState) {
        parentFragment = (ApprovalFragment) getParentFragment();
        schoolId = getArguments() == null ? "" : getArguments().getString("schoolId");
    }

    @Override
    public void onResume() {
        super.onResume();
        resetPageIndex(FIRST_PAGE);
        getDataList();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        onFresh();
    }

    public interface onChangeRedPointListener {
        void onChangeRedPoint(boolean isUnapproveVisible, boolean isApprovedVisible);
    }

    public void resetPageIndex(int index) {
        mCurrentPage = index;
    }

    /**
     * @Description: 获取未审核列表数据
     * @Name: getDataList
     */
    private void getDataList() {
        //判断网络是否开启
        if (!NetWorkUtil.checkNetWork()) {
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }
        if (TextUtils.isEmpty(schoolId)) {
            return;
        }
        UnApprovedListRequest responseCallback = new UnApprovedListRequest(this, schoolId, mCurrentPage + "", "10");
        HelperFactory.getInstance().getAPIHelper().putNewAPI(responseCallback);
    }

    public void callBackData(UnApprovedEntity data) {
        //如果已经退出就不执行了
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        //1、更新审核tab
        refreshTabNum(data.content.toAduditNum, data.content.hasAudittedNum);
        //2、更新UI
        if (data.content.list.size() == 0) {
            if (mCurrentPage == FIRST_PAGE) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            } else {
                ToastUtil.longShow("没有更多数据了");
            }
            if (onChangeRedPointListener != null) {
                onChangeRedPointListener.onChangeRedPoint(false, false);
            }
        } else {
            if (mCurrentPage == FIRST_PAGE) {
                setData(data.content.list);
                updata();
            } else {
                addData(data.content.list);
            }
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }
        pullDone();
    }

    private void refreshTabNum(String toAduditNum, String hasAudittedNum) {
        //更新tab数字
        String unapprovedNum = toAduditNum;
        String approovedNum = hasAudittedNum;
        if (!TextUtils.isEmpty(unapprovedNum) && !TextUtils.isEmpty(approovedNum)) {
            String unapprovedTitle = getResources().getString(R.string.pre_unapproved_tab_format, unapprovedNum);
            String approvedTitle = getResources().getString(R.string.pre_approved_tab_format,  approovedNum);
            String[] tabs = {unapprovedTitle, approvedTitle};
            parentFragment.setTitle(tabs);
        }
    }

    public void pulldone() {
        this.pullDone();
    }

    public void showRefuseDialog(final String applyId) {

        final RefuseDialog refuseDialog = new RefuseDialog();
        refuseDialog.setDOnClick(new IDialog() {
            @Override
            public void onClickButton(View button) {
                switch (button.getId()) {
                    case R.id.tv_cancel:
                        refuseDialog.dismiss();
                        break;
                    case R.id.tv_confirm:
                        String refuseReason = refuseDialog.getRefuseReason();
                        if (TextUtils.isEmpty(refuseReason)) {
                            ToastUtil.longShow("请选择拒绝理由");
                            return;
                        }
                        LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "正在处理");
                        auditOperate(applyId, REFUSE, refuseReason);
                        refuseDialog.dismiss();
                }
            }

            @Override
            public boolean onKeyBack() {
                return false;
            }
        }).showD();
    }

    /**
     * 弹出审核通过二次确认
     */
    public void showPassDialog(boolean isOver) {
        final CustomDialog passDialog = new CustomDialog(getActivity(), R.style.BaseDialog);
        passDialog.setTitleIsShow(true);
        passDialog.setCanlceElable(false);
        passDialog.setLeftAndRightButtonText(getString(R.string.pre_unapproved_dialog_cancel),
                getString(R.string.pre_unapproved_dialog_confirm));
        final String msg = isOver ? getString(R.string.pre_unapproved_dialog_tip1) : getString(R.string.pre_unapproved_dialog_tip2);
        passDialog.setTitleAndMsg(msg, "");
        passDialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
            @Override
            public void cuctomDialogLeftClick(View view) {
                passDialog.dismissDialog();
            }

            @Override
            public void cuctomDialogRightClick(View view) {
                auditOperate(selectedApplyId, APPROVE, "");
                passDialog.dismissDialog();
            }
        });
        passDialog.showDialog();
    }

    /**
     * 检查名额是否可用
     */
    public void checkQuotaIsAvailable(String applyId, String recruitId) {
        selectedApplyId = applyId;
        LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "正在处理");

        CheckQuotaAvailableRequest checkQuotaAvailableRequest = new CheckQuotaAvailableRequest(this, recruitId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(checkQuotaAvailableRequest);
    }

    /**
     * 审核操作
     */
    public void auditOperate(String applyId, String operationType, String rejectShowCode) {
        AuditOperationRequest auditOperationRequest = new AuditOperationRequest(this, schoolId, applyId, operationType, rejectShowCode);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(auditOperationRequest);
    }

    public void refresh() {
        onRefresh();
    }

    public void onOperationSucceed() {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
        //更新列表
        onFresh();
    }
}
