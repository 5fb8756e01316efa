/*
 * Search screen for cooperation doctors that switches between a search-history fragment and a
 * search-result fragment, both found in the layout. Typing shows history. A search action, or a
 * keyword passed to onEvent, shows results and calls keySearch on the result fragment. A touch
 * outside the focused text field hides the soft keyboard.
 */
package com.selvotec.android.prehospital.drgroupnew.cooperation;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.DoctorCooperationKeySearchHistoryFragment;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.DoctorCooperationSearchResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DoctorCooperationListSearchActivity extends AbsPreBaseActivity implements View.OnClickListener {

    private EditText mSearchEdit;
    private ImageView mSearchClear;
    private DoctorCooperationKeySearchHistoryFragment mHistoryFragment;
    private DoctorCooperationSearchResultFragment mFragment;
    private TextView tvSearchListCancel;
    private TextView noDoctor;

    @Override
    public void onClick(View view) {
        List<Object> monitorArgs = new ArrayList<>();
        monitorArgs.add(view);
        MobileDispatcher.monitorListener(monitorArgs,
                "com/selvotec/android/prehospital/drgroupnew/cooperation/DoctorCooperationListSearchActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            // Clearing the text also fires onTextChanged, which hides this button, reopens the
            // keyboard and shows history.
            case R.id.iv_search_home_clear:
                mSearchEdit.setText("");
                break;
            case R.id.tv_search_list_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_doctor_cooperation_search;
    }

    @Override
    protected void init() {
        mSearchEdit = (EditText) findViewById(R.id.et_search_home);
        mSearchClear = (ImageView) findViewById(R.id.iv_search_home_clear);
        tvSearchListCancel = (TextView) findViewById(R.id.tv_search_list_cancel);
        mSearchClear.setOnClickListener(this);
        tvSearchListCancel.setOnClickListener(this);
        setListener();
        // Both fragments are looked up from the layout; showHistoryFragment and search rely on
        // these references.
        mHistoryFragment = (DoctorCooperationKeySearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_doctors_history_list);
        mFragment = (DoctorCooperationSearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_list_result);
        noDoctor = (TextView) findViewById(R.id.tv_search_list_no_doctor);
        showHistoryFragment();
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only on finger down: if the touch misses the focused EditText and the keyboard is up, it
        // is hidden. The event is passed on in every case.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (KeyBoardManager.isActive(this)) {
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 点击输入框以外的区域时隐藏软键盘
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        boolean isShouldHideSoftInput = false;
        // Returns true only for a focused EditText touched outside its window bounds; the strict
        // comparisons treat a touch exactly on an edge as outside. Null or non-EditText focus
        // returns false.
        if (v != null && (v instanceof EditText)) {
            final int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            final int left = leftTop[0];
            final int top = leftTop[1];
            isShouldHideSoftInput = true;
            if (event.getX() > left && event.getY() > top && event.getX() < left + v.getWidth() &&
                    event.getY() < top + v.getHeight()) {
                // 点击输入框区域时保持键盘展开
                isShouldHideSoftInput = false;
            }
        }
        return isShouldHideSoftInput;
    }


    /**
     * Launches the screen with spaceId stored as an intent extra.
     */
    public static void startActivity(Activity activity, String spaceId) {
        Intent intent = new Intent(activity, DoctorCooperationListSearchActivity.class);
        intent.putExtra("spaceId", spaceId);
        activity.startActivity(intent);
    }

    private void showHistoryFragment() {
        // Looked up again in case the lookup in init came back null.
        if (mHistoryFragment == null) {
            mHistoryFragment = (DoctorCooperationKeySearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_doctors_history_list);
        }
        showFragment(mHistoryFragment);
        // initPage runs each time history is shown, including on every text change.
        mHistoryFragment.initPage();
        hideFragment(mFragment);
    }

    private void showResultFragment() {
        // Hides the keyboard and the no-doctor message each time results are shown.
        KeyboardUtil.hideSoftInput(this);
        hideFragment(mHistoryFragment);
        showFragment(mFragment);
        noDoctor.setVisibility(View.GONE);
    }


    private void setListener() {
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The unspecified action is accepted too, for keyboards that report no specific
                // action. Blank input shows a toast, then still searches with an empty string and
                // is not saved to history. The listener returns true, consuming every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    showResultFragment();
                    noDoctor.setVisibility(View.GONE);
                    KeyBoardManager.hide(DoctorCooperationListSearchActivity.this);
                    String content = mSearchEdit.getText().toString().trim();
                    if (StringUtils.isBlank(content)) {
                        ToastUtil.longShow(R.string.toast_patietns_list_key_search_tip1);
                        search("");
                    } else {
                        mHistoryFragment.saveHistory(content);
                        search(content);
                    }
                }
                return true;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText calls made in code, and always switches
                // back to the history fragment.
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.GONE);
                    KeyboardUtil.showSoftInput(DoctorCooperationListSearchActivity.this, mSearchEdit);
                }
                showHistoryFragment();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void search(String content) {
        mFragment.keySearch(content);
    }

    /**
     * Each show or hide is its own committed transaction.
     */
    private void showFragment(AbsPreBaseListFragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .show(fragment)
                .commit();

    }

    private void hideFragment(AbsPreBaseListFragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .hide(fragment)
                .commit();
    }

    /**
     * setText fires onTextChanged, which shows history, so showResultFragment must come after it.
     * The cursor is then moved to the end of the keyword.
     */
    public void onEvent(String keywords) {
        mSearchEdit.setText(keywords);
        showResultFragment();
        search(keywords);
        Selection.setSelection(mSearchEdit.getText(), mSearchEdit.getText().toString().length());
    }
}
