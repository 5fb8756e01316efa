/*
 * Shows a doctor's specialties text with a toggle label that collapses it to two lines or expands
 * it. After the text's first layout, the line listener hides the toggle when the text fits in
 * fewer than three lines, and otherwise limits it to two lines. Clicks on the toggle then switch
 * the text between two lines and up to 1000 lines.
 */
package com.selvotec.android.prehospital.drmyaccount.share;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 自定义LinearLayout，主要实现擅长或者简介的展开和收起功能
 */
public class ShareDoctorInfoLinearlayout extends LinearLayout {


    TextView preZhankaiT;
    RelativeLayout preR2;
    MyTextViewAboutGetLine preDoctorShanchang;
    /**
     * True until the first line-count callback, and cleared there, so only the first layout sets
     * the starting state.
     */
    boolean isexpand = true;


    public ShareDoctorInfoLinearlayout(Context context) {
        super(context);
        init(context);
    }


    public ShareDoctorInfoLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ShareDoctorInfoLinearlayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 设置控件的文本内容——擅长或者简介的内容
     * @param s
     */
    public void setText(String s) {
        // s must not be null, since equals is called on it. An empty string hides both the text
        // and the toggle.
        if (s.equals("")) {
            preDoctorShanchang.setVisibility(GONE);
            preZhankaiT.setVisibility(GONE);
        } else {
            preDoctorShanchang.setText("擅长：" + s);
        }
    }

    public void init(Context context) {
        // Inflated with a null parent and then added, so the layout's root becomes a child of this
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.pre_mydoctorshare_linearlayout, null);
        addView(view);
        preDoctorShanchang = (MyTextViewAboutGetLine) view.findViewById(R.id.pre_doctor_shanchang);
        preZhankaiT = (TextView) view.findViewById(R.id.pre_zhankai_t);
        preZhankaiT.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> params = new ArrayList<>();
                params.add(v);
                MobileDispatcher.monitorListener(params,
                        "com/selvotec/android/prehospital/drmyaccount/share/ShareDoctorInfoLinearlayout$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Two lines means collapsed. For example, a five-line text shows two lines; a
                // click raises the limit to 1000 so it shows five; the next click sees five lines
                // and goes back to two.
                if (preDoctorShanchang.getLineCount() == 2) {
                    preZhankaiT.setText("收起");
                    if (preZhankaiT.getText().equals("收起")) {
                        // The selected state follows the label: true when expanded, false when
                        // collapsed.
                        preZhankaiT.setSelected(true);
                    }
                    preDoctorShanchang.setMaxLines(1000);


                } else {
                    preZhankaiT.setText("展开");
                    if (preZhankaiT.getText().equals("展开")) {
                        preZhankaiT.setSelected(false);
                    }

                    preDoctorShanchang.setMaxLines(2);
                }

            }
        });
        preDoctorShanchang.setChanged(new MyTextViewAboutGetLine.onTextLineListener() {
            @Override
            public void getmyLine(int count) {
                if (isexpand) {
                    if (count < 3) {
                        preZhankaiT.setVisibility(GONE);
                    } else {
                        // setMaxLines is posted so it runs after the current layout pass instead
                        // of during the callback.
                        preDoctorShanchang.post(new Runnable() {
                            @Override
                            public void run() {
                                MobileDispatcher.CloudwiseThreadStart();
                                preDoctorShanchang.setMaxLines(2);
                                UtilLog.d("setMax-----------------------------");
                                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
                            }
                        });
                    }
                    isexpand = false;
                }
            }
        });
    }

}
