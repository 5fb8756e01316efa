package com.selvotec.android.doctor.activity.outpatient;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.utils.PreferenceUtils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.explor.ExplorPatientCaseActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.CreateNewCaseActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListActivity;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsListFromMenZhenActivity;
import com.selvotec.android.doctor.activity.patientsmanage.SearchListActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

/**
 * Outpatient home screen: shows the clinic patient count, a search box and entries to the case
 * lists.
 */
public class MainOutPatientActivity extends ProfileActivity implements TextView.OnEditorActionListener, View.OnClickListener {

    private static final int REQUEST_CAPTUREACTIVITY_CODE = 0xFF01;
    private static final int REQUEST_PATIENTACTIVITY_CODE = 0xFF02;
    private static final int REQUEST_PATIENTSLISTACTIVITY_CODE = 0xFF03;
    private static final int FROM_MAINOUTPATIENT_SHOW_PATIENTS = 0x120;
    EditText seEditText;
    ImageView del;
    boolean State;

    /**
     * Created with the main looper, so anything posted through it runs on the UI thread.
     */
    private Handler mHandler = new Handler();

    long POST_DELAY = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // Asks the runtime to collect garbage after inflating the layout; it is only a hint to the
        // VM.
        System.gc();
    }

    private void init() {
        setChildContentView(R.layout.outpatient_main);
        seEditText = (EditText) findViewById(R.id.search_edit_home);
        seEditText.setOnEditorActionListener(this);
        seEditText.addTextChangedListener(new MyTextWatcher());
        del = (ImageView) findViewById(R.id.search_clear_btn);
        del.setOnClickListener(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The count is read on every resume, so it reflects patients added on other screens.
        initData();
        // Clears the "PATIENTE_HISTORY_HEAD" preferences every time the screen comes back into
        // view.
        cleanData();
        // Registered in onResume and unregistered in onPause, so sync broadcasts are only handled
        // while the screen is in front. The two calls must stay paired or unregisterReceiver
        // throws.
        registerBoradcastReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mBroadcastReceiver);
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only "sync_patient" is registered, so the action always matches here. Calling equals
            // on a null action would throw.
            if (action.equals("sync_patient")) {
                UtilLog.i(TAG, "处理action名字相对应的广播");
                initData();
            }
        }
    };

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("sync_patient");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    /**
     * Suppresses the lint API-level warning around the preference editor calls.
     */
    @SuppressLint("NewApi")
    private void cleanData() {
        SharedPreferences mSharePreference = getSharedPreferences("PATIENTE_HISTORY_HEAD", MODE_PRIVATE);
        SharedPreferences.Editor editor = mSharePreference.edit();
        editor.clear();
        // commit writes to disk synchronously on the UI thread.
        editor.commit();
    }

    private void initData() {
        // Displayed as "(n)", e.g. 12 patients shows "(12)".
        int size = Patient.queryMenZhenCount();
        TextView text = (TextView) findViewById(R.id.disease_content);
        text.setText("(" + size + ")");
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        String msg = "";
        switch (v.getId()) {
            case R.id.search_clear_btn:
                msg = "删除";
                seEditText.setText("");
                break;
            case R.id.outpatient_title_back:
                msg = "后退键";
                finish();
                break;
            case R.id.outpatient_title_menu:
                msg = "菜单键";
                break;

            case R.id.create_diease_history:
                Intent createIntent = new Intent(this, CreateNewCaseActivity.class);
                startActivity(createIntent);
                msg = "创建病历";
                break;
            case R.id.my_diease_history:
                Intent intent = new Intent(this, PatientsListActivity.class);
                intent.putExtra("title", "我收藏的病历");
                intent.putExtra("type", "myPatient");
                startActivityForResult(intent, REQUEST_PATIENTSLISTACTIVITY_CODE);
                msg = "我的病历库";
                break;
            case R.id.modify_diease_history:
                Intent in = new Intent(this, PatientsListFromMenZhenActivity.class);
                in.putExtra("type", "frommenzhen");
                startActivityForResult(in, REQUEST_PATIENTACTIVITY_CODE);
                msg = " 创建/更新病历分组";
                break;
            default:
                // Unknown view ids are only logged, together with their id.
                msg = "null:" + v.getId();
        }
        UtilLog.i(TAG, msg);
    }

    @Override
    public void onSoftKeyBoardHide() {
        UtilLog.i("输入", "no");
        // Set to true when the keyboard hides and false when it shows.
        State = true;
        super.onSoftKeyBoardHide();
    }

    @Override
    public void onSoftKeyBoardShow() {
        UtilLog.i("输入", "yes");
        State = false;
        super.onSoftKeyBoardShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4660 marks the "new activity" state saved in preferences
        if (PreferenceUtils.getPrefInt(this, "sp_newstate_key", 0) == 4660) {
            // A child that returns no data never opens the follow-up screen.
            if (data != null) {
                Intent explorIntent = new Intent(this, ExplorPatientCaseActivity.class);
                // Defaults are 0 for patientId and true for Show_state when the extras are
                // missing.
                explorIntent.putExtra("patientId", data.getIntExtra("patientId", 0));
                explorIntent.putExtra("Show_state", data.getBooleanExtra("Show_state", true));
                this.startActivityForResult(explorIntent, FROM_MAINOUTPATIENT_SHOW_PATIENTS);
            }
        }

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        UtilLog.i(TAG, "SEARCH:" + seEditText.getText().toString());
        UtilLog.i(TAG, "actionId:" + actionId);
        boolean handled = false;
        // IME_NULL covers the hardware Enter key, so search also starts without the soft
        // keyboard's search action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            Intent in = new Intent(this, SearchListActivity.class);
            in.putExtra("searchContent", seEditText.getText().toString());
            in.putExtra("queryType", PatientGroup.QUERY_TYPE_MENZHEN);
            UtilLog.i(TAG, "____-startActivity-____");
            // The search also runs when the box is empty, passing an empty query string.
            startActivity(in);
            handled = true;
        }
        return handled;
    }

    private class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The clear button is only visible while the box holds text.
            if (s.length() > 0) {
                del.setVisibility(View.VISIBLE);
            } else {
                del.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
