/*
 * Runs a voice-entry screen where the user records up to six clips, sees each as a playable row
 * sized by its length, and sends the list on. Touches outside the full-list case are forwarded to
 * the shared SelvotecAudioRecorder. The recorder reports each finished file to onFinish, which
 * appends it to path and time1 and rebuilds the rows through addVoice and getDuration. getDuration
 * measures each clip with MediaPlayer, drops clips under one second and stores the length in
 * recordLengthS, which the send checks read. Sending saves the patient id to shared preferences
 * and opens a follow-up screen with paths and durations, and that screen's result code decides
 * whether this one closes.
 */
package com.selvotec.android.doctor.activity.outpatient.inputhistory;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.comm.activity.ProfileActivity;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowDetailActivity;
import com.selvotec.android.doctor.adapter.outpatient.GridNormalAdapter;
import com.selvotec.android.doctor.adapter.outpatient.OnAdapterRefesh;
import com.selvotec.android.doctor.entity.Patient;
import com.selvotec.android.doctor.entity.PatientCaseSvc;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.record.SelvotecAudioRecorder;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 语音录入Activity
 */
public class VoiceRecordActivity_trash extends ProfileActivity implements View.OnClickListener {
    /**
     * 麦克风
     */
    private RelativeLayout mBtnRcd;
    /**
     * 发送按钮view
     */
    private TextView mBtnSend;
    /**
     * Built and given an adapter but hidden in initView, so clips are shown as rows in
     * ll_voice_context_play instead.
     */
    GridView gridView;
    GridNormalAdapter mAdapter;
    /**
     * Clip file paths in recording order, and the single source for the clip count. The adapter is
     * built over this list, and the back, send, six-clip and button-visibility checks all test its
     * size.
     */
    ArrayList<String> path = new ArrayList<String>();
    ArrayList<String> time = new ArrayList<String>();
    /**
     * Maps each clip path to the time value the recorder passed to onFinish. It is read at send
     * time to build the parallel time list.
     */
    HashMap<String, Integer> time1 = new HashMap<String, Integer>();

    LinearLayout cont_num;
    // 资源指向
    int[] imageResouse = new int[]{
            R.drawable.icon_volume_1, R.drawable.icon_volume_2,
            R.drawable.icon_volume_3, R.drawable.icon_volume_4,
            R.drawable.icon_volume_5, R.drawable.icon_volume_6};

    int patientId;
    int courseID;

    SelvotecDialog dialogContent;

    PatientCourse course;

