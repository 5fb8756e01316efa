/*
 * Shows a bottom-anchored choice dialog offering a photo action and a voice action, and reports
 * the choice through the IDiscussType callback. Callers get an instance from getInstance, which
 * builds and wires the whole dialog at once, and then call showDialog. A tap on photo or voice
 * calls the matching callback and then dismisses. A tap on the cancel button or on the empty
 * content area only dismisses, and a tap on the title does nothing beyond being recorded. Every
 * click handler first passes the clicked view to MobileDispatcher.monitorListener.
 */
package com.selvotec.android.prehospital.brandcollege.communication.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public class DiscussTypeSelectDialog {

    /**
     * Callback contract: one of these methods is called once for each photo or voice tap, from the
     * click handler, just before the dialog is dismissed.
     */
    interface IDiscussType{
        void gotoPhoto();
        void gotoVoice();
    }

    /**
     * Created once in initDialog from the constructor, so it is set for every instance that
     * getInstance returns.
     */
    public BaseDialog baseDialog;
    Context context;
    /**
     * Called without a null check in the photo and voice handlers, so callers must pass a non-null
     * implementation.
     */
    IDiscussType discussType;

    /**
     * The constructor builds the dialog immediately, so showDialog can be called right after
     * getInstance.
     */
    private DiscussTypeSelectDialog(Context context, IDiscussType discussType){
        this.context = context;
        this.discussType = discussType;
        initDialog(context);
    }

    public static DiscussTypeSelectDialog getInstance(Context context, IDiscussType discussType){
        return new DiscussTypeSelectDialog(context, discussType);
    }

    private void initDialog(Context context){
        // The constructor is the only caller, so the field is always null here and the body runs
        // exactly once per instance.
        if(baseDialog == null) {
            baseDialog = new BaseDialog(context, R.style.dialog_down);
            baseDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(context, R.layout.dialog_discuss_type, null);
            TextView tv_photo = (TextView) view.findViewById(R.id.tv_photo);
            TextView tv_voice = (TextView) view.findViewById(R.id.tv_voice);
            // This id comes from a different R class than the other lookups, so the inflated
            // layout must contain a view with that id or the setOnClickListener call below fails.
            TextView btn_cancel = (TextView) view.findViewById(com.suirui.zhumu.R.id.btn_cancel);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            // Giving the title a listener makes it clickable, so taps on it are consumed here and
            // never reach the root listener that would dismiss the dialog.
            tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussTypeSelectDialog$1",
                            "onClick", "onClick(Landroid/view/View;)V");
                }
            });
            // A tap on the content outside the clickable children dismisses the dialog, just as a
            // touch outside the window does.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussTypeSelectDialog$2",
                            "onClick", "onClick(Landroid/view/View;)V");
                    baseDialog.dismiss();
                }
            });
            tv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussTypeSelectDialog$3",
                            "onClick", "onClick(Landroid/view/View;)V");
                    // The callback runs before dismiss, so it sees the dialog still showing.
                    discussType.gotoPhoto();
                    baseDialog.dismiss();
                }
            });
            tv_voice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussTypeSelectDialog$4",
                            "onClick", "onClick(Landroid/view/View;)V");
                    discussType.gotoVoice();
                    baseDialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/prehospital/brandcollege/communication/activity/DiscussTypeSelectDialog$5",
                            "onClick", "onClick(Landroid/view/View;)V");
                    baseDialog.dismiss();
                }
            });
            baseDialog.setContentView(view);
            // Must come after setContentView; the bottom gravity makes the dialog sit along the
            // lower edge of the screen.
            baseDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog(){
        // Works only because baseDialog was already built in the constructor.
        baseDialog.showAllFill();
    }

}
