package com.selvotec.android.followup.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Dialog that hosts the shared recorder. A finished clip is posted on EventBus as a VoiceCallBack
 * and then the dialog closes.
 */
public class FollowUpRecorderDialog extends DialogFragment {
    public FollowUpAudioRecorder record;
    @InjectView(R.id.tv_dialog_edit_title)
    TextView tvDialogEditTitle;
    @InjectView(R.id.iv_voice)
    ImageView ivVoice;
    @InjectView(R.id.btn_record)
    TextView btnRecord;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.VoiceDialogStyle);
        View v = getActivity().getLayoutInflater().inflate(R.layout.follow_up_recording_dialog, null);
        initView(v);
        dialog.setContentView(v);
        return dialog;
    }

    Dialog dialog;

    public void setTime(String title, int time) {
        this.title = title;
        this.time = time;
    }

    private String title;
    private int time;
    private VoiceEntity voiceEntity;

    private void initView(View v) {
        ButterKnife.inject(this, v);
        voiceEntity = new VoiceEntity();
        // setContext comes before init(v), so any recording tied to an earlier activity is stopped
        // before this view is bound.
        record = FollowUpAudioRecorder.getInstance().
                setContext(getActivity()).
                init(v).
                setListener(new FollowUpAudioRecorder.RecordListener() {
                    @Override
                    public boolean isFirstUse() {
                        return false;
                    }

                    @Override
                    public void onFinish(String filePath, int time) {
                        ArrayList<VoiceEntity> list = new ArrayList<VoiceEntity>();
                        // Both listener methods dismiss the dialog, so any end of a recording
                        // closes it.
                        dialog.dismiss();
                        voiceEntity.time = "" + time;
                        voiceEntity.url = filePath;
                        list.add(voiceEntity);
                        EventBus.getDefault().post(new VoiceCallBack(list));
                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }

                });
        // The custom limit is applied only together with a non-empty title. Otherwise the recorder
        // keeps whatever limit was set last.
        if(!TextUtils.isEmpty(title)){
            tvDialogEditTitle.setText(title);
            FollowUpAudioRecorder.getInstance().setMaxRecordTime(time);
        }
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
