/*
 * Lets the user pick a doctor to share a patient's case with. It reads the patient and the shared
 * flag from the launching bundle, then switches between a doctor list fragment, a search-history
 * fragment, an empty layout and a tip line as the user searches. Keywords typed in the edit box or
 * picked from history go to the list fragment and are saved to a comma-separated history held by
 * the global helper, which getSearchHistory reads back capped at the last 10. Back and the action
 * bar's left button share one exit path that asks for confirmation once doctors have loaded, and a
 * touch outside a focused EditText hides the keyboard.
 */
package com.selvotec.android.posttreatment.casefolder.patients;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.DialogFragmentExitShare;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;
import com.support.v7a.appcompat.utils.keyboard.KeyboardUtils;

import selvotec.sqlite.doctor.Patient;

import java.util.Arrays;

/**
 * 选择分享到的医生活动类
 */
public class DoctorsSelectActivity extends AbsDoctorActivity {


    // 全局变量--------------------------------------------------------------------------------------------------------
    // 传递的bundle的key定义
    public static final String API_BUNDLE = "bundle";
    public static final String API_PATIENT = "patient";

    @InjectView(R.id.ll_doctor_empty)
    LinearLayout mDoctorEmpty;

    @InjectView(R.id.et_header_search_edit)
    EditText mSearchEdit;

    @InjectView(R.id.iv_header_search_clear)
    ImageView mSearchClear;

    @InjectView(R.id.ptt_group_doctor_tip)
    TextView mGroupDoctorTip;

    // 当前用户默认医生列表fragment
    private DoctorsListFragment mFragment;

    // 历史搜索医生fragment
    private DoctorSelectHistoryFragment mHistoryFragment;

    // fragment标签
    public final static String GROUP_FRAGMENT = "GROUP";
    public final static String SEARCH_FRAGMENT = "SEARCH";
    public final static String HISTORY_FRAGMENT = "HISTORY";

    // 全局变量
    private Patient mPatient;
    public boolean isShared = false;// 当前病历是否是共享病历
    /**
     * Set to true in init and to false by both search paths, queryDoctor and queryDoctorByHistory.
     */
    public boolean isGroupDoctor = true;
    public boolean isRequestAPI = true;

    public String type = "";

    /**
     * Filled from getSearchHistory in handleIntent and again in cleanSearchHistory;
     * saveSearchHistory writes storage without refreshing this array.
     */
    private String[] mHistory_Arr;// 搜索历史记录

    // -------------------------------------------------------------------------------------------------

    @OnClick(value = {R.id.et_header_search_edit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_header_search_edit: {
                // 跳转到医生关键字搜索页，带上患者和共享状态
                DoctorsKeySearchActivity.startActivity(this, mPatient, isShared);
                break;
            }
        }
    }

    /**
     * 显示或隐藏医生列表
     */
    public void showListView(boolean isShow) {
        // The list fragment and the empty layout are always toggled in opposite directions, so
        // exactly one of them is visible after this call.
        if (isShow) {
            showFragment(mFragment);
            showEmptyLayout(false);
        } else {
            hideFragment(mFragment);
            showEmptyLayout(true);
        }
    }

    /**
     * 根据用户输入进行查询医生
     */
    public void queryDoctor() {
        // 隐藏历史搜索医生记录的fragment碎片
        getSupportFragmentManager().beginTransaction().hide(mHistoryFragment).commit();
        isGroupDoctor = false;
        showTipLayout(false);
        String keyWord = mSearchEdit.getEditableText().toString().trim();

        // The keyword is trimmed first, so input of only spaces also takes the toast branch and
        // nothing is searched or saved.
        if (keyWord.length() == 0) {
            ToastUtil.longShow("输入框不能为空！");
        } else {
            showListView(true);
            mFragment.setKeyWord(keyWord);
            // 保存搜索的历史记录，排重
            saveSearchHistory(keyWord);
        }
    }

