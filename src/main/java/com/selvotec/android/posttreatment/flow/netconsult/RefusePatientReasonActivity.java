package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.FlyTekUtil;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.base.utils.SharedPreferencesHelper;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.entity.FinishClinicEntity;
import com.selvotec.android.posttreatment.flow.event.ReferralFinishEvent;

import de.greenrobot.event.EventBus;

/**
 * Screen where the doctor picks a reason for refusing a referred patient. Index 1 and 2 carry
 * fixed reason texts, and index 3 takes free text from et_other_reason. The chosen index and the
 * typed text are kept in SharedPreferences, so leaving and returning restores them. Both keys are
 * cleared only after a successful submit.
 */
public class RefusePatientReasonActivity extends BaseActivity {
    /**
     * peerRankId is passed through to the refuse request unchanged. If it is null here, the
     * request is sent with a null id.
     */
    public static void startActivity(Activity activity, String peerRankId) {
        Intent intent = new Intent(activity, RefusePatientReasonActivity.class);
        intent.putExtra("peerRankId", peerRankId);
        activity.startActivity(intent);
    }

    @InjectView(R.id.et_other_reason)
    EditText et_other_reason;
    @InjectView(R.id.rl_input)
    RelativeLayout rl_input;
    @InjectView(R.id.iv_check1)
    ImageView iv_check1;
    @InjectView(R.id.iv_check2)
    ImageView iv_check2;
    @InjectView(R.id.iv_check3)
    ImageView iv_check3;
    @InjectView(R.id.tv_commit)
    TextView tv_commit;
    /**
     * -1 means nothing is chosen yet. The restore step compares against this same value as the
     * stored default.
     */
    private int select = -1;
    private String reason;
    private String peerRankId;
    ImageView iv_selected;

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
        titlebar.setTitle("不接收患者");
        titlebar.setTitleBarBackground(R.drawable.shape_title_backgroud);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refuse_patient_reason;
    }

    @Override
    protected void onViewCreated(View contentView) {
        ButterKnife.inject(this);
        // The saved text is restored before setSelected runs. This lets case 3 see it when
        // deciding whether submit is enabled.
        peerRankId = getIntent().getStringExtra("peerRankId");
        //初始化时获取选择的index和输入的内容
        select = SharedPreferencesHelper.getInstace().getIntValue("selected_index", -1);
        if (-1 != select) {
            tv_commit.setEnabled(true);
            if (!TextUtils.isEmpty(SharedPreferencesHelper.getInstace().getValue("other_reason"))) {
                et_other_reason.setText(SharedPreferencesHelper.getInstace().getValue("other_reason"));
                // Moves the cursor to the end of the restored text instead of leaving it at
                // position 0.
                et_other_reason.setSelection(et_other_reason.getText().length());
            }
            setSelected(select);
        } else {
            tv_commit.setEnabled(false);
        }
        // The watcher is added after restoring, so setText above does not fire it. Otherwise that
        // restore would write the text straight back to SharedPreferences.
        setListen();
    }

    private void setListen() {
        et_other_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (select == 3) {   //其他原因
                    if (TextUtils.isEmpty(s)) {
                        tv_commit.setEnabled(false);
                    } else {
                        tv_commit.setEnabled(true);
                        // Input over 200 characters is cut to its first 200. The setText call
                        // fires this watcher again with the shorter text, which then passes this
                        // check, so the cut happens only once.
                        if (s.length() > 200) {
                            et_other_reason.setText(s.subSequence(0, 200));
                            et_other_reason.invalidate();
                            et_other_reason.setSelection(et_other_reason.getText().length());
                            ToastUtil.longShow("其他原因不超过200字");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //当输入框文字变化时，根据输入内容是否为空设置按钮可点击状态
                if (TextUtils.isEmpty(et_other_reason.getText().toString().trim())) {
                    tv_commit.setEnabled(false);
                } else {
                    tv_commit.setEnabled(true);
                }

                //当文字发生变化时保存在SP中用以标记下次进入该界面时可以自动填充
                SharedPreferencesHelper.getInstace().putValue("other_reason", et_other_reason.getText().toString().trim());
            }
        });
    }

    @OnClick({R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3, R.id.tv_commit, R.id.iv_voice_input})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_reason1:
                select = 1;
                setSelected(select);
                break;
            case R.id.ll_reason2:
                select = 2;
                setSelected(select);
                break;
            case R.id.ll_reason3:
                select = 3;
                setSelected(select);
                break;
            case R.id.tv_commit:
                // Stops the request and the loading dialog from starting while there is no
                // connection.
                if(!NetWorkUtil.isNetworkConnected()){
                    ToastUtil.longShow(R.string.no_internet);
                    return;
                }
                commit();
                break;
            case R.id.iv_voice_input:
                FlyTekUtil.showDialog(this, et_other_reason);
                break;
            default:
                break;
        }
    }

    private void commit() {
        // Only the free-text reason is read at submit time. Reasons 1 and 2 were already set in
        // reason when setSelected ran.
        if (select == 3) {
            reason = et_other_reason.getText().toString().trim();
        }
        showLoadingDialog("加载中");
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorclinic_refusePeerRank");
        builder.clazz(FinishClinicEntity.class);
        builder.put("peerRankId", peerRankId);
        builder.put("reason", reason);
        builder.callback(new RequestCallback() {
            @Override
            public void onReceived(long requestId, BaseRequest request, ResponseEntity entity) {
                dismissLoadingDialog();
                // A null entity only closes the dialog. The screen stays open with no message.
                if (entity != null) {
                    if (entity.errorCode != 0) {
                        ToastUtil.longShow(entity.msg);
                    } else {
                        FinishClinicEntity finishClinicEntity = (FinishClinicEntity) entity;
                        // Only isSuccess equal to "1" counts as success. Any other value shows the
                        // server message and keeps the saved choice.
                        if ("1".equals(finishClinicEntity.content.isSuccess)) {
                            //清除本地保存的选择和输入内容
                            SharedPreferencesHelper.getInstace().removeKey("other_reason");
                            SharedPreferencesHelper.getInstace().removeKey("selected_index");

                            //刷新转诊待处理列表
                            EventBus.getDefault().post(new ReferralFinishEvent());
                            finish();
                        } else {
                            ToastUtil.longShow(finishClinicEntity.msg);
                        }
                    }
                }
            }
        });
        builder.request();
    }


    /**
     * Clears the previous check mark before setting the new one, so only one reason ever shows as
     * selected. Any index other than 1 to 3 leaves no mark but is still saved.
     */
    private void setSelected(int select) {
        if (null != iv_selected) {
            iv_selected.setSelected(false);
        }
        switch (select) {
            case 1:
                reason = "该病历不在本人的主要研究方向";
                iv_check1.setSelected(true);
                iv_selected = iv_check1;
                break;
            case 2:
                reason = "同类病历患者太多";
                iv_check2.setSelected(true);
                iv_selected = iv_check2;
                break;
            case 3:
                // For the free-text reason, submit is enabled only when trimmed text is present.
                // Whitespace alone does not count.
                if (TextUtils.isEmpty(et_other_reason.getText().toString().trim())) {
                    tv_commit.setEnabled(false);
                } else {
                    tv_commit.setEnabled(true);
                }
                rl_input.setVisibility(View.VISIBLE);
                iv_check3.setSelected(true);
                iv_selected = iv_check3;
                break;
        }

        // Hides the input box and enables submit for every choice except 3, including unknown
        // indexes.
        if (select != 3) {
            tv_commit.setEnabled(true);
            rl_input.setVisibility(View.GONE);
        }

        //缓存选取
        SharedPreferencesHelper.getInstace().putIntValue("selected_index", select);
    }

    private void showLoadingDialog(String hint) {
        LoadingDialog.getLoadingDialogInstance().interceptBackKey().show(getSupportFragmentManager(), hint);
    }

    public void dismissLoadingDialog() {
        LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a tap outside the focused EditText, the keyboard is hidden first. The event is then
        // passed on as usual, so the tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断当前获取焦点的View是否为EditText且点击位置在其区域之外
     */
    public boolean isShouldHideInput(View view, MotionEvent event) {
        boolean touch = false;
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The window coordinates from getLocationInWindow are compared with
            // event.getX()/getY(), which are relative to this activity's view. Edges count as
            // outside the box, so a tap exactly on the border also hides the keyboard.
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                // 点击的不是输入框区域
                touch = true;
            }
        }
        return touch;
    }
}
