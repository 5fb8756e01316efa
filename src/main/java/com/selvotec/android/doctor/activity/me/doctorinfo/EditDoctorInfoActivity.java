/*
 * Lets a doctor edit one text field of a DoctorInfo, either the specialty (type 1) or the
 * introduction (type 2), and save it to the server. A caller starts it through
 * startActivityForResult, and onTitleBarCreated fills the editor and remembers the starting text
 * in content. A text watcher keeps the character counter and the clear and finish buttons in step
 * with the editor, and caps the text at 10000 characters. Finishing posts the trimmed text and, on
 * success, returns the updated DoctorInfo as the result. Leaving with changed text asks for
 * confirmation first.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.DoctorInfoEntity;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑医生擅长/简介页面
 */
public class EditDoctorInfoActivity extends BaseActivity {

    @InjectView(R.id.et_content)
    EditText et_content;

    @InjectView(R.id.tv_clear)
    public TextView tv_clear;

    @InjectView(R.id.tv_count)
    public TextView tv_count;

    @InjectView(R.id.tv_finish)
    public TextView tv_finish;

    /**
     * Progress dialog shown during the save request; null when none is showing.
     */
    private Dialog mProgressDialog;

    /**
     * 1 edits the specialty and 2 the introduction. It is read from the intent with a default of
     * 3, which matches neither case, so no title, starting text or save key is chosen.
     */
    int type;

    /**
     * Text the editor started with; showExitDialog compares it, untrimmed, with the current text
     * to decide whether leaving needs confirmation.
     */
    String content = "";

    /**
     * Supplied by the caller and sent back as the result after a successful save, with one field
     * replaced.
     */
    DoctorInfoEntity.DoctorInfo doctorInfo;

