/*
 * Lets the user edit one existing patient course detail: its image attachments or voice
 * recordings, its category and its date. On create, the course and detail are loaded from the
 * intent IDs. Their content strings go into the shared `path` list, which feeds either an image
 * grid or a list of voice items. Two cascading spinners pick a first- and optional second-level
 * category, restored to the detail's saved ones on first load. Apply saves through PatientCaseSvc,
 * or deletes the detail when every item has been removed; back and the title back button ask for
 * confirmation before discarding.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.app.DatePickerDialog;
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
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ModifyMuiltSelectActivity extends ProfileActivity implements
        View.OnClickListener, DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener {
    TextView title;
    TextView back;
    TextView forword;
    TextView btn_apply;
    GridView gridView;
    /**
     * Content strings of the detail (file paths), in load order; the grid adapter, the voice list
     * and apply all read this same list, and voice deletion removes entries from it.
     */
    ArrayList<String> path;
    GridNormalAdapter adapter;
    PatientCourse patientCourse;
    String OccurDate;
    Spinner first;
    Spinner second;
    String[] source_content;
    String[] SUB_source_content;
    PatientCourseDetailCategory firstlevel;
    PatientCourseDetailCategory secondlevel;
    List<PatientCourseDetailCategory> content;
    List<PatientCourseDetailCategory> list;
    PatientCourse course;
    TextView select_data;
    PatientCourseDetail detail;
    int patientId;
    int courseID;
    int courseDetil_ID;
    SelvotecDialog dialogContent;
    private DatePickerDialog dialog;
    private Calendar calendar = null;
    private LinearLayout ll_voice_context_play;
    boolean isvoice;
    /**
     * Maps each voice content string to its recorded seconds from the stored detail; apply copies
     * entries for the paths still present.
     */
    HashMap<String, Integer> time;
    ArrayList<String> time1;
    HashMap<String, Integer> voice;
    /**
     * Spinner positions to restore: position 0 is the placeholder, so a category at list index i
     * sits at position i + 1.
     */
    int select_first = 0;
    int select_second = 0;
    /**
     * Stays true until a saved second-level category has been applied to the second spinner, so
     * later first-level changes don't re-select it.
     */
    boolean first_load = true;
    private RelativeLayout rl_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    protected void onPause() {
        // Stops any playing recording so audio doesn't continue after the screen leaves the
        // foreground.
        setStopPlay();
        super.onPause();
    }

    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();
    }

    private void init() {
        setChildContentView(R.layout.show_mutil_input_layout);
        SharedPreferences preferences = getSharedPreferences("PATIENTE_HISTORY", MODE_PRIVATE);
        patientId = preferences.getInt("PATIENT_ID", 0);
        // This preference value only seeds `course`; getDataAndInit later overwrites courseID with
        // the intent extra, which is the one used for saving.
        courseID = preferences.getInt("courseID", 0);
        course = PatientCourse.find(courseID);
        initTitle();
        initData();
        fixcotent();
    }

    private void initTitle() {
        title = (TextView) findViewById(R.id.outpatient_title);
        title.setText("添加病程");
    }

    private void initData() {
        ((TextView) findViewById(R.id.time_view)).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_time_title)).setVisibility(View.GONE);
        // Must run before the adapters below, since it fills path, isvoice, firstlevel,
        // secondlevel and calendar.
        getDataAndInit();
        gridView = (GridView) findViewById(R.id.show_image_gridView);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        adapter = new GridNormalAdapter(path, ModifyMuiltSelectActivity.this,true);
        gridView.setAdapter(adapter);
        ll_voice_context_play = (LinearLayout) findViewById(R.id.ll_voice_context_play);
        // Only the first entry's extension decides the mode: a ".amr" first entry switches the
        // screen to the voice list and hides the image grid.
        if (path!=null&& !path.isEmpty() && path.get(0).endsWith(".amr")){
            if(gridView!=null){
                gridView.setVisibility(View.GONE);
            }
            if (ll_voice_context_play!=null) {
                ll_voice_context_play.setVisibility(View.VISIBLE);
                ll_voice_context_play.removeAllViews();
            }
            addVoice(ll_voice_context_play,path);
        }
        content = PatientCourseDetailCategory.findTopLevelList();
        UtilLog.i(TAG, "content:" + content.size());
        // One extra slot for the placeholder at index 0; e.g. 4 top-level categories give a
        // 5-element array whose entries 1..4 match content.get(0..3).
        source_content = new String[content.size() + 1];
        int num = 0;
        source_content[num] = new String("请选择一级分类");
        num++;
        for (PatientCourseDetailCategory p : content) {
            source_content[num] = p.getName();
            // Records the saved first-level category's spinner position, e.g. the third category
            // in content gives select_first = 3.
            if (firstlevel != null && p.getId() == firstlevel.getId()) {
                select_first = num;
            }
            num++;
        }
        first = (Spinner) findViewById(R.id.pinner_select_type);
        second = (Spinner) findViewById(R.id.pinner_select_type2);
        rl_select = (RelativeLayout) findViewById(R.id.rl_select);
        // The second spinner starts disabled with the grey background until a first-level category
        // with children is chosen.
        second.setEnabled(false);
        rl_select.setBackgroundResource(R.drawable.shape_edit_gray_no);
        ArrayAdapter<String> _Adapter = new ArrayAdapter<String>(this,
                R.layout.simple_spinner, source_content);
        _Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        select_data = (TextView) findViewById(R.id.select_data);
        first.setAdapter(_Adapter);
        first.setOnItemSelectedListener(this);
        second.setOnItemSelectedListener(this);
        if (calendar != null) {
            ((TextView) findViewById(R.id.select_data)).setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis())));
        }
        // Setting the selection fires onItemSelected for the first spinner, which builds the
        // second spinner's options and restores the saved second-level choice.
        first.setSelection(select_first);
    }

    private void fixcotent() {
        TextUtil.fixStarColor((TextView) findViewById(R.id.textView2));
    }

    /**
     * Reads course and detail IDs from the intent, loads both records, fills path (and time for
     * recordings) and sets calendar from the detail's "yyyy-MM-dd" occur date.
     */
    private void getDataAndInit() {
        // get course id
        courseID = getIntent().getIntExtra("courseID", 0);
        // get course Detil id
        courseDetil_ID = getIntent().getIntExtra("Detil_ID", 0);
        // init course
        if (courseID == 0) {
            showTip("courseID = 0");
        } else {
            patientCourse = PatientCourse.find(courseID);
        }
        // init patientCourse description and time
        path = new ArrayList<String>();
        if (patientCourse != null) {
            ((TextView) findViewById(R.id.first_text)).setText(patientCourse
                    .getTypeDesc() + " " + patientCourse.getOccurDate());
            // init patientCourseDetil
            detail = new PatientCourseDetail();
            // The freshly constructed detail is replaced by the stored one looked up by ID.
            detail = PatientCourseDetail.find(courseDetil_ID);
            time = new HashMap<String, Integer>();
            isvoice = detail.isRecord();
            List<PatientCourseDetailContent> content = detail
                    .getPatientCourseDetailContent();
            UtilLog.i(TAG, "content.size:" + content.size());
            // Both branches keep the content string; recordings also remember their duration keyed
            // by that string.
            for (int i = 0; i < content.size(); i++) {
                if (isvoice) {
                    path.add(content.get(i).getContent());
                    time.put(content.get(i).getContent(), content.get(i).getRecordSecond());
                } else {
                    path.add(content.get(i).getContent());
                }

            }
            firstlevel = detail.getFirstLevelCategory();
            secondlevel = detail.getSecondLevelCategory();

            OccurDate = detail.getOccurDate();
            ((TextView) findViewById(R.id.select_data))
                    .setText(OccurDate);
            if (calendar == null) {
                calendar = Calendar.getInstance();
            }
            // If the date text doesn't parse, the stack trace is printed and calendar keeps the
            // current time from Calendar.getInstance().
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(OccurDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ((TextView) findViewById(R.id.first_text))
                    .setText(patientCourse.getTypeDesc() + " " + patientCourse.getOccurDate());
        }
    }

    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
            case R.id.outpatient_title_back:
                backLogic();
                break;
            case R.id.btn_apply:
                // Removing every item and applying deletes the whole detail and closes without
                // setting RESULT_OK.
                if (path.size() <= 0) {
                    UtilLog.i(TAG, "删除病程detail");
                    new PatientCaseSvc(ModifyMuiltSelectActivity.this).deletePatientCourseDetail(detail);
                    finish();
                } else {
                    // Position 0 is the placeholder, so a real first-level category is required
                    // before saving.
                    if (first.getSelectedItemPosition() == 0) {
                        Toast.makeText(ModifyMuiltSelectActivity.this, "请选择一级分类",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The saved date always comes from calendar in "yyyy-MM-dd", whatever
                        // format the date view shows.
                        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(calendar.getTimeInMillis()));
                        String type;
                        if (isvoice) {
                            type = "RECORD";
                        } else {
                            type = "ATTACHMENT";
                        }
                        PatientCourseDetailCategory category;
                        // Without a second-level choice the first-level category is used; e.g.
                        // first at position 2 and second at 0 saves content.get(1), while second
                        // at position 3 saves list.get(2).
                        if (second.getSelectedItemPosition() == 0) {
                            category = content.get(first.getSelectedItemPosition() - 1);
                        } else {
                            category = list.get(second.getSelectedItemPosition() - 1);
                        }
                        if (isvoice) {
                            // Only recordings still in path are sent, each with its stored
                            // seconds, so deleted voice items drop out of the update.
                            voice = new HashMap<String, Integer>();
                            for (int i = 0; i < path.size(); i++) {
                                voice.put(path.get(i), time.get(path.get(i)));
                            }
                            new PatientCaseSvc(ModifyMuiltSelectActivity.this).updatePatientCourseDetail4Record(
                                    patientCourse, detail, category.getId(), day, type, voice);
                        } else {
                            new PatientCaseSvc(ModifyMuiltSelectActivity.this).updatePatientCourseDetail(patientCourse, detail, category.getId(), day, type, path);
                        }
                        // RESULT_OK is only returned after a successful update path, letting the
                        // caller refresh.
                        setResult(RESULT_OK);
                        finish();
                    }

                }
                break;
            case R.id.select_data:
                showDataPicker();
                break;
            default:
                break;
        }
    }

    private void showDataPicker() {
        // Falls back to today when no date was loaded, so the picker always opens on a valid date.
        if (calendar == null) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        DatePickerDialog dialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT, this,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Month is zero-based here as in Calendar, matching what DatePickerDialog passes.
        calendar.set(year, monthOfYear, dayOfMonth);
        // The view shows slashes after picking, while the initial text used dashes; saving reads
        // calendar, not this text.
        select_data.setText(new SimpleDateFormat("yyyy/MM/dd").format(new Date(calendar.getTimeInMillis())));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // Styles the shown item of either spinner: grey for the placeholder, black for a real
        // choice.
        if (view instanceof TextView) {
            if (position == 0) {
                ((TextView) view).setTextColor(getResources().getColor(R.color.aphagray));
            } else {
                ((TextView) view).setTextColor(getResources().getColor(R.color.black));
            }
            ((TextView) view).setTextSize(20f);
        }
        // Only the first spinner rebuilds anything; selections on the second spinner are read at
        // apply time.
        switch (parent.getId()) {
            case R.id.pinner_select_type:
                if (position == 0) {
                    // The placeholder gives an empty child list, leaving the second spinner with
                    // only its own placeholder.
                    list = new ArrayList<PatientCourseDetailCategory>();
                } else {
                    list = content.get(position - 1).getChildList();
                    UtilLog.i(TAG, "size:" + list.size());
                }
                SUB_source_content = new String[list.size() + 1];
                int num = 0;
                SUB_source_content[num] = new String("请选择二级分类");
                for (PatientCourseDetailCategory p : list) {
                    // Pre-increment puts child i at position i + 1, after the placeholder at 0.
                    SUB_source_content[++num] = p.getName();
                    // While first loading, remembers where the saved second-level category appears
                    // among this parent's children.
                    if (first_load && secondlevel != null) {
                        if (p.getId() == secondlevel.getId()) {
                            select_second = num;
                        }
                    }
                }
                // A length of 1 means no children, so the second spinner is disabled and greyed.
                if (SUB_source_content.length == 1) {
                    second.setEnabled(false);
                    rl_select.setBackgroundResource(R.drawable.shape_edit_gray_no);
                } else {
                    second.setEnabled(true);
                    rl_select.setBackgroundResource(R.drawable.shape_edit_gray);
                }
                ArrayAdapter<String> Adapter = new ArrayAdapter<String>(this,
                        R.layout.simple_spinner, SUB_source_content);
                Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Replacing the adapter resets the second spinner to position 0, so the saved
                // choice is re-applied just below.
                second.setAdapter(Adapter);
                if (first_load) {
                    if (select_second != 0) {
                        first_load = false;
                        second.setSelection(select_second);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Builds a confirm dialog with cancel on the left and confirm on the right and the given
     * message.
     */
    private void showDialog(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "modify");
        bundle.putString("content", str);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(),
                getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        dialogContent.dismiss();
    }

    /**
     * Confirming closes the screen without setting a result, discarding all unsaved edits.
     */
    public void onDialogRightClick(View v) {
        dialogContent.dismiss();
        finish();
    }

    private void backLogic() {
        showDialog("取消本次修改？");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so leaving always goes through the discard confirmation.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backLogic();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * 展示语音列表
     *
     * @param ly_image_context
     * @param list
     */
    private void addVoice(LinearLayout ly_image_context, List<String> list) {
        // Clears the voice layout and adds one item per remaining path; called again after each
        // delete to rebuild the whole list.
        ll_voice_context_play.removeAllViews();
        for (String item:list) {
            getDuration(item,ll_voice_context_play);
        }
    }
    /**
     * Prepares the file synchronously to learn its duration, then in the prepared callback builds
     * one voice item and appends it to the given layout.
     */
    private void getDuration(final String path_str,final LinearLayout ll_context_item){
        MediaPlayer mp= new MediaPlayer();
        // A failed prepare only prints the stack trace.
        try {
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
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                int size = mp.getDuration();
                // The player was only needed for the duration; playback uses AudioPlayUtil
                // instead.
                mp.release();
                View inflate = View.inflate(ModifyMuiltSelectActivity.this, R.layout.item_voice, null);
                RelativeLayout imageview_image = (RelativeLayout) inflate.findViewById(R.id.iv_voice);
                TextView textview_time = (TextView) inflate.findViewById(R.id.tv_voice_name);
                TextView tv_delete = (TextView) inflate.findViewById(R.id.tv_delete);
                final ImageView iv_voice_animation = (ImageView) inflate.findViewById(R.id.iv_voice_animation);
                tv_delete.setVisibility(View.VISIBLE);
                // Integer division first, so the length is whole seconds, e.g. 30500 ms becomes
                // 30.
                float voicelong = size / 1000;
                float width_f;
                // The bar scales with length up to one minute: 30 s gives 0.5 and a 140 dp width
                // (220 * 0.5 + 30); anything 60 s or longer is capped at 250 dp.
                if (voicelong / 60 > 1) {
                    width_f = 1;
                } else {
                    width_f = voicelong / 60;
                }
                int width = UtilsContext.dip2px(ModifyMuiltSelectActivity.this, 220 * width_f + 30);
                imageview_image.getLayoutParams().width = width;
                imageview_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        int[] imagds = {R.drawable.icon_voice_play_left_1,
                                R.drawable.icon_voice_play_left_2,
                                R.drawable.icon_voice_play_left_3,
                        };
                        // Plays this recording while cycling the three left-facing frames on the
                        // item's animation view.
                        AudioPlayUtil.getInstance().playAudio(iv_voice_animation, path_str, imagds, R.drawable.icon_voice_play_left_3, 0);
                        System.out.println("录音");
                    }
                });
                // Shows whole seconds followed by a double-prime mark, e.g. 45″.
                textview_time.setText(size / 1000 + "″");
                ll_context_item.addView(inflate);
                tv_delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        if (path != null) {
                            // Removes the first entry equal to this path, so apply no longer sends
                            // it; an emptied list makes apply delete the detail.
                            path.remove(path_str);
                        }
                        addVoice(ll_voice_context_play,path);
                    }
                });

            }
        });
    }
}
