/*
 * Records short voice clips for a medical record or course entry, lists them as playable rows and,
 * on send, saves them under a patient case and course before opening the next screen. Each
 * finished recording adds its path to voicePathList and its time to voicePathTimeMap, and every
 * add or delete rebuilds the rows through addVoice and getDuration. Case and course ids come from
 * the "PATIENTE_HISTORY_HEAD" preferences and are written back after saving, so later screens use
 * the same ids. Results from the next screen are passed on to this screen's caller.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bingcheng.ThreadBingChengZongHeActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowDetailActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.Image;
import com.selvotec.android.doctor.adapter.outpatient.GridNormalAdapter;
import com.selvotec.android.doctor.adapter.outpatient.OnAdapterRefesh;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.util.ToastUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * 语音录入
 *
 */
public class VoiceRecordRepairActivity extends ProfileActivity implements View.OnClickListener {
    /**
     * Request code for the next screen; onActivityResult acts only on the result code, not on this
     * value.
     */
    private static final int INTENT_ID_VOICE_RECORD_REPAIR_ACITVITY = 8705;
    /**
     * Any message posted to this shared handler sets flag back to 0, so onTouchEvent can show the
     * six-clip limit tip again.
     */
    public static Handler mhh = new Handler() {
        public void handleMessage(Message msg) {
            flag = 0;
        }
    };
    /**
     * 0 means the limit tip may be shown; onTouchEvent sets it to 1 after showing the tip once.
     */
    static int flag = 0;
    SelvotecAudioRecorder record;
    /**
     * Paths in recording order, shared with the grid adapter and sent as the "array" extra; it
     * must stay in step with voicePathTimeMap.
     */
    ArrayList<String> voicePathList = new ArrayList<String>();
    ArrayList<Image> voiceLDel = new ArrayList<Image>();
    ArrayList<String> voiceTimeList = new ArrayList<String>();
    /**
     * Recorder time for each path. A repeated path overwrites its earlier time, and the whole map
     * is saved as the course detail.
     */
    TreeMap<String, Integer> voicePathTimeMap = new TreeMap<String, Integer>();
    int[] imageResouse = new int[]{R.drawable.icon_volume_1, R.drawable.icon_volume_2, R.drawable.icon_volume_3, R.drawable.icon_volume_4,
            R.drawable.icon_volume_5, R.drawable.icon_volume_6};
    GridView gridView;
    GridNormalAdapter mAdapter;
    SelvotecDialog dialogContent;
    String remark;
    int patientId,// 病历id
            courseID;
    private LinearLayout ll_voice_context_play;
    PatientCourse course;
    private SharedPreferences preferences;
    private String courseSort = "";
    private boolean isPatient = false;
    private RelativeLayout mBtnRcd;
    private TextView mBtnSend;
    /**
     * Whole seconds of the clip whose prepare callback ran last; the send action refuses values
     * below 1. It starts at 10 so the send check passes until a clip has been measured.
     */
    private int recordLengthS = 10;
    private int sourceId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs only while mIsFinishing is false, so the base class can stop setup.
        if (!mIsFinishing) {
            init();
        }
    }

    @Override
    protected void onPause() {
        // Stops any clip that is still playing so it does not keep going after the screen leaves
        // the foreground.
        setStopPlay();
        super.onPause();
    }

    /**
     * The layout must be set before initView and initTitle look up views, and getdata loads
     * preferences, which the send action later uses.
     */
    private void init() {
        setChildContentView(R.layout.outpatient_voice_layout);
        initIntentDate();
        getdata();
        initView();
        initTitle();
    }

    /**
     * getdata runs after this and sets courseSort again from isPatient or from the preferences.
     */
    private void initIntentDate() {
        if (getIntent() != null) {
            courseSort = getIntent().getStringExtra("courseSort");
        }
        // A missing or empty extra falls back to the default course category.
        if ("".equals(courseSort) || courseSort == null) {
            courseSort = "首诊";
        }
    }

    private void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.outpatient_title);
        tvTitle.setText("语音录入");
    }

    public void initView() {
        mBtnSend = (TextView) findViewById(R.id.btn_send_view);
        mBtnSend.setOnClickListener(this);
        mBtnRcd = (RelativeLayout) findViewById(R.id.btn_rcd);
        TextView timeView = (TextView) findViewById(R.id.time_view);
        timeView.setVisibility(View.GONE);
        TextView tvUploadTime = (TextView) findViewById(R.id.tv_time_title);
        tvUploadTime.setVisibility(View.GONE);

        gridView = (GridView) findViewById(R.id.show_image_gridView);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        mAdapter = new GridNormalAdapter(voicePathList, this, true);
        mAdapter.setOnadapterRefesh(new OnAdapterRefesh() {
            public void refesh() {
                UtilLog.e(TAG, "  =======setOnadapterRefesh======path.size()=== " + voicePathList.size());
                showButton();
            }
        });
        gridView.setAdapter(mAdapter);

        ll_voice_context_play = (LinearLayout) findViewById(R.id.ll_voice_context_play);
        // The grid stays hidden; recordings are shown as rows in ll_voice_context_play.
        gridView.setVisibility(View.GONE);

        // The shared recorder is bound to the record button. onFinish stores the clip and rebuilds
        // every row, and each row checks its own duration before it appears.
        record = SelvotecAudioRecorder.getInstance().setContext(this).init(mBtnRcd).setListener(new SelvotecAudioRecorder.RecordListener() {
            @Override
            public void onFinish(String filePath, int time) {
                voicePathList.add(filePath);
                voicePathTimeMap.put(filePath, time);
                mAdapter.notifyDataSetChanged();

                // 设置录音播放布局
                ll_voice_context_play.setVisibility(View.VISIBLE);
                ll_voice_context_play.removeAllViews();
                addVoice(ll_voice_context_play, voicePathList);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public boolean isFirstUse() {
                // Always reports that this is not the first use.
                return false;
            }
        });
    }

    /**
     * 以下属于录入语音的方法
     */

    @Override
    public void onClick(View v) {
        // 点击事件监控上报
        List<Object> list = new ArrayList<>();
        list.add(v);
        // Reports the click to the monitoring agent before it is handled.
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/doctor/activity/outpatient/inputhistory/VoiceRecordRepairActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            // 返回事件.
            case R.id.outpatient_title_back:
                // With unsaved clips, leaving needs confirmation; the dialog's right button
                // finishes the screen.
                if (voicePathList.size() > 0) {
                    showDialog("取消本次录入的内容？");
                } else {
                    finish();
                }
                break;

            case R.id.btn_send_view://下一步操作
                UtilLog.i(TAG, "发送");

                // Sending needs at least one clip and a last measured clip of at least one second.
                if (voicePathList.size() <= 0) {
                    ToastUtil.longShow("请录音");
                    return;
                }
                if (recordLengthS < 1) {
                    ToastUtil.longShow(R.string.check_record_permission);
                    return;
                }
                // The editor is taken first, and the ids are written back only after the case and
                // course rows exist.
                SharedPreferences.Editor edit = preferences.edit();

                // The ids are re-read here instead of using the fields, so values saved by other
                // screens are used.
                patientId = preferences.getInt("PATIENT_ID", 0);
                sourceId = preferences.getInt("courseID", 0);//病程id

                PatientCaseSvc pcs = new PatientCaseSvc(this);
                // 1、创建针对此次建档的病历 如果已经有病历id则不操作，返回该病历id
                patientId = pcs.batchPatientCaseEmpty(patientId);

                // 2.创建病程
                Patient p = Patient.find(patientId);
                String caseCreateTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // When the flag is absent this check treats the entry as a case record, unlike
                // getdata, which defaults it to false.
                if (preferences.getBoolean("SP_INTENT_KEY_IS_PATIENT", true)) {
                    //是病历，清空病程备注
                    remark = "";
                }
                // 3、创建病程纪录
                sourceId = pcs.addPatientCourse(p, // 病历
                        courseSort,// 病程分类
                        preferences.getString("courseCreateData", caseCreateTime),// 病程日期
                        remark,// 病程备注
                        "0", sourceId);
                PatientCourse pCourse = PatientCourse.find(sourceId);
                pcs.appendPatientCourseDetail4Record(pCourse, 0, caseCreateTime, "RECORD", voicePathTimeMap);//添加语音

                // Saving the ids lets later entries in the same session add to this case and
                // course.
                edit.putInt("PATIENT_ID", patientId);
                edit.putInt("courseID", sourceId);
                edit.commit();

                UtilLog.e(TAG, " onClick  R.id.btn_send_view:// 下一步操作   batchPatientCaseEmpty patientId = " + patientId);
                // =====传递语音==========
                Intent in = null;
                if (isPatient) {
                    // 属于病历
                    UtilLog.e(TAG, "------属于病历---------ShowDetailActivity");
                    in = new Intent(this, ShowDetailActivity.class);

                } else {
                    UtilLog.e(TAG, "---------属于病程------ShowInputDataActivity");
                    in = new Intent(this, ThreadBingChengZongHeActivity.class);
                }
                // Builds times in the same order as the paths. For example, paths [a, b] with
                // times {a: 5, b: 12} give ["5", "12"]; a path with no time gives "null".
                voiceTimeList = new ArrayList<String>();
                for (int i = 0; i < voicePathList.size(); i++) {
                    voiceTimeList.add("" + voicePathTimeMap.get(voicePathList.get(i)));
                }
                in.putStringArrayListExtra("array", voicePathList);
                in.putStringArrayListExtra("time", voiceTimeList);
                in.putExtra("patientId", patientId);
                in.putExtra("sourceId", sourceId);
                // The next screen's result arrives in onActivityResult.
                startActivityForResult(in, INTENT_ID_VOICE_RECORD_REPAIR_ACITVITY);

                break;
            default:
                // Any other view id sent to this listener closes the screen.
                finish();
                break;
        }
    }

    /**
     * 控制发送按钮
     */
    public void showButton() {
        UtilLog.e(TAG, "  =======showButton======path.size()=== " + voicePathList.size());
        if (voicePathList.size() > 0) {
            mBtnSend.setVisibility(View.VISIBLE);
        } else {
            mBtnSend.setVisibility(View.GONE);
        }
    }

    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compares the touch point with the record button's top-left corner in window coordinates.
        int[] location = new int[2];
        mBtnRcd.getLocationInWindow(location);
        int btn_rc_Y = location[1];
        int btn_rc_X = location[0];
        // At six or more clips, touches below and right of that corner do not reach the recorder.
        // For example, with the button at (100, 800), a touch at (150, 850) with six clips is
        // blocked.
        if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X && voicePathList.size() >= 6) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // On release the button's pressed background is restored; other actions show the
                // limit tip once until flag is reset.
                mBtnRcd.setBackgroundResource(R.drawable.shape_orange_framebtn_pre);
            } else {
                if (flag == 0) {
                    showTip("最多录制6个声音");
                    flag = 1;
                }
            }
            return super.onTouchEvent(event);
        } else {
            // Otherwise the recorder receives the event and handles press and release for
            // recording itself.
            record.ontuch(event);
            return super.onTouchEvent(event);
        }
    }

    /**
     * 获取数据
     */
    private void getdata() {
        // Other screens in this flow share this preferences file, which they use to pass ids and
        // course settings.
        preferences = getSharedPreferences("PATIENTE_HISTORY_HEAD", Context.MODE_PRIVATE);
        patientId = preferences.getInt("PATIENT_ID", 0);  // 病例id
        courseID = preferences.getInt("courseID", 0);
        isPatient = preferences.getBoolean("SP_INTENT_KEY_IS_PATIENT", false);
        remark = preferences.getString("courseRemark", "");
        // Case records always use "FIRST"; course entries use the stored category.
        if (isPatient)
            courseSort = "FIRST";
        else
            courseSort = preferences.getString("courseSort", "FIRST");
        course = PatientCourse.find(courseID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes 100, 103 and 200 are passed back to this screen's caller before closing, 101
        // closes without setting a result, and any other code goes to the base class.
        if (resultCode == 100 || resultCode == 103 || resultCode == 200) {
            setResult(resultCode);
            finish();
        } else if (resultCode == 101) {
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 弹出框
     *
     * @param str
     */
    private void showDialog(String str) {
        // The right button is tagged "modify"; its click reaches onDialogRightClick, which
        // discards the clips by finishing.
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "modify");
        bundle.putString("content", str);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    /**
     * 弹出框 左侧点击事件
     */
    public void onDialogLeftClick(View v) {
        // Only closes the dialog; the recorded clips and rows stay.
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogLeftClick");
    }

    public void onDialogRightClick(View v) {
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogRightClick");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the system never handles it here. Other keys go to the base
        // class.
        boolean b = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (voicePathList.size() > 0) {
                showDialog("取消本次录入的病程内容？");
            } else {
                finish();
            }
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;

    }

    /**
     * 设置病历语音布局
     *
     * @param ly_image_context
     * @param Paths
     */
    private void addVoice(LinearLayout ly_image_context, List<String> Paths) {
        // Always clears and fills the ll_voice_context_play field, whatever container is passed
        // in.
        ll_voice_context_play.removeAllViews();

        // Each path gets its own player, and rows are added as each prepare callback runs, so
        // their order follows those callbacks.
        for (String path_str : Paths) {
            getDuration(path_str, ll_voice_context_play);
        }
    }

    /**
     * 获取音频时长
     */
    private void getDuration(final String path_str, final LinearLayout ll_context_item) {

        // prepare() is synchronous here. On any of the listed exceptions the stack trace is
        // printed and the method still sets the listener.
        final MediaPlayer mp = new MediaPlayer();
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
                // The duration is read in milliseconds before the player is released, since it is
                // not used again.
                int size = mp.getDuration();// 获取音频时长
                mp.release();
                // Each measured clip overwrites recordLengthS, so the send check uses the last
                // clip measured.
                recordLengthS = size / 1000;
                UtilLog.e(TAG, " getDuration  录音时长   size    --   " + size);
                // Clips under one second are treated as failed recordings and dropped from both
                // collections. For example, 950 ms gives 0 and is removed, while 1500 ms gives 1
                // and is kept.
                if (size / 1000 < 1 || size < 1000) {
                    ToastUtil.longShow(R.string.check_record_permission);
                    voicePathList.remove(path_str);
                    voicePathTimeMap.remove(path_str);
                    showButton();
                    return;
                }
                RelativeLayout imageview_image = null;
                TextView textview_time = null;
                TextView tv_delete = null;

                View v = View.inflate(VoiceRecordRepairActivity.this, R.layout.item_voice, null);
                imageview_image = (RelativeLayout) v.findViewById(R.id.iv_voice);
                textview_time = (TextView) v.findViewById(R.id.tv_voice_name);
                tv_delete = (TextView) v.findViewById(R.id.tv_delete);
                tv_delete.setVisibility(View.VISIBLE);
                final ImageView iv_voice_animation = (ImageView) v.findViewById(R.id.iv_voice_animation);//动画
                float scale1 = 0.0f;
                float scale = 0.0f;
                // Row width grows with length up to one minute: the width is 30 + 220 ×
                // min(seconds / 60, 1) dp. For example, 15 s gives 0.25 and 85 dp, and 90 s is
                // capped at 1 and 250 dp. The seconds use integer division, so 1999 ms counts as 1
                // s.
                scale = (size / 1000) / 60.0f;
                if (scale > 1) {
                    scale1 = 1;
                } else {
                    scale1 = scale;
                }
                ViewGroup.LayoutParams lp = imageview_image.getLayoutParams();
                lp.width = UtilsContext.dip2px(VoiceRecordRepairActivity.this, 30.0f + 220.0f * scale1);
                imageview_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/outpatient/inputhistory/VoiceRecordRepairActivity$4$1",
                                "onClick", "onClick(Landroid/view/View;)V");
                        int[] imagds = new int[]{R.drawable.icon_voice_play_left_1, R.drawable.icon_voice_play_left_2,
                                R.drawable.icon_voice_play_left_3};
                        // Plays this clip and cycles the three frames on its animation view,
                        // ending on the last frame.
                        AudioPlayUtil.getInstance().playAudio(iv_voice_animation, path_str, imagds, R.drawable.icon_voice_play_left_3, 0);
                    }

                });
                // Shows whole seconds, using the same truncation as the width.
                textview_time.setText(size / 1000 + "″");
                ll_context_item.addView(v);
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/doctor/activity/outpatient/inputhistory/VoiceRecordRepairActivity$4$2",
                                "onClick", "onClick(Landroid/view/View;)V");
                        // Stops playback before removing so a deleted clip does not keep playing,
                        // then rebuilds all rows, which measures each remaining clip again.
                        if (voicePathList != null) {
                            setStopPlay();
                            voicePathList.remove(path_str);
                            voicePathTimeMap.remove(path_str);
                            showButton();
                        }
                        addVoice(ll_voice_context_play, voicePathList);
                    }
                });
            }
        });
    }

    /**
     * Thread subclass that reports its start and its run to the monitoring agent, around the
     * normal Thread behaviour.
     */
    class SaveThread extends Thread {
        @Override
        public void run() {
            MobileDispatcher.CloudwiseThreadStart();
            super.run();
            MobileDispatcher.CloudwiseThreadEnd("java.lang.Thread", "run");
        }

        @Override
        public synchronized void start() {
            MobileDispatcher.CloudwiseThreadStart(this);
            super.start();
        }
    }

}
