/*
 * Lets a doctor write and submit a reply to one patient comment, whose id arrives as the
 * "commentId" intent extra set by startActivity. On creation the views are bound and the soft
 * keyboard opens on the reply box. A notice dialog may appear, and a text watcher keeps a
 * character counter and the commit button's enabled state in step with the input. Commit sends the
 * trimmed text and the comment id to the doctorcomment_addPost API and closes the screen on
 * success. The back view and the back key both go through onBackClicked, which asks before
 * discarding non-blank text.
 */
package com.selvotec.android.posttreatment.doctorbrand.comment.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.FlyTekUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.util.ToastUtil;
import com.suirui.zhumu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论回复界面
 */

public class ReplyCommentActivity extends BaseActivity
{

    @InjectView(com.selvotec.android.doctor.R.id.et_reply)
    EditText etReply;
    @InjectView(com.selvotec.android.doctor.R.id.iv_voice_input)
    ImageView ivVoiceInput;
    @InjectView(com.selvotec.android.doctor.R.id.tv_text_num)
    TextView tvTextNum;

    @InjectView(R.id.back)
    ImageView back;
    @InjectView(R.id.title)
    TextView title;
    @InjectView(com.selvotec.android.doctor.R.id.tv_commit)
    TextView tvCommit;
    @InjectView(com.selvotec.android.doctor.R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    /**
     * Confirm-discard dialog built in onBackClicked; it is kept in a field so its own cancel
     * listener can dismiss it.
     */
    private Dialog dialog;

    /**
     * Id of the comment being answered, read from the intent and sent unchanged as the commentId
     * request parameter, so it is null if the extra was not supplied.
     */
    private String commentId;
    /**
     * Notice dialog from initTipDialog; it stays null when the user has already chosen not to see
     * it again.
     */
    private Dialog tipDialog;

    @Override
    protected int getLayoutId() {
        return com.selvotec.android.doctor.R.layout.activity_doctor_reply;
    }

    /**
     * Injection has to run first because autoInput and initEditText dereference etReply,
     * ivVoiceInput, tvTextNum and tvCommit.
     */
    @Override
    protected void onViewCreated(View view) {
        // 注入View
        ButterKnife.inject(this);

        // 自动输入法
        autoInput();

        // 获取要回复的评论id
        commentId = getIntent().getStringExtra("commentId");

        initTipDialog();
        initEditText();
    }

    /**
     * 自动打开输入法
     */
    private void autoInput() {
        // showSoftInput opens the keyboard for a view that holds focus, so the box is made
        // focusable and given focus before the request.
        etReply.setFocusable(true);
        etReply.setFocusableInTouchMode(true);
        etReply.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) etReply.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(etReply, 0);
    }

