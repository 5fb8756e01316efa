/*
 * Patient search screen: a history list is shown while the user types, and the keyboard's search
 * action or a history pick hides it and runs the search in a result fragment chosen by the entry
 * type passed in the intent. init has to inject the views and read the intent before it looks up
 * fragments and sets listeners, because those steps use the bound fields and mEntryType. The
 * patient-list entry types search through SearchListFragment.startSearch with a group id, while
 * entry type 65302 uses SearchResultFragment.keySearch. A zero result count reported through
 * getResult shows the no-patient text, and an activity result of UPDATE_CASE reruns the last
 * patient search.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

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
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.entity.PatientGroup;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.patientcourse.SearchListFragment;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import org.apache.commons.lang.StringUtils;

public class PatientsKeySearchActivity extends AbsDoctorActivity implements
        com.selvotec.android.doctor.groups.groups.SearchResultFragment.ISearchPatientsFragment,
        SearchListFragment.SearchResultListener {

    /**
     * 进入方式
     */
    private int mEntryType;
    /**
     * Found by id in the layout; showHistoryFragment repeats the lookup if it is still null.
     */
    private PatientsKeySearchHistoryFragment mHistoryFragment;
    /**
     * Group searched in KEY_WORD_SEARCH_PATIENTS_LIST mode; -1 when the launching intent had no
     * "groupId".
     */
    private long mGroupId;
    /**
     * Compared against the result code, not the request code, in onActivityResult.
     */
    public final static int UPDATE_CASE = 1;// 更新病历请求码
    @InjectView(R.id.et_search_home)
    EditText mSearchEdit;

    @InjectView(R.id.iv_search_home_clear)
    ImageView mSearchClear;
    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_a_activity_groups_key_search;
    }

    @Override
    public void getResult(int size) {
        UtilLog.d("::z::getResult", size + "");
        // Only a size of 0 acts here; a nonzero size leaves the no-patient text as it is, and the
        // search action hides it before each new search.
        if (size == 0) {
            UtilLog.d("::z::getResult-->size==0", size + "");
            noPatient.setVisibility(View.VISIBLE);
            hideFragment(mPatientsFragment);
        }
    }

    private SearchListFragment mPatientsFragment;

    @InjectView(R.id.tv_search_list_no_patient)
    public TextView noPatient;

    @Override
    protected void init() {
        // Must come first, so that mSearchEdit, mSearchClear and noPatient are set before the
        // listeners and getResult use them.
        ButterKnife.inject(this);
        handleIntent();
        openEventBus();
        mHistoryFragment = ((PatientsKeySearchHistoryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_search_patients_history_list));
        initResultFragment();
        // The screen opens on the history list, with the keyboard raised after a delay.
        showHistoryFragment();
        KeyboardUtil.showSoftInputDelay(PatientsKeySearchActivity.this,
                mSearchEdit);
        setListener();
    }

    private void setListener() {
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is also handled so that an Enter key press searches like the keyboard's
                // search action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    showResultFragment();
                    noPatient.setVisibility(View.GONE);
                    KeyBoardManager.hide(PatientsKeySearchActivity.this);
                    final String content = mSearchEdit.getText().toString()
                            .trim();
                    // Blank input is never saved to history, but it still searches with an empty
                    // keyword.
                    if (StringUtils.isBlank(content)) {
                        ToastUtil.longShow(R.string.toast_patietns_list_key_search_tip1);
                        // 输入内容为空，进行全部病人搜索
                        search("");
                    } else {
                        // 保存历史并搜索
                        mHistoryFragment
                                .saveHistory(content);
                        search(content);
                    }
                }
                // Returns true for every action, so the editor's default handling never runs.
                return true;
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Every text change, including the clear icon's setText(""), toggles the clear
                // icon and switches back to the history view.
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    mSearchClear.setVisibility(View.GONE);
                }
                showHistoryFragment();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN; the event is always passed on to super, whether or not the
        // keyboard was hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev) && KeyBoardManager.isActive(this)) {
                KeyBoardManager.hide(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘
     *
     * @param v     An EditText
     * @param event Motion Event
     * @return true if the touch lies outside the focused EditText
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Example: an EditText at (100, 200) that is 300 by 80; a touch at (150, 230) is inside
        // and gives false, while (50, 230) is outside and gives true. Because the comparisons are
        // strict, a touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            return !(event.getX() > left && event.getY() > top
                    && (event.getX() < left + v.getWidth()) && // 加了这一句，避免光标在editText时键盘不收回
                    (event.getY() < top + v.getHeight()));
        }
        return false;
    }

    /**
     * 打开病人搜索界面
     */
    public static void startActivity(Activity context, int entryType, long groupId) {
        UtilLog.d("startActivity：act=" + System.currentTimeMillis());
        Intent intent = new Intent(context, PatientsKeySearchActivity.class);
        // Extras read back by handleIntent under the same keys.
        intent.putExtra("entry_type", entryType);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public int getEntryPageType() {
        // Same value as the case label that routes to SearchResultFragment in showResultFragment
        // and search.
        return 65302;
    }

    @Override
    public String getKeyContent() {
        return getIntent().getStringExtra("searchContent");
    }

    @Override
    public SearchByConditionEntity getSearchEntity() {
        return null;
    }

    private void handleIntent() {
        Intent intent = getIntent();
        // Falls back to PageType.DEFAULT_ERROR when the extra is absent.
        mEntryType = intent.getIntExtra("entry_type",
                PageType.DEFAULT_ERROR);
        mGroupId = intent.getLongExtra("groupId", -1);
    }

    @OnClick({R.id.iv_search_home_clear, R.id.tv_search_list_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_home_clear:
                // Clearing the text fires the watcher, which hides the clear icon and shows
                // history again.
                mSearchEdit.setText("");
                break;
            case R.id.tv_search_list_cancel:
                finish();
                break;
        }

    }

    private void showHistoryFragment() {
        if (null == mHistoryFragment) {
            mHistoryFragment = ((PatientsKeySearchHistoryFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment_search_patients_history_list));
        }
        // initPage reloads the stored keywords each time, so a search saved a moment earlier
        // appears.
        showFragment(mHistoryFragment);
        mHistoryFragment.initPage();

        // Both result fragments are hidden whatever the entry type, so only history stays visible.
        hideFragment(mFragment);
        hideFragment(mPatientsFragment);
    }

    /**
     * 隐藏历史列表，按进入方式显示对应的搜索结果列表
     */
    private void showResultFragment() {
        // Looks the fragments up again so the fields are set even if this runs before init's
        // lookup.
        initResultFragment();
        hideFragment(mHistoryFragment);
        // An entry type that matches no case shows no result fragment, even though history is
        // already hidden.
        switch (mEntryType) {
            case PageType.KEY_WORD_SEARCH_PATIENTS_LIST:
            case PageType.PATIENT_LIST_KEY_SEARCH_ATTENTION_GROUP:
                showFragment(mPatientsFragment);
                noPatient.setVisibility(View.GONE);
                break;
            case 65302:
                // 打开搜索结果
                showFragment(mFragment);
                break;
        }
    }

    private com.selvotec.android.doctor.groups.groups.SearchResultFragment mFragment;

    private void initResultFragment() {
        // Both fragments come from the layout by id, so the layout must contain both.
        mFragment = ((com.selvotec.android.doctor.groups.groups.SearchResultFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_search_list));
        mPatientsFragment = ((SearchListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_search_list_patients));
    }

    private void search(String content) {
        switch (mEntryType) {
            // Attention mode always searches the fixed attention group id and ignores mGroupId.
            case PageType.PATIENT_LIST_KEY_SEARCH_ATTENTION_GROUP:
                // 搜索全部关注中的病人
                mPatientsFragment.startSearch("",
                        String.valueOf(PatientGroup.ATTENTION_GROUP_ID), content);
                break;
            case PageType.KEY_WORD_SEARCH_PATIENTS_LIST:
                // 搜索全部分组中的病人
                mPatientsFragment.startSearch("", String.valueOf(mGroupId),
                        content);
                break;
            case 65302:
                // 打开搜索结果
                mFragment.keySearch(content);
                break;
        }
    }

    private void showFragment(AbsBaseListFragment fragment) {
        // Each show or hide commits its own separate transaction.
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    private void hideFragment(AbsBaseListFragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    /**
     * EventBus注册监听 点击历史搜索的事件
     *
     * @param keyWords
     */
    public void onEvent(String keyWords) {
        // The history fragment posts KEY_WORDS after storing the picked keyword. setText fires the
        // watcher, which shows history again, so showResultFragment must run after it to hide
        // history. A keyword picked from history is not saved again.
        if (keyWords.equals(PatientsKeySearchHistoryFragment.KEY_WORDS)) {
            mSearchEdit.setText(mHistoryFragment.getKeyWords());
            showResultFragment();
            search(mHistoryFragment.getKeyWords());
        }
    }

    // 更新病历成功
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == UPDATE_CASE) {
            // Passes on the launching intent's "successCode" extra as this activity's result, or 0
            // if it is absent.
            setResult(getIntent().getIntExtra("successCode", 0)); // 更改状态后正确返回
            UtilLog.v("---->病历更新,更新搜索结果列表");
            // Repeats the search with the group id and keyword that the patients fragment kept
            // from its last startSearch.
            mPatientsFragment.startSearch("", mPatientsFragment.groupId + "",
                    mPatientsFragment.searchContent);
        }
    }
}
