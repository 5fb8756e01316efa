/*
 * Shows a batch of captured items for one patient course, either voice recordings laid out as
 * playable rows or other files shown in a grid, and saves them as a new course detail. The patient
 * and course ids come from shared preferences, and the screen finishes at once if either is
 * missing. The user picks a date and a first-level category, plus an optional second-level one,
 * from two linked spinners. Apply stores the items through PatientCaseSvc and opens
 * ShowInputDataActivity with the new detail id. The path list is shared by the grid adapter, the
 * voice rows (whose delete buttons shrink it) and the save step.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.outpatient.GridNormalAdapter;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @Description 多选(语音添加，多张拍照)信息显示
 */
public class ShowMuiltSelectActivity extends ProfileActivity implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener , AdapterView.OnItemSelectedListener{

    TextView back, title, forword, select_data;
    TextView btn_apply;
    private LinearLayout ll_voice_context_play;
    private RelativeLayout rl_select;
    SelvotecDialog dialogContent;
    private DatePickerDialog dialog;
    /**
     * File paths from the launching intent's "array" extra; null when the extra is absent.
     */
    ArrayList<String> path;
    ArrayList<String> time1;
    /**
     * Maps each voice file path to the duration value parsed from the "time" extra at the same
     * index; built only in voice mode.
     */
    HashMap<String, Integer> time;
    HashMap<String, Integer> voice;
    GridView gridView;
    GridNormalAdapter adapter;

    /**
     * Holds the chosen record date; set to the current time in initData and changed by the date
     * picker.
     */
    private Calendar calendar = null;
    PatientCourse patientCourse;
    int patientId;
    int courseID;
    /**
     * True when the first path ends with ".amr"; it selects the voice layout, the "RECORD" type
     * and the save call that takes durations.
     */
    boolean isvoice;

    Spinner first, second;
    /**
     * Top-level categories; spinner position p maps to content.get(p - 1) because position 0 is a
     * placeholder.
     */
    List<PatientCourseDetailCategory> content;
    /**
     * Children of the selected top-level category, offset by one against the second spinner in the
     * same way.
     */
    List<PatientCourseDetailCategory> list;
    String[] source_content;
    String[] SUB_source_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    // 当Activity不在前台的时候，停止播放
    @Override
    protected void onPause() {
        setStopPlay();
        super.onPause();
    }

