/*
 * Shows a patient's saved header details, case images and voice recordings, and lets the user add
 * content or move on to the final step. onCreate runs init, which calls getData. getData reads the
 * patient and course ids from the "PATIENTE_HISTORY_HEAD" preferences, loads the Patient and
 * PatientCourse, and sorts course contents into a patient summary row, one image row and a list of
 * .amr voice paths. InitVoiceView then draws one row per recording and stores the paths back into
 * preferences. Child screens are started for results; a result code of 100 or more is passed to
 * the caller and this screen closes. Confirming the cancel dialog clears the preferences, deletes
 * the patient and returns 100.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.inputhistory.VoiceRecordRepairActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Detail;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Image;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.MyPatient;
import com.selvotec.android.doctor.adapter.outpatient.GridNormalAdapter;
import com.selvotec.android.doctor.adapter.outpatient.GridShowDetailListAdapter;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 展示已录入的患者基本信息、图片和语音
 */
public class ShowDetailActivity extends ProfileActivity implements
        android.view.View.OnClickListener {
    ListView lvContent;
    LinearLayout addview;
    TextView add;
    TextView apply;
    TextView photo;
    TextView key;
    TextView title;
    TextView voice;
    RelativeLayout ButtonView;
    /**
     * Request code for the voice recorder screen. onActivityResult never checks request codes, so
     * these constants only tell the child launches apart.
     */
    private static final int BackFromVoiceRecordAcitivyt = 4;
    GridShowDetailListAdapter mDetailListAdapter;
    /**
     * Rows for mDetailListAdapter. initPatientDate replaces this list, so the adapter must be
     * built after getData to receive the filled one.
     */
    ArrayList<Detail> listDet;
    GridView gridView;
    private SharedPreferences preferences;

    final int LAST_STEP_REQUEST_CODE = 1;
    final int PHOTO_ALBUM_REQUEST_CODE = 2;
    final int INPUT_CASEINFO_REQUEST_CODE = 3;
    SelvotecDialog dialogContent;
    GridNormalAdapter adapter;
    boolean isvoice;

    /**
     * Pairs each voice path with its content record id, so getDelVoiceId can turn a deleted path
     * into the id to remove.
     */
    ArrayList<Image> voiceLDel;
    Patient patient;
    PatientCourse patientCourse;

    /**
     * After InitVoiceView this is the same list object as voiceListPath, so removing a recording
     * here also empties voiceListPath, which the btn_finish check reads.
     */
    ArrayList<String> path;
    PatientCourse pCourse;

    int patientId;
    int courseID;
    String phototime;
    String inputtime;
    HashMap<String, Integer> time;
    ArrayList<Image> imageList;
    ArrayList<String> imageListPath;
    ArrayList<String> voiceListPath;
    ArrayList<String> time1;
    private LinearLayout ll_voice_context_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!mIsFinishing) {
            init();
        }
    }

    private void init() {
        // Order matters here. getData must fill patient and listDet before the adapter is created,
        // and it must fill voiceListPath before InitVoiceView reads it.
        setChildContentView(R.layout.new_show_input_data_layout);
        initTitle();
        listDet = new ArrayList<Detail>();
        getData();
        lvContent = (ListView) findViewById(R.id.xlistView);
        addview = (LinearLayout) findViewById(R.id.add_content_layout);
        add = (TextView) findViewById(R.id.btn_add);
        apply = (TextView) findViewById(R.id.btn_finish);
        photo = (TextView) findViewById(R.id.take_photo_btn);
        key = (TextView) findViewById(R.id.input_content_btn);
        ButtonView = (RelativeLayout) findViewById(R.id.relativeLayout1);
        ButtonView.setVisibility(View.VISIBLE);
        mDetailListAdapter = new GridShowDetailListAdapter(listDet, this,
                patient);
        lvContent.setAdapter(mDetailListAdapter);

        InitVoiceView();
        // Initial state: the add-content panel is hidden and the add and next buttons are shown.
        // btn_add and btn_cancel swap between these two states.
        photo.setText("拍照");
        key.setText("手工");
        apply.setText("下一步");
        addview.setVisibility(View.GONE);
        add.setVisibility(View.VISIBLE);
        apply.setVisibility(View.VISIBLE);

    }

    /**
     * 初始化病案头信息
     */
    private void getData() {
        // Mode 0 is Context.MODE_PRIVATE. Both ids default to 0 when no value was saved.
        preferences = getSharedPreferences(
                "PATIENTE_HISTORY_HEAD", 0);
        patientId = preferences.getInt("PATIENT_ID",
                0);
        courseID = preferences.getInt("courseID", 0);
        // 通过病人ID获取病人
        getPatient(patientId);
        initPatientDate();

    }

    private void getPatient(int patientId) {
        // A missing patient is only logged. Every later use of patient checks it for null first.
        patient = Patient.find(patientId);
        if (patient == null) {
            UtilLog.i(TAG, "patient为空；patientId:" + patientId);
        }
    }

    /**
     * 初始化患者头数据
     */
    public void initPatientDate() {
        imageList = new ArrayList<Image>();
        voiceListPath = new ArrayList<String>();
        voiceLDel = new ArrayList<Image>();
        listDet = new ArrayList<Detail>();

        // Reads the same keys getData just read. This keeps the method correct when it is called
        // on its own.
        preferences = getSharedPreferences(
                "PATIENTE_HISTORY_HEAD", 0);
        courseID = preferences.getInt("courseID", 0);

        patientId = preferences.getInt("PATIENT_ID",
                0);
        boolean isPatient = preferences.getBoolean(
                "SP_INTENT_KEY_IS_PATIENT", false);
        if (isPatient) {

        }
        if (patient != null) {
            UtilLog.i(TAG, "patient.getName():" + patient.getName());
            UtilLog.i(TAG, "patient.getSex():" + patient.getSex());
        }
        // A summary row is added only when sex is non-null and name is non-empty. The address
        // shows the city alone when it equals the province, so province "A" with city "A" gives
        // "A", and province "A" with city "B" gives "A B".
        if (patient != null && patient.getSex() != null
                && !org.apache.commons.lang.StringUtils.isEmpty(patient
                .getName())) {
            String address;
            if (patient.getProvince().equals(patient.getCity())) {
                address = patient.getCity();
            } else {
                address = patient.getProvince() + " " + patient.getCity();
            }
            MyPatient mpatient = new MyPatient(patient.getName(), patient
                    .getAge(), setSex(patient.getSex()), address);

            Detail detailInfo = new Detail(mpatient);
            listDet.add(detailInfo);
        }

        pCourse = PatientCourse.find(courseID);
        if (pCourse != null) {
            List<PatientCourseDetail> patientCourseDList = pCourse
                    .getPatientCourseDetailList();
            for (int i = 0; i < patientCourseDList.size(); i++) {
                PatientCourseDetail pcDetail = patientCourseDList.get(i);
                if (pcDetail != null) {
                    // A detail whose single content does not end in .jpg, .jpeg or .amr is treated
                    // as text and skipped. In every other detail, each content is classified by
                    // suffix. For example, [x.jpg, y.amr] yields one image and one voice, and a
                    // content with any other suffix is ignored.
                    if (pcDetail.getPatientCourseDetailContent().size() == 1
                            && !(pcDetail.getPatientCourseDetailContent().get(0)
                            .getContent().endsWith(".jpg")
                            || pcDetail.getPatientCourseDetailContent().get(0)
                            .getContent().endsWith(".jpeg") || pcDetail
                            .getPatientCourseDetailContent().get(0)
                            .getContent().endsWith(".amr"))) {

                    } else {
                        List<PatientCourseDetailContent> pcDetailContent = pcDetail
                                .getPatientCourseDetailContent();
                        for (PatientCourseDetailContent con : pcDetailContent) {
                            if (con.getContent().endsWith(".amr")) {
                                // Each recording is stored twice: its path for display, and an
                                // Image carrying its record id for later deletion.
                                voiceListPath.add(new String(con.getContent()));
                                voiceLDel
                                        .add(new Image(
                                                new String(con.getContent()),
                                                false, con.getId()));
                            }
                            if (con.getContent().endsWith(".jpg")
                                    || con.getContent().endsWith(".jpeg")) {
                                imageList.add(new Image(new String(con
                                        .getContent()), false, con.getId()));
                            }
                        }
                    }
                }
            }


            // All images from all details collapse into a single Detail row keyed by the current
            // time in milliseconds. No row is added when there are no images.
            if (imageList.size() != 0) {
                Detail detail = new Detail(imageList, true, true,
                        String.valueOf(System.currentTimeMillis()));
                listDet.add(detail);
            }
        }
    }

    private String setSex(String sex) {
        // "0" maps to male and "1" to female; any other value, including null, gives an empty
        // string.
        return "0".equals(sex) ? "男" : "1".equals(sex) ? "女" : "";
    }

    @TargetApi(11)
    private void InitVoiceView() {
        TextView time_view = (TextView) findViewById(R.id.time_view);
        time_view.setVisibility(View.GONE);
        TextView tv_time_title = (TextView) findViewById(R.id.tv_time_title);
        tv_time_title.setVisibility(View.GONE);
        // The intent extra is immediately replaced by the course's voice paths, so the grid and
        // voice rows reflect the stored course data.
        path = this.getIntent().getStringArrayListExtra("array");
        path = voiceListPath;
        // With no recordings, the method returns before building the grid and before writing
        // "path_list", so any earlier saved value stays in preferences.
        if (path == null || path.size() == 0) {
            return;
        }
        gridView = (GridView) findViewById(R.id.show_image_gridView);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        adapter = new GridNormalAdapter(path, this, true);
        gridView.setAdapter(adapter);

        ll_voice_context_play = (LinearLayout) findViewById(R.id.ll_voice_context_play);
        // The list is non-empty here, and voiceListPath holds only .amr paths, so this branch runs
        // whenever it is reached. It hides the grid and shows the voice rows instead.
        if (path != null && path.get(0).endsWith(".amr")) {
            gridView.setVisibility(View.GONE);
            ll_voice_context_play.setVisibility(View.VISIBLE);
            ll_voice_context_play.setVisibility(View.VISIBLE);
            ImageView voice_line = (ImageView) findViewById(R.id.voice_line);
            voice_line.setVisibility(View.VISIBLE);
            ll_voice_context_play.removeAllViews();
            addVoice(ll_voice_context_play, path);
        }
        // The HashSet drops duplicate paths and their order. putStringSet needs API 11, which is
        // why the method is marked @TargetApi(11).
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> pathSet = new HashSet<String>(path);
        editor.putStringSet("path_list", pathSet);
        editor.commit();

    }

    private void initTitle() {
        title = (TextView) findViewById(R.id.outpatient_title);
        title.setText("创建患者基本信息");
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view and a class and method descriptor to a monitoring hook before
        // the click is handled.
        List<Object> list = new ArrayList<Object>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/doctor/activity/outpatient/medicalhistory/ShowDetailActivity", "onClick",
                "onClick(Landroid/view/View;)V");

        UtilLog.i("onClick", v.getId());
        switch (v.getId()) {
            case R.id.outpatient_title_back:
                // The title back button and the hardware back key both open the same confirm
                // dialog. Leaving happens only through onDialogRightClick.
                showDialog("取消本次录入的患者基本信息？");
                break;
            case R.id.btn_add:
                addview.setVisibility(View.VISIBLE);
                add.setVisibility(View.GONE);
                apply.setVisibility(View.GONE);
                break;
            case R.id.btn_cancel:
                addview.setVisibility(View.GONE);
                add.setVisibility(View.VISIBLE);
                apply.setVisibility(View.VISIBLE);
                break;
            case R.id.take_photo_btn:
                Intent photoIntent = new Intent(this, PhotoAlbumActivity.class);
                startActivityForResult(photoIntent, PHOTO_ALBUM_REQUEST_CODE);
                break;
            case R.id.record_voice_btn:
                Intent photoI = new Intent(this, VoiceRecordRepairActivity.class);
                // The recorder receives the current course id so new recordings attach to the same
                // course.
                photoI.putExtra("courseID", courseID);
                startActivityForResult(photoI, BackFromVoiceRecordAcitivyt);
                break;
            case R.id.input_content_btn:
                Intent inputIntent = new Intent(this, InputCaseInforActivity.class);
                startActivityForResult(inputIntent, INPUT_CASEINFO_REQUEST_CODE);
                break;
            case R.id.btn_finish:
                // Counts how many kinds of content exist: recordings, images and a named patient.
                // Any one is enough to continue. For example, no patient name with one image gives
                // flag 1 and opens the last step; with none of them a toast is shown and no screen
                // starts.
                int flag = 0;
                if (voiceListPath != null && voiceListPath.size() != 0) {
                    flag++;
                }

                if (imageList != null && imageList.size() != 0) {
                    flag++;
                }
                if (patient != null && !StringUtils.isEmpty(patient.getName())) {
                    flag++;
                }
                if (flag == 0) {
                    ToastUtil.longShow("请补充患者病历");
                    return;
                }

                Intent intentFinish = new Intent(this,
                        NewLastStepThreadActivity.class);
                startActivityForResult(intentFinish, LAST_STEP_REQUEST_CODE);
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes of 100 or more are passed up the chain so the whole entry flow closes together.
        // Lower codes leave this screen open, and nothing is reloaded here, because the lists are
        // built only during onCreate.
        if (resultCode >= 100) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * The dialog receives its title, left and right labels, a "modify" tag and the message through
     * a Bundle.
     */
    private void showDialog(String content) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "modify");
        bundle.putString("content", content);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(),
                getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        UtilLog.i(TAG, "onDialogLeftClick");
        dialogContent.dismiss();
    }

    /**
     * Clears the whole preferences file, including the patient id, course id and "path_list", then
     * deletes the loaded patient. It returns 100, which meets the 100-or-more rule that
     * onActivityResult uses to pass results upward.
     */
    public void onDialogRightClick(View v) {
        dialogContent.dismiss();
        SharedPreferences.Editor e = preferences.edit();
        e.clear();
        e.commit();
        UtilLog.i(TAG, "onDialogRightClick");
        if (patient != null) {
            PatientCaseSvc caseSvc = new PatientCaseSvc(this);
            caseSvc.deletePatient(patient);
        }
        setResult(100);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity does not close until the dialog is
        // confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog("取消本次录入的病案头内容？");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("NewApi")
    private boolean isPathListNull(ArrayList<String> pList) {
        preferences = getSharedPreferences(
                "PATIENTE_HISTORY_HEAD", 0);
        Set<String> s = new HashSet<String>();
        s = preferences.getStringSet("path_list", s);
        if ((pList == null || pList.size() == 0)
                && (s == null || s.size() == 0)) {
            return true;
        } else if ((pList == null || pList.size() == 0) && s != null
                && s.size() != 0) {
            path = new ArrayList<String>(s);
            SharedPreferences.Editor e = preferences.edit();
            e.remove("path_list");
            e.commit();
        } else if ((pList != null && pList.size() != 0)
                && (s != null || s.size() != 0)) {
            ArrayList<String> tmp = new ArrayList<String>(s);
            for (String s1 : tmp) {
                UtilLog.e(TAG, "====================s=  " + s1);
                path.add(s1);
            }
            SharedPreferences.Editor e = preferences.edit();
            e.remove("path_list");
            e.commit();
        }
        return false;
    }


    /**
     * Clears the container and requests one row per path. Each row is built inside that path's
     * prepared callback in getDuration, so rows are added per file rather than in a single pass.
     */
    private void addVoice(LinearLayout ly_image_context, List<String> list) {
        ly_image_context.removeAllViews();
        for (final String item : list) {
            getDuration(item, ly_image_context);
        }
    }


    private void getDuration(final String path_str, final LinearLayout ll_context_item) {
        // Uses a new MediaPlayer for each file only to read its length. Setup errors are printed
        // and not thrown, so one bad file does not stop the other rows.
        MediaPlayer mp = new MediaPlayer();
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
                // Duration is in milliseconds. The player is released as soon as the value is
                // read.
                int size = mp.getDuration();
                mp.release();
                View inflate = View.inflate(ShowDetailActivity.this, R.layout.item_voice, null);
                final RelativeLayout imageview_image = (RelativeLayout) inflate.findViewById(R.id.iv_voice);
                TextView textview_time = (TextView) inflate.findViewById(R.id.tv_voice_name);
                TextView tv_delete = (TextView) inflate.findViewById(R.id.tv_delete);
                final ImageView iv_voice_animation = (ImageView) inflate.findViewById(R.id.iv_voice_animation);
                tv_delete.setVisibility(View.VISIBLE);
                // size / 1000 is integer division, so seconds are truncated before the float
                // conversion.
                float voicelong = size / 1000;
                //设置xml中语音背景 区域的宽度
                float v = voicelong / 60f > 1 ? 1 : voicelong / 60f;

                int width_px = UtilsContext.dip2px(ShowDetailActivity.this, 220f * v + 30);
                imageview_image.getLayoutParams().width = width_px;
                imageview_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<Object>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/outpatient/medicalhistory/ShowDetailActivity$1$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        int[] imagds = {R.drawable.icon_voice_play_left_1, R.drawable.icon_voice_play_left_2, R.drawable.icon_voice_play_left_3};
                        // Plays this file and cycles the three left-facing frames on the row's
                        // animation view, ending on the third frame.
                        AudioPlayUtil.getInstance().playAudio(iv_voice_animation, path_str, imagds, R.drawable.icon_voice_play_left_3, 0);
                    }
                });
                textview_time.setText(size / 1000 + "″");

                ll_context_item.addView(inflate);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<Object>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/outpatient/medicalhistory/ShowDetailActivity$1$2",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // Removes the path from the shared list, which also removes it from
                        // voiceListPath. It then deletes the stored record by id and redraws every
                        // row from the shortened list.
                        if (path != null){
                            path.remove(path_str);
                            PatientCaseSvc caseSvc = new PatientCaseSvc(ShowDetailActivity.this);
                            caseSvc.deletePatientImage(getDelVoiceId(path_str));
                        }


                        addVoice(ll_voice_context_play, path);
                    }
                });

            }
        });
    }

    /**
     * 获取需要删除的路径的id值
     */
    private int getDelVoiceId(String path) {
        // The last entry whose path matches wins. The method returns 0 when no entry matches.
        int delId = 0;
        for (Image vPath : voiceLDel) {
            if (vPath.getPath().equals(path)) {
                delId = vPath.getId();
            }
        }
        return delId;
    }

    @Override
    protected void onPause() {
        // Stops any playing recording when the screen leaves the foreground.
        setStopPlay();
        super.onPause();
    }

    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();
    }
}