    /**
     * 根据用户的历史记录查询医生
     */
    public void queryDoctorByHistory(String mSearchEditContext) {
        // Unlike queryDoctor, there is no empty check here, and the value is used untrimmed both
        // for the list fragment and for the saved history.
        isGroupDoctor = false;
        // 设置搜索框文字
        mSearchEdit.setText(mSearchEditContext);
        // Moves the cursor to the end of the text that was just set.
        mSearchEdit.setSelection(mSearchEdit.length());
        // 隐藏历史搜索医生记录的fragment碎片
        hideFragment(mHistoryFragment);
        showTipLayout(false);
        showListView(true);
        mFragment.setKeyWord(mSearchEditContext);
        // 保存历史医生去重记录
        saveSearchHistory(mSearchEditContext);
    }

    /**
     * 点返回按钮触发dialog
     */
    private void showExitShare() {
        KeyboardUtils.hideSoftInput(this);
        // When the empty layout is showing or the list fragment has loaded no doctors, the
        // activity finishes at once without showing the dialog.
        if (mDoctorEmpty.getVisibility() == View.VISIBLE || mFragment.getCurrentLoadCount() == 0) {
            KeyboardUtils.hideSoftInput(this);
            finish();
        } else {
            final DialogFragmentExitShare dialogFragmentExitShare = new DialogFragmentExitShare();
            dialogFragmentExitShare.setDOnClick(new IDialog() {

                @Override
                public void onClickButton(View v) {
                    switch (v.getId()) {
                        // The left button only closes the dialog, so the user stays on this
                        // screen; the right button hides the keyboard, finishes the activity and
                        // then dismisses the dialog.
                        case R.id.dialog_edit_left:
                            dialogFragmentExitShare.dismiss();
                            break;
                        case R.id.dialog_edit_right:
                            KeyboardUtils.hideSoftInput(DoctorsSelectActivity.this);
                            DoctorsSelectActivity.this.finish();
                            dialogFragmentExitShare.dismiss();
                            break;
                    }
                }

                @Override
                public boolean onKeyBack() {
                    return false;
                }

            });
            dialogFragmentExitShare.showD();
        }
    }

    @Override
    protected void onActionBarLeft(View view) {
        showExitShare();
    }

    @Override
    public void onBackPressed() {
        showExitShare();
    }


