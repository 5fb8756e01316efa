/*
 * Screen where a doctor edits the free-text range of surgery appointments that they accept. On
 * view creation it loads, through a request, a sample text for the tip label and any saved range,
 * and keeps that saved range as the baseline. A text watcher caps the input at 140 characters.
 * Save submits the trimmed text only when it differs from the baseline, and back asks for
 * confirmation when unsaved edits would be lost.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ClickUtil;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.entity.CommitRangeResponseEntity;
import com.selvotec.android.shoushudan.entity.GetRangeTipResponseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Depends on BaseActivity calling getLayoutId, onTitleBarCreated and onViewCreated, and on calling
 * onReload when the user retries.
 */
public class ShouShuRangeEditActivity extends BaseActivity {
    @InjectView(R.id.et_range)
    EditText etRange;
    @InjectView(R.id.voice_icon)
    ImageView voiceIcon;
    @InjectView(R.id.tv_enter_tip)
    TextView tvEnterTip;
    @InjectView(R.id.tv_clear)
    TextView tvClear;
    @InjectView(R.id.tv_save)
    TextView tvSave;
    @InjectView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @InjectView(R.id.tv_range_tip)
    TextView tvRangeTip;

    /**
     * Baseline for change detection in onBackKeyPressed and save. It stays null until the server
     * returns a non-empty range, and it is not updated after a successful save, because the screen
     * finishes then.
     */
    private String surgeryScopeContentFromInternet;

    /**
     * Opens the screen with no extras, because all its data comes from the server request.
     */
    public static void startAcitvity(Activity activity) {
        Intent intent = new Intent(activity, ShouShuRangeEditActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("手术预约范围");
    }

    @Override
    protected void onViewCreated(View view) {
        // Injection must come first, because initWidget and getData use the injected views.
        ButterKnife.inject(this);
        initWidget();
        getData();
    }

    @Override
    public void onReload() {
        super.onReload();
        getData();
    }

    private void getData() {
        // With no connection it shows a toast and sets status 4, and no request is sent.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.shortShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
            setStatus(4);
            return;
        }
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_editSurgeryScope");
        builder.put("spaceId", "" + User.getInstance().getSpaceId());
        // Sends the current trimmed text. On the first load it is whatever the field holds before
        // the response arrives.
        builder.put("scopeContent", etRange.getText().toString().trim());
        builder.clazz(GetRangeTipResponseEntity.class);
        builder.callback(new RequestCallbackV2<GetRangeTipResponseEntity>() {
            @Override
            public void onSuccess(long id, BaseRequest request, GetRangeTipResponseEntity response) {
                // A null response or content counts as a data error and takes the same status 4
                // path as onFailed.
                if (response != null && response.content != null) {
                    setStatus(3);
                    tvRangeTip.setText(response.content.surgerySample);
                    // The field and baseline are overwritten only for a non-empty saved range, and
                    // the cursor moves to the end of the text. An empty range leaves both as they
                    // were.
                    if (!TextUtils.isEmpty(response.content.surgeryScopeContent)) {
                        etRange.setText(response.content.surgeryScopeContent);
                        surgeryScopeContentFromInternet = response.content.surgeryScopeContent;
                        etRange.setSelection(response.content.surgeryScopeContent.length());
                    }
                } else {
                    setStatus(4);
                    ToastUtil.longShow("数据出错啦~");
                }
            }

            @Override
            public void onFailed(long id, BaseRequest request, GetRangeTipResponseEntity response) {
                // response.msg is read without a null check, unlike in onSuccess.
                setStatus(4);
                ToastUtil.longShow(response.msg);
            }
        });
        builder.request();
    }

