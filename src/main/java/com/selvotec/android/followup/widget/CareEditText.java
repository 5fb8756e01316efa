/*
 * Builds a composite input view with a title, a text editor and a phrasebook link, and inflates
 * its layout only in the one- and two-argument constructors. Tapping the link starts
 * LanguageActivity through the bound fragment for a result. That fragment must pass its own
 * onActivityResult on to this view, which then appends the returned phrase to the editor on a new
 * line. setTitle, setComments and getTextInput read and write the child views, and each of them
 * tolerates the fields being null.
 */
package com.selvotec.android.followup.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.basic.flow.LanguageActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.prehospital.drgroupnew.MaxLengthEditTextWatcher;

import java.util.ArrayList;
import java.util.List;

public class CareEditText extends LinearLayout
{
    /**
     * Used both as the request code and as the result code that onActivityResult expects, so
     * LanguageActivity must reply with 101 for the phrase to be inserted.
     */
    private static final int REQUEST_CODE_PRASEBOOKS = 101;

    private TextView mTitle = null;
    private EditText mEditor = null;
    private View mEditorLayout = null;
    private TextView mPrasebooks = null;

    private Fragment mFragment = null;

    public CareEditText(Context context)
    {
        super(context);
        init(context);
    }

    public CareEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    /**
     * This constructor and the four-argument one skip init, so nothing is inflated and every view
     * field stays null; the setters then do nothing and getTextInput returns null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CareEditText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CareEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.follow_up_widget_care_edittext, this, true);

        mTitle = (TextView) findViewById(com.suirui.zhumu.R.id.title);
        mEditor = (EditText) findViewById(R.id.editor);
        mEditorLayout = findViewById(R.id.editor_layout);
        mPrasebooks = (TextView) findViewById(R.id.prasebooks);

        // 绑定点击事件
        mPrasebooks.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<Object> list = new ArrayList<Object>();
                list.add(v);
                MobileDispatcher.monitorListener(list, "com/selvotec/android/followup/widget/CareEditText$1", "onClick",
                        "onClick(Landroid/view/View;)V");
                // With no fragment bound, the tap does nothing, because the result has to come
                // back through a fragment.
                if (mFragment != null)
                {
                    UmengUtil.umengClick(getContext(), "Task_LongTalk");
                    Intent intent = new Intent(getContext(), LanguageActivity.class);
                    intent.putExtra("isFilterTops", true);
                    mFragment.startActivityForResult(intent, REQUEST_CODE_PRASEBOOKS);
                }
            }
        });

        // 默认获得焦点
        mEditor.setEnabled(true);
        mEditor.requestFocus();
        // Focus and the keyboard request happen once at construction, so the editor takes focus as
        // soon as this view is built.
        KeyboardUtil.showSoftInput(null, mEditor);

        // 默认显示语
        mPrasebooks.setVisibility(View.VISIBLE);
        mEditorLayout.setBackgroundResource(R.drawable.shape_edittext_rounded);

        // 控制光标在文字后面
        CharSequence text = mEditor.getText();
        // 将光标追随到内容的后面
        if (text instanceof Spannable)
        {
            Spannable spanText = (Spannable) text;
            // Runs only once, in init; text later placed through setComments is not moved to the
            // end by this step.
            Selection.setSelection(spanText, text.length());
        }

        //限制字数
        mEditor.addTextChangedListener(new MaxLengthEditTextWatcher(200, mEditor, "请填写", "字以内"));
    }

    public void bindFragment(Fragment fragment)
    {
        this.mFragment = fragment;
    }


    /**
     * Does nothing unless the bound fragment forwards its result here. Both codes must equal 101
     * and data must be non-null; the phrase goes on a new line, so Drink water plus Rest gives
     * Drink water, a line break, then Rest, and an empty editor starts with a blank line.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == REQUEST_CODE_PRASEBOOKS
                && resultCode == REQUEST_CODE_PRASEBOOKS)
        {
            String language = data.getStringExtra("language");
            if (mEditor != null)
            {
                String oldText = mEditor.getText().toString();
                mEditor.setText(oldText + "\n" + language);
            }
        }
    }


    public void setTitle(String title)
    {
        if (mTitle != null)
            mTitle.setText(title);
    }

    public void setComments(String comments)
    {
        if (mEditor != null)
            mEditor.setText(comments);
    }

    /**
     * Returns null only when init never ran; otherwise it gives the editor's current text,
     * possibly empty.
     */
    public String getTextInput()
    {
        return mEditor != null ? mEditor.getText().toString() : null;
    }
}
