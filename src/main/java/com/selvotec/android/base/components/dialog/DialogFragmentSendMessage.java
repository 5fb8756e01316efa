/*
 * Shows a dialog with a title, an editable text field and up to two buttons. Chained setters store
 * the strings until init copies them into the views. The caller supplies the strings and an
 * IDialog; the base fragment inflates the layout named by getLayout and then calls init. Each
 * button click is reported to the monitoring dispatcher and then handed to IDialog.onClickButton.
 * Setters called after init has run change only the stored strings, not the views.
 */
package com.selvotec.android.base.components.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DialogFragmentSendMessage extends AbsDialogFragment implements View.OnClickListener{
    public String TAG = "DialogFragmentSendMessage";
    @InjectView(R.id.dialog_edit_left)
    public TextView dialogLeft;
    @InjectView(R.id.dialog_edit_right)
    public TextView dialogRight;
    @InjectView(R.id.tv_dialog_edit_title)
    public TextView dialogTitle;
    @InjectView(R.id.et_dialog_edit)
    public EditText dialogSendMessage;

    private String mTitle;
    private String mHint;
    private String mButtonOne;
    private String mButtonTwo;
    IDialog iDialog;
    @Override
    protected int getLayout() {
        return R.layout.a_dialog_edit;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
       ButterKnife.inject(this, contentView);
        // isNotEmpty accepts whitespace, so a label of " " still shows the button and wires it. A
        // null or empty label leaves the button as the layout defines it, with no click listener.
        if (StringUtils.isNotEmpty(mButtonOne)){
            setText(dialogLeft, mButtonOne);
            dialogLeft.setOnClickListener(this);
        }
        if (StringUtils.isNotEmpty(mButtonTwo)){
            setText(dialogRight, mButtonTwo);
            dialogRight.setOnClickListener(this);
        }
        if (StringUtils.isNotEmpty(mTitle)){
            setText(dialogTitle, mTitle);
        }
        if (StringUtils.isNotEmpty(mHint)){
            setHint(dialogSendMessage, mHint);
        }
    }
    /**
     * Sets the text and forces the view visible, whatever visibility the layout gave it. The view
     * passed in must be a TextView, or the cast fails.
     */
    private void setText(View view, String value){
        ((TextView)view).setText(value);
        view.setVisibility(View.VISIBLE);
    }
    private void setHint(EditText view, String value){
        view.setHint(value);
        view.setVisibility(View.VISIBLE);
    }
    public DialogFragmentSendMessage setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }
    /**
     * The field is null until init has injected it, so this must not be called earlier.
     * Surrounding whitespace is dropped, so "  hi " returns "hi" and an all-space entry returns an
     * empty string.
     */
    public String getEditTextContent()
    {
        return dialogSendMessage.getText().toString().trim();
    }

    public DialogFragmentSendMessage setDTitle(String title) {
        this.mTitle = title;
        return this;
    }
    public DialogFragmentSendMessage setDHint(String hint)
    {
        this.mHint = hint;
        return this;
    }
    public DialogFragmentSendMessage setButtonOne(String title) {
        this.mButtonOne = title;
        return this;
    }

    public DialogFragmentSendMessage setButtonTwo(String title) {
        this.mButtonTwo = title;
        return this;
    }
    @Override
    protected boolean onKeyBack() {
        return false;
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    @Override
    public boolean isCloseDialog() {
        return false;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/base/components/dialog/DialogFragmentSendMessage",
                "onClick", "onClick(Landroid/view/View;)V");
        iDialog.onClickButton(v);
    }
}
