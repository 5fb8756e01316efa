/*
 * Keyword search screen: the text passed to startActivity arrives as the "searchContent" extra,
 * fills the search box, and a search or enter key hands the trimmed, non-blank text to the
 * SearchResultFragment declared in the layout. init binds views with ButterKnife and finds the
 * fragment before setListener uses either. Pressing down outside a focused EditText hides the soft
 * keyboard. The clear icon tracks whether the box has text, and the cancel text closes the screen.
 */
package com.selvotec.android.doctor.groups.groups;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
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

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import org.apache.commons.lang.StringUtils;

public class KeySearchActivity extends AbsDoctorActivity implements
        SearchResultFragment.ISearchPatientsFragment {
    @InjectView(R.id.et_search_home)
    EditText mSearchEdit;
    @InjectView(R.id.iv_search_home_clear)
    ImageView mSearchClear;
    @InjectView(R.id.tv_search_list_no_patient)
    public TextView noPatient;

    private SearchResultFragment mFragment;

    /**
     * Clearing empties the box, which through the TextWatcher then hides the clear icon.
     */
    @OnClick({R.id.tv_search_list_cancel, R.id.iv_search_home_clear })
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {
        case R.id.tv_search_list_cancel:
        	finish();
        	break;
        case R.id.iv_search_home_clear:
        	mSearchEdit.setText("");
            break;
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.a_activity_groups_key_search;
    }

    @Override
    protected void init() {
        // Must come before setListener, because the injected fields stay null until this call.
        ButterKnife.inject(this);
        mFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(
                R.id.fragment_search_list);
        setListener();
    }

    private void setListener() {
    	// The watcher is added only after the text is prefilled, so the icon stays visible even
    	// when the extra is empty, until the user edits.
    	mSearchClear.setVisibility(View.VISIBLE);
        mSearchEdit.setText(getIntent().getStringExtra("searchContent"));
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	// IME_NULL covers the enter key; the listener returns true for every action, so
            	// other editor actions are consumed too.
            	if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL){
            		// The no-patient label is hidden before each new search attempt.
            		noPatient.setVisibility(View.GONE);
            		KeyBoardManager.hide(KeySearchActivity.this);
            		String content = mSearchEdit.getText().toString().trim();
            		// Input such as "   " trims to empty, so it shows a hint toast and the
            		// fragment is not called.
            		if (StringUtils.isBlank(content)) {
            			ToastUtil.shortShow(R.string.toast_patietns_list_key_search_tip1);
            		} else {
            			mFragment.keySearch(content);
            		}
            	}
                return true;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                	mSearchClear.setVisibility(View.VISIBLE);
                } else {
                	mSearchClear.setVisibility(View.GONE);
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
    // 点击空白处隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so views still
        // get the touch.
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
     * Returns true only when an EditText has focus and the touch falls outside it; for example, a
     * box at (20,100) that is 300 wide and 50 high keeps the keyboard for x in (20,320) and y in
     * (100,150), and touches on the edges count as outside.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent ev) {
        boolean ret = false;
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0 };
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int right = left + v.getWidth();
            int bottom = top + v.getHeight();
            if (ev.getX() > left && ev.getY() > top && ev.getX() < right && ev.getY() < bottom) {
                // 点击在输入框内
                ret = false;
            } else {   // 点击在输入框外
                ret = true;
            }
        }
        return ret;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "搜索";
    }

    @Override
    public int getEntryPageType() {
        return 0xff16;
    }

    @Override
    public String getKeyContent() {
        // Returns the text first passed in, not what is currently typed in the box.
        return getIntent().getStringExtra("searchContent");
    }

    @Override
    public SearchByConditionEntity getSearchEntity() {
        // No condition entity is supplied for this keyword search.
        return null;
    }

    /**
     * The content is stored under "searchContent", the key that setListener and getKeyContent
     * read.
     */
    public static void startActivity(Activity activity, String content) {
        UtilLog.d("startActivity：ct=" + System.currentTimeMillis());
        Intent intent = new Intent(activity, KeySearchActivity.class);
        intent.putExtra("searchContent", content);
        activity.startActivity(intent);
    }
}