    /**
     * The DoctorInfo travels as a Serializable extra, since onTitleBarCreated reads it with
     * getSerializableExtra. The caller gets the edited copy back in onActivityResult under the
     * same requestCode.
     */
    public static void startActivityForResult(Activity activity, int type, DoctorInfoEntity.DoctorInfo doctorInfo, int requestCode) {
        Intent intent = new Intent(activity, EditDoctorInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("doctorInfo", doctorInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        type = getIntent().getIntExtra("type", 3);
        doctorInfo = (DoctorInfoEntity.DoctorInfo) getIntent().getSerializableExtra("doctorInfo");

        switch (type) {
            case 1:
                titlebar.setTitle("我的擅长");
                et_content.setHint("您可以在这里编辑您的擅长信息");
                // An empty or null field leaves the editor showing its hint and content empty, so
                // an untouched empty editor still counts as unchanged.
                if (TextUtils.isEmpty(doctorInfo.specialize)) {
                    content = "";
                } else {
                    et_content.setText(doctorInfo.specialize);
                    content = doctorInfo.specialize;
                }
                break;
            case 2:
                titlebar.setTitle("我的简介");
                et_content.setHint("您可以在这里编辑您的简介");
                if (TextUtils.isEmpty(doctorInfo.intro)) {
                    content = "";
                } else {
                    et_content.setText(doctorInfo.intro);
                    content = doctorInfo.intro;
                }
                break;
        }

        titlebar.setTitleBarBackground(R.drawable.shape_backgroud_f0f0f0_stroke_cccccc);
        TitleBarItem backItem = titlebar.newLeftItem();
        backItem.setText("返回");
        backItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Reports the click and its view to MobileDispatcher before acting; the
                        // same step comes first in each dialog button below.
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/doctorinfo/EditDoctorInfoActivity$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        showExitDialog();
                    }
                });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher is detached while the text may be rewritten, so the setText below
                // does not re-enter this callback. It is attached again at the end.
                et_content.removeTextChangedListener(this);
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    tv_count.setText("0字");
                } else {
                    if (s.toString().length() > 0) {
                        // Length is measured on the trimmed text and the cut keeps the trimmed
                        // text, so surrounding whitespace is dropped as well. For example, 10005
                        // non-blank characters become the first 10000, the cursor moves to the end
                        // and the counter reads 10000字.
                        if (et_content.getText().toString().trim().length() > 10000) {
                            et_content.setText(et_content.getText().toString().trim().subSequence(0, 10000));
                            et_content.invalidate();
                            et_content.setSelection(et_content.getText().length());
                        }
                        // The counter shows the trimmed length, so two letters with spaces around
                        // them show 2字.
                        tv_count.setText(et_content.getText().toString().trim().length() + "字");
                    } else {
                        tv_count.setText("0字");
                    }
                }
                et_content.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                buttonStatus();
            }
        });

        // Sets the button states for the prefilled text, since the watcher was added after setText
        // and only fires on later edits.
        buttonStatus();

        // Sets the initial counter for prefilled text, for the same reason the watcher never saw
        // it.
        if (!TextUtils.isEmpty(et_content.getText().toString().trim())) {
            tv_count.setText(et_content.getText().toString().trim().length() + "字");
        }
    }

    /**
     * Clear needs any character, whitespace included, while finish needs non-blank text. For
     * example, three spaces enable clear (blue) but keep finish disabled.
     */
    private void buttonStatus() {
        if (et_content.getText().toString().length() > 0) {
            tv_clear.setEnabled(true);
            tv_clear.setTextColor(Color.parseColor("#48aeff"));
        } else {
            tv_clear.setEnabled(false);
            tv_clear.setTextColor(Color.parseColor("#999999"));
        }
        if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
            tv_finish.setEnabled(false);
        } else {
            tv_finish.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity closes only through showExitDialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_doctor_info;
    }

    @Override
    protected void onViewCreated(View contentView) {
        // Fills the four annotated fields and wires the click handlers; onTitleBarCreated, the
        // watcher and buttonStatus all read these fields.
        ButterKnife.inject(this);
    }

    /**
     * Handles the three views wired up by the injector, each reached through a debounced listener.
     */
    @OnClick({R.id.tv_clear, R.id.tv_finish, R.id.iv_voice_input})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_clear:
                showClearDialog();
                break;
            case R.id.tv_finish:
                doSave();
                break;
            case R.id.iv_voice_input:
                FlyTekUtil.showDialog(this, et_content);
                break;
            default:
                break;
        }
    }

    /**
     * 离开对话框
     */
    public void showExitDialog() {
        // The comparison is untrimmed, so adding only a trailing space counts as a change and
        // brings up the dialog.
        if (content.equals(et_content.getText().toString())) {
            finish();
        } else {
            // The negative button does nothing beyond reporting the click. The positive button
            // finishes without saving.
            GeneralDialog generalDialog = new GeneralDialog(this);
            generalDialog
                    .builder()
                    .setTitle("离开后编辑的内容将不会被保存")
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("继续编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/me/doctorinfo/EditDoctorInfoActivity$4", "onClick",
                                    "onClick(Landroid/view/View;)V");
                        }
                    })
                    .setPositiveButton("离开", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/doctor/activity/me/doctorinfo/EditDoctorInfoActivity$3", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            finish();
                        }
                    }).show();
        }
    }

    /**
     * 清除对话框
     */
    public void showClearDialog() {
        // Clearing needs confirmation; the negative button does nothing beyond reporting the
        // click.
        GeneralDialog generalDialog = new GeneralDialog(this);
        generalDialog
                .builder()
                .setTitle("清除全部内容？")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/doctorinfo/EditDoctorInfoActivity$6", "onClick",
                                "onClick(Landroid/view/View;)V");
                    }
                })
                .setPositiveButton("清除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/me/doctorinfo/EditDoctorInfoActivity$5", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // Emptying the editor triggers the watcher, which sets the counter to 0字
                        // and disables both buttons through buttonStatus.
                        et_content.setText("");
                    }
                }).show();
    }

    /**
     * 去保存
     */
    private void doSave() {
        // When offline, shows a toast and returns before any request, leaving the text as it is.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.ptt_video_net_error);
            return;
        }
        // The type picks the server key; any other type sends nothing.
        switch (type) {
            case 1:
                postEdit("specialize");
                break;
            case 2:
                postEdit("intro");
                break;
            default:
                break;
        }
    }

    /**
     * 修改擅长或简介
     */
    private void postEdit(final String key) {
        // The progress dialog stays up until the callback calls closeProgress.
        showProgress("保存中");

        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctoruser_modifyDoctorInfo");
        builder.clazz(ResponseEntity.class);
        builder.put("key", key);
        // The value is trimmed, so neither the server nor the returned DoctorInfo gets surrounding
        // whitespace.
        builder.put("value", et_content.getText().toString().trim());
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long id, BaseRequest request, ResponseEntity entity) {
                closeProgress();
                // A null entity only closes the progress dialog and leaves the user on the page.
                if (null != entity) {
                    // A nonzero errorCode shows the server message and keeps the editor open. Zero
                    // counts as success.
                    if (entity.errorCode != 0) {
                        ToastUtil.longShow(entity.msg);
                    } else {
                        ToastUtil.longShow(R.string.pending_notice);
                        Intent intent = new Intent();
                        // The key decides which DoctorInfo field takes the trimmed text. Any key
                        // other than specialize updates intro, and doSave only passes these two
                        // keys.
                        if (key.equals("specialize")) {
                            doctorInfo.specialize = et_content.getText().toString().trim();
                        } else {
                            doctorInfo.intro = et_content.getText().toString().trim();
                        }
                        intent.putExtra("doctorInfo", doctorInfo);
                        // Returns RESULT_OK with the updated DoctorInfo under doctorInfo, the same
                        // extra name the launcher uses.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        builder.request();
    }

    public void showProgress(String message) {
        // Keeps the dialog it shows so that closeProgress can dismiss it.
        mProgressDialog = DialogUtils.getProgressDialog(this, message);
        mProgressDialog.show();
    }

    public void closeProgress() {
        // The null check and the reset to null make a repeated call harmless.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UtilLog.i("---->dispatchTouchEvent");
        // Only the press that starts a gesture is checked; moves and releases pass straight
        // through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (KeyBoardManager.isActive(this)) {
                    UtilLog.i("---->点击空白处，隐藏键盘");
                    KeyBoardManager.hide(this);
                }
            }
        }
        // The event is passed on in every case, so the touch still reaches the views after the
        // keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 判断点击的位置是否在当前获得焦点的EditText之外
     */
    @Override
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; with no focus, or another view focused, the
        // result is false.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // Bounds are strict and use window coordinates. For an EditText at left 20 and top
            // 100, 300 wide and 200 high, a touch at (150, 250) is inside and keeps the keyboard.
            // A touch at (150, 300), exactly on the bottom edge, counts as outside.
            if (event.getX() > left && event.getY() > top * 1.0f && event.getX() < right
                    && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
