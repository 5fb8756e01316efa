/*
 * Builds a bottom-anchored dialog with three head-image choices (take photo, album, default) plus
 * cancel, and forwards each choice to an IHeaderInfo callback. Instances come only from
 * getInstance, which constructs a new object whose constructor builds the dialog at once, and
 * showDialog then displays it. Each option calls its callback first and dismisses afterwards.
 * Cancel, a tap on the backdrop or a touch outside the window dismisses without any callback,
 * while the title swallows its own clicks.
 */
package com.selvotec.android.doctor.activity.me.doctorinfo.weidgt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.bookingorder.dialog.BaseDialog;

public class HeaderSelectDialog {
    Context context;
    IHeaderInfo headerInfo;
    /**
     * Public, so callers can reach the dialog directly, for example to dismiss it.
     */
    public BaseDialog baseDialog;

    private HeaderSelectDialog(Context context, IHeaderInfo headerInfo){
        this.context =context;
        this.headerInfo=headerInfo;
        initDialog(context);
    }

    /**
     * Each call builds a new dialog; instances are never shared or reused.
     */
    public static HeaderSelectDialog getInstance(Context context, IHeaderInfo headerInfo){
        return  new HeaderSelectDialog(context,headerInfo);
    }
    private void initDialog(Context context) {
        if (baseDialog==null){
            baseDialog = new BaseDialog(context, R.style.dialog_down);
            // A touch outside the window cancels the dialog without calling headerInfo.
            baseDialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(context, R.layout.dialog_set_head_icon,null);
            TextView tv_take_photo= (TextView) view.findViewById(R.id.tv_take_photo);
            TextView tv_album= (TextView) view.findViewById(R.id.tv_album);
            TextView tv_default= (TextView) view.findViewById(R.id.tv_default);
            TextView btn_cancel= (TextView) view.findViewById(R.id.btn_cancel);
            TextView tv_title=(TextView)view.findViewById(R.id.tv_title);

            // Consumes clicks on the title so they do not dismiss the dialog
            tv_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }
            );

            // The root view's click dismisses, so taps on empty space inside the layout behave
            // like cancel.
            view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            baseDialog.dismiss();
                        }
                    }
            );

            tv_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback runs while the dialog is still showing; dismissal follows it.
                    headerInfo.takePhoto();
                    baseDialog.dismiss();
                }
            });
            tv_album.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerInfo.album();
                    baseDialog.dismiss();

                }
            });
            tv_default.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    headerInfo.selectDefault();
                    baseDialog.dismiss();
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    baseDialog.dismiss();

                }
            });
            baseDialog.setContentView(view);
            // Anchors the window to the bottom of the screen, so the options appear as a bottom
            // sheet.
            baseDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public void showDialog(){
        baseDialog.showAllFill();
    }
    public interface IHeaderInfo{
         void takePhoto();
         void album();
         void selectDefault();
    }
}
