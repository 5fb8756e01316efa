/*
 * Binds one MeViewEntity to a menu row. init looks up the row's views once; bindData then runs for
 * each entity and sets the text, the icons and the visibility of every optional part. Hidden parts
 * use GONE, so they take no space.
 */
package com.selvotec.android.basic.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.base.activity.AbsAdapterItem;
import com.selvotec.android.basic.me.entity.MeEntity;
import com.selvotec.android.doctor.R;

/**
 * “我”页面菜单行：图标、标题、“新”标记、红点、提示图标、尾部文字与箭头，分组之间留空
 */
public class MeAdapterItem extends AbsAdapterItem<MeEntity.MeViewEntity> {
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvNew;
    private ImageView ivRedPoint;
    private ImageView ivHint;
    private TextView tvTail;
    private ImageView ivArrow;
    private View topGap;
    private View bottomGap;
    private View bottomLine;

    /**
     * Must run before bindData, which reads these fields.
     */
    @Override
    public void init(View itemView) {
        ivIcon = (ImageView) itemView.findViewById(R.id.imageView1);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_content);
        tvNew = (TextView) itemView.findViewById(R.id.tv_new);
        ivRedPoint = (ImageView) itemView.findViewById(R.id.red_point);
        ivHint = (ImageView) itemView.findViewById(R.id.iv_hint);
        tvTail = (TextView) itemView.findViewById(R.id.tv_right);
        ivArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        topGap = itemView.findViewById(R.id.top_view);
        bottomGap = itemView.findViewById(R.id.bottom_view);
        bottomLine = itemView.findViewById(R.id.bottom_line);
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_drawable_text_for_message;
    }

    @Override
    public void bindData(MeEntity.MeViewEntity data) {
        // A null entity leaves the row exactly as it was last bound.
        if (data == null) {
            return;
        }
        tvTitle.setText(data.text);
        // An iconId of 0 means no icon: 0 hides ivIcon, and any resource id shows it.
        if (data.iconId != 0) {
            ivIcon.setImageResource(data.iconId);
            ivIcon.setVisibility(View.VISIBLE);
        } else {
            ivIcon.setVisibility(View.GONE);
        }
        setVisible(tvNew, data.isNew);
        setVisible(ivRedPoint, data.isRedPoint);
        // Unlike ivIcon, ivHint is null-checked, so a layout without iv_hint still binds.
        if (ivHint != null) {
            if (data.hintIconId != 0) {
                ivHint.setImageResource(data.hintIconId);
                ivHint.setVisibility(View.VISIBLE);
            } else {
                ivHint.setVisibility(View.GONE);
            }
        }
        // Only the tail view's visibility is set here; this method never changes its text.
        setVisible(tvTail, data.isShowTailText);
        setVisible(ivArrow, data.isShowArrow);
        setVisible(topGap, data.isShowTopGap);
        setVisible(bottomGap, data.isShowBottomGap);
        setVisible(bottomLine, data.isShowFullLine);
    }

    /**
     * Null views are skipped, so a layout missing one of these ids binds without error.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
