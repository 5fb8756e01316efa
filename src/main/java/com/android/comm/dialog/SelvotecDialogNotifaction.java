/*
 * Builds a one-button notice dialog from the arguments Bundle: content text, a button label, and
 * an optional title that is hidden when absent. The content switches to left alignment only when
 * gravity is "left". Optional rightTag and leftTag strings become tags on the right and left
 * views. No click handling is set here.
 */
package com.android.comm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

public class SelvotecDialogNotifaction extends DialogFragment {
    public SelvotecDialogNotifaction() {
    }

    /**
     * Stores the bundle as fragment arguments. The keys read are button, content, title, gravity,
     * rightTag and leftTag.
     */
    public static SelvotecDialogNotifaction newInstance(Bundle bundle) {
        SelvotecDialogNotifaction frag = new SelvotecDialogNotifaction();
        frag.setArguments(bundle);
        return frag;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            // Without arguments, no dialog is built and null is returned.
            return null;
        } else {
            String button = arguments.getString("button");
            String content = arguments.getString("content");
            String title = arguments.getString("title");
            String gravity = arguments.getString("gravity");
            Dialog dialog = new Dialog(this.getActivity(), R.style.health_confirm_dialog);
            View view = this.getActivity().getLayoutInflater().inflate(R.layout.new_dialog_notification, (ViewGroup)null);
            TextView tvContent = (TextView)view.findViewById(R.id.tv_content);
            if (content == null) {
                content = "";
            }

            tvContent.setText(content);
            TextView tvRight = (TextView)view.findViewById(R.id.tv_right);
            if (button == null) {
                button = "";
            }

            tvRight.setText(button);
            if (title == null) {
                view.findViewById(R.id.tv_title).setVisibility(View.GONE);
            } else {
                ((TextView)view.findViewById(R.id.tv_title)).setText(title);
            }

            // Any other gravity value, or none, keeps the layout's own alignment.
            if(gravity != null && "left".equals(gravity)){
                ((TextView)view.findViewById(R.id.tv_content)).setGravity(Gravity.LEFT);
            }
            String tag = arguments.getString("rightTag");
            if (tag != null) {
                view.findViewById(R.id.tv_right).setTag(tag);
            }

            // Tags a tv_left view in the notification layout, although this dialog sets no left
            // label.
            tag = arguments.getString("leftTag");
            if (tag != null) {
                view.findViewById(R.id.tv_left).setTag(tag);
            }

            dialog.setContentView(view);
            return dialog;
        }
    }
}
