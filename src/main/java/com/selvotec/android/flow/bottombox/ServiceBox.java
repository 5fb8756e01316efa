/*
 * Builds a bottom strip of service buttons from ServiceDeskEntity data and routes their clicks. A
 * button with subButtons opens a ServiceMenuPopupWindow above itself after a short delay, and this
 * same object listens to that popup's items. A button without subButtons, a popup item, or a guide
 * text view goes through serviceJump. serviceJump closes any open popup and hands the type, params
 * and coordinate to the ButtonOperator. Selection on the strip's children marks the button whose
 * menu is open and is cleared when that popup is dismissed. Jumps do nothing until
 * setmButtonOperator supplies an operator.
 */
package com.selvotec.android.flow.bottombox;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.DensityUtils;
import com.selvotec.android.flow.entity.BaseButtonEntity;
import com.selvotec.android.flow.entity.ButtonParams;
import com.selvotec.android.flow.entity.ServiceDeskEntity;
import com.selvotec.android.flow.entity.StateDataEntity;
import com.selvotec.android.flow.presenter.BottomViewContract;
import com.selvotec.android.flow.templet.ButtonOperator;
import com.selvotec.libs.txcloud.superplayer.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 服务页面组件，底部弹框
 */
public class ServiceBox implements View.OnClickListener {
    private final Context mContext;
    private final Resources mResource;
    /**
     * Root inflated from view_service_box; getContentView returns it so the caller can attach it.
     */
    private RelativeLayout mParentView;
    /**
     * Holds one child per service button, in list order; onClick and the popup's dismiss listener
     * walk it to update selection.
     */
    private LinearLayout mContentView;
    /**
     * The most recently created submenu. It is replaced on each open, and a showing one is
     * dismissed before a new one is made or before a jump runs.
     */
    private ServiceMenuPopupWindow mServiceMenuPopupWindow;
    private BottomViewContract.Presenter mPresenter;
    private ButtonOperator mButtonOperator;
    private TextView tvGuideLeft;
    private TextView tvGuideRight;
    /**
     * Created on the constructing thread's looper and used only to delay showing the submenu.
     */
    private Handler mHandler = new Handler();

    public ServiceBox(Context context) {
        this.mContext = context;
        this.mResource = context.getResources();
        initContentView();
    }

    /**
     * 获取此组件的根布局，用于外部添加
     */
    public View getContentView() {
        return mParentView;
    }


