/*
 * Draws one filter tab, made of a label and an indicator view, and turns a tap anywhere on it into
 * a call to its own OnClickListener, which receives the tab itself. setChecked and setUnCheck
 * switch the indicator's selected state and background together with the label color.
 * ExpandTabView uses them to mark which tab's panel is open.
 */
package com.selvotec.android.prehospital.brandcollege.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class FilterTabView extends LinearLayout implements View.OnClickListener {

    private TextView text;
    private View view;
    private FilterTabView.OnClickListener clickListener;

    public FilterTabView(Context context) {
        super(context);
        init();
    }

    public FilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_filter_tabview, this);
        // inflate with this as the root returns this, so the click listener is set on the whole
        // tab.
        view.setOnClickListener(this);
        this.view = view.findViewById(R.id.view);
        text = (TextView) view.findViewById(com.selvotec.media.R.id.text);
    }

    public String getText() {
        return text.getText().toString();
    }

    public void setText(String str) {
        // Labels longer than six characters are cut to six plus "...", so Emergency becomes
        // Emerge... and getText then returns the shortened form.
        str=str.length()>6?str.substring(0,6)+"...":str;
        text.setText(str);
    }

    public void setChecked() {

        view.setSelected(true);
        text.setTextColor(getResources().getColor(R.color.blue_title));
        view.setBackgroundResource(R.drawable.brandcollege_filter_arrow);
    }

    public void setUnCheck() {

        view.setSelected(false);
        text.setTextColor(getResources().getColor(R.color.color_646464));
        view.setBackgroundResource(R.drawable.brandcollege_filter_no_arrow);
    }

    /**
     * This overloads View.setOnClickListener rather than replacing it. The View-level listener
     * stays this tab, which forwards clicks to the listener stored here.
     */
    public void setOnClickListener(FilterTabView.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        // The click is handed to MobileDispatcher.monitorListener before being forwarded. With no
        // listener set, a tap does nothing further.
        MobileDispatcher.monitorListener(list, "com/selvotec/android/prehospital/brandcollege/home/view/FilterTabView",
                "onClick", "onClick(Landroid/view/View;)V");
        if (clickListener != null) {
            clickListener.onClick(this);
        }
    }

    public interface OnClickListener {

        void onClick(FilterTabView v);
    }

    public void setTextColor(int color){
        text.setTextColor(color);
    }
}
