/*
 * Shows submenu entries as a vertical list in a PopupWindow, with one fixed-size TextView per
 * BaseButtonEntity and 1-pixel dividers between them. The caller creates it, sets the click
 * listener and the content, then reads getWidth and getHeight to position it. Both sizes are
 * computed from the item dimensions rather than from layout, so they are valid before the popup is
 * shown. Each item keeps its entity as its tag for the listener to read.
 */
package com.selvotec.android.flow.bottombox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.entity.BaseButtonEntity;
import com.selvotec.android.flow.entity.ServiceDeskEntity;

import java.util.ArrayList;

/**
 * @function 服务页面的二级菜单弹框，PopupWindow方式实现
 */
public class ServiceMenuPopupWindow extends PopupWindow {
    private final Context mContext;
    private final Resources mResource;
    private LinearLayout mContentView;
    /**
     * Pixel size of every item, read from dimen_135 and dimen_44; getWidth and getHeight are also
     * based on these values.
     */
    private final int mItemWidth;
    private final int mItemHeight;

    /**
     * Kept so that getHeight can count entries.
     */
    private ArrayList<BaseButtonEntity<ServiceDeskEntity.Scheme>> mButtons;
    private View.OnClickListener mOnItemClickListener;

    public ServiceMenuPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        this.mResource = context.getResources();
        this.mItemWidth = mResource.getDimensionPixelSize(R.dimen.dimen_135);
        this.mItemHeight = mResource.getDimensionPixelSize(R.dimen.dimen_44);


        // The window wraps its content, but getWidth and getHeight are overridden below, so
        // callers see the computed sizes rather than WRAP_CONTENT.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        // An empty background drawable together with outside touch lets a touch outside the popup
        // dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    private void initView() {
        mContentView = new LinearLayout(mContext);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(linearParams);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setGravity(Gravity.CENTER_HORIZONTAL);
        mContentView.setBackgroundResource(R.drawable.bg_flow_service_menu_v2);
        setContentView(mContentView);
    }


    /**
     * Appends entries after any existing children and replaces mButtons. A list of l items adds l
     * TextViews and l - 1 dividers, so 3 items give 5 children. Each item takes the listener set
     * at call time. A null or empty list adds nothing and makes getHeight return 0.
     */
    public void setContent(ArrayList<BaseButtonEntity<ServiceDeskEntity.Scheme>> subButtons) {
        this.mButtons = subButtons;
        if (subButtons != null && !subButtons.isEmpty()) {
            for (int i = 0, l = subButtons.size(); i < l; i++) {
                BaseButtonEntity<ServiceDeskEntity.Scheme> menuButton = subButtons.get(i);
                TextView tvButton = new TextView(mContext);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(mItemWidth, mItemHeight);
                tvButton.setLayoutParams(linearParams);
                tvButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                tvButton.setTextColor(Color.parseColor("#333333"));
                tvButton.setGravity(Gravity.CENTER);
                tvButton.setEnabled(menuButton.isEnabled());
                tvButton.setText(menuButton.text);
                tvButton.setBackgroundResource(R.drawable.pre_selector_defult_trans_to_gray);
                tvButton.setTag(menuButton);
                tvButton.setOnClickListener(mOnItemClickListener);
                mContentView.addView(tvButton);
                if (i < l - 1) {
                    View lineView = getLineView();
                    mContentView.addView(lineView);
                }
            }
        }


    }

    @Override
    public int getWidth() {
        return mItemWidth;
    }

    @Override
    public int getHeight() {
        // Counts only item rows; the dividers are not added. Example: 3 items of 132 px give 396.
        int height = 0;
        if (mButtons != null && !mButtons.isEmpty()) {
            height = mItemHeight * mButtons.size();
        }
        return height;
    }

    private View getLineView() {
        View lineView = new View(mContext);
        // Full-width line, one pixel tall, placed between items.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        lineView.setLayoutParams(linearParams);
        lineView.setBackgroundColor(0xFFDCDCDC);
        return lineView;
    }


    /**
     * Stores the listener for later setContent calls and rebinds every existing child, dividers
     * included. A divider's tag is null, so a click on it reaches the listener without an entity.
     */
    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.mOnItemClickListener = onClickListener;
        int childCount = mContentView.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = mContentView.getChildAt(i);
                childView.setOnClickListener(onClickListener);
            }
        }
    }
}
