/*
 * Shows a single drawable in a dialog sized to the full display and closes it when the image is
 * tapped. The constructor stores the drawable id, and onCreate applies it and then stretches the
 * window to the display's width and height.
 */
package com.selvotec.android.flow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏遮罩弹框，点击图片关闭
 */
public class FullScreenOverlayDialog extends Dialog {
    private ImageView ivShow;
    private int resourceId;

    public FullScreenOverlayDialog(Context context, @DrawableRes int resId) {
        // Passing theme 0 leaves the choice of theme to Dialog's default.
        this(context, 0, resId);
    }

    public FullScreenOverlayDialog(Context context, int themeResId, @DrawableRes int resId) {
        super(context, themeResId);
        this.resourceId = resId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fullscreen_overlay);
        ivShow = (ImageView) findViewById(R.id.iv_show);
        ivShow.setImageResource(resourceId);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Both window dimensions are taken from the default display, so the dialog covers the
        // screen rather than wrapping the image.
        p.width = d.getWidth();    //宽度设置为屏幕
        p.height = d.getHeight();    //高度设置为屏幕
        getWindow().setAttributes(p);
        ivShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<Object> list = new ArrayList<>();
                list.add(view);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/flow/dialog/FullScreenOverlayDialog$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // Reports the tap to MobileDispatcher first, then dismisses only if the dialog is
                // still showing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }
}
