/*
 * Runs the doctor search screen, which hosts a history and name-suggestion fragment and a search
 * result fragment and switches between them. Each text change with non-empty input cancels the
 * pending request and asks the history fragment for name suggestions; the search key or Enter
 * hides that fragment, hands the trimmed keyword to the result fragment and saves it. Search
 * history is one comma-joined string kept by the global helper, read back as at most its last 10
 * entries. The isRequestAPI flag, set by the text watcher and by searchClear, decides whether a
 * text change starts a request.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

import selvotec.sqlite.doctor.Patient;

import java.util.Arrays;

public class DoctorsKeySearchActivity extends AbsDoctorActivity {
    private SearchResultFragment mFragment;
    private DoctorSelectHistoryFragment mHistoryFragment;
    private Patient mPatient;
    /**
     * Read from the intent's patientIsShare extra; false when that extra is absent.
     */
    public  boolean isShared = false;
    /**
     * True while the input is non-empty; afterTextChanged requests suggestions only when it is
     * set.
     */
    public  boolean isRequestAPI = true;
    @InjectView(R.id.et_search_home)
    EditText mSearchEdit;

    @InjectView(R.id.iv_search_home_clear)
    ImageView mSearchClear;

    @InjectView(R.id.ll_doctor_empty)
    LinearLayout mDoctorEmpty;


    /**
     * Latest result of getSearchHistory, refreshed on init, on clear and after the history is
     * removed.
     */
    private String[] mHistory_Arr;


    @OnClick({R.id.iv_search_home_clear,
            R.id.tv_search_list_cancel})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_home_clear:
                searchClear();
                break;
            case R.id.tv_search_list_cancel:
                finish();
                break;
        }
    }

    /**
     * Clearing the text runs the watcher first, which hides the icon and clears isRequestAPI, so
     * no suggestion request follows; any request already sent is cancelled.
     */
    private void searchClear() {
        mSearchEdit.setText("");
        mSearchClear.setVisibility(View.GONE);
        mHistory_Arr = getSearchHistory();
        isRequestAPI = false;
        //结束网络请求
        HelperFactory.getInstance().getAPIHelper().cancelAPI();
        // An empty stored history still splits to one empty entry, so this check passes then too
        // and the history fragment shows its empty status.
        if (mHistory_Arr.length > 0) {
            //有历史记录就显示历史记录
            UtilLog.e("mSearchClear   onclick");
            showEmptyLayout(false);
            showHistoryFragment();
            hideFragment(mFragment);
            mHistoryFragment.getSelectHistory();
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_doctors_key_search;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // handleIntent must run before initResultFragment, which passes mPatient on, and
        // initResultFragment before showHistoryFragment, which hides mFragment.
        handleIntent();
        initResultFragment();
        mHistory_Arr = getSearchHistory();
        showHistoryFragment();
        //延时弹出键盘
        KeyboardUtil.showSoftInputDelay(this, mSearchEdit);
        setListener();
    }

    private void setListener() {
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                //当按下的是搜索键或者是回车的时候，执行查询操作
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {

                    queryDoctor();
                    KeyboardUtils.hideSoftInput(DoctorsKeySearchActivity.this);

                }
                // Returns true for every action, so other editor actions are consumed as well.
                return true;
            }
        });

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The null check covers text changes after reset has cleared the bound fields.
                if (mSearchClear != null) {
                    if (s != null && s.length() > 0) {
                        mSearchClear.setVisibility(View.VISIBLE);
                        //根据输入搜索下拉列表
                        isRequestAPI = true;
                    } else {
                        mSearchClear.setVisibility(View.GONE);
                        //输入框为空，停止请求网络。
                        isRequestAPI = false;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // isRequestAPI was just set by onTextChanged for this same change, so non-empty
                // text requests suggestions and empty text does not.
                if (isRequestAPI) {
                    getDoctorName(editable.toString());
                }
            }
        });
    }


    /**
     * 根据输入框数据来查询匹配医生名单
     *
     * @param keyWord
     */
    public void getDoctorName(String keyWord) {
        //结束网络请求
        HelperFactory.getInstance().getAPIHelper().cancelAPI();
        //显示搜索记录页面，listView空页面，拼音查询提示隐藏
        showHistoryFragment();
        // The suggestions appear in the history fragment's list, so the result list and the empty
        // prompt are hidden while typing.
        hideFragment(mFragment);
        showEmptyLayout(false);
        //显示搜索到的医生名字
        mHistoryFragment.getDoctorNameData(keyWord);
    }

    /**
     * 用户输入完成后请求搜索医生数据
     */
    public void queryDoctor() {
        //隐藏搜索历史记录首页
        this.getSupportFragmentManager().beginTransaction().hide(mHistoryFragment).commit();
        //获取输入框中内容
        String keyWord = mSearchEdit.getEditableText().toString().trim();
        //判断输入框中内容是否为空
        if (keyWord.length() == 0) {
            // Input of only spaces trims to length 0 and gets the toast; nothing is searched or
            // saved, and the history fragment stays hidden.
            ToastUtil.longShow("\u8f93\u5165\u6846\u4e0d\u80fd\u4e3a\u7a7a\uff01");
        } else {
            showListView(true);
            //调用fragment的setKeyWord进行搜索
            mFragment.setKeyWord(keyWord);
            // Saved after the search starts; an existing keyword is moved to the end of the
            // history.
            saveSearchHistory(keyWord);

        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    /**
     * Packs the patient and the share flag into a nested Bundle under the bundle extra;
     * handleIntent reads the same keys, so both must change together.
     */
    public static void startActivity(Activity context, Patient patient, boolean isShared) {
        Intent intent = new Intent(context, DoctorsKeySearchActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("patient", patient);
        mBundle.putBoolean("patientIsShare", isShared);
        intent.putExtra("bundle", mBundle);
        context.startActivity(intent);
    }

    private void handleIntent() {
        Bundle mBundle = getIntent().getBundleExtra("bundle");
        mPatient = (Patient) mBundle.getSerializable("patient");
        isShared = mBundle.getBoolean("patientIsShare",false);
    }

    /**
     * 显示搜索历史记录或输入框提示
     */
    private void showHistoryFragment() {
        // The fragment is looked up once and cached, but the history is reloaded on every call.
        if (mHistoryFragment == null) {
            mHistoryFragment = (DoctorSelectHistoryFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_search_history_list);
        }
        mHistoryFragment.getSelectHistory();
        showFragment(mHistoryFragment);
        hideFragment(mFragment);
    }


    /**
     * 初始化ListView
     */
    private void initResultFragment() {
        mFragment = (SearchResultFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_doctors_list);
        mFragment.setPatientInformation(mPatient);
    }


    /**
     * 向ListView添加数据
     *
     * @param content 数据
     */
    private void search(String content) {
        mFragment.setKeyWord(content);
    }

    /**
     * 显示ListView
     *
     * @param fragment ListView
     */
    private void showFragment(AbsBaseListFragment fragment) {
        // Each call commits its own transaction; commits run in order, so the last show or hide
        // for a fragment wins.
        this.getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    /**
     * 隐藏ListView
     */
    private void hideFragment(AbsBaseListFragment fragment) {
        this.getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    /**
     * 显示搜索提示页面
     */
    public void showEmptyLayout(boolean isShow) {
        if (isShow) {
            mDoctorEmpty.setVisibility(View.VISIBLE);
        } else {
            mDoctorEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 显示listView页面
     */
    public void showListView(boolean isShow) {
        // Passing false hides the results and shows the empty prompt instead.
        if (isShow) {
            showFragment(mFragment);
            showEmptyLayout(false);
        } else {
            hideFragment(mFragment);
            showEmptyLayout(true);
        }
    }

    /**
     * 保存搜索历史
     *
     * @param keyWord 搜索内容
     */
    public void saveSearchHistory(String keyWord) {
        // Example with stored a,b,c, and keyword b: b is found, arrayToString gives a,c, and b, is
        // appended, storing a,c,b,. A new keyword d is appended to the full stored string, giving
        // a,b,c,d,.
        String[] historyArray = getSearchHistory();
        // The check and the rewrite below see only the last 10 entries from getSearchHistory, so
        // this branch stores at most those entries plus the keyword.
        if (isHave(historyArray, keyWord)) {
            UtilLog.e("\u641c\u7d22\u7684\u8bb0\u5f55\u5b58\u5728\u4e8e\u5386\u53f2\u6587\u4ef6\u4e2d");
            //如果存在历史文件中 则把键word移动到最后显示
            String historyStr = arrayToString(historyArray, keyWord);
            StringBuilder sBuilder = new StringBuilder(historyStr);
            sBuilder.append(keyWord + ",");
            HelperFactory.getInstance().getGlobalHelper().putSearchHistory(sBuilder.toString());

        } else {
            UtilLog.e("\u641c\u7d22\u7684\u8bb0\u5f55\u4e0d\u5b58\u5728\u5386\u53f2\u6587\u4ef6\u4e2d");
            //搜索内容不存在历史文件中，则放到最后
            String old_text = HelperFactory.getInstance().getGlobalHelper().getSearchHistory();
            //存入到历史文件中
            StringBuilder builder = new StringBuilder(old_text);
            builder.append(keyWord + ",");
            HelperFactory.getInstance().getGlobalHelper().putSearchHistory(builder.toString());
        }
    }

    /**
     * True when any entry equals keyword.
     */
    private boolean isHave(String[] strings, String keyword) {
        boolean isHave = false;
        for (int i = 0; i < strings.length; i++) {
            // Exact, case-sensitive match; an entry that differs only by surrounding spaces counts
            // as different.
            if (strings[i].equals(keyword)) {
                //退出循环
                isHave = true;
                break;
            }
        }
        return isHave;
    }


    /**
     * 数组转化为字符串，过滤掉要要筛选的值
     */
    private String arrayToString(String strings[], String keyword) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < strings.length; i++) {
            // Drops every entry equal to keyword, not only the first, and keeps a trailing comma
            // after each kept entry.
            if (!strings[i].equals(keyword)) {
                sb.append(strings[i] + ",");
            }
        }
        return sb.toString();
    }

    /**
     * 清空搜索历史
     */
    public void cleanSearchHistory() {
        HelperFactory.getInstance().getGlobalHelper().removeSearchHistory();
        mHistory_Arr = getSearchHistory();
    }

    /**
     * 获得搜索历史，最多取最后10条
     */
    public String[] getSearchHistory() {
        String text = HelperFactory.getInstance().getGlobalHelper().getSearchHistory();
        // split drops trailing empty strings, so the stored trailing comma adds no empty entry:
        // a,b, gives [a, b], while an empty string gives one empty entry.
        String[] history_arr = text.split(",");
        UtilLog.e("\u5386\u53f2\u8bb0\u5f55  =  " + Arrays.toString(history_arr));
        int size = history_arr.length;
        int maxSize = 10;
        String[] ss;
        // With 12 entries, indices 2 to 11 are copied, keeping the 10 newest; 10 or fewer are
        // returned as they are.
        if (size > maxSize) {
            ss = new String[maxSize];
            System.arraycopy(history_arr, size - maxSize, ss, 0, maxSize);
        } else {
            ss = history_arr;
        }
        return ss;
    }

    public void queryDoctorByHistory(String keyWord) {
        // setText runs the text watcher, which shows the history fragment and sends a suggestion
        // request; the hide and show calls after it then bring the result list back on top.
        mSearchEdit.setText(keyWord);
        mSearchEdit.setSelection(mSearchEdit.length());
        //隐藏搜索历史记录页面
        hideFragment(mHistoryFragment);
        //显示搜索页面listView
        showListView(true);
        mFragment.setKeyWord(keyWord);
        saveSearchHistory(keyWord);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down is checked, and the event is always passed on to super, so views still
        // receive it.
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

    public boolean isShouldHideSoftInput(View view, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside it.
        // Bounds are exclusive: with left 20 and width 300, an x of 20 or 320 counts as outside.
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            if (event.getX() > left && event.getY() > top
                    && event.getX() < view.getWidth() + left
                    && event.getY() < view.getHeight() + top) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
