/*
 * Lets a doctor open a remote clinic service or change its settings; the extras placed by
 * openService or setService choose the title, button text and mode. After the views are bound, a
 * load request fills the fee field, the notice and the yellow hint, and the fee field's text
 * switches the commit button on and off. Commit sends the price and the remark. Both requests
 * report back to onRequestSuccess and onRequestFailed, which tell them apart by api name. In open
 * mode a successful submit also opens the clinic list, and the back key asks for confirmation once
 * either field has text.
 */
package com.selvotec.android.consultationonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.consultationonline.entity.RemoteVideoResponse;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 开通或设置远程门诊
 */
public class ConsulationOnlineSetAcitvity extends BaseActivity {

    /**
     * Stored under EXTRA_TYPE. Open mode also starts the list after saving and asks before
     * leaving; modify mode does neither.
     */
    public static final String TYPE_OPEN = "open";
    public static final String TYPE_MODIFY = "modify";

    private static final String EXTRA_TITLE  = "title";
    private static final String EXTRA_TYPE   = "type";
    private static final String EXTRA_BTN    = "btn";
    @InjectView(R.id.et_gua_hao_fee)
    EditText mEtGuaHaoFee;
    @InjectView(R.id.tv_gua_hao_notice)
    TextView mTvGuaHaoNotice;
    @InjectView(R.id.et_time)
    EditText mEtTime;
    @InjectView(R.id.btn_commit)
    Button   mBtnCommit;
    @InjectView(R.id.tv_yellow_hint)
    TextView mTvYellowHint;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_consulation_oline_acitvity;
    }

    @Override
    protected void onViewCreated(View view) {
        setStatus(2);
        // Injection must come before any use of the fields; the button text set just below would
        // otherwise dereference a null field.
        ButterKnife.inject(this);
        getWindow().setBackgroundDrawableResource(R.color.bg_gray);
        mBtnCommit.setText(getIntent().getStringExtra(EXTRA_BTN));

        mEtGuaHaoFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the fee field drives the button, not the time field. Typing "5" into an
                // empty field enables it, and deleting back to "" disables it. The isEnabled
                // checks make each change happen once, at the moment the length moves between zero
                // and non-zero.
                if (!mBtnCommit.isEnabled() && s != null && s.length() > 0) {
                    mBtnCommit.setEnabled(true);
                } else if (mBtnCommit.isEnabled() && s != null && s.length() == 0) {
                    mBtnCommit.setEnabled(false);
                }
            }
        });

        // Loaded once per creation; the reply arrives in onRequestSuccess and fills the form.
        GetSetRemoteVideoInfo();
    }

    /**
     * 查询远程门诊设置信息
     */
    private void GetSetRemoteVideoInfo() {
        // callback(this) sends the result to this activity's onRequestSuccess or onRequestFailed,
        // keyed by the api string given here.
        new BaseRequest.Builder()
                .api("advisory_getSetRemoteVideoInfo")
                .clazz(RemoteVideoResponse.class)
                .callback(this)
                .request();
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar) {
        titleBar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }

    /**
     * Started for a result with request code 1. The caller gets RESULT_OK after a successful
     * submit, or RESULT_CANCELED when the user confirms giving up in the back dialog.
     */
    public static void openService(Activity activity) {
        Intent intent = new Intent(activity, ConsulationOnlineSetAcitvity.class);
        intent.putExtra(EXTRA_TITLE, "开通远程门诊");
        intent.putExtra(EXTRA_BTN, "立即开通");
        intent.putExtra(EXTRA_TYPE, TYPE_OPEN);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Started without a result request, so the setResult calls in this activity reach no caller in
     * this mode.
     */
    public static void setService(Activity activity) {
        Intent intent = new Intent(activity, ConsulationOnlineSetAcitvity.class);
        intent.putExtra(EXTRA_TITLE, "远程门诊设置");
        intent.putExtra(EXTRA_BTN, "保存设置");
        intent.putExtra(EXTRA_TYPE, TYPE_MODIFY);
        activity.startActivity(intent);
    }

    @Override
    protected void onRequestSuccess(long taskId, BaseRequest request, ResponseEntity entity) {
        super.onRequestSuccess(taskId, request, entity);
        // These api strings must match the ones given to the builders exactly, or a reply falls
        // through both branches.
        if ("advisory_getSetRemoteVideoInfo".equals(request.api())) {
            RemoteVideoResponse response = (RemoteVideoResponse) entity;

            // Setting the saved price also fires the fee TextWatcher, so a non-empty price enables
            // the commit button. The cursor then moves to the end of the text.
            mEtGuaHaoFee.setText(response.getContent().getSalePrice());
            mEtGuaHaoFee.setSelection(mEtGuaHaoFee.length());
            mTvGuaHaoNotice.setText(response.getContent().getCommendPrice());

            if (response.getContent().isShowYellowMark()) {
                mTvYellowHint.setVisibility(View.VISIBLE);
            } else {
                mTvYellowHint.setVisibility(View.GONE);
            }
            setStatus(3);
        } else if ("advisory_submitRemoteVideoSetting".equals(request.api())) {
            // The list is started before the success screen, so the success screen opens on top of
            // it; finish then removes this form from the stack.
            if (TYPE_OPEN.equals(getIntent().getStringExtra(EXTRA_TYPE))) {
                // 跳转到远程门诊列表
                ConsultationOnlineListActivity.startActivity(this);
            }
            // 成功
            ConsulationOnlineSuccessActivity.startActivity(this, getIntent().getStringExtra(EXTRA_TYPE));
            // The result is set before finish so that an openService caller receives RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected boolean onRequestFailed(long taskId, BaseRequest request, ResponseEntity responseEntity) {
        // Reports true only for the load and submit apis; any other api returns false.
        boolean handled = false;
        if ("advisory_getSetRemoteVideoInfo".equals(request.api())) {
            handled = true;
            setStatus(4);
        } else if ("advisory_submitRemoteVideoSetting".equals(request.api())) {
            handled = true;
            // A failed submit shows the server message and keeps the form open, so the user can
            // send again.
            ToastUtil.longShow(responseEntity.msg);
        }
        return handled;
    }

    /**
     * Both values are sent exactly as typed, with no trimming or checks here; an empty remark goes
     * out as "".
     */
    @OnClick(R.id.btn_commit)
    public void onViewClicked() {
        // 只有两个字段  一个价格 一个只是备注
        new BaseRequest.Builder()
                .api("advisory_submitRemoteVideoSetting")
                .put("price", mEtGuaHaoFee.getText().toString())
                .put("spaceRemark", mEtTime.getText().toString())
                .clazz(ResponseEntity.class)
                .callback(this)
                .request();
    }

    @Override
    protected void onBackKeyPressed() {
        // 弹窗提示
        if (TYPE_OPEN.equals(getIntent().getStringExtra(EXTRA_TYPE)) && isModified()) {
            new GeneralDialog(this)
                    .builder()
                    .setTitle("是否放弃开通远程门诊？")
                    .setNegativeButton("再看看",  new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                      // Hands the clicked view to the monitoring dispatcher; this button does
                      // nothing else in this code.
                      List<Object> list = new ArrayList<>();
                      list.add(v);
                      MobileDispatcher.monitorListener(list,
                              "com/selvotec/android/consultationonline/activity/ConsulationOnlineSetAcitvity$3", "onClick",
                              "onClick(Landroid/view/View;)V");
                  }
              })
                    .setPositiveButton("放弃开通", new View.OnClickListener() {
                          @Override public void onClick(View v) {
                       List<Object> list = new ArrayList<>();
                       list.add(v);
                       MobileDispatcher.monitorListener(list,
                               "com/selvotec/android/consultationonline/activity/ConsulationOnlineSetAcitvity$2", "onClick",
                               "onClick(Landroid/view/View;)V");
                       // Giving up reports RESULT_CANCELED to the openService caller before
                       // closing.
                       setResult(Activity.RESULT_CANCELED);
                        finish();
                       }
            }).show();
        } else {
            super.onBackKeyPressed();
        }
    }

    /**
     * True when either the fee or the time field holds any text.
     */
    private boolean isModified() {
        return !TextUtils.isEmpty(mEtGuaHaoFee.getText().toString()) || !TextUtils.isEmpty(mEtTime.getText().toString());
    }
}
