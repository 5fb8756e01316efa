/*
 * Lets the user pick one of two follow-up task kinds and returns that choice to the calling
 * screen. onClick switches between a hospital revisit and a check-before revisit. It swaps the
 * radio-style drawables, shows or hides the check-item input, and greys or enables the action
 * bar's right text. Pressing that text runs onActionBarRight, which validates the input for the
 * check option, hides the keyboard and puts content and type into the result intent. The result
 * code it returns is the position passed in by startActivity.
 */
package com.selvotec.android.followup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReviewTaskActivity extends AbsBaseActivity {
    /**
     * Starts at 0, so the screen opens with the hospital revisit in effect before any tap.
     * onActionBarRight and both onClick branches read this value to decide what to do.
     */
    private int chooseItem = 0; //单选按钮记录值 0 来院复诊,1 检查前复诊
    @InjectView(R.id.tv_come_to_review)
    TextView tvComeToReview;
    @InjectView(R.id.tv_check_before_review)
    TextView tvCheckBeforeReview;
    @InjectView(R.id.et_check_item)
    EditText etCheckItem;
    @InjectView(R.id.ll_check_before_review)
    LinearLayout llCheckBeforeReview;
    private TextView titleRight;
    /**
     * Whatever init reads here is always overwritten in onActionBarRight before the result is
     * sent.
     */
    private String type;//复诊类型
    /**
     * Index supplied by the caller; it comes back unchanged as the result code in setResult, so
     * the caller can tell which entry the result belongs to.
     */
    private int position=0;

    @Override
    protected int getLayoutID() {
        return R.layout.follow_up_activity_review_task;
    }

    @Override
    protected void init() {

        // Must run before any injected field is touched; it fills the four @InjectView fields
        // through the generated injector.
        ButterKnife.inject(this);
        type = getIntent().getStringExtra("type");
        position=getIntent().getIntExtra("position",0);
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        return "复查复诊";
    }

    @Override
    protected void initActionBarRightTextView(TextView rightTextView) {
        rightTextView.setTextColor(getResources().getColor(R.color.blue_48aeff));
        titleRight = rightTextView;
    }

    @Override
    protected Object getActionBarRightValue() {
        return "完成";
    }

    /**
     * Validation applies only to the check option. The hospital option always succeeds and returns
     * an empty content string. For example, with chooseItem 1 and the text "  blood test ", the
     * trimmed check passes and content becomes "blood test".
     */
    @Override
    protected void onActionBarRight(View v) {
        if (chooseItem == 1) {
            if (etCheckItem.getText().toString().trim().length() <= 0) {
                ToastUtil.longShow("请输入检查项目");
                return;
            } else {
                // The whole untrimmed text must match the pattern below. Spaces are allowed by \s,
                // but an emoji fails the match and blocks the result.
                matcher = pattern.matcher(etCheckItem.getText()
                        .toString());
                if (!matcher.matches()) {
                    ToastUtil.longShow("不支持表情等特殊符号");
                    return;
                }
            }
        }

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    //隐藏软键盘
        imm.hideSoftInputFromWindow(etCheckItem.getWindowToken(), 0);
        String content = "";
        if (chooseItem == 1) {
            content = etCheckItem.getText().toString().trim();
            type = "复查任务";
        } else {
            type = "复诊任务";
        }
        Intent intent = new Intent();
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("sourceId", "");
        // The position is passed as the result code instead of RESULT_OK.
        setResult(position, intent);
        finish();
    }

    @OnClick({R.id.tv_come_to_review, R.id.ll_check_before_review})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_come_to_review://来院复诊
                // Acts only on a real change, so tapping the option that is already selected does
                // nothing. Leaving the check option hides the input and the keyboard, and it makes
                // the right text clickable again.
                if (chooseItem != 0) {
                    titleRight.setTextColor(getResources().getColor(R.color.color_text_48aeff));
                    titleRight.setClickable(true);
                    tvCheckBeforeReview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.follow_up_not_choose), null, null, null);
                    tvComeToReview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.follow_up_choose), null, null, null);
                    etCheckItem.setVisibility(View.GONE);
                    chooseItem = 0;
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);    //隐藏软键盘
                    imm.hideSoftInputFromWindow(etCheckItem.getWindowToken(), 0);
                }
                break;
            case R.id.ll_check_before_review://检查后复诊
                if (chooseItem != 1) {
                    tvComeToReview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.follow_up_not_choose), null, null, null);
                    tvCheckBeforeReview.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.follow_up_choose), null, null, null);
                    etCheckItem.setVisibility(View.VISIBLE);
                    // Colours the right text from the current input, so text typed earlier, kept
                    // while the input was hidden, still shows as ready.
                    if (etCheckItem.getText().toString().trim().length() == 0) {
                        titleRight.setTextColor(getResources().getColor(R.color.color_666666));
                    } else {
                        titleRight.setTextColor(getResources().getColor(R.color.color_text_48aeff));
                    }
                    // Each switch to the check option adds another watcher. All of them call
                    // getTextIsEmpty, so the right text follows the latest text whatever their
                    // number.
                    etCheckItem.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                                  int arg3) {
                            getTextIsEmpty(arg0);
                        }

                        @Override
                        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                                      int arg3) {
                            // This gets the old text and onTextChanged then gets the new text, so
                            // the final state reflects the new text.
                            getTextIsEmpty(arg0);}

                        @Override
                        public void afterTextChanged(Editable arg0) {
                        }
                    });
                    chooseItem = 1;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Treats text made only of whitespace as empty. For "   ", the trimmed length is 0, so the
     * right text turns grey and stops taking clicks.
     */
    private void getTextIsEmpty( CharSequence arg0) {

        if (arg0.toString().trim().length() <= 0) {
            titleRight.setTextColor(getResources().getColor(R.color.color_666666));
            titleRight.setClickable(false);
        } else {
            titleRight.setTextColor(getResources().getColor(R.color.color_text_48aeff));
            titleRight.setClickable(true);
        }


    }

    private final String reg="^[a-zA-Z0-9_\\+\\=\\~\\p{P}\\s\\u4e00-\\u9fa5]+$";//限定输入字符
    private Pattern pattern = Pattern.compile(reg);
    Matcher matcher;

    /**
     * No "type" extra is put here, so init reads null for type on this path.
     */
    public static void startActivity(Activity activity,int requestCode,int position) {
        Intent intent = new Intent(activity, ReviewTaskActivity.class);
        intent.putExtra("position",position);
        activity.startActivityForResult(intent, requestCode);
    }

}
