/*
 * A full-screen dialog that shows the online consultation guide layout and closes when the guide
 * image is tapped. builder creates it with the FloatNormalDialogStyle theme. The view is built in
 * onCreate, so it is laid out when the dialog is first shown.
 */
package com.selvotec.android.consultationonline.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class GuideDialog extends Dialog {
    public static final String ONLINE_CONSULTATION_DIALOG = "online_consultation_dialog";

    public GuideDialog(Context context) {
        super(context);
    }

    public GuideDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = View.inflate(getContext(), R.layout.online_consultation_guide, null);
        setContentView(v);
        setCancelable(true);
        Window window = getWindow();
        // Set after setContentView so the window fills the screen in both directions instead of
        // wrapping the guide.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView guide = (ImageView) findViewById(R.id.guide);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/consultationonline/util/GuideDialog$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                // cancel, rather than dismiss, also runs any cancel listener a caller attached.
                GuideDialog.this.cancel();
            }
        });
    }

    public static GuideDialog builder(Context context) {
        return new GuideDialog(context, R.style.FloatNormalDialogStyle);
    }
}
