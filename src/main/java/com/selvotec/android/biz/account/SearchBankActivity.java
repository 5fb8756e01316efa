/*
 * Hosts a bank search screen in which a text field drives a SearchBankFragment declared in the
 * layout, and that fragment runs the query and shows the results. Typing toggles the clear icon,
 * and the keyboard search action hands the trimmed key to the fragment. Tapping outside a focused
 * text field hides the soft keyboard. init must inject the views and look up the fragment before
 * it adds the listeners, because both callbacks use those references.
 */
package com.selvotec.android.biz.account;

import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;

/**
 * 描述：搜索银行
 */
public class SearchBankActivity extends AbsBaseActivity implements TextView.OnEditorActionListener,
        TextWatcher {
    // 搜索关键字输入框
    @InjectView(R.id.et_search_key) EditText etSearchKey;
    // 清除搜索关键字
    @InjectView(R.id.iv_clear_key) ImageView ivClearKey;
    // 修改银行
    private SearchBankFragment fSearchBank;

    @Override
    protected int getLayoutID() {
        return R.layout.biz_activity_search_bank;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is looked up by its layout id, and the cast assumes that id holds a
        // SearchBankFragment.
        fSearchBank = (SearchBankFragment) fm.findFragmentById(R.id.f_search_bank);

        etSearchKey.addTextChangedListener(this);
        etSearchKey.setOnEditorActionListener(this);

        // 延时弹出输入法
        KeyboardUtil.showSoftInputDelay(this, etSearchKey);
    }

    // --------------------------------------------------Click------------------------------------------------------
    @OnClick({R.id.tv_cancel, R.id.iv_clear_key})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_clear_key:
                // Clearing the text fires onTextChanged with an empty sequence, which hides the
                // clear icon again.
                etSearchKey.setText("");
                break;
        }
    }

    // ------------------------------------------------------------TextWatcher--------------------------
    @Override
    public void beforeTextChanged(CharSequence s , int start , int count , int after) {
    }

    @Override
    public void onTextChanged(CharSequence s , int start , int before , int count) {
        // Typing "a" shows the icon; deleting the last character hides it with GONE, so it takes
        // up no space.
        if (s.length() > 0) {
            ivClearKey.setVisibility(View.VISIBLE);
        } else {
            ivClearKey.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    //--------------------------------------------------------EditorActionListener------------------------------------------------------
    @Override
    public boolean onEditorAction(TextView v , int actionId , KeyEvent event) {
        // The second test compares the action id with KeyEvent.ACTION_DOWN, whose value 0 equals
        // EditorInfo.IME_ACTION_UNSPECIFIED, so an unspecified editor action also starts a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == KeyEvent.ACTION_DOWN) {
            // 当没有搜索结果控件显示时，键盘消失，控件隐藏
            fSearchBank.setNoSearchResultLayout(View.GONE);
            KeyBoardManager.hide(this);
            String editKey = etSearchKey.getText()
                    .toString()
                    .trim();
            // A key of only spaces, such as "   ", trims to "", shows a hint toast and still
            // passes "" to the fragment, which then shows its no-result layout instead of sending
            // a request.
            if (TextUtils.isEmpty(editKey)) {
                ToastUtil.longShow(R.string.toast_patietns_list_key_search_tip1);
                fSearchBank.searchBank("");
                return true;
            } else {
                fSearchBank.searchBank(editKey);
                return true;
            }
        }
        // Every path returns true, so the editor never falls back to its default handling of any
        // action.
        return true;
    }

    /**
     * 按下键位，隐藏软件盘。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each tap decides once; the event always goes on to
        // super, so normal touch handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideSoftInput(view , ev)) {
                if (KeyBoardManager.isActive(this)) {
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside it; with
     * no focus, or focus on another kind of view, it returns false.
     */
    public boolean isShouldHideSoftInput(View view , MotionEvent event) {
        boolean hide = false;
        if (view != null && (view instanceof EditText)) {
            int[] listLoc = new int[2];
            view.getLocationInWindow(listLoc);
            int left = listLoc[0];
            int top = listLoc[1];
            // For a field at left 20, top 100, sized 300 by 50: a touch at (25,120) keeps the
            // keyboard, (25,160) hides it, and a touch at exactly x=20 also counts as outside
            // because the tests are strict.
            if (!(event.getX() > left && event.getY() > top && event.getX() < left + view.getWidth() && event.getY() < top + view.getHeight())) {
                hide = true;
            } else {
                hide = false;
            }
        }
        return hide;
    }
}