    /**
     * Appends one inflated item per entity after any existing children; nothing is removed, so a
     * second call adds to the first set. A null list adds nothing. The entity is stored as the
     * view tag, and onClick reads that tag to choose between opening a menu and jumping.
     */
    public void setServiceData(List<ServiceDeskEntity> buttons) {
        if (buttons != null) {
            LinearLayout parentView = mContentView;
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0, l = buttons.size(); i < l; i++) {
                ServiceDeskEntity serviceDeskEntity = buttons.get(i);
                View childView = inflater.inflate(R.layout.item_flow_service_button, parentView, false);

                // Both the item and its label follow isEnabled, so a disabled entry shows the
                // selector's disabled color and does not fire onClick.
                childView.setEnabled(serviceDeskEntity.isEnabled());
                TextView tvButtonName = childView.findViewById(R.id.tvButtonName);
                tvButtonName.setTextColor(mResource.getColorStateList(R.color.clickable_text_blue_selector));
                tvButtonName.setEnabled(serviceDeskEntity.isEnabled());

                tvButtonName.setText(serviceDeskEntity.text);
                childView.setOnClickListener(this);
                childView.setTag(serviceDeskEntity);
                //nextflow 类型的按钮不显示背景
                if ("nextflow".equals(serviceDeskEntity.type)) {
                    childView.setBackground(null);
                }

                parentView.addView(childView);
            }
        }
    }

    private void initContentView() {
        mParentView = (RelativeLayout) View.inflate(mContext, R.layout.view_service_box, null);
        mContentView = mParentView.findViewById(R.id.ll_content);
        tvGuideLeft = mParentView.findViewById(R.id.tv_guide_left);
        tvGuideRight = mParentView.findViewById(R.id.tv_guide_right);
    }

    /**
     * 事件处理：打开服务页面的二级菜单
     */
    private void openServiceMenu(final View parent, final ArrayList<BaseButtonEntity<ServiceDeskEntity.Scheme>> buttons) {
        // Only one submenu is kept: a showing one is closed before the new one replaces the field.
        if (mServiceMenuPopupWindow != null && mServiceMenuPopupWindow.isShowing()) {
            mServiceMenuPopupWindow.dismiss();
        }
        final ServiceMenuPopupWindow serviceMenuPopupWindow = new ServiceMenuPopupWindow(mContext);
        mServiceMenuPopupWindow = serviceMenuPopupWindow;
        serviceMenuPopupWindow.setFocusable(true);

        // Dismissal, whether by an outside touch or by serviceJump, clears selection on every
        // strip button and ends the highlight that onClick set.
        serviceMenuPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                for (int i = 0; i < mContentView.getChildCount(); i++) {
                    mContentView.getChildAt(i).setSelected(false);
                }
            }
        });
        // Item clicks come back to onClick, where the BaseButtonEntity tag sends them to
        // serviceJump. The listener is set before setContent so that the new items pick it up.
        serviceMenuPopupWindow.setOnItemClickListener(this);
        serviceMenuPopupWindow.setContent(buttons);
        // The popup is shown 100 ms later from the handler. Its size comes from the overridden
        // getWidth and getHeight, which depend only on item dimensions and count, not on a
        // measured layout.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                int[] location = new int[2];
                parent.getLocationInWindow(location);
                int popHeight = mServiceMenuPopupWindow.getHeight();
                int popWidth = mServiceMenuPopupWindow.getWidth();
                // Centers the popup on the parent and clamps it inside the screen width. Example:
                // parent at x 300 with width 100, popup width 270, screen 400. Then left is -85
                // and x is 215; since 215 + 270 > 400, x becomes 130.
                int left = (parent.getWidth() - popWidth) / 2;
                int x = location[0] + left;

                int windowWidth = (int) DensityUtil.getWidthInPx(mContext);
                if (x < 0) {
                    x = 0;
                } else if (x + popWidth > windowWidth) {
                    x = windowWidth - popWidth;
                }

                // Puts the popup's bottom 15 dp above the parent's top. The height is item height
                // times item count, so 3 items of 132 px place the top 396 px plus 15 dp above the
                // button.
                int y = location[1] - popHeight - DensityUtils.dip2px(mContext, 15);
                serviceMenuPopupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 100);
    }

    /**
     * 处理菜单跳转
     */
    private void serviceJump(String type, ButtonParams params, String coordinate) {
        if (mServiceMenuPopupWindow != null && mServiceMenuPopupWindow.isShowing()) {
            mServiceMenuPopupWindow.dismiss();
        }

        if (mButtonOperator != null) {
            // The third argument is always an empty string here. With a null operator, the only
            // effect of a jump is closing the popup.
            mButtonOperator.dealOperation(type, params, "", coordinate);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/ServiceBox", "onClick",
                "onClick(Landroid/view/View;)V");

        // Marks only the clicked view as selected. For a popup item, v is not a strip child, so
        // every strip button is deselected.
        for (int i = 0; i < mContentView.getChildCount(); i++) {
            View childView = mContentView.getChildAt(i);
            if (childView == v) {
                childView.setSelected(true);
            } else {
                childView.setSelected(false);
            }
        }

        Object tag = v.getTag();
        // Strip buttons carry a ServiceDeskEntity tag and popup items a BaseButtonEntity tag; the
        // ServiceDeskEntity check runs first. A view with neither tag gets only the selection
        // update.
        if (tag instanceof ServiceDeskEntity) {
            ServiceDeskEntity serviceDeskEntity = (ServiceDeskEntity) tag;
            //如果有二级菜单展示二级菜单
            if (serviceDeskEntity.subButtons != null && !serviceDeskEntity.subButtons.isEmpty()) {
                openServiceMenu(v, serviceDeskEntity.subButtons);
                //没有二级菜单直接跳转
            } else {
                serviceJump(serviceDeskEntity.type, serviceDeskEntity.scheme != null ? serviceDeskEntity.scheme.params : null,"");
                // Cleared right after the jump, because no menu stays open to hold the highlight.
                v.setSelected(false);
            }

        } else if (tag instanceof BaseButtonEntity) {
            BaseButtonEntity<ServiceDeskEntity.Scheme> serviceDeskEntity = (BaseButtonEntity<ServiceDeskEntity.Scheme>) tag;
            //二级菜单项点击直接跳转
            serviceJump(serviceDeskEntity.type, serviceDeskEntity.scheme != null ? serviceDeskEntity.scheme.params : null,"");
            v.setSelected(false);
        }
    }

    public void setPresenter(BottomViewContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    public void setmButtonOperator(ButtonOperator mButtonOperator) {
        this.mButtonOperator = mButtonOperator;
    }

    public void hideView() {
        mContentView.setVisibility(View.GONE);
    }

    public void showView() {
        mContentView.setVisibility(View.VISIBLE);

    }

    /**
     * A null guideBtn or an empty direction changes nothing. "left" selects the left text view and
     * any other value selects the right one. The view is made visible here and nothing in this
     * class hides it again. enable must be exactly "1" for the view to be enabled.
     */
    public void setGuideBtn(final StateDataEntity.GuideBtn guideBtn, String direction) {
        if (guideBtn != null && !TextUtils.isEmpty(direction)) {
            TextView tv = ("left".equals(direction)) ? tvGuideLeft : tvGuideRight;

            tv.setVisibility(View.VISIBLE);
            tv.setText(guideBtn.text);
            if ("1".equals(guideBtn.enable)) {
                tv.setEnabled(true);
            } else
                tv.setEnabled(false);

            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/bottombox/ServiceBox$3", "onClick",
                            "onClick(Landroid/view/View;)V");
                    // Guide jumps pass no params, only the guide's coordinate.
                    serviceJump(guideBtn.type, null, guideBtn.coordinate);
                }
            });
        }
    }
}
