/*
 * A title bar with a left image, a title text and a right container, filled from styled attributes
 * and from setters. The other constructors delegate to the three-argument one. It reads the
 * attributes, then init inflates the bar into this view, looks up the three children and applies
 * the values. The right container takes any number of appended views and carries its own click
 * listener.
 */
package com.selvotec.android.posttreatment.article.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvotec.android.doctor.R;

public class ArticleTitleView extends RelativeLayout {

    private int mLeftImage;

    private String mTitleText;

    private int mRightLayout;

    private ImageView mLeft;

    private TextView mTitle;

    private LinearLayout mRight;

    private Context context;

    public ArticleTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleTitleView(Context context) {
        this(context, null);
    }

    public ArticleTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.acticle_action_bar);
        // indices: left image, title text, right layout
        mLeftImage = a.getResourceId(0,0);
        mTitleText = a.getString(1);
        mRightLayout = a.getResourceId(2,0);
        init(context);
        a.recycle();
    }


    private void init(Context c) {
        inflate(c, R.layout.ppt_article_actionbar, this);
        mLeft = (ImageView) findViewById(R.id.title_left);
        mTitle = (TextView) findViewById(R.id.title);
        mRight = (LinearLayout) findViewById(R.id.title_right);
        mLeft.setImageResource(mLeftImage);
        mTitle.setText(mTitleText);
        // 0 means no right layout attribute, so nothing is added. Otherwise the layout is inflated
        // with a null root, so its root's layout_ attributes are ignored, and then appended.
        if(mRightLayout!=0) {
            mRight.addView(inflate(c, mRightLayout, null));
        }
    }


    public void setOnClickListeners(OnClickListener leftOnClickListener, OnClickListener rightOnClickListener) {
        setLeftOnClickListeners(leftOnClickListener);
        setRightOnClickListeners(rightOnClickListener);
    }

    public void setLeftOnClickListeners(OnClickListener leftOnClickListener) {
        mLeft.setOnClickListener(leftOnClickListener);
    }

    public void setRightOnClickListeners(OnClickListener rightOnClickListener) {
        // The listener sits on the container, not on the views added into it.
        mRight.setOnClickListener(rightOnClickListener);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setLeftImage(Drawable d){
        mLeft.setImageDrawable(d);
    }

    public void setLeftImage(int resid){
        mLeft.setImageResource(resid);
    }

    public void setRightLayout(int layoutid){
        // Each call appends another view rather than replacing the existing ones, e.g. calling it
        // twice leaves two inflated layouts in the container.
        mRight.addView(inflate(context, layoutid, null));
    }
    public void setRightLayout(View view){
        mRight.addView(view);
    }
}
