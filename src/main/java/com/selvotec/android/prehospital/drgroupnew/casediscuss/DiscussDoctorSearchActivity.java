/*
 * Searches an in-memory list of doctors passed in the launching intent, with no network call.
 * Matches are collected into mResults and shown through ResultAdapter, while
 * DoctorSearchHisFragment covers the list whenever the query is being edited. In multi-select
 * mode, clicks toggle isSelect on the shared DoctorListEntity objects, so mDoctors itself carries
 * the selection and is returned whole. In one-click mode the first tap ends the screen. The
 * selected count, the confirm label and the limit check are recomputed from mDoctors on every
 * change instead of being kept in a counter.
 */
package com.selvotec.android.prehospital.drgroupnew.casediscuss;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在已有的医生列表中按姓名、医院或科室搜索医生。
 * - 多选（startDiscussDoctorSearchActivity，请求码 1）：在结果里勾选/取消，点“确定”以 RESULT_OK、
 *   返回时以 RESULT_CANCELED 把整个列表（已更新 isSelect）作为 "search_dr_list" 带回；已选数不超过 canSelectNumber。
 * - 单选（startDiscussDoctorSearchActivityFromDocSelectCommom，请求码 333）：点中一位医生即以 RESULT_OK 返回 "entity"。
 * 输入框下先显示搜索历史（DoctorSearchHisFragment）。
 */
public class DiscussDoctorSearchActivity extends AbsPreBaseActivity implements View.OnClickListener {
    public static final String EXTRA_DOCTOR_LIST = "doctor_list";
    public static final String EXTRA_CAN_SELECT_NUMBER = "canSelectNumber";
    public static final String EXTRA_MODE = "mode";
    public static final String MODE_ONE_CLICK = "oneClick";
    public static final String SEARCH_DR_LIST = "search_dr_list";
    public static final String RESULT_ENTITY = "entity";
    /**
     * Callers match these request codes in onActivityResult to tell the two modes apart.
     */
    private static final int REQUEST_MULTI_SELECT = 1;
    private static final int REQUEST_ONE_CLICK = 333;
    private static final String TAG_HISTORY = "DoctorSearchHisFragment";

    private EditText mSearchEdit;
    private View mSearchClear;
    private ListView mResultList;
    private TextView mNoResult;
    private Button mBtnConfirm;
    private DoctorSearchHisFragment mHistoryFragment;

    /**
     * Full list from the intent. Its objects are changed in place and sent back as the result.
     */
    private ArrayList<CooperationDoctorEntity.DoctorListEntity> mDoctors;
    /**
     * Subset that matches the current query. ListView positions index this list, not mDoctors.
     */
    private final ArrayList<CooperationDoctorEntity.DoctorListEntity> mResults = new ArrayList<>();
    private ResultAdapter mAdapter;
    /**
     * Upper bound on selected plus already-discussing doctors. It defaults to 200 when the extra
     * is missing, as it is for every one-click launch.
     */
    private int mCanSelectNumber;
    private boolean mIsOneClick;

    /**
     * Multi-select launch. The caller reads the updated list from SEARCH_DR_LIST for both
     * RESULT_OK and RESULT_CANCELED.
     */
    public static void startDiscussDoctorSearchActivity(Activity activity,
                                                        List<CooperationDoctorEntity.DoctorListEntity> doctors, int canSelectNumber) {
        Intent intent = new Intent(activity, DiscussDoctorSearchActivity.class);
        intent.putExtra(EXTRA_DOCTOR_LIST, toArrayList(doctors));
        intent.putExtra(EXTRA_CAN_SELECT_NUMBER, canSelectNumber);
        activity.startActivityForResult(intent, REQUEST_MULTI_SELECT);
    }