    /**
     * The patient goes in under API_PATIENT and the shared flag under the literal key
     * patientIsShare, both nested in a bundle stored under API_BUNDLE; handleIntent reads the same
     * keys back, so both sides must change together.
     */
    public static void startDoctorSelectActivity(Activity activity, Patient patient, boolean patientIsShare) {
        Intent intent = new Intent(activity, DoctorsSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(API_PATIENT, patient);
        bundle.putBoolean("patientIsShare", patientIsShare);
        intent.putExtra(API_BUNDLE, bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.ptt_activity_select_doctor_list;
    }

    @Override
    protected void init() {
        // Views are injected before handleIntent and before any other method here can touch them.
        // isGroupDoctor is set back to true because both search paths set it to false.
        ButterKnife.inject(this);
        openEventBus();
        handleIntent();
        isGroupDoctor = true;
    }

    private void handleIntent() {
        // 初始化搜索历史记录更新
        mHistory_Arr = getSearchHistory();
        UtilLog.e("mHistory_Arr = " + Arrays.toString(mHistory_Arr));
        // The literal key bundle matches API_BUNDLE, so this expects the Intent built by
        // startDoctorSelectActivity; a missing shared flag defaults to false.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mPatient = (Patient) bundle.getSerializable(API_PATIENT);
        isShared = bundle.getBoolean("patientIsShare", false);

        // 初始化医生列表fragment，先隐藏
        mFragment = (DoctorsListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_doctors_list);
        // The list fragment is declared in the layout and found by its id. It receives the patient
        // and is then hidden until showListView or a search shows it.
        mFragment.setPatientInformation(mPatient);
        getSupportFragmentManager().beginTransaction().hide(mFragment).commit();

    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.title_to_share_to_other);
    }

    /**
     * 显示历史搜索的碎片
     *
     * @param keyWord
     *         关键字
     */
    public void getDoctorName(String keyWord) {
        // Cancels any pending API request before switching views. It then shows the history
        // fragment, looking it up first if needed, hides the list and the empty layout, and asks
        // the history fragment to load names for keyWord.
        HelperFactory.getInstance().getAPIHelper().cancelAPI();
        showHistoryFragment();
        // 隐藏全部医生列表的fragment碎片
        hideFragment(mFragment);
        showEmptyLayout(false);
        mHistoryFragment.getDoctorNameData(keyWord);
    }

    /**
     * 显示默认列表和历史列表提示框
     *
     * @param show
     *         控制tip的显示隐藏
     */
    public void showTipLayout(boolean show) {
        if (show) {
            mGroupDoctorTip.setVisibility(View.VISIBLE);
        } else {
            mGroupDoctorTip.setVisibility(View.GONE);
        }
    }

    /**
     * 设置默认列表和历史列表提示框提示字符
     *
     * @param tip
     *         提示字符
     */
    public void setTipText(String tip) {
        // Setting the text always makes the tip visible, whatever showTipLayout last did.
        mGroupDoctorTip.setVisibility(View.VISIBLE);
        mGroupDoctorTip.setText(tip);
    }

    /**
     * Writes the keyword back at the end of the stored history. When it already exists as an
     * entry, that entry is dropped first so it appears once. Only the last 10
     * entries are used for the rewrite, so the oldest entries beyond the last 10 are discarded on that path.
     */
    public void saveSearchHistory(String mSearchStr) {
        // Example of the found path: the stored value a,b,c, with keyword b reads back as [a,b,c],
        // arrayToString gives a,c, and appending b, stores a,c,b,. The other path appends to the
        // full stored string, e.g. a,b, plus d, gives a,b,d,, with no cut to 10 entries.
        String[] mArr = getSearchHistory();
        boolean isSaved = isHave(mArr, mSearchStr);

        if (isSaved) {
            UtilLog.e("搜索的记录存在于历史文件中");
            String mHistoryString = arrayToString(mArr, mSearchStr);
            StringBuilder sBuilder = new StringBuilder(mHistoryString);
            sBuilder.append(mSearchStr + ",");
            HelperFactory.getInstance().getGlobalHelper().putSearchHistory(sBuilder.toString());

        } else {
            UtilLog.e("搜索的记录不存在历史文件中");
            String old_text = HelperFactory.getInstance().getGlobalHelper().getSearchHistory();
            StringBuilder builder = new StringBuilder(old_text);
            builder.append(mSearchStr + ",");
            HelperFactory.getInstance().getGlobalHelper().putSearchHistory(builder.toString());
        }
    }

    /**
     * True when any entry equals targetValue.
     */
    private boolean isHave(String[] arr, String targetValue) {
        boolean found = false;

        // Linear scan using equals, so a match must be exact and is case-sensitive.
        for (int i = 0; i < arr.length; i++) {
            if (arr[i].equals(targetValue)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Rebuilds the history without every entry equal to value, each followed by a
     * comma. saveSearchHistory then appends value at the end, so a repeated keyword moves to the
     * end instead of being stored twice.
     */
    private String arrayToString(String[] mArr, String value) {
        StringBuilder sBuilder = new StringBuilder("");

        for (int i = 0; i < mArr.length; i++) {
            // Every matching entry is skipped, not only the first one, so all duplicates of value
            // are removed.
            if (!mArr[i].equals(value)) {
                sBuilder.append(mArr[i] + ",");
            }
        }
        return sBuilder.toString();
    }

    public void cleanSearchHistory() {
        HelperFactory.getInstance().getGlobalHelper().removeSearchHistory();
        // Reads storage again so the cached array matches the cleared history.
        mHistory_Arr = getSearchHistory();
    }

    /**
     * Returns at most the last 10 entries of the comma-separated history, e.g. 12 stored entries
     * give indexes 2 to 11. New keywords are appended at the end, so once there are more than 10,
     * the oldest ones are the ones cut off.
     */
    public String[] getSearchHistory() {
        String storedHistory = HelperFactory.getInstance().getGlobalHelper().getSearchHistory();
        // String.split drops trailing empty strings, so the comma that saveSearchHistory writes
        // after each entry adds no extra element; e.g. a,b,c, splits to [a,b,c].
        String[] str_Arr = storedHistory.split(",");
        UtilLog.e("历史记录  =  " + Arrays.toString(str_Arr));
        String[] mHistory = null;
        if (str_Arr.length > 10) {
            mHistory = new String[10];
            System.arraycopy(str_Arr, str_Arr.length - 10, mHistory, 0, 10);
        } else {
            mHistory = str_Arr;
        }
        return mHistory;
    }

    /**
     * 显示fragment碎片
     */
    public void showFragment(AbsBaseFragment mFragment) {
        // commitAllowingStateLoss lets the transaction go ahead without throwing even after the
        // activity state has been saved, but the change may then be lost when the state is
        // restored.
        getSupportFragmentManager().beginTransaction().show(mFragment).commitAllowingStateLoss();
    }

    /**
     * 显示历史搜索过的医生碎片
     */
    public void showHistoryFragment() {
        // The history fragment is looked up lazily on first show. mHistoryFragment is assigned
        // only here, so queryDoctor and queryDoctorByHistory, which hide it, rely on this having
        // run first.
        if (mHistoryFragment != null) {
            getSupportFragmentManager().beginTransaction().show(mHistoryFragment).commitAllowingStateLoss();
        } else {
            mHistoryFragment = (DoctorSelectHistoryFragment) getSupportFragmentManager().findFragmentById(
                    R.id.fragment_search_history_list);// 可搜索所有的，无论隐藏 显示
            getSupportFragmentManager().beginTransaction().show(mHistoryFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 隐藏fragment碎片
     */
    public void hideFragment(AbsBaseFragment mFragment) {
        getSupportFragmentManager().beginTransaction().hide(mFragment).commitAllowingStateLoss();
    }

    /**
     * 删除历史搜索过的医生碎片
     */
    public void removeHistoryFragment() {
        if (mHistoryFragment != null) {
            // Unlike show and hide above, removal uses commit, which throws if it is called after
            // the activity state has been saved.
            getSupportFragmentManager().beginTransaction().remove(mHistoryFragment).commit();
        }
    }

    /**
     * 显示或隐藏空布局
     */
    public void showEmptyLayout(boolean show) {
        if (show) {
            mDoctorEmpty.setVisibility(View.VISIBLE);
        } else {
            mDoctorEmpty.setVisibility(View.GONE);
        }
    }

    public void onEvent(String str) {
        // Only the exact string CLOSE_ACTIVITY finishes the activity; any other string is ignored.
        if (str.equals("CLOSE_ACTIVITY")) {
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event always goes on to super, so hiding the
        // keyboard never consumes the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager.isActive()) {
                    UtilLog.v("dispatchTouchEvent： hide soft key");
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch lies outside its
        // rectangle in the window. The bounds are strict, so a touch exactly on an edge counts as
        // outside. Example: an EditText at (0,100) sized 300x50 gives false for a touch at
        // (150,120) and true for a touch at (150,200).
        if (v != null && (v instanceof EditText)) {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            return !(event.getX() > left && event.getY() > top && event.getX() < v.getWidth() + left && event
                    .getY() < v.getHeight() + top);
        }
        return false;
    }
}
