/*
 * Screen where the doctor writes a mass notification and sends it either to groups or to patients.
 * The caller passes the recipient ID list, a send type and optional prefilled text in the intent,
 * and init reads them once into fields. The action-bar right button runs sendMessage, which shows
 * a waiting dialog and queues a SendAPI request. Its callbacks route back to dealSuccess or
 * dealError; both dismiss the dialog, and on success the activity returns RESULT_OK and closes. A
 * press outside the focused text field also hides the soft keyboard.
 */
package com.selvotec.android.prehospital.massopz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.massopz.entity.SendMessageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知医生端Android客户端——患者主页群发
 * 通知提醒页面
 */
public class MassNoticeActivity extends AbsPreBaseActivity {

    /**
     * Recipient IDs from the intent: group IDs when sendType is 0, patient IDs when it is 1.
     */
    private List<String> mlist;
    private EditText mContent;
    /**
     * 0 means groups and 1 means patients; it is -1 when the caller passed no value, and SendAPI
     * reports failure for that.
     */
    private int sendType;
    private WaitingDialog waitingDialog;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_mass_nitice;
    }

    @Override
    protected void init() {

        mContent = (EditText) findViewById(R.id.tv_message_content);

        String content = getIntent().getStringExtra("content");
        // The prefilled text is optional; a missing extra leaves the field empty.
        mContent.setText(content == null ? "" :content );

        mlist = getIntent().getStringArrayListExtra("list");
        sendType = getIntent().getIntExtra("sendType", -1);

        // Built once and reused for every send: sendMessage shows it, and both result paths
        // dismiss it.
        waitingDialog = WaitingDialog.getDialog(this).setCotnentText(getResources().getString(R.string.mass_notice_sending));
    }


    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "通知提醒";
    }

    @Override
    protected Object getActionBarRightValue() {
        return "发送";
    }

    @Override
    protected void onActionBarRight(View view) {
        // 发送
        sendMessage();
    }


    private void sendMessage() {

    // Trimming makes text of only spaces count as empty, which blocks the send.
    String content = mContent.getText().toString().trim();
        if(content ==null || content.isEmpty()){
            ToastUtil.longShow(R.string.mass_content_cannot_empty);
            return;
        }
       waitingDialog.showDialog();
        // The new Fragment only fills the reference slot; results reach this screen through the
        // activity passed next.
        SendAPI api = new SendAPI(new Fragment(), this,sendType,mlist,content);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);

    }

    /**
     * Opens the screen for a result with no prefilled text; dealSuccess sets RESULT_OK before it
     * finishes.
     */
    public static void startActivityForResult(Activity fromActivity, ArrayList<String> list,int sendType, int requestCode) {
        Intent intent = new Intent(fromActivity, MassNoticeActivity.class);
        intent.putExtra("sendType",sendType);
        intent.putStringArrayListExtra("list", list);
        fromActivity.startActivityForResult(intent, requestCode);
    }

    /**
     * Plain start with prefilled content, so no result goes back to the caller.
     */
    public static void start(Context fromContext, ArrayList<String> list, int sendType,String content) {
        Intent intent = new Intent(fromContext, MassNoticeActivity.class);
        intent.putExtra("sendType",sendType);
        intent.putStringArrayListExtra("list", list);
        intent.putExtra("content",content);
        fromContext.startActivity(intent);
    }


    /**
     * The constructor picks the endpoint and its parameters from the type; both callbacks hand the
     * outcome to the activity.
     */
    public static class SendAPI extends AbsAPIRequestNew<Fragment, SendMessageEntity>{

        private int mType;
        MassNoticeActivity clas;
        String api;


        public SendAPI(Fragment reference,MassNoticeActivity clas, int type,List<String> ids, String content) {
            super(reference);
            mType = type;
            this.clas= clas;
            if (type == 0) { //分组
                api = "patientclub_sendMessage4Groups";

                // Group IDs go out as one JSON array string, e.g. ids 1 and 2 become ["1","2"].
                Gson gson = new Gson();
                String groupIds = gson.toJson(ids);
                putParams("groupIds", groupIds);
                putParams("content", content);

            } else if (type == 1) { //患者
                api = "doctorpatientsignin_sendMessage4PatientsAndNoGroup";

                // Builds id:2 pairs, each followed by a comma, e.g. ids a and b give a:2,b:2, and
                // trimming the last character leaves a:2,b:2. The list must hold at least one ID,
                // because the trim assumes a trailing comma.
                StringBuilder sb = new StringBuilder();
                for (String id : ids) {
                    sb.append(id).append(":").append("2").append(",");
                }
                //得到签约ID和签约类型2
                String patiedsignId = sb.substring(0, sb.length() - 1);
                putParams("patientIdAndTypeStr", patiedsignId);
                putParams("content", content);
            }else {
                // Runs while the request is still being built, after sendMessage has shown the
                // waiting dialog, so dealError closes that dialog and shows the failure text.
                clas.dealError(1,"发送失败");

            }
        }

        @Override
        public boolean isNeedReference() {
            return false;
        }

        @Override
        public Class<SendMessageEntity> getClazz() {
            return SendMessageEntity.class;
        }

        @Override
        public String getApi() {
            return api;
        }

        @Override
        public void onSuccess(Fragment reference, SendMessageEntity data) {


            // Passes the send type on so that dealSuccess can choose the toast text.
            clas.dealSuccess(mType,data);


        }

        @Override
        public void onError(Fragment reference, int errorCode, String errorString) {

            clas.dealError(errorCode,errorString);

        }
    }

    /**
     * Keeps the screen open after showing the error, so the text stays in place for another try.
     */
    private void dealError(int errorCode, String errorString){
        waitingDialog.dismissDialog();
        ToastUtil.longShow(errorString);

    }

    public void dealSuccess(int type , SendMessageEntity data) {

        waitingDialog.dismissDialog();
        // A group send shows the server's message; any other type shows a fixed success string.
        if(type ==0){
            ToastUtil.longShow(data.msg);

        }else{
            ToastUtil.longShow(R.string.mass_send_notice_sucesse);

        }

        // Setting the result before finish lets a caller such as MassOpzSelectPatientsActivity see
        // RESULT_OK and close as well.
        setResult(RESULT_OK);
        finish();
        // Build.VERSION.SDK is the API level as a string, e.g. "19" parses to 19, which passes the
        // check, so the slide-out exit animation runs.
        if(Integer.valueOf(Build.VERSION.SDK)>=5){
            //ANDROID 2.0 以上版本的系统动画
            this.overridePendingTransition(R.anim.pre_massopz_activity_animation_not_change, R.anim.pre_massopz_activity_animation_to_bottom_out);
        }
    }

    /**
     * A press hides the keyboard when isShouldHideInput says it fell outside the focused field,
     * then dispatches normally. Other events go to the window first and fall back to onTouchEvent.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtil.hideSoftInput(this);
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
     * Returns true only when v is an EditText and the touch lies outside its on-screen rectangle;
     * for null or any other view it returns false. E.g. a field at left 0 and top 100 with size
     * 300 by 200 spans x 0 to 300 and y 100 to 300, so a tap at (150, 350) lies below it and
     * returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                    && event.getY() < bottom) {

                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
