/*
 * A compound view that inflates an editor and a phrase button. It forwards every text change to a
 * listener and lets the user append a phrase picked in LanguageActivity. Tapping the button starts
 * that activity from the bound fragment with request code 300 plus the bound type. The fragment
 * must pass its onActivityResult calls on to this view, which appends the returned "language"
 * extra on a new line. The type offset lets several of these layouts in one fragment tell their
 * results apart. bindFragment and setOnTextChangedListener must be called before the user can type
 * or tap.
 */
package com.selvotec.android.prehospital.drgroupnew.managegroup;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.basic.flow.LanguageActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class EditTextLayout extends RelativeLayout {

    private MyEditText mEditor = null;
    private OnTextChangedListener mListener = null;
    private TextView mPrasebooks = null;

    private Fragment mFragment = null;
    private int mType = 0;
    /**
     * Base request code. For example, a layout bound with type 2 starts and expects code 302.
     */
    private static final int REQUEST_CODE_PRASEBOOKS = 300;

    public EditTextLayout(Context context) {
        super(context);
        this.init(context);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public EditTextLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    @TargetApi(21)
    public EditTextLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        this.init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_group_settings_edit_layout, this, true);

        mEditor = (MyEditText) this.findViewById(R.id.editor);
        mEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for text set in code, through setText and onActivityResult, so
                // the listener must be set before either of them runs.
                mListener.onTextChanged(EditTextLayout.this, s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mPrasebooks = (TextView) this.findViewById(R.id.prasebooks);
        mPrasebooks.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Object> list = new ArrayList<>();
                list.add(v);
                MobileDispatcher.monitorListener(list,
                        "com/selvotec/android/prehospital/drgroupnew/managegroup/EditTextLayout$2", "onClick",
                        "onClick(Landroid/view/View;)V");
                UmengUtil.umengClick(getContext(), "GroupManager_LongTalk");
                Intent intent = new Intent(getContext(), LanguageActivity.class);
                intent.putExtra("isFilterTops", true);
                // Started through the fragment so that the result comes back to that fragment's
                // onActivityResult, which must forward it here.
                mFragment.startActivityForResult(intent, REQUEST_CODE_PRASEBOOKS + mType);
            }
        });
    }

    /**
     * The type must differ between layouts that share a fragment, otherwise each one would accept
     * the other's result.
     */
    public void bindFragment(Fragment fragment, int type) {
        mFragment = fragment;
        mType = type;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with code 101 and this layout's own request code is applied; any other
        // result is ignored. For example, a layout with type 1 accepts only 301.
        if (requestCode == REQUEST_CODE_PRASEBOOKS + mType && resultCode == 101) {
            String prasebooks = data.getStringExtra("language");
            if (mEditor != null) {
                String text = mEditor.getText().toString();
                // Always adds a newline before the phrase, so an empty editor ends up holding "\n"
                // followed by the phrase.
                mEditor.setText(text + "\n" + prasebooks);
            }
        }
    }

    public void setText(String name) {
        if (mEditor != null) {
            mEditor.setText(name);
        }
    }

    public String getInputText() {
        // Returns null only when the editor view was not found in the layout.
        return mEditor != null ? mEditor.getText().toString() : null;
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        this.mListener = listener;
    }

    public interface OnTextChangedListener {
        public void onTextChanged(EditTextLayout v, CharSequence text);
    }
}
