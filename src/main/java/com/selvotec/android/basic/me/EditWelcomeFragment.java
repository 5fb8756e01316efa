/*
 * Loads a doctor's welcome title and body into two text fields, lets the user edit, clear or
 * dictate the body, and uploads the result. init binds views, disables the clear button, queues
 * the load request and installs a layout listener that hides the bottom bar while the keyboard is
 * up. The fragment itself is passed to each request, and the public deal* methods take the load
 * and save results. Text watchers are attached only after loaded text is set, so isEdit, which
 * drives the leave-without-saving prompt in dealTvLeftClick, reflects user edits rather than the
 * load.
 */
package com.selvotec.android.basic.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.utils.FlyTekUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.basic.me.api.GetDoctorWelcomeInfoAPI;
import com.selvotec.android.basic.me.api.ModifyDoctorWelcomeInfoAPI;
import com.selvotec.android.basic.me.entity.DoctorWelcomeEntity;
import com.selvotec.android.basic.me.entity.ModifyDoctorWelcomeEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.me.doctorinfo.entity.DoctorInfoEntity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.flow.dialog.FreshDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

//CHECKSTYLE:OFF
public class EditWelcomeFragment extends AbsBaseFragment//CHECKSTYLE:ON
{

    /**
     * Bottom action bar holding the clear and send controls; it becomes visible after a successful
     * load and is hidden while the keyboard is shown.
     */
    @InjectView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    @InjectView(R.id.tv_head)
    TextView mTvHead;
    @InjectView(R.id.et_head)
    EditText mEtHead;
    @InjectView(R.id.tv_content)
    TextView mTvContent;
    @InjectView(R.id.et_content)
    EditText mEtContent;
    @InjectView(R.id.tv_clear)
    TextView mTvClear;
    @InjectView(R.id.tv_send)
    TextView mTvSend;

    @InjectView(R.id.rl_root)
    RelativeLayout mRlRoot;

    @InjectView(R.id.iv_voice_input)
    ImageView iv_voice_input;
    @InjectView(R.id.tv_count)
    TextView tv_count;


    /**
     * Loading overlay shown during upload and dismissed in both save callbacks.
     */
    private FreshDialog mFreshDialog;

    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardListener;
    /**
     * Becomes true on any text change in either field once setEtListener has run; never reset to
     * false.
     */
    private boolean isEdit = false;

