/*
 * Backs the subtitle list on the recording step screen. Each row shows one NoteEntity from the
 * shared list, skipping entry 0 (the opening remark), with its recorded duration and buttons to
 * record, re-record or listen. The adapter edits the entries in place: re-recording clears an
 * entry's audio fields, and listening clears every play flag before marking one entry, then
 * redraws through notifyDataSetChanged. Playback is handed to RecordStepActivity through
 * startPlayVoice and stopPlayVoice, and the player reports back through the
 * ExplainRecordPlayListener callbacks, where completion or cancel clears every flag. Recording is
 * started as AudioExplainRecordActivity with REQUEST_CODE_RECORD.
 */
package com.selvotec.android.patienteducation.audio.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.audio.activity.AudioExplainRecordActivity;
import com.selvotec.android.patienteducation.audio.activity.RecordStepActivity;
import com.selvotec.android.patienteducation.audio.entity.NoteEntity;
import com.selvotec.android.patienteducation.audio.manager.ExplainRecorder;
import com.selvotec.android.patienteducation.audio.view.VoiceWaveImageView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SubTitleAdapter extends BaseAdapter implements ExplainRecorder.ExplainRecordPlayListener {
    /**
     * 录音完成后的返回值
     */
    public static final int REQUEST_CODE_RECORD = 0xff2;
    // mData 的第0项是开场白，列表从第1项开始显示
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_NORMAL = 2;
    /**
     * The list is the caller's own reference, not a copy. Play flags and cleared recordings set
     * here are visible to the owner, and the owner's changes show after notifyDataSetChanged.
     */
    private List<NoteEntity> mData;
    private RecordStepActivity mActivity;

    public SubTitleAdapter(List<NoteEntity> data, RecordStepActivity activity) {
        this.mData = data;
        this.mActivity = activity;
    }

    @Override
    public int getCount() {
        // The row count leaves out the opening remark at index 0, so a list of 4 entries gives 3
        // rows numbered 0 to 2.
        return mData.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    class ListHolder {
        public TextView subTitle;
        public TextView timeLength;
        public TextView recordAgain;
        public TextView listenTest;
        public TextView goRecord;
        public View downLine;
        public View upLine;
        public View recordBottom;
        public VoiceWaveImageView playVoiceWave;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so each state below is set in both branches; otherwise a reused row
        // would keep the previous row's buttons and text.
        ListHolder listHolder;
        if (convertView == null) {
            listHolder = new ListHolder();
            convertView = View.inflate(mActivity, R.layout.record_step_layout_item, null);
            listHolder.subTitle = (TextView) convertView.findViewById(R.id.tv_sub_title);
            listHolder.timeLength = (TextView) convertView.findViewById(R.id.tv_record_time_length);
            listHolder.recordAgain = (TextView) convertView.findViewById(R.id.tv_record_again);// 重录
            listHolder.listenTest = (TextView) convertView.findViewById(R.id.tv_listen_and_record);//试听
            listHolder.goRecord = (TextView) convertView.findViewById(R.id.tv_go_record);//去录音
            listHolder.downLine = convertView.findViewById(R.id.view_down_line);
            listHolder.upLine = convertView.findViewById(R.id.view_up_line);
            listHolder.recordBottom = convertView.findViewById(R.id.rl_record_bottom);
            listHolder.playVoiceWave = (VoiceWaveImageView) convertView.findViewById(R.id.play_voice_wave);
            convertView.setTag(listHolder);
        } else {
            listHolder = (ListHolder) convertView.getTag();
        }
        // Row position p maps to mData index p + 1. The duration is in whole seconds: 75 gives
        // "录音时长 01:15" and 5 gives "录音时长 00:05", because the leading "0" before the minutes is
        // fixed and seconds under 10 are padded.
        int timeLengthInt = Integer.valueOf(mData.get(position + 1).getParagraphDuration());
        if (timeLengthInt > 0) {
            listHolder.timeLength.setText("录音时长 0" + timeLengthInt / 60 + ":" + (timeLengthInt % 60 >= 10 ? (timeLengthInt % 60) : ("0" + timeLengthInt % 60)));
        } else {
            listHolder.timeLength.setText("录音时长 00:00");
        }
        // A non-empty audio path means the entry has a recording. That shows the listen button and
        // the re-record bar and hides go-record. An empty path shows only go-record.
        if (StringUtils.isNotEmpty(mData.get(position + 1).getAudioFilePath())) {
            listHolder.goRecord.setVisibility(View.GONE);
            listHolder.listenTest.setVisibility(View.VISIBLE);
            listHolder.recordBottom.setVisibility(View.VISIBLE);
        } else {
            listHolder.goRecord.setVisibility(View.VISIBLE);
            listHolder.listenTest.setVisibility(View.GONE);
            listHolder.recordBottom.setVisibility(View.GONE);
        }
        // While this entry is playing, the listen button reads "停止", the wave animates and
        // re-record is hidden. Otherwise the button reads "试听" and the wave is stopped and
        // invisible.
        if (mData.get(position + 1).isPlaying()) {
            listHolder.listenTest.setText("停止");
            listHolder.playVoiceWave.setVisibility(View.VISIBLE);
            listHolder.recordAgain.setVisibility(View.GONE);
            listHolder.playVoiceWave.startPlay();
        } else {
            listHolder.listenTest.setText("试听");
            listHolder.playVoiceWave.setVisibility(View.INVISIBLE);
            listHolder.recordAgain.setVisibility(View.VISIBLE);
            listHolder.playVoiceWave.stopPlay();
        }
        listHolder.recordAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Each click first reports the view to MobileDispatcher.monitorListener, with a
                // class and method descriptor, before doing its own work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/adapter/SubTitleAdapter$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Re-recording overwrites the existing audio, so the user must confirm in a
                // non-dismissable dialog first. "取消" only closes it.
                final GeneralDialog dialog = new GeneralDialog(mActivity);
                dialog.builder().setCancelableOnTouchOutside(false)
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/patienteducation/audio/adapter/SubTitleAdapter$1$2", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("继续", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/patienteducation/audio/adapter/SubTitleAdapter$1$1", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                dialog.dismiss();
                                //重录
                                NoteEntity noteEntity = mData.get(position + 1);
                                noteEntity.setParagraphDuration("");
                                noteEntity.setAttachmentId("");
                                noteEntity.setAudioFilePath("");
                                initData();
                                notifyDataSetChanged();
                            }
                        })
                        .setMsg("重录则覆盖原先语音，是否继续？").show();
            }
        });
        listHolder.goRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/adapter/SubTitleAdapter$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Passes the mData index (position + 1), not the row position, along with the
                // subtitle text, and uses REQUEST_CODE_RECORD as the request code for the result.
                AudioExplainRecordActivity.startActivity(mActivity, mData.get(position + 1).getSubTitle(), position + 1, REQUEST_CODE_RECORD);
            }
        });
        listHolder.listenTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/patienteducation/audio/adapter/SubTitleAdapter$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Toggles playback. A playing entry is unmarked, redrawn, and the activity is told
                // to stop.
                if (mData.get(position + 1).isPlaying()) {
                    mData.get(position + 1).setIsPlaying(false);
                    notifyDataSetChanged();
                    mActivity.stopPlayVoice();
                } else {
                    // Before starting, the opening-remark playback is stopped and every flag
                    // cleared, so at most one entry is marked as playing when this one is set.
                    mActivity.stopOpenRemarkPlay();
                    initData();
                    mData.get(position + 1).setIsPlaying(true);
                    notifyDataSetChanged();
                    mActivity.startPlayVoice(mData.get(position + 1).getAudioFilePath());
                }
            }
        });
        // Hides the connector lines at the two ends: below the last row (position + 1 equals the
        // row count) and above the first row.
        if (position + 1 == getCount()) {
            listHolder.downLine.setVisibility(View.INVISIBLE);
        }
        if (position == 0) {
            listHolder.upLine.setVisibility(View.INVISIBLE);
        }
        listHolder.subTitle.setText(mData.get(position + 1).getSubTitle());
        return convertView;
    }

    //指定类型唯一下标
    @Override
    public int getItemViewType(int position) {
        // Row 0 reports TYPE_HEADER and every other row reports TYPE_NORMAL. getView inflates the
        // same layout for both.
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * 初始化所有录音播放状态
     */
    public void initData() {
        // Includes index 0, the opening remark, as well as every listed entry.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setIsPlaying(false);
        }
    }

    /**
     * Progress and start need no UI work, because the playing state is already set when the listen
     * button is clicked.
     */
    @Override
    public void onPlayProgress(int currentTime, int totalTime) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayComplete() {
        // When playback ends or is cancelled, all flags are cleared and the list redrawn, so the
        // row that was playing goes back to "试听" and its wave stops.
        initData();
        notifyDataSetChanged();
    }

    @Override
    public void onPlayCancel() {
        initData();
        notifyDataSetChanged();
    }
}
