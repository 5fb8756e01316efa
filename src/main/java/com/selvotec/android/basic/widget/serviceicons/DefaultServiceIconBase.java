/*
 * Shared base for service icons that use the default_service_icon layout. It supplies that layout,
 * finds the icon, the name and two badge views in onViewCreate, and fills them from an IEntrance
 * in refreshData. The subclasses shown here add only their onViewClick behaviour.
 */
package com.selvotec.android.basic.widget.serviceicons;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

/**
 * <p>通用的服务ICON。提供基本的的样式和基本的数据获取
 */

public abstract class DefaultServiceIconBase extends ServiceIcon {

    private ImageView mIcon;
    private TextView mTvName;
    private TextView mTvPoint;
    private ImageView mIvPoint;

    public DefaultServiceIconBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefaultServiceIconBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefaultServiceIconBase(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.default_service_icon;
    }

    @Override
    protected void onViewCreate() {
        mIcon = (ImageView) findViewById(R.id.iv_icon);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvPoint = (TextView) findViewById(R.id.tv_point);
        mIvPoint = (ImageView) findViewById(R.id.iv_point);
    }

    @Override
    protected void refreshData(IEntrance entrance) {
        // Returns with no change if refreshData runs before onViewCreate has found the views, or
        // if the layout lacks one of them.
        if (mIcon == null || mTvName == null || mTvPoint == null || mIvPoint == null) {
            return;
        }
        loadIconImage(mIcon);
        // The name and badge come straight from the entrance; the icon image is left to the
        // inherited loadIconImage.
        mTvName.setText(entrance.getName());
        showRedPoint(entrance.getRedPoint());
    }

    /**
     * A null or empty value hides both badges. "-1" shows only the dot image. Any other string,
     * for example "3", is shown as text. INVISIBLE keeps the badges' space in the layout, so the
     * icon does not shift.
     */
    protected void showRedPoint(String red) {
        if (TextUtils.isEmpty(red)) {
            mTvPoint.setVisibility(INVISIBLE);
            mIvPoint.setVisibility(INVISIBLE);
        } else {
            if ("-1".equals(red)) {
                mIvPoint.setVisibility(VISIBLE);
                mTvPoint.setVisibility(INVISIBLE);
            } else {
                mTvPoint.setText(red);
                mTvPoint.setVisibility(VISIBLE);
                mIvPoint.setVisibility(INVISIBLE);
            }
        }
    }
}
