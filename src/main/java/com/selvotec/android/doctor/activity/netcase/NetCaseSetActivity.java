/*
 * Lets a doctor set a case-count limit from a spinner and a text condition built from disease, age
 * and region fields, sending each change through three request types queued on the shared API
 * helper. When launched with isShowSpinner, it builds the limit list and fetches the current
 * setting, and onEntityCallback fills the spinner and selects that value. Choosing a preset posts
 * it at once; choosing "其他" opens a number dialog whose confirmed value is posted instead. Replies
 * arrive in onEntityListCallback or onErrorCallBack, matched by action name, and re-enable the
 * spinner. Submitting validates the disease fields, saves the joined text, and on success returns
 * RESULT_OK and closes.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.netcase.CaseSetSpinnerAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetCaseSetActivity extends ProfileLogicActivity {
    Spinner spinner;
    CaseSetSpinnerAdapter adapter;
    /**
     * Built lazily from R.array.case_size by initSizeCount; a value not in the array is inserted
     * at index 5, so the array needs at least five entries or add throws
     * IndexOutOfBoundsException.
     */
    List<String> sizeCount;// 限制数字集
    DialogCaseSetNum dialogCaseSetNum;// 输入数字弹框
    /**
     * False until the first onItemSelected, which is swallowed; it is set once and never reset in
     * this class.
     */
    private boolean bool;
    /**
     * The custom number from the dialog while its change request is pending; every reply for
     * flowref_setAskIntentionNum clears it.
     */
    private String otherNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mIsFinishing) {
            return;
        }
        setChildContentView(R.layout.activity_netcase_set);
        // Without this extra, sizeCount and spinner stay unset and no fetch is made.
        if (getIntent().getBooleanExtra("isShowSpinner", false)) {
            initSizeCount();
            requestCaseSet();
        }
    }

    @Override
    protected String onInitTitle() {
        return getString(R.string.case_set);
    }

    private void requestCaseSet() {
        // The reply comes back through onEntityCallback under the action name that APIRequest
        // returns from getApi.
        final BaseAPIForOld api = new BaseAPIForOld(this, new APIRequest(), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    @Override
    public void onEntityCallback(String threadName, int errorNo, String errorMessage, Map<String, Object> data) {
        super.onEntityCallback(threadName, errorNo, errorMessage, data);
        removeProgress();
        if ("flowref_getCaseSet".equals(threadName)) {
            if (data != null) {
                updateRequired(data);
            }
            // Runs even when data is null, so the optional scroll still happens after a failed
            // load.
            scrollView2Bottom();
        }
    }

    private void updateRequired(Map<String, Object> data) {
        findViewById(R.id.ll_spinner).setVisibility(View.VISIBLE);
        String number = getMapValueByKey(data, "caseNumber");
        if (!TextUtils.isEmpty(number)) {
            // Example: server returns "37" and the array lacks it, so "37" goes in at index 5 and
            // indexOf then finds 5 for the selection.
            if (!sizeCount.contains(number)) {
                sizeCount.add(5, number);
            }
            // Rebuilds the adapter each time over the same sizeCount list.
            initSpinner();
            spinner.setSelection(sizeCount.indexOf(number));
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submmit:
                saveCaseSet();
                break;
            default:
                break;
        }
    }

    private void saveCaseSet() {
        // Parameters are built only when the request asks for them, so the note reflects the
        // fields at send time.
        if (checkContent()) {
            final APISaveRequest apiSaveRequest = new APISaveRequest();
            final BaseAPIForOld api = new BaseAPIForOld(this, apiSaveRequest, new APIResponseForOld());
            HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
            showProgress();
        }
    }

    /**
     * 将规则拼接起来，用半角逗号分隔
     */
    private String getSetContent() {
        // Example: disease fields "a", "", "c" and age "30" give "a,c 年龄:30"; empty parts are
        // skipped with their separators, and checkContent ensures the first field is filled.
        StringBuilder sb = new StringBuilder();
        String str = getTextValue(R.id.et_disease_1);
        if (!TextUtils.isEmpty(str)) {
            sb.append(str);
        }
        str = getTextValue(R.id.et_disease_2);
        if (!TextUtils.isEmpty(str)) {
            sb.append(",").append(str);
        }
        str = getTextValue(R.id.et_disease_3);
        if (!TextUtils.isEmpty(str)) {
            sb.append(",").append(str);
        }
        str = getTextValue(R.id.et_required_age);
        if (!TextUtils.isEmpty(str)) {
            sb.append(" 年龄:").append(str);
        }
        str = getTextValue(R.id.et_required_region);// 地区
        if (!TextUtils.isEmpty(str)) {
            sb.append(" 地区:").append(str);
        }
        return sb.toString();
    }

    private boolean checkContent() {
        // Only the disease fields are validated: the first is required and each may hold at most
        // 15 characters; age and region are not checked.
        if (getTextValue(R.id.et_disease_1).length() == 0) {
            showTip("请输入疾病要求");
            return false;
        } else if (getTextValue(R.id.et_disease_1).length() > 15
                || getTextValue(R.id.et_disease_2).length() > 15
                || getTextValue(R.id.et_disease_3).length() > 15) {
            showTip("疾病字数不能超过15");
            return false;
        }
        return true;
    }

    @Override
    public void onEntityListCallback(String actionName, int retCode, String message, List<Map<String, Object>> data,
                                     PageEntity pageEntity) {
        super.onEntityListCallback(actionName, retCode, message, data, pageEntity);
        removeProgress();
        removeProgress();
        if ("flowref_setAskIntentionNum".equals(actionName) && retCode == 0) {
            showTip("设置成功");
            // The spinner is enabled again once the server answers the change.
            spinner.setEnabled(true);
            // A custom value rebuilds the list from the resource, so an earlier custom entry drops
            // out. Example: after "37", setting "42" leaves only "42" at index 5.
            if (otherNum != null) {
                sizeCount = null;
                initSizeCount();
                sizeCount.add(5, otherNum);
                initSpinner();
                spinner.setSelection(sizeCount.indexOf(otherNum));
            }
            otherNum = null;
        } else if ("flowref_setAskIntentionNum".equals(actionName)) {
            spinner.setEnabled(true);
            otherNum = null;
        } else if ("flowref_setAskIntentionCondition".equals(actionName) && retCode == 0) {
            // 保存特定病例设置条件成功
            showTip("设置成功");
            // Tells the caller that the condition was saved before the screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onErrorCallBack(String actionName, int errorCode, String msg) {
        super.onErrorCallBack(actionName, errorCode, msg);
        // Only the count change needs recovery here, because it is the only request that disables
        // the spinner.
        if ("flowref_setAskIntentionNum".equals(actionName)) {
            spinner.setEnabled(true);
            otherNum = null;
        }
    }

    public void onCancel(View v) {
        dialogCaseSetNum.disMissDialog();
    }

    public void onConfirm(View v) {
        otherNum = dialogCaseSetNum.getDialogContent();
        // Digits only, so empty input is rejected and "007" passes as 7; a digit string beyond int
        // range would make parseInt throw.
        boolean regex = otherNum.matches("[0-9]+");// 校验填写的限制数
        if (!regex) {
            ToastUtil.longShow("当前未填写限制数");
            return;
        }
        int i = Integer.parseInt(otherNum);
        if (i > 50 || i < 1) {
            ToastUtil.longShow("请填写1-50内的整数");
            return;
        }
        // The value sent is the one returned when the dialog is dismissed; if that is empty,
        // nothing is posted.
        otherNum = dialogCaseSetNum.disMissDialog();
        if (otherNum.length() == 0) {
            return;
        }
        postChangeCaseSize(otherNum);
    }

    private void initSpinner() {
        spinner = (Spinner) findViewById(R.id.sp_patient_size);
        // initSizeCount returns the existing list here, so the adapter and sizeCount share one
        // list.
        adapter = new CaseSetSpinnerAdapter(this, initSizeCount(), null);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(itemSelectedListener);
    }

    private AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Drops the first selection event, which follows setting the adapter and selection in
            // code rather than a user choice.
            if (!bool) {
                bool = true;
                return;
            }
            TextView tv = (TextView) view.findViewById(R.id.tv_spinner);
            // The dialog case is chosen by the row's label text, not by its position.
            if (tv.getText().toString().trim().equals("其他")) {
                dialogCaseSetNum = DialogCaseSetNum.newInstance();
                dialogCaseSetNum.show(getSupportFragmentManager(), "");
            } else {
                otherNum = null;
                // Clearing otherNum first means a success reply keeps the current list instead of
                // rebuilding it; the spinner stays disabled until a reply or an error arrives.
                postChangeCaseSize(sizeCount.get(position));
                parent.setEnabled(false);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    /**
     * 限制数集
     */
    private List<String> initSizeCount() {
        // Setting sizeCount to null beforehand forces a fresh copy of the resource array.
        if (null == sizeCount) {
            sizeCount = new ArrayList<String>();
            String[] array = getResources().getStringArray(R.array.case_size);
            sizeCount.addAll(Arrays.asList(array));
        }
        return sizeCount;
    }

    protected void postChangeCaseSize(String number) {
        // Used by both the preset and the dialog paths; the value is sent as the given string.
        final BaseAPIForOld api = new BaseAPIForOld(this, new APIChangeRequest(number), new APIResponseForOld());
        HelperFactory.getInstance().getAPIHelper().putOldAPI(api);
        showProgress();
    }

    /**
     * Sends the chosen limit for the current user under the action name that onEntityListCallback
     * and onErrorCallBack check.
     */
    private class APIChangeRequest extends AbsAPIRequest {
        String mNumber;

        public APIChangeRequest(String number) {
            mNumber = number;
        }

        @Override
        public String getApi() {
            return "flowref_setAskIntentionNum";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", String.valueOf(User.getInstance().getUserId()));
            map.put("number", mNumber);
            return map;
        }
    }

    /**
     * A success reply for this action finishes the activity with RESULT_OK.
     */
    private class APISaveRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "flowref_setAskIntentionCondition";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", String.valueOf(User.getInstance().getUserId()));
            String commonCaseNote = getSetContent();
            map.put("commonCaseNote", commonCaseNote);
            return map;
        }
    }

    /**
     * Fetches the current settings; only caseNumber is read from the reply.
     */
    private class APIRequest extends AbsAPIRequest {
        @Override
        public String getApi() {
            return "flowref_getCaseSet";
        }

        @Override
        public Map<String, String> getParams() {
            Map<String, String> map = new HashMap<String, String>();
            map.put("userId", String.valueOf(User.getInstance().getUserId()));
            return map;
        }

    }

    /**
     * 将ScrllView滚动到底部
     */
    private void scrollView2Bottom() {
        final ScrollView sv = (ScrollView) findViewById(R.id.sv_set);
        // Posting defers fullScroll until the view has been laid out, so the scroll reaches the
        // real bottom.
        if (getIntent().getBooleanExtra("isScroll", false)) {
            // 此句话保证每次跳转进来都要将ScrollView滚动到底部
            sv.post(new Runnable() {
                @Override
                public void run() {
                    sv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }
}
