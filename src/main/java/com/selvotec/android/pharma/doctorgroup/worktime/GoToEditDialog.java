/*
 * Shows a message dialog whose button opens one of two work-time screens for a team, chosen by the
 * type passed to setData. setData must run before the first show, because onCreate reads the type,
 * title and content once to set the button label and the texts. The close icon only dismisses. The
 * go button dismisses, logs a Umeng click event for the chosen type and starts the matching
 * activity with the stored team id.
 */
package com.selvotec.android.pharma.doctorgroup.worktime;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

/*
* 去编辑规则收益的dialog Activity->activity, type-> 1:team 2:income
*
* */
public class GoToEditDialog extends Dialog {

    /**
     * Kept as an Activity because the go handler needs it to start the next screen and to record
     * the Umeng event.
     */
    private Activity mContext;
    private ImageView ivClose;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvGoto;

    /**
     * Expected to be TYPE_ALLOCATE_PERCENT or TYPE_ALLOCATE_MONEY. Any value other than 1 takes
     * the money branch, both for the label and for the target screen.
     */
    private int mType;
    private String mSourceId;

    private String mTitle;
    private String mContent;
    private String mTeamHotId;

    public static final int TYPE_ALLOCATE_PERCENT = 1; //比例
    public static final int TYPE_ALLOCATE_MONEY = 2; //收益

    public GoToEditDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public GoToEditDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_worktime_goto_edit);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvGoto = (TextView) findViewById(R.id.tv_goto_activity);

        // Type 1 gets the label for going to the settings; every other type gets the label for
        // going to look.
        if (mType == TYPE_ALLOCATE_PERCENT) {
            tvGoto.setText("去设置");
        } else {
            tvGoto.setText("去看看");
        }
        tvTitle.setText(mTitle);
        tvContent.setText(mContent);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/worktime/GoToEditDialog$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        tvGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/pharma/doctorgroup/worktime/GoToEditDialog$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                if (isShowing()) {
                    dismiss();
                }
                // Each branch logs its own Umeng event key. Type 1 then opens the ratio allocation
                // screen; any other type opens the V2 display screen; both receive mTeamHotId.
                if (mType == TYPE_ALLOCATE_PERCENT) {
                    UmengUtil.umengClick(mContext, "TDSY_T2POPRATIO");
                    WorkTimeAllocateActivity.startActivity(mContext, mTeamHotId);
                } else {
                    UmengUtil.umengClick(mContext, "TDSY_T2POPENTER");
                    WorkTimeDisplayV2Activity.startActivity(mContext, mTeamHotId);
                }


            }
        });


    }


    /**
     * hotId is the id handed to whichever activity the go button opens. Values given after the
     * first show change only that id, not the texts or the label.
     */
    public void setData(int type, String title, String content, String hotId, String sourceId) {
        mType = type;
        mTitle = title;
        mContent = content;
        mTeamHotId = hotId;
        mSourceId = sourceId;
    }
}
