/*
 * Collects a doctor's application details: name, hospital, department and title, plus mobile and
 * SMS captcha when no mobile came in the intent. These are submitted to
 * doctoruser_doctorAuthApplication. Both the code request and the application are queued as
 * BaseAPIForOld calls, and replies return through onEntityCallback or onErrorCallBack, which
 * re-enable the buttons and branch on the action name. The title is picked in the nested DialogSet
 * grid dialog, and the activity's confirm and onCancel handlers read or close the latest instance.
 * A successful application stores the returned user data and opens DoctorApplySuccessActivity,
 * whose OK result also finishes this screen; both the toolbar back and the hardware back key call
 * logoutfordoctor.
 */
package com.selvotec.android.doctor.activity.register;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.selvotec.android.doctor.SelvotecApplication;
import com.android.comm.dialog.SelvotecDialogNotifaction;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.mobile.g2.JSONObjectInjector;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.base.sharedpreferences.SharedPreferencesManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.ShareData;
import com.selvotec.android.doctor.adapter.me.GridAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.sqlite.create.CreateDefaultGroupRequest;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Deprecated
@SuppressLint("NewApi")
public class DoctorApplyActivity extends ProfileLogicActivity {

    /**
     * Replaced each time the title row is tapped; confirm and onCancel act on the latest instance.
     */
    private DialogSet dialogSet;
    private LinearLayout ll_show_and_hide;
    private LinearLayout ll_show_and_hide_two;
    private Button btn_authcode_apply;
    private SelvotecDialogNotifaction dialog;
    /**
     * Mobile passed in the intent; when it is present, the mobile and captcha inputs are hidden
     * and are neither validated nor sent.
     */
    private String userMobile;
    /**
     * Ties onActivityResult to the success screen started after a successful application.
     */
    private final static int REQUEST_CODE_DOCTOR_APPLY_SUCCESS = 0xff01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            setChildContentView(R.layout.activity_doctorapply);
        }
    }

    public void onBackClick(View view) {
        hideInputMethod(view);
        logoutfordoctor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and logs out instead of running the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutfordoctor();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        ll_show_and_hide = (LinearLayout) findViewById(R.id.ll_show_and_hide);
        ll_show_and_hide_two = (LinearLayout) findViewById(R.id.ll_show_and_hide_two);
        btn_authcode_apply = (Button) findViewById(R.id.btn_authcode_apply);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userMobile = bundle.getString("userMobile");
        }
        // Any non-empty userMobile hides both input sections; null or empty shows them.
        if (userMobile != null && userMobile.length() >= 1) {
            ll_show_and_hide.setVisibility(View.GONE);
            ll_show_and_hide_two.setVisibility(View.GONE);
        } else {
            ll_show_and_hide.setVisibility(View.VISIBLE);
            ll_show_and_hide_two.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected String onInitTitle() {
        return "填写医生信息";
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                submitApply();
                break;

            case R.id.ll_grade:
                // The currently shown title is read so getArray can mark it as checked in the
                // dialog's list.
                TextView tv = (TextView) v.findViewById(R.id.tv_grade);
                String str = tv.getText().toString();
                Bundle bundle = new Bundle();
                bundle.putInt("layoutId", R.layout.dialog_set_grade);
                // An ArrayList of HashMaps is used so the list can go into the bundle as a
                // Serializable.
                bundle.putSerializable("content", getArray(R.array.grade, str));
                dialogSet = DialogSet.newInstance(bundle);
                dialogSet.show(getSupportFragmentManager(), "");
                break;

            case R.id.btn_authcode_apply:
                getAuthCode();
                break;
            default:
                break;
        }
    }

    public void onCancel(View v) {
        dialogSet.dismiss();
    }

    private String dialogDismiss() {
        // Returns empty when no dialog has been opened; otherwise returns whatever dim() returns,
        // which is null when nothing is selected.
        return dialogSet != null ? dialogSet.dim() : "";
    }

    public void confirm(View v) {
        String tmp = dialogDismiss();
        setTextValue(R.id.tv_grade, tmp);
    }

    /**
     * Builds one map per string in the array resource under the key title; the entry equal to str
     * also gets checked, e.g. a current text matching the second entry marks only that entry.
     */
    private ArrayList<Map<String, Object>> getArray(int array, String str) {
        ArrayList<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();

        List<String> listObj = Arrays.asList(getResources().getStringArray(array));
        for (String tmp : listObj) {
            Map<String, Object> entity = new HashMap<String, Object>();
            entity.put("title", tmp);
            if (tmp.equals(str)) {
                entity.put("checked", "checked");

            }
            listMap.add(entity);
        }
        return listMap;
    }

    private void getAuthCode() {

        // A mobile number is required before a code is requested; the button then stays disabled
        // and grey until the reply or an error resets it.
        if (TextUtils.isEmpty(getTextValue(R.id.et_mobile))) {
            showTip(getString(R.string.mobile_not_null));
        } else {

            btn_authcode_apply.setEnabled(false);
            btn_authcode_apply.setBackgroundResource(R.drawable.selector_outpatient_grey_btn);
            btn_authcode_apply.setText("正在获取..");

            BaseAPIForOld api = new BaseAPIForOld(DoctorApplyActivity.this, new AbsAPIRequest() {
                @Override
                public String getApi() {
                    return "doctoruser_sendKeyForRegister";
                }

                @Override
                public Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("mobile", getTextValue(R.id.et_mobile));
                    return params;
                }
            }, new APIResponseForOld());
            // The request is queued on the shared API helper; its reply arrives in
            // onEntityCallback as doctoruser_sendKeyForRegister, or in onErrorCallBack.
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        }
    }

    private boolean checkApply() {

        // Keys are view ids as strings, each mapped to the message for an empty field; a
        // LinkedHashMap hands them to checkContent in insertion order.
        LinkedHashMap<String, Object> checkedMap = new LinkedHashMap<String, Object>();
        checkedMap.put(String.valueOf(R.id.et_name), getString(R.string.uncompletion));
        checkedMap.put(String.valueOf(R.id.et_hospital_name), getString(R.string.uncompletion));
        checkedMap.put(String.valueOf(R.id.et_hospital_faculty_name), getString(R.string.uncompletion));
        // Mobile is required only when none came in the intent.
        if (userMobile == null || userMobile.length() == 0) {
            checkedMap.put(String.valueOf(R.id.et_mobile), getString(R.string.uncompletion));
        }
        boolean bool = checkContent(checkedMap);
        String grade = getTextValue(R.id.tv_grade);//职称
        // Both the field checks and a non-empty title must pass.
        return bool && !grade.equals("");
    }

    private void submitApply() {

        if (checkApply()) {
            Button btn = (Button) findViewById(R.id.btn_apply);
            // Disabled to block double submission; onEntityCallback and onErrorCallBack enable it
            // again.
            btn.setEnabled(false);

            // The request is built and sent only when SelvotecApplication.addCommant returns false
            // for this action name.
            if (!SelvotecApplication.addCommant("doctoruser_doctorAuthApplication")) {
                BaseAPIForOld api = new BaseAPIForOld(this, new AbsAPIRequest() {

                    @Override
                    public String getApi() {
                        return "doctoruser_doctorAuthApplication";
                    }

                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("userId", getIntent().getStringExtra("userId"));
                        params.put("name", getTextValue(R.id.et_name));
                        params.put("hospitalName", getTextValue(R.id.et_hospital_name));
                        params.put("facultyName", getTextValue(R.id.et_hospital_faculty_name));
                        params.put("grade", getTextValue(R.id.tv_grade));
                        // Mobile and captcha are sent only when they were entered on this screen.
                        if (userMobile == null || userMobile.length() < 1) {
                            params.put("mobile", getTextValue(R.id.et_mobile));
                            params.put("captcha", getTextValue(R.id.et_code));
                        }
                        return params;
                    }

                }, new APIResponseForOld());
                HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
                showProgress();
            }
        }
    }

    public void onEntityCallback(String actionName, int errorCode, String errMsg, Map<String, Object> entity) {
        super.onEntityCallback(actionName, errorCode, errMsg, entity);
        Button btn = (Button) findViewById(R.id.btn_apply);
        // Re-enabled on every callback, including the auth-code reply.
        btn.setEnabled(true);
        if (actionName.equals("doctoruser_doctorAuthApplication")) {
            if (entity != null && entity.get("userInfo") != null) {
                // User.getInstance().logout() runs first; then the response's userInfo and
                // certificateToken are stored, the token is also written to the
                // user_certificate_token preferences, and userRole is written to the User
                // preferences.
                User.getInstance().logout();
                HelperFactory.getInstance().getGlobalHelper().putUserInfo(entity.get("userInfo").toString());
                HelperFactory.getInstance().getGlobalHelper().putCertificateToken(entity.get("certificateToken").toString());
                SharedPreferences sp = SharedPreferencesManager.get(this, "user_certificate_token");
                sp.edit().putString("certificateToken", entity.get("certificateToken").toString()).apply();
                SharedPreferences mineSharedPref = getSharedPreferences("User", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = mineSharedPref.edit();
                editor.putString("userRole", entity.get("userRole").toString());
                editor.commit();
                // Saving the avatar and name and creating the default group happen only when the
                // stored user has a positive id.
                if (User.getInstance().getUserId() > 0) {
                    UtilLog.e("userinfo", User.getInstance().toString());
                    ShareData.savePHONEDATE(this, "SHARE_FILE_USER_IMG", User.getInstance().getHeadImageUrl());
                    String userName = "";
                    try {
                        // userName is parsed from the userInfo JSON string; any exception leaves
                        // it empty, and then no name is saved.
                        userName = JSONObjectInjector.JSONObjectInjector((String) entity.get("userInfo"), "com/selvotec/android/doctor/activity/register/DoctorApplyActivity", "onEntityCallback").getString("userName");
                    } catch (Exception e) {
                    }
                    if (!TextUtils.isEmpty(userName)) {
                        ShareData.savePHONEDATE(this, "SHARE_FILE_USER_NAME", userName);
                    }
                    //主动拉起创建组
                    HelperFactory.getInstance().getDbHelper().exe(new CreateDefaultGroupRequest((String)entity.get("ungroupId")){
                        public void onCallBack(Long aLong) {
                        }
                    });
                }
                //手动跳转到带数据的审核界面
                Intent intent = getIntent();
                // The intent that started this activity is reused, so its extras, such as userId
                // and userMobile, go with it to the success screen.
                intent.setClass(this, DoctorApplySuccessActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DOCTOR_APPLY_SUCCESS);
            }
            removeProgress();
        } else if (actionName.equals("doctoruser_sendKeyForRegister")) {
            removeProgress();
            // Shows the server's sendMsg and starts the 60-second countdown on the auth-code
            // button.
            showOkTip(entity.get("sendMsg").toString());
            setShowTimer();
        }
    }

    /**
     * 启动一个倒数60秒
     */
    public void setShowTimer() {
        // Ticks once a second for 60 seconds; the label is millisUntilFinished/1000 with the
        // fraction dropped, so 59400 ms shows 59. onFinish turns the button blue and enables it
        // again.
        new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                btn_authcode_apply.setBackgroundResource(R.drawable.selector_outpatient_grey_btn);
                btn_authcode_apply.setEnabled(false);
                btn_authcode_apply.setText(millisUntilFinished / 1000 + "秒");
            }

            public void onFinish() {
                btn_authcode_apply.setBackgroundResource(R.drawable.selector_outpatient_blu_btn);
                btn_authcode_apply.setEnabled(true);
                btn_authcode_apply.setText("重新获取");
            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        removeProgress();
        // Only an OK result from the success screen closes this screen, and it passes OK on to the
        // caller.
        if (requestCode == REQUEST_CODE_DOCTOR_APPLY_SUCCESS && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        // For any failed action, both buttons and the auth-code label are reset and the reload
        // layout is shown.
        removeProgress();
        Button btn = (Button) findViewById(R.id.btn_apply);
        btn.setEnabled(true);

        btn_authcode_apply.setEnabled(true);

        showReloadLayout();
        btn_authcode_apply.setBackgroundResource(R.drawable.selector_outpatient_blu_btn);
        btn_authcode_apply.setText("获取验证码");
        // The notification dialog appears only for a non-zero error code that has a message.
        if (errorCode != 0 && null != msg) {
            showDialogContent(msg);
        }
    }

    public void onDialogRightClick(View v) {
        if (v.getTag() != null) {
            // Only the dialog from showDialogContent, tagged notifaction, is dismissed here.
            if (v.getTag().toString().equals("notifaction")) {
                dialog.dismiss();
            }
        }
    }

    private void showDialogContent(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("button", "我知道了");
        bundle.putString("rightTag", "notifaction");
        bundle.putString("content", str);
        dialog = SelvotecDialogNotifaction.newInstance(bundle);
        dialog.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    /**
     * Grid dialog for choosing a single item; its arguments carry layoutId and content, which is
     * the list of title maps built by getArray.
     */
    public static class DialogSet extends DialogFragment {
        List<Object> list;
        String checkedText;
        View dialogView;

        public static DialogSet newInstance(Bundle bundle) {
            DialogSet frag = new DialogSet();
            frag.setArguments(bundle);
            return frag;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {

            Dialog dialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
            int id = getArguments().getInt("layoutId");
            dialogView = getActivity().getLayoutInflater().inflate(id, null);
            dialog.setContentView(dialogView);
            GridView gridView = (GridView) dialogView.findViewById(R.id.gridview);
            // The layout id is passed as typeId and is also set as the tag on the confirm view.
            initGridView(id, gridView, (List<Map<String, Object>>) getArguments().getSerializable("content"));

            View confirmView = dialogView.findViewById(R.id.tv_confirm);
            if (confirmView != null) {
                confirmView.setTag(id);// 设置tag
            }

            return dialog;
        }

        private void initGridView(final int typeId, GridView gridView, List<Map<String, Object>> listMaps) {
            list = new ArrayList<Object>();
            list.addAll(listMaps);

            // Starts from the entry already marked checked, so confirming without a tap keeps the
            // previous title; it is null when none was marked.
            checkedText = getCheckedValue(list);
            gridView.setAdapter(new GridAdapter(getActivity(), list, null));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    List<Object> args = new ArrayList<Object>();
                    args.add(parent);
                    args.add(view);
                    args.add(Integer.valueOf(position));
                    args.add(Long.valueOf(id));
                    MobileDispatcher.monitorListener(args,
                            "com/selvotec/android/doctor/activity/register/DoctorApplyActivity$DialogSet$1", "onItemClick",
                            "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                    // The tapped cell's text becomes the selection, so each cell view must be a
                    // TextView; the checked mark then moves to the entry with that title before
                    // the grid redraws.
                    checkedText = ((TextView) view).getText().toString();
                    clearCheck();
                    addCheck(checkedText);
                    ((GridAdapter) parent.getAdapter()).notifyDataSetChanged();
                }
            });
        }

        private String getCheckedValue(List<Object> list) {
            for (Object obj : list) {
                if (!(obj instanceof Map)) {
                    continue;
                }
                Map<String, Object> m = (Map<String, Object>) obj;
                if (m.get("checked") != null) {
                    // The first map with a checked key wins, and its title is converted to a
                    // String.
                    return "" + m.get("title");
                }
            }
            return null;
        }

        protected void addCheck(String str) {
            for (Object object : list) {
                Map<String, Object> map = (Map<String, Object>) object;
                // Every entry whose title equals str is marked, so duplicate titles would all
                // become checked.
                if (str.equals(map.get("title"))) {
                    map.put("checked", "checked");
                }
            }
        }

        protected void clearCheck() {
            for (Object object : list) {
                Map<String, Object> map = (Map<String, Object>) object;
                map.remove("checked");
            }
        }

        public String dim() {
            // With no selection it shows a toast, leaves the dialog open and returns null;
            // otherwise it dismisses the dialog and returns the text.
            if (checkedText == null || checkedText.length() < 1) {
                ToastUtil.longShow("请选择职称");
            } else {
                dismiss();
                return checkedText;
            }
            return null;
        }

        @Override
        public void onStart() {
            super.onStart();
            if (getDialog() != null) {
                // Once the dialog starts, its window is set to full width, with the height
                // wrapping its content.
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                getDialog().getWindow().setAttributes(params);
            }
        }

    }

}
