/*
 * Shows one notice. init binds the views and loadData requests the notice named by the host
 * intent's "noticeId" extra. initData fills the views when the detail arrives and also shows or
 * hides the host NoticeDetailActivity's title-right view by the admin flag. showDeleteDialog asks
 * for confirmation, and a confirm sends a delete request for the intent's school and notice ids.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.base.components.dialog.CustomDialog;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeDetailEntity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.NoticeDetailDeleteRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.NoticeDetailRequest;

/**
 * 公告详情
 */
public class NoticeDetailFragment extends AbsPreBaseFragment {
    @InjectView(R.id.tv_notice_title)
    TextView tvNoticeTitle;
    @InjectView(R.id.tv_notice_info)
    TextView tvNoticeInfo;
    @InjectView(R.id.tv_notice_content)
    TextView tvNoticeContent;

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        loadData();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_noticedetail_layout;
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    private void loadData() {
        // Without a network the request is not sent and the page switches to its error status.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        } else {
            // The value read is the "noticeId" extra, and it is the id the detail request is built
            // with.
            String schoolId = getActivity().getIntent().getStringExtra("noticeId");
            NoticeDetailRequest noticeDetailRequest = new NoticeDetailRequest(this, schoolId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(noticeDetailRequest);
        }
    }

    public void initData(NoticeDetailEntity.ContentBean content) {
        tvNoticeTitle.setText(content.title);
        // The info line defaults to the no-identity text. Role "1" picks the creator text and "2"
        // the assistant text, and any other value keeps the default.
        int statusres = R.string.notice_no_identity_info;
        if ("1".equals(content.role)) {//0，无身份；1，创建者；2，助理
            statusres = R.string.notice_creater_info;
        } else if ("2".equals(content.role)) {
            statusres = R.string.notice_assistant_info;
        }
        // Each of the three strings is formatted with userName and then pushTime as arguments.
        String info = getResources().getString(statusres, content.userName, content.pushTime);
        tvNoticeInfo.setText(info);
        tvNoticeContent.setText(content.content);
        // This cast requires the host to be NoticeDetailActivity.
        NoticeDetailActivity activity = (NoticeDetailActivity) getActivity();

        // Only an isAdmin value of "1" shows the title-right view; any other value, null included,
        // hides it.
        if ("1".equals(content.isAdmin)) {////isAdmin 是否管理员：1，管理员；0，成员
            // 删除按钮展示
            activity.mTvTitleRight.setVisibility(View.VISIBLE);
        } else {
            activity.mTvTitleRight.setVisibility(View.GONE);
        }

        // Success status is set last, after all the views are filled.
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    }

    /**
     * Created on first use and then kept, so later calls reuse the same dialog and listener.
     */
    private CustomDialog deleteDialog;

    public void showDeleteDialog() {
        if (deleteDialog == null) {
            deleteDialog = new CustomDialog(getActivity(), R.style.BaseDialog);
            deleteDialog.setTitleIsShow(true);
            deleteDialog.setCanlceElable(false);
            deleteDialog.setLeftAndRightButtonText(getString(R.string.pre_notice_delete_dialog_cancel), getString(R.string.pre_notice_delete_dialog_confirm));
            deleteDialog.setTitleAndMsg(getString(R.string.pre_notice_delete_dialog_title), "");
            deleteDialog.setButtonClickListenter(new CustomDialog.ICustomDialogClickListenter() {
                @Override
                public void cuctomDialogLeftClick(View view) {
                    deleteDialog.dismissDialog();
                }

                @Override
                public void cuctomDialogRightClick(View view) {
                    // Confirm starts the delete before dismissing the dialog; cancel only
                    // dismisses it.
                    deleteOperate();
                    deleteDialog.dismissDialog();
                }
            });
        }
        deleteDialog.showDialog();
    }

    private void deleteOperate() {
        // Loading status covers the delete request. The notice id comes from the same extra that
        // was used to load the detail.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        String schoolId = getActivity().getIntent().getStringExtra("schoolId");
        String noticeId = getActivity().getIntent().getStringExtra("noticeId");
        NoticeDetailDeleteRequest noticeDetailDeleteRequest = new NoticeDetailDeleteRequest(this, schoolId, noticeId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(noticeDetailDeleteRequest);
    }
}
