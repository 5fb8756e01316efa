/*
 * Drives one row of a horizontal list of voice clips. init binds the row's views. bindData fills
 * them from a VoiceEntity and remembers the entity and its position. A tap on the clip image
 * reports both to the IVoiceAdapterItemNew given at construction. Rows always hide the delete
 * button and show the default play icon.
 */
package com.selvotec.android.doctor.patientdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import org.apache.commons.lang.StringUtils;

public class VoiceAdapterItemNew extends AbsHorizontalAdapterItem<VoiceEntity> {
    public static final String TAG = "VoiceAdapterItem";

    private IVoiceAdapterItemNew iVoiceAdapterItem;

    /**
     * These fields are typed View and cast where they are used, so the layout must hold a TextView
     * and an ImageView at these ids.
     */
    @InjectView(R.id.tv_item_time)
    View tv_item_time;

    @InjectView(R.id.iv_item_photo)
    View iv_item_photo;

    @InjectView(R.id.iv_item_photo_delete)
    View iv_item_photo_delete;

    public interface IVoiceAdapterItemNew {
        public void onClickVoice(VoiceEntity entity, int position);
    }

    private VoiceEntity voiceEntity;
    private int position;

    public VoiceAdapterItemNew(IVoiceAdapterItemNew iVoiceAdapterItem) {
        this.iVoiceAdapterItem = iVoiceAdapterItem;
    }

    @Override
    public int getItemLayout() {
        return R.layout.a_item_voice_adapter;
    }

    @Override
    public void init(View convertView) {
        ButterKnife.inject(this, convertView);
    }

    @Override
    public void bindData(VoiceEntity data, int position) {
        this.voiceEntity = data;
        this.position = position;
        // The duration gets a seconds mark, so 8 shows as 8″. An empty time clears the text, so a
        // reused row keeps no old value.
        if (StringUtils.isNotEmpty(data.time)) {
            ((TextView) tv_item_time).setText(data.time + "″");
        } else {
            ((TextView) tv_item_time).setText("");
        }
        iv_item_photo_delete.setVisibility(View.GONE);
        ((ImageView) iv_item_photo).setImageResource(R.drawable.ptt_icon_voice_play_defalut);
    }

    @OnClick(R.id.iv_item_photo)
    public void onShowImgAndPlay(ImageView imageView) {
        UtilLog.i("= =OnClick Voice");
        // With a null listener, a tap does nothing beyond logging.
        if (iVoiceAdapterItem != null) {
            UtilLog.i("= =iVoiceAdapterItem is have");
            iVoiceAdapterItem.onClickVoice(voiceEntity, position);
        } else {
            UtilLog.i("= =iVoiceAdapterItem is null");
        }
    }

}
