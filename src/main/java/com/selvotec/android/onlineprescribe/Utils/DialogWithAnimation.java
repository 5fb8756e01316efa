/*
 * Builds each notice page in code: a white vertical LinearLayout with rounded corners, an optional
 * title, one TextView per prompt line and a text button at the bottom, placed in a Dialog of the
 * given style. The dialog is returned unshown and cannot be closed by the back key or an outside
 * tap, so the listener must dismiss it or open the next page.
 */
package com.selvotec.android.onlineprescribe.Utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import com.selvotec.android.onlineprescribe.entity.PrescribeTypePromptMessageEntity;

import java.util.List;

/**
 * The two pages of the prescribing notice, each a dialog whose entrance comes from its style (the
 * second slides in): page 1 lists promptFirstArr, page 2 promptSecondTitle over promptSecondArr.
 * The button, "下一步" on page 1 and "我知道了" on page 2, goes to the listener.
 */
public class DialogWithAnimation {

    public static Dialog getSlideDialog(Context context, PrescribeTypePromptMessageEntity.Content content, int page,
                                        int styleRes, View.OnClickListener listener) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Sizes are given in dp and turned into pixels by dp(); at a density of 3, the 20 dp
        // padding becomes 60 px.
        int padding = dp(context, 20);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(dp(context, 8));
        layout.setBackgroundDrawable(background);

        // Any page other than 1 is treated as page 2. A null line list gives a dialog with only
        // the title and the button.
        List<String> lines = page == 1 ? content.promptFirstArr : content.promptSecondArr;
        if (page != 1 && !TextUtils.isEmpty(content.promptSecondTitle)) {
            TextView title = new TextView(context);
            title.setText(content.promptSecondTitle);
            title.setTextColor(0xFF333333);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            title.setGravity(Gravity.CENTER);
            layout.addView(title);
        }
        if (lines != null) {
            for (String line : lines) {
                TextView text = new TextView(context);
                text.setText(line);
                text.setTextColor(0xFF666666);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                text.setPadding(0, dp(context, 8), 0, 0);
                layout.addView(text);
            }
        }
        TextView button = new TextView(context);
        button.setText(page == 1 ? "下一步" : "我知道了");
        button.setTextColor(0xFF48AEFF);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(context, 16), 0, 0);
        button.setOnClickListener(listener);
        layout.addView(button);

        Dialog dialog = new Dialog(context, styleRes);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout, new ViewGroup.LayoutParams(
                (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));
        return dialog;
    }

    private static int dp(Context context, float value) {
        // The float result is truncated, so 8.5 px becomes 8.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
