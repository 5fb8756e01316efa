/*
 * Lets the user pick or type a reason for refusing an order and sends it to the server. A caller
 * starts it with startActivityForResult and an order id. The radio group shows the free-text field
 * only for the "other" option. Submit checks the input, shows a progress dialog and sends the
 * payment_refuseDisease request, whose id is stored so the callbacks can tell it apart. Success
 * returns RESULT_OK and finishes the screen, and failure shows the server message. A touch
 * released outside the focused text field hides the keyboard.
 */
package com.selvotec.android.biz.telconsult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.biz.telconsult.entity.TelOrderDetailNewEntity;
import com.selvotec.android.biz.telconsult.widget.EditTextPlus;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TelOrderRefuseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    public static final String KEY_ORDER_ID = "orderId";
    private RadioGroup radioGroupReason;
    private EditTextPlus edtReasonOther;
    private Button btnSubmit;

    private String orderId;
    private Dialog mProgressDialog;

    /**
     * Id returned by the refuse request; the callbacks finish the screen or show a toast only for
     * a response with this id.
     */
    private long refuseRequestId;

    /**
     * The caller's onActivityResult gets RESULT_OK only after the server has accepted the refusal;
     * leaving with the back item returns no result code.
     */
    public static void startActivityForResult(Activity activity, String orderId, int requestCode) {
        Intent intent = new Intent(activity, TelOrderRefuseActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tel_order_refuse;
    }

    @Override
    protected void onViewCreated(View view) {
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);

        radioGroupReason = (RadioGroup) view.findViewById(R.id.radiogroup_reason);
        radioGroupReason.setOnCheckedChangeListener(this);

        edtReasonOther = (EditTextPlus) view.findViewById(R.id.edt_reason_other);
        // The free-text reason shows a length counter, is at least four lines tall, and uses 100
        // as its alert length.
        edtReasonOther.showLengthWatcher();
        edtReasonOther.setMinLines(4);
        edtReasonOther.setMaxAlertLength(100);
        edtReasonOther.initVoiceInput(this);

        btnSubmit = (Button) view.findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this);
        // Clicks on the root view also reach onClick, where every id except btn_submit is ignored.
        view.setOnClickListener(this);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("拒绝原因");
        TitleBarItem backItem = titlebar.newLeftItem();
        backItem.setText("返回");
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/TelOrderRefuseActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        List<Object> list = new ArrayList<>();
        list.add(group);
        list.add(Integer.valueOf(checkedId));
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/TelOrderRefuseActivity",
                "onCheckedChanged", "onCheckedChanged(Landroid/widget/RadioGroup;I)V");
        switch (checkedId) {
            case R.id.rb_reason_other:
                // Any other choice hides the field but keeps its text, which refuseRequest reads
                // only when "other" is checked.
                edtReasonOther.setVisibility(View.VISIBLE);
                break;
            default:
                edtReasonOther.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/biz/telconsult/TelOrderRefuseActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        int id = v.getId();
        switch (id) {
            case R.id.btn_submit:
                if (isInputOk()) {
                    refuseRequest();
                }
                break;
        }
    }

    /**
     * 是否都填完了
     */
    private boolean isInputOk() {
        boolean isOk = false;
        int checkedRbId = radioGroupReason.getCheckedRadioButtonId();
        // A RadioGroup reports -1 when nothing is checked. For "other", only an empty text is
        // rejected, so text made only of spaces passes.
        if (checkedRbId == -1) {
            ToastUtil.shortShow("请选择原因");
        } else if (checkedRbId == R.id.rb_reason_other && edtReasonOther.getText().length() == 0) {
            ToastUtil.shortShow("请输入原因");
        } else {
            isOk = true;
        }
        return isOk;
    }

    private void refuseRequest() {
        showProgress();
        String reason;
        int checkedRbId = radioGroupReason.getCheckedRadioButtonId();
        switch (checkedRbId) {
            case R.id.rb_reason_other:
                reason = edtReasonOther.getText().toString();
                break;
            default:
                // For a preset reason, the text sent is the label of the checked radio button.
                RadioButton rb = (RadioButton) findViewById(checkedRbId);
                reason = rb.getText().toString();
                break;
        }
        BaseRequest.Builder builder = newRequestBuilder();
        builder.api("payment_refuseDisease");
        builder.clazz(TelOrderDetailNewEntity.class);
        builder.put("orderId", orderId);
        builder.put("reason", reason);
        refuseRequestId = builder.request();
    }

    @Override
    protected void onRequestSuccess(long requestId, BaseRequest request, ResponseEntity response) {
        // The dialog is closed for every response, even one that does not match refuseRequestId.
        closeProgress();
        if (requestId == refuseRequestId) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected boolean onRequestFailed(long requestId, BaseRequest request, ResponseEntity response) {
        closeProgress();
        if (requestId == refuseRequestId) {
            ToastUtil.longShow(response.msg);
        }
        return true;
    }

    public void showProgress() {
        // Each call builds a new dialog and overwrites the stored one, so closeProgress dismisses
        // only the most recent dialog.
        mProgressDialog = DialogUtils.getProgressDialog(this, getString(R.string.please_wait));
        mProgressDialog.show();
    }

    public void closeProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the reference makes a second call do nothing.
            mProgressDialog = null;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 点击位置不在当前获得焦点的输入框内时隐藏键盘
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyBoardManager.hide(this);
            }
        }
        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean shouldHide = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            // Example: a field at window position (40, 300) that is 600 wide and 200 tall spans x
            // 40 to 640 and y 300 to 500, so a release at (100, 550) hides the keyboard. Because
            // the comparisons are strict, a touch exactly on an edge also counts as outside. A
            // null or non-EditText focus never hides it.
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                shouldHide = false;
            } else {
                shouldHide = true;
            }
        }
        return shouldHide;
    }

}
