/*
 * Binds one VoiceEntity into a horizontal list item. It shows the entity's time with a ″ mark
 * appended and shows or hides the delete view as the host's IVoiceAdapterItem decides. A tap on
 * delete passes the bound entity to the host.
 */
package com.selvotec.android.doctor.recording.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import org.apache.commons.lang.StringUtils;

public class VoiceAdapterItem extends AbsHorizontalAdapterItem<VoiceEntity> {
    public static final String TAG = "VoiceAdapterItem";
    @InjectView(R.id.tv_item_time)
    View tv_item_time;
    @InjectView(R.id.iv_item_photo)
    View iv_item_photo;
    @InjectView(R.id.iv_item_photo_delete)
    View iv_item_photo_delete;
    @InjectView(R.id.va_view_animator)
    ViewAnimator va_view_animator;

    VoiceEntity voiceEntity;
    private IVoiceAdapterItem iVoiceAdapterItem;

    public VoiceAdapterItem(final IVoiceAdapterItem iVoiceAdapterItem) {
        this.iVoiceAdapterItem = iVoiceAdapterItem;
    }

    @Override
    public int getItemLayout() {
        return R.layout.a_item_voice_adapter;
    }

    @Override
    public void init(final View contentView) {
        ButterKnife.inject(this, contentView);
    }

    @OnClick(R.id.iv_item_photo_delete)
    public void onDelete() {
        iVoiceAdapterItem.onDelete(voiceEntity);
    }

    @Override
    public void bindData(final VoiceEntity item, int position) {
        voiceEntity = item;
        // Example: a time of "12" shows as 12″. A null or empty time clears the text, so an item
        // bound again does not keep an old duration.
        if (StringUtils.isNotEmpty(voiceEntity.time)) {
            ((TextView) tv_item_time).setText(voiceEntity.time + "″");
        } else {
            ((TextView) tv_item_time).setText("");
        }
        // Visibility is set in both directions on every bind, so it always reflects the host's
        // current answer.
        if (iVoiceAdapterItem.getShowDeleteBtn() == true) {
            iv_item_photo_delete.setVisibility(View.VISIBLE);
        } else {
            iv_item_photo_delete.setVisibility(View.GONE);
        }

    }

    /**
     * Host callbacks: onDelete receives the entity last bound to the item, and getShowDeleteBtn is
     * asked on every bind.
     */
    public interface IVoiceAdapterItem {
        public void stopVoice(ImageView iv_item_photo);

        /**
         * 删除音频
         *
         * @param item
         */
        public void onDelete(final VoiceEntity item);

        /**
         * 获取是否显示删除按钮
         *
         * @return
         */
        public boolean getShowDeleteBtn();
    }
}
