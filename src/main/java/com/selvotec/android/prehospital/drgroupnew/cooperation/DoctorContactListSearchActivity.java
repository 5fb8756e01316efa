/*
 * Search screen over a contact list that arrives as the "allContactPhone" Intent extra of
 * ContractEntity buckets. Typing in the box switches to the history fragment. Submitting from the
 * keyboard, or calling onEvent, switches to the result fragment and runs keySearch there;
 * select-all and confirm then act on that fragment. The isSelectAll and isSearched flags are
 * shared between the click handlers and the exit paths. Cancel and back both reopen
 * DoctorInviteContractActivity with a bucket list before this screen closes.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseListFragment;
import com.selvotec.android.prehospital.drgroupnew.WaitingDialog;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContactPhone;
import com.selvotec.android.prehospital.drgroupnew.contracts.ContractsTools;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.DoctorContactKeySearchHistoryFragment;
import com.selvotec.android.prehospital.drgroupnew.cooperation.fragment.DoctorContactSearchResultFragment;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class DoctorContactListSearchActivity extends AbsPreBaseActivity implements View.OnClickListener {
    private EditText mSearchEdit;
    private ImageView mSearchClear;
    private TextView tvSearchListCancel;
    private DoctorContactSearchResultFragment mFragment;
    private DoctorContactKeySearchHistoryFragment mHistoryFragment;

    private boolean isSearched;
    private LinearLayout preBtnDoctorSelectAll;
    private ImageView doctorSelectAll;
    public boolean isSelectAll;
    public Button preBtnDoctorSelectConfirm;
    private RelativeLayout bottomSelectAndSubmit;
    public WaitingDialog dialog;
    /**
     * Bucket list read from the Intent in init; allPhones holds every ContactPhone from those
     * buckets in one flat list.
     */
    public ArrayList<ContractsTools.ContractEntity> allContactPhone;
    public ArrayList<ContactPhone> allPhones;

    /**
     * Callers must supply the bucket list here, because init iterates this extra directly and a
     * missing list fails there.
     */
    public static void startActivity(Activity activity, ArrayList<ContractsTools.ContractEntity> contactPhoneEntity) {
        Intent intent = new Intent(activity, DoctorContactListSearchActivity.class);
        intent.putParcelableArrayListExtra("allContactPhone", contactPhoneEntity);
        activity.startActivity(intent);
    }

    @Override
    public void onClick( View view ) {
        // Hands the clicked view, wrapped in a list, to MobileDispatcher.monitorListener with this
        // class and method signature before the click is handled.
        List<Object> list = new ArrayList<>();
        list.add(view);
        MobileDispatcher.monitorListener(list,
                "com/selvotec/android/prehospital/drgroupnew/cooperation/DoctorContactListSearchActivity", "onClick",
                "onClick(Landroid/view/View;)V");
        switch (view.getId()) {
            case R.id.iv_search_home_clear:
                mSearchEdit.setText("");
                break;
            case R.id.pre_btn_doctor_select_all:
                // Flips the flag and redraws the checkbox first. When the result fragment's
                // allContact is nonzero the new state goes to its selectAll; otherwise
                // setDoctorSelectAll just re-applies the flag and icon.
                isSelectAll = !isSelectAll;
                initData();
                if (mFragment.allContact != 0) {
                    mFragment.selectAll(isSelectAll);
                } else {
                    setDoctorSelectAll(isSelectAll);
                }

                break;
            case R.id.pre_btn_doctor_select_confirm:
                // The waiting dialog is created on the first confirm and reused afterwards.
                if (dialog == null) {
                    dialog = WaitingDialog.getDialog(this);
                    dialog.setCotnentText("您的邀请正在发送");
                }
                dialog.showDialog();
                // Making the button unclickable before onSubmit stops a second tap from submitting
                // again while the dialog shows; init sets it clickable when the screen is created.
                preBtnDoctorSelectConfirm.setClickable(false);
                mFragment.onSubmit();
                break;
            case R.id.tv_search_list_cancel:
                // After a search, the list loaded in init is passed back; before any search, the
                // extra is read again from the Intent. Both branches play the same slide
                // animation, and finish then closes this screen.
                if (isSearched) {
                    DoctorInviteContractActivity.startActivity(DoctorContactListSearchActivity.this, allContactPhone);
                    DoctorContactListSearchActivity.this.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                } else {
                    ArrayList<ContractsTools.ContractEntity> contactPhoneEntity = getIntent().getParcelableArrayListExtra("allContactPhone");
                    DoctorInviteContractActivity.startActivity(DoctorContactListSearchActivity.this, contactPhoneEntity);
                    DoctorContactListSearchActivity.this.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                }
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the cancel button, then super.onBackPressed closes this activity.
        if (isSearched) {
            DoctorInviteContractActivity.startActivity(DoctorContactListSearchActivity.this, allContactPhone);
            DoctorContactListSearchActivity.this.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
        } else {
            ArrayList<ContractsTools.ContractEntity> contactPhoneEntity = getIntent().getParcelableArrayListExtra("allContactPhone");
            DoctorInviteContractActivity.startActivity(DoctorContactListSearchActivity.this, contactPhoneEntity);
            DoctorContactListSearchActivity.this.overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.pre_activity_doctor_contact_search;
    }

    @Override
    protected void init() {
        // Both fragments are looked up before showHistoryFragment, which hides the result fragment
        // and so needs mFragment already set.
        isSelectAll = false;
        preBtnDoctorSelectAll = (LinearLayout) findViewById(R.id.pre_btn_doctor_select_all);
        doctorSelectAll = (ImageView) findViewById(R.id.doctor_select_all);
        preBtnDoctorSelectConfirm = (Button) findViewById(R.id.pre_btn_doctor_select_confirm);
        preBtnDoctorSelectConfirm.setClickable(true);
        preBtnDoctorSelectAll.setOnClickListener(this);
        preBtnDoctorSelectConfirm.setOnClickListener(this);
        mSearchEdit = (EditText) findViewById(R.id.et_search_home);
        mSearchClear = (ImageView) findViewById(R.id.iv_search_home_clear);
        tvSearchListCancel = (TextView) findViewById(R.id.tv_search_list_cancel);
        bottomSelectAndSubmit = (RelativeLayout) findViewById(R.id.bottom_select_and_submit);
        mSearchClear.setOnClickListener(this);
        tvSearchListCancel.setOnClickListener(this);
        setListener();
        mHistoryFragment = (DoctorContactKeySearchHistoryFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fragment_search_doctors_history_list);
        mFragment = (DoctorContactSearchResultFragment) getSupportFragmentManager().findFragmentById
                (R.id.fragment_search_list_result);
        showHistoryFragment();
        // Flattens the buckets in order: with buckets of 2, 5 and 1 phones, allPhones holds 8
        // entries.
        allContactPhone = getIntent().getParcelableArrayListExtra("allContactPhone");
        allPhones = new ArrayList<>();
        for (int i = 0; i < allContactPhone.size(); i++) {
            allPhones.addAll(allContactPhone.get(i).contactList);
        }
    }

    /**
     * Only redraws the checkbox from isSelectAll; unlike setDoctorSelectAll, it leaves the flag
     * unchanged.
     */
    public void initData() {
        if (isSelectAll) {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    public void setDoctorSelectAll(boolean flag) {
        isSelectAll = flag;
        if (isSelectAll) {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }


    /**
     * Shows the selected count on the confirm button. Zero or a negative value disables it with
     * the plain label. A count of 5 gives "确定(5)", while 99 and above give "确定(99+)" because the
     * test is profit < 99.
     */
    public void setBtnConfirm(int profit) {
        if (profit <= 0) {
            preBtnDoctorSelectConfirm.setText("确定");
            preBtnDoctorSelectConfirm.setEnabled(false);
        } else if (profit > 0) {
            preBtnDoctorSelectConfirm.setText(profit < 99 ? "确定(" + profit + ")" : "确定(99+)");
            preBtnDoctorSelectConfirm.setEnabled(true);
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

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event still goes to super so the touched view
        // receives it as usual.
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
     * True only when the focused view is an EditText and the touch falls outside the rectangle
     * built from its window location, width and height. The strict comparisons treat a touch
     * exactly on an edge as outside. A null or non-EditText view gives false.
     */
    public boolean isShouldHideSoftInput(View view, MotionEvent event) {
        boolean isHide = false;
        if (view != null && (view instanceof EditText)) {
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int left = location[0], top = location[1];
            if (event.getX() > left && event.getY() > top
                    && event.getX() < view.getWidth() + left
                    && event.getY() < view.getHeight() + top) {
                isHide = false;
            } else {
                isHide = true;
            }
        }
        return isHide;
    }

    // 显示历史搜索界面
    private void showHistoryFragment() {
        // The private bottom select-and-submit bar is hidden whenever history is shown. Only
        // setBottomVisible shows it again, because showResultFragment leaves it alone.
        bottomSelectAndSubmit.setVisibility(View.GONE);
        if (mHistoryFragment == null) {
            mHistoryFragment = (DoctorContactKeySearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_doctors_history_list);
        }
        showFragment(mHistoryFragment);
        mHistoryFragment.initPage();
        hideFragment(mFragment);
    }

    // 显示结果界面
    private void showResultFragment() {
        KeyboardUtil.hideSoftInput(this);
        hideFragment(mHistoryFragment);
        showFragment(mFragment);
    }

    private void setListener() {
        mSearchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is accepted alongside IME_ACTION_SEARCH. A blank query
                // shows a tip and searches with "" without being saved; any other query is saved
                // to history first. Returning true consumes the action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    String content = mSearchEdit.getText().toString().trim();
                    showResultFragment();
                    KeyBoardManager.hide(DoctorContactListSearchActivity.this);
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

        // 文本框 变化监听
        mSearchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText from the clear button and onEvent, and
                // always switches back to history. Emptying the box also reopens the keyboard
                // after a delay.
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    KeyboardUtil.showSoftInputDelay(DoctorContactListSearchActivity.this, mSearchEdit);
                    mSearchClear.setVisibility(View.GONE);
                }
                showHistoryFragment();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    // search contacts by keyword
    private void search(String content) {
        // Marks that a search ran, which decides which list cancel and back pass on.
        isSearched = true;
        mFragment.keySearch(content);
    }

    // show fragment
    private void showFragment(AbsPreBaseListFragment fragment) {
        // Each call commits its own transaction, and commit is scheduled rather than applied at
        // once.
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    // hide fragment
    private void hideFragment(AbsPreBaseListFragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    /**
     * setText fires onTextChanged, which shows history, so showResultFragment must run after it
     * for the results to stay visible. The cursor then moves to the end of the text. Unlike the
     * keyboard path, this does not save the keyword to history.
     */
    public void onEvent(String keywords) {
        mSearchEdit.setText(keywords);
        showResultFragment();
        search(keywords);
        Selection.setSelection(mSearchEdit.getText(), mSearchEdit.getText().toString()
                .length());
    }

    public void setBottomVisible(boolean isVisible) {
        if (isVisible) {
            bottomSelectAndSubmit.setVisibility(View.VISIBLE);
        } else {
            bottomSelectAndSubmit.setVisibility(View.GONE);
        }
    }

}
