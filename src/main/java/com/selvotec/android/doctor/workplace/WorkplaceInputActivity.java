/*
 * Lets a user type or dictate a practice-location description and submits it either as a new
 * location or as an edit of an existing one. init reads the intent extras and picks add or edit
 * mode from recordId and the prefilled text. It also installs a text watcher that caps input at
 * 100 characters, updates the count label and toggles the submit and clear buttons. Tapping submit
 * copies the trimmed text into setAddressDesc, validates it against the pattern and sends it
 * through putAddressDesc; a success result shows a dialog that closes the screen. hasInputText,
 * kept by the watcher, decides whether leaving asks for confirmation.
 */
package com.selvotec.android.doctor.workplace;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.speech.IntentionSpeech;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.doctor.workplace.api.PutWorkplaceDescApi;
import com.selvotec.android.doctor.workplace.entity.PutWorkplaceDescEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkplaceInputActivity extends AbsBaseActivity {
    @InjectView(R.id.iv_voice_input)
    ImageView ivVoiceInput;
    @InjectView(R.id.et_input_wprkplace_info)
    EditText etInputWprkplaceInfo;
    @InjectView(R.id.tv_add_new_place)
    TextView tvAddNewPlace;
    @InjectView(R.id.tv_clear)
    public TextView tv_clear;
    @InjectView(R.id.tv_count)
    public TextView tv_count;
    /**
     * Holds the last validation match; only checkDiseaseName assigns it.
     */
    Matcher matcher;
    private IntentionSpeech mIntentionSpeech;
    private String recordId;
    /**
     * Prefilled text from the "setAddressDesc" extra; in edit mode the watcher compares the
     * current text with it to detect unsaved changes.
     */
    private String workplaceInfo;
    /**
     * True while the field holds text that leaving would discard; exitActivity asks for
     * confirmation only when it is set.
     */
    private boolean hasInputText = false;
    private static final String TITLE = "修改执业地点";
    private static final String TITLE_CREATE = "新增执业地点";
    /**
     * The whole string must consist of letters, digits, underscore, plus, equals, tilde, Unicode
     * punctuation, whitespace or CJK unified ideographs; any other character, such as an emoji,
     * fails.
     */
    private final String reg = "^[a-zA-Z0-9_\\+\\=\\~\\p{P}\\s\\u4e00-\\u9fa5]+$";// 用于判断疾病名称是否含有@#￥%等特殊符号
    private Pattern pattern = Pattern.compile(reg);
    /**
     * Trimmed text captured on each submit tap; it is both what gets validated and what is sent as
     * addressDesc.
     */
    private String setAddressDesc;
    /**
     * Optional "type" extra, forwarded to the server only in add mode.
     */
    private String type;
    /**
     * 新增执业地点接口标识
     */
    public final static String ADD = "1";
    /**
     * 修改执业地点接口标识
     */
    public final static String EDIT = "2";
    /**
     * Set once in init; it selects the add or set API and the watcher's branch.
     */
    private boolean isAddWorkplace;//判断是新增地点还是编辑地点


    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_input_workplace_info;
    }

    @Override
    protected String getActionBarTitle() {
        // Reads the same extra that init uses for prefill, so a screen opened without prefilled
        // text shows the create title even if recordId is present.
        return TextUtils.isEmpty(getIntent().getStringExtra("setAddressDesc")) ? TITLE_CREATE : TITLE;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarLeft(View v) {
        // Takes the same exit path as the back key, so unsaved text gets the same confirmation.
        exitActivity();
    }

    /**
     * Empty text, or text with a character outside the pattern, only shows a toast. Otherwise add
     * mode sends the intent's type and edit mode passes "", which getParams then leaves out of the
     * request.
     */
    private void checkDiseaseName() {
        if (TextUtils.isEmpty(setAddressDesc)) {
            ToastUtil.longShow("填写内容不能为空");
        } else {
            matcher = pattern.matcher(setAddressDesc);// 用于判断疾病名称是否含有@#￥%等特殊符号
            if (!matcher.matches()) {
                ToastUtil.longShow("疾病名称请不要使用表情等特殊符号");
            } else {
                if (isAddWorkplace) {
                    putAddressDesc("multisiteapply_addAddress", type);
                } else {
                    putAddressDesc("multisiteapply_setAddress", "");
                }
            }
        }
    }

    /**
     * 修改新增执业地点
     *
     * @param client
     * @param type
     */
    private void putAddressDesc(final String client, final String type) {
        // A tap that ClickUtil judges too soon after the previous one sends nothing and shows no
        // message.
        if (!ClickUtil.isFastClick()) {
            HelperFactory.getInstance().getAPIHelper().putAPI(new PutWorkplaceDescApi(new PutWorkplaceDescApi.PutWorkplaceDescApiRequest() {
                        @Override
                        public String getApi() {
                            return client;
                        }


                        @Override
                        public Map<String, String> getParams() {
                            Map<String, String> params = new HashMap<>();
                            // Without a record id the current space id is sent instead, so an add
                            // screen opened with no recordId sends spaceId, addressDesc and, if
                            // given, type.
                            if (!TextUtils.isEmpty(recordId)) {
                                params.put("recordId", recordId);
                            } else {
                                params.put("spaceId", HelperFactory.getInstance().getGlobalHelper().getSpaceId());
                            }
                            params.put("addressDesc", setAddressDesc);
                            if (!TextUtils.isEmpty(type)) {
                                params.put("type", type);
                            }
                            return params;
                        }
                    },
                    new PutWorkplaceDescApi.PutWorkplaceDescApiResponse() {
                        @Override
                        public void onError(int errorCode, String msg) {
                            // After the base handling, the server message is shown and the screen
                            // stays open so the text can be corrected.
                            super.onError(errorCode, msg);
                            ToastUtil.longShow(msg);
                        }

                        @Override
                        public void onSuccess(PutWorkplaceDescEntity putWorkplaceDescEntity) {
                            // Only an isSuccess of "1" gives feedback; any other value leaves the
                            // screen unchanged and silent.
                            if ("1".equals(putWorkplaceDescEntity.content.isSuccess)) {
                                showDialog(putWorkplaceDescEntity);
                            }
                        }
                    }));
        }
    }

    private void showDialog(PutWorkplaceDescEntity putWorkplaceDescEntity) {
        // Not cancelable, so the button is the only way out, and it finishes the activity.
        GeneralDialog generalDialog = new GeneralDialog(this).builder().setTitle(putWorkplaceDescEntity.content.resultTitle).setMsg(putWorkplaceDescEntity.content.resultContent).setCancelable(false).setPositiveButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        generalDialog.show();
    }

    @Override
    protected void init() {
        // Binding must come first, because every later step in init uses the injected views.
        ButterKnife.inject(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        mIntentionSpeech = new IntentionSpeech(this, etInputWprkplaceInfo);
        Intent intent = getIntent();
        workplaceInfo = intent.getStringExtra("setAddressDesc");
        recordId = intent.getStringExtra("recordId");
        type = intent.getStringExtra("type");
        tvAddNewPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etInputWprkplaceInfo.getText() != null) {
                    // Trimmed, so leading and trailing spaces are neither validated nor sent.
                    setAddressDesc = etInputWprkplaceInfo.getText().toString().trim();
                }
                checkDiseaseName();
            }
        });

        // Edit mode needs both an existing record id and prefilled text; if either is missing, the
        // screen falls back to add mode.
        if (TextUtils.isEmpty(recordId) || TextUtils.isEmpty(workplaceInfo))
            isAddWorkplace = true;
         else
            isAddWorkplace = false;
        // The initial button states are set by hand because the watcher is attached only
        // afterwards and never sees this setText. hasInputText stays false, so leaving without
        // typing needs no confirmation.
        if (!TextUtils.isEmpty(workplaceInfo)) {
            etInputWprkplaceInfo.setText(workplaceInfo);
            etInputWprkplaceInfo.setSelection(workplaceInfo.length());
            if (etInputWprkplaceInfo.getText().toString().length() > 0) {
                tv_clear.setEnabled(true);
                tv_clear.setTextColor(0xFF48AEFF);
            } else {
                tv_clear.setEnabled(false);
                tv_clear.setTextColor(0xFF999999);
            }
            // Counts trimmed characters, e.g. "  Clinic A " shows 8字.
            tv_count.setText(workplaceInfo.trim().length() + "字");
            tvAddNewPlace.setClickable(true);
            tvAddNewPlace.setBackgroundResource(R.drawable.shape_blue_bottom_corner3);
        } else {
            // The click listener was attached earlier, and attaching one makes a view clickable,
            // so this setClickable(false) must come after it. Submit stays disabled until the
            // watcher sees non-blank text.
            tvAddNewPlace.setClickable(false);
            tvAddNewPlace.setBackgroundResource(R.drawable.shape_gray_default);
            tv_clear.setEnabled(false);
            tv_clear.setTextColor(0xFF999999);
        }
        etInputWprkplaceInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String contentStr = s.toString();
                // Both branches cap the trimmed text at 100 characters and keep the count and
                // submit state in step; they differ in how they set hasInputText.
                if (true == isAddWorkplace) {
                    // Whitespace-only text counts as empty, e.g. "   " shows 0字 and disables
                    // submit.
                    if (contentStr.length() > 0 && !TextUtils.isEmpty(contentStr.trim())) {
                        if (contentStr.trim().length() > 100) {
                            // setText re-enters this listener with the shorter text, and that
                            // nested pass stops because the text is now 100 characters or fewer.
                            // For 120 typed characters the field keeps the first 100 of the
                            // trimmed text.
                            etInputWprkplaceInfo.setText(contentStr.trim().subSequence(0, 100));
                            etInputWprkplaceInfo.invalidate();
                            // 光标默认在最后
                            etInputWprkplaceInfo.setSelection(etInputWprkplaceInfo.getText().length());
                        }
                        // Reads the field again instead of contentStr, because truncation may have
                        // replaced the text.
                        tv_count.setText(etInputWprkplaceInfo.getText()
                                .toString().trim().length() + "字");
                        hasInputText = true;
                        tvAddNewPlace.setClickable(true);
                        tvAddNewPlace.setBackgroundResource(R.drawable.shape_blue_bottom_corner3);
                    } else {
                        tv_count.setText("0字");
                        hasInputText = false;
                        tvAddNewPlace.setClickable(false);
                        tvAddNewPlace.setBackgroundResource(R.drawable.shape_gray_default);
                    }
                } else {
                    // In edit mode, blank text disables submit and does not count as a change.
                    if (TextUtils.isEmpty(contentStr.trim())) {
                        tv_count.setText("0字");
                        hasInputText = false;
                        tvAddNewPlace.setClickable(false);
                        tvAddNewPlace.setBackgroundResource(R.drawable.shape_gray_default);
                    } else {
                        if (contentStr.trim().length() > 100) {
                            etInputWprkplaceInfo.setText(contentStr.trim().subSequence(0, 100));
                            etInputWprkplaceInfo.invalidate();
                            // 光标默认在最后
                            etInputWprkplaceInfo.setSelection(etInputWprkplaceInfo.getText().length());
                        }
                        tv_count.setText(etInputWprkplaceInfo.getText()
                                .toString().trim().length() + "字");
                        // Compares the untrimmed text with the prefill. Typing and then restoring
                        // the original text clears hasInputText, while an added trailing space
                        // counts as a change.
                        if (contentStr.equals(workplaceInfo)) {
                            hasInputText = false;
                        } else {
                            hasInputText = true;
                        }
                        // Submit stays enabled even when the text equals the prefill.
                        tvAddNewPlace.setClickable(true);
                        tvAddNewPlace.setBackgroundResource(R.drawable.shape_blue_bottom_corner3);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the count, this tests the untrimmed length, so text of only spaces still
                // enables the clear button.
                if (etInputWprkplaceInfo.getText().toString().length() > 0) {
                    tv_clear.setEnabled(true);
                    tv_clear.setTextColor(0xFF48AEFF);
                } else {
                    tv_clear.setEnabled(false);
                    tv_clear.setTextColor(0xFF999999);
                }
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
    }

    /**
     * The negative button only dismisses. Clearing sets "", which fires the watcher, so the count,
     * submit and clear states update with no further code.
     */
    public void showClearDialog() {
        GeneralDialog generalDialog = new GeneralDialog(this)
                .builder()
                .setTitle("清除全部内容？")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton("清除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        etInputWprkplaceInfo.setText("");

                    }
                });
        generalDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs exitActivity, which either finishes at once or asks first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
        }
        return false;
    }

    private void exitActivity() {
        // Confirms only when the watcher flagged unsaved text; otherwise the screen closes right
        // away.
        if (hasInputText) {
            GeneralDialog generalDialog = new GeneralDialog(this)
                    .builder()
                    .setTitle("离开后编辑的内容将不会被保存")
                    .setCancelableOnTouchOutside(false)
                    .setNegativeButton("继续编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    })
                    .setPositiveButton("离开", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            generalDialog.show();
        } else {
            finish();
        }

    }

    public WorkplaceInputActivity() {

    }

    /**
     * Passing an empty or null workDescript opens the screen with the create title in add mode;
     * edit mode needs both recordId and workDescript.
     */
    public static void startActivity(Activity activity, String recordId, String workDescript, String type) {
        Intent intent = new Intent();
        intent.putExtra("recordId", recordId);
        intent.putExtra("setAddressDesc", workDescript);
        intent.putExtra("type", type);
        intent.setClass(activity, WorkplaceInputActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The generated injector attaches this handler through a debouncing listener.
     */
    @OnClick(R.id.iv_voice_input)
    public void onClick() {
        // Speech starts only after microphone permission is granted; a denial does nothing.
        PermissionUtil.getInstance().requestMicroPhone(this, new OnPermissionListener() {
            @Override
            public void onGranted() {
                //判断麦克风是否被占用
                if (AudioPlayUtil.judgeIsRecorderUsed()) {
                    String textColorStr;
                    if (Build.VERSION.SDK_INT > 22) {
                        textColorStr = getString(R.string.audio_is_used);
                    } else {
                        textColorStr = getString(R.string.ptt_request_audio_permission);
                    }
                    ToastUtil.longShow(textColorStr);
                } else {
                    // Focus moves to the field before recognition starts.
                    etInputWprkplaceInfo.requestFocus();
                    mIntentionSpeech.getSpeech();
                }
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        UtilLog.i("---->dispatchTouchEvent");
        // Only a press triggers the check; every event is still passed to super, so normal touch
        // handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            // The keyboard is hidden only when a press lands outside the focused EditText and the
            // keyboard is active.
            if (isShouldHideSoftInput(v, ev)) {
                if (KeyBoardManager.isActive(WorkplaceInputActivity.this)) {
                    UtilLog.i("---->点击空白处，隐藏键盘");
                    KeyBoardManager.hide(WorkplaceInputActivity.this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {

        // When nothing is focused or the focus is not an EditText, the method returns false and
        // the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            // Window-relative bounds of the field: left 40, top 300, width 600 and height 120 give
            // right 640 and bottom 420, so a press at (100, 350) is inside and returns false.
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The comparisons are strict, so a press exactly on an edge counts as outside.
            if (event.getX() > left && event.getY() > top
                    && event.getX() < right && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }
}
