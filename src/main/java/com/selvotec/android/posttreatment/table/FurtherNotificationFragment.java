/*
 * Screen for sending a patient a follow-up notice, either a re-check or a re-consultation; the
 * mode is read once in init from FurtherNotificationActivity.type. On start it requests the
 * follow-up start times already sent, which fill mSelectedData. Tapping the date bar opens
 * DateChooserActivity with those dates and the current picks, and the chosen DateEntity list comes
 * back through onActivityResult into mEntities. Tapping send builds a FurtherNotificationInfo from
 * the form, validates it and posts it through SendingNotificationApi; flag and the disabled send
 * button block a second submit until a failure resets them, and a successful send shows
 * SuccessDialog, which ends the activity.
 */
package com.selvotec.android.posttreatment.table;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.FlowDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FurtherNotificationFragment extends AbsBaseFragment implements View.OnClickListener,DatePickerDialog.OnDateSetListener,View.OnTouchListener
{
    /**
     * Value of content.isSuccess that counts as a successful send in
     * SendingNotificationApi.onSuccess.
     */
    public static final String SEND_STATE = "1";
    /**
     * After init, either FRAGMENT_FURTHER_CHECK or FRAGMENT_FURTHER_CONSULTATION; it picks the
     * labels, the required fields and the type code, 1 or 2, sent to the server.
     */
    private int mType;
    private Calendar mCalendar;
    public static final int FRAGMENT_FURTHER_CHECK = 0x100;
    public static final int FRAGMENT_FURTHER_CONSULTATION = 0x200;
    private FurtherNotificationActivity mActivity;

    private static final int REQUEST_SELECTED_DATE= 101;

    private String patientId;
    private String patientName;
    private String time;

    /**
     * Start times already sent to this patient, from SendedNotificationApi; passed to the date
     * chooser as an array.
     */
    private ArrayList<String> mSelectedData;
    /**
     * Dates picked in DateChooserActivity; replaced wholesale by each OK result and turned into
     * the request's dateTime list.
     */
    private ArrayList<DateEntity> mEntities;
    /**
     * Submit guard: set when a send starts and cleared only on a refused or failed response, so
     * repeated taps post at most one request at a time.
     */
    private boolean flag=false;

    @InjectView(R.id.tv_further_ask_time)
    TextView mTvFurtherAsk;

    /*选择时间*/
    @InjectView(R.id.tv_further_consultation_time)
    TextView mSelectedTextView;
    @InjectView(R.id.et_further_consultation_project)
    EditText mEtFurtherProject;
    @InjectView(R.id.et_message_for_patient)
    EditText mEtMessageForPatient;
    @InjectView(R.id.tv_send)
    TextView mTvSend;
    @InjectView(R.id.ll_project)
    LinearLayout mLlProject;
    @InjectView(R.id.select_date_bar)
    View mSelectedBar;

    /**
     * Creates both lists up front so choiseDate and getDetails have lists to work on before any
     * server reply or chooser result arrives.
     */
    public FurtherNotificationFragment(){
        flag=false;
        mEntities=new ArrayList<>();
        mSelectedData=new ArrayList<>();
    }

    /**
     * Opens the chooser for a result under REQUEST_SELECTED_DATE, handing it the already-sent
     * dates as an array and the current picks; the answer arrives in onActivityResult.
     */
    private void choiseDate(){
        // the chooser reads its extras under its own keys and needs today's date (yyyy-M-d)
        DateChooserActivity.startActivity(this, "建议时间", REQUEST_SELECTED_DATE, mSelectedData.toArray(new String[0]),
                mEntities, 1, 1, false, new SimpleDateFormat("yyyy-M-d").format(new Date()), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_SELECTED_DATE:
                // Only an OK result replaces mEntities; a cancel keeps the previous picks and
                // label.
                if(resultCode== Activity.RESULT_OK){
                    mEntities= data.getParcelableArrayListExtra("dates");
                    updateSelectedTextView(mEntities);
                }
                break;
        }
    }

    /**
     * Shows how many dates are set: three entries give "已设定3个" in orange, while null or empty
     * restores the "可多选" hint in grey.
     */
    private void updateSelectedTextView(ArrayList<DateEntity> list) {
        if(list!=null&&!list.isEmpty()){
            mSelectedTextView.setText("已设定"+list.size()+"个");
            mSelectedTextView.setTextColor(0xFFFF7700);
        }else{
            mSelectedTextView.setText("可多选");
            mSelectedTextView.setTextColor(0xFF999999);
        }
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        if(mCalendar!=null){
            mCalendar.set(year,monthOfYear,dayOfMonth);
            // A date whose time is at least one second before now is rejected with a toast and the
            // label is cleared; otherwise it is shown as yy-MM-dd and kept in time as yyyy-MM-dd.
            if((System.currentTimeMillis() - mCalendar.getTimeInMillis()) / 1000 >0){
                ToastUtil.longShow(R.string.date_error);
                mSelectedTextView.setText("");
            }else{
                mSelectedTextView.setText(new SimpleDateFormat("yy-MM-dd").format(new Date(mCalendar.getTimeInMillis())));
                time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(mCalendar.getTimeInMillis()));
            }
        }
    }

    /**
     * Snapshots the form: trimmed message and project, the picked dates as strings, the patient id
     * copied in init, and type 2 for consultation or 1 otherwise.
     */
    private FurtherNotificationInfo getDetails(){
        FurtherNotificationInfo furtherNotifiticationInfo=new FurtherNotificationInfo();
        furtherNotifiticationInfo.message=mEtMessageForPatient.getText().toString().trim();
        furtherNotifiticationInfo.furtherTime=toFurtherTimeStringArray(mEntities);
        furtherNotifiticationInfo.furtherProject=mEtFurtherProject.getText().toString().trim();
        furtherNotifiticationInfo.patientId=patientId;
        furtherNotifiticationInfo.furtherProject=mEtFurtherProject.getText().toString().trim();
        if(mType==FRAGMENT_FURTHER_CONSULTATION){
            furtherNotifiticationInfo.type = 2;
        }else{
            furtherNotifiticationInfo.type = 1;
        }
        return furtherNotifiticationInfo;
    }

    /**
     * Keeps the picked order, one string per entity from toDateFormat; an empty list gives an
     * empty array, which isFurtherTimeEmpty rejects.
     */
    private String[] toFurtherTimeStringArray(ArrayList<DateEntity> entities){
        String[] strings=new String[entities.size()];
        for(int i=0,len=entities.size();i<len;i++){
            strings[i]=entities.get(i).toDateFormat();
        }
        return strings;
    }

    /**
     * Hides the keyboard, then sends only when online and no send is in flight; the button is
     * disabled and a loading dialog shown before the request is queued, and the response callbacks
     * undo both.
     */
    private void send(FurtherNotificationInfo info){
        KeyBoardManager.hide(getActivity());
        if (NetWorkUtil.isNetworkConnected()){
            if (!flag) {
                flag = true;
                if(mTvSend!=null) {
                    mTvSend.setEnabled(false);
                }
                LoadingDialog.getLoadingDialogInstance()
                        .show(getFragmentManager(), "正在生成任务", false);
                HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendingNotificationApi(this, info));
            }
        }else {
            ToastUtil.longShow(R.string.no_network);
        }
    }

    /**
     * Picks the title and content strings by mode; the tv_realized button and the back key both
     * report the mode's FlowDetailActivity code as the activity result and finish, while any other
     * button only dismisses.
     */
    public void showDialog(){
        String title = null,content = null;
        if(mType == FRAGMENT_FURTHER_CHECK) {
            title = getString(R.string.dialog_further_check);
            content = getString(R.string.content_further_check);
        }else if(mType == FRAGMENT_FURTHER_CONSULTATION){
            title = getString(R.string.dialog_further_consultation);
            content = getString(R.string.content_further_consultation);
        }
        final SuccessDialog dialog = new SuccessDialog(title,content);
        dialog.setOnclick(new IDialog() {
            @Override
            public void onClickButton(View v) {
                if(dialog != null){
                    dialog.dismiss();
                }
                if(v.getId() == R.id.tv_realized){
                    switch (mType){
                        case FRAGMENT_FURTHER_CHECK:
                            mActivity.setResult(FlowDetailActivity.REQUEST_CODE_FURTHER_CHECK);
                            break;
                        case FRAGMENT_FURTHER_CONSULTATION:
                            mActivity.setResult(FlowDetailActivity.REQUEST_CODE_FURTHER_CONSULTATION);
                            break;
                    }
                    mActivity.finish();
                }
            }

            @Override
            public boolean onKeyBack() {
                switch (mType){
                    case FRAGMENT_FURTHER_CHECK:
                        mActivity.setResult(FlowDetailActivity.REQUEST_CODE_FURTHER_CHECK);
                        break;
                    case FRAGMENT_FURTHER_CONSULTATION:
                        mActivity.setResult(FlowDetailActivity.REQUEST_CODE_FURTHER_CONSULTATION);
                        break;
                }
                mActivity.finish();
                return true;
            }
        }).showD();
    }
    @Override
    protected int getContentLayout() {
            return R.layout.ptt_fragment_further_notification;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
        // Injection must run before any view field is touched below.
        ButterKnife.inject(this, contentView);
        // The host must be a FurtherNotificationActivity; its patientId is copied here, before
        // SendedNotificationApi is built, because that request's constructor reads patientId.
        mActivity = (FurtherNotificationActivity) getActivity();
        // Any type other than consultation, including an unset one, falls back to the check mode.
        mType = FurtherNotificationActivity.type == FRAGMENT_FURTHER_CONSULTATION ? FRAGMENT_FURTHER_CONSULTATION : FRAGMENT_FURTHER_CHECK;
        patientId = mActivity.patientId;
        patientName = mActivity.patientName;
        // Consultation hides the project row, since only check mode requires a project; both modes
        // prefill a default message.
        if (mType == FRAGMENT_FURTHER_CONSULTATION){
            mLlProject.setVisibility(View.GONE);
            mTvFurtherAsk.setText(getString(R.string.date_further_consultation));
            mTvSend.setText(getString(R.string.bt_further_consultation));
            mEtMessageForPatient.setText(getString(R.string.message_further_consultation));
        }else {
            mEtFurtherProject.setVisibility(View.VISIBLE);
            mTvFurtherAsk.setText(getString(R.string.date_further_check));
            mTvSend.setText(getString(R.string.bt_further_check));
            mEtMessageForPatient.setText(getString(R.string.message_further_check));
        }
        // Places the cursor after the prefilled message.
        mEtMessageForPatient.setSelection(mEtMessageForPatient.getText().length());
        initListener();
        // Queued last, so patientId and mType are already set when its constructor builds the
        // parameters.
        HelperFactory.getInstance().getAPIHelper().putNewAPI(new SendedNotificationApi(this));
    }


    public void initListener() {
        mTvSend.setOnClickListener(this);
        mSelectedBar.setOnClickListener(this);
        mEtMessageForPatient.setOnTouchListener(this);
    }

    @Override
    public void setFragmentType(int type) {

    }

    @Override
    public void onClick(View v) {
        // Passes the view to MobileDispatcher.monitorListener with this class path and method
        // signature before the click is handled.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/table/FurtherNotificationFragment",
                "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()){
            case R.id.tv_send:
                FurtherNotificationInfo info = getDetails();
                // Every send needs a patient id, at least one picked date and a non-empty message;
                // check mode also needs a project, so a consultation with an empty project still
                // sends while a check shows the incomplete-form toast.
                if (StringUtils.isNotEmpty(info.patientId)&&!info.isFurtherTimeEmpty()&& StringUtils.isNotEmpty(info.message)){
                    if(mType==FRAGMENT_FURTHER_CONSULTATION){
                        send(info);
                    }else {
                        if (StringUtils.isNotEmpty(info.furtherProject)) {
                            send(info);
                        }else {
                            ToastUtil.longShow(R.string.toast_imperfect);
                        }
                    }
                }else {
                    ToastUtil.longShow(R.string.toast_imperfect);
                }
                break;
            case R.id.select_date_bar:
                KeyBoardManager.hide(getActivity());
                choiseDate();
                break;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        list.add(motionEvent);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/table/FurtherNotificationFragment",
                "onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
        // While a finger is on the message box, the parent is asked not to intercept the gesture,
        // so the box keeps the touch sequence; ACTION_UP releases that request, and returning
        // false lets the EditText handle the event as usual.
        if (view.getId() == R.id.et_message_for_patient) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Posts the follow-up to followup_createFollowupAndJoinPatient with the dates joined by commas
     * and the type as a string; the callbacks work directly on the fragment's fields.
     */
    private class SendingNotificationApi extends AbsAPIRequestNew<FurtherNotificationFragment,SendingNotificationInfo> {
        public SendingNotificationApi(FurtherNotificationFragment reference,FurtherNotificationInfo info){
            super(reference);
            putParams("patientId",info.patientId);
            putParams("content",info.message);
            putParams("dateTime",info.toFurtherTime());
            putParams("item",info.furtherProject);
            putParams("type",info.type+"");
        }
        @Override
        public Class<SendingNotificationInfo> getClazz() {
            return SendingNotificationInfo.class;
        }

        @Override
        public String getApi() {
            return "followup_createFollowupAndJoinPatient";
        }

        @Override
        public void onSuccess(FurtherNotificationFragment furtherNotificationFragment, SendingNotificationInfo SendingNotificationInfo) {
            // The loading dialog is dismissed on every outcome; only isSuccess equal to SEND_STATE
            // leads to the success dialog, which leaves flag set and the button disabled since the
            // dialog then finishes the activity.
            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            if (SEND_STATE.equals(SendingNotificationInfo.content.isSuccess)){
                showDialog();
            }else {
                ToastUtil.longShow(R.string.send_error);
                // A server-side refusal re-arms the guard and the button so the user can retry.
                flag=false;
                if(mTvSend!=null) {
                    mTvSend.setEnabled(true);
                }
            }

        }

        @Override
        public void onError(FurtherNotificationFragment furtherNotificationFragment, int errorCode, String msg) {
            LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
            ToastUtil.longShow(msg);
            // Shows the returned message and re-arms the send in the same way as a refusal.
            flag=false;
            if(mTvSend!=null) {
                mTvSend.setEnabled(true);
            }
        }
    }

    /**
     * Asks followup_getSendedFollowupStartTime for start times already sent to this patient, in
     * the current user's space and for the current mode.
     */
    private class SendedNotificationApi extends AbsAPIRequestNew<FurtherNotificationFragment,SendedNofititionEntity> {
        public SendedNotificationApi(FurtherNotificationFragment reference) {
            super(reference);
            putParams("patientId",patientId);
            putParams("spaceId",String.valueOf(User.getInstance().getSpaceId()));
            if(mType==FRAGMENT_FURTHER_CONSULTATION){
                putParams("type",String.valueOf(2));
            }else{
                putParams("type",String.valueOf(1));
            }
        }

        @Override
        public Class<SendedNofititionEntity> getClazz() {
            return SendedNofititionEntity.class;
        }

        @Override
        public String getApi() {
            return "followup_getSendedFollowupStartTime";
        }

        @Override
        public void onSuccess(FurtherNotificationFragment furtherNotificationFragment, SendedNofititionEntity SendedNofititionEntity) {
            // A null list is replaced by an empty one so choiseDate can still call toArray on it.
            mSelectedData= (ArrayList<String>) SendedNofititionEntity.content.getStartTimeArr();
            if(mSelectedData==null) {
                mSelectedData = new ArrayList<>();
            }
        }

        @Override
        public void onError(FurtherNotificationFragment furtherNotificationFragment, int errorCode, String msg) {
            // Failure is only logged; mSelectedData keeps its earlier value, which is the
            // constructor's empty list on first load.
            UtilLog.i("errorCode = " + errorCode + ", msg = " + msg);
        }
    }


}
