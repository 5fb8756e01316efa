/*
 * Lets the user reorder, delete and open reply templates in a drag-sort list. It loads them on
 * start and after add or edit events. mQuickReplyList is the same object the adapter edits, so
 * drops and confirmed deletes change the data that the order upload and item clicks read. A delete
 * stores its position in mDeleteLoc before the request, and the success handler removes that row.
 * The host activity's right button calls upLoadReplayTemplateOrder. After that upload, and also on
 * an empty list or an error, the fragment posts UpdateReplyTemplateOrderSuccessEvent and finishes
 * the activity. Every result handler first checks that the activity is still alive.
 */
package com.selvotec.android.basic.flow;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.flow.api.DeleteFromReplyTemplateAPI;
import com.selvotec.android.basic.flow.api.GetAllReplyTemplateAPI;
import com.selvotec.android.basic.flow.api.SetReplyTemplateOrderAPI;
import com.selvotec.android.basic.flow.entity.DeleteReplyTemplateEntity;
import com.selvotec.android.basic.flow.entity.ReplyTemplateEntity;
import com.selvotec.android.basic.flow.entity.SetReplyTemplateOrderEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.dslv.DragSortListView;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ManageReplyTemplateFragment extends AbsBaseFragment {

    /**
     * Compared as a string with getIsSuccess() in the delete and order-upload handlers.
     */
    public static final String IS_SUCCESS = "1";
    @InjectView(R.id.drag_list)
    DragSortListView mDragSortListView;
    private ManageReplyTemplateAdapter mReplyTemplateAdapter;
    /**
     * Set in the delete dialog's confirm handler and read when the delete succeeds.
     */
    private int mDeleteLoc;
    private ManageReplyTemplateActivity mActivity;
    /**
     * Shared with mReplyTemplateAdapter.
     */
    private List<ReplyTemplateEntity.ContentEntity.QuickReplyListEntity> mQuickReplyList;
    /**
     * Moves the dragged item by removing it and inserting it at the drop index. For example, from
     * 0 to 2 takes item A out of [A,B,C,D] and inserts it at index 2 of [B,C,D], giving [B,C,A,D].
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                ReplyTemplateEntity.ContentEntity.QuickReplyListEntity item = (ReplyTemplateEntity.ContentEntity.QuickReplyListEntity) mReplyTemplateAdapter
                        .getItem(from);
                mReplyTemplateAdapter.remove(from);
                mReplyTemplateAdapter.insert(item, to);
            }
        }
    };
    private FreshDialog mFreshDialog;
    /**
     * Together with mClickPosition, saves the list scroll so initDragListView can return to the
     * clicked row after a reload.
     */
    private int mOffsetY = 0;
    private int mClickPosition = 0;

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        ButterKnife.inject(this, contentView);
        EventBus.getDefault().register(this);
        // The host must be a ManageReplyTemplateActivity; the load handlers call its
        // setTvRightClick.
        mActivity = (ManageReplyTemplateActivity) getActivity();
        // The dialog is built on the top activity, and showLoading anchors it to the list view.
        mFreshDialog = new FreshDialog(HelperFactory.getInstance().getTopActivity());
        loadData();
    }

    protected void showLoading() {
        mFreshDialog.showDialog(mDragSortListView);
    }

    protected void hideLoading() {
        mFreshDialog.dismiss();
    }

    private void loadData() {
        // Passes this fragment into the request; the dealGetAllReplayTemplate handlers below deal
        // with the outcome.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new GetAllReplyTemplateAPI(this));
    }

    private void initDragListView(final List<ReplyTemplateEntity.ContentEntity.QuickReplyListEntity> quickReplyList) {
        mDragSortListView.setDropListener(onDrop);
        // Each load builds a new adapter around mQuickReplyList itself, so adapter edits are seen
        // by the upload and click code.
        mReplyTemplateAdapter = new ManageReplyTemplateAdapter(getActivity(), quickReplyList);
        mDragSortListView.setAdapter(mReplyTemplateAdapter);
        mDragSortListView.setDragEnabled(true);
        mDragSortListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> av, View v, final int pos,
                                           long id) {
                List<Object> list = new ArrayList<>();
                list.add(av);
                list.add(v);
                list.add(Integer.valueOf(pos));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/ManageReplyTemplateFragment$2",
                        "onItemLongClick", "onItemLongClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)Z");
                showDeleteDialog(pos);
                // Returning true consumes the long press, so the tap listener does not also open
                // the editor.
                return true;
            }
        });
        mDragSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/ManageReplyTemplateFragment$3",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // The scroll spot is saved before opening the editor, so the reload after an edit
                // event can return to it.
                recordListViewLoc(view, position);
                EditReplyTemplateActivity.startActivity(getActivity(),
                        mQuickReplyList.get(position));
            }
        });
        // After a reload the list scrolls back to the saved row and offset; these are 0 and 0
        // after an add event.
        mDragSortListView.setSelectionFromTop(mClickPosition, mOffsetY);
    }

    /**
     * 记录列表项的位置。主要用于列表项的点击事件中。
     *
     * @param view     点击事件的view实例
     * @param position 点击的条目在条目列表中的位置
     */
    private void recordListViewLoc(View view, int position) {
        /**
         * view.getTop()
         * 取得的是条目项目view距离父容器listview的距离，如果Item一项项目超过了一个屏幕，不可见的项目距离为负数
         */
        mOffsetY = view.getTop();
        mClickPosition = position;
    }

    /**
     * 重置列表的位置
     */
    private void resetListViewLoc() {
        mOffsetY = 0;
        mClickPosition = 0;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_manage_common_message;
    }

    private void showDeleteDialog(final int which) {

        GeneralDialog generalDialog = new GeneralDialog(getActivity()).builder()
                .setMsg("确认删除？").setCancelableOnTouchOutside(true)
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/ManageReplyTemplateFragment$5",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // The index must be stored before the request, because the success handler
                        // removes mDeleteLoc rather than an id.
                        mDeleteLoc = which;
                        deleteCommonMessage(mQuickReplyList.get(which));

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<Object> list = new ArrayList<>();
                        list.add(view);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/ManageReplyTemplateFragment$4",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                });
        generalDialog.show();
    }

    private void deleteCommonMessage(ReplyTemplateEntity.ContentEntity.QuickReplyListEntity quickReplyListEntity) {

        // The loading dialog is hidden by the success handler on every path, and by the error
        // handler.
        showLoading();
        HelperFactory.getInstance().getAPIHelper()
                .putNewAPI(new DeleteFromReplyTemplateAPI(this, quickReplyListEntity.getContentId()));
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.manage_common_message_empty;
    }

    // 处理删除常用语成功的数据结果
    public void dealDeleteFromReplayTemplateSuccess(DeleteReplyTemplateEntity entity) {

        // Skips all handling if the fragment has been detached or the activity is closing when the
        // response arrives.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (entity == null || entity.getContent() == null) {
            hideLoading();
            ToastUtil.longShow(getString(R.string.ptt_delete_reply_template_error));
            return;
        }

        if (entity.getContent().getIsSuccess().equals(IS_SUCCESS)) {
            // Removing through the adapter also removes the item from mQuickReplyList. When the
            // last item is deleted, the empty layout is shown.
            mReplyTemplateAdapter.remove(mDeleteLoc);
            if (mReplyTemplateAdapter.isEmpty()) {
                setFragmentStatus(FRAGMENT_STATUS_EMPTY);
            }
            hideLoading();
        } else {
            hideLoading();
            ToastUtil.longShow(getString(R.string.ptt_delete_reply_template_error));
        }

    }

    // 处理删除常用语失败的错误信息
    public void dealDeleteFromReplayTemplateError(int errorCode, String msg) {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoading();
        defaultErrorHandle(errorCode, msg);

    }

    // 调用设置常用语的顺序接口
    protected void upLoadReplayTemplateOrder() {
        // 当列表为空时不进行上传，直接返回
        if (mQuickReplyList == null || mQuickReplyList.size() == 0) {
            // With nothing to upload, the event is still posted so LanguageFragment reloads, and
            // the screen closes without a request.
            postUpdateReplyTemplateOrderEvent();
            getActivity().finish();
            return;
        }
        showLoading();
        // 格式化数据，准备上传
        ArrayList<String> replyTemplateIdListArr = ReplyTemplateHelper
                .formateReplyTemplateList(mQuickReplyList);
        String jsonString = ReplyTemplateHelper.listToJsonString(replyTemplateIdListArr);
        HelperFactory.getInstance().getAPIHelper()
                .putNewAPI(new SetReplyTemplateOrderAPI(this, jsonString));
    }

    // 传递一个更新的事件
    private void postUpdateReplyTemplateOrderEvent() {
        EventBus.getDefault().post(new UpdateReplyTemplateOrderSuccessEvent());
    }

    // 设置常用语的顺序成功
    public void dealSetReplayTemplateOrderNumSuccess(SetReplyTemplateOrderEntity entity) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (entity == null || entity.getContent() == null) {
            hideLoading();
            ToastUtil.longShow(getString(R.string.please_try_again));
            return;
        }

        if (entity.getContent().getIsSuccess().equals(IS_SUCCESS)) {
            hideLoading();
            // The event makes LanguageFragment reload from page 1 before this screen closes.
            postUpdateReplyTemplateOrderEvent();
            getActivity().finish();
        } else {
            hideLoading();
            ToastUtil.longShow(getString(R.string.please_try_again));
        }

    }

    // 设置常用语的顺序失败
    public void dealSetReplayTemplateOrderNumError(int errorCode, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        hideLoading();
        defaultErrorHandle(errorCode, msg);
        // Even on error the event is posted and the screen closes, so the picking list reloads
        // anyway.
        postUpdateReplyTemplateOrderEvent();
        getActivity().finish();

    }

    // 获得所有的常用语
    public void dealGetAllReplayTemplateSuccess(ReplyTemplateEntity entity) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Enabled before the checks, so the right button works after any load outcome while the
        // activity is alive.
        mActivity.setTvRightClick();

        if (entity == null || entity.getContent() == null
                || entity.getContent().getQuickReplyList() == null) {
            // A missing entity, content or list shows the error state without touching the current
            // adapter.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
            return;
        }

        mQuickReplyList = entity.getContent().getQuickReplyList();
        // An empty list shows the empty layout without building an adapter.
        if (mQuickReplyList.size() == 0) {
            setFragmentStatus(FRAGMENT_STATUS_EMPTY);
        } else {
            initDragListView(mQuickReplyList);
            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        }

    }

    // 获得所有常用语失败
    public void dealGetAllReplayTemplateError(int errorCode, String msg) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mActivity.setTvRightClick();
        defaultErrorHandle(errorCode, msg);
        setFragmentStatus(FRAGMENT_STATUS_ERROR);
    }

    // 编辑一个常用语成功,重新加载列表
    public void onEvent(EditReplyTemplateSuccessEvent event) {
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        loadData();
    }

    // 添加一个常用语成功,重置列表位置并重新加载列表
    public void onEvent(AddReplyTemplateSuccessEvent event) {
        // After an add the saved scroll spot goes back to the top, so the reload starts at row 0.
        resetListViewLoc();
        setFragmentStatus(FRAGMENT_STATUS_LOADING);
        loadData();
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // A refresh reloads the whole list, and the saved scroll spot is restored afterwards.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
