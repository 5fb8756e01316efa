/*
 * Renders a list of FloatDataEntity items as child views of a LinearLayout, one child per item in
 * list order, and forwards taps to a ButtonOperator. setData stores the list and rebuilds every
 * child. The item type picks one of three layouts, and each tap that goes through ends in
 * buttonOperator.dealOperation with the item's type. The operator is read at click time, so
 * setButtonOperator may be called before or after setData, and taps are ignored while it is null.
 */
package com.selvotec.android.flow.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.flow.entity.FloatDataEntity;
import com.selvotec.android.flow.templet.ButtonOperator;

import java.util.ArrayList;
import java.util.List;

public class FloatLayout extends LinearLayout {
    private List<FloatDataEntity> floatDataEntities;
    private ButtonOperator buttonOperator;

    public FloatLayout(Context context) {
        super(context);
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setButtonOperator(ButtonOperator operator) {
        buttonOperator = operator;
    }

    /**
     * data must not be null, because initView iterates it directly. An empty list just leaves the
     * layout empty.
     */
    public void setData(List<FloatDataEntity> data) {
        floatDataEntities = data;
        initView();
    }

    private void initView() {
        // Clears earlier children, so a second setData replaces the rows rather than appending to
        // them.
        removeAllViews();
        for (final FloatDataEntity floatDataEntity : floatDataEntities) {
            if ("nextflow".equals(floatDataEntity.type)) {
                // The value is read once here. The click handler uses this copy even if the
                // entity's field changes later.
                final String enable = floatDataEntity.enable;
                // Inflated with this layout as parent but not attached, so the row's layout params
                // apply; addView attaches it further down.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.newflow_item_next, this, false);
                LinearLayout llNext = (LinearLayout) view.findViewById(R.id.ll_next);
                // "0" marks the next button as disabled: it gets a gray background here and, on
                // tap, a toast instead of the operation.
                if ("0".equals(enable)) {
                    llNext.setBackgroundResource(R.drawable.bg_teamflow_next_gray);
                } else {
                    llNext.setBackgroundResource(R.drawable.bg_teamflow_next);
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/FloatLayout$1", "onClick",
                                "onClick(Landroid/view/View;)V");
                        if ("0".equals(enable)) {
                            ToastUtil.longShow("暂无未处理的患者");
                            return;
                        }
                        if (buttonOperator != null) {
                            // Every branch passes null, "", "" as the last three arguments; only
                            // the type differs.
                            buttonOperator.dealOperation(floatDataEntity.type, null, "", "");
                        }
                    }
                });
                addView(view);
            } else if ("docrefund".equals(floatDataEntity.type)) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.newflow_item_refund, this, false);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/FloatLayout$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        if (buttonOperator != null) {
                            buttonOperator.dealOperation(floatDataEntity.type, null, "", "");
                        }
                    }
                });
                addView(view);
            } else {
                // Any other type, including a null type, gets a text row showing
                // floatDataEntity.text. In this branch only the TextView takes the click, not the
                // whole row.
                View view = LayoutInflater.from(getContext()).inflate(R.layout.newflow_item_float, this, false);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                tvContent.setText(floatDataEntity.text);
                tvContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/FloatLayout$3", "onClick",
                                "onClick(Landroid/view/View;)V");
                        if (buttonOperator != null) {
                            buttonOperator.dealOperation(floatDataEntity.type, null, "", "");
                        }
                    }
                });
                addView(view);
            }
        }
    }
}
