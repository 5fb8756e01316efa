/*
 * Keyword search screen for picking a case. It keeps a history fragment and a results fragment in
 * two containers and toggles which one is visible. Any edit to the box flips back to history. A
 * typed submit or a history-pick event stores the key, hides history, shows results and passes the
 * key to the results fragment. The results fragment reads the key, entry type and condition entity
 * back through the ISearchPatientsFragment methods here. The activity registers with the default
 * EventBus in init and unregisters in onDestroy.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 按关键字搜索病历（选病历用）：输入框下先显示搜索历史（CaseKeySearchHisFragment），
 * 提交或点历史后显示结果（CaseSearchResultsFragment）。在结果中点选病历后，结果页以 RESULT_OK
 * 返回 "patient" 并关闭本页。入口类型取 intent 的 "entry_type"（选病历为 65302）。
 */
public class CaseKeySearchActivity extends AbsPreBaseActivity
        implements CaseSearchResultsFragment.ISearchPatientsFragment, View.OnClickListener {
    private static final String TAG_HISTORY = "CaseKeySearchHisFragment";
    private static final String TAG_RESULT = "CaseSearchResultsFragment";
    /**
     * Fallback for getEntryPageType when the launching intent has no entry_type extra.
     */
    private static final int DEFAULT_ENTRY_TYPE = 65302;

    private EditText mSearchEdit;
    private View mSearchClear;
    private CaseKeySearchHisFragment mHistoryFragment;
    private CaseSearchResultsFragment mResultFragment;
    /**
     * Last submitted keyword. It starts empty, so getKeyContent never returns null before the
     * first search.
     */
    private String mKeyContent = "";

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_case_key_search;
    }

    @Override
    protected void init() {
        // The isRegistered guard keeps a repeated init from registering the same subscriber twice.
        openEventBusIfNeeded();
        mSearchEdit = (EditText) findViewById(R.id.et_search_home);
        mSearchClear = findViewById(R.id.iv_search_home_clear);
        mSearchClear.setOnClickListener(this);
        findViewById(R.id.tv_search_list_cancel).setOnClickListener(this);

        // After a configuration change the fragment manager restores both fragments under their
        // tags. Reusing them avoids adding new copies on top of the restored ones.
        Fragment history = getSupportFragmentManager().findFragmentByTag(TAG_HISTORY);
        Fragment result = getSupportFragmentManager().findFragmentByTag(TAG_RESULT);
        // If either fragment is missing, both are recreated, so the two fields always refer to a
        // pair that was added together.
        if (history == null || result == null) {
            history = new CaseKeySearchHisFragment();
            result = new CaseSearchResultsFragment();
            // replace empties each container first, and the results fragment starts hidden so the
            // screen opens on history.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pre_case_search_his_container, history, TAG_HISTORY)
                    .replace(R.id.pre_case_search_result_container, result, TAG_RESULT)
                    .hide(result)
                    .commit();
        }
        mHistoryFragment = (CaseKeySearchHisFragment) history;
        mResultFragment = (CaseSearchResultsFragment) result;
        setListener();
    }

    private void openEventBusIfNeeded() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void setListener() {
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key, which arrives without an IME action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    KeyBoardManager.hide(CaseKeySearchActivity.this);
                    String text = mSearchEdit.getText().toString().trim();
                    if (StringUtils.isBlank(text)) {
                        ToastUtil.longShow(R.string.toast_patietns_list_key_search_tip1);
                    } else {
                        mHistoryFragment.saveHistory(text);
                        search(text);
                    }
                }
                // Returning true consumes every editor action, including ones not handled above.
                return true;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSearchClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Any edit, including the setText in onEvent and the clear button, switches back
                // to history. That is why callers set the text first and search afterwards.
                showHistory();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void search(String key) {
        // Stored before the results are shown, so getKeyContent already reports the new key when
        // keySearch runs.
        mKeyContent = key;
        getSupportFragmentManager().beginTransaction().hide(mHistoryFragment).show(mResultFragment).commit();
        mResultFragment.keySearch(key);
    }

    private void showHistory() {
        getSupportFragmentManager().beginTransaction().hide(mResultFragment).show(mHistoryFragment).commit();
        // getView stays null until the history fragment has created its view, since commit runs
        // asynchronously; initPage is skipped in that case.
        if (mHistoryFragment.getView() != null) {
            mHistoryFragment.initPage();
        }
    }

    /**
     * 点选搜索历史（CaseKeySearchHisFragment 通过 EventBus 发出 KEY_WORDS）
     */
    public void onEvent(String keys) {
        // Every String posted to the default bus arrives here. Only the KEY_WORDS marker starts a
        // search, and the actual words are read back from the history fragment.
        if (CaseKeySearchHisFragment.KEY_WORDS.equals(keys)) {
            String words = mHistoryFragment.getKeyWords();
            mSearchEdit.setText(words);
            mSearchEdit.setSelection(mSearchEdit.getText().length());
            search(words);
        }
    }

    @Override
    public void onClick(View v) {
        // The clicked view is reported to MobileDispatcher for click monitoring before the click
        // is handled.
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/CaseKeySearchActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.iv_search_home_clear:
                mSearchEdit.setText("");
                break;
            case R.id.tv_search_list_cancel:
                KeyBoardManager.hide(this);
                // Cancel finishes with RESULT_CANCELED and no data intent.
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }

    @Override
    public String getKeyContent() {
        return mKeyContent;
    }

    @Override
    public int getEntryPageType() {
        return getIntent().getIntExtra("entry_type", DEFAULT_ENTRY_TYPE);
    }

    /**
     * Always null; the results fragment gets only the keyword, through getKeyContent.
     */
    @Override
    public SearchByConditionEntity getSearchEntity() {
        // 只有关键字搜索
        return null;
    }
}
