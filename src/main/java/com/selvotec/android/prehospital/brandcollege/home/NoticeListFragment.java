/*
 * Lists a school's notices and lets admins delete them. init reads the school id from the host
 * intent, and every onResume requests the list again, so returning from the create or detail pages
 * refreshes it. callBackData stores the admin flag, toggles the host's create action and fills the
 * list. On the first response only, it scrolls to the notice id passed in the intent. Deletion
 * goes through a confirm dialog and a delete request, and onOperationSucceed then reloads the
 * list.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.base.components.dialog.CustomDialog;
import com.selvotec.android.prehospital.brandcollege.adapteritem.NoticeListItem;
import com.selvotec.android.prehospital.brandcollege.entity.NoticeListEntity;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.NoticeDeleteRequest;
import com.selvotec.android.prehospital.brandcollege.home.NetRequset.NoticeListRequest;

import java.util.List;

public class NoticeListFragment extends AbsPreBaseListFragment {
    private ListView mListView;
    private NoticeListActivity mActivity;
    /**
     * Stays the empty string when the intent has no schoolId extra.
     */
    private String mSchoolId = "";//学院id
    public boolean isAdmin;
    /**
     * Cleared after the first list response, so the scroll-to-notice step runs once and not on
     * every refresh.
     */
    private boolean isFirstIn = true;//是否为初次进入


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here also covers the first display, since onResume follows the fragment's
        // creation.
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
        return R.layout.notice_fragment_list_empty;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.pre_fragment_approval_list_layout;
    }

    @Override
    protected AbsAdapterItem getAbsAdapterItem() {
        return new NoticeListItem(this);
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        super.init(savedInstanceState, contentView);
        // Divider removal applies only when the content view is itself a ListView; otherwise
        // mListView stays null.
        if (contentView instanceof ListView) {
            mListView = (ListView) contentView;
            // 剔除掉分割线
            mListView.setDividerHeight(0);
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // This cast requires the host to be NoticeListActivity.
        mActivity = (NoticeListActivity) getActivity();
        if (mActivity.getIntent() != null && mActivity.getIntent().getStringExtra("schoolId") != null) {
            mSchoolId = mActivity.getIntent().getStringExtra("schoolId");
        }
    }

    @Override
    public void setFragmentType(int type) {

    }

    private void getDataList() {
        // Without a network nothing is requested and the list keeps what it already shows.
        if (NetWorkUtil.isNetworkConnected()) {
            NoticeListRequest noticeListRequest = new NoticeListRequest(this, mSchoolId);
            HelperFactory.getInstance().getAPIHelper().putNewAPI(noticeListRequest);
        }
    }

    public void callBackData(NoticeListEntity response) {
        // Responses that arrive after the host has finished, or before init has set mActivity, are
        // dropped.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Only "1" counts as admin; any other value hides the create action.
        isAdmin = "1".equals(response.content.isAdmin);
        mActivity.setTitleRightVisible(isAdmin);
        setData(response.content.list);
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);

        if (isFirstIn) {
            // Scrolling happens after setData so the target row is already in the adapter.
            scrollToSpecificItem(response.content.list);
            isFirstIn = false;
        }
    }

    //滚动到指定的公告条目
    private void scrollToSpecificItem(List<NoticeListEntity.ContentBean.ListBean> list) {
        if (mActivity.getIntent() == null || mActivity.getIntent().getStringExtra("noticeId") == null) {
            return;
        }
        // index counts the rows before the match. With ids a, b, c and noticeId c, the loop stops
        // at index 2 and the list is positioned there.
        String specificId = mActivity.getIntent().getStringExtra("noticeId");
        int index = 0;
        boolean isExist = false;
        for (NoticeListEntity.ContentBean.ListBean bean : list) {
            if (specificId.equals(bean.noticeId)) {
                isExist = true;
                break;
            }
            index++;
        }
        if (isExist) {
            //设置ListView下拉到指定的选项
            mListView.setSelection(index);
        } else {
            // A missing id means the notice is no longer in the list, and the user is told it was
            // deleted.
            ToastUtil.longShow("您查看的公告已被删除");
        }
    }

    public void showDeleteDialog(final String noticeId) {
        // A new dialog is built for each call so that its confirm captures the given noticeId.
        final CustomDialog deleteDialog;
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
                deleteOperate(noticeId);
                deleteDialog.dismissDialog();
            }
        });
        deleteDialog.showDialog();
    }

    private void deleteOperate(String noticeId) {
        // Loading status covers the request, and onOperationSucceed later reloads the list.
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        NoticeDeleteRequest noticeDeleteRequest = new NoticeDeleteRequest(this, mSchoolId, noticeId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(noticeDeleteRequest);
    }

    public void onOperationSucceed() {
        getDataList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored while the host is finishing or has no intent.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().getIntent() == null) {
            return;
        }
        // Opens the detail page for the tapped notice, passing the intent's school id along.
        NoticeListEntity.ContentBean.ListBean noticeListBean = (NoticeListEntity.ContentBean.ListBean) getData().get(position);
        String noticeId = noticeListBean.noticeId;
        String schoolId = getActivity().getIntent().getStringExtra("schoolId");
        NoticeDetailActivity.startActivity(getActivity(), schoolId, noticeId);
    }
}
