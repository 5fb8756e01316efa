/*
 * Shows one communication post with its replies, and lets a logged-in user reply to the post or to
 * a reply, or delete their own reply. init reads the target from the launching Intent or a data
 * Uri, binds the views, wires the listeners and requests the detail. Each request shows the swipe
 * spinner and its callback hides it; callbacks ignore results once the activity is finishing. The
 * reply target lives in replyWho. It is set by a tapped reply or by launch extras, and cleared
 * when the keyboard closes, when a reply succeeds, or when a reply fails with a positive code.
 * Keyboard visibility is inferred from changes in the root layout's height.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.api.AbsAPICallback;
import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.LoginAndRegisterActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.communication.adapter.DetailReplyAdapter;
import com.selvotec.android.prehospital.brandcollege.communication.api.AddReplyAPI;
import com.selvotec.android.prehospital.brandcollege.communication.api.CommunicateDetailAPI;
import com.selvotec.android.prehospital.brandcollege.communication.api.DeleteReplyAPI;
import com.selvotec.android.prehospital.brandcollege.communication.entity.CommunicateDetailEntity;
import com.selvotec.android.prehospital.brandcollege.communication.entity.DeleteCommunicateEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class CommunicateDetailActivity extends AbsBaseActivity implements
        View.OnClickListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener,
        View.OnLayoutChangeListener, AbsListView.OnScrollListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Keys for Intent extras and Uri query parameters; KEY_IS_PUSH has the same value as the
     * literal that getExtras reads.
     */
    public static final String KEY_COMMUNICATE_ID = "communicationId";
    public static final String KEY_IS_REPLY = "isReply";
    public static final String KEY_IS_PUSH = "isPush";
    public static final String KEY_REPLY_ID = "replyId";
    public static final String KEY_REPLY_WHO_ID = "replyWhoId";
    public static final String KEY_REPLY_NAME = "replyName";
    /**
     * Default input hint, restored whenever the reply target is cleared.
     */
    private static final String REPLY_EDIT_HINT_NORMAL = "请输入回复内容";
    @InjectView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @InjectView(R.id.iv_actionbar_left)
    View btnBack;
    @InjectView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @InjectView(R.id.list)
    ListView listView;
    @InjectView(R.id.layout_bottom)
    View layoutBottom;
    @InjectView(R.id.edt_comment)
    EditText edtComment;
    @InjectView(R.id.btn_send)
    View btnSend;
    @InjectView(R.id.error_layout)
    View layoutError;
    @InjectView(R.id.error)
    TextView tvError;
    @InjectView(R.id.btn_reload)
    View btnReload;
    /**
     * Created with the activity, so it posts to the looper of the thread that builds the activity;
     * used for the delayed scroll after a reply is tapped.
     */
    private Handler handler = new Handler();
    /**
     * Reply currently being answered; null means a new reply goes to the post itself.
     */
    private CommunicateDetailEntity.ReplyInfo replyWho;
    /**
     * Top offset last used to scroll a tapped reply so that its bottom meets the list's bottom.
     */
    private int itemTopOffset = 0;
    private DetailReplyAdapter adapter;

    public static void startActivity(Context context, String communicationId) {
        startActivity(context, communicationId, false);
    }

    public static void startActivity(Context context, String communicationId, boolean isReply) {
        Intent intent = new Intent(context, CommunicateDetailActivity.class);
        intent.putExtra(KEY_COMMUNICATE_ID, communicationId);
        intent.putExtra(KEY_IS_REPLY, isReply);
        context.startActivity(intent);
    }
    /**
     * Opens the detail ready to answer a specific reply. isReply is forced true, so the first
     * successful load opens the input with these values as the target.
     */
    public static void startActivity(Context context, String communicationId, String replyId, String replyWhoId, String replyName) {
        Intent intent = new Intent(context, CommunicateDetailActivity.class);
        intent.putExtra(KEY_COMMUNICATE_ID, communicationId);
        intent.putExtra(KEY_REPLY_ID, replyId);
        intent.putExtra(KEY_REPLY_WHO_ID, replyWhoId);
        intent.putExtra(KEY_REPLY_NAME, replyName);
        intent.putExtra(KEY_IS_REPLY, true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.college_activity_communicate_detail;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A user who is not logged in is sent to the login screen and this activity is closed.
        // This check runs on every start, including a return from the background.
        if (!User.getInstance().isLogined()) {
            Intent intent = new Intent(this, LoginAndRegisterActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Order matters: extras come first so communicationId is set before the request, and inject
     * runs before anything touches the view fields. Listeners and the list are set up before
     * getDetailRequest, whose callback fills the header and the adapter.
     */
    @Override
    protected void init() {
        getExtras();
        ButterKnife.inject(this);
        swipeLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        initListener();
        initList();
        getDetailRequest();
    }

    /**
     * A data Uri takes precedence; then only the id and the push flag are read from its query, so
     * isReply stays false and no reply target is set. Otherwise the extras are read, and a target
     * is built when any of the three reply values is present. For example, a name alone gives a
     * target with a null id and issuerId.
     */
    private void getExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                communicationId = uri.getQueryParameter(KEY_COMMUNICATE_ID);
                isPush = Boolean.parseBoolean(uri.getQueryParameter("isPush"));
            } else {
                communicationId = intent.getStringExtra(KEY_COMMUNICATE_ID);
                isPush = intent.getBooleanExtra("isPush", false);
                boolean isReply = intent.getBooleanExtra(KEY_IS_REPLY, false);
                this.isReply = isReply;
                if (isReply) {
                    String replyId = intent.getStringExtra(KEY_REPLY_ID);
                    String replyName = intent.getStringExtra(KEY_REPLY_NAME);
                    String replyWhoId = intent.getStringExtra(KEY_REPLY_WHO_ID);
                    if (replyName != null || replyId != null || replyWhoId != null) {
                        replyWho = new CommunicateDetailEntity.ReplyInfo();
                        replyWho.id = replyId;
                        replyWho.issuerId = replyWhoId;
                        replyWho.issuerName = replyName;
                    }
                }
            }
        }
    }

    @SuppressLint("InflateParams")
    private void initList() {
        header = new CommunicateDetailHeader(this);
        View headerView = header.getHeaderView();
        listView.addHeaderView(headerView);
        adapter = new DetailReplyAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
    }

    private void initListener() {
        layoutRoot.addOnLayoutChangeListener(this);
        swipeLayout.setOnRefreshListener(this);
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnReload.setOnClickListener(this);
    }

    /**
     * Each click is first reported to MobileDispatcher with the class and method signature, then
     * dispatched by id. The back button hides the keyboard before finishing.
     */
    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/communication/activity/CommunicateDetailActivity",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.btn_reload:
                hiddenErrorView();
                getDetailRequest();
                break;
            case R.id.iv_actionbar_left:
                hiddenKeyboard();
                finish();
                break;
            case R.id.btn_send:
                onSendClick();
                break;
        }
    }

    /**
     * Sends only when no reply is in flight and the trimmed text is non-empty and at most 500
     * characters. A tap while a reply is still sending is ignored silently.
     */
    private void onSendClick() {
        if (!isReplySending && isInputOk() && limitInputLength(500)) {
            sendReplyRequest(replyWho);
        }
    }

    /**
     * Whitespace-only input counts as empty.
     */
    private boolean isInputOk() {
        String inputStr = edtComment.getText().toString().trim();
        return inputStr.length() > 0;
    }

    /**
     * Measures the trimmed text, so surrounding spaces don't count toward the limit. For example,
     * 501 characters with maxLength 500 shows a toast and returns false.
     */
    private boolean limitInputLength(int maxLength) {
        boolean valid;
        String inputStr = edtComment.getText().toString().trim();
        if (inputStr.length() > maxLength) {
            ToastUtil.longShowWithImage("最多可回复" + maxLength + "字",
                    R.drawable.brand_reward_dialog_close);
            valid = false;
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            onSendClick();
            handled = true;
        }
        return handled;
    }

    /**
     * Set when a reply request starts and cleared by either reply callback; it blocks duplicate
     * sends in between.
     */
    private boolean isReplySending = false;

    /**
     * The raw, untrimmed text is sent. With no target the reply goes to the post, with replyId "0"
     * and a null user id. Relies on detailEntity from an earlier successful detail load for the
     * communication id.
     */
    private void sendReplyRequest(CommunicateDetailEntity.ReplyInfo replyWho) {
        showLoading();
        isReplySending = true;
        String content = edtComment.getText().toString();
        String byReplyCollegeUserId = null;
        String replyId = "0";
        if (replyWho != null) {
            byReplyCollegeUserId = replyWho.issuerId;
            replyId = replyWho.id;
        }
        this.replyWho = replyWho;
        AddReplyAPI api = new AddReplyAPI(replyCalback,
                detailEntity.content.communicationId, byReplyCollegeUserId, replyId, content);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);

    }

    /**
     * The target is dropped on any unskipped success. With a body, it reloads in after-reply mode,
     * which scrolls to the first reply, then clears the input and restores the hint. On error the
     * message is toasted; a positive code also drops the target and the keyboard, while other
     * codes keep them so the user can resend.
     */
    private AbsAPICallback replyCalback = new AbsAPICallback() {
        @Override
        public void onSuccess(ResponseData entity) {
            if(isFinishing()){
                return;
            }
            isReplySending = false;
            hiddenLoading();
            replyWho = null;
            if (entity != null) {
                getDetailRequest(true);
                hiddenKeyboard();
                ToastUtil.longShow("回复成功");
                edtComment.setText("");
                edtComment.setHint(REPLY_EDIT_HINT_NORMAL);
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            if(isFinishing()){
                return;
            }
            isReplySending = false;
            hiddenLoading();
            ToastUtil.longShow(msg);
            if (errorCode > 0) {
                clearReplyInfo();
                hiddenKeyboard();
            }
        }
    };

    public void showLoading() {
        // Starts the spinner only when it is idle, so overlapping requests don't restart it; the
        // offset lets it travel 100 pixels down from the top.
        if (!swipeLayout.isRefreshing()) {
            swipeLayout.setProgressViewOffset(false, 0, 100);
            swipeLayout.setRefreshing(true);
        }
    }

    public void hiddenLoading() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
    }

    private void showErrorView(int errorCode, String msg) {
        layoutError.setVisibility(View.VISIBLE);
        setErrorText(errorCode, msg);
    }

    private void setErrorText(int errorCode, String msg) {
        // Code -1, which DetailCalback also passes for an empty response, is the only case that
        // offers the reload button. Other codes make it invisible but keep its space.
        if (errorCode == -1) {
            btnReload.setVisibility(View.VISIBLE);
        } else {
            btnReload.setVisibility(View.INVISIBLE);
        }
        // An empty or null message falls back to a generic server-error string.
        if (TextUtils.isEmpty(msg)) {
            tvError.setText(R.string.service_return_404_502);
        } else {
            tvError.setText(msg);
        }
    }

    private void hiddenErrorView() {
        layoutError.setVisibility(View.GONE);
    }

    private CommunicateDetailHeader header;
    private Dialog delDialog;
    private boolean isKeyboardShowing;
    private boolean isReply;
    private boolean isPush;

    private String communicationId;
    private CommunicateDetailEntity detailEntity;

    private void getDetailRequest() {
        getDetailRequest(false);
    }

    private void getDetailRequest(boolean isAfterReply) {
        showLoading();
        DetailCalback detailCalback = new DetailCalback(isAfterReply);
        CommunicateDetailAPI api = new CommunicateDetailAPI(detailCalback, communicationId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * One instance per request, so the isAfterReply flag travels with that request; a manual
     * refresh and a post-reply reload can't mix their flags.
     */
    private class DetailCalback implements AbsAPICallback {
        private boolean isAfterReply;

        public DetailCalback(boolean isAfterReply) {
            this.isAfterReply = isAfterReply;
        }

        @Override
        public void onSuccess(ResponseData entity) {
            if(isFinishing()){
                return;
            }
            hiddenLoading();
            // An empty response is treated as a reloadable error.
            if (entity == null) {
                showErrorView(-1, null);
            } else {
                detailEntity = (CommunicateDetailEntity)entity;
                bindData(detailEntity);
                // The input bar appears only after a successful load, and that load is also what
                // sets detailEntity for sending and deleting.
                layoutBottom.setVisibility(View.VISIBLE);
                // isReply is consumed once, so later refreshes don't reopen the keyboard.
                if (isReply) {
                    showReply(replyWho);
                    isReply = false;
                }
                if (isAfterReply) {
                    // Position 1 is the first row after the header.
                    listView.setSelection(1);
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            if(isFinishing()){
                return;
            }
            hiddenLoading();
            showErrorView(errorCode, msg);

        }
    }

    /**
     * Pull-to-refresh hides any error panel and reloads without the after-reply scroll.
     */
    @Override
    public void onRefresh() {
        hiddenErrorView();
        getDetailRequest();
    }

    /**
     * Requires content to be non-null; the header shows the post and the adapter the reply list.
     */
    private void bindData(CommunicateDetailEntity detailEntity) {
        CommunicateDetailEntity.Content content = detailEntity.content;
        header.bindData(content);
        adapter.setData(content.replyInfo);
    }

    public void showKeyboard() {
        edtComment.requestFocus();
        InputMethodManager manager = (InputMethodManager) edtComment.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first so the forced toggle opens the keyboard on the comment field.
        // toggleSoftInput toggles, so calling this while the keyboard is up hides it.
        manager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public void hiddenKeyboard() {
        InputMethodManager manager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the decor view's window token, so it works whichever view holds focus.
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * While the keyboard is up, any tap only dismisses it and drops the target. Otherwise the
     * position is made adapter-relative: with one header, a tap on the header gives -1 and is
     * ignored. The user's own replies offer deletion; other replies, unless already the target,
     * become the target and the list scrolls to them.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        List<Object> list = new ArrayList<>();
        list.add(parent);
        list.add(view);
        list.add(Integer.valueOf(position));
        list.add(Long.valueOf(id));
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/brandcollege/communication/activity/CommunicateDetailActivity",
                "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
        if (isKeyboardShowing) {
            hiddenKeyboard();
            clearReplyInfo();
        } else {
            int realPosition = position - listView.getHeaderViewsCount();
            int replycCount = adapter.getCount();
            if (realPosition < 0 || realPosition >= replycCount) {
                return;
            }
            final CommunicateDetailEntity.ReplyInfo replyInfo = adapter.getItem(realPosition);
            if (replyInfo.isSelfPublish()) {
                showDeleteReply(replyInfo);
            } else {
                if (!replyInfo.equals(replyWho)) {
                    showReply(replyInfo);
                    /* show reply need time, so wait open keyboard over */
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable body is bracketed by MobileDispatcher's thread start
                            // and end calls.
                            MobileDispatcher.CloudwiseThreadStart();
                            int listHeight = listView.getHeight();
                            int itemHeight = view.getHeight();
                            // Puts the tapped row's bottom at the list's bottom. For example, a
                            // list 1000 px high and a row 200 px high give a top offset of 800.
                            itemTopOffset = listHeight - itemHeight;
                            // Uses the raw position with the header included, as ListView
                            // selection positions do.
                            listView.setSelectionFromTop(position, itemTopOffset);
                            MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                        }
                    }, 500);
                }
            }
        }
    }

    private void showDeleteReply(final CommunicateDetailEntity.ReplyInfo replyInfo) {
        // Cancel only closes the dialog; delete closes it and then sends the request. delDialog is
        // assigned before either listener can run, because the dialog is shown afterwards.
        delDialog = DialogUtils.get2BtnDialog(this, "确定删除吗？", null, "取消", "删除",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/brandcollege/communication/activity/CommunicateDetailActivity$3",
                                "onClick", "onClick(Landroid/view/View;)V");
                        delDialog.cancel();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/prehospital/brandcollege/communication/activity/CommunicateDetailActivity$4",
                                "onClick", "onClick(Landroid/view/View;)V");
                        delDialog.cancel();
                        deleteReplyRequest(replyInfo);
                    }
                });
        delDialog.show();
    }

    /**
     * Deletion needs the reply id and the school id of the loaded post.
     */
    private void deleteReplyRequest(CommunicateDetailEntity.ReplyInfo replyInfo) {
        showLoading();
        DeleteReplyAPI api = new DeleteReplyAPI(deleteReplyCalback,
                replyInfo.id, detailEntity.content.schoolId);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    /**
     * A reload follows only when the response reports success. A non-ok body shows its message,
     * and a null body just stops the spinner.
     */
    private AbsAPICallback deleteReplyCalback = new AbsAPICallback() {
        @Override
        public void onSuccess(ResponseData entity) {
            if(isFinishing()){
                return;
            }
            hiddenLoading();
            if (entity != null) {
                DeleteCommunicateEntity delEntity = (DeleteCommunicateEntity)entity;
                if (delEntity.isOk()) {
                    getDetailRequest();
                } else {
                    ToastUtil.longShow(entity.msg);
                }
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            if(isFinishing()){
                return;
            }
            hiddenLoading();
            ToastUtil.longShow(msg);
        }
    };

    /**
     * With no target, only the keyboard opens and the hint is left as it is; with a target, the
     * hint names the person being answered.
     */
    private void showReply(CommunicateDetailEntity.ReplyInfo replyInfo) {
        if (replyInfo == null) {
            showKeyboard();
        } else {
            showReplyView(replyInfo);
        }
    }

    public void showReplyView() {
        showReplyView(null);
    }

    /**
     * Clears the target first, so a null argument resets both the target and the hint.
     */
    public void showReplyView(CommunicateDetailEntity.ReplyInfo replyInfo) {
        replyWho = null;
        if (replyInfo == null) {
            edtComment.setHint(REPLY_EDIT_HINT_NORMAL);
        } else {
            replyWho = replyInfo;
            edtComment.setHint("回复" + replyInfo.issuerName + "：");
        }
        showKeyboard();
    }

    /**
     * Infers keyboard state from the root's bottom edge: a shrinking bottom means the keyboard
     * opened, and a growing one means it closed and the target is dropped. Zero values, such as on
     * the first layout, are ignored. For example, a bottom going from 1800 to 1000 sets
     * isKeyboardShowing.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 && oldBottom < bottom) {
            isKeyboardShowing = false;
            clearReplyInfo();
        } else if (oldBottom != 0 && bottom != 0 && oldBottom > bottom) {
            isKeyboardShowing = true;
        }
    }

    /**
     * Leaves the typed text untouched; only the target and the hint are reset.
     */
    public void clearReplyInfo() {
        replyWho = null;
        edtComment.setHint(REPLY_EDIT_HINT_NORMAL);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (isKeyboardShowing) {
                    hiddenKeyboard();
                    clearReplyInfo();
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }
}