    SelvotecAudioRecorder record;
    /**
     * Starts at 10, so before any clip has been measured the length checks in onClick and
     * showButton pass.
     */
    private int recordLengthS = 10;
    private LinearLayout ll_voice_context_play;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.init();

    }



    /**
     * Stops any clip playing through the shared AudioPlayUtil instance so audio does not continue
     * after the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        setStopPlay();
        super.onPause();
    }

    private void init() {
        setChildContentView(R.layout.outpatient_voice_layout);
        initView();
        initTitle();
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.outpatient_title);
        title.setText("语音录入");
    }

    /**
     * getdata must run first so patientId and course are loaded before the views and recorder are
     * wired.
     */
    public void initView() {
        getdata();
        mBtnSend = (TextView) findViewById(R.id.btn_send_view);
        mBtnSend.setOnClickListener(this);
        mBtnRcd = (RelativeLayout) findViewById(R.id.btn_rcd);
        TextView tv_remind = (TextView) findViewById(R.id.time_view);
        tv_remind.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_time_title)).setVisibility(View.GONE);

        gridView = (GridView) findViewById(R.id.show_image_gridView);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        mAdapter = new GridNormalAdapter(path, this, true);
        // The adapter calls back on refresh, and the send button's visibility is recomputed from
        // the current clip count and length.
        mAdapter.setOnadapterRefesh(new OnAdapterRefesh() {
            @Override
            public void refesh() {
                UtilLog.e(TAG, "  =======setOnadapterRefesh======path.size()=== " + path.size());
                showButton();
            }
        });
        gridView.setAdapter(mAdapter);
        ll_voice_context_play = (LinearLayout) findViewById(R.id.ll_voice_context_play);
        gridView.setVisibility(View.GONE);
        // The recorder is a shared instance. Rebinding its context, button and listener here makes
        // its callbacks reach this screen.
        record = SelvotecAudioRecorder.getInstance().setContext(this).init(mBtnRcd).setListener(new SelvotecAudioRecorder.RecordListener() {

            @Override
            public void onFinish(String filePath, int time) {
                // Path and duration are stored under the same key so the send step can pair them
                // later.
                path.add(filePath);
                time1.put(filePath, time);
                mAdapter.notifyDataSetChanged();
                ll_voice_context_play.setVisibility(View.VISIBLE);
                // The whole container is cleared and rebuilt from path, so rows always match the
                // list after each new clip.
                ll_voice_context_play.removeAllViews();
                addVoice(ll_voice_context_play, path);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public boolean isFirstUse() {
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.outpatient_title_back:
                // Asks for confirmation only when there is something to lose, and closes at once
                // when no clip was recorded.
                if (path.size() > 0) {
                    showDialog("取消本次录入的内容？");
                } else {
                    finish();
                }
                break;
            case R.id.btn_send_view:

                UtilLog.i(TAG, "发送");
                if (path.size() <= 0) {
                    Toast.makeText(this, "请录音", Toast.LENGTH_SHORT).show();
                    break;
                }
                // recordLengthS holds the last measured clip length in seconds. A value below 1
                // blocks sending with the permission hint.
                if (recordLengthS < 1) {
                    Toast.makeText(this, R.string.check_record_permission,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                SharedPreferences shareHistory =   getSharedPreferences("PATIENTE_HISTORY_HEAD",
                        Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shareHistory.edit();
                // The id is 0 when preferences hold none. The value is passed through
                // batchPatientCaseEmpty, and its return value replaces it.
                patientId = shareHistory.getInt("PATIENT_ID", 0);

                PatientCaseSvc pcs = new PatientCaseSvc(this);
                patientId = pcs.batchPatientCaseEmpty(patientId);

                Patient patient = Patient.find(patientId);

                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String str = formatter.format(curDate);
                // The possibly new id is written back so other screens reading
                // PATIENTE_HISTORY_HEAD see the same patient.
                editor.putInt("PATIENT_ID", patientId);
                editor.commit();
                UtilLog.e(TAG, " onClick  R.id.btn_send_view:// 下一步操作   batchPatientCaseEmpty patientId = " + patientId);
                Intent in = null;
                // The isBingCheng extra from the caller picks the next screen, and both screens
                // receive the same two lists.
                if (getIntent().getBooleanExtra("isBingCheng", false)) {
                    in = new Intent(this, ShowInputDataActivity.class);
                } else {
                    in = new Intent(this, ShowDetailActivity.class);
                }
                in.putStringArrayListExtra("array", path);
                // The time list is rebuilt each send in the same order as path. For example, paths
                // [a, b] with stored values 3 and 5 give ["3", "5"]. A path missing from time1
                // yields "null" through String.valueOf(Object).
                time = new ArrayList<String>();
                for (int i = 0; i < path.size(); i++) {
                    time.add("" + String.valueOf(time1.get(path.get(i))));
                }
                in.putStringArrayListExtra("time", time);
                startActivityForResult(in, 1);
                break;
            default:
                // Any other registered click closes the screen without a confirmation.
                finish();
                break;
        }
    }

    public void showButton() {
        UtilLog.e(TAG, "  =======showButton======path.size()=== " + path.size());
        // Requires a length above 1, stricter than the send check's below 1. After a clip measured
        // at exactly 1 second, the button is hidden.
        if (path.size() > 0 && recordLengthS > 1) {
            mBtnSend.setVisibility(View.VISIBLE);
        } else {
            mBtnSend.setVisibility(View.GONE);
        }
    }

    /**
     * 停止播放
     */
    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Window coordinates of the record button's top-left corner. Touches below and to the
        // right of it count as being in the button area.
        int[] location = new int[2];
        mBtnRcd.getLocationInWindow(location);
        int btn_rc_Y = location[1];//获取按钮的纵坐标
        int btn_rc_X = location[0];//获取按钮的横坐标
        // 已录满6个声音时，按钮区域内的触摸不再录音
        if (event.getY() > btn_rc_Y && event.getX() > btn_rc_X && path.size() >= 6) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mBtnRcd.setBackgroundResource(R.drawable.shape_orange_framebtn_pre);

            } else {
                showTip("最多录制6个声音");
            }
            return super.onTouchEvent(event);
        } else {// 否则交给录音控件处理
            // Below six clips the recorder receives every touch, and it drives recording from the
            // press, move and release it sees.
            record.ontuch(event);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Reads the patient and course ids saved by earlier screens, each 0 if absent, and loads the
     * course entity for the id.
     */
    private void getdata() {
        SharedPreferences shareHistory = getSharedPreferences("PATIENTE_HISTORY_HEAD",
                Context.MODE_PRIVATE);
        patientId = shareHistory.getInt("PATIENT_ID", 0);
        courseID = shareHistory.getInt("courseID", 0);
        course = PatientCourse.find(courseID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // These codes are passed back to this screen's caller before closing, so the result chain
        // reaches further up.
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
     * Builds the two-button confirmation used by back navigation, with the content text supplied
     * by the caller.
     */
    private void showDialog(String content) {
        Bundle b = new Bundle();
        b.putString("title", "");
        b.putString("left", "取消");
        b.putString("right", "确定");
        b.putString("rightTag", "modify");
        b.putString("content", content);
        dialogContent = SelvotecDialog.newInstance(b);

        dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    /**
     * Left button: only dismisses, so the recordings stay.
     */
    public void onDialogLeftClick(View v) {
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogLeftClick");
    }

    /**
     * Right button: dismisses and closes the screen without sending the recorded clips.
     */
    public void onDialogRightClick(View v) {
        dialogContent.dismiss();
        UtilLog.i(TAG, "onDialogRightClick");
        this.finish();
    }

    /**
     * The back key mirrors the title back button: it confirms when clips exist and returns true so
     * the system does not also close the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 回退按钮点击的处理事件

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (path.size() > 0) {
                showDialog("取消本次录入的病程内容？");
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    class SaveThread extends Thread {
        @Override
        public void run() {
            super.run();
        }
    }


    /**
     * 添加录音效果
     *
     * @param ly_image_context 录音列表容器
     * @param list 录音文件路径
     */
    private void addVoice(LinearLayout ly_image_context, List<String> list) {
        // 先删除数据
        ll_voice_context_play.removeAllViews();
        // One row is requested per path in list order. Each row is added only when its player's
        // prepared callback runs.
        for (String path : list) {
            getDuration(path, ll_voice_context_play);
        }
    }

    /**
     * 根据文件路径，获取声音文件的播放时间并显示录音条目
     *
     * @param path_str 录音文件路径
     * @param ll_context_item 录音条目容器
     */
    private void getDuration(final String path_str, final LinearLayout ll_context_item) {
        // One player per clip, used only to read the duration. It is released inside the prepared
        // callback.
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
            public void onPrepared(MediaPlayer mediaPlayer) {
                // The duration is in milliseconds and is turned into whole seconds by integer
                // division below. For example, 2500 ms gives 2.
                int size = mediaPlayer.getDuration();
                mediaPlayer.release();
                // Overwritten by every clip that is kept, so it holds the length of the last
                // clip kept, not of the whole list. The send checks in onClick and showButton
                // read this value.
                if (size / 1000 >= 1) {
                    recordLengthS = size / 1000;
                }
                UtilLog.e(TAG, "  录音时长   size    --   " + size);
                final View gallery = View.inflate(VoiceRecordActivity_trash.this, R.layout.item_voice, null);
                RelativeLayout imageview_image = (RelativeLayout) gallery.findViewById(R.id.iv_voice);
                TextView textview_time = (TextView) gallery.findViewById(R.id.tv_voice_name);
                TextView tv_delete = (TextView) gallery.findViewById(R.id.tv_delete);
                tv_delete.setVisibility(View.VISIBLE);
                final ImageView iv_voice_animation = (ImageView) gallery.findViewById(R.id.iv_voice_animation);

                // The integer seconds are scaled to a fraction of a minute and capped at 1. For
                // example, 30 s gives 0.5, and 90 s gives 1.
                float voicelong = size / 1000;
                float size1 = 0;
                if (voicelong / 60 > 1) {
                    size1 = 1;
                } else {
                    size1 = voicelong / 60;
                }

                // The row width grows linearly from 30 dp to 250 dp. For example, a 30 s clip is
                // 30 + 220 × 0.5 = 140 dp wide.
                int width = UtilsContext.dip2px(VoiceRecordActivity_trash.this, 30 + 220 * size1);
                imageview_image.getLayoutParams().width = width;
                imageview_image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        int[] imagds = new int[]{
                                R.drawable.icon_voice_play_left_1, R.drawable.icon_voice_play_left_2,
                                R.drawable.icon_voice_play_left_3};
                        // The three drawables are cycled on the row's icon while the clip plays,
                        // with the last one as the resting image.
                        AudioPlayUtil.getInstance().playAudio(iv_voice_animation, path_str, imagds, R.drawable.icon_voice_play_left_3, 0);
                    }
                });
                textview_time.setText(size / 1000 + "″");
                // A clip under one second gets a toast and no row. Its path is removed from the list.
                if (size / 1000 < 1) {
                    Toast.makeText(VoiceRecordActivity_trash.this, R.string.check_record_permission,
                            Toast.LENGTH_LONG).show();
                    // Both the path list and the duration map drop the short clip, so it is
                    // neither counted nor sent.
                    VoiceRecordActivity_trash.this.path.remove(path_str);
                    time1.remove(path_str);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Only clips of at least one second get a row and a delete handler.
                    ll_context_item.addView(gallery);
                    tv_delete.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTrace.onClickEvent(v);
                            // Delete removes the path from the list, then rebuilds all rows from
                            // the shortened list so every row matches the list.
                            if (VoiceRecordActivity_trash.this.path != null) {
                                VoiceRecordActivity_trash.this.path.remove(path_str);
                            }
                            addVoice(ll_voice_context_play, VoiceRecordActivity_trash.this.path);
                        }
                    });
                }
            }

        });
    }
}
