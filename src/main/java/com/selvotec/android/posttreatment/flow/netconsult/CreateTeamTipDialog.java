/*
 * Builds a bottom-anchored, full-width dialog inviting the user to create a team, with fixed HTML
 * text plus counts of teams, doctors and patients. The create button opens the given web address
 * through WebPageRouter, and the close icon only notifies the caller's CloseListener, leaving
 * dismissal to it.
 */
package com.selvotec.android.posttreatment.flow.netconsult;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.libs.webview.WebPageRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 无团队状态展示创建团队
 */
public class CreateTeamTipDialog extends Dialog {

    public CreateTeamTipDialog(final Activity context, int theme, String teamCount, String doctorCount, String patientCount, final CloseListener closeListener, final String webUrl){
        super(context,theme);
        // The content view must be set first; the findViewById calls below search this layout.
        this.setContentView(R.layout.dialog_create_team_tip);
        TextView text2 = (TextView) findViewById(R.id.text2);
        TextView text3 = (TextView) findViewById(R.id.text3);
        text2.setText(Html.fromHtml(context.getResources().getString(R.string.create_team_tip_content)));
        // The three counts fill the format string's arguments in the order team, doctor, patient,
        // and the result is parsed as HTML.
        text3.setText(Html.fromHtml(context.getResources().getString(R.string.doctor_group_count,teamCount,doctorCount,patientCount)));
        TextView createButton = (TextView) findViewById(R.id.tv_create_btn);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/CreateTeamTipDialog$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // The dialog stays open after this navigation.
                WebPageRouter.go(context, webUrl);
            }
        });

        ImageView closeImg = (ImageView) findViewById(R.id.iv_close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/posttreatment/flow/netconsult/CreateTeamTipDialog$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // closeListener must be non-null; nothing here dismisses the dialog, so the
                // listener decides whether it closes.
                closeListener.clickClose();
            }
        });

        // The window's attributes are read, edited in place and written back below, giving full
        // screen width with height following the content.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;    //宽度设置为全屏
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;            //高度设置为wrap_content

        dialogWindow.setAttributes(p);     //设置生效
    }

    /**
     * Callback for the close icon, the only event passed to the caller.
     */
    public interface CloseListener{
        void clickClose();
    }

}
