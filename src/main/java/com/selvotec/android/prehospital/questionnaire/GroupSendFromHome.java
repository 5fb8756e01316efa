/*
 * Shows the home screen's group-send choice as a three-button bottom dialog. One instance is
 * created lazily by the nested holder class. Each `show` runs `init` with the given activity,
 * which builds a new dialog, before `showDialog`. Each button dismisses the dialog, records an
 * analytics click and opens `MassSelectGroupActivity` for a result, with its own numeric
 * arguments. Notice and article pass 40961; survey passes 4083.
 */
package com.selvotec.android.prehospital.questionnaire;

import android.app.Activity;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;
import com.selvotec.android.prehospital.modules.dialog.ButtomThreeButtonDialog;

public class GroupSendFromHome {

    private Activity mContext;
    private ButtomThreeButtonDialog mDialog;

    /**
     * The shared instance is re-initialised on each call, so it holds the most recent activity and
     * a freshly built dialog.
     */
    public static void show(Activity context) {
        Instance.gsfh.init(context).showDialog();
    }

    private void showDialog() {
        mDialog.show();
        // The click is recorded after the dialog is shown, once per show call.
        UmengUtil.umengClick(mContext, "FrontPage_Qunfa");
    }

    /**
     * Private constructor; the holder class creates the only instance.
     */
    private GroupSendFromHome() {}

    private GroupSendFromHome init(Activity context) {
        mContext = context;
        mDialog = new ButtomThreeButtonDialog(mContext);
        mDialog.setButton1("通知提醒", new ButtomThreeButtonDialog.ButtonClickListen() {
            @Override
            public void onClick() {
                mDialog.dismiss();
                UmengUtil.umengClick(mContext, "FrontPage_Qunfa_Notice");
                // The three buttons differ in request code (65328, 65329, 65330) and analytics
                // event; the dialog is dismissed before the next screen opens.
                MassSelectGroupActivity.startActivityForResult(mContext, 65328, "", "", 40961, "");
            }
        });
        mDialog.setButton2("患教文章", new ButtomThreeButtonDialog.ButtonClickListen() {
            @Override
            public void onClick() {
                mDialog.dismiss();
                UmengUtil.umengClick(mContext, "FrontPage_Qunfa_Read");
                MassSelectGroupActivity.startActivityForResult(mContext, 65329, "", "", 40961, "");
            }
        });
        mDialog.setButton3("调查表", new ButtomThreeButtonDialog.ButtonClickListen() {
            @Override
            public void onClick() {
                mDialog.dismiss();
                UmengUtil.umengClick(mContext, "FrontPage_Qunfa_Survey");
                MassSelectGroupActivity.startActivityForResult(mContext, 65330, "", "", 4083, "");
            }
        });
        return this;
    }

    /**
     * The holder's field is created when Instance is first used, which happens on the first show
     * call.
     */
    private static final class Instance {

        private static final GroupSendFromHome gsfh = new GroupSendFromHome();
    }

}
