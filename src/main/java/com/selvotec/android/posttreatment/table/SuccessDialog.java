/*
 * Non-full-screen dialog fragment that shows a title and a message and forwards its one button's
 * click and the back key to an IDialog callback. The texts come through the two-argument
 * constructor. init binds the views, applies the texts, bolds the button and hides the keyboard.
 * setOnclick must be called before any click or back press, since both go straight to the
 * callback.
 */
package com.selvotec.android.posttreatment.table;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsDialogFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.home.KeyBoardManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SuccessDialog extends AbsDialogFragment implements View.OnClickListener {
    @InjectView(R.id.tv_dialog_title)
    TextView mTvTitle;
    @InjectView(R.id.tv_dialog_content)
    TextView mTvContent;
    @InjectView(R.id.tv_realized)
    TextView mTvRealized;

    private IDialog iDialog;
    private final String TAG = "SuccessDialog";
    private String title;
    private String content;

    /**
     * The system recreates the dialog after a rotation or process death through this constructor.
     */
    public SuccessDialog() {
    }

    public SuccessDialog(String title, String content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The texts and the IDialog live only in memory, so a recreated dialog closes itself.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    protected boolean isOpenFull() {
        return false;
    }

    /**
     * Returns this, so the callback can be chained right after the constructor.
     */
    public SuccessDialog setOnclick(IDialog iDialog) {
        this.iDialog = iDialog;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turns off cancelling by the back key or an outside touch, so other code has to close the
        // dialog.
        setCancelable(false);
    }

    @Override
    protected void init(Bundle savedInstanceState, View contentView) {
        // Injection comes first because setData and setListener use the bound views.
        ButterKnife.inject(this, contentView);
        setData();
        mTvRealized.getPaint().setFakeBoldText(true);
        setListener();
        KeyBoardManager.hide(getActivity());
    }

    private void setListener() {
        mTvRealized.setOnClickListener(this);
    }

    private void setData() {

        // isNotEmpty is false for both null and "", so a dialog built with the no-argument
        // constructor keeps the layout's own texts.
        if (StringUtils.isNotEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (StringUtils.isNotEmpty(content)) {
            mTvContent.setText(content);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.ptt_dialog_success;
    }

    @Override
    protected boolean onKeyBack() {
        // The back-key decision belongs entirely to the callback, and its result is returned
        // unchanged.
        return iDialog.onKeyBack();
    }

    @Override
    protected String getDialogTag() {
        return TAG;
    }

    @Override
    public void onClick(View v) {
        List<Object> list = new ArrayList<>();
        list.add(v);
        MobileDispatcher.monitorListener(list, "com/selvotec/android/posttreatment/table/SuccessDialog", "onClick",
                "onClick(Landroid/view/View;)V");
        // Reports the click through monitorListener first, then hands the clicked view to the
        // callback.
        iDialog.onClickButton(v);
    }
}