    /**
     * @Description 停止播放
     */
    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();
    }

    /**
     * @Description 初始化事件
     */
    private void init() {
        // The layout must be set before initTitle and initData look up views in it.
        setChildContentView(R.layout.show_mutil_input_layout);
        //获取患者id的数据存储
        SharedPreferences preferences = getSharedPreferences(
                "PATIENTE_HISTORY", MODE_PRIVATE);
        //获取病人id
        patientId = preferences.getInt("PATIENT_ID", 0);
        //获取病程id
        courseID = preferences.getInt("courseID", 0);
        // A zero id means the value was never stored under that key. finish() does not return from
        // this method, so it returns here to skip the title and data setup below.
        if (courseID == 0 || patientId == 0) {
            UtilLog.i(TAG, "--------->\u9519\u8bef\uff1acourseID:" + courseID + "patientId:"
                    + patientId);
            finish();
            return;
        }
        // 初始化头部控件
        initTitle();
        // 初始化数据
        initData();
        // 定义文字字体颜色效果
        fixcotent();
    }

    /**
     * @Description 定义文字字体颜色效果
     */
    private void fixcotent() {
        TextUtil.fixStarColor((TextView) findViewById(R.id.textView2));

    }

    /**
     * @Description 初始化头部控件
     */
    private void initTitle() {
        title = (TextView) findViewById(R.id.outpatient_title);
        title.setText("\u6dfb\u52a0\u75c5\u7a0b");
    }

    /**
     * @Description 初始化控件数据(病程数据)
     */


    private void initData() {

        // The course is looked up by the stored id and used below for the header text without a
        // null check.
        patientCourse =PatientCourse.find(courseID);
        calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        ((TextView) findViewById(R.id.time_view)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_time_title)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.first_text)).setText(
                patientCourse.getTypeDesc() + " "
                        + patientCourse.getOccurDate());
        InitVoiceView();

        content =PatientCourseDetailCategory.findTopLevelList();
        UtilLog.i(TAG,"content:"+content.size());
        // One slot longer than the category list so index 0 can hold the placeholder; with 3
        // categories the array has 4 entries and category i sits at index i + 1.
        source_content= new String[content.size()+1];
        int  num=0;
        source_content[num]=new String("\u8bf7\u9009\u62e9\u4e00\u7ea7\u5206\u7c7b");
        num++;
        for(PatientCourseDetailCategory p:content){
            source_content[num]=p.getName();
            num++;
        }





        first=(Spinner)findViewById(R.id.pinner_select_type);
        second=(Spinner)findViewById(R.id.pinner_select_type2);
        rl_select=(RelativeLayout)findViewById(R.id.rl_select);
        // The second spinner stays disabled until a top-level category with children is chosen in
        // onItemSelected.
        second.setEnabled(false);
        rl_select.setBackgroundResource(R.drawable.shape_edit_gray_no);
        ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner, source_content);
        _Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         select_data =(TextView)findViewById(R.id.select_data);
        first.setAdapter(_Adapter);

        // Both spinners share one listener, which tells them apart by the parent view id.
        first.setOnItemSelectedListener(this);
        second.setOnItemSelectedListener(this);

        ((TextView) findViewById(R.id.select_data)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(calendar
                .getTimeInMillis())));
    }

    /**
     * 初始化添加图片或语音的控件
     */
    private void InitVoiceView() {
        path = getIntent().getStringArrayListExtra("array");
        // Only the first path's extension decides the mode, so the whole batch is treated as
        // either voice or attachments.
        if (path != null && path.get(0).endsWith(".amr")) {
            isvoice = true;
            time1 = getIntent().getStringArrayListExtra("time");
            time= new HashMap<String, Integer>();
            for (int i = 0; i < path.size(); i++) {
                // Durations are paired with paths by index, so the "time" list must have at least
                // as many entries as "array", and each must parse as an int or parseInt throws.
                time.put(new String(path.get(i)), Integer.parseInt(time1.get(i)));
            }
        }
        gridView = (GridView) findViewById(R.id.show_image_gridView);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        // The adapter is given the same list instance that the delete buttons and the save step
        // use.
        adapter=new GridNormalAdapter(path, this, true);
        gridView.setAdapter(adapter);

        ll_voice_context_play = (LinearLayout) findViewById(R.id.ll_voice_context_play);

        // In voice mode the grid is hidden and one row per recording is added instead.
        if (path != null && path.get(0).endsWith(".amr")) {
            gridView.setVisibility(View.GONE);
            ll_voice_context_play.setVisibility(View.VISIBLE);
            ll_voice_context_play.removeAllViews();
            addVoice(ll_voice_context_play, path);
        }
    }

    /**
     * @Description 点击事件
     */
    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            // 返回
            case R.id.outpatient_title_back:
                if (isvoice) {
                    showDialog("\u53d6\u6d88\u672c\u6b21\u5f55\u5165\u7684\u5185\u5bb9\uff1f");
                } else {
                    showDialog("\u53d6\u6d88\u672c\u6b21\u5f55\u5165\u7684\u5185\u5bb9\uff1f");
                }
                break;
            case R.id.select_data:
                showDataPicker();
                break;
            case R.id.btn_apply:
                // The checks run in order (content, date, first category), and each stops the save
                // with a message.
                if(path == null || path.size()<=0){
                    showTip("\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                }
                if(calendar==null){
                    Toast.makeText(this,"\u8bf7\u9009\u62e9\u65e5\u671f",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(first.getSelectedItemPosition()==0){
                    showTip("\u8bf7\u9009\u62e9\u4e00\u7ea7\u5206\u7c7b");
                    return;
                }
                // The detail's date is always saved in yyyy-MM-dd form, whatever the label shows.
                String day = new SimpleDateFormat("yyyy-MM-dd").format(
                        new java.util.Date(calendar.getTimeInMillis()));//day:详细病程的就诊日期
                String type;
                if (isvoice) {
                    type = "RECORD";
                }else{
                    type = "ATTACHMENT";
                }
                PatientCourseDetailCategory category;
                // When no subcategory is picked, the top-level category is saved; for example,
                // first position 2 with second position 0 uses content.get(1).
                if (second.getSelectedItemPosition()==0){
                    category=content.get(first.getSelectedItemPosition()-1);
                    UtilLog.i(TAG,"first.getSelectedItemPosition():"+first.getSelectedItemPosition());
                }else{
                    category=list.get(second.getSelectedItemPosition()-1);
                    UtilLog.i(TAG,"second.getSelectedItemPosition():"+(second.getSelectedItemPosition()-1));
                }

                UtilLog.i(TAG,"category.name:"+category.getName());

                int id =-1;
               if(isvoice){
                   // A LinkedHashMap keeps the recordings in path order while pairing each with
                   // its stored duration.
                   voice= new LinkedHashMap<String, Integer>();
                   for (int i = 0; i < path.size(); i++) {
                       voice.put(path.get(i), time.get(path.get(i)));
                   }
                   // The id returned by the service is handed to the next screen as
                   // "PatientCourseDetail"; it stays -1 only if neither branch assigns it.
                   id = new PatientCaseSvc(this)
                           .appendPatientCourseDetail4Record(patientCourse,category.getId(), day, type,voice);
               }else {
                   id = new PatientCaseSvc(this)
                           .appendPatientCourseDetail(patientCourse,category.getId(), day, type,path);
               }

                // 跳转到显示录入的数据
                Intent in = new Intent(this, ShowInputDataActivity.class);
                in.putExtra("content", patientCourse.getTypeDesc() + " "
                        + patientCourse.getOccurDate());
                in.putExtra("PatientCourseDetail", id);
                // Request code 1; the result comes back through onActivityResult.
                startActivityForResult(in, 1);
                break;
            default:
                break;
        }
    }

    private void showDataPicker() {
        // Recreates the calendar at the current time if it is null, so the picker always opens on
        // a valid date.
        if(calendar==null){
            calendar=Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        // This local dialog shadows the field of the same name, which is never assigned.
        DatePickerDialog dialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        if(calendar==null){
            calendar=Calendar.getInstance();
        }
        // Only year, month and day change; the time-of-day fields keep their earlier values.
        calendar.set(year,monthOfYear,dayOfMonth);
        select_data.setText(new SimpleDateFormat("yyyy/MM/dd").format(new java.util.Date(calendar
                .getTimeInMillis())));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder at position 0 is drawn gray and real choices black, for both spinners.
        if(view instanceof TextView){
            if(position==0){
                ((TextView) view).setTextColor(getResources().getColor(R.color.aphagray));
            }else{
                ((TextView) view).setTextColor(getResources().getColor(R.color.black));
            }
            ((TextView) view).setTextSize(20.0f);
        }
        // Only a change in the first spinner rebuilds the second one's choices; selections in the
        // second affect only styling.
        switch (parent.getId()){
            case R.id.pinner_select_type:
                if (position==0){
                    list=new ArrayList<PatientCourseDetailCategory>();
                }else{
                    list= content.get(position - 1).getChildList();
                    UtilLog.i(TAG,"size:"+list.size());
                }
                // With an empty child list the array holds only the placeholder, so its length of
                // 1 disables the second spinner below.
                SUB_source_content= new String[list.size()+1];
                int  num=0;
                SUB_source_content[0]=new String("\u8bf7\u9009\u62e9\u4e8c\u7ea7\u5206\u7c7b");
                for(PatientCourseDetailCategory p:list){
                    num++;
                    SUB_source_content[num]=p.getName();
                }
                if(SUB_source_content.length==1){
                    second.setEnabled(false);
                    rl_select.setBackgroundResource(R.drawable.shape_edit_gray_no);
                }else{
                    second.setEnabled(true);
                    rl_select.setBackgroundResource(R.drawable.shape_edit_gray);
                }
                ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner, SUB_source_content);
                Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Setting a new adapter resets the second spinner to position 0, so an earlier
                // subcategory choice is dropped.
                second.setAdapter(Adapter);
                break;
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes of 100 or more from the next screen are passed up and this screen closes as
        // well; lower codes leave it open.
        if (resultCode >= 100) {
            setResult(resultCode);
            finish();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * @Description 对话框内容
     * @param content2
     */
    private void showDialog(String content2) {
        Bundle bundle = new Bundle(); // dialog属性设置类
        bundle.putString("title", "");
        bundle.putString("left", "\u53d6\u6d88");
        bundle.putString("right", "\u786e\u5b9a");
        // The dialog's right button carries the tag "modify".
        bundle.putString("rightTag", "modify");
        bundle.putString("content", content2);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(),
                getString(R.string.app_name));

    }

    /**
     * dialog点击事件左边按钮被点击
     */
    public void onDialogLeftClick(View view) {
        // Dismissing keeps the user on the screen with the entered content intact.
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogLeftClick");
    }

    /**
     * dialog右边按钮点击事件，结束当前页面
     */
    public void onDialogRightClick(View view) {
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogRightClick");
        // 101 falls in the range that onActivityResult forwards, so confirming the cancel returns
        // the same kind of code as a finished save.
        setResult(101);
        finish();


    }

    /** 监听返回键 */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed here and opens the confirm dialog instead of closing; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isvoice) {
                showDialog("\u53d6\u6d88\u672c\u6b21\u5f55\u5165\u7684\u5185\u5bb9\uff1f");
            } else {
                showDialog("\u53d6\u6d88\u672c\u6b21\u5f55\u5165\u7684\u5185\u5bb9\uff1f");
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private void addVoice(LinearLayout ly_image_context, List<String> list) {
        // The container is cleared first so that a rebuild after a delete does not duplicate rows.
        ly_image_context.removeAllViews();
        for (String path_str : list) {
            getDuration(path_str, ly_image_context);

        }
    }


    private void getDuration(final String path_str,
                             final LinearLayout ll_context_item) {
        // A separate player is created per file only to read its duration; playback itself goes
        // through AudioPlayUtil.
        MediaPlayer mp = new MediaPlayer();
        try {
            // Each exception is printed and swallowed, so a file that cannot be prepared still
            // reaches the listener registration below.
            mp.setDataSource(path_str);
            mp.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 获取资源文件在准备阶段duration
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Duration is in milliseconds; the player is released before the row is built
                // because only this number is needed.
                int size = mp.getDuration();
                mp.release();
                View inflate = View.inflate(ShowMuiltSelectActivity.this,
                        R.layout.item_voice, null);
                RelativeLayout imageview_image = (RelativeLayout) inflate
                        .findViewById(R.id.iv_voice);
                TextView textview_time = (TextView) inflate
                        .findViewById(R.id.tv_voice_name);
                TextView tv_delete = (TextView) inflate
                        .findViewById(R.id.tv_delete);
                TextView tv_width = (TextView) inflate
                        .findViewById(R.id.tv_voice_with1);
                final ImageView iv_voice_animation = (ImageView) inflate
                        .findViewById(R.id.iv_voice_animation);
                tv_delete.setVisibility(View.VISIBLE);

                // 计算图片显示比例
                float voicelong = size / 1000;
                // Integer division truncates to whole seconds and the ratio caps at 60 s; 45 500
                // ms gives 45 s, ratio 0.75 and 220 × 0.75 + 30 = 195 dp, while 90 000 ms caps at
                // 250 dp and 0 s gives 30 dp.
                float ratio = voicelong / 60f > 1 ? 1 : voicelong / 60f;
                int width = UtilsContext.dip2px(ShowMuiltSelectActivity.this,
                        220 * ratio + 30);
                // 设置长度
                tv_width.setWidth(width);
                // 播放语音
                imageview_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // 播放动画
                        int[] imagds = {R.drawable.icon_voice_play_left_1,
                                R.drawable.icon_voice_play_left_2,
                                R.drawable.icon_voice_play_left_3};

                        // The three frames animate the row's icon while this path plays, and frame
                        // 3 is passed as the image to show afterwards.
                        AudioPlayUtil.getInstance().playAudio(iv_voice_animation,
                                path_str, imagds,
                                R.drawable.icon_voice_play_left_3, 0);
                        System.out.println("\u5f55\u97f3");
                    }
                });
                // Shows the duration as truncated whole seconds.
                textview_time.setText(size / 1000 + "\u2033");
                ll_context_item.addView(inflate);
                // 删除语音
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        if (path != null) {
                            // Removing from the shared list also drops the file from what Apply
                            // will save and from the grid adapter's data.
                            path.remove(path_str);
                        }

                        // Every remaining row is rebuilt, so each file's duration is read again.
                        addVoice(ll_voice_context_play, path);
                    }
                });
            }
        });
    }
}
