/*
 * Lets a doctor pick a referral reason for a patient and submit the referral to a chosen doctor.
 * startActivity packs the target doctor and two ids into the intent. onViewCreated binds the
 * views, fills in the doctor header, and restores a draft reason and choice from
 * ReferralModeActivity's static fields; the back handlers write those fields again on leaving.
 * Clicks on the four reason rows go through setSelected, which sets reason and the commit button's
 * state. commit then sends a single request and, on success, broadcasts a close action and
 * finishes; touches outside a focused EditText hide the soft keyboard.
 */
package com.selvotec.android.internethospital.checklist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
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
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.entity.OtherDoctorAdviceSubmitEntity;
import com.selvotec.android.internethospital.checklist.entity.ReferralDoctorListEntity;

public class ReferralPatientReasonActivity extends BaseActivity
{

    /**
     * Text sent as the reason. setSelected sets it for choices 1 to 3; commit reads it from the
     * input box only when choice 4 is active.
     */
    private String reason;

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

    @InjectView(R.id.iv_check4)
    ImageView iv_check4;

    @InjectView(R.id.tv_commit)
    TextView tv_commit;

    @InjectView(R.id.tv_doctor_name)
    TextView tv_doctor_name;

    @InjectView(R.id.tv_hospital)
    TextView tv_hospital;

    @InjectView(R.id.iv_doctor_face)
    ImageView ivDoctorImg;

    /**
     * Check image currently marked, so setSelected can clear it before marking a new one; null
     * until the first choice is made.
     */
    ImageView iv_selected;

    /**
     * Read from the intent in onViewCreated; the header text and the accepting space id both come
     * from it.
     */
    ReferralDoctorListEntity.DoctorEntity doctorEntity;

    private Dialog dialog;

    /**
     * Current reason choice, 1 to 4, where -1 means none has been made and 4 is the free-text
     * option.
     */
    private int select = -1;
    /**
     * Set before a request is sent and cleared in its callback, so tapping commit again while a
     * request is pending does nothing.
     */
    private boolean isReferraling = false;

    /**
     * The doctor entity travels as a Serializable extra and comes back through
     * getSerializableExtra. patientId and doctorTeamHotId are not stored; commit reads them from
     * the intent again.
     */
    public static void startActivity(Activity context, ReferralDoctorListEntity.DoctorEntity doctorEntity, String patientId, String doctorTeamHotId)
    {
        Intent intent = new Intent(context, ReferralPatientReasonActivity.class);
        intent.putExtra("doctorEntity", doctorEntity);
        intent.putExtra("patientId", patientId);
        intent.putExtra("doctorTeamHotId", doctorTeamHotId);
        context.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar)
    {
        titlebar.setTitle("转诊原因");
        titlebar.setTitleBarBackground(R.drawable.shape_title_backgroud);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_referral_patient_reason;
    }

    @Override
    protected void onViewCreated(View v)
    {
        ButterKnife.inject(this);
        doctorEntity = (ReferralDoctorListEntity.DoctorEntity) getIntent().getSerializableExtra("doctorEntity");
        tv_doctor_name.setText(doctorEntity.doctorName + " " + doctorEntity.grade + " " + doctorEntity.educateGrade);
        tv_hospital.setText(doctorEntity.hospitalName + " " + doctorEntity.hospitalFacultyName);
        HelperFactory.getInstance().getImaghelper().load(doctorEntity.headImageUrl, ivDoctorImg, R.drawable.icon_default_doctor_head);
        // Commit starts disabled; only setSelected or the text watcher enable it.
        tv_commit.setEnabled(false);
        // Restores the draft saved when leaving by back. The text is set before setListen adds the
        // watcher, so restoring it does not run the watcher.
        if (!(ReferralModeActivity.otherReasonDraft == null) && !TextUtils.isEmpty(ReferralModeActivity.otherReasonDraft))
        {
            et_other_reason.setText(ReferralModeActivity.otherReasonDraft);
        }
        // Replaying the saved choice through setSelected restores the reason, the check image, the
        // input box's visibility and the commit state. For choice 4, the restored text decides
        // whether commit is enabled.
        if (!(ReferralModeActivity.otherReasonSelect == -1))
        {
            select = ReferralModeActivity.otherReasonSelect;
            setSelected(select);
        }


        // Created once here and reused by every commit.
        dialog = DialogUtils.getProgressDialog(this, "转诊中...");
        setListen();
    }

