/*
 * Builds a two-button confirmation dialog whose title, content and button labels come from the
 * arguments Bundle passed to newInstance. Missing texts become empty, and a missing title hides
 * the title view. Optional rightTag and leftTag strings are set as view tags on the matching
 * buttons. No click listeners are attached here.
 */
package com.android.comm.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

public class SelvotecDialog extends DialogFragment {
    public SelvotecDialog() {
    }

    /**
     * Stores the bundle as fragment arguments so they survive recreation. The keys read are title,
     * left, right, content, rightTag and leftTag.
     */
    public static SelvotecDialog newInstance(Bundle bundle) {
        SelvotecDialog frag = new SelvotecDialog();
        frag.setArguments(bundle);
        return frag;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            // Without arguments, no dialog is built and null is returned.
            return null;
        } else {
            String title = arguments.getString("title");
            String left = arguments.getString("left");
            String right = arguments.getString("right");
            String content = arguments.getString("content");
            Dialog dialog = new Dialog(this.getActivity(), R.style.health_confirm_dialog);
            View view = this.getActivity().getLayoutInflater().inflate(R.layout.new_dialog_confirm_cancel, (ViewGroup)null);
            TextView tvContent = (TextView)view.findViewById(R.id.tv_content);
            if (content == null) {
                content = "";
            }

            tvContent.setText(content);
            TextView tvLeft = (TextView)view.findViewById(R.id.tv_left);
            if (left == null) {
                left = "";
            }

            tvLeft.setText(left);
            TextView tvRight = (TextView)view.findViewById(R.id.tv_right);
            if (right == null) {
                right = "";
            }

            tvRight.setText(right);
            // Only a null title hides the title view; an empty string still shows it.
            if (title == null) {
                view.findViewById(R.id.tv_title).setVisibility(View.GONE);
            } else {
                ((TextView)view.findViewById(R.id.tv_title)).setText(title);
            }

            String tag = arguments.getString("rightTag");
            if (tag != null) {
                view.findViewById(R.id.tv_right).setTag(tag);
            }

            tag = arguments.getString("leftTag");
            if (tag != null) {
                view.findViewById(R.id.tv_left).setTag(tag);
            }

            dialog.setContentView(view);
            return dialog;
        }
    }
}
