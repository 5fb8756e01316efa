/*
 * Shows a patient search box with a clear icon. init binds the two views, installs the editor and
 * text listeners, then focuses the field and asks for the soft keyboard. Typing toggles the clear
 * icon, and a click on that icon empties the field. Leaving through the action bar's left button
 * hides the keyboard first.
 */
package com.selvotec.android.doctor.patientsignin;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class PatientSigninSearchActivity extends AbsBaseActivity implements View.OnClickListener {
    @InjectView(R.id.et_search_patient_edit)
    EditText mSearchText;
    @InjectView(R.id.iv_search_text_clear)
    ImageView mSearchClear;

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_search_signin_patient;
    }

    @Override
    protected void init() {
        // Binding must come before setListener and requestFocus, which use mSearchText;
        // setListener returns early if the field is still null.
        ButterKnife.inject(this, this);
        setListener();
        // 设置默认获取焦点 显示软键盘
        mSearchText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.iv_search_text_clear:
                // Setting empty text fires onTextChanged with length 0, which hides the clear icon
                // again.
                if (mSearchText != null) {
                    mSearchText.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.signin_search_title);
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, PatientSigninSearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 设置EditText的监听
     */
    private void setListener() {
        if (mSearchText == null) {
            return;
        }
        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key and IME_NULL, which a hardware Enter press sends, are consumed by
                // returning true, so the editor does no default handling for them. Any other
                // action returns false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        mSearchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (mSearchClear == null) {
                    return;
                }
                // For example, typing one character gives length 1 and shows the icon; deleting it
                // gives length 0 and hides it.
                if (s == null || s.length() <= 0) {
                    mSearchClear.setVisibility(View.GONE);
                } else {
                    mSearchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The keyboard that init forced visible is dismissed before the base class handles the
        // button.
        hiddenKeyBoard();
        super.onActionBarLeft(view);
    }

    /**
     * 隐藏键盘
     */
    public void hiddenKeyBoard() {
        View v = getWindow().peekDecorView();
        // peekDecorView returns null while the window's decor view is not yet created; in that
        // case there is no window token and nothing is hidden.
        if (v != null) {
            // 隐藏键盘
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
