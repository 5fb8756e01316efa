/*
 * Runs the first step of the member-message dialog: the user records voice clips, each shown as a
 * playable row, can delete rows, and can move on to the titling step. Each resume hooks a shared
 * CommonAudioRecorder to the record button. Each finished clip of at least 3 gets a row from
 * addVoiceView, and its VoiceEntity and time are appended to voiceList and timeList. voiceNum
 * counts rows and drives checkCanPunlish and checkCanRecord, which toggle the publish button, the
 * empty state and the record buttons. Publish hands control to the parent dialog, so
 * setDialogFragentIndex must be called before it is tapped.
 */
package com.selvotec.android.biz.memberclub;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.imagedown.MD5;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;
import com.support.v7a.appcompat.utils.acommon.ACommonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SayToMemberFirstStepFragment extends Fragment {
    private View root;
    private TextView tv_list_empty,tv_voice_num;
    private TextView tv_record, tv_publish, tv_record_top;
    /**
     * Number of clip rows shown. It goes up in addVoiceView and down on a confirmed delete, and it
     * is the only input to the two visibility checks.
     */
    private int voiceNum = 0;
    /**
     * Path of the clip whose delete button was tapped last; the confirm handler in deleteVoice
     * matches entities against it.
     */
    private String deletingFilePath;
    private LinearLayout ll_audio_list, ll_empty;
    /**
     * Parent dialog, set through setDialogFragentIndex. The publish listener calls into it, so it
     * must be set first.
     */
    private SayToMemberDialogFragment index;
    protected CommonAudioRecorder record;
    /**
     * voiceList and timeList are appended together in onFinish, so index i in one matches index i
     * in the other, and deletion removes the same index from both.
     */
    ArrayList<BaseEntity> voiceList = new ArrayList<>();
    ArrayList<String> timeList = new ArrayList<>();

    public void setDialogFragentIndex(SayToMemberDialogFragment index) {
        this.index = index;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.say_to_member_second_step, container, false);
        initView(v);
        root = v;
        return v;
    }

    @Override
    public void onResume() {
        // Forwards lifecycle to RecordingHelperManager before calling super, here and in onPause
        // and onDestroy.
        RecordingHelperManager.onAppResume();
        super.onResume();
        // init runs on every resume and re-initialises the recorder with the current activity and
        // views.
        init();
    }

    @Override
    public void onPause() {
        RecordingHelperManager.onAppPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        RecordingHelperManager.onDestory();
        super.onDestroy();
    }

    private void initView(View v) {
        tv_list_empty = (TextView) v.findViewById(R.id.tv_list_empty);
        ll_empty = (LinearLayout) v.findViewById(R.id.ll_empty);
        tv_record = (TextView) v.findViewById(R.id.tv_record);
        ll_audio_list = (LinearLayout) v.findViewById(R.id.ll_audio_list);
        tv_voice_num = (TextView) v.findViewById(R.id.tv_voice_num);
        tv_publish = (TextView) v.findViewById(R.id.tv_publish);
        tv_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/biz/memberclub/SayToMemberFirstStepFragment$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Switches the parent dialog to step two. This fragment is only hidden, so its
                // recorded rows and lists remain.
                index.showSecondFragment();
            }
        });
        tv_record_top = (TextView) v.findViewById(R.id.tv_record_top);
    }

    private void init() {
        RecordingHelperManager.initDownloader();
        tv_record.setClickable(false);
        // The instance from getInstance is fetched once and kept; later resumes reuse it and only
        // call init again.
        if (record == null) {
            record = CommonAudioRecorder.getInstance();
        }
        // Skipped while detached, because init needs an activity.
        if (getActivity() != null) {
            record.setNeedCheckFirstUse(true).init(getActivity(), tv_record, root)
                    .setBtnBgPress(R.drawable.shape_item_bg_note_flow_e6e6e6)
                    .setBtnBgNormal1(R.drawable.shape_f8f8f8_3dp)
                    .setListener(new CommonAudioRecorder.RecordListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onFinish(String filePath, int time, long timeL) {
                            // Clips under 3 are dropped with no row and no entity. For example,
                            // time 2 adds nothing, while time 5 adds a row labelled 5" and an
                            // entity with time "5".
                            if (time >= 3) {
                                UtilLog.e("filePath" + filePath + "     time" + time);
                                addVoiceView(String.valueOf(time), filePath);
                                VoiceEntity entity = new VoiceEntity();
                                entity.time = "" + time;
                                timeList.add("" + time);
                                entity.url = filePath;
                                // The md5 is computed from the recorded file on disk.
                                entity.md5 = MD5.getFileMD5(new File(filePath));
                                voiceList.add(entity);
                            }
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
    }

    private void addVoiceView(String time, final String filePath) {
        if (getActivity() != null) {
            final View audio_view = LayoutInflater.from(getActivity()).inflate(R.layout.club_play_view, null);
            TextView tv_image_bg = (TextView) audio_view.findViewById(R.id.tv_image_bg);
            // The bubble widens with duration, (time * 2 + 120) dp: 10 gives 140 dp and 30 gives
            // 180 dp. Height is fixed at 40 dp. The only caller passes String.valueOf of an int,
            // so Integer.valueOf gets a numeric string.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ACommonHelper.dp2px(getActivity(), (Integer.valueOf(time) * 2 + 120)), ACommonHelper.dp2px(getActivity(), 40));
            tv_image_bg.setLayoutParams(params);
            // The tag stores the row count at creation time and is not renumbered after deletions.
            audio_view.setTag(voiceNum);
            final RelativeLayout btn_play = (RelativeLayout) audio_view.findViewById(R.id.btn_play);
            final TextView tv_voice_hint = (TextView) audio_view.findViewById(R.id.tv_voice_hint);
            TextView tv_delete_voice = (TextView) audio_view.findViewById(R.id.tv_delete_voice);
            tv_delete_voice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/memberclub/SayToMemberFirstStepFragment$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // The clip's entity, time and view are removed only if the user confirms in
                    // the dialog.
                    deletingFilePath = filePath;
                    deleteVoice(audio_view);
                }
            });
            TextView tv_duration = (TextView) audio_view.findViewById(R.id.tv_duration);
            tv_duration.setText(time + "\"");
            // Each row gets its own player bound to its clip path and duration. Its callbacks only
            // change this row's hint text and colour.
            new CommonAudioPlayer(getActivity()).setUrlAndDuration(filePath, time).setPlayView(btn_play).setOnPlayClickListener(new CommonAudioPlayer.OnPlayClickListener() {
                @Override
                public boolean onRecordingPlayClick(CommonAudioPlayer player) {
                    return false;
                }

                @Override
                public void onStart(int duration) {

                }

                @Override
                public void onResume() {
                    tv_voice_hint.setText("正在播放...");
                    tv_voice_hint.setTextColor(Color.parseColor("#48AEFF"));
                }

                @Override
                public void onPlay(String curTimeBuffer) {
                    tv_voice_hint.setText("正在播放...");
                    tv_voice_hint.setTextColor(Color.parseColor("#48AEFF"));
                }

                @Override
                public void onPause() {
                    tv_voice_hint.setText("暂停播放");
                    tv_voice_hint.setTextColor(Color.parseColor("#999999"));
                }

                @Override
                public void onCompleted() {
                    tv_voice_hint.setText("点击试听");
                    tv_voice_hint.setTextColor(Color.parseColor("#999999"));
                }
            }).init();
            // The counter and visibility are updated after the row is attached, so the shown count
            // includes the new row.
            ll_audio_list.addView(audio_view);
            voiceNum = voiceNum + 1;
            tv_voice_num.setText("已录" + voiceNum + "段");
            checkCanPunlish();
            checkCanRecord();
        }
    }

    /**
     * Opens a confirm dialog. Nothing changes on cancel; on confirm the entity, the counter, the
     * visibility and the row view are updated.
     */
    private void deleteVoice(final View audio_view) {
        if (getActivity() != null) {
            GeneralDialog dialog = new GeneralDialog(getActivity()).builder().setTitle("确认要删除吗？").setNegativeButton("再想想", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/memberclub/SayToMemberFirstStepFragment$6", "onClick",
                            "onClick(Landroid/view/View;)V");
                }
            }).setPositiveButton("删除", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<Object> list = new ArrayList<>();
                    list.add(view);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/memberclub/SayToMemberFirstStepFragment$5", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Finds the entity whose url equals deletingFilePath and removes it and its
                    // time at the same index, keeping both lists aligned.
                    for (int i = 0; i < voiceList.size(); i++) {
                        VoiceEntity entity = (VoiceEntity) voiceList.get(i);
                        if (deletingFilePath != null && deletingFilePath.equals(entity.url)) {
                            voiceList.remove(i);
                            timeList.remove(i);
                        }
                    }
                    voiceNum--;
                    checkCanPunlish();
                    checkCanRecord();
                    tv_voice_num.setText("已录" + voiceNum + "段");
                    // The row view is removed last, after the counter text is refreshed.
                    ll_audio_list.removeView(audio_view);
                }
            });
            dialog.show();
        }
    }

        private void checkCanPunlish() {
            // With at least one clip the counter and publish button show and the empty state
            // hides; at zero it is the reverse.
            if (voiceNum > 0) {
                tv_voice_num.setVisibility(View.VISIBLE);
                ll_empty.setVisibility(View.GONE);
                tv_publish.setVisibility(View.VISIBLE);
            } else {
                tv_voice_num.setVisibility(View.GONE);
                ll_empty.setVisibility(View.VISIBLE);
                tv_publish.setVisibility(View.GONE);
            }
        }

        private void checkCanRecord() {
            // At 6 or more clips the lower record button is hidden and tv_record_top is shown. The
            // sixth clip flips it, and deleting one to reach 5 flips it back.
            if (voiceNum >= 6) {
                tv_record.setVisibility(View.GONE);
                tv_record_top.setVisibility(View.VISIBLE);
            } else {
                tv_record.setVisibility(View.VISIBLE);
                tv_record_top.setVisibility(View.GONE);
            }
        }

        /**
         * Response shape whose content carries an activityId string.
         */
        public static final class UpLoadEntity extends ResponseEntity {
            public Content content;

            public static final class Content {
                public String activityId;
            }
        }

        /**
         * Voice item with id and duration, both held as strings.
         */
        public static final class Voice {
            public String id;
            public String duration;
        }
    }
