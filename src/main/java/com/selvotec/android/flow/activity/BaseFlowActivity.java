/*
 * Base screen for a paged message flow: it fetches flow pages from the server, keeps them in
 * templetDataList for a RecyclerView whose row types come from an ItemFactory, and hands
 * bottom-bar work to a BottomViewContract presenter. Subclasses supply the flow id, init(view) and
 * the per-page hooks. request() loads the first page when offset is empty and older pages
 * otherwise, prepending them and re-adding summary and history header rows once the last page is
 * reached. Local unsent messages are appended to the list and saved to or loaded from disk per
 * flow id through LocalMessageManagerV2. Results from child screens and the pull refresh both end
 * in refreshFlow().
 */
package com.selvotec.android.flow.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.base.frameworks.BaseListActivity;
import com.selvotec.android.base.frameworks.recyclerview.ListViewItem;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.bottombox.BottomViewProvider;
import com.selvotec.android.flow.entity.FlowDetailV2Entity;
import com.selvotec.android.flow.entity.RefreshResultEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.flow.presenter.BottomViewContract;
import com.selvotec.android.flow.presenter.BottomViewPresenter;
import com.selvotec.android.flow.templet.ButtonOperator;
import com.selvotec.android.flow.templet.ItemFactory;
import com.selvotec.android.flow.templet.sound.StopSoundEvent;
import com.selvotec.android.flow.util.FlowConstant;
import com.selvotec.android.flow.util.FlowRequestUtil;
import com.selvotec.android.flow.util.LocalMessageManagerV2;
import com.selvotec.libs.txcloud.superplayer.util.DensityUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 流父类,负责1 content item的显示逻辑及交互逻辑 2 底部bar及输入框的显示逻辑
 */
public abstract class BaseFlowActivity extends BaseListActivity {
    /**
     * Key used both as an Intent extra and as a URI query parameter for the flow id;
     * putCommonParams writes it and getParamFromIntent reads it.
     */
    public static final String FLOW_ID = "baseFlowId";
    /**
     * Empty string means the next request() loads the first page; any other value is the server's
     * cursor for an older page, set by dealPageInfo.
     */
    protected String offset = "";// 分页数据使用
    /**
     * Server paging flag; only the value "0" (no older pages) lets the title and history header
     * rows be inserted.
     */
    protected String hasMore = "1";// 分页数据使用
    protected boolean isNotReply = true;// 是否未回复过
    protected List<TempletEntity> templetDataList = new ArrayList<TempletEntity>();
    /**
     * Mark returned by the latest flow-detail request; callbacks whose mark differs are ignored,
     * so a slower earlier response cannot overwrite newer data.
     */
    private long currentRequestFlowDetailTime;
    protected BottomViewContract.Presenter bottomViewPresenter;
    protected FlowDetailV2Entity.CaseInfo caseInfo;
    protected ItemFactory itemFactory;
    protected ButtonOperator buttonOperator;// 注入进来的按钮事件
    /**
     * Created when the activity object is constructed, so the delayed scroll runnables run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Set by dealNextFlow and consumed once by initFirstPage, so only the first page after a flow
     * switch is flagged.
     */
    private boolean isNextFlow;
    /**
     * Derived from caseInfo.isShowWorkStation on each first page and sent as isOpenWorkStation by
     * requestRefresh.
     */
    private boolean hasWorkStation;
    private boolean isAddHistory;// 是否插入过历史会话
    private boolean isAddTitle;// 是否插入了病历摘要，注意历史会话一定在病历摘要之前位于0，1的位置

    /**
     * Callers building an Intent for a subclass use this so getParamFromIntent finds the id under
     * FLOW_ID.
     */
    protected static void putCommonParams(Intent intent, String baseFlowId) {
        intent.putExtra(FLOW_ID, baseFlowId);
    }