    @Override
    protected void onBackKeyPressed() {
        // Leaves at once when there is neither text nor a baseline.
        if (TextUtils.isEmpty(etRange.getText()) && TextUtils.isEmpty(surgeryScopeContentFromInternet)) {
            finish();
        } else if (etRange.getText() != null && !etRange.getText().toString().trim().equalsIgnoreCase(surgeryScopeContentFromInternet)) {
            GeneralDialog dialog = new GeneralDialog(this).builder()
                    .setTitle("离开后编辑的内容将不会被保存")
                    .setCancelable(false)
                    .setPositiveButton("离开", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<Object> list = new ArrayList<>();
                            list.add(view);
                            // Reports the click with the view to MobileDispatcher before acting.
                            // The "continue editing" button does only this.
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuRangeEditActivity$3",
                                    "onClick", "onClick(Landroid/view/View;)V");
                            finish();
                        }
                    }).setNegativeButton("继续编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            List<Object> list = new ArrayList<>();
                            list.add(view);
                            MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/ShouShuRangeEditActivity$2",
                                    "onClick", "onClick(Landroid/view/View;)V");
                        }
                    });
            dialog.show();
        } else {
            finish();
        }
    }


    private void initWidget() {
        etRange.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each branch that keeps the text refreshes the "N/140" counter label.
                if (editable == null) {
                    tvEnterTip.setText("已输入0/140字");
                } else if (editable.length() > 140) {
                    ToastUtil.shortShow("最多可填写140个字");
                    // Cuts the text to its first 140 characters. setText fires this watcher again
                    // with length 140, and that pass sets the counter to 140/140. Pasting 150
                    // characters therefore shows the toast once and keeps characters 0 to 139,
                    // with the cursor at the end.
                    etRange.setText(etRange.getText().toString().substring(0, 140));
                    etRange.setSelection(140);
                } else {
                    tvEnterTip.setText("已输入" + editable.length() + "/140字");
                }
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shoushudian_edit;
    }

    @OnClick({R.id.tv_save, R.id.tv_clear, R.id.voice_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Adds a second guard on save on top of the debounced listener; the save is
                // skipped when isFastClick returns true.
                if (!ClickUtil.isFastClick()) {
                    save();
                }
                break;
            case R.id.tv_clear:
                // Clearing goes through the text watcher, so the counter resets to 0/140.
                etRange.setText("");
                break;
            case R.id.voice_icon:
                // The soft keyboard is hidden before FlyTekUtil's dialog opens, with the edit
                // field passed to it.
                KeyboardUtil.hideSoftInput(this);
                FlyTekUtil.showDialog(ShouShuRangeEditActivity.this, etRange);
                break;
        }
    }

    private void save() {
        // Empty and whitespace-only input are both rejected with a prompt.
        if (TextUtils.isEmpty(etRange.getText()) || TextUtils.isEmpty(etRange.getText().toString().trim())) {
            ToastUtil.shortShow("请填写手术预约范围");
        } else if (etRange.getText().toString().trim().equalsIgnoreCase(surgeryScopeContentFromInternet)) {
            finish();
        } else if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(HelperFactory.getInstance().getContext().getString(R.string.net_break));
        } else {
            // The loading dialog shown here is dismissed in both callbacks.
            // dismissAllowingStateLoss lets that happen even after the activity has saved its
            // state.
            LoadingDialog.getLoadingDialogInstance().show(getSupportFragmentManager(), "保存中");
            BaseRequest.Builder builder = new BaseRequest.Builder();
            builder.api("doctorsurgery_submitSurgeryScope");
            builder.put("spaceId", "" + User.getInstance().getSpaceId());
            builder.put("scopeContent", etRange.getText().toString().trim());
            builder.clazz(CommitRangeResponseEntity.class);
            builder.callback(new RequestCallbackV2<CommitRangeResponseEntity>() {
                @Override
                public void onSuccess(long id, BaseRequest request, CommitRangeResponseEntity response) {
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    if (response != null && response.content != null) {
                        // Only an isSuccess of "1" (any case) counts as saved and closes the
                        // screen. Any other value keeps the user on the screen to retry.
                        if ("1".equalsIgnoreCase(response.content.isSuccess)) {
                            ToastUtil.shortShow("保存成功");
                            finish();
                        } else {
                            ToastUtil.longShow("保存失败~");
                        }
                    } else {
                        ToastUtil.longShow("数据出错啦~");
                    }
                }

                @Override
                public void onFailed(long id, BaseRequest request, CommitRangeResponseEntity response) {
                    LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
                    ToastUtil.longShow(response.msg);
                }
            });
            builder.request();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen loses focus, including on finish.
        KeyboardUtil.hideSoftInput(this);
    }
}
