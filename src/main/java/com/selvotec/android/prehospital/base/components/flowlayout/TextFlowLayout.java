/*
 * Fills a FlowLayout from a list of strings by inflating one item layout per string and setting
 * its text.
 */
package com.selvotec.android.prehospital.base.components.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * 显示一组文字的流式布局，每个文字用同一个条目布局（根为 TextView）
 */
public class TextFlowLayout extends FlowLayout {

    public TextFlowLayout(Context context) {
        super(context);
    }

    public TextFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按 textViewId 布局为每个文字添加一个子 view；布局 id 为 0 或列表为空时不变。
     * 不清除已有子 view，调用前需要时先 removeAllViews()。
     */
    public void setDate(int textViewId, List<String> stringList) {
        if (stringList == null || stringList.isEmpty() || textViewId == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (String text : stringList) {
            // Inflating against this parent without attaching gives the item the layout params of
            // its XML through generateLayoutParams, so its margins are kept.
            View v = inflater.inflate(textViewId, this, false);
            setChildView(v, text);
            addView(v);
        }
        invalidate();
    }

    /**
     * Subclasses may override this to bind other item layouts; a root that is not a TextView is
     * left unchanged.
     */
    protected void setChildView(View v, String text) {
        if (v instanceof TextView) {
            ((TextView) v).setText(text);
        }
    }
}
