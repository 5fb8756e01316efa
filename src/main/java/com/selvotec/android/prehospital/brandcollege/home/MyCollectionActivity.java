/*
 * Shows the user's collected courses as a paged list loaded from the
 * "doctorcollege_getCourseCollections" API, 20 per page, and lets the user select and delete
 * entries in an edit mode. onRecyclerViewCreated requests page 1. onRequestSuccess and
 * onRequestFailed tell page responses from delete responses by comparing the request id with
 * getDataRequestId or deleteRequestId. Pages land in dataList, which the base list adapter reads
 * through getData, and pageId is shared between pull-down (reset to 1) and each appended page
 * (advanced by one). The title-bar Edit button flips isEditing, which both the row binder and the
 * item click handler read. Delete joins the selected courseIds, confirms through a reused dialog,
 * sends the cancel request and removes the selected rows locally on success.
 */
package com.selvotec.android.prehospital.brandcollege.home;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.frameworks.recyclerview.ListViewLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.communication.activity.CourseDetailActivity;
import com.selvotec.android.prehospital.brandcollege.entity.DeleteCollectionEntity;
import com.selvotec.android.prehospital.brandcollege.entity.MyCollectionListEntity;
import com.selvotec.android.prehospital.brandcollege.personalcenter.ApplyJoinSchoolActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 我的收藏页面
 */
public class MyCollectionActivity extends BaseListActivity implements ListViewLayout.PullDownListener, ListViewLayout.PullUpListener {

    /**
     * Backing list handed to the base adapter by getData; the isSelected flags on its entries are
     * the current deletion selection.
     */
    private final ArrayList<MyCollectionListEntity.CollectionItemEntity> dataList = new ArrayList();

    /**
     * Created in onRecyclerViewCreated and recreated by showLoadingDialog if null; shown while a
     * delete request is pending, and hidden by either request callback.
     */
    private Dialog loadingDialog;

    /**
     * Container of the delete button, made visible when edit mode is entered and hidden when it is
     * left through the Edit button.
     */
    private View layoutBottom;

    private View btnDelete;

    /**
     * Both dialogs are built once and reused, so their click listeners read the pending fields
     * below rather than the arguments of the call that created them.
     */
    private SimpleDialog delDialog;

    private SimpleDialog joinDialog;

    // 对话框确认时使用的当前数据
    private String pendingDeleteIds;
    /**
     * Overwritten on every show of the join dialog, so the confirm button always uses the school
     * of the row tapped last.
     */
    private String pendingSchoolId;

    /**
     * Page size and course type are sent as strings because every request parameter is put as a
     * string.
     */
    private static final String PAGE_SIZE = "20";
    private static final String COURSE_TYPE_ALL = "0";

