/*
 * Runs the contact search screen for sending SMS invitations. It reads the grouped contact list
 * passed under "allContactPhone", flattens it into allPhones, and hosts a history fragment and a
 * result fragment declared in its layout. Typing shows the history, while a search action or a
 * tapped history entry swaps to the result fragment and calls keySearch on it; a non-blank typed
 * term is saved to history first. The bottom bar holds select-all and confirm, whose state lives
 * in isSelectAll and in the button's label and enabled flag. Cancel or back relaunches
 * InviteDoctorSmsActivity with a contact list before this screen closes.
 */
package com.selvotec.android.onlineprescribe.activity;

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

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;

/**
 * 搜索界面
 */
public class InviteDoctorSmsSearchActivity extends AbsPreBaseActivity implements View.OnClickListener {
    /**
     * Contact groups received under the "allContactPhone" extra; each group carries its own
     * contactList.
     */
    public ArrayList<ContractsTools.ContractEntity> allContactPhone;
    /**
     * Every group's contactList concatenated in group order, built once in init.
     */
    public ArrayList<ContactPhone> allPhones;
    private RelativeLayout bottomSelectAndSubmit;
    private EditText mSearchEdit;
    private ImageView mSearchClear;
    /**
     * Set to true by search() and never reset here; it decides which list cancel and back pass to
     * the invite screen.
     */
    private boolean isSearched;
    private TextView tvSearchListCancel;
    private LinearLayout preBtnDoctorSelectAll;
    private ImageView doctorSelectAll;
    public Button preBtnDoctorSelectConfirm;
    /**
     * Select-all state, toggled by the select-all button and overwritten by setDoctorSelectAll.
     */
    public boolean isSelectAll;
    private InviteDoctorSmsSearchHistoryFragment mHistoryFragment;
    private InviteDoctorSmsSearchResultFragment mFragment;

    /**
     * Created on the first confirm click and reused for later submissions.
     */
    public WaitingDialog dialog;

    @Override
    public void onClick(View v) {
        // Reports the click to the monitoring agent before the click is handled.
        MobileDispatcher.monitorListener(new ArrayList<Object>() {
            {
                add(v);
            }
        }, "com/selvotec/android/onlineprescribe/activity/InviteDoctorSmsSearchActivity", "onClick", "onClick(Landroid/view/View;)V");
        switch (v.getId()) {
            case R.id.iv_search_home_clear://清除输入内容
                mSearchEdit.setText("");
                break;
            case R.id.pre_btn_doctor_select_all://全选
                // Flips the flag, and initData then redraws the checkbox from the new value.
                isSelectAll = isSelectAll ? false : true;
                initData();
                // With allContact at 0 only the checkbox is updated; otherwise the result fragment
                // applies the selection to its rows.
                if (mFragment.allContact == 0) {
                    setDoctorSelectAll(isSelectAll);
                } else {
                    mFragment.selectAll(isSelectAll);
                }
                break;
            case R.id.pre_btn_doctor_select_confirm://确认发送
                if (dialog == null) {
                    dialog = WaitingDialog.getDialog(this);
                    dialog.setCotnentText("您的邀请正在发送");
                }
                dialog.showDialog();
                // Further clicks on confirm are blocked while the submission runs, so the
                // invitation is not sent twice. In this class only init makes the button clickable
                // again.
                preBtnDoctorSelectConfirm.setClickable(false);
                mFragment.onSubmit();
                break;
            case R.id.tv_search_list_cancel://取消搜索，返回邀请同行界面
                // After a search the field list is passed back; before any search the list is read
                // fresh from the launching intent.
                if (isSearched) {
                    InviteDoctorSmsActivity.startActivity(this, allContactPhone);
                    overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                } else {
                    ArrayList<ContractsTools.ContractEntity> allContactPhone = getIntent().getParcelableArrayListExtra("allContactPhone");
                    InviteDoctorSmsActivity.startActivity(this, allContactPhone);
                    overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
                }
                // Closes the search screen after launching the list screen, so it does not stay on
                // the back stack.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isSearched) {
            InviteDoctorSmsActivity.startActivity(this, allContactPhone);
            overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
        } else {
            ArrayList<ContractsTools.ContractEntity> allContactPhone = getIntent().getParcelableArrayListExtra("allContactPhone");
            InviteDoctorSmsActivity.startActivity(this, allContactPhone);
            overridePendingTransition(R.anim.translate_in, R.anim.translate_out);
        }
        // Launches the list screen first, then lets the default handling close this activity.
        super.onBackPressed();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_invite_doctor_sms_search;
    }

    @Override
    protected void init() {
        // Views are bound before setListener, which uses mSearchEdit. Both fragments are looked up
        // before showHistoryFragment, which hides the result fragment.
        isSelectAll = false;
        preBtnDoctorSelectAll = (LinearLayout) findViewById(R.id.pre_btn_doctor_select_all);
        doctorSelectAll = (ImageView) findViewById(R.id.doctor_select_all);
        preBtnDoctorSelectConfirm = (Button) findViewById(R.id.pre_btn_doctor_select_confirm);
        preBtnDoctorSelectConfirm.setClickable(true);
        preBtnDoctorSelectAll.setOnClickListener(this);
        preBtnDoctorSelectConfirm.setOnClickListener(this);

        mSearchEdit = (EditText) this.findViewById(R.id.et_search_home);
        mSearchClear = (ImageView) this.findViewById(R.id.iv_search_home_clear);
        tvSearchListCancel = (TextView) this.findViewById(R.id.tv_search_list_cancel);
        bottomSelectAndSubmit = (RelativeLayout) findViewById(R.id.bottom_select_and_submit);

        mSearchClear.setOnClickListener(this);
        tvSearchListCancel.setOnClickListener(this);

        setListener();

        mHistoryFragment = (InviteDoctorSmsSearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_doctors_history_list);
        mFragment = (InviteDoctorSmsSearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_list_result);

        showHistoryFragment();

        // The caller must supply this extra, for example through startActivity below, because the
        // loop reads its size without a null check.
        allContactPhone = getIntent().getParcelableArrayListExtra("allContactPhone");
        allPhones = new ArrayList<>();
        for (int i = 0; i < allContactPhone.size(); i++) {
            allPhones.addAll(allContactPhone.get(i).contactList);
        }
    }