    /**
     * A data URI takes precedence: when one is present the id comes only from its query parameter,
     * even if an extra is also set.
     */
    protected void getParamFromIntent() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (null != uri) {
            setRequestFlowId(uri.getQueryParameter(FLOW_ID));
        } else {
            setRequestFlowId(intent.getStringExtra(FLOW_ID));
        }
    }

    public abstract String getRequestFlowId();

    protected abstract void setRequestFlowId(String flowId);

    /**
     * Combines template type, privacy, author id, whether the row shows a single image and case
     * ownership into one view type via itemFactory. caseInfo must be non-null here because isOwn()
     * is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        TempletEntity templetEntity = templetDataList.get(position);
        TempletEntity.UserInfo userInfo = templetEntity.userInfo;
        String uuid = "";
        if (userInfo != null && !TextUtils.isEmpty(userInfo.userId)) {
            uuid = userInfo.userId;
        }
        // Local rows are always attributed to the logged-in user, overriding any userId carried in
        // userInfo.
        if (templetEntity.isLocal) {// 本地数据使用本地User信息
            uuid = Str.toString(User.getInstance().getUserId());
        }
        // 这里有保存时上传一张的数据,本地数据应该使用本地图片列表
        boolean isSingle = false;
        if (templetEntity.isLocal) {
            // A local row counts as single only with exactly one image path; a remote row counts
            // as single whenever oneAttachment is present.
            if (templetEntity.imagePath != null && templetEntity.imagePath.size() > 0 && templetEntity.imagePath.size() == 1) {
                isSingle = true;
            }
        } else {
            if (templetEntity.oneAttachment != null) {
                isSingle = true;
            }
        }
        return itemFactory.getItemViewType(templetEntity.tplType, templetEntity.isPrivate, uuid, isSingle, caseInfo.isOwn());
    }

    /**
     * Turns the view type computed in getItemViewType back into a row item through the same
     * itemFactory.
     */
    @Override
    public ListViewItem getAdapterItem(int viewType) {
        return itemFactory.getItemFromType(viewType);
    }

    @Override
    public List getData() {
        return templetDataList;
    }

    @Override
    public RecyclerView.ItemDecoration getListViewItemDivider() {
        return null;
    }

    @Override
    protected void onRecyclerViewCreated(View view) {
        // The presenter is built first because ItemFactory takes it as a constructor argument;
        // init runs last so subclasses see both ready.
        bottomViewPresenter = new BottomViewPresenter(BaseFlowActivity.this, new BottomViewProvider(BaseFlowActivity.this));
        itemFactory = new ItemFactory(BaseFlowActivity.this, bottomViewPresenter);
        init(view);
    }

    protected abstract void init(View view);

    /**
     * Sends the current offset and the presenter's workstation navigation value; the branch taken
     * on success depends on whether offset was empty when the response arrives.
     */
    protected void request() {
        currentRequestFlowDetailTime = FlowRequestUtil.requestFlowDetail(getRequestFlowId(), bottomViewPresenter.getWorkStationNavigation(), offset, new RequestCallbackV2<FlowDetailV2Entity>() {
            @Override
            public void onSuccess(long mark, BaseRequest request, final FlowDetailV2Entity flowDetailV2Entity) {
                if (mark == currentRequestFlowDetailTime) {
                    setStatus(3);
                    refreshComplete();
                    FlowDetailV2Entity.Content content = flowDetailV2Entity.content;
                    // First-page path: header flags are reset so the title and history rows can be
                    // inserted again into the rebuilt list.
                    if ("".equals(offset)) {
                        // 重置标记
                        isAddHistory = false;
                        isAddTitle = false;
                        if (content == null) {
                            setStatus(4);
                            return;
                        }
                        // Updates offset and hasMore before the header rows are considered, so
                        // addTitleItem and addHistoryItem see this page's hasMore.
                        initFirstPage(flowDetailV2Entity.content);
                        if (content.itemData == null) {
                            setStatus(1);
                        } else {
                            if (content.itemData.size() == 0) {
                                // An empty page replaces the list object instead of clearing it,
                                // and no local messages are appended in this case.
                                templetDataList = new ArrayList<>();
                            } else {
                                templetDataList.clear();
                                // The response list is reversed in place before copying, so rows
                                // appear in the opposite of the server's order; local messages for
                                // this flow go after them at the end.
                                Collections.reverse(content.itemData);
                                templetDataList.addAll(content.itemData);
                                // 添加本地消息
                                templetDataList.addAll(LocalMessageManagerV2.getInstance().getLocalMessages(getRequestFlowId()));
                            }
                            if (flowDetailV2Entity.content != null && flowDetailV2Entity.content.caseInfo != null) {
                                // Title is inserted at index 0 first, then history at index 0
                                // pushes it to 1, giving history then title at the top.
                                addTitleItem(flowDetailV2Entity.content.caseInfo.title);
                                addHistoryItem(flowDetailV2Entity.content.caseInfo.doctorPatientRefId,
                                        flowDetailV2Entity.content.caseInfo.acceptorId,
                                        flowDetailV2Entity.content.caseInfo.patientName);
                            }
                            notifyDataSetChanged();
                            // Jumps to the last row; the delayed scrollBy below then pushes
                            // further down, and any exception from it is swallowed.
                            mListView.getRefreshableView().scrollToPosition(mListView.getRefreshableView().getAdapter().getItemCount() - 1);

                            // 延迟后再下移一段距离
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        mListView.getRefreshableView().scrollBy(0, DensityUtil.dip2px(BaseFlowActivity.this, 1000));
                                    } catch (Exception e) {

                                    }

                                }
                            }, 50);
                        }

                        // Runs for every non-null first page, including when itemData is null.
                        onFistPageDataSuccess(flowDetailV2Entity.content);// 处理个子类的逻辑
                    } else {
                        // 异常数据判空
                        if (content == null) {
                            ToastUtil.longShow("获取数据失败");
                            return;
                        }
                        // 处理新的offset及hasMore
                        dealPageInfo(content.pageOffset);
                        boolean isSizeMoreThanZero = (content.itemData != null) && (content.itemData.size() > 0);
                        if (isSizeMoreThanZero) {
                            Collections.reverse(content.itemData);
                            // Older rows are reversed like the first page and inserted at the
                            // front, ahead of everything already shown.
                            templetDataList.addAll(0, content.itemData);
                            // 插入末尾之后重新插入抬头和病历信息
                            addTitleItem(caseInfo.title);
                            addHistoryItem(caseInfo.doctorPatientRefId, caseInfo.acceptorId, caseInfo.patientName);
                            notifyDataSetChanged();
                            // 将滑动到刚刚加载出来的item的position
                            LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getRefreshableView().getLayoutManager();
                            // Scrolls so the row that was at the top before loading stays at the
                            // top. Example: 20 new rows with both headers present gives position
                            // 22, since the headers occupy 0 and 1 and the new rows 2 to 21.
                            if (isAddHistory && isAddTitle) {
                                layoutManager.scrollToPositionWithOffset(content.itemData.size() + 2, 0);
                            } else if (!isAddHistory && !isAddTitle) {
                                layoutManager.scrollToPositionWithOffset(content.itemData.size(), 0);
                            } else {
                                layoutManager.scrollToPositionWithOffset(content.itemData.size() + 1, 0);
                            }
                        }

                        onOtherPageDataSuccess(flowDetailV2Entity.content);

                    }
                }
            }

            // Only failures of the latest request are handled; the two dialogs close the screen
            // when their button is tapped, other codes show a toast.
            @Override
            public void onFailed(long mark, BaseRequest request, FlowDetailV2Entity flowDetailV2Entity) {
                if (mark == currentRequestFlowDetailTime) {
                    if (11004 == flowDetailV2Entity.errorCode) {
                        // 流不存在
                        DialogUtils.get1BtnDialogWithOutTitle(BaseFlowActivity.this, "流不存在", "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else if (11013 == flowDetailV2Entity.errorCode) {
                        DialogUtils.get1BtnDialogWithOutTitle(BaseFlowActivity.this, "您没有权限", "知道了", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    } else if (12289 == flowDetailV2Entity.errorCode) {
                        ToastUtil.longShow("数据解析失败");
                    } else {
                        ToastUtil.longShow(flowDetailV2Entity.msg);
                    }
                    // Only a failed first page changes the page status; a failed older page leaves
                    // the current list as it is.
                    if ("".equals(offset)) {
                        setStatus(4);
                    }
                }
            }
        });
    }

    /**
     * Inserted only once, only after the oldest page is loaded, and only for a reference id that
     * is neither empty nor "0".
     */
    private void addHistoryItem(String doctorPatientRefId, String doctorId, String patientName) {
        if ("0".equalsIgnoreCase(hasMore) && !TextUtils.isEmpty(doctorPatientRefId) && !isAddHistory) {
            if (!"0".equalsIgnoreCase(doctorPatientRefId)) {
                TempletEntity historyItem = new TempletEntity(doctorPatientRefId, doctorId, patientName, "10000");
                templetDataList.add(0, historyItem);
                isAddHistory = true;
            }
        }
    }

    private void addTitleItem(String title) {
        // Same once-only and last-page rules as the history row; an empty title adds nothing.
        if (!isAddTitle && "0".equalsIgnoreCase(hasMore) && !Str.isEmpty(title)) {
            TempletEntity titleItem = new TempletEntity("", "", title, "10001");
            templetDataList.add(0, titleItem);
            isAddTitle = true;
        }
    }

    @Override
    public void onReload() {
        // Sets the page status before reloading from the first page.
        setStatus(2);
        refreshFlow();
    }

    protected abstract void onFistPageDataSuccess(FlowDetailV2Entity.Content content);

    protected abstract void onOtherPageDataSuccess(FlowDetailV2Entity.Content content);

    /**
     * Pushes the page to the bottom bar while isNextFlow is still true, then clears it so later
     * pages are treated as the same flow.
     */
    private void initFirstPage(FlowDetailV2Entity.Content content) {
        // 重置底部消息
        bottomViewPresenter.setDataToBottom(content, isNextFlow);
        //非本人场景下设置点击item头像的处理
        if (!content.isOwn() && content.caseInfo != null && !TextUtils.isEmpty(content.caseInfo.userId)) {
            itemFactory.setCurrentUserId(content.caseInfo.userId);
        }
        if (isNextFlow) {//切换到下一个流后重置标记
            isNextFlow = false;
        }

        if (content.caseInfo != null && !TextUtils.isEmpty(content.caseInfo.isShowWorkStation) && "1".equals(content.caseInfo.isShowWorkStation)) {
            hasWorkStation = true;
        } else {
            hasWorkStation = false;
        }
        dealPageInfo(content.pageOffset);
    }

    private void dealPageInfo(FlowDetailV2Entity.PageInfo pageInfo) {
        if (pageInfo != null) {
            offset = pageInfo.offset;
            hasMore = pageInfo.hasMore;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // These request codes refresh whatever the result code; for request 12 a result of 12
        // closes the screen instead.
        if (requestCode == 7 || requestCode == 9 || requestCode == 8) {
            refreshFlow();
        } else if (requestCode == 12) {
            if (resultCode == 12) {
                finish();
            } else {
                refreshFlow();
            }
        }
        // The codes below act only on RESULT_OK. REQUEST_ACCEPT_ORDER also refreshes when cancelled.
        if (resultCode == Activity.RESULT_OK) {
            // Picked photos arrive as a serializable list under "selected_photos" and are passed
            // to the presenter.
            if (requestCode == FlowConstant.REQUEST_SELECT_IMAGE) {// 选择好了图片
                if (data != null) {
                    ArrayList<PhotoEntity> mSelectedPictureList = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
                    bottomViewPresenter.onImageCallback(mSelectedPictureList);
                }
            } else if (requestCode == FlowConstant.REQUEST_COMMON_WORDS) {// 选择好了常用词汇
                if (data != null && bottomViewPresenter != null) {
                    String string = data.getStringExtra("RESULT_KEY_COMMON_WORDS");
                    bottomViewPresenter.onCommonWordsCallback(string);
                }
            } else if (requestCode == FlowConstant.REQUEST_AT_OTHER) {
                if (data != null) {
                    bottomViewPresenter.onAtOtherCallback(data);
                }
            } else if (requestCode == FlowConstant.REQUEST_REFUND) {
                // 刷新
                refreshFlow();
            } else if (requestCode == FlowConstant.REQUEST_ACCEPT_ORDER) {
                // 刷新
                refreshFlow();

            } else if (requestCode == FlowConstant.REQUEST_FREE_CALLL) {
                // 刷新
                refreshFlow();
            } else if (requestCode == FlowConstant.REQUEST_TUANDUI_ARTICLE) {
                // 刷新
                refreshFlow();
            } else if (requestCode == FlowConstant.REQUEST_SCALE) {
                refreshFlow();
            } else if (requestCode == FlowConstant.REQUEST_CHECK_LIST) {
                refreshFlow();
            } else if (requestCode == FlowConstant.REQUEST_JIANYAN_LIST) {
                refreshFlow();
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == FlowConstant.REQUEST_ACCEPT_ORDER) {
                // 刷新
                refreshFlow();

            }
        }
    }

    /**
     * 发消息成功添加消息 无占位
     *
     * @param templetEntity
     */
    public void addNewLocalMessage(final TempletEntity templetEntity) {
        // contains() compares by equals; a message already present is redrawn in place instead of
        // being added twice.
        if (!templetDataList.contains(templetEntity)) {
            templetDataList.add(templetEntity);
            notifyDataSetChanged();
        } else {//更新或者刷新
            updateLocalMessage(templetEntity);
        }
        // 滚动Recycler View到下端死区
        mListView.getRefreshableView().scrollToPosition(mListView.getRefreshableView().getAdapter().getItemCount() - 1);
        //50毫秒后再下移一段距离
        handler.postDelayed(new Runnable() {
            public void run() {
                //滚动到消息下面的位置保证超出一部分
                mListView.getRefreshableView().scrollBy(0, DensityUtil.dip2px(BaseFlowActivity.this, 300));
            }
        }, 50);
    }

    /**
     * 更新消息列表的某一条数据
     *
     * @param templetEntity
     */
    public void updateLocalMessage(TempletEntity templetEntity) {
        // Only rows currently on screen are checked; off-screen rows get fresh data when they are
        // next bound.
        LinearLayoutManager layoutManager = (LinearLayoutManager) mListView.getRefreshableView().getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            // The layout manager can report a negative position when nothing is visible, so
            // negative indices are skipped.
            if (i < 0) {
                continue;
            }
            if (i >= templetDataList.size()) {
                return;
            }
            // Matches by reference, not equals, so only the exact object passed in triggers
            // notifyItemChanged.
            if (templetDataList.get(i) == templetEntity) {
                mListView.getRefreshableView().getAdapter().notifyItemChanged(i);
            }
        }
    }

    /**
     * 刷新流
     *
     * @return void
     */
    public void refreshFlow() {
        // Clearing the cursor forces request() down the first-page path, rebuilding the list and
        // headers.
        this.offset = "";
        request();
    }

    /**
     * 根据templetEntity从列表删除和本地消息
     *
     * @param templetEntity
     */
    public void deleteMsg(TempletEntity templetEntity) {
        // Removes from the shown list and then lets the presenter drop the message from its own
        // store.
        templetDataList.remove(templetEntity);
        notifyDataSetChanged();
        bottomViewPresenter.deleteMsg(templetEntity);
    }

    /**
     * 根据templetEntity从服务器删除后刷新流
     *
     * @param templetEntity
     */
    public void deleteMsgWithServer(final TempletEntity templetEntity) {
        // Deletes the post by itemId; on success the whole flow reloads instead of removing the
        // row locally.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_deleteBasePost");
        builder.put("basePostId", templetEntity.itemId);
        builder.clazz(ResponseEntity.class);
        builder.request(new RequestCallbackV2<ResponseEntity>() {
            @Override
            public void onSuccess(long mark, BaseRequest request, ResponseEntity responseEntity) {
                refreshFlow();
            }

            @Override
            public void onFailed(long mark, BaseRequest request, ResponseEntity responseEntity) {
                int errorCode = responseEntity.errorCode;
                // For 11012 the flow is also reloaded to show the new state; 11013 and other
                // errors only show a toast.
                if (11012 == errorCode) {
                    ToastUtil.longShow("流状态已改变");
                    refreshFlow();
                } else if (11013 == errorCode) {
                    ToastUtil.longShow("您没有权限");
                } else {
                    ToastUtil.longShow(responseEntity.msg);
                }
            }
        });
    }

    /**
     * 复用功能的处理
     *
     * @param msg
     */
    public void setReuseContent(String msg) {
        // Sends the message text as messageContent to the reply-template API and reports the
        // result with a toast.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("flowref_addReplyTemplate");
        builder.put("messageContent", msg);
        builder.clazz(ResponseEntity.class);
        builder.request(new RequestCallbackV2<ResponseEntity>() {
            @Override
            public void onSuccess(long mark, BaseRequest request, ResponseEntity responseEntity) {
                ToastUtil.longShow("设置成功");
            }

            @Override
            public void onFailed(long mark, BaseRequest request, ResponseEntity responseEntity) {
                ToastUtil.longShow(responseEntity.msg);
            }
        });
    }

    /**
     * 重新发送失败的消息
     *
     * @param templetEntity
     */
    public void retryFailMsg(TempletEntity templetEntity) {
        // Resending is handled entirely by the bottom-bar presenter.
        bottomViewPresenter.retryFailMsg(templetEntity);
    }

    /**
     * 获取datalist的size
     *
     * @return int
     */
    public int getItemCount() {
        return templetDataList.size();
    }

    public abstract void showNoReplyDialog();

    /**
     * 表示首次回复后调用
     */
    public void setReplyStatus() {
        // Once set, isNotReply stays false for the life of this activity.
        isNotReply = false;
    }

    public void setButtonOperator(ButtonOperator buttonOperator) {
        this.buttonOperator = buttonOperator;
    }

    /**
     * Order matters: local messages are saved under the old id before setRequestFlowId changes
     * what getRequestFlowId returns, then the next flow's messages are loaded under the new id.
     */
    public void dealNextFlow() {
        setStatus(2);
        LocalMessageManagerV2.getInstance().saveToDiskCache(getRequestFlowId());//存储上一个流的数据
        setRequestFlowId(caseInfo.nextBaseFlowId);
        LocalMessageManagerV2.getInstance().loadFromDiskCache(getRequestFlowId());//加载下一个流的数据

        // Set before refreshFlow so initFirstPage passes true to the bottom bar for the new flow's
        // first page.
        isNextFlow = true;
        // Cleared so the next request() does not carry over the old flow's workstation navigation.
        bottomViewPresenter.setWorkStationNavigation("");
        refreshFlow();
    }

    /**
     * Asks the server whether anything newer than the last server row exists and reloads only when
     * it reports "1"; otherwise it just ends the pull refresh.
     */
    protected void requestRefresh() {
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorbaseflow_chechHaveUpdate4BaseFlow");
        builder.put("baseFlowId", getRequestFlowId());
        String lastItemId = "";
        String lastItemType = "";
        if (templetDataList != null && templetDataList.size() > 0) {
            int size = templetDataList.size();
            // Walks back from the end past local rows to find the newest server row; if none
            // exists both values are sent as empty strings.
            for (int i = size - 1; i >= 0; i--) {
                TempletEntity templetEntity = templetDataList.get(i);
                if (!templetEntity.isLocal) {
                    lastItemId = templetEntity.itemId;
                    lastItemType = templetEntity.itemType;
                    break;
                }
            }
        }
        builder.put("lastItemId", lastItemId);
        builder.put("lastItemType", lastItemType);
        if (hasWorkStation) {
            builder.put("isOpenWorkStation", "1");
        } else {
            builder.put("isOpenWorkStation", "0");
        }
        builder.clazz(RefreshResultEntity.class);
        builder.request(new RequestCallbackV2<RefreshResultEntity>() {
            @Override
            public void onSuccess(long mark, BaseRequest request, RefreshResultEntity refreshResultEntity) {
                if (refreshResultEntity != null && refreshResultEntity.content != null && refreshResultEntity.content.updateInfos != null &&
                        "1".equals(refreshResultEntity.content.updateInfos.isUpdate)) {
                    refreshFlow();
                } else {
                    refreshComplete();
                    ToastUtil.longShow("没有新的交流信息");
                }
            }

            @Override
            public void onFailed(long mark, BaseRequest request, RefreshResultEntity refreshResultEntity) {
                refreshComplete();
                ToastUtil.longShow(refreshResultEntity.msg);
            }
        });
    }

    /**
     * 是否可以上传语音判断
     *
     * @param maxAmp 当前录音音量最大值
     * @return
     */
    public boolean canUploadAudio(double maxAmp) {
        double minPeakValue = 0.0D;
        if (caseInfo != null && !TextUtils.isEmpty(caseInfo.minPeakValue) && !"0".equals(caseInfo.minPeakValue)) {
            minPeakValue = Str.toDouble(caseInfo.minPeakValue, 0.0D);
        }
        return (maxAmp >= minPeakValue);
    }

    @Override
    protected void onStop() {
        // Stops the shared player and tells EventBus subscribers to stop their sounds before the
        // screen is hidden.
        AudioPlayUtil.getInstance().stopPlay();
        EventBus.getDefault().post(new StopSoundEvent());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Saves unsent local messages under the current flow id so the next load of that flow can
        // restore them.
        LocalMessageManagerV2.getInstance().saveToDiskCache(getRequestFlowId());
        super.onDestroy();
    }

}
