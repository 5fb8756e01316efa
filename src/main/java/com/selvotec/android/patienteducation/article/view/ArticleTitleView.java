/*
 * A title bar view that inflates a fixed layout into itself and fills a left image, a centre title
 * and an optional right-hand container from XML attributes or later setter calls. The
 * three-argument constructor reads the attributes first and only then calls init, which finds the
 * child views and applies those values. Every setter depends on init having run, because the child
 * fields are null before it. Click listeners and extra right-side content are handed straight to
 * those child views.
 */
package com.selvotec.android.patienteducation.article.view;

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

/**
 * 集合标题栏
 */
public class ArticleTitleView extends RelativeLayout {
	
	private Context context;
	private ImageView mLeft;
	private TextView mTitle;
	private LinearLayout mRight;
	
	private int mLeftImage;
	private String mTitleText;
	private int mRightLayout;
	
	
	public ArticleTitleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public ArticleTitleView(Context context) {
		this(context, null);
	}
	
	public ArticleTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Attributes are read by position: index 0 is the left image resource, 1 the title text
		// and 2 the right layout resource. A value of 0 means none for both resources.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.acticle_action_bar);
		mLeftImage = typedArray.getResourceId(0, 0);
		mTitleText = typedArray.getString(1);
		mRightLayout = typedArray.getResourceId(2, 0);
		init(context);
		typedArray.recycle();
		
	}
	
	private void init(Context context){
		inflate(context, R.layout.ppt_article_actionbar, this);
		mLeft = (ImageView) findViewById(R.id.title_left);
		mTitle = (TextView) findViewById(com.suirui.zhumu.R.id.title);
		mRight = (LinearLayout) findViewById(R.id.title_right);
		mLeft.setImageResource(mLeftImage);
		mTitle.setText(mTitleText);
		// A right layout id of 0 means none was given, so nothing is inflated into the right
		// container.
		if (mRightLayout != 0) {
			mRight.addView(inflate(context, mRightLayout, null));
		}
	}
	
	public void setOnClickListeners(OnClickListener leftOnClickListener,
			OnClickListener rightOnClickListener) {
		setLeftOnClickListeners(leftOnClickListener);
		setRightOnClickListeners(rightOnClickListener);
	}
	
	public void setLeftOnClickListeners(OnClickListener leftOnClickListener) {
		mLeft.setOnClickListener(leftOnClickListener);
	}
	
	public void setRightOnClickListeners(OnClickListener rightOnClickListener) {
		// The right listener goes on the whole container, so a tap anywhere on content added to it
		// can trigger the listener.
		mRight.setOnClickListener(rightOnClickListener);
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		mTitle.setText(title);
	}
	
	/**
	 * 设置左边圖片
	 * 
	 * @param drawable
	 */
	public void setLeftImage(Drawable drawable) {
		mLeft.setImageDrawable(drawable);
	}
	
	/**
	 * 设置左边的资源圖片
	 * 
	 * @param resid
	 */
	public void setLeftImage(int resid) {
		mLeft.setImageResource(resid);
	}
	
	/**
	 * Each call appends another child to the right container without removing earlier content, so
	 * repeated calls stack views side by side.
	 */
	public void setRightLayout(int layoutid) {
		mRight.addView(inflate(context, layoutid, null));
	}
	
	public void setRightLayout(View view) {
		mRight.addView(view);
	}
}
