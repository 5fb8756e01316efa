/*
 * A Dialog whose dismiss() also starts a warm-heart list request through WarmHeartDialogUtils for
 * the patient of the hosting FlowDetailActivity. A static flag, shared by every instance, lets a
 * caller skip that request for the next close only.
 */
package com.selvotec.android.posttreatment.flow.dialog;

import android.app.Dialog;
import android.content.Context;

import com.selvotec.android.posttreatment.flow.FlowDetailActivity;
import com.selvotec.android.posttreatment.flow.entity.WarmHeartDialogUtils;

/**
 * 暖心介绍弹窗 of the flow page. Unless it was closed by going to the warm-heart introduction
 * (setIsComeFromWarmHeartIntroduction(true)), closing it fetches the warm hearts the patient has
 * sent and not yet been received; the flag applies to one dismissal.
 */
public class WarmHeartIntroductionDialog extends Dialog {

    /**
     * Static, so setting it affects whichever instance is dismissed next, not one particular
     * dialog object.
     */
    private static boolean isComeFromWarmHeartIntroduction = false;

    private Context mContext;

    public static void setIsComeFromWarmHeartIntroduction(boolean comeFromWarmHeartIntroduction) {
        isComeFromWarmHeartIntroduction = comeFromWarmHeartIntroduction;
    }

    public static boolean getIsComeFromWarmHeartIntroduction() {
        return isComeFromWarmHeartIntroduction;
    }

    public WarmHeartIntroductionDialog(Context context) {
        super(context);
        mContext = context;
    }

    public WarmHeartIntroductionDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void dismiss() {
        // The dialog closes before the request starts.
        super.dismiss();
        // Any other host context gets no request, because the patient id is read from
        // FlowDetailActivity.getPatientId.
        if (!isComeFromWarmHeartIntroduction && mContext instanceof FlowDetailActivity) {
            FlowDetailActivity activity = (FlowDetailActivity) mContext;
            new WarmHeartDialogUtils(activity).getAllNeedReceiveWarmHeartList(activity.getPatientId());
        }
        // Reset after every dismissal, whatever the context, so a true value skips exactly one
        // request.
        isComeFromWarmHeartIntroduction = false;
    }
}