    /**
     * One-click launch. mode must equal MODE_ONE_CLICK to enable single selection; any other value
     * behaves as multi-select but still uses request code 333.
     */
    public static void startDiscussDoctorSearchActivityFromDocSelectCommom(Activity activity,
                                                                           List<CooperationDoctorEntity.DoctorListEntity> doctors, String mode) {
        Intent intent = new Intent(activity, DiscussDoctorSearchActivity.class);
        intent.putExtra(EXTRA_DOCTOR_LIST, toArrayList(doctors));
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_ONE_CLICK);
    }

    /**
     * An ArrayList is passed through as it is, null becomes an empty list, and any other List type
     * is copied, because the extra is stored through putExtra's Serializable overload.
     */
    private static ArrayList<CooperationDoctorEntity.DoctorListEntity> toArrayList(List<CooperationDoctorEntity.DoctorListEntity> doctors) {
        if (doctors instanceof ArrayList) {
            return (ArrayList<CooperationDoctorEntity.DoctorListEntity>) doctors;
        }
        return doctors == null ? new ArrayList<CooperationDoctorEntity.DoctorListEntity>()
                : new ArrayList<>(doctors);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_discuss_doctor_search;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void init() {
        // The unchecked cast is needed because getSerializableExtra returns Serializable. A
        // missing extra leaves an empty list, so search and the counts still work.
        mDoctors = (ArrayList<CooperationDoctorEntity.DoctorListEntity>) getIntent().getSerializableExtra(EXTRA_DOCTOR_LIST);
        if (mDoctors == null) {
            mDoctors = new ArrayList<>();
        }
        mCanSelectNumber = getIntent().getIntExtra(EXTRA_CAN_SELECT_NUMBER, 200);
        // Comparing from the constant side is null-safe, so a missing mode extra reads as
        // multi-select.
        mIsOneClick = MODE_ONE_CLICK.equals(getIntent().getStringExtra(EXTRA_MODE));

        mSearchEdit = (EditText) findViewById(R.id.et_search_home);
        mSearchClear = findViewById(R.id.iv_search_home_clear);
        mResultList = (ListView) findViewById(R.id.pre_doctor_search_result_list);
        mNoResult = (TextView) findViewById(R.id.pre_doctor_search_no_result);
        mBtnConfirm = (Button) findViewById(R.id.pre_btn_doctor_search_confirm);
        mSearchClear.setOnClickListener(this);
        findViewById(R.id.tv_search_list_cancel).setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        // The confirm button exists only for multi-select; in one-click mode the row tap ends the
        // screen.
        mBtnConfirm.setVisibility(mIsOneClick ? View.GONE : View.VISIBLE);

        mAdapter = new ResultAdapter();
        mResultList.setAdapter(mAdapter);
        mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<Object> list = new ArrayList<>();
                list.add(parent);
                list.add(view);
                list.add(Integer.valueOf(position));
                list.add(Long.valueOf(id));
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/casediscuss/DiscussDoctorSearchActivity$1", "onItemClick",
                        "onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
                // position indexes mResults, which holds the same objects as mDoctors, so a toggle
                // here also changes the list that is returned later.
                onResultClick(mResults.get(position));
            }
        });

        // Reuses the fragment restored after recreation instead of adding a second copy to the
        // container.
        Fragment history = getSupportFragmentManager().findFragmentByTag(TAG_HISTORY);
        if (history == null) {
            history = new DoctorSearchHisFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.pre_doctor_search_his_container, history, TAG_HISTORY).commit();
        }
        mHistoryFragment = (DoctorSearchHisFragment) history;
        setListener();
        // Starts with history visible and both the result list and the no-result text hidden.
        showHistory();
        // Sets the confirm label from any selections already present in the incoming list.
        refreshConfirm();
    }

    private void setListener() {
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    KeyBoardManager.hide(DiscussDoctorSearchActivity.this);
                    String text = mSearchEdit.getText().toString().trim();
                    // The text is trimmed first, so a query made only of spaces counts as empty.
                    if (TextUtils.isEmpty(text)) {
                        ToastUtil.longShow("请输入搜索内容");
                    } else {
                        mHistoryFragment.saveHistory(text);
                        search(text);
                    }
                }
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
                // Any edit, including setText from onEvent or the clear button, hides the results
                // again until the next search.
                showHistory();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 点选搜索历史（DoctorSearchHisFragment 调用）
     */
    public void onEvent(String keyWords) {
        // The keyword arrives as the argument itself, and an empty string is ignored.
        if (TextUtils.isEmpty(keyWords)) {
            return;
        }
        // setText triggers onTextChanged, which shows history, so search must run after it.
        mSearchEdit.setText(keyWords);
        mSearchEdit.setSelection(mSearchEdit.getText().length());
        KeyBoardManager.hide(this);
        search(keyWords);
    }

    /**
     * Case-sensitive substring match on name, hospital or department. For example, key "Li"
     * matches "Li Ming" but not "li ming", and null fields never match.
     */
    private void search(String key) {
        mResults.clear();
        for (CooperationDoctorEntity.DoctorListEntity doctor : mDoctors) {
            if (contains(doctor.doctorName, key) || contains(doctor.hospitalName, key)
                    || contains(doctor.hospitalFacultyName, key)) {
                mResults.add(doctor);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Only history is hidden here; the result list or the no-result text then becomes visible
        // depending on whether anything matched.
        getSupportFragmentManager().beginTransaction().hide(mHistoryFragment).commit();
        mResultList.setVisibility(mResults.isEmpty() ? View.GONE : View.VISIBLE);
        mNoResult.setVisibility(mResults.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }

    private void showHistory() {
        // Both result views are hidden so only history shows, while mResults keeps the last
        // matches.
        mResultList.setVisibility(View.GONE);
        mNoResult.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().show(mHistoryFragment).commit();
        if (mHistoryFragment.getView() != null) {
            mHistoryFragment.initPage();
        }
    }

    private void onResultClick(CooperationDoctorEntity.DoctorListEntity doctor) {
        // One-click returns the tapped entity at once, ignoring the selection flags and the limit.
        if (mIsOneClick) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_ENTITY, doctor));
            finish();
            return;
        }
        // 已在讨论中的医生不能改
        if (doctor.isDiscuss) {
            return;
        }
        // The limit applies only when adding, so deselecting is always allowed. For example, with
        // a limit of 3, one discussing and two selected doctors count as 3, so a fourth is refused
        // with a toast.
        if (!doctor.isSelect && getSelectedCount() >= mCanSelectNumber) {
            ToastUtil.longShow("团队成员不能超过" + mCanSelectNumber + "位!");
            return;
        }
        doctor.isSelect = !doctor.isSelect;
        mAdapter.notifyDataSetChanged();
        refreshConfirm();
    }

    /**
     * Counts selected and discussing doctors across the whole list, not just the current results,
     * so doctors hidden by the query still count toward the limit.
     */
    private int getSelectedCount() {
        int count = 0;
        for (CooperationDoctorEntity.DoctorListEntity doctor : mDoctors) {
            if (doctor.isSelect || doctor.isDiscuss) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts isSelect only, so discussing doctors never enable the button. For example, 120
     * selected doctors show "确定(99+)".
     */
    private void refreshConfirm() {
        int selected = 0;
        for (CooperationDoctorEntity.DoctorListEntity doctor : mDoctors) {
            if (doctor.isSelect) {
                selected++;
            }
        }
        mBtnConfirm.setText(selected > 0 ? "确定(" + (selected > 99 ? "99+" : String.valueOf(selected)) + ")" : "确定");
        // Confirm stays disabled until at least one doctor is selected.
        mBtnConfirm.setEnabled(selected > 0);
    }

    /**
     * Returns the whole mDoctors list rather than only the search results, so the caller sees
     * every toggle made here.
     */
    private void backWithResult(int resultCode) {
        KeyBoardManager.hide(this);
        setResult(resultCode, new Intent().putExtra(SEARCH_DR_LIST, mDoctors));
        finish();
    }

    @Override
    public void onBackPressed() {
        // In one-click mode the default back handling finishes without setting a result. In
        // multi-select mode back still returns the list with RESULT_CANCELED.
        if (mIsOneClick) {
            super.onBackPressed();
        } else {
            backWithResult(RESULT_CANCELED);
        }
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/casediscuss/DiscussDoctorSearchActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.iv_search_home_clear:
                mSearchEdit.setText("");
                break;
            case R.id.tv_search_list_cancel:
                // Cancel goes through onBackPressed, so in both modes it behaves like the back
                // key.
                onBackPressed();
                break;
            case R.id.pre_btn_doctor_search_confirm:
                backWithResult(RESULT_OK);
                break;
        }
    }

    /**
     * Keeps one DoctorDetailAdapterItem per recycled row in the view tag and binds each position
     * from mResults.
     */
    private class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public Object getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across searches.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DoctorDetailAdapterItem item;
            if (convertView == null) {
                item = new DoctorDetailAdapterItem();
                convertView = LayoutInflater.from(DiscussDoctorSearchActivity.this).inflate(item.getItemLayout(), parent, false);
                item.init(convertView);
                convertView.setTag(item);
            } else {
                item = (DoctorDetailAdapterItem) convertView.getTag();
            }
            item.bindData(mResults.get(position));
            return convertView;
        }
    }
}
