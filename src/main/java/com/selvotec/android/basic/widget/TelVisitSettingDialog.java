/*
 * Shows a dialog anchored to the bottom of the screen where the user picks one telephone visit
 * time from a grid. The constructor rejects a null bean or listener and then initView builds the
 * whole view. Each time string from the bean is wrapped in a TelVisitTime and given to
 * TelVisitTimeAdapter, and the tip and the HTML description are filled in. Tapping a grid cell
 * marks the matching entries as selected and reports the chosen string to the
 * ITelVisitSettingListener. The close icon cancels the dialog.
 */
package com.selvotec.android.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.home.entity.InitInfoResponse;
import com.selvotec.android.basic.home.entity.TelVisitTime;
import com.selvotec.android.biz.telconsult.adapter.TelVisitTimeAdapter;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class TelVisitSettingDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives the chosen time string on each grid tap. It is never null after construction,
     * because the constructor throws before assigning it.
     */
    private ITelVisitSettingListener mTelVisitSetting;

    public TelVisitSettingDialog(Context context, @NonNull InitInfoResponse.Content.ShowInfoBean showInfoBean, @NonNull ITelVisitSettingListener telVisitSetting) {
        super(context, R.style.FloatAnimateDialogStyle);
        // @NonNull is only an annotation, so these explicit checks make a null argument fail at
        // construction with a NullPointerException rather than later inside initView or a click.
        if (showInfoBean == null) {
            throw new NullPointerException("ShowInfoBean cannot be Null!");
        }
        if (telVisitSetting == null) {
            throw new NullPointerException("ITelVisitSettingListener cannot be Null!");
        }
        mTelVisitSetting = telVisitSetting;
        initView(context, showInfoBean);
    }

    private void initView(Context context, InitInfoResponse.Content.ShowInfoBean showInfoBean) {
        LinearLayout container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tel_visit_setting, null);
        // The minimum width is far larger than any screen, so the content takes the widest size
        // the dialog window allows.
        container.setMinimumWidth(10000);
        ImageView ivCloseDialog = (ImageView) ButterKnife.findById(container, R.id.iv_close_dialog);
        XGridView xgv = (XGridView) ButterKnife.findById(container, R.id.xgv_visit_time);
        TextView tvVisitTip = (TextView) ButterKnife.findById(container, R.id.tv_visit_tip);
        TextView tvVisitDesc = (TextView) ButterKnife.findById(container, R.id.tv_visit_desc);

        ivCloseDialog.setOnClickListener(this);
        // It is final so the click listener below can read it. The listener looks items up by grid
        // position in this list, so its order must match the order given to the adapter.
        final List<TelVisitTime> telVisitTimeList = new ArrayList<>();
        // getTelVisitTimeList() is called on every pass. A null list throws here, and an empty
        // list gives an empty grid.
        for (int i = 0; i < showInfoBean.getTelVisitTimeList().size(); i++) {
            TelVisitTime telVisitTime = new TelVisitTime();
            telVisitTime.telVisitTime = showInfoBean.getTelVisitTimeList().get(i);
            telVisitTimeList.add(telVisitTime);
        }
        TelVisitTimeAdapter telVisitTimeAdapter = new TelVisitTimeAdapter(getContext(), telVisitTimeList);
        xgv.setAdapter(telVisitTimeAdapter);
        tvVisitTip.setText(showInfoBean.getTelVisitTip());
        // The description is parsed as HTML, so tags in it appear as styled text rather than raw
        // markup.
        tvVisitDesc.setText(Html.fromHtml(showInfoBean.getTelVisitDesc()));

        // Applies the bottom gravity and the animation before the content view is set.
        onWindowAttributesChanged(getWindowParams());
        this.setCanceledOnTouchOutside(true);
        this.setContentView(container);

        xgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/widget/TelVisitSettingDialog$1",
                        "onItemClick", "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // Selection compares strings, not positions. For example, with times A, B, A, a
                // tap on position 2 selects both A entries.
                TelVisitTime tempTelVisitTime = telVisitTimeList.get(position);
                for (TelVisitTime visitTime : telVisitTimeList) {
                    visitTime.isSelected = TextUtils.equals(visitTime.telVisitTime, tempTelVisitTime.telVisitTime);
                }
                // Reports the time string itself, not the position.
                mTelVisitSetting.onTelVisitStateChanged(tempTelVisitTime.telVisitTime);
            }
        });
    }

    /**
     * 设置dialog的LayoutParams（位置和动画）
     */
    private WindowManager.LayoutParams getWindowParams() {
        // getAttributes returns the window's own params object, which is changed in place here and
        // then applied by onWindowAttributesChanged.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.x = 0;// 设置x坐标
        params.y = -1000;// 设置y坐标
        params.gravity = Gravity.BOTTOM;// 设置dialog的位置在底部
        params.windowAnimations = R.style.AnimationDialog;// 添加默认的dialog动画，也可以去掉此行代码去除动画效果，也可以在style中自己设置
        return params;
    }

    @Override
    public void onClick(View v) {
        // Passes the clicked view and this method's descriptor to MobileDispatcher before the
        // click is handled.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/widget/TelVisitSettingDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        // Only the close icon is registered with this listener in the shown code, so any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.iv_close_dialog: // 关闭
                // cancel, rather than dismiss, also runs any cancel listener, matching a tap
                // outside the dialog.
                cancel();
                break;
        }
    }
}
