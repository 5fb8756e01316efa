/*
 * Builds a floating dialog with a title, an optional tip line and a vertical list of tappable
 * rows, each pairing a label with a click action. Callers chain addItem, setTitle and setTip on
 * the Builder, then call create, which inflates the layout, fills it from the stored values and
 * returns the dialog without showing it. A row click first runs that row's action and then cancels
 * the dialog. The close icon only cancels it. Each handler reports its click to MobileDispatcher
 * before doing anything else.
 */
package com.selvotec.android.biz.telconsult.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 给患者打电话的对话框 列表item
 */
public class CallPatientItemDialog extends Dialog {

    public CallPatientItemDialog(Context context) {
        super(context);
    }

    public CallPatientItemDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CallPatientItemDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        private Context context;
        /**
         * create renders rows in the order addItem was called; adding the same text twice gives
         * two separate rows.
         */
        private LinkedList<MyItem> myItems = new LinkedList<>();
        private String tip;
        private String title;

        /**
         * 设置上下文
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder addItem(String text, View.OnClickListener onClickListener) {
            // A null listener is accepted here, because MyItem replaces it with one that only
            // reports the click.
            myItems.add(new MyItem(text, onClickListener));
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTip(String tip) {
            this.tip = tip;
            return this;
        }


        /**
         * Can be called more than once. Each call inflates fresh views and returns a new dialog
         * built from the current title, tip and items, since nothing is cleared afterwards.
         */
        public Dialog create() {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CallPatientNoticeDialog dialog = new CallPatientNoticeDialog(
                    context, R.style.FloatNormalDialogStyle);


            View layout = inflater.inflate(R.layout.biz_call_patient_item_dialog,
                    null);
            View close = layout.findViewById(R.id.iv_close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<Object> list = new ArrayList<>();
                    list.add(v);
                    // Passes this listener's class path and method signature along with the
                    // clicked view before the dialog is cancelled.
                    MobileDispatcher.monitorListener(list,
                            "com/selvotec/android/biz/telconsult/widget/CallPatientItemDialog$Builder$1", "onClick",
                            "onClick(Landroid/view/View;)V");
                    dialog.cancel();
                }
            });

            //设置标题
            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            // Unlike the tip, the title is set without any emptiness check, so its view always
            // stays in the layout.
            tvTitle.setText(title);

            //设置小贴士
            TextView tvTip = (TextView) layout.findViewById(R.id.tv_tip);
            // TextUtils.isEmpty is true for both null and "", so a tip that was never set removes
            // the tip view entirely instead of leaving a blank line.
            if (TextUtils.isEmpty(tip)) {
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setText(tip);
            }

            LinearLayout llItems = (LinearLayout) layout.findViewById(R.id.ll_items);
            // myItem is final so each anonymous listener captures its own row. If no items were
            // added, the container stays empty.
            for (final MyItem myItem : myItems) {
                View item = inflater.inflate(R.layout.biz_call_patient_dialog_item, null);
                TextView tv = (TextView) item.findViewById(R.id.tv);
                tv.setText(myItem.text);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/biz/telconsult/widget/CallPatientItemDialog$Builder$2", "onClick",
                                "onClick(Landroid/view/View;)V");
                        // The row's action runs before cancel, so it still sees the dialog open.
                        // onClickListener is never null here because MyItem substitutes a listener
                        // for null.
                        myItem.onClickListener.onClick(v);
                        dialog.cancel();
                    }
                });
                llItems.addView(item, llItems.getLayoutParams());
            }


            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        /**
         * Holds one row's label and the action run when that row is tapped.
         */
        private class MyItem {
            private String text;
            private View.OnClickListener onClickListener;

            public MyItem(String text, View.OnClickListener onClickListener) {
                this.text = text;
                if (onClickListener != null) {
                    this.onClickListener = onClickListener;
                } else {
                    this.onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<Object> list = new ArrayList<>();
                            list.add(v);
                            MobileDispatcher.monitorListener(list,
                                    "com/selvotec/android/biz/telconsult/widget/CallPatientItemDialog$Builder$MyItem$1",
                                    "onClick", "onClick(Landroid/view/View;)V");
                        }
                    };
                }
            }
        }
    }
}