    private void setListen()
    {
        et_other_reason.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Acts only while the free-text option is chosen: empty text disables commit, and
                // longer text enables it and is capped at 200 characters.
                if (select == 4)
                {
                    if (TextUtils.isEmpty(charSequence))
                    {
                        tv_commit.setEnabled(false);
                    }
                    else
                    {
                        tv_commit.setEnabled(true);
                        // Example: pasting until the box holds 210 characters keeps the first 200,
                        // moves the cursor to the end and shows a toast. The setText call runs
                        // this watcher again with 200 characters, which passes the check and
                        // stops.
                        if (charSequence.length() > 200)
                        {
                            et_other_reason.setText(charSequence.subSequence(0, 200));
                            et_other_reason.invalidate();
                            et_other_reason.setSelection(et_other_reason.getText().length());
                            ToastUtil.longShow("其他原因不超过200字");
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Runs after every change, whatever the choice, and judges by trimmed text, so
                // input of only spaces leaves commit disabled.
                if (TextUtils.isEmpty(et_other_reason.getText().toString().trim()))
                {
                    tv_commit.setEnabled(false);
                }
                else
                {
                    tv_commit.setEnabled(true);
                }
            }
        });

    }

    @OnClick({R.id.ll_reason1, R.id.ll_reason2, R.id.ll_reason3, R.id.ll_reason4, R.id.tv_commit, R.id.iv_voice_input})
    public void onClick(View view)
    {
        switch (view.getId())
        {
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
            case R.id.ll_reason4:
                select = 4;
                setSelected(select);
                break;
            case R.id.iv_voice_input:
                // Passes et_other_reason to the voice helper as its target box.
                FlyTekUtil.showDialog(ReferralPatientReasonActivity.this, et_other_reason);
                break;
            case R.id.tv_commit:
                // Without a network connection, shows a toast and leaves isReferraling unchanged,
                // so a later tap can still submit.
                if (NetWorkUtil.isNetworkConnected())
                {
                    if (!isReferraling)
                    {
                        isReferraling = true;
                        commit();
                    }
                }
                else
                {
                    ToastUtil.longShow(R.string.no_internet);
                }
                break;
        }
    }

    private void commit()
    {
        // Shows the progress dialog only if it is not already showing; onReceived dismisses it.
        if (!(null == dialog) && !dialog.isShowing())
        {
            dialog.show();
        }

        // For choice 4, the reason is re-read at submit time so the latest trimmed text is sent.
        // For 1 to 3, the fixed text set by setSelected is sent.
        if (select == 4)
        {
            reason = et_other_reason.getText().toString().trim();
        }
        BaseRequest.Builder builder = new BaseRequest.Builder();
        builder.api("doctorclinic_submitPeerRank");
        builder.clazz(OtherDoctorAdviceSubmitEntity.class);
        builder.put("referralSpaceId", "" + User.getInstance().getSpaceId());
        builder.put("referralDoctorTeamHotId", getIntent().getStringExtra("doctorTeamHotId"));
        builder.put("acceptSpaceId", doctorEntity.spaceId);
        builder.put("patientId", getIntent().getStringExtra("patientId"));
        builder.put("reason", reason);
        builder.callback(new RequestCallback()
        {
            @Override
            public void onReceived(long requestId, BaseRequest ref, ResponseEntity resp)
            {
                // The flag is cleared and the dialog dismissed before resp is checked, so a null
                // response or a server error still allows another attempt.
                isReferraling = false;
                if (null != dialog && dialog.isShowing())
                {
                    dialog.dismiss();
                }
                if (resp == null)
                {
                    return;
                }
                // A non-zero errorCode shows the server's message and keeps the screen open. The
                // only path that broadcasts and finishes is errorCode 0 with content.isSuccess
                // equal to "1".
                if (0 != resp.errorCode)
                {
                    ToastUtil.longShow(resp.msg);
                }
                else
                {

                    OtherDoctorAdviceSubmitEntity bean = (OtherDoctorAdviceSubmitEntity) resp;
                    if ((bean.content != null) && ("1".equals(bean.content.isSuccess)))
                    {
                        Intent intent = new Intent("com.selvotec.broadbroadcast.doctorreferralclose");
                        // Sent through LocalBroadcastManager, so only receivers registered with it
                        // in this app get the close action.
                        LocalBroadcastManager.getInstance(ReferralPatientReasonActivity.this).sendBroadcast(intent);
                        finish();
                    }
                }
            }
        });
        builder.request();
    }

