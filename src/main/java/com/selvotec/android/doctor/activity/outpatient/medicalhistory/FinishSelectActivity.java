/*
 * Shows the images of the patient whose id is stored in "PATIENTE_HISTORY_HEAD", grouped into rows
 * by image group. Launched with load_state true, it skips the display and saves at once. Saving
 * marks the patient's images finished through PatientCaseSvc, with a yyyy-MM-dd date: today, or
 * the date picked in ShowDataPicker. It then opens ShowDetailActivity. Results 100 and 200 from
 * that screen are passed back and this screen closes. Confirmed cancellation deletes the patient
 * and returns 0x064.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.UtilLog;
import com.android.comm.view.XListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Detail;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Image;
import com.selvotec.android.doctor.adapter.outpatient.GridShowSelectedPhotoAdapter;
import com.selvotec.android.doctor.adapter.outpatient.ShowSelectedPhotoAdapter;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientImage;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FinishSelectActivity extends ProfileActivity implements View.OnClickListener
{
    /**
     * Loaded by getPatient; stays null when no record matches the stored id.
     */
    Patient patient;
    /**
     * Built by createDisplayData, one Detail per image group; empty when patient is null.
     */
    ArrayList<Detail> list;
    LinearLayout addview;
    TextView photo;
    TextView voice;
    TextView add;
    TextView apply;
    SelvotecDialog dialogContent;
    ShowSelectedPhotoAdapter mdapter;
    GridShowSelectedPhotoAdapter mAdapter;
    XListView content;
    TextView key;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On the load_state path no layout is set and no views are looked up; only init does that.
        boolean state = getIntent().getBooleanExtra("load_state", false);
        if(state)
        {
            saveWithOutShow();
        }else {
            init();
        }
    }
    private void saveWithOutShow(){
        SharedPreferences patient_share = getSharedPreferences("PATIENTE_HISTORY_HEAD",Context.MODE_PRIVATE);
        int patientId = patient_share.getInt("PATIENT_ID", 0);
        UtilLog.i(TAG,"patientId:"+patientId);
        getPatient(patientId);
        // Finishes at once if getPatient found no patient.
        saveImage(true);

    }

    private void init()
    {
        setChildContentView(R.layout.show_grid_input_data_layout);
        SharedPreferences patient_share = getSharedPreferences("PATIENTE_HISTORY_HEAD",Context.MODE_PRIVATE);
        int patientId = patient_share.getInt("PATIENT_ID", 0);
        UtilLog.i(TAG,"patientId:"+patientId);
        // Each setup step is timed with currentTimeMillis and the elapsed milliseconds are logged
        // at error level.
        long time = System.currentTimeMillis();
        getPatient(patientId);
        UtilLog.e(TAG,"getPatient 耗时："+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        createDisplayData();
        UtilLog.e(TAG,"createDisplayData 耗时："+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        content = (XListView) findViewById(R.id.xlistView);
        content.setDividerHeight(10);
        apply= (TextView) findViewById(R.id.Save_data_btn);
        UtilLog.e(TAG,"findViewById 耗时："+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        // The adapter receives the shared list and patient; ShowDataPicker later pushes the chosen
        // date into it.
        mAdapter = new GridShowSelectedPhotoAdapter(list,FinishSelectActivity.this,patient);
        content.setAdapter(mAdapter);
        UtilLog.e(TAG,"GridShowSelectedPhotoAdapter 耗时："+(System.currentTimeMillis()-time));
        initTitle();
    }

    private void initTitle()
    {
        TextView title = (TextView) findViewById(R.id.outpatient_title);
        title.setText("创建患者基本信息");
    }
    /**
     * Null until ShowDataPicker runs; both saveImage methods use today's date while it is null.
     */
    private Calendar calendar = null;

    @SuppressWarnings("deprecation")
    public void saveImage()
    {
        // Formatted with the device's default locale and time zone.
        String data;
        if(calendar == null)
        {
            data = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
        }else{
            data = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(calendar.getTimeInMillis()));
        }
        UtilLog.i(TAG,"保存日期："+data);
        // finish without setResult, so the caller receives RESULT_CANCELED.
        if(patient == null)
        {
            UtilLog.i(TAG,"patient is null save fail");
            finish();

        }else {

            // Sends no load_state extra, unlike saveImage(boolean). The request code 1 is never
            // checked, because onActivityResult looks only at resultCode.
            new PatientCaseSvc(FinishSelectActivity.this).markFinishForPatientImages(patient,data);
            Intent in = new Intent(this,ShowDetailActivity.class);
            startActivityForResult(in,1);
        }
    }

    public void saveImage(boolean state)
    {
        String data;
        if(calendar == null)
        {
            data = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date());
        }else{
            data = (new SimpleDateFormat("yyyy-MM-dd")).format(new Date(calendar.getTimeInMillis()));
        }
        UtilLog.i(TAG,"保存日期："+data);
        if(patient == null)
        {
            UtilLog.i(TAG,"patient is null save fail");
            finish();

        }else {

            new PatientCaseSvc(FinishSelectActivity.this).markFinishForPatientImages(patient,data);
            Intent in = new Intent(this,ShowDetailActivity.class);
            in.putExtra("load_state",state);
            startActivityForResult(in,1);
        }
    }

    private void getPatient(int patientId)
    {
        patient = Patient.find(patientId);
        if(patient == null)
        {
            UtilLog.i(TAG,"patient为空；"+"patientId:"+patientId);
        }
    }

    private void createDisplayData()
    {
        list  = new ArrayList<Detail>();
        if(patient == null)
        {
            showTip("获取图片失败");
            UtilLog.i(TAG,"patient == null");
        }else {
            // The LinkedHashMap cast keeps the groups in the map's insertion order, and the rows
            // follow that order.
            LinkedHashMap<String,List<PatientImage>> content = (LinkedHashMap<String, List<PatientImage>>) patient.getPatientImageMaps();
            Iterator<Map.Entry<String,List<PatientImage>>> it = content.entrySet().iterator();
            while (it.hasNext())
            {
                Map.Entry<String,List<PatientImage>> entry = it.next();
                List<PatientImage> image = entry.getValue();
                UtilLog.i(TAG,"image.size():"+image.size());
                ArrayList<Image> path = new ArrayList<Image>();
                // A group counts as finished if any one of its images has getIsFinished() == 1;
                // flags 0, 1, 0 give true.
                boolean isfinish = false;
                for (PatientImage I:image)
                {
                    System.out.println(I.getRawFilePath());
                    // Every Image starts with false as its second argument.
                    path.add(new Image(I.getRawFilePath(),false,I.getId()));
                    if(I.getIsFinished()==1)
                    {
                        isfinish = true;
                    }
                }
                UtilLog.i(TAG,"entry.getKey():"+entry.getKey());
                Detail detail = new Detail(path,true,isfinish,entry.getKey());
                list.add(detail);
                UtilLog.i(TAG,"list.size"+list.size());
            }
        }
    }

    public void ShowDataPicker()
    {
        // Creating the calendar here makes the dialog open on today; later openings show the last
        // chosen date.
        if (calendar == null)
        {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        DatePickerDialog dialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener()
        {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth)
            {
                if(calendar == null)
                {
                    calendar = Calendar.getInstance();
                }
                // monthOfYear is zero-based, as Calendar.set expects. The time of day stays from
                // the earlier setting, and the new date string is pushed to the adapter and
                // redrawn.
                calendar.set(year, monthOfYear, dayOfMonth);
                mAdapter.setTime(new SimpleDateFormat("yyyy-MM-dd")
                        .format(new Date(calendar.getTimeInMillis())));
                mAdapter.notifyDataSetChanged();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }
    private DatePickerDialog dialog;
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        // Any other result code keeps this screen open; 100 and 200 are forwarded without data.
        if(resultCode ==100 || resultCode == 200)
        {
            setResult(resultCode);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v)
    {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {

            case R.id.outpatient_title_back:
                showDialog("取消本次录入的病案头内容？");
                break;
            default:
                break;
        }
    }
    private void showDialog(String string)
    {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "modify");
        bundle.putString("content", string);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(),
                getString(R.string.app_name));
    }

    public void onDialogLeftClick(View view)
    {
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogLeftClick");
    }
    public void onDialogRightClick(View view)
    {
        if (dialogContent != null) {
            dialogContent.dismiss();
        }
        UtilLog.i(TAG, "onDialogRightClick");
        if(patient != null)
        {
            // Deletes the patient only when one was loaded; 0x064, which is 100, is returned
            // either way.
            new PatientCaseSvc(this).deletePatient(patient);
        }
        setResult(0x064);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true for back consumes the key, so the screen stays until the dialog is
        // answered; other keys go to super.
        boolean state = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showDialog("取消本次录入的病案头内容？");
            state = true;
        }else {
            state = super.onKeyDown(keyCode, event);
        }
        return state;

    }


}
