/*
 * Handles the "reuse" action on a clinic item, where kind 0 is a stop-clinic notice and kind 1 is
 * clinic hours. jumpToPushClinicActivity looks at the item's state. States 1 and 3 go to
 * showClinicDialog, which records an analytics click. If the static audit flag on
 * NewClinicViewPagerActivity for that kind is set, it asks for confirmation in a GeneralDialog
 * before opening the publish screen. State 2 opens the publish screen at once through
 * startPushClinicActivity. setEffectiveTime separately styles a TextView that shows an
 * effective-time label with a left icon.
 */
package com.selvotec.android.doctor.activity.clinic;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.clinic.clinicinterface.IClinicDate;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ClinicHelper {
    private static final String STOP_MSG = "当前有停诊公告正在审核中，确定要复用此信息重新发布吗？";
    private static final String TIME_MSG = "当前有门诊时间正在审核中，确定要重新发布门诊时间吗？";

    /**
     * Only 0 counts as the stop tab. Every other value is treated as clinic time here.
     */
    public static boolean isTabStop(int kind) {
        return kind == 0;
    }

    /**
     * 显示审核中的 复用时间
     */
    public static void showClinicDialog(final IClinicDate iClinicDate, final int mItemKind, final Activity mActivity) {
        if (mActivity != null) {

            // The analytics event is sent before any dialog appears, so it is counted even if the
            // user cancels.
            if (isTabStop(mItemKind)) {
                // 停诊复用友盟统计
                ClinicUmengHelper.restreStopClick(mActivity);
            } else {
                // 门诊时间复用友盟统计
                ClinicUmengHelper.restreStarClick(mActivity);
            }

            // Only kinds 0 and 1 are handled. Another value still sends the clinic-time analytics
            // event but opens nothing.
            switch (mItemKind) {
                case 0: //停诊复用
                    // The static flag is read at click time. When it is set, the publish screen
                    // opens only after the dialog's positive button is pressed.
                    if (NewClinicViewPagerActivity.mStopClinicHasAudit) {
                        showStopClinicDecideDG(mActivity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports the click to MobileDispatcher's listener monitoring,
                                // named by class and method, before acting on it.
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/clinic/ClinicHelper$1", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                startPushClinicActivity(mActivity, mItemKind, iClinicDate);
                            }
                        });
                    } else {
                        startPushClinicActivity(mActivity, mItemKind, iClinicDate);
                    }
                    break;
                case 1: // 门诊时间复用
                    if (NewClinicViewPagerActivity.mTimeClinicHasAudit) {
                        showTimeClinicDecideDG(mActivity, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                List<Object> list = new ArrayList<>();
                                list.add(v);
                                MobileDispatcher.monitorListener(list,
                                        "com/selvotec/android/doctor/activity/clinic/ClinicHelper$2", "onClick",
                                        "onClick(Landroid/view/View;)V");
                                startPushClinicActivity(mActivity, mItemKind, iClinicDate);
                            }
                        });

                    } else {
                        startPushClinicActivity(mActivity, mItemKind, iClinicDate);
                    }
                    break;
            }
        }

    }

    /**
     * Kind 0 opens PushStopClinicActivity. Any other kind opens PushClinicActivity.
     */
    private static void startPushClinicActivity(Activity mActivity, int mItemKind, IClinicDate iClinicDate){
        if (mItemKind == 0) {
            PushStopClinicActivity.startPushStopClinicActivity(mActivity, mItemKind, iClinicDate);
        } else {
            PushClinicActivity.startPushClinicActivity(mActivity, mItemKind,
                    iClinicDate);
        }
    }

    /**
     * 停诊，审核时 复用 提示
     */
    private static void showStopClinicDecideDG(final Activity activity, View.OnClickListener onClickListener) {
        showClinicDialog(activity, onClickListener, STOP_MSG, "复用");
    }

    /**
     * 门诊时间，审核时 复用 提示
     */
    private static void showTimeClinicDecideDG(final Activity activity, View.OnClickListener onClickListener) {
        showClinicDialog(activity, onClickListener, TIME_MSG, "复用");

    }

    /**
     * 公共的 复用 审核的 提示dialog
     */
    private static void showClinicDialog(final Activity activity, View.OnClickListener onClickListener, String msg, String postText) {
        // No dialog is shown when either the activity or the listener is null.
        if (activity != null && onClickListener != null) {
            GeneralDialog generalDialog = new GeneralDialog(activity);
            // The object that builder() returns is the one configured and shown.
            generalDialog = generalDialog.builder();
            generalDialog.setMsg(msg);
            generalDialog.setPositiveButton(postText, onClickListener);
            // The cancel button only reports its click. It starts nothing.
            generalDialog.setNegativeButton("取消", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list, "com/selvotec/android/doctor/activity/clinic/ClinicHelper$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                }
            });
            generalDialog.show();
        }
    }

    /**
     * 点击复用， 和发布停诊，时，判断
     * 审核中（1）或审核成功（3）时先弹出复用提示，通过（2）时直接去发布
     */
    public static void jumpToPushClinicActivity(Activity activity, int itemKind, IClinicDate iClinicDate) {
        if (activity != null) {
            // 1 means under review and 3 means review succeeded, and both go through the
            // confirmation path. 2 means passed and publishes directly. Any other state does
            // nothing.
            switch (iClinicDate.getClinicState()) {
                case 1:// 审核中
                case 3:// 审核成功
                    showClinicDialog(iClinicDate, itemKind, activity);
                    break;
                case 2: // 通过
                    startPushClinicActivity(activity, itemKind, iClinicDate);
                    break;
            }
        }

    }


    /**
     * Does nothing when the text is null or empty, or when the resources or the view are missing.
     * The color and icon are the same in every case.
     */
    public static void setEffectiveTime(TextView mTVEffectiveTime, String timeText, int effectiveState, Resources res) {
        if (!StringUtils.isEmpty(timeText) && res != null && mTVEffectiveTime != null) {
            String showText = timeText;
            int showColor = R.color.gray_666666;
            int showDrawable = R.drawable.icon_effective_clinic;

            mTVEffectiveTime.setText(showText);
            mTVEffectiveTime.setTextColor(res.getColor(showColor));
            Drawable drawable = res.getDrawable(showDrawable);

            // setCompoundDrawables draws with the bounds already set on the drawable. Copying the
            // old left drawable's bounds (index 0) keeps the new icon the same size and position.
            Drawable oldDrawable = mTVEffectiveTime.getCompoundDrawables()[0];

            if (oldDrawable != null) {
                Rect rect = oldDrawable.copyBounds();
                drawable.setBounds(rect);
            }

            mTVEffectiveTime.setCompoundDrawables(drawable, null, null, null);
        }
    }

}