    private void setIsEdit(boolean f) {
        isEdit = f;
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView)
    {
        ButterKnife.inject(this, contentView);

        // The loading overlay is built on the top activity from HelperFactory rather than
        // getActivity().
        mFreshDialog = new FreshDialog(HelperFactory.getInstance().getTopActivity());

        initClearView();
        setSendClick();
        // Starts the load; the UI stays in its initial state until dealGetDoctorWelcomeInfoSuccess
        // or the error callback runs.
        initData();

        // 监听键盘的弹出关闭
        ViewTreeObserver viewTreeObserver = mRlRoot.getViewTreeObserver();
        mKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect rect = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
                int height = wm.getDefaultDisplay().getHeight();
                // A positive gap between the display height and the bottom of the visible frame is
                // read as the keyboard covering the screen. Example: display height 1920 and
                // rect.bottom 1100 give 820, so the bottom bar becomes INVISIBLE; rect.bottom 1920
                // gives 0 and the bar shows.
                int diffValue = height - rect.bottom;
                if (diffValue > 0)
                {
                    // 键盘弹出了
                    mLlBottom.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // 键盘隐藏了
                    mLlBottom.setVisibility(View.VISIBLE);
                }
            }
        };
        viewTreeObserver.addOnGlobalLayoutListener(mKeyboardListener);
    }

    private void setSendClick()
    {
        mTvSend.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/EditWelcomeFragment$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Without a network connection only a toast appears and nothing is sent.
                if (!NetWorkUtil.isNetworkConnected())
                {
                    ToastUtil.longShow(R.string.no_internet);
                }
                else
                {
                    uploadDoctorWelcome();
                }
            }
        });

        iv_voice_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/EditWelcomeFragment$3", "onClick",
                        "onClick(Landroid/view/View;)V");
                // Voice input writes its result into the body field, so it passes through the same
                // text watcher as typing.
                FlyTekUtil.showDialog(getActivity(), mEtContent);
            }
        });
    }

    private void uploadDoctorWelcome()
    {
        showLoading();
        // Both fields are trimmed before sending; the title may be empty.
        ModifyDoctorWelcomeInfoAPI api = new ModifyDoctorWelcomeInfoAPI(this,
                mEtHead.getText().toString().trim(), mEtContent.getText().toString().trim());
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    private void initClearView()
    {
        // Clear starts disabled and is enabled only by loaded or typed body text.
        changeClearViewClick(false);
        mTvClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/EditWelcomeFragment$4", "onClick",
                        "onClick(Landroid/view/View;)V");
                showClearDialog();
            }
        });
    }

    private void showClearDialog()
    {
        GeneralDialog dialog = new GeneralDialog(HelperFactory.getInstance().getTopActivity())
                .builder()
                .setTitle("清除全部内容？")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("取消", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/EditWelcomeFragment$6",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                }).setPositiveButton("清除", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/EditWelcomeFragment$5", "onClick",
                        "onClick(Landroid/view/View;)V");
                clearEditText();
            }
        });

        dialog.show();
    }

    private void clearEditText()
    {
        // Emptying the body fires the body watcher, which disables send, shows "0字" and marks the
        // screen as edited.
        mEtContent.setText("");

        mEtContent.requestFocus();

        // Clear is disabled explicitly, since it is no longer needed once the body is empty.
        changeClearViewClick(false);
    }

    private void setEtListener()
    {
        // Title changes only mark the screen as edited; they do not affect the send or clear
        // buttons.
        mEtHead.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setIsEdit(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtContent.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Clear is enabled by any characters, including spaces, while send below is
                // enabled only by non-blank text.
                if (mEtContent.getText().toString().length() > 0) {
                    changeClearViewClick(true);
                } else {
                    changeClearViewClick(false);
                }

                setIsEdit(true);
                // The watcher removes itself while it may call setText for truncation and adds
                // itself back at the end, so its own change does not re-enter this method.
                mEtContent.removeTextChangedListener(this);
                if(TextUtils.isEmpty(mEtContent.getText().toString().trim())) {
                    mTvSend.setEnabled(false);
                    tv_count.setText("0字");
                } else {
                    if(s.toString().length() > 0) {
                        //EditText实时监听
                        //当前字数大于设定值
                        if(mEtContent.getText().toString().trim().length() > 10000) {
                            // The trimmed text is cut to 10000 characters and the cursor is moved
                            // to the end. Example: 10005 characters pasted become the first 10000
                            // of the trimmed text and the counter shows "10000字".
                            mEtContent.setText(mEtContent.getText().toString().trim().subSequence(0, 10000));
                            mEtContent.invalidate();
                            mEtContent.setSelection(mEtContent.getText().length());
                        }
                        // The counter shows the trimmed length, so leading and trailing spaces are
                        // not counted.
                        tv_count.setText(mEtContent.getText().toString().trim().length()+"字");

                    } else {
                        tv_count.setText("0字");
                    }
                    mTvSend.setEnabled(true);
                }
                mEtContent.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    //加载动画
    protected void showLoading() {
        mFreshDialog.showDialog(mEtContent);
    }

    //加载动画 结束
    protected void hideLoading() {
        mFreshDialog.dismiss();
    }

    private void initData()
    {
        GetDoctorWelcomeInfoAPI api = new GetDoctorWelcomeInfoAPI(this);
        HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
    }

    @Override
    protected int getContentLayout()
    {
        return R.layout.fragment_edit_welcome;
    }

    @Override
    public void setFragmentType(int fragmentType)
    {
        
    }

    public void dealGetDoctorWelcomeInfoSuccess(DoctorWelcomeEntity response)
    {
        // A result that arrives after the activity is gone or finishing is dropped, so no views
        // are touched.
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        if (response != null && response.getContent() != null)
        {
            DoctorWelcomeEntity.ContentEntity entity = response.getContent();

            mEtHead.setText(entity.getAnnounceTitle());
            mEtContent.setText(entity.getAnnounce());
            if (TextUtils.isEmpty(entity.getAnnounce())) {
                tv_count.setText("0字");
            } else {
                // This count uses the untrimmed loaded text, while the watcher counts trimmed
                // text.
                tv_count.setText(entity.getAnnounce().length()+"字");
            }
            // Listeners are attached after the fields are filled so that loading does not set
            // isEdit.
            setEtListener();
            updateClearView(entity);
            // Send is enabled only if the loaded body has non-blank text; the watcher keeps this
            // in step after that.
            if(StringUtils.isBlank(entity.getAnnounce())) {
                mTvSend.setEnabled(false);
            } else {
                mTvSend.setEnabled(true);
            }

            setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
            mLlBottom.setVisibility(View.VISIBLE);
        }
        else
        {
            // A response without content is shown as the error state, the same as a failed
            // request.
            setFragmentStatus(FRAGMENT_STATUS_ERROR);
        }
    }

    private boolean isNoContent(DoctorWelcomeEntity.ContentEntity entity)
    {
        return StringUtils.isBlank(entity.getAnnounce());
    }

    private void updateClearView(DoctorWelcomeEntity.ContentEntity entity)
    {
        if (isNoContent(entity))
        {
            changeClearViewClick(false);
        }
        else
        {
            changeClearViewClick(true);
        }
    }

    /**
     * Clear has two states: blue and enabled, or grey and disabled.
     */
    private void changeClearViewClick(boolean isClick)
    {
        if (isClick)
        {
            mTvClear.setTextColor(getResources().getColor(R.color.blue_48aefd));
            mTvClear.setEnabled(true);
        }
        else
        {
            mTvClear.setTextColor(getResources().getColor(R.color.color_999999));
            mTvClear.setEnabled(false);
        }
    }

    public void dealGetDoctorWelcomeInfoError(int errorCode, String errMsg)
    {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        setFragmentStatus(FRAGMENT_STATUS_ERROR);

        ToastUtil.longShow(errMsg);
    }

    public void dealModifyDoctorWelcomeInfoSuccess(ModifyDoctorWelcomeEntity response)
    {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        // The overlay is hidden before the response is checked, so it closes whatever the result.
        hideLoading();
        if (response != null && response.getContent() != null)
        {
            ModifyDoctorWelcomeEntity.ContentEntity entity = response.getContent();
            // Only result "1" counts as accepted; any other value closes the overlay and leaves
            // the screen open with no message.
            if (entity.getResult().equals("1"))
            {
                ToastUtil.longShow(R.string.pending_notice);

                // When the caller passed a "doctorInfo" extra, it is returned with welcomeInfo
                // rebuilt from the fields: body alone if the title is empty, otherwise title,
                // newline, body. Example: title "Hi" and body "Welcome" give "Hi\nWelcome".
                if(getActivity().getIntent().getSerializableExtra("doctorInfo") != null) {
                    Intent intent = new Intent();

                    DoctorInfoEntity.DoctorInfo doctorInfo =
                            (DoctorInfoEntity.DoctorInfo) getActivity().getIntent()
                                    .getSerializableExtra("doctorInfo");
                    if(TextUtils.isEmpty(mEtHead.getText().toString())) {
                        doctorInfo.welcomeInfo = mEtContent.getText().toString().trim();
                    } else {
                        doctorInfo.welcomeInfo = mEtHead.getText().toString().trim() + "\n" + mEtContent.getText().toString().trim();
                    }
                    intent.putExtra("doctorInfo", doctorInfo);

                    getActivity().setResult(getActivity().RESULT_OK, intent);
                }
                // The activity finishes on acceptance even without a "doctorInfo" extra, in which
                // case no result is set.
                getActivity().finish();
            }
        }
        else
        {
            ToastUtil.longShow("发送失败");
        }
    }

    public void dealModifyDoctorWelcomeInfoError(int errorCode, String errorMsg)
    {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        hideLoading();
        ToastUtil.longShow("修改失败");
    }

    @Override
    protected void onRefresh()
    {
        // Retrying after an error reissues the load request.
        super.onRefresh();

        initData();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        if (mKeyboardListener != null && mRlRoot != null)
        {
            // The layout listener is removed before views are reset so that it cannot run on a
            // released mRlRoot.
            mRlRoot.getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardListener);
            mKeyboardListener = null;
        }

        // Sets every injected view field back to null; nothing may use them after this.
        ButterKnife.reset(this);
    }

    public void dealTvLeftClick()
    {
        // With no edits the activity closes at once; otherwise the user must confirm that leaving
        // discards changes.
        if(isEdit) {
            showTipDialog();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Only the "离开" button finishes the activity; "继续编辑" just closes the dialog, and touching
     * outside does not dismiss it.
     */
    private void showTipDialog()
    {
        GeneralDialog dialog = new GeneralDialog(HelperFactory.getInstance().getTopActivity())
                .builder()
                .setTitle("离开后编辑的内容将不会被保存")
                .setCancelableOnTouchOutside(false)
                .setNegativeButton("继续编辑", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/EditWelcomeFragment$10",
                                "onClick", "onClick(Landroid/view/View;)V");
                    }
                }).setPositiveButton("离开", new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/basic/me/EditWelcomeFragment$9", "onClick",
                        "onClick(Landroid/view/View;)V");
                getActivity().finish();
            }
        });

        dialog.show();
    }

}
