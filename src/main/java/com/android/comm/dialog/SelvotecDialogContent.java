/*
 * Shows a dialog with an editable text field, a title and two button labels taken from the
 * arguments Bundle, and lets the caller read back what was typed. onCreateDialog inflates the
 * layout into the view field, which onResume, dismissDialog and getDialogContent all read later.
 * Those methods therefore rely on onCreateDialog having run with arguments. About 100 ms after
 * each resume, the soft keyboard is toggled so typing can start.
 */
package com.android.comm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

public class SelvotecDialogContent extends DialogFragment {

    /**
     * Set by onCreateDialog and null until then.
     */
    View view = null;
    /**
     * Screen size as "width*height" in pixels, filled in by getScreen.
     */
    private String screen;

    public SelvotecDialogContent() {
    }

    public static SelvotecDialogContent newInstance(Bundle bundle) {
        SelvotecDialogContent frag = new SelvotecDialogContent();
        frag.setArguments(bundle);
        return frag;
    }

    public void onResume() {
        super.onResume();
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                ((InputMethodManager)((EditText)SelvotecDialogContent.this.view.findViewById(R.id.et_content)).getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
            }
        }, 100L);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            return null;
        } else {
            String title = arguments.getString("title");
            String left = arguments.getString("left");
            String right = arguments.getString("right");
            String content = arguments.getString("content");
            String content_hint = arguments.getString("content_hint");
            String email = arguments.getString("email");
            Dialog dialog = new Dialog(this.getActivity(), R.style.health_confirm_dialog);
            this.view = this.getActivity().getLayoutInflater().inflate(R.layout.new_dialog_confirm_cancel_content, (ViewGroup)null);
            // getScreen has to run first to fill in screen. On a 1080*1920 display, the field's
            // minimum height drops to one line.
            this.getScreen();
            if(screen.equals("1080*1920")){
                ((EditText) this.view.findViewById(R.id.et_content)).setMinLines(1);
            }
            // The email label becomes visible only when the email argument is non-empty; its text
            // is not set here.
            if(email != null && email.length() > 0){
                ((TextView)this.view.findViewById(R.id.tv_email)).setVisibility(View.VISIBLE);
            }
            ((EditText)this.view.findViewById(R.id.et_content)).setText(content == null ? "" : content);
            String pro = ((EditText)this.view.findViewById(R.id.et_content)).getText().toString();
            // Puts the cursor after any prefilled content.
            if(pro.length() > 0){
                ((EditText)this.view.findViewById(R.id.et_content)).setSelection(pro.length());
            }
            ((EditText)this.view.findViewById(R.id.et_content)).setHint(content_hint == null ? "" : content_hint);
            ((TextView)this.view.findViewById(R.id.tv_title)).setText(title == null ? "示例应用" : title);
            ((TextView)this.view.findViewById(R.id.tv_left)).setText(left == null ? "" : left);
            ((TextView)this.view.findViewById(R.id.tv_right)).setText(right == null ? "" : right);
            // Only the right button receives a tag; leftTag is not read in this dialog.
            String tag = arguments.getString("rightTag");
            if (tag != null) {
                this.view.findViewById(R.id.tv_right).setTag(tag);
            }

            dialog.setContentView(this.view);
            return dialog;
        }
    }
    /**
     * Dismisses first, then reads the field from the retained view, returning an empty string if
     * the field is not found.
     */
    public String dismissDialog() {
        this.dismiss();
        View v = this.view.findViewById(R.id.et_content);
        return v == null ? "" : ((EditText)v).getText().toString();
    }

    public String getDialogContent() {
        View v = this.view.findViewById(R.id.et_content);
        return v == null ? "" : ((EditText)v).getText().toString();
    }

    /**
     * Fills in screen from the default display, for example "1080*1920".
     */
    public void getScreen() {
        int screenWidth = this.getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = this.getActivity().getWindowManager().getDefaultDisplay().getHeight();
        screen = String.valueOf(screenWidth) + "*" + String.valueOf(screenHeight);
    }

}