    /**
     * 小弹窗
     */
    private void initTipDialog() {
        // The notice is shown only while the "replyDialogNoTipAgain" preference is false, its
        // default. The first button ("不再提示") stores true so later visits skip the notice, and the
        // second button only dismisses it.
        if (!SharedPreferencesHelper.getInstace().getBooleanValue("replyDialogNoTipAgain", false)) {
            tipDialog = DialogUtils.get2BtnDialog(this, "温馨提示",
                    "请针对本次投票内容进行回应，如用作回复患者问题，经平台审核后将被删除。", "不再提示", "知道了",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            // Each click handler in this class first passes the clicked view and a
                            // listener label to MobileDispatcher.monitorListener, then does its
                            // own work.
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/posttreatment/doctorbrand/comment/activity/ReplyCommentActivity$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            SharedPreferencesHelper.getInstace().putBooleanValue("replyDialogNoTipAgain", true);
                            tipDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/posttreatment/doctorbrand/comment/activity/ReplyCommentActivity$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            tipDialog.dismiss();
                        }
                    });
            tipDialog.show();
        }
    }

    /**
     * 初始化EditText
     */
    private void initEditText() {
        ivVoiceInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/comment/activity/ReplyCommentActivity$3",
                        "onClick", "onClick(Landroid/view/View;)V");
                //语音输入
                FlyTekUtil.showDialog(ReplyCommentActivity.this, etReply);

            }
        });
        // The watcher's text field carries the latest content from onTextChanged to
        // afterTextChanged, which decides whether commit is allowed.
        etReply.addTextChangedListener(new TextWatcher() {

            private String text = "";

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                text = charSequence.toString();

                // The counter counts raw characters, including spaces; for example, typing "ab c"
                // shows "4/500".
                tvTextNum.setText(charSequence.length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // 内容不为空才可点击提交
                if (!TextUtils.isEmpty(text.trim())) {
                    tvCommit.setTextColor(getResources().getColor(com.selvotec.android.doctor.R.color.blue_48aeff));
                    tvCommit.setClickable(true);
                } else {
                    tvCommit.setTextColor(getResources().getColor(com.selvotec.android.doctor.R.color.color_text_999));
                    tvCommit.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {

        // The base title bar is hidden; this screen uses the back, title and commit views from its
        // own layout instead.
        titleBar.hide();

        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/comment/activity/ReplyCommentActivity$5",
                        "onClick", "onClick(Landroid/view/View;)V");
                onBackClicked();
            }
        });

        tvCommit.setText("提交");
        tvCommit.setTextColor(getResources().getColor(com.selvotec.android.doctor.R.color.color_text_999));
        tvCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/doctorbrand/comment/activity/ReplyCommentActivity$6",
                        "onClick", "onClick(Landroid/view/View;)V");
                putReplyInfo();
            }
        });
        // This call must come after setOnClickListener, because Android's setOnClickListener makes
        // the view clickable again. Commit stays disabled until the watcher sees non-blank text.
        tvCommit.setClickable(false);
    }


    /**
     * 输入回复并提交给服务器
     */
    private void putReplyInfo() {

        // A loading dialog titled "正在提交" is shown while the request runs, and both errorCode
        // branches below dismiss it.
        LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "正在提交", false);

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorcomment_addPost");
        builder.clazz(ResponseEntity.class);

        // The reply is sent with leading and trailing whitespace removed, which is the same
        // trimmed text the watcher checks before enabling commit.
        builder.put("commentId", commentId);
        builder.put("content", etReply.getText().toString().trim());

        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
                if (entity == null) {
                    return;
                }
                // errorCode 0 dismisses the loading dialog, toasts that the reply awaits review,
                // and finishes the activity. Any other code dismisses the dialog and toasts the
                // server's msg, leaving the screen and its text in place for another try.
                // dismissAllowingStateLoss avoids an exception if the response arrives after the
                // activity has saved its state.
                switch (entity.errorCode) {
                    case 0:
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();

                        ToastUtil.longShow("您已回应成功，审核通过后才能被展示");
                        finish();
                        break;
                    default:
                        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                        ToastUtil.longShow(entity.msg);
                        return;
                }
            }
        });

        builder.request();

    }


    /**
     * 返回按钮调用的方法
     */
    private void onBackClicked() {
        // The keyboard is closed first in both branches, whether the screen finishes at once or
        // the confirm dialog appears.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etReply.getWindowToken(), 0);

        // Only non-blank text triggers the confirmation. Its first button ("取消") closes the dialog
        // and keeps editing, and the second ("确定") finishes and discards the text. Empty or
        // whitespace-only input finishes at once.
        if (etReply.getText().toString().trim().length() > 0) {
            dialog = DialogUtils.get2BtnDialog(this, "", "返回将会丢失回应内容，确定返回吗？", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/doctorbrand/comment/activity/ReplyCommentActivity$8",
                            "onClick", "onClick(Landroid/view/View;)V");
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/posttreatment/doctorbrand/comment/activity/ReplyCommentActivity$9",
                            "onClick", "onClick(Landroid/view/View;)V");
                    finish();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Routes the hardware back key through the same confirm-before-discard path as the title bar's
     * back view.
     */
    @Override
    protected void onBackKeyPressed() {
        onBackClicked();
    }

    /**
     * Packs commentId under the same "commentId" key that onViewCreated reads;
     * PaitentCommentAdapter calls it with a vote entry's id.
     */
    public static void startActivity(Activity context, String commentId) {
        Intent intent = new Intent(context, ReplyCommentActivity.class);
        intent.putExtra("commentId", commentId);
        context.startActivity(intent);

    }

}
