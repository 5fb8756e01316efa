/*
 * A DialogFragment that builds a text-input dialog from a Bundle of strings: title, left and right
 * labels, initial text, hint, an email flag and a tag for the right label. onCreateDialog inflates
 * the layout into the shared view field. dismissDialog and getDialogContent later read that field
 * to return the current text of the content field, and onResume uses it to force the soft keyboard
 * open after a 100 ms delay. Callers create the fragment through newInstance so that arguments
 * exist; without them onCreateDialog returns null.
 */
package com.selvotec.android.pharma.doctorgroup.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;

public class SelvotecDialogContent extends DialogFragment {

    View view = null;

    public static SelvotecDialogContent newInstance(Bundle args) {
        SelvotecDialogContent frag = new SelvotecDialogContent();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard toggle is posted 100 ms later on a Handler for the calling thread, and its
        // run is bracketed by MobileDispatcher start and end calls.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MobileDispatcher.CloudwiseThreadStart();
                InputMethodManager inputManager = (InputMethodManager)view.findViewById(R.id.et_content).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
                MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable","run");
            }
        }, 100);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        String title = args.getString("title");
        String left = args.getString("left");
        String right = args.getString("right");
        String content = args.getString("content");
        String hint = args.getString("content_hint");
        String email = args.getString("email");
        final Dialog mDialog = new Dialog(getActivity(), R.style.health_confirm_dialog);
        view = getActivity().getLayoutInflater().inflate(R.layout.pha_new_dialog_confirm_cancel_content, null);
        // getScreen fills screen as width*height in pixels, so a 1080 by 1920 display gives
        // "1080*1920". Only that exact size reduces the content field to one minimum line.
        getScreen();
        if (screen.equals("1080*1920")){
            ((EditText) view.findViewById(R.id.et_content)).setMinLines(1);
        }
        // The email label is made visible only for a non-empty email argument; otherwise it keeps
        // its layout visibility.
        if(email!=null&&email.length()>0){
            ((TextView) view.findViewById(R.id.tv_email)).setVisibility(View.VISIBLE);
        }
        ((EditText) view.findViewById(R.id.et_content)).setText(content == null ? "" : content);
        String iniContent = ((EditText) view.findViewById(R.id.et_content)).getText().toString();
        // The cursor goes after any preset text so that typing appends to it.
        if (iniContent.length() > 0) {
            ((EditText) view.findViewById(R.id.et_content)).setSelection(iniContent.length());
        }
        ((EditText) view.findViewById(R.id.et_content)).setHint(hint == null ? "" : hint);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title == null ? "示例诊所" : title);
        ((TextView) view.findViewById(R.id.tv_left)).setText(left == null ? "" : left);
        ((TextView) view.findViewById(R.id.tv_right)).setText(right == null ? "" : right);
        // Missing strings above fall back to empty text, except the title, which falls back to a
        // fixed default. The tag is set on the right label only when given.
        String rightTag = args.getString("rightTag");
        if (rightTag != null) {
            view.findViewById(R.id.tv_right).setTag(rightTag);
        }
        mDialog.setContentView(view);
        mDialog.setCanceledOnTouchOutside(false);
        return mDialog;
    }

    /**
     * Dismisses the fragment and returns the entered text, or an empty string when the layout has
     * no content field.
     */
    public String dismissDialog() {
        super.dismiss();
        View v = view.findViewById(R.id.et_content);
        return v == null ? "" : ((EditText) v).getText().toString();
    }

    public String getDialogContent() {
        View v = view.findViewById(R.id.et_content);
        return v == null ? "" : ((EditText) v).getText().toString();
    }

    private String screen;
    /**
     * This reads the activity's default display, so it needs the fragment attached to an activity.
     */
    public void getScreen() {
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight();
        screen = screenWidth + "*" + screenHeight;
    }
}
