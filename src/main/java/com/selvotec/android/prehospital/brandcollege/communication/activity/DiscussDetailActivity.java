/*
 * Shows one discussion topic with its paged reply list, and lets the logged-in user post voice
 * replies, start a picture reply in another screen, or delete replies. The detail request fills
 * both list headers and the first reply page. Later pages come from a separate reply-list request
 * triggered by scrolling to the bottom, with mCurrentPage holding the next page to fetch and pages
 * holding the server's page count. Posting or deleting ends in onFresh, which restarts paging at
 * page 1 and marks the screen so the caller gets RESULT_OK when it closes. Recorded audio arrives
 * through an EventBus event, is uploaded, then attached to a reply request.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.activity.netcase.VoiceShowFragment;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.followup.widget.FollowUpRecorderDialog;
import com.selvotec.android.followup.widget.VoiceCallBack;
import com.selvotec.android.patienteducation.article.view.ScrollMonitorListView;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.FlowDetailPlayDialog;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.DiscussReplyAdapter;
import com.selvotec.android.prehospital.brandcollege.entity.AttachMentEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CaseDiscussEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseDetailEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseEntity;
import com.selvotec.android.prehospital.brandcollege.entity.CourseReplyEntity;
import com.selvotec.android.prehospital.brandcollege.entity.UpVoteEntity;
import com.selvotec.android.prehospital.brandcollege.home.JoinDiscussActivity;
import com.selvotec.libs.utils.GsonUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 话题讨论详情
 */
