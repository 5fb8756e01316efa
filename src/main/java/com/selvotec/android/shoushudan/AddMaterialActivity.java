/*
 * Screen where a doctor writes which extra examination materials are needed for a surgery order
 * and sends that request. startActivity passes the surgery id as an intent extra, and submitClick
 * reads it back under the same key. onViewCreated injects the views and builds the back-confirm
 * and loading dialogs, so it must run before onBackKeyPressed or submitClick. A text listener
 * enables submit only when the trimmed text is non-empty. Submitting posts the surgery id and
 * trimmed text to the doctorsurgery_submitApplyInfo API, and a valid reply shows a confirmation
 * dialog that closes the screen.
 */
package com.selvotec.android.shoushudan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.shoushudan.entity.SurgerySubmitEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 要求补充材料
 */
public class AddMaterialActivity extends BaseActivity {

    /**
     * These fields are package-private because the generated injector in the same package assigns
     * them directly.
     */
    @InjectView(R.id.edt_text_input)
    EditTextPlus editTextPlus;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;

    private Dialog loadingDialog;
    /**
     * This dialog is built in initDialogs. onBackKeyPressed uses it without a null check, so it
     * relies on onViewCreated having run first.
     */
    private Dialog backAlergDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_material;
    }

    @Override
    protected void onViewCreated(View bodyView) {
        // Injection must come first, because every following line uses editTextPlus or btnSubmit.
        ButterKnife.inject(this, bodyView);
        initDialogs();
        loadingDialog = DialogUtils.getProgressDialog(this, " ");
        editTextPlus.setHint("请输入要补充的检查资料…");
        editTextPlus.setMinLines(6);
        editTextPlus.setMaxAlertLength(500);
        editTextPlus.initVoiceInput(this);
        editTextPlus.setAfterTextChangedListener(new EditTextPlus.AfterTextChangedListener() {
            @Override
            public void afterTextChanger(Editable s) {
                // The length is measured after trimming, so text such as "   " gives 0 and keeps
                // submit disabled.
                int length = s.toString().trim().length();
                if (length <= 0) {
                    btnSubmit.setEnabled(false);
                } else {
                    btnSubmit.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle("要求补充资料");
    }

    /**
     * 启动当前页面
     *
     * @param context   上下文
     * @param surgeryId 手术单id
     */
    public static void startActivity(Activity context, String surgeryId) {
        Intent intent = new Intent();
        intent.setClass(context, AddMaterialActivity.class);
        // The key "surgeryId" must stay identical to the one read in submitClick.
        intent.putExtra("surgeryId", surgeryId);
        context.startActivity(intent);
    }

    /**
     * 初始化相关的Dialog
     */
    private void initDialogs() {
        // The first button only closes the dialog and keeps the edit. The second button closes it
        // and also finishes the activity.
        backAlergDialog = DialogUtils.get2BtnDialog(this,
                "要放弃当前编辑的内容退出么？", null, "取消", "确认退出", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        // Reports the click to the monitoring dispatcher, using the listener's
                        // class path and method signature as identifiers.
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/AddMaterialActivity$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        if (backAlergDialog != null) {
                            backAlergDialog.cancel();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/shoushudan/AddMaterialActivity$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        if (backAlergDialog != null) {
                            backAlergDialog.cancel();
                        }
                        finish();
                    }
                }
        );
    }

    @Override
    protected void onBackKeyPressed() {
        // An empty input leaves at once. Otherwise the confirm dialog is shown, and the isShowing
        // check stops it from being shown twice.
        if (isEditEmpty()) {
            finish();
        } else if (!backAlergDialog.isShowing()) {
            backAlergDialog.show();
        }
    }

    private boolean isEditEmpty() {
        // Applies the same trim rule as the text listener, so whitespace alone counts as empty.
        int length = editTextPlus.getText().toString().trim().length();
        return length == 0;
    }

    @OnClick(R.id.btn_submit)
    void submitClick() {
        // When there is no network, the method returns before the loading dialog is shown, so
        // there is nothing to hide.
        if (!NetWorkUtil.isNetworkConnected()) {
            ToastUtil.longShow(R.string.no_internet);
            return;
        }
        showLoading();
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorsurgery_submitApplyInfo");
        // The id comes from the extra set in startActivity and is sent unchanged.
        String surgeryId = getIntent().getStringExtra("surgeryId");
        builder.put("surgeryId", surgeryId);
        String content = editTextPlus.getText().toString().trim();
        builder.put("content",content);
        builder.clazz(SurgerySubmitEntity.class);
        builder.callback(new RequestCallbackV2<SurgerySubmitEntity>() {
            @Override
            public void onSuccess(long requestId, BaseRequest request, SurgerySubmitEntity entity) {
                hideLoading();
                // Success counts only when the reply has both an entity and content; any other
                // reply falls back to the error toast. The dialog cannot be cancelled, so its
                // button is the only way out, and that button also finishes the screen.
                if (entity != null && entity.content != null) {
                    final GeneralDialog dialog = new GeneralDialog(AddMaterialActivity.this).builder();
                    dialog.setMsg("您的要求已经发送给患者。");
                    dialog.setCancelableOnTouchOutside(false);
                    dialog.setCancelable(false);
                    dialog.setPositiveButton("知道了", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/shoushudan/AddMaterialActivity$4$1", "onClick",
                                    "onClick(Landroid/view/View;)V");
                            dialog.dismiss();
                            finish();
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtil.longShow("数据出错啦~");
                }
            }

            @Override
            public void onFailed(long requestId, BaseRequest request, SurgerySubmitEntity entity) {
                // The toast shows the msg field of the failed reply entity.
                hideLoading();
                ToastUtil.longShow(entity.msg);
            }
        });
        // The request is sent only after the API name, parameters, result class and callback have
        // been set on the builder.
        builder.request();
    }

    private void showLoading() {
        // The dialog is recreated with a null message if the one from onViewCreated is missing.
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.getProgressDialog(this, null);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

    }

    private void hideLoading() {
        // Dismissing only a dialog that is showing lets both callbacks call this method without
        // error.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
