/*
 * Dialog fragment that asks for an article classification name, with a title, an optional message,
 * a single-line edit box and up to two buttons. Callers set the texts through the chained setters
 * before showing it. onCreateDialog inflates the layout, and onActivityCreated then injects the
 * views and applies the stored texts in init. Button taps go to the IDialog given to setDOnClick,
 * which can read the name through getEditTextContent. A text watcher strips line breaks and caps
 * the name at fifteen characters.
 */
package com.selvotec.android.patienteducation.article.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.event.IBaseEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class AddArticleClassificationDialog extends DialogFragment
        implements View.OnClickListener{
    /**
     * Receives every button click and must be set before a labelled button is tapped, because
     * onClick calls it directly.
     */
    IDialog iDialog;

    @InjectView(R.id.tv_dialog_writable_title)
    public TextView mTv_title;
    @InjectView(R.id.dialog_writable_left)
    public TextView mTv_left;
    @InjectView(R.id.dialog_writable_right)
    public TextView mTv_right;
    @InjectView(R.id.et_dialog_writable_content)
    public EditText mEt_content;
    @InjectView(R.id.tv_dialog_writable_content)
    public TextView mTv_content;

    private Dialog dialog;
    private View mContentView;// dialog_layout
    /**
     * Stores the click handler and returns this so the setup calls can be chained.
     */
    public AddArticleClassificationDialog setDOnClick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    /**
     * Valid only after init has injected the views; returns the edit box text with leading and
     * trailing whitespace removed.
     */
    public String getEditTextContent() {
        return mEt_content.getText().toString().trim();
    }

    /**
     * This setter and the ones below only store the string. init copies the stored values into the
     * views, so a call made after init has run does not show until init runs again.
     */
    public AddArticleClassificationDialog setDTitle(String title) {
        mTitle = title;
        return this;
    }
    public AddArticleClassificationDialog setButtonOne(String one) {
        mBtn_one = one;
        return this;
    }
    public AddArticleClassificationDialog setButtonTwo(String two) {
        mBtn_two = two;
        return this;
    }
    public AddArticleClassificationDialog setEditHint(String hint) {
        mHint = hint;
        return this;
    }
    public AddArticleClassificationDialog setEtContent(String content) {
        mEditContent = content;
        return this;
    }
    public AddArticleClassificationDialog setTvContent(String content) {
        mTvContent = content;
        return this;
    }

    /**
     * Limit on the trimmed classification name, enforced by the text watcher in init.
     */
    private final static int MAX_COUNT = 15;

    String mBtn_one, mBtn_two,mTvContent;
    String mHint;
    String mEditContent;
    String mTitle;


    /**
     * If this returned true, onStart would widen the window to full width through setProperty;
     * here it stays off.
     */
    protected boolean isOpenFull() {
        return false;
    }


    protected int getLayout() {
        return R.layout.ptt_dialog_add_article_classification;
    }


    /**
     * A button is shown and wired to onClick only when its label is non-empty, so an unlabelled
     * button keeps its layout visibility and gets no listener. The hint, edit text and message are
     * applied only when they are not blank.
     */
    protected void init(Bundle savedInstanceState, View view) {
        ButterKnife.inject(this, view);
        if (StringUtils.isNotEmpty(mBtn_one)) {
            setText(mTv_left, mBtn_one);
            mTv_left.setOnClickListener(this);
        }
        if (StringUtils.isNotEmpty(mBtn_two)) {
            setText(mTv_right, mBtn_two);
            mTv_right.setOnClickListener(this);
        }
        if (StringUtils.isNotEmpty(mTitle)) {
            setText(mTv_title, mTitle);
        }

        if (StringUtils.isNotBlank(mHint)) {
            mEt_content.setHint(mHint);
        }

        if (StringUtils.isNotBlank(mEditContent)) {
            setText(mEt_content, mEditContent);
        }

        if (StringUtils.isNotBlank(mTvContent)) {
            mTv_content.setVisibility(View.VISIBLE);
            setText(mTv_content, mTvContent);
        }

        mEt_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Line breaks are removed, not kept. The cursor is placed by counting the text
                // before it with the breaks taken out. For "ab\ncd" with the cursor after "c" (end
                // 4), the prefix "ab\nc" becomes "abc", so the cursor lands at 3 in "abcd".
                if (editable.toString().contains("\n")) {
                    String tep = editable.toString().replaceAll("\n", "");
                    int sel = editable.toString().substring(0, Math.max(0, mEt_content.getSelectionEnd()))
                            .replaceAll("\n", "").length();
                    // setText runs this watcher again. That second pass finds no break and
                    // truncates the text if it is still over the limit.
                    mEt_content.setText(tep);
                    mEt_content.setSelection(Math.min(sel, mEt_content.length()));
                } else if (editable.toString().trim().length() > MAX_COUNT) {
                    String tep = editable.toString().trim().substring(0, MAX_COUNT).trim();
                    mEt_content.setText(tep);
                    mEt_content.setSelection(tep.length());
                    ToastUtil.shortShow("分类名称不可超过15个字");
                }
            }
        });

    }

    /**
     * Setting text here also forces the view to be visible.
     */
    private void setText(View view, String str) {
        ((TextView) view).setText(str);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * Returning false lets the back key go on to the dialog's default handling.
     */
    protected boolean onKeyBack() {
        return false;
    }


    /**
     * Fragment tag that the show methods and isShowing use to find an existing instance.
     */
    protected String getDialogTag() {
        return "AddArticleClassificationDialog";
    }


    /**
     * Reports the click to the monitoring dispatcher first, then passes the view to the IDialog,
     * which can tell the left and right buttons apart by that view.
     */
    @Override
    public void onClick(View view) {
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/patienteducation/article/view/AddArticleClassificationDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        iDialog.onClickButton(view);
    }

    /**
     * When true, onPause dismisses a showing dialog; this class never returns true.
     */
    public boolean isCloseDialog() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds the dialog straight from the layout and keeps the root in mContentView for init.
        // Taps outside the dialog don't cancel it.
        dialog = new Dialog(getActivity(), R.style.AlertDialogStyle);
        mContentView = getActivity().getLayoutInflater().inflate(getLayout(), null);
        dialog.setContentView(mContentView);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * view已经ok了。可以做view初始化工作了。最好在DialogFragment生命周期中始终用dialog()获取dialog
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A back-key press is routed to onKeyBack. Returning false for other keys and for key
        // release leaves them to the dialog.
        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return onKeyBack();
                }
                return false; // 默认返回 false
            }
        });
        // Runs after onCreateDialog has set the content, so injection can find the views in
        // mContentView.
        init(savedInstanceState, mContentView);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isOpenFull()) {
            setProperty();
        }
    }

    public void setProperty() {
        // Leaves the window untouched when the activity is gone or finishing or there is no
        // dialog.
        if (getActivity() != null && !getActivity().isFinishing() && getDialog() != null) {
            WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(lp);
        }
    }

    protected FragmentManager getSupportManager() {
        return getActivity().getSupportFragmentManager();
    }

    /**
     * When true, the fragment registers with the default EventBus in onResume and unregisters in
     * onPause; here it does neither.
     */
    protected boolean isEventBus() {
        return false;
    }

    /**
     * Null events are ignored.
     */
    public void eventPost(IBaseEvent event) {
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isEventBus()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isCloseDialog() && getDialog() != null && getDialog().isShowing()) {
            getDialog().dismiss();
        }
        if (isEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Adds this dialog to the top activity only when no fragment has the tag, or the one found is
     * no longer added; otherwise it does nothing. Allowing state loss means a show after the
     * activity has saved its state doesn't throw.
     */
    public void showD() {
        String tag = getDialogTag();
        FragmentManager manager = HelperFactory.getInstance().getTopActivity().getSupportFragmentManager();
        FragmentTransaction fft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        UtilLog.i("****************" + HelperFactory.getInstance().getTopActivity().toString());
        if (prev == null || !prev.isAdded()) {
            fft.add(this, tag);
            fft.commitAllowingStateLoss();
        }
    }


    /**
     * Unlike showD, this removes an added fragment with the same tag and always adds this
     * instance.
     */
    public void showNewD() {
        String tag = getDialogTag();
        FragmentManager manager = HelperFactory.getInstance().getTopActivity().getSupportFragmentManager();
        FragmentTransaction fft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null && prev.isAdded()) {
            fft.remove(prev);
        }
        fft.add(this, tag);
        fft.commitAllowingStateLoss();

    }


    /**
     * Checks only whether any fragment exists under the tag in this fragment's own activity, not
     * whether a window is visible. It returns false when the fragment is detached.
     */
    public boolean isShowing() {
        boolean result = false;
        if (getActivity() != null) {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            Fragment prev = manager.findFragmentByTag(getDialogTag());
            result = (prev != null);
        }
        return result;
    }


    /**
     * Shows through the given manager only when this instance isn't already added, and first
     * removes any fragment that has the tag.
     */
    public void showD(FragmentManager manager) {
        if (manager != null && !isAdded()) {
            String tag = getDialogTag();
            FragmentTransaction fft = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null) {
                fft.remove(prev);
            }
            fft.add(this, tag);
            fft.commitAllowingStateLoss();
        }
    }

    /**
     * While still attached, hides the soft keyboard from the edit box before dismissing.
     * mEt_content must already be injected.
     */
    @Override
    public void dismiss() {
        if (getActivity()!=null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEt_content.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
