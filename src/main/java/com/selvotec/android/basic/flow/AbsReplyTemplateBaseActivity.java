/*
 * Provides a shared screen for editing one reply template: a title bar with cancel and submit text
 * buttons above a single EditText. The submit button is grey and disabled while the trimmed text
 * is empty. init binds the views, builds the loading dialog, wires the bar, lets the subclass read
 * its intent and then fills the editor. Submitting checks the length limit, shows the loading
 * dialog and calls the subclass's uploadData, which must later call hideLoading. A press outside
 * the focused EditText hides the soft keyboard.
 */
package com.selvotec.android.basic.flow;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Action bar 使用的是自定义的TextView
 */
public abstract class AbsReplyTemplateBaseActivity extends AbsBaseActivity {
    /**
     * Longest trimmed text that submit accepts: 250 characters pass, while 251 show the limit
     * toast and nothing is uploaded.
     */
    public static final int EDITTEXT_LIMITE = 250;
    /**
     * Codes read by changeActionBarRightColor; GRAY also disables the submit button and BLUE
     * enables it.
     */
    public static final int GRAY = 1;
    public static final int BLUE = 2;
    @InjectView(R.id.edt_common_message)
    EditText mEditText;
    @InjectView(R.id.tv_left)
    TextView mTvLeft;
    @InjectView(R.id.tv_right)
    TextView mTvRight;
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Created in init against HelperFactory's top activity, so showLoading and hideLoading must
     * not be called before init.
     */
    private FreshDialog mFreshDialog;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_edit_common_message;
    }

    @Override
    protected void init() {
        // Must run first, because every later step dereferences the injected views.
        ButterKnife.inject(this);
        mFreshDialog = new FreshDialog(HelperFactory.getInstance().getTopActivity());
        initActionBarView();
        // handleIntent runs before initEditText, so state a subclass reads from its intent is
        // ready when getEditText is called.
        handleIntent();
        initEditText();
    }

    private void initActionBarView() {
        mTvTitle.setText(getActionBarText());
        mTvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/AbsReplyTemplateBaseActivity$1",
                        "onClick", "onClick(Landroid/view/View;)V");
                KeyBoardManager.hide(AbsReplyTemplateBaseActivity.this);
                finish();
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/flow/AbsReplyTemplateBaseActivity$2",
                        "onClick", "onClick(Landroid/view/View;)V");
                KeyBoardManager.hide(AbsReplyTemplateBaseActivity.this);
                if (getEditTextContent().length() > EDITTEXT_LIMITE) {
                    ToastUtil.longShow(getString(R.string.ptt_reply_template_edittext_limit));
                } else {
                    showLoading();
                    uploadData();
                }

            }
        });
        // Sets the starting state from the subclass; the text watcher added later in initEditText
        // takes over only from the first edit.
        changeActionBarRightColor(getTvRightColor());
    }

    /**
     * 上传本地数据
     */
    protected abstract void uploadData();

    /**
     * 获取不同TextView状态的颜色，只能返回GRAY,BLUE对应EditText的的颜色
     *
     * @return
     */
    protected abstract int getTvRightColor();

    protected abstract void handleIntent();

    protected String getEditTextContent() {
        return mEditText.getText().toString().trim();
    }

    protected abstract String getActionBarText();

    protected abstract String getEditText();

    protected void showLoading() {
        mFreshDialog.showDialog(mEditText);
    }

    protected void hideLoading() {
        mFreshDialog.dismiss();
    }

    private void initEditText() {
        // setText runs before the watcher is attached, so prefilled text does not recolour submit;
        // its first state comes only from getTvRightColor.
        mEditText.setText(getEditText());
        // 必须要申请焦点
        mEditText.requestFocus();
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty and disables submit.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    changeActionBarRightColor(GRAY);
                } else {
                    changeActionBarRightColor(BLUE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void changeActionBarRightColor(int color) {
        // Values other than GRAY and BLUE leave the colour and enabled state unchanged.
        switch (color) {
            case GRAY:
                mTvRight.setTextColor(getResources().getColor(R.color.light_gray));
                setTvRightUnClick();
                break;
            case BLUE:
                mTvRight.setTextColor(getResources().getColor(R.color.blue_48aeff));
                setTvRightClick();
                break;
        }
    }

    private void setTvRightUnClick() {
        mTvRight.setEnabled(false);
    }

    private void setTvRightClick() {
        mTvRight.setEnabled(true);
    }

    @Override
    protected boolean isHideActionBar() {
        return true;
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        UtilLog.i("---->dispatchTouchEvent");
        // Only the initial press is checked, and the event always goes on to super so the touch
        // still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideSoftInput(v, ev)) {
                if (KeyBoardManager.isActive(this)) {
                    UtilLog.i("---->点击空白处，隐藏键盘");
                    KeyBoardManager.hide(this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键
     *
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideSoftInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the press lies strictly
        // outside its window rectangle. For an EditText at left 0, top 200, size 1080 by 300, a
        // press at y 600 gives true and a press at y 300 gives false.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            if ((event.getX() > left) && (event.getY() > top) && (event.getX() < (left + v.getWidth()))
                    && (event.getY() < (top + v.getHeight()))) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
