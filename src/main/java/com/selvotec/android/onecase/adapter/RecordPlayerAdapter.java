/*
 * Lists recordings for playback and marks one row, tracked by selectedIndex, as the playing item.
 * Tapping a row first shows a recording notice through RecordingAgreementHelper. Only when that
 * helper reports agreement does the row become selected, the list redraw and OnSelectedCallback
 * receive the recording. Each row shows the title and the duration, formatted as mm:ss from a
 * seconds string.
 */
package com.selvotec.android.onecase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.utils.Str;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onecase.RecordPlayActivity;
import com.selvotec.android.onecase.util.RecordingAgreementHelper;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 录音播放 Adapter
 */

public class RecordPlayerAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<RecordingBaseEntity> recordings;
    private OnSelectedCallback onSelectedCallback;
    private LayoutInflater mInflater;
    /**
     * Starts at 0, so the first row is drawn as playing before any tap.
     */
    private int selectedIndex = 0;

    /**
     * The context must be a RecordPlayActivity, because the click handler casts it to read that
     * activity's notice fields.
     */
    public RecordPlayerAdapter(Context context, ArrayList<RecordingBaseEntity> datas, OnSelectedCallback mOnSelectedCallback) {
        this.mContext = context;
        this.recordings = datas;
        this.onSelectedCallback = mOnSelectedCallback;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return recordings.size();
    }

    @Override
    public Object getItem(int position) {
        return recordings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycles rows by keeping the looked-up views in a holder stored as the view's tag, so
        // findById runs only for new rows.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_recording, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.iv_play_status = (ImageView) ButterKnife.findById(convertView, R.id.iv_play_status);
            viewHolder.tv_recording_name = (TextView) ButterKnife.findById(convertView, R.id.tv_recording_name);
            viewHolder.tv_recording_duration = (TextView) ButterKnife.findById(convertView, R.id.tv_recording_duration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RecordingBaseEntity recordingEntity = recordings.get(position);

        // A new handler is set on each getView call so that it captures the current position and
        // entity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/onecase/adapter/RecordPlayerAdapter$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                RecordingAgreementHelper agreementHelper
                        = new RecordingAgreementHelper((RecordPlayActivity) mContext);
                // Selection waits for agreement: onAgree stores the position, redraws every row so
                // the old selection loses its highlight, and then passes the entity to the
                // callback.
                agreementHelper.setOnAgreedCallback(new RecordingAgreementHelper.OnAgreedCallback() {
                    @Override
                    public void onAgree() {
                        selectedIndex = position;
                        notifyDataSetChanged();
                        onSelectedCallback.onClick(recordingEntity);
                    }
                });
                agreementHelper.showRecordingNoticeWindow(
                        ((RecordPlayActivity) mContext).isHaveShowed,
                        ((RecordPlayActivity) mContext).notice);
            }
        });
        // Both branches set the icon and the text color, since a recycled row may carry the other
        // state.
        if (selectedIndex == position) {
            viewHolder.iv_play_status.setImageResource(R.drawable.record_playing);
            viewHolder.tv_recording_name.setTextColor(mContext.getResources().getColor(R.color.color_46a0f0));
        } else {
            viewHolder.iv_play_status.setImageResource(R.drawable.record_normal);
            viewHolder.tv_recording_name.setTextColor(mContext.getResources().getColor(R.color.color_text_323232));
        }
        viewHolder.tv_recording_name.setText(recordingEntity.recordTitle);
        // A duration that can't be parsed becomes 0 and shows as "00:00"; "125" shows as "02:05".
        viewHolder.tv_recording_duration.setText("时长：" + getTimeFormat(Str.toInt(recordingEntity.duration, 0)));
        return convertView;
    }

    /**
     * Splits seconds into minutes and remainder, and pads each part below 10 with a leading zero:
     * 65 gives "01:05". Minutes aren't capped, so 6000 gives "100:00".
     */
    private CharSequence getTimeFormat(int currentTime) {
        int min = currentTime / 60;
        int secode = currentTime % 60;
        StringBuffer curTimeBuffer = new StringBuffer();
        if (min < 10) {
            curTimeBuffer.append(0);
        }
        curTimeBuffer.append(min);
        curTimeBuffer.append(":");
        if (secode < 10) {
            curTimeBuffer.append(0);
        }
        curTimeBuffer.append(secode);
        return curTimeBuffer;
    }

    /**
     * Receives the recording whose row was selected after agreement.
     */
    public interface OnSelectedCallback {
        void onClick(RecordingBaseEntity recording);
    }

    private static class ViewHolder {
        public ImageView iv_play_status;
        public TextView tv_recording_name;
        public TextView tv_recording_duration;
    }
}
