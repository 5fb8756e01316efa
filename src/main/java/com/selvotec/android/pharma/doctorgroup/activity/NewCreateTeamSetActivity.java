/*
 * Collects an expert team's name and specialty description, keeps each field within its length
 * limits while typing, and passes both trimmed values to AddNewMemberActivity when Next is tapped.
 * onViewCreated binds the views and then initWidget attaches the listeners, so initWidget relies
 * on the fields already being found. Each field has a TextWatcher pair. onTextChanged rewrites a
 * counter label to show either how many characters are still missing or the current count against
 * the maximum, and afterTextChanged cuts over-long input back to the maximum. The soft keyboard is
 * hidden on Enter, on taps on the root view and whenever the activity pauses.
 */
package com.selvotec.android.pharma.doctorgroup.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.android.comm.utils.TextUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.frameworks.titlebar.TitleBarItem;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NewCreateTeamSetActivity extends BaseActivity
{
    private EditText edTeamName;
    private EditText edTeamGoodAt;

    private TextView tvTeamNameLeftLength;
    private TextView tvTeamGoodAtLeftLength;
    private TextView tvNext;

    /**
     * Launches this screen from the given activity with no extras and not for a result, so nothing
     * comes back to the caller.
     */
    public static void startActivity(Activity activity)
    {
        Intent intent = new Intent(activity, NewCreateTeamSetActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titleBar)
    {
        titleBar.setTitle("专家团队-团队设置");
        TitleBarItem backItem = titleBar.newLeftItem();
        backItem.setText("返回");
        // The left title item only reports the click and finishes this screen, without keeping the
        // entered text.
        backItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                // Every click listener in these screens first hands the clicked view and its own
                // class and method signature to MobileDispatcher.monitorListener, then does its
                // real work.
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/activity/NewCreateTeamSetActivity$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                NewCreateTeamSetActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_new_create_team_set_layout;
    }

    @Override
    protected void onViewCreated(View parent)
    {
        edTeamName = (EditText) parent.findViewById(R.id.et_team_name);
        edTeamGoodAt = (EditText) parent.findViewById(R.id.et_team_good_at);
        tvTeamNameLeftLength = (TextView) parent.findViewById(R.id.tv_team_name_left_length);
        tvTeamGoodAtLeftLength = (TextView) parent.findViewById(R.id.tv_team_good_at_left_length);
        tvNext = (TextView) parent.findViewById(R.id.tv_next);
        // initWidget must run after the lookups above, because it attaches listeners to these
        // fields.
        initWidget(parent);
    }

    private void initWidget(View parent)
    {
        // Taps on the root view, outside the two inputs, close the keyboard.
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/activity/NewCreateTeamSetActivity$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                KeyboardUtil.hideSoftInput(NewCreateTeamSetActivity.this);
            }
        });

        edTeamName.setOnKeyListener(onKeyListener);
        edTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s != null)
                {
                    // Length is measured on trimmed text, so leading and trailing spaces count
                    // toward neither the minimum of 5 nor the maximum of 30.
                    int textLength = s.toString().trim().length();
                    int left = 5 - textLength;
                    // Example: with two characters typed, left is 3 and the label reads 最少还要描述3字;
                    // the highlight runs from index 6, just after the six-character prefix, to
                    // length-1, so only the number 3 turns red and the trailing 字 stays plain.
                    if (left > 0)
                    {
                        tvTeamNameLeftLength.setVisibility(View.VISIBLE);
                        tvTeamNameLeftLength.setText("最少还要描述" + left + "字");
                        TextUtil.setHeighLightTextView(tvTeamNameLeftLength, 6, tvTeamNameLeftLength.getText().length() - 1, getResources().getColor(R.color.red_ff0000));
                    }
                    else
                    {
                        // At 5 or more characters the label switches to a plain count such as
                        // 12/30, and the new text carries no red highlight.
                        tvTeamNameLeftLength.setText(textLength + "/30");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s != null)
                {
                    int textLength = s.toString().trim().length();
                    // Example: 32 trimmed characters are cut to the first 30 and the cursor moves
                    // to position 30; setText fires this watcher again, but the second pass sees
                    // exactly 30 and leaves the text alone, so it does not loop.
                    if (textLength > 30)
                    {
                        ToastUtil.shortShow("最多输入30字");
                        // The replacement is also trimmed, so surrounding spaces are dropped at
                        // the same moment the text is cut.
                        edTeamName.setText(textLength > 30 ? s.toString().trim().substring(0, 30) : s.toString().trim());
                        edTeamName.setSelection(textLength > 30 ? s.toString().trim().substring(0, 30).length() : s.toString().length());
                    }
                }
            }
        });
        edTeamGoodAt.setOnKeyListener(onKeyListener);
        edTeamGoodAt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if (s != null)
                {
                    // Same scheme as the name field, with a minimum of 10 and a maximum of 50; the
                    // first setText is always replaced by one of the two branches below, so the
                    // label ends as either the missing-count message or a count such as 23/50.
                    int textLength = s.toString().trim().length();
                    tvTeamGoodAtLeftLength.setText(textLength + "/50");
                    int left = 10 - textLength;
                    if (left > 0)
                    {
                        tvTeamGoodAtLeftLength.setVisibility(View.VISIBLE);
                        tvTeamGoodAtLeftLength.setText("最少还要描述" + left + "字");
                        TextUtil.setHeighLightTextView(tvTeamGoodAtLeftLength, 6, tvTeamGoodAtLeftLength.getText().length() - 1, getResources().getColor(R.color.red_ff0000));
                    }
                    else
                    {
                        tvTeamGoodAtLeftLength.setText(textLength + "/50");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (s != null)
                {
                    int textLength = s.toString().trim().length();
                    // Over 50 trimmed characters, the text is cut to the first 50 and the cursor
                    // is placed at the end; the re-entered watcher then sees 50 and stops.
                    if (textLength > 50)
                    {
                        ToastUtil.shortShow("最多输入50字");
                        edTeamGoodAt.setText(textLength > 50 ? s.toString().trim().substring(0, 50) : s.toString().trim());
                        edTeamGoodAt.setSelection(textLength > 50 ? s.toString().trim().substring(0, 50).length() : s.toString().length());
                    }
                }

            }
        });

        tvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/pharma/doctorgroup/activity/NewCreateTeamSetActivity$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                gotoNext();
            }
        });
    }

    private void gotoNext()
    {
        // The third check on the trimmed text catches input made only of spaces, so "   " gets the
        // please-enter message rather than the minimum-length one.
        if (TextUtils.isEmpty(edTeamName.getText()) || TextUtils.isEmpty(edTeamName.getText().toString()) || TextUtils.isEmpty(edTeamName.getText().toString().trim()))
        {
            ToastUtil.shortShow("请输入专家团队名称");
            return;
        }

        String teamName = edTeamName.getText().toString().trim();
        // Checks run in the order name-empty, name-length, specialty-empty, specialty-length, and
        // the first failure shows its toast and stops; no maximum is checked here because the
        // watchers already cut both trimmed fields to 30 and 50.
        if (teamName.length() < 5)
        {
            ToastUtil.shortShow("专家团队名称最少输入5个字");
            return;
        }

        if (TextUtils.isEmpty(edTeamGoodAt.getText()) || TextUtils.isEmpty(edTeamGoodAt.getText().toString()) || TextUtils.isEmpty(edTeamGoodAt.getText().toString().trim()))
        {
            ToastUtil.shortShow("请输入专业擅长");
            return;
        }

        if (edTeamGoodAt.getText().toString().trim().length() < 10)
        {
            ToastUtil.shortShow("专业擅长最少输入10个字");
            return;
        }

        // Both values are passed trimmed, so surrounding spaces never reach the next screen.
        AddNewMemberActivity.startActivity(this, teamName, edTeamGoodAt.getText().toString().trim());
    }

    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {

        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
        {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
                KeyboardUtil.hideSoftInput(NewCreateTeamSetActivity.this);
                handled = true;
            }
            return handled;
        }
    };

    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event)
        {
            // There is no key action check, so both the down and the up event of Enter hide the
            // keyboard, and returning true consumes them so the field gets no newline.
            if (keyCode == KeyEvent.KEYCODE_ENTER)
            {
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus is expected to be non-null here, which holds while one of the
                // two fields has focus and is receiving the key.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
            return false;
        }
    };

    @Override
    protected void onPause()
    {
        super.onPause();
        // Hiding the keyboard on pause stops it staying open over the next screen, for example
        // after Next starts AddNewMemberActivity.
        KeyboardUtil.hideSoftInput(NewCreateTeamSetActivity.this);
    }
}