    /**
     * The previous check is cleared before the new one is marked, so at most one check image is
     * selected. Choice 4 shows the input box and lets its trimmed text decide commit. Choices 1 to
     * 3 set a fixed reason, enable commit and hide the box. The parameter shadows the field of the
     * same name.
     */
    private void setSelected(int select)
    {
        if (!(iv_selected == null))
        {
            iv_selected.setSelected(false);
        }

        if (select == 4)
        {
            if (TextUtils.isEmpty(et_other_reason.getText().toString().trim()))
            {
                tv_commit.setEnabled(false);
            }
            else
            {
                tv_commit.setEnabled(true);
            }
            rl_input.setVisibility(View.VISIBLE);
            iv_check4.setSelected(true);
            iv_selected = iv_check4;
        }
        else
        {
            switch (select)
            {
                case 1:
                    reason = "患者病情不在我的专业方向";
                    iv_check1.setSelected(true);
                    iv_selected = iv_check1;
                    break;
                case 2:
                    reason = "转给当地医生诊治";
                    iv_check2.setSelected(true);
                    iv_selected = iv_check2;
                    break;
                case 3:
                    reason = "患者病情需要其他专业方向医生介入";
                    iv_check3.setSelected(true);
                    iv_selected = iv_check3;
                    break;
            }
            tv_commit.setEnabled(true);
            rl_input.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed()
    {
        // Saves the trimmed text and the choice in ReferralModeActivity's static fields so
        // reopening this screen restores them.
        ReferralModeActivity.otherReasonDraft = et_other_reason.getText().toString().trim();
        ReferralModeActivity.otherReasonSelect = select;
        super.onBackPressed();
    }

    @Override
    protected void onBackKeyPressed()
    {
        // Same save as onBackPressed, for the base class's back-key hook, so either way of leaving
        // keeps the draft.
        ReferralModeActivity.otherReasonDraft = et_other_reason.getText().toString().trim();
        ReferralModeActivity.otherReasonSelect = select;
        super.onBackKeyPressed();
    }

    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideKeyboard(IBinder token)
    {
        InputMethodManager im = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        if (im != null)
        {
            im.hideSoftInputFromWindow(token, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean handled = false;
        // On ACTION_DOWN, hides the keyboard when the touch falls outside the focused EditText,
        // then dispatches normally. Other actions go to the window first and fall back to
        // onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev))
            {
                hideKeyboard(v.getWindowToken());
            }
            handled = super.dispatchTouchEvent(ev);
        }
        else
        {
            handled = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return handled;
    }

    public boolean isShouldHideInput(View v, MotionEvent event)
    {
        if ((v != null) && (v instanceof EditText))
        {
            // The focused view's rectangle comes from its window location plus its size. Example:
            // a box at (40,300) sized 600x120 gives left 40, top 300, right 640 and bottom 420. A
            // touch at (100,350) keeps the keyboard, while one at (100,500) hides it. Touches
            // exactly on an edge count as outside because the comparisons are strict.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)
            {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }
            else
            {
                return true;
            }
        }
        // Hiding is never triggered when no view has focus or the focused view is not an EditText.
        return false;
    }

}
