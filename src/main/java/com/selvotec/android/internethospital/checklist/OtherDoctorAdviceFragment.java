/*
 * Collects free-text medical advice for a patient and submits it. initView fills the header from
 * the launching intent's patientInfo and the signed-in doctor, caps the input at 100 characters,
 * and lets the text box scroll itself once it passes three lines. The submit button checks the
 * text, shows a waiting dialog and queues one of two requests, chosen by the intent's "from"
 * extra. updateUI, onSuccess and failForWenzhenFinish each close that dialog and may finish the
 * activity. The voice button asks for microphone permission and opens a dictation dialog that
 * writes into the same box.
 */
package com.selvotec.android.internethospital.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.internethospital.checklist.entity.CheckListPatientInfo;
import com.selvotec.android.internethospital.checklist.entity.OtherDoctorAdviceSubmitEntity;
import com.selvotec.android.internethospital.checklist.request.OtherDoctorAdviceSubmitRequest;
import com.selvotec.android.internethospital.checklist.request.OtherDoctorAdviceSubmitRequestForTeamFlow;
import com.selvotec.android.posttreatment.doctorbrand.base.util.Utils;
import com.selvotec.android.posttreatment.flow.event.FlowFreshEvent;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherDoctorAdviceFragment extends AbsPreBaseFragment {

  @InjectView(R.id.tv_check_detail_title)
  TextView tvCheckDetailTitle;
  @InjectView(R.id.tv_inspection_name)
  TextView tvInspectionName;
  @InjectView(R.id.tv_patient_name)
  TextView tvPatientName;
  @InjectView(R.id.tv_patient_address)
  TextView tvPatientAddress;
  @InjectView(R.id.et_doctor_advice)
  EditText etDoctorAdvice;
  /**
   * Created in initView; loadData shows it and the result callbacks dismiss it, so it must exist
   * before any submit.
   */
  WaitingDialog waitingDialog;
  @InjectView(R.id.tv_apply_doctor_name)
  TextView tvApplyDoctorName;
  @InjectView(R.id.tv_apply_time)
  TextView tvApplyTime;
  @Override
  public void setFragmentType(int fragmentType) {

  }

  @Override
  protected void init(Bundle savedInstanceState, View contentView) {
    ButterKnife.inject(this, contentView);
    setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
    initView();
  }

  public void loadData() {
    // An empty or blank entry stops here with a toast, and nothing is sent.
    if (checkData()){
      String mDoctorAdvice = etDoctorAdvice.getText().toString().trim();
      Intent intent = getActivity().getIntent();
      if (intent != null) {
        waitingDialog.showDialog();
        String from = intent.getStringExtra("from");
        CheckListPatientInfo patientInfo = intent.getParcelableExtra("patientInfo");
        // TEAM_FLOW selects the team request keyed by teamHotId. Any other value, including a
        // missing extra, sends the clinic request with the user's space id and clinicId.
        if (OtherDoctorAdviceActivity.TEAM_FLOW.equals(from)) {
          OtherDoctorAdviceSubmitRequestForTeamFlow request = new OtherDoctorAdviceSubmitRequestForTeamFlow(this, intent.getStringExtra("teamHotId"), patientInfo.patientId, mDoctorAdvice);
          HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        } else {
          OtherDoctorAdviceSubmitRequest request = new OtherDoctorAdviceSubmitRequest(this, User.getInstance().getSpaceId() + "", patientInfo.patientId, intent.getStringExtra("clinicId"), mDoctorAdvice);
          HelperFactory.getInstance().getAPIHelper().putNewAPI(request);
        }
      }
    }
  }

  public boolean checkData(){
    // The text is trimmed first, so whitespace-only input counts as empty.
    String mDoctorAdvice = etDoctorAdvice.getText().toString().trim();
    if (TextUtils.isEmpty(mDoctorAdvice)){
      ToastUtil.longShow("请先填写完整后再提交");
      return false;
    }
    return true;
  }
  private void initView() {
    waitingDialog = WaitingDialog.getDialog(getActivity()).setCotnentText("正在提交");
    tvCheckDetailTitle.setText("智慧互联网医院医嘱");
    tvInspectionName.setVisibility(View.GONE);
    Intent intent = getActivity().getIntent();
    if (intent != null) {
      CheckListPatientInfo patientInfo = intent.getParcelableExtra("patientInfo");
      tvInspectionName.setText(intent.getStringExtra("oneLevelCheckItem"));
      // patientInfo is read without a null check, so both launch paths must supply it.
      tvPatientName.setText(getString(R.string.create_sheet_patient_name_format, patientInfo.patientName, patientInfo.patientSex, patientInfo.patientAge));
      tvPatientAddress.setText(getString(R.string.create_sheet_patient_address_format, patientInfo.patientProvince));
    }
    tvApplyDoctorName.setText("医师：" + User.getInstance().getDoctorName());
    // Formats today's date as a four-digit year, month and day separated by dots.
    tvApplyTime.setText("日期：" + new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
    tvInspectionName.setVisibility(View.GONE);
    etDoctorAdvice.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s != null) {
          // Example: pasting text that reaches 105 characters keeps the first 100 and moves the
          // cursor to the end. The setText call fires this listener again, but at 100 characters
          // it does nothing, so it does not loop.
          if (s.toString().length() > 100) {
            etDoctorAdvice.setText(s.toString().substring(0, 100));
            etDoctorAdvice.setSelection(etDoctorAdvice.getText().toString().length());
          }
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
    etDoctorAdvice.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        list.add(event);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/internethospital/checklist/OtherDoctorAdviceFragment$2", "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        // While the text runs past three lines, the parent is asked not to intercept touches, so
        // drags scroll the box rather than the page. Returning false keeps the EditText's own
        // touch handling.
        etDoctorAdvice.getParent().requestDisallowInterceptTouchEvent(etDoctorAdvice.getLineCount() > 3);
        return false;
      }
    });
  }

  @Override
  protected int getContentLayout() {
    
    return R.layout.other_doctor_advice_fragment_layout;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  public void updateUI(OtherDoctorAdviceSubmitEntity otherDoctorAdviceSubmitEntity) {
    waitingDialog.dismissDialog();
    // Only a non-null entity whose content.isSuccess is "1" counts as success; a
    // FlowFreshEvent("0") is then posted before the activity closes. Otherwise the screen stays
    // open with the text intact.
    if (otherDoctorAdviceSubmitEntity!=null&&"1".equals(otherDoctorAdviceSubmitEntity.content.isSuccess)){
      EventBus.getDefault().post(new FlowFreshEvent("0"));
      getActivity().finish();
    }
  }

  /**
   * Uses the same success test as updateUI, but closes without posting the refresh event.
   */
  public void onSuccess(OtherDoctorAdviceSubmitEntity otherDoctorAdviceSubmitEntity) {
    waitingDialog.dismissDialog();
    if (otherDoctorAdviceSubmitEntity!=null&&"1".equals(otherDoctorAdviceSubmitEntity.content.isSuccess)){
      getActivity().finish();
    }
  }

  /**
   * Closes the screen whatever the outcome, after dismissing the waiting dialog.
   */
  public void failForWenzhenFinish() {
    waitingDialog.dismissDialog();
    getActivity().finish();
  }

  private void showIFlyTekDialog(EditText paramEdittext) {
    // Returns without asking for permission when Utils.isFastClick reports a rapid repeat tap.
    if (Utils.isFastClick()) return;
    PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
      @Override
      public void onGranted() {
        // The dialog gets the target EditText and is kept in iFlyTekDialog; nothing happens when
        // permission is denied.
        iFlyTekDialog = new IFlyTekDialog(getActivity(), paramEdittext);
        iFlyTekDialog.beginListen();
      }

      @Override
      public void onDenied() {

      }
    });
  }

  public IFlyTekDialog iFlyTekDialog;
  @OnClick({R.id.bt_next, R.id.bt_doctor_advice})
  public void onClick(View v){
    switch (v.getId()){
      case R.id.bt_next:
        // Logs a click event under a fixed key, then submits through loadData.
        UmengUtil.umengClick(getActivity(),"workstation_Otherdoctorsadvice_Submit");
        loadData();
        break;
      case R.id.bt_doctor_advice:
        showIFlyTekDialog(etDoctorAdvice);
        break;
      default:
        break;
    }
  }

  @Override
  protected void onRefresh() {
    // A refresh also goes through loadData, so it re-validates and resubmits the current text.
    loadData();
    super.onRefresh();
  }
}
