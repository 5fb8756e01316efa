/*
 * Starts a new case for a patient and routes the doctor to photo, voice or manual entry screens.
 * getData wipes the "PATIENTE_HISTORY_HEAD" preferences and refills them from the launching
 * intent's ids and flags. It also fills the source spinner from Patient.getSourceDefineMap. Before
 * each child screen starts, the current spinner position and remark are written to the same file.
 * When a child returns with 100 or 200, this screen turns the stored patient id and flags into its
 * own result and clears that file. Back asks for confirmation; on confirm, the inputs are saved to
 * "PATIENTE_TEMP_DATA" and the screen finishes.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.PreferenceUtils;
import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.VoiceRecordRepairActivity;
import com.selvotec.android.doctor.entity.Patient;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * 建立新病历
 *
 */
public class CreateNewCaseActivity extends ProfileActivity implements
        AdapterView.OnItemSelectedListener
{
    /**
     * Request codes for the child screens; onActivityResult branches on resultCode and checks only
     * GUIDE_PAGE among request codes.
     */
    private final static int REQUEST_PHOTOALBUMACTIVITY_CODE = 0xff01;
    private final static int REQUEST_INPUTINFORCASEACTIVITY_CODE = 0xff02;
    private final static int REQUEST_INPUTINFOR_VOICE_CODE = 0xff03;

    String title_content = "创建新病历";

    boolean isSetResult = false;
    private EditText noteEt;
    Spinner source;
    /**
     * Set by the important and normal mark buttons in onClick; a new case starts as important.
     */
    boolean important = true;
    final int GUIDE_PAGE = 0x00B;//引导页请求码

    /**
     * getData replaces both arrays during onCreate with arrays sized to the source map.
     */
    String[] source_content = new String[]
            {
                    "门诊", "好大夫"
            };
    /**
     * source_KEY[i] holds the map key whose display text is source_content[i]; both arrays share
     * indexes.
     */
    String[] source_KEY = new String[]
            {
                    "门诊", "好大夫"
            };

    SelvotecDialog dialogContent;

    public CreateNewCaseActivity(){
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init()
    {
        setChildContentView(R.layout.creat_new_case_thread);
        setTitle(title_content);
        initTitle();
        getData();
    }

    @Override
    protected void setTitle(String title_content)
    {
        super.setTitle(title_content);
    }

    /**
     * Set in getData and reassigned in clearData and onActivityResult; saveSourceGroupID and
     * sendPatientData call it without a null check, so getData must have run first.
     */
    SharedPreferences preferences;
    int source_groupID;
    int relate_id;

    @SuppressLint("NewApi")
    private void getData()
    {
        preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        // clear() is applied before the puts when commit runs, so earlier head data is dropped and
        // only the keys written below remain.
        editor.clear();

        // "PATIENT_ID" and "patientId" are different extras; the second is stored as RELATE_ID.
        // Every missing extra defaults to 0, or to true for Show_state.
        int id = getIntent().getIntExtra("PATIENT_ID", 0);
        relate_id = getIntent().getIntExtra("patientId", 0);
        source_groupID = getIntent().getIntExtra("source_groupID", 0);
        boolean Show_state = getIntent().getBooleanExtra("Show_state", true);
        String fromWhere = getIntent().getStringExtra("fromWhere");
        UtilLog.i(TAG, "PATIENT_ID:" + id);
        UtilLog.i(TAG, "relate_id:" + relate_id);
        UtilLog.i(TAG, "source_groupID:" + source_groupID);
        UtilLog.i(TAG, "fromWhere:" + fromWhere);
        editor.putBoolean("Show_state", Show_state);
        editor.putInt("RELATE_ID", relate_id);
        editor.putInt("source_groupID", source_groupID);
        editor.putInt("PATIENT_ID", id);
        editor.putBoolean("SP_INTENT_KEY_IS_PATIENT", true);
        // commit writes synchronously, so the values are on disk before any child screen is
        // started.
        editor.commit();


        // The cast throws ClassCastException if the map is not a HashMap. HashMap iteration order
        // is unspecified, so the spinner order need not match how entries were added.
        HashMap<String, String> content = (HashMap<String, String>) Patient
                .getSourceDefineMap();
        UtilLog.i(TAG, "content.size :" + content.size());

        // The arrays match the map size, and num advances in the loop update. A two-entry map
        // fills indexes 0 and 1, and the log then shows num 2.
        source_content = new String[content.size()];
        source_KEY = new String[content.size()];

        int num = 0;
        for (Iterator<Entry<String, String>> iter = content.entrySet()
                .iterator(); iter.hasNext(); num++)
        {
            Entry<String, String> entry = iter.next();
            source_KEY[num] = entry.getKey();
            source_content[num] = entry.getValue();

            UtilLog.i(TAG, "Value :" + entry.getValue());
            UtilLog.i(TAG, "Key :" + entry.getKey());
        }
        UtilLog.i(TAG, "num :" + num);

        source = (Spinner) findViewById(R.id.select_patient_source);
        // The spinner shows the values; only the selected position is ever saved, never the key.
        ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(
                this, android.R.layout.simple_spinner_item, source_content);
        _Adapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        source.setAdapter(_Adapter);
        source.setOnItemSelectedListener(this);

        // The same view that saveInputData reads again by R.id.edt_diagnose.
        noteEt = (EditText) findViewById(R.id.edt_diagnose);
    }

    /*
   * 清除数据
   */
    private void clearData()
    {
        preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD",
                Context.MODE_PRIVATE);
        // source_groupID is copied back into the field before the head file is wiped, so it
        // survives the clear.
        source_groupID = preferences.getInt("source_groupID", 0);
        Editor editor = preferences.edit();
        editor.clear();
        editor.commit();

        SharedPreferences preferences1 = getSharedPreferences("PATIENTE_TEMP_DATA",
                Context.MODE_PRIVATE);
        editor = preferences1.edit();
        editor.clear();
        editor.commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // onRestoreInstanceState runs after onCreate has rebuilt the adapter, so the saved
        // position indexes the freshly built array.
        outState.putInt("SOURCE", source.getSelectedItemPosition());
        outState.putString("note_et", noteEt.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt falls back to 0, the first entry, if the key is absent.
        source.setSelection(savedInstanceState.getInt("SOURCE"));
        noteEt.setText(savedInstanceState.getString("note_et"));
    }

    TextView title;

    private void initTitle()
    {
        title = (TextView) findViewById(R.id.outpatient_title);
        title.setText(title_content);
    }

    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        // Stays empty except for the send button, and is only logged.
        String text = "";
        switch (v.getId())
        {
            // Each action is reached from two ids, an image button and its row.
            case R.id.ib_input_photo:
            case R.id.disease_photo://拍照加图片
            {
                // Writes the current spinner position and remark into the head preferences before
                // leaving this screen.
                saveSourceGroupID();
                Intent intent = new Intent(this, PhotoAlbumActivity.class);
                intent.putExtra("from", "create");
                startActivityForResult(intent,
                        REQUEST_PHOTOALBUMACTIVITY_CODE);
            }
            break;

            case R.id.ib_input_record:
            case R.id.input_record://录音
            {
                saveSourceGroupID();
                Intent intent = new Intent(this,
                        VoiceRecordRepairActivity.class);
                startActivityForResult(intent,REQUEST_INPUTINFOR_VOICE_CODE);
            }
            break;

            case R.id.ib_input_disease:
            case R.id.input_disease://手动输入
            {
                saveSourceGroupID();
                Intent intent = new Intent(this, InputCaseInforActivity.class);
                startActivityForResult(intent,
                        REQUEST_INPUTINFORCASEACTIVITY_CODE);
            }
            break;

            // Same confirmation as the hardware back key in onKeyDown.
            case R.id.outpatient_title_back://返回
            {
                showDialog("取消本次录入的内容？");
            }
            break;

            case R.id.important_mark://重要病例
            {
                important = true;
            }
            break;

            case R.id.normal_mark://普通病例
            {
                important = false;

            }
            break;

            case R.id.send_content://保存并发送
            {
                text = "send";
            }
            break;

        }

        UtilLog.i(TAG, "点击：" + text);
    }

    /**
     * 保存来源分组、备注和所选来源到病案头数据
     */
    private void saveSourceGroupID()
    {
        // Because of ||, this runs whenever preferences is set, which getData does in onCreate, so
        // a source_groupID of 0 is written too.
        if (source_groupID != 0 || preferences != null)
        {
            Editor editor = preferences.edit();
            editor.putInt("source_groupID", source_groupID);
            editor.putString("courseRemark", noteEt.getText().toString());
            // Stores the spinner position, not the source key.
            editor.putInt("patient_course", source.getSelectedItemPosition());
            editor.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        Intent in = new Intent();
        // If the guide page returns RESULT_CANCELED the screen finishes, but control still falls
        // through to the checks below. Any other resultCode returns early, so
        // super.onActivityResult is skipped.
        if (requestCode == GUIDE_PAGE)
        {
            if (resultCode != RESULT_CANCELED)
            {
                return;
            }
            finish();
        }

        // 0x064 is 100. The caller's result comes from the head preferences. For example, with id
        // 5 and DEL false, course_state true gives RESULT_OK with PatientID 5, and false gives
        // 0x064. DEL true gives 0x064 with GroupID, PatientID and DEL. With id 0 and DEL false,
        // the result is RESULT_CANCELED.
        if (resultCode == 0x064)
        {
            preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
            int id = preferences.getInt("PATIENT_ID", 0);
            int group_id = preferences.getInt("D_groupID", 0);
            boolean del = preferences.getBoolean("DEL", false);
            boolean course = preferences.getBoolean("course_state", true);
            if(id != 0 && del == false)
            {
                in.putExtra("PatientID", id);
                if (course)//用新状态进入病程
                {
                    setResult(Activity.RESULT_OK, in);
                } else//用老状态进入病程
                {
                    setResult(0x064, in);
                }
            } else if(del)
            {
                in.putExtra("GroupID", group_id);
                in.putExtra("PatientID", id);
                in.putExtra("DEL",true);
                setResult(0x064, in);
            }else{
                setResult(Activity.RESULT_CANCELED);
            }

            // Only when the int stored under "sp_newstate_key" equals 0x1234; the extras go onto
            // the same Intent object that was handed to setResult above.
            if(PreferenceUtils.getPrefInt(this, "sp_newstate_key", 0)==0x1234){
                in.putExtra("patientId", preferences.getInt("PATIENT_ID", 0));
                in.putExtra("Show_state", preferences.getBoolean("Show_state", true));
            }
            // Must follow the reads above because it empties both preference files; the screen
            // then closes.
            clearData();
            finish();
        } else if (resultCode == 0x0c8){
            preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD",Context.MODE_PRIVATE);
            int id = preferences.getInt("PATIENT_ID", 0);
            Patient patient = Patient.find(id);
            if (patient != null){
                in.putExtra("PatientID", id);
                setResult(0x064,in);
            }else {
                setResult(Activity.RESULT_CANCELED);
            }
            clearData();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @category 保存界面数据
     */
    private void saveInputData()
    {
        // This local shadows the field and targets "PATIENTE_TEMP_DATA", not the head file.
        SharedPreferences preferences = getSharedPreferences(
                "PATIENTE_TEMP_DATA", Context.MODE_PRIVATE);
        Editor mEditor = preferences.edit();
        mEditor.putInt("SOURCE", source.getSelectedItemPosition());
        String diagnose = ((EditText) findViewById(R.id.edt_diagnose))
                .getText().toString();
        mEditor.putString("DIAGNOSE", diagnose);
        mEditor.commit();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showDialog("取消本次录入的内容？");
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showDialog(String string)
    {
        // Each call builds a new dialog and keeps it in dialogContent so both click handlers can
        // dismiss it.
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "modify");
        bundle.putString("content", string);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View view)
    {
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogLeftClick");
    }

    public void onDialogRightClick(View view)
    {
        // Confirming saves the temporary inputs and finishes without calling setResult.
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogRightClick");

        saveInputData();
        finish();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id)
    {
        // The instanceof check also skips a null view; the chosen item is redrawn black at size
        // 18.
        if (view instanceof TextView)
        {
            ((TextView) view)
                    .setTextColor(getResources().getColor(R.color.black));
            ((TextView) view).setTextSize(18);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    /**
     * @category 应该跳转到引导界面
     */
    @SuppressWarnings("unused")
    private void startGuidePage()
    {
        // Its result arrives under GUIDE_PAGE and is handled first in onActivityResult.
        Intent in = new Intent(this, WebGuideActivity.class);
        startActivityForResult(in, GUIDE_PAGE);
    }

    private void getResultIntentData(Intent data)
    {
        String[] image = data.getStringArrayExtra("image");
        if (image.length > 0)
        {

        }
    }

    private void sendPatientData()
    {
        source_groupID = preferences.getInt("source_groupID", 0);
        relate_id = preferences.getInt("RELATE_ID", 0);
        int patient_id = preferences.getInt("PATIENT_ID", 0);
        if (isSetResult)
        {
            Intent data = new Intent();
            data.putExtra("source_groupID", source_groupID);
            data.putExtra("PATIENT_ID", patient_id);
            data.putExtra("RELATE_ID", relate_id);
            data.putExtra("GROUP_ID", relate_id);
        }

    }
}