    /**
     * Redraws the checkbox from the current isSelectAll without changing it.
     */
    public void initData() {
        if (isSelectAll) {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Stores the given state and draws the matching checkbox icon.
     */
    public void setDoctorSelectAll(boolean isChecked) {
        isSelectAll = isChecked;
        if (isChecked) {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_checked);
        } else {
            doctorSelectAll.setImageResource(R.drawable.ptt_select_checkbox_icon_normal);
        }
    }

    /**
     * Shows the selected count on confirm: 0 or less gives "确定" disabled, 5 gives "确定(5)" enabled,
     * and 99 or more gives "确定(99+)", because the check is position < 99.
     */
    public void setBtnConfirm(int position) {
        if (position <= 0) {
            preBtnDoctorSelectConfirm.setText("确定");
            preBtnDoctorSelectConfirm.setEnabled(false);
        } else if (position > 0) {
            preBtnDoctorSelectConfirm.setText(position < 99 ? "确定" + "(" + position + ")" : "确定" + "(" + "99+" + ")");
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

    /**
     * Only a finger-down is checked: if it lands outside the focused EditText while the keyboard
     * is up, the keyboard is hidden. The event is still dispatched normally.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev) && KeyBoardManager.isActive(this)) {
                KeyBoardManager.hide(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused EditText's bounds in window coordinates. An
     * EditText at (20,100) sized 300x40 returns false for a tap at (50,120) and true for one at
     * (50,200). Edges count as outside, and a null or non-EditText focus returns false.
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getY() > top
                    && event.getX() < right && event.getY() < bottom) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on every text change: it hides the select/confirm bar, reloads history from storage
     * through initPage and hides the results.
     */
    private void showHistoryFragment() {
        bottomSelectAndSubmit.setVisibility(View.GONE);
        if (mHistoryFragment == null) {
            mHistoryFragment = (InviteDoctorSmsSearchHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_search_doctors_history_list);
        }
        showFragment(mHistoryFragment);
        mHistoryFragment.initPage();

        hideFragment(mFragment);
    }

    /**
     * Hides the keyboard, then swaps the history list for the results.
     */
    private void showResultFragment() {
        KeyboardUtil.hideSoftInput(this);
        hideFragment(mHistoryFragment);
        showFragment(mFragment);
    }

    private void setListener() {
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the hardware Enter key. The listener returns true for every
                // action, so the editor's default handling never runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                    String content = mSearchEdit.getText().toString().trim();
                    showResultFragment();
                    // 隐藏软键盘
                    KeyBoardManager.hide(InviteDoctorSmsSearchActivity.this);
                    // A blank term still runs a search with "" after the toast, but it is not
                    // saved to history.
                    if (StringUtils.isBlank(content)) {
                        ToastUtil.longShow(R.string.toast_patietns_list_key_search_tip1);
                        search("");

                    } else {

                        // The term is stored before searching, so the history list includes it the
                        // next time it is shown.
                        mHistoryFragment.saveHistory(content);
                        search(content);

                    }
                }
                return true;
            }

        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // A non-empty box shows the clear icon. An empty one, for example after the clear
                // button, hides the icon and re-opens the keyboard after a delay.
                if (s.length() > 0) {
                    mSearchClear.setVisibility(View.VISIBLE);
                } else {
                    KeyboardUtil.showSoftInputDelay(InviteDoctorSmsSearchActivity.this, InviteDoctorSmsSearchActivity.this.mSearchEdit);
                    mSearchClear.setVisibility(View.GONE);
                }
                showHistoryFragment();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Marks that a search has happened, which changes what cancel and back pass along, then hands
     * the term to the result fragment.
     */
    private void search(String content) {
        isSearched = true;
        mFragment.keySearch(content);
    }

    /**
     * Each show or hide is committed in its own transaction.
     */
    private void showFragment(AbsPreBaseListFragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    private void hideFragment(AbsPreBaseListFragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }

    // 被点击的事件
    public void onEvent(String keyWord) {
        // setText fires onTextChanged, which switches to the history view. So showResultFragment
        // must run after it for the screen to end on the results.
        mSearchEdit.setText(keyWord);
        showResultFragment();
        search(keyWord);
        // Moves the cursor to the end of the filled-in term.
        Selection.setSelection(mSearchEdit.getText(), mSearchEdit.getText().toString().length());
    }

    public void setBottomVisible(boolean visible) {
        if (visible) {
            bottomSelectAndSubmit.setVisibility(View.VISIBLE);
        } else {
            bottomSelectAndSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the list under "allContactPhone", the same key init and the cancel and back paths
     * read.
     */
    public static void startActivity(Activity activity, ArrayList<ContractsTools.ContractEntity> allContactPhone) {
        Intent intent = new Intent(activity, InviteDoctorSmsSearchActivity.class);
        intent.putParcelableArrayListExtra("allContactPhone", allContactPhone);
        activity.startActivity(intent);
    }
}