    /**
     * Toggled by the Edit button and forced to false after a successful delete; read by onDataBind
     * and onItemClickListener.
     */
    private boolean isEditing;
    /**
     * Id returned by the latest delete request; stays 0 until the first delete is sent.
     */
    private long deleteRequestId;
    /**
     * 1-based number of the next page to request; it grows only after a page has been applied and
     * goes back to 1 on pull-down.
     */
    private int pageId = 1;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyCollectionActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("我的收藏");
        TitleBarItem titleRight = titlebar.newRightItem();
        titleRight.setText("编辑");
        titleRight.setOnClickListener(onEditClick);
    }

    @Override
    public List getData() {
        return dataList;
    }

    @Override
    public ListViewItem getAdapterItem(int type) {
        return new MyCollectionAdapterItem();
    }

    /**
     * Id of the latest page request; each getDataRequest overwrites it, so only the newest page
     * response is matched.
     */
    private long getDataRequestId;

    @Override
    protected void onRecyclerViewCreated(View view) {
        // Status 2 is set before the first request; the request callbacks later move it to 1, 3 or
        // 4.
        setStatus(2);
        setCanPullDown(this);
        setCanPullUp(this);
        loadingDialog = DialogUtils.getProgressDialog(this, "请稍候...");
        layoutBottom = findViewById(R.id.layoutBottom);
        btnDelete = findViewById(com.suirui.zhumu.R.id.btnDelete);
        btnDelete.setOnClickListener(onDeledtClick);
        getDataRequest();
    }

    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getProgressDialog(this, "请稍候...");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    //点击编辑事件
    private View.OnClickListener onEditClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Leaving edit mode clears every selection, so a new edit session starts with nothing
            // selected.
            isEditing = !isEditing;
            //当处于编辑状态的时候，显示底部的删除按钮
            if (isEditing) {
                layoutBottom.setVisibility(View.VISIBLE);
            } else {
                layoutBottom.setVisibility(View.GONE);
                for (MyCollectionListEntity.CollectionItemEntity itemEntity : dataList) {
                    itemEntity.isSelected = false;
                }
            }
            // 通知Adapter数据已经改变，请刷新相关的View
            notifyDataSetChanged();
        }
    };

    private View.OnClickListener onDeledtClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Yields an empty string when nothing is selected, which showDialogByDelete rejects
            // with a toast.
            String deleteIds = getDeleteIds();
            showDialogByDelete(deleteIds);
        }
    };

    /**
     * Joins the courseIds of the selected entries with commas and strips the trailing comma, e.g.
     * selected "12" and "40" give "12,40," and then "12,40"; with no selection the result is "".
     */
    private String getDeleteIds() {
        StringBuffer deletedIdSb = new StringBuffer();
        for (MyCollectionListEntity.CollectionItemEntity entity : dataList) {
            if (entity.isSelected) {
                deletedIdSb.append(entity.courseId).append(",");
            }
        }
        int sbLength = deletedIdSb.length();
        if (sbLength > 0) {
            deletedIdSb.replace(sbLength - 1, sbLength, "");
        }

        return deletedIdSb.toString();
    }


    //获取网络请求数据
    private void getDataRequest() {
        BaseRequest.Builder builder = newRequestBuilder();
        builder.api("doctorcollege_getCourseCollections");
        builder.clazz(MyCollectionListEntity.class);
        builder.put("courseType", COURSE_TYPE_ALL);
        builder.put("nowPage", String.valueOf(pageId));
        builder.put("pageSize", PAGE_SIZE);
        // The returned id is kept so the shared callbacks can route this response to
        // getDataSuccess.
        getDataRequestId = builder.request();
    }

    @Override
    protected void onRequestSuccess(long requestId, BaseRequest request, ResponseEntity response) {
        // Status, pull-refresh end and loading dialog are reset for either response type before
        // dispatching by request id.
        setStatus(3);
        refreshComplete();
        hideLoadingDialog();
        if (getDataRequestId == requestId) {
            getDataSuccess((MyCollectionListEntity) response);
        } else if (deleteRequestId == requestId) {
            deleteCollectionSuccess((DeleteCollectionEntity) response);
        }
    }

    private void deleteCollectionSuccess(DeleteCollectionEntity response) {
        ToastUtil.longShow("删除成功");
        // Leaves edit mode, drops the rows that were deleted and re-sets the adapter so every row
        // rebinds with its checkbox hidden.
        isEditing = false;
        removeDeletedItem();
        resetAdapter();

    }

    private void resetAdapter() {
        // The activity itself is the adapter of mListView; attaching it again forces a full
        // rebind.
        mListView.setAdapter(this);
    }

    /**
     * Removes every entry still flagged isSelected, going through the Iterator because removing
     * from a for-each loop would throw ConcurrentModificationException.
     */
    private void removeDeletedItem() {
        Iterator<MyCollectionListEntity.CollectionItemEntity> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().isSelected) {
                iterator.remove();
            }
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it. For example, with pageId 3, an empty
     * or null page only shows the no_more toast and leaves pageId at 3, so the next pull-up asks
     * for page 3 again.
     */
    private void getDataSuccess(MyCollectionListEntity response) {

        // A null content is accepted only past the first page, where it is treated like an empty
        // page; on the first page it shows the status 1 view.
        if (response != null && (response.content != null || pageId != 1)) {
            MyCollectionListEntity.Content content = response.content;
            if (pageId == 1) {
                dataList.clear();
                dataList.addAll(content.courseList);
            } else {
                if (content == null || content.courseList.isEmpty()) {
                    ToastUtil.shortShow(R.string.no_more);
                    return;
                }
                dataList.addAll(content.courseList);
            }
            notifyDataSetChanged();
            // Advanced only after a page was applied, so the next pull-up requests the following
            // page.
            pageId++;
        } else {
            // Reached for a null response, or for null content on page 1.
            setStatus(1);
        }

    }

    @Override
    protected boolean onRequestFailed(long requestId, BaseRequest request, ResponseEntity response) {
        hideLoadingDialog();
        refreshComplete();
        if (getDataRequestId == requestId && pageId == 1) {
            setStatus(4);
        }else{
            setStatus(3);
            return super.onRequestFailed(requestId, request, response);
        }
        return true;
    }

    @Override
    public void onItemClickListener(int position, Object object) {
        if (object instanceof MyCollectionListEntity.CollectionItemEntity) {
            MyCollectionListEntity.CollectionItemEntity entity = (MyCollectionListEntity.CollectionItemEntity) object;
            if (isEditing) {
                entity.isSelected = !entity.isSelected;
                notifyDataSetChanged();
            } else {
                if (entity.isOffline.equals("1")) {
                    ToastUtil.longShow("该课程已下架");
                } else {
                    if (entity.isJoinSchool.equals("0")) {
                        showDialogByItem(entity.schoolId);
                    } else {
                        CourseDetailActivity.startActivity(this, entity.courseId);
                    }
                }
            }
        }
    }

    /**
     * Button 2 opens ApplyJoinSchoolActivity with the pending schoolId and type "1"; button 1 only
     * dismisses the dialog.
     */
    private void showDialogByItem(final String schoolId) {
        pendingSchoolId = schoolId;
        if (joinDialog == null) {
            joinDialog = SimpleDialog.getDialog(this);
            joinDialog.setCotnentText("加入培训班才可收看哦，现在加入培训班？").setButton1Text("稍后再说").setButton2Text("好,我加入")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton2Click() {
                            joinDialog.dismissDialog();
                            Bundle bundle = new Bundle();
                            bundle.putString("schoolId", pendingSchoolId);
                            bundle.putString("type", "1");
                            ApplyJoinSchoolActivity.startApplyJoinSchoolActivity(MyCollectionActivity.this, bundle);
                        }

                        @Override
                        public void onButton1Click() {
                            joinDialog.dismissDialog();
                        }
                    });
        }
        joinDialog.showDialog();
    }

    @Override
    public void onPullDown() {
        // Clears the list and restarts at page 1 before requesting, so getDataSuccess takes its
        // replace branch.
        resetPageInfo();
        getDataRequest();
    }

    private void resetPageInfo() {
        pageId = 1;
        dataList.clear();
        // Shows the emptied list at once while the new first page is loading.
        notifyDataSetChanged();
    }

    @Override
    public void onPullUp() {
        // Requests pageId, which already points at the page after the last one applied.
        getDataRequest();
    }

    /**
     * Checks the network first, then a non-empty selection, and stores the ids for the reused
     * dialog's confirm button, which sends them through deletedMyCollection.
     */
    public void showDialogByDelete(final String deleteIds) {
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow("您的互联网好像没有连接,请连接之后再试");
            return;
        }
        if (TextUtils.isEmpty(deleteIds)) {
            ToastUtil.longShow("请先选择需要删除的收藏");
            return;
        }
        pendingDeleteIds = deleteIds;
        if (delDialog == null) {
            delDialog = SimpleDialog.getDialog(MyCollectionActivity.this);
            delDialog.setCotnentText("删除收藏？").setButton1Text("取消").setButton2Text("确定")
                    .setDialogClick(new SimpleDialog.IOnSimpleDialogCilck() {
                        @Override
                        public void onButton2Click() {
                            delDialog.dismissDialog();
                            deletedMyCollection(pendingDeleteIds);
                        }

                        @Override
                        public void onButton1Click() {
                            delDialog.dismissDialog();
                        }
                    });
        }
        delDialog.showDialog();
    }

    private void deletedMyCollection(String courseIds) {
        // The loading dialog is hidden again by onRequestSuccess or onRequestFailed.
        showLoadingDialog();
        BaseRequest.Builder builder = newRequestBuilder();
        builder.api("doctorcollege_cancelCollectionCourse");
        builder.clazz(DeleteCollectionEntity.class);
        // courseIds is the comma-joined list built by getDeleteIds.
        builder.put("courseIds", courseIds);
        deleteRequestId = builder.request();
    }

    /**
     * Row holder; the same instance is rebound to different entries through onDataBind as rows are
     * reused.
     */
    private class MyCollectionAdapterItem extends ListViewItem implements View.OnClickListener {

        private CheckBox checkBox;
        private TextView tvTitle;
        private TextView tvTime;

        /**
         * Entry bound last, which the checkbox click writes into.
         */
        private MyCollectionListEntity.CollectionItemEntity item;

        @Override
        protected int getLayoutId() {
            return R.layout.item_my_colectoin;
        }

        @Override
        protected void onViewCreated(View convertView) {
            checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            checkBox.setOnClickListener(this);
        }

        @Override
        protected void onDataBind(Object data, int position) {
            if (data instanceof MyCollectionListEntity.CollectionItemEntity) {

                // The checkbox is shown only in edit mode.
                if (isEditing) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }

                MyCollectionListEntity.CollectionItemEntity mItem = (MyCollectionListEntity.CollectionItemEntity) data;
                item = mItem;
                // Restores the checked state from the entry, because a reused row may still show
                // the state of an earlier entry.
                checkBox.setChecked(mItem.isSelected);
                tvTitle.setText(mItem.courseTitle);
                tvTime.setText(mItem.readTime);
            }
        }

        @Override
        public void onClick(View v) {
            // Copies the checkbox's new state straight into the entry without a list refresh; a
            // row tap in onItemClickListener toggles the same flag instead.
            item.isSelected = checkBox.isChecked();
        }
    }
}