@SuppressLint("NewApi")
public class DiscussDetailActivity extends BaseActivity implements
        View.OnClickListener, ScrollMonitorListView.OnLoadMoreListener {

    /**
     * 上个activity传递的参数名
     */
    public static final String KEY_COMMUNICATE_ID = "communicationId";

    /**
     * Filled by ButterKnife.inject in onViewCreated; both views are null until then, so list setup
     * and click wiring must run after injection.
     */
    @InjectView(R.id.list)
    ScrollMonitorListView listView;

    /**
     * A click here starts a reply to the topic itself, with no target reply.
     */
    @InjectView(R.id.ll_btn)
    View ll_btn;

    /**
     * Topic title from the detail response, passed to the picture-reply screen as its heading when
     * no reply target is set.
     */
    private String title;
    /**
     * Top list header; besides showing topic data, it owns the loading dialog that every request
     * here shows and hides, and a loader cancelled in onDestroy.
     */
    private CourseDetailHeader header;

    /**
     * Second list header; its reply count is updated from each handled page's total.
     */
    private CourseDetailHeaderReply headerReply;
    private DiscussReplyAdapter adapter;
    /**
     * Next page to request, starting at 1. dealWithList increments it after each handled page, so
     * after the detail load it is 2; onFresh resets it to 1.
     */
    private int mCurrentPage = 1;
    private String communicationId;
    /**
     * Page count parsed from the server's pageInfo; 0 when it is missing or not a number.
     */
    private int pages = 0;
    /**
     * True while a refresh started by onFresh is in flight. It blocks loadMore and makes the next
     * handled page scroll to the reply header. It is cleared after that page or on a failed
     * reply-list response.
     */
    private boolean isFresh = false;
    /**
     * Set once a reply was posted or deleted and never cleared, so closing the screen afterwards
     * returns RESULT_OK.
     */
    private boolean isRefresh = false;
    private Dialog noticeDialog;
    private Dialog delDialog;
    /**
     * Request code for the picture-reply screen; only results with this code trigger a refresh.
     */
    private static final int PUBLISH_REPLY = 50;
    /**
     * Reply being answered, or null to reply to the topic itself. It is set by showReplyView and
     * cleared by onFresh and deleteOnClick. The voice path reads whatever value it holds when the
     * upload callback runs.
     */
    private CourseEntity.ReplyInfolist replyWho;

    /**
     * Single attachment object reused for every voice reply; transformAttachment overwrites its
     * fields and sendReplyRequest serialises it.
     */
    private AttachMentEntity attachMentEntity = new AttachMentEntity();

    /**
     * Uses request code 0, so the caller still receives onActivityResult with RESULT_OK if replies
     * changed.
     */
    public static void startActivity(Activity activity, String communicationId) {
        startActivityForResult(activity, communicationId, 0);
    }

    public static void startActivityForResult(Activity activity,
            String communicationId, int req) {
        // The topic id travels as the KEY_COMMUNICATE_ID extra and is read back in onViewCreated.
        Intent intent = new Intent(activity, DiscussDetailActivity.class);
        intent.putExtra(KEY_COMMUNICATE_ID, communicationId);
        activity.startActivityForResult(intent, req);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.college_discuss_detail;
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        // 标题
        titlebar.setTitle("话题详情");
    }

    @Override
    protected void onBackKeyPressed() {
        // Both back paths go through finishActivity, so the result code is set before finishing.
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Back is handled here rather than by the superclass; the method still returns false for
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void finishActivity() {
        // Reports RESULT_OK only when isRefresh is set; otherwise the default canceled result is
        // left in place.
        if (isRefresh) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onReload() {
        getFirData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on every start, not only at creation, so a user who is no longer logged in is
        // sent to login and this screen closes.
        if (!User.getInstance().isLogined()) {
            Intent intent = new Intent(this, LoginAndRegisterActivity.class);
            startActivity(intent);
            finish();
            return;
        }
    }

    @Override
    protected void onViewCreated(View view) {
        // Order matters here. The id must be read before getFirData, registration lets onEvent
        // receive recorder results, and injection must come before initListener and initList
        // because both use the injected views.
        RecordingHelperManager.initDownloader();
        communicationId = getIntent().getStringExtra(KEY_COMMUNICATE_ID);
        EventBus.getDefault().register(this);
        ButterKnife.inject(this);
        initListener();
        initList();
        getFirData();
    }

    /**
     * 获取话题讨论详情
     */
    public void getFirData() {
        // Without network, the request is skipped and status 4 is set, the same value used for
        // error responses.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            setStatus(4);
        } else {
            // Status 2 is set before the request and 3 on any response; 4 follows for errors or
            // empty content.
            setStatus(2);
            BaseRequest.Builder builder = new BaseRequest.Builder();

            builder.api("communication_getCommunicationDetailNew");
            builder.put("communicationId", communicationId);
            builder.clazz(CourseDetailEntity.class);
            builder.callback(new RequestCallback() {
                @Override
                public void onReceived(long requestId,
                        BaseRequest request,
                        ResponseEntity response) {
                    setStatus(3);
                    if (DiscussDetailActivity.this == null
                            || DiscussDetailActivity.this.isFinishing()) {
                        return;
                    }
                    if (response.errorCode == 0) {
                        if (response != null
                                && response instanceof CourseDetailEntity) {
                            CourseDetailEntity data = (CourseDetailEntity) response;
                            if (data.content == null) {
                                setStatus(4);
                                return;
                            }

                            header.bindData(data.content);
                            headerReply.bindData(data.content);
                            // Kept for the picture-reply screen heading.
                            title = data.content.communicationTitle;

                            // The first reply page comes inside the detail; without page info, the
                            // list is cleared with count "0" and paging stops. Example:
                            // pageInfo.pages "3" gives pages 3, and after this page mCurrentPage
                            // is 2, so loadMore fetches pages 2 and 3.
                            if (data.content == null
                                    || data.content.replyAbout == null
                                    || data.content.replyAbout.pageInfo == null) {
                                dealWithList(null, "0");
                                pages = 0;
                            } else {
                                getPages(data.content.replyAbout.pageInfo);
                                dealWithList(data.content.replyAbout.replyList,
                                        data.content.replyAbout.pageInfo.total);
                            }
                        } else {
                            setStatus(4);
                        }
                    } else {
                        ToastUtil.longShow(response.msg);
                        setStatus(4);
                    }

                }
            });
            builder.request();
        }
    }

    private void getPages(CaseDiscussEntity.PageInfo pageInfo) {
        // Null info, or a value Integer.parseInt rejects such as "" or "3.0", yields 0, which
        // makes loadMore report no more data.
        if (pageInfo != null) {
            try {
                pages = Integer.parseInt(pageInfo.pages);
            } catch (Exception e) {
                pages = 0;
            }
        } else {
            pages = 0;
        }
    }

    /**
     * 获取回复列表
     */
    public void getListData() {
        // Fetches page mCurrentPage with 10 replies per page; used by loadMore, and by onFresh
        // after it resets to page 1.
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("communication_getReplyListNew");
        builder.put("communicationId", communicationId);
        builder.put("nowPage", mCurrentPage + "");
        builder.put("pageSize", "10");
        builder.clazz(CourseReplyEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId,
                    BaseRequest request,
                    ResponseEntity response) {
                if (DiscussDetailActivity.this == null
                        || DiscussDetailActivity.this.isFinishing()) {
                    return;
                }
                // Both the loading dialog and the list's load-more state are finished for every
                // response, success or not.
                header.showLoadingDialog(false);
                listView.setLoadingMoreFinished();

                if (response.errorCode == 0) {
                    CourseReplyEntity data = (CourseReplyEntity) response;
                    // Missing content, or a missing or empty page count, is handled as an empty
                    // list with count "0".
                    if (data.content == null) {
                        dealWithList(null, "0");
                        pages = 0;
                    } else if (data.content.pageInfo == null
                            || TextUtils.isEmpty(data.content.pageInfo.pages)) {
                        dealWithList(null, "0");
                        pages = 0;
                    } else {
                        getPages(data.content.pageInfo);
                        dealWithList(data.content.replyList,
                                data.content.pageInfo.total);
                    }
                } else {
                    ToastUtil.longShow(response.msg);
                    // The page number is left unchanged, so the next scroll retries the same page;
                    // clearing isFresh lets load-more run again.
                    isFresh = false;
                }
            }
        });
        builder.request();
    }

    /**
     * 处理列表相关
     *
     * @param list
     * @param doctorFriendNum
     */
    private void dealWithList(List<CourseEntity.ReplyInfolist> list, String doctorFriendNum) {
        // 更新话题回复人数
        headerReply.updateReplyNum(doctorFriendNum);
        // For an empty or null list, page 1 hands it to the adapter so old replies are replaced,
        // while later pages only show a no-more-data toast; either way, load-more is switched off.
        // A non-empty page 1 replaces the data, and later pages are appended.
        if (list == null || list.size() <= 0) {
            if (mCurrentPage == 1) {
                adapter.setData(list);
            } else {
                ToastUtil.longShow("没有更多数据了");
            }
            listView.setIsNoMoreData(true);

        } else {
            // 判断是否有数据
            if (mCurrentPage == 1) {
                adapter.setData(list);
            } else {
                adapter.addData(list);
            }
        }
        // Advanced even for an empty result, so mCurrentPage always points one past the last
        // handled page.
        mCurrentPage++;
        if (isFresh) {
            // After a refresh, position 1 is the reply header, added second in initList, so the
            // list jumps to the top of the replies.
            listView.setSelection(1);
        }
        isFresh = false;
    }

    private void initList() {
        header = new CourseDetailHeader(this, 0);
        View headerView = header.getHeaderView();
        headerReply = new CourseDetailHeaderReply(this, 0);
        View replyView = headerReply.getHeaderView();
        // Headers are added before setAdapter, which older Android ListView versions require, and
        // in this order so position 0 is the topic header and 1 is the reply header.
        listView.addHeaderView(headerView);
        listView.addHeaderView(replyView);
        adapter = new DiscussReplyAdapter(DiscussDetailActivity.this);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(this);

    }

    private void initListener() {
        ll_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click to MobileDispatcher with this class and method descriptor before
        // acting on it; the anonymous listeners below do the same under their own names.
        MobileDispatcher.monitorListener(
                list,
                "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussDetailActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        int i = v.getId();
        if (i == R.id.ll_btn) {
            // A null target sends the reply to the topic itself.
            replyOnClick(null);

        }
    }

    /**
     * 弹出选择的对话框
     */
    private void selectType() {
        // Offers a picture or voice reply; both choices ignore rapid repeated clicks through
        // Utils.isFastClick.
        DiscussTypeSelectDialog.getInstance(this, new DiscussTypeSelectDialog.IDiscussType() {

            @Override
            public void gotoPhoto() {
                if (Utils.isFastClick()) {
                    return;
                }
                // Picture replies are written in JoinDiscussActivity. With a target reply, its id,
                // author id and a heading of "回复 " plus the author name are passed; otherwise
                // empty ids and the topic title. The outcome comes back to onActivityResult under
                // PUBLISH_REPLY.
                if (replyWho == null) {
                    JoinDiscussActivity.startActivityForResult(
                            DiscussDetailActivity.this, communicationId, "", "",
                            title, PUBLISH_REPLY);
                } else {
                    JoinDiscussActivity.startActivityForResult(
                            DiscussDetailActivity.this, communicationId,
                            replyWho.replyId, replyWho.collegeUserId, "回复 "
                                    + replyWho.collegeUserName, PUBLISH_REPLY);
                }
            }

            @Override
            public void gotoVoice() {
                if (Utils.isFastClick()) {
                    return;
                }
                SharedPreferencesHelper.getInstace();
                // The notice dialog is shown until SHARE_FILE_DIALOG_FIRST is stored as true; the
                // default of false means the first use shows it.
                Boolean hasShow = SharedPreferencesHelper.getInstace()
                        .getBooleanValue("SHARE_FILE_DIALOG_FIRST", false);
                if (!hasShow) {
                    // 显示提示dialog
                    showDialog();
                } else {
                    // 显示录音dialog
                    showVoiceDialog();
                }
            }
        }).showDialog();
    }

    private void showVoiceDialog() {
        // Recording starts only after microphone permission is granted, and a denial does nothing.
        // Adapter playback is stopped before the recorder dialog opens.
        PermissionUtil.getInstance().requestMicroPhone(DiscussDetailActivity.this, new OnPermissionListener() {
            @Override
            public void onGranted() {
                adapter.stop();
                FollowUpRecorderDialog dialog = new FollowUpRecorderDialog();
                dialog.show(getSupportFragmentManager(), null);
            }

            @Override
            public void onDenied() {
            }
        });
    }

    /**
     * Receives recorder results because onViewCreated registered this activity with EventBus. Null
     * data means saving failed. Otherwise only the first entry is used: its url is played for
     * review and its time becomes the reply duration. canSend proceeds only with network and a
     * usable file.
     */
    public void onEvent(final VoiceCallBack callBack) {
        if (callBack.getData() == null) {
            ToastUtil.longShow("录音保存失败");
            return;
        }
        FlowDetailPlayDialog dialog = new FlowDetailPlayDialog();
        dialog.show(DiscussDetailActivity.this,
                new VoiceShowFragment.VoiceShowFragmentListener() {
                    @Override
                    public void canSend(String path) {
                        if (NetWorkUtil.checkNetWork()) {
                            File file = new File(path);
                            if (checkFile(file)) {
                                postSendVoice(path, callBack.getData().get(0).time);
                            } else {
                                ToastUtil.shortShow("文件不存在，请重试");
                            }
                        }
                    }
                }, callBack.getData().get(0).url);
    }

    private boolean checkFile(File file) {
        // Requires a non-null, existing regular file longer than 0 bytes; logs the path or the
        // failure either way.
        boolean result = file != null && file.exists() && file.isFile()
                && file.length() > 0;
        if (result) {
            UtilLog.i("PostFIle", file.getAbsolutePath());
        } else {
            UtilLog.e("PostFIle", "file not exits");
        }
        return result;
    }

    /**
     * 发送录音
     *
     * @param voice
     * @param time
     */
    public void postSendVoice(final String voice, final String time) {
        // The loading dialog stays up through the upload, the reply post and the following
        // refresh. Each failure path hides it, and on success getListData's callback hides it.
        header.showLoadingDialog(true);
        // 发送服务器
        PostFileClient fileClient = new PostFileClient();
        fileClient.setPostParam("type", "sound");
        fileClient.setActionName("flowref_uploadSound");
        fileClient.setPostFile(new File(voice));
        fileClient.setPostParam("userId", User.getInstance().getUserId());
        fileClient.setPostParam("certificateToken", User.getInstance()
                .getCertificateToken());
        fileClient.setPostParam("deviceType", "android");
        fileClient.setCallBack(new RequestCallBack() {

            @Override
            public void onActionCallBack(String actionName, int errorCode, String msg) {
            }

            @Override
            public void onEntityCallback(String actionName, int errorCode, String errMsg,
                    Map<String, Object> entity) {
                if (DiscussDetailActivity.this == null
                        || DiscussDetailActivity.this.isFinishing()) {
                    return;
                }
                if (entity == null) {
                    header.showLoadingDialog(false);
                    ToastUtil.longShow("上传语音失败，请重试");
                } else {
                    // Only a result carrying attachmentId continues: the id and duration are
                    // copied into attachMentEntity, then the reply is posted to replyWho as it
                    // stands at this moment.
                    if (entity.get("attachmentId") != null) {
                        transformAttachment(entity.get("attachmentId")
                                .toString(), time);
                        sendReplyRequest(replyWho);
                    }
                }
            }

            @Override
            public void onEntityListCallback(String actionName, int errorCode, String errMsg,
                    List<Map<String, Object>> entitys, PageEntity page) {
            }

            @Override
            public void onErrorCallBack(String actionName, int errorCode, String msg) {
                if (DiscussDetailActivity.this == null
                        || DiscussDetailActivity.this.isFinishing()) {
                    return;
                }
                // A failed upload shows a toast and hides the dialog unless the screen is
                // finishing.
                ToastUtil.longShow("上传语音失败，请重试");
                header.showLoadingDialog(false);
            }
        });
        fileClient.asyncPost();
    }

    /**
     * 刷新回复列表
     */
    public void onFresh() {
        // Resets paging to page 1 and re-enables load-more. Clearing replyWho makes the next reply
        // go to the topic unless a reply is chosen again. isRefresh tells the caller to refresh on
        // close, and isFresh blocks loadMore until the page arrives.
        listView.setIsNoMoreData(false);
        clearReplyInfo();
        header.showLoadingDialog(true);
        isRefresh = true;
        isFresh = true;
        mCurrentPage = 1;
        getListData();
    }

    // 发布评论成功回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picture replies from JoinDiscussActivity trigger a refresh.
        if (requestCode == PUBLISH_REPLY && resultCode == RESULT_OK) {
            // 刷新
            onFresh();
        }
    }

    /**
     * 回复点击事件 接口回调
     */
    public void replyOnClick(CourseEntity.ReplyInfolist reply) {
        showReplyView(reply);

    }

    // 语音
    public void showDialog() {
        // Two-button notice shown before voice use. Both buttons close it and go on to recording,
        // but only the first listener stores SHARE_FILE_DIALOG_FIRST, so only that choice stops
        // the notice from appearing again.
        noticeDialog = DialogUtils.get2BtnDialog(this, "温馨提示",
                "医生大多利用碎片时间参与讨论交流，如果您确定使用语音交流，可能会使其他人听语音比较占用时间。", "不再提示",
                "知道了", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(
                                list,
                                "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussDetailActivity$7",
                                "onClick", "onClick(Landroid/view/View;)V");
                        noticeDialog.cancel();
                        SharedPreferencesHelper.getInstace().putBooleanValue(
                                "SHARE_FILE_DIALOG_FIRST", true);
                        // 显示录音dialog
                        showVoiceDialog();

                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(
                                list,
                                "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussDetailActivity$8",
                                "onClick", "onClick(Landroid/view/View;)V");
                        noticeDialog.cancel();
                        // 显示录音dialog
                        showVoiceDialog();

                    }
                });
        noticeDialog.show();
    }

    /**
     * 删除点击事件 接口回调
     */
    public void deleteOnClick(final CourseEntity.ReplyInfolist replyInfo) {
        // The reply target is cleared first, so a later reply goes to the topic.
        clearReplyInfo();
        // Only the second listener deletes; the first just closes the dialog.
        delDialog = DialogUtils.get2BtnDialog(this, "是否删除当前评论？", null, "取消",
                "删除", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(
                                list,
                                "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussDetailActivity$9",
                                "onClick", "onClick(Landroid/view/View;)V");
                        delDialog.cancel();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(
                                list,
                                "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussDetailActivity$10",
                                "onClick", "onClick(Landroid/view/View;)V");
                        delDialog.cancel();
                        deleteReplyRequest(replyInfo);
                    }
                });
        delDialog.show();
    }

    /**
     * 删除评论
     *
     * @param replyInfo
     */
    private void deleteReplyRequest(CourseEntity.ReplyInfolist replyInfo) {
        // On success, the dialog stays up until the refresh's reply-list response hides it.
        header.showLoadingDialog(true);
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcollege_removeReplyNew");
        builder.put("replyId", replyInfo.replyId);
        builder.clazz(UpVoteEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId,
                    BaseRequest request,
                    ResponseEntity response) {
                if (DiscussDetailActivity.this == null
                        || DiscussDetailActivity.this.isFinishing()) {
                    return;
                }
                // adapter.reset runs for every response before the result is checked.
                adapter.reset();
                if (response.errorCode == 0) {
                    UpVoteEntity data = (UpVoteEntity) response;
                    // Success needs errorCode 0 and content.isSuccess equal to "1"; anything else
                    // hides the dialog and shows the server message.
                    if ("1".equals(data.content.isSuccess)) {
                        ToastUtil.longShow("删除成功");
                        // 刷新列表
                        onFresh();
                    } else {
                        header.showLoadingDialog(false);
                        ToastUtil.longShow(response.msg);
                    }
                } else {
                    header.showLoadingDialog(false);
                    ToastUtil.longShow(response.msg);
                }
            }
        });
        builder.request();
    }

    private void transformAttachment(String attachmentId, String time) {
        // With a null or empty id, the fields keep whatever an earlier voice reply left in them.
        if (StringUtils.isNotEmpty(attachmentId)) {
            attachMentEntity.attachmentType = "Voice";
            attachMentEntity.attachmentId = attachmentId;
            attachMentEntity.duration = time;
        }
    }

    /**
     * 调用回复接口
     *
     * @param replyInfo
     */
    private void sendReplyRequest(CourseEntity.ReplyInfolist replyInfo) {
        // Voice replies send empty text plus the attachment as JSON. replyId and replyUserId are
        // added only when answering a specific reply; otherwise the reply goes to the topic.
        BaseRequest.Builder builder = new BaseRequest.Builder();

        builder.api("communication_replyCommunicationNew");
        builder.put("replyAttachment", GsonUtil.toJson(attachMentEntity));
        builder.put("replyContent", "");
        if (replyInfo != null) {
            builder.put("replyId", replyInfo.replyId);
            builder.put("replyUserId", replyInfo.collegeUserId);
        }
        builder.put("communicationId", communicationId);
        builder.clazz(UpVoteEntity.class);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId,
                    BaseRequest request,
                    ResponseEntity response) {
                if (DiscussDetailActivity.this == null
                        || DiscussDetailActivity.this.isFinishing()) {
                    return;
                }

                // Same success rule as deletion: errorCode 0 and isSuccess "1" lead to a refresh,
                // which hides the dialog when its page arrives.
                if (response.errorCode == 0) {
                    UpVoteEntity data = (UpVoteEntity) response;
                    if ("1".equals(data.content.isSuccess)) {
                        ToastUtil.longShow("回复成功");
                        // 刷新列表
                        onFresh();
                    } else {
                        header.showLoadingDialog(false);
                        ToastUtil.longShow(response.msg);
                    }
                } else {
                    header.showLoadingDialog(false);
                    ToastUtil.longShow(response.msg);
                }
            }
        });
        builder.request();
    }

    public void showReplyView() {
        showReplyView(null);
    }

    public void showReplyView(CourseEntity.ReplyInfolist replyWho) {
        // The target is stored before the dialog opens, so both the picture and voice paths read
        // it.
        this.replyWho = replyWho;
        selectType();
    }

    @Override
    public void loadMore() {
        // Ignored while a refresh is in flight. Example: with pages 3 and mCurrentPage 4, the else
        // branch reports no more data instead of requesting a fourth page.
        if (!isFresh) {
            if (mCurrentPage <= pages) {
                getListData();
            } else {
                listView.setLoadingMoreFinished();
                listView.setIsNoMoreData(true);
                ToastUtil.longShow("没有更多数据了");
            }
        }
    }

    public void clearReplyInfo() {
        this.replyWho = null;
    }

    @Override
    protected void onDestroy() {
        // Stops the header's loader if one was started, then releases the recorder manager;
        // unregistering from EventBus comes last.
        if (header.mPdfLoader != null) {
            header.mPdfLoader.cancel(true);
        }
        RecordingHelperManager.onDestory();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RecordingHelperManager.onAppResume();
    }

    @Override
    protected void onPause() {
        // Reply playback is stopped before the pause reaches the superclass and the recorder
        // manager.
        adapter.stop();
        super.onPause();
        RecordingHelperManager.onAppPause();
    }
}
