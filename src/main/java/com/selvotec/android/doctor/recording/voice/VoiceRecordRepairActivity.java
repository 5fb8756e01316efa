/*
 * Screen for recording voice notes: a SelvotecAudioRecorder bound to the record button reports
 * each finished clip's path and length, which are kept in voicePathList and voicePathTimeMap and
 * shown as playable rows in ll_voice_context_play. Each row is built only after a MediaPlayer
 * reports the clip's duration, and clips under one second are dropped with a permission hint.
 * Saving turns the paths and stored lengths into VoiceEntity objects, posts them as a
 * VoiceCallBack event and closes the screen, while back or the left action bar button asks for
 * confirmation whenever clips exist. Touches are forwarded to the recorder, and pausing stops
 * playback and saves the recorder state.
 */
package com.selvotec.android.doctor.recording.voice;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.UtilLog;
import com.android.comm.utils.UtilsContext;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.outpatient.GridNormalAdapter;
import com.selvotec.android.doctor.adapter.outpatient.OnAdapterRefesh;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.record.SelvotecAudioRecorder;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.doctor.recording.location.VoiceCallBack;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public class VoiceRecordRepairActivity extends AbsDoctorActivity implements OnClickListener {
    /**
     * Guards the save path so a second tap on the action bar button does not post the clip list
     * twice; it is never reset because the screen finishes right after saving.
     */
    public boolean isSaving = false;
    ArrayList<String> voicePathList = new ArrayList<>();
    ArrayList<String> voiceTimeList = new ArrayList<>();
    ArrayList<VoiceEntity> voiceEntities = new ArrayList<>();
    /**
     * Maps each clip path to the length the recorder reported for it; output order comes from
     * voicePathList, not from the map's sorted keys.
     */
    TreeMap<String, Integer> voicePathTimeMap = new TreeMap<String, Integer>();
    static int flag = 0;

    /**
     * Any message delivered to this handler resets the static flag to 0.
     */
    public static Handler mhh = new Handler() {
        public void handleMessage(Message msg) {
            flag = 0;
        }


    };
    int[] imageResouse = {R.drawable.icon_volume_1, R.drawable.icon_volume_2, R.drawable.icon_volume_3, R.drawable.icon_volume_4,
            R.drawable.icon_volume_5, R.drawable.icon_volume_6};
    private TextView mBtnSend;
    SelvotecAudioRecorder record;
    private RelativeLayout mBtnRcd;
    SelvotecDialog dialogContent;
    GridView gridView;
    GridNormalAdapter mAdapter;
    private LinearLayout ll_voice_context_play;
    /**
     * Length in whole seconds of the most recently measured clip; it starts at 10 so saving is
     * possible before any measurement, and a value below 1 blocks saving.
     */
    private int recordLengthS = 10;

    @Override
    protected int getLayoutID() {
        return R.layout.outpatient_voice_layout;
    }

    @Override
    protected void onPause() {
        // Playback is stopped before the recorder saves its state and the activity pauses, so a
        // clip does not keep sounding behind another screen.
        setStopPlay();
        if (record != null) {
            record.saveRecordState();
        }
        super.onPause();
    }

    @Override
    public void init() {
        findViewById(R.id.include1).setVisibility(View.GONE);
        initView();
        initTitle();
        // The optional voice_title extra replaces the text of textView2; without extras the
        // layout's text stays.
        if (getIntent().getExtras() != null) {
            TextView textView2 = ButterKnife.findById(this, R.id.textView2);
            String voice_title = getIntent().getExtras().getString("voice_title");
            textView2.setText(voice_title);
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected void onActionBarLeft(View mimageview) {
        // Confirmation is asked only when at least one clip exists; an empty screen closes
        // directly.
        if (voicePathList.size() > 0) {
            showDialog("取消本次录入的内容？");
        } else {
            finish();
        }
    }

    @Override
    protected void onActionBarRight(View mimageview) {
        UtilLog.i("BaseActivity", "发送");
        // Saving needs at least one clip and a last measured length of at least one second;
        // otherwise a toast explains why and nothing is posted.
        if (voicePathList.size() <= 0) {
            Toast.makeText(this, "请录音", Toast.LENGTH_SHORT).show();
        } else if (recordLengthS < 1) {
            Toast.makeText(this, R.string.check_record_permission, Toast.LENGTH_SHORT).show();
        } else {
            if (isSaving) {
                UtilLog.i("saving record list....don't more click");
                return;
            }
            isSaving = true;
            SimpleDateFormat formatc = new SimpleDateFormat("yyyy-MM-dd");
            Date c = new Date();
            String cTime = formatc.format(c);
            // Rebuilt on each save so lengths line up index by index with voicePathList; a path
            // absent from the map becomes the string "null" through concatenation.
            voiceTimeList = new ArrayList<>();
            for (int i = 0; i < voicePathList.size(); i++) {
                voiceTimeList.add("" + voicePathTimeMap.get(voicePathList.get(i)));
            }
            for (int i = 0, n = voicePathList.size(); i < n; i++) {
                VoiceEntity voiceEntity = new VoiceEntity();
                voiceEntity.time = voiceTimeList.get(i);
                voiceEntity.url = voicePathList.get(i);
                voiceEntities.add(voiceEntity);
            }
            // Subscribers get the whole clip list through the event before the screen closes.
            eventPost(new VoiceCallBack(voiceEntities));
            finish();
        }
    }

    @Override
    protected Object getActionBarRightValue() {
        return "保存";
    }

    @Override
    protected String getActionBarTitle() {
        return "语音录入";
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.outpatient_title);
        title.setText("语音录入");
    }

    public void initView() {
        mBtnSend = (TextView) findViewById(R.id.btn_send_view);
        mBtnSend.setOnClickListener(this);
        mBtnSend.setVisibility(View.GONE);
        mBtnSend.setText("完成");
        mBtnRcd = (RelativeLayout) findViewById(R.id.btn_rcd);

        View voiceTopView = findViewById(R.id.time_view);
        voiceTopView.setVisibility(View.GONE);
        View timeView = findViewById(R.id.tv_time_title);
        timeView.setVisibility(View.GONE);
        gridView = (GridView) findViewById(R.id.show_image_gridView);
        gridView.setHorizontalSpacing(10);
        gridView.setVerticalSpacing(10);
        // The grid adapter shares voicePathList, but the grid is hidden further down and clips are
        // shown in ll_voice_context_play instead.
        mAdapter = new GridNormalAdapter(voicePathList, this, true);
        mAdapter.setOnadapterRefesh(new OnAdapterRefesh() {
            @Override
            public void refesh() {
                UtilLog.e("BaseActivity", "  =======setOnadapterRefesh======path.size()=== " + voicePathList.size());
                showButton();
            }
        });
        gridView.setAdapter(mAdapter);
        ll_voice_context_play = (LinearLayout) findViewById(R.id.ll_voice_context_play);
        gridView.setVisibility(View.GONE);
        // The recorder is configured in a chain with this activity as context, mBtnRcd as its
        // button and the listener below, and kept in record for touch forwarding and onPause.
        record = SelvotecAudioRecorder.getInstance().setContext(this).init(mBtnRcd).setListener(new SelvotecAudioRecorder.RecordListener() {
            @Override
            public void onFinish(String url, int length) {
                // Each finished clip is appended and its length stored, then all rows are rebuilt
                // from the full list, so there is one measurement per clip on every finish.
                VoiceRecordRepairActivity.this.voicePathList.add(url);
                voicePathTimeMap.put(url, length);
                mAdapter.notifyDataSetChanged();
                ll_voice_context_play.setVisibility(View.VISIBLE);
                ll_voice_context_play.removeAllViews();
                addVoice(ll_voice_context_play, voicePathList);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public boolean isFirstUse() {
                // The recorder is always told this is not a first use.
                return false;
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        NBSEventTrace.onClickEvent(arg0);
        // Only the title back button id closes the screen; other ids, including the send button
        // hidden in initView, do nothing.
        switch (arg0.getId()) {
            case R.id.outpatient_title_back:
                finish();
                break;
        }

    }

    /**
     * Only logs the current clip count; it runs after a grid refresh and after a row is deleted.
     */
    public void showButton() {
        UtilLog.e("BaseActivity", "  =======showButton======path.size()=== " + voicePathList.size());
    }

    private void setStopPlay() {
        AudioPlayUtil.getInstance().stopPlay();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int[] location = new int[2];
        mBtnRcd.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
        int btn_voice_x = location[1];
        int btn_voice_y = location[0];
        // Every touch reaching the activity goes to record.ontuch first, then to the default
        // handling.
        record.ontuch(event);
        return super.onTouchEvent(event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 100, 103 and 200 are handed on to this screen's caller before closing, 101
        // closes without setting a result, and any other code takes the default path.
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
     * dialogContent keeps the shown instance so both click handlers below can dismiss it.
     */
    private void showDialog(String contetnt) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "温馨提示");
        bundle.putString("left", "取消");
        bundle.putString("right", "确定");
        bundle.putString("rightTag", "modify");
        bundle.putString("content", contetnt);
        dialogContent = SelvotecDialog.newInstance(bundle);
        dialogContent.show(getSupportFragmentManager(), getString(R.string.app_name));
    }

    public void onDialogLeftClick(View v) {
        dialogContent.dismiss();
        UtilLog.i("BaseActivity", "onDialogLeftClick");
    }

    /**
     * Confirming discards the recorded clips by closing without posting any event.
     */
    public void onDialogRightClick(View v) {
        dialogContent.dismiss();
        UtilLog.i("BaseActivity", "onDialogRightClick");
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both branches, so the default back handling never runs for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (voicePathList.size() > 0) {
                showDialog("取消本次录入的内容？");
            } else {
                finish();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }


    }

    /**
     * Clears the row container and starts one duration measurement per clip; rows are added as
     * each measurement completes, using the clip's list index.
     */
    private void addVoice(LinearLayout ly_image_context,
                          List<String> tempImgList) {
        ll_voice_context_play.removeAllViews();
        for (int i = 0; i < tempImgList.size(); i++) {
            getDuration(tempImgList.get(i), ll_voice_context_play, i);
        }
    }

    /**
     * Prepares a MediaPlayer on the clip file only to read its length, without playing it. Setup
     * exceptions are printed and the listener is still registered.
     */
    private void getDuration(final String path_str, final LinearLayout ll_context_item, final int position) {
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
                // The player is released right after the duration is read. size is in
                // milliseconds, e.g. 4500 gives recordLengthS 4 and the label 4″.
                int size = mp.getDuration();
                mp.release();
                recordLengthS = size / 1000;
                UtilLog.e("BaseActivity", " getDuration  录音时长   size    --   " + size);
                // A clip under 1000 ms is removed from voicePathList by its index and gets no row.
                if (size / 1000 < 1 || size < 1000) {
                    Toast.makeText(VoiceRecordRepairActivity.this, R.string.check_record_permission, Toast.LENGTH_LONG).show();
                    voicePathList.remove(position);
                    return;
                }
                View voice_view = View.inflate(VoiceRecordRepairActivity.this, R.layout.item_voice, null);

                final RelativeLayout imageview_image = (RelativeLayout) voice_view
                        .findViewById(R.id.iv_voice);
                final TextView textview_time = (TextView) voice_view.findViewById(R.id.tv_voice_name);
                TextView tv_delete = (TextView) voice_view
                        .findViewById(R.id.tv_delete);
                tv_delete.setVisibility(View.VISIBLE);
                final ImageView iv_voice_animation = (ImageView) voice_view.findViewById(R.id.iv_voice_animation);
                // Row width grows with whole seconds up to one minute: 0 s gives 30 dp, 30 s gives
                // 140 dp, and 60 s or more is capped at 250 dp; integer division first makes 4.5 s
                // count as 4.
                float voicelong = ((float) (size / 1000));
                float ratio = voicelong / 60 > 1 ? 1 : voicelong / 60;
                int width = UtilsContext.dip2px(VoiceRecordRepairActivity.this, ratio * 220 + 30);
                imageview_image.getLayoutParams().width = width;
                imageview_image.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        NBSEventTrace.onClickEvent(arg0);
                        int[] playImages = new int[]{R.drawable.icon_voice_play_left_1, R.drawable.icon_voice_play_left_2, R.drawable.icon_voice_play_left_3};

                        // Tapping a row plays its file through AudioPlayUtil, handing it the
                        // animation view, three frame drawables and the drawable to rest on.
                        AudioPlayUtil.getInstance().playAudio(iv_voice_animation, path_str, playImages, R.drawable.icon_voice_play_left_3,0);
                    }
                });
                textview_time.setText(size / 1000 + "\u2033");
                ll_context_item.addView(voice_view);
                tv_delete.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        NBSEventTrace.onClickEvent(arg0);
                        // Deleting stops playback, drops the path from both the list and the
                        // length map, then rebuilds every row from the remaining clips.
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
     * Its run only calls Thread.run, which does nothing for a thread created without a Runnable.
     */
    class SaveThread extends Thread {

        @Override
        public void run() {
            super.run();
        }
    }
}
