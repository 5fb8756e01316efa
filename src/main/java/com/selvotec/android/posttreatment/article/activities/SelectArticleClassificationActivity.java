/*
 * Screen where an article being edited is assigned a category. The static starters put the article
 * under the extra key articleContent along with an id; the for-result variant also adds
 * requestCode and isHaveGroupOrPatientInfo. init binds the title bar, wires its back button, then
 * reads the extras into fields. setPublishResult returns the stored request code as the result
 * code, and storeDraft writes the held article to file unless its input is empty.
 */
package com.selvotec.android.posttreatment.article.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;
import com.selvotec.android.posttreatment.article.view.ArticleTitleView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

public class SelectArticleClassificationActivity extends AbsBaseActivity {
	private String						mId;
	private int							mRequestCode;
	private ArticleContentEntity		mArticleContentEntity;

	@InjectView(R.id.title_bar)
	ArticleTitleView			mTitle;

	public static void startSelectArticleClassificationActivity(Activity activity, String id, ArticleContentEntity articalDetialContentList) {
		Intent intent = new Intent(activity, SelectArticleClassificationActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("articleContent", articalDetialContentList);
		intent.putExtra("id", id);
		intent.putExtras(b);
		activity.startActivity(intent);
	}

	/**
	 * requestCode is used both as the startActivityForResult code and as an extra, so this screen
	 * can send the same number back through setPublishResult.
	 */
	public static void startSelectArticleClassificationActivityForResult(Activity activity, String id, ArticleContentEntity articleContentEntity, int requestCode, boolean isHaveGroupOrPatientInfo) {
		Intent intent = new Intent(activity, SelectArticleClassificationActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("articleContent", articleContentEntity);
		intent.putExtra("isHaveGroupOrPatientInfo", isHaveGroupOrPatientInfo);
		intent.putExtra("id", id);
		intent.putExtra("requestCode", requestCode);
		intent.putExtras(b);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Uses the request code as the result code: when started with 8011, the caller's
	 * onActivityResult sees resultCode 8011. No Intent data is attached.
	 */
	public void setPublishResult() {
		setResult(getRequestCode());
	}

	@Override
	protected int getLayoutID() {
		return R.layout.ptt_activity_select_article_classification;
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected boolean isHideActionBar() {
		return true;
	}

	@Override
	protected void init() {
		// Injection must come first, because initTitleLeftClick dereferences mTitle.
		ButterKnife.inject(this);
		initTitleLeftClick();
		getIntentExtras();
	}

	public void initTitleLeftClick() {
		mTitle.setLeftOnClickListeners(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				NBSEventTrace.onClickEvent(view);
				finish();
			}
		});
	}

	public void getIntentExtras() {
		setId(getIntent().getStringExtra("id"));
		// Falls back to 1 when the screen was opened through
		// startSelectArticleClassificationActivity, which puts no requestCode extra.
		setRequestCode(getIntent().getIntExtra("requestCode", 1));
		ArticleContentEntity articleContentEntity = (ArticleContentEntity) getIntent().getSerializableExtra("articleContent");
		setArticleContentEntity(articleContentEntity);
	}

	/**
	 * 将文章保存到草稿箱
	 */
	public void storeDraft() {
		// An empty article only shows the prompt to enter content and is not written to the draft
		// file.
		if (mArticleContentEntity.isInputContentNull())
			ToastUtil.shortShow("请输入内容");
		else
			ArticleHelper.getInstance().savaEntityToFile(mArticleContentEntity);
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		mId = id;
	}

	public int getRequestCode() {
		return mRequestCode;
	}

	public void setRequestCode(int requestCode) {
		mRequestCode = requestCode;
	}

	public ArticleContentEntity getArticleContentEntity() {
		return mArticleContentEntity;
	}

	public void setArticleContentEntity(ArticleContentEntity articleContentEntity) {
		mArticleContentEntity = articleContentEntity;
	}

	/*
	 * 使用友盟的地方
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The same page name is passed on resume and on pause, so both calls refer to one page.
		UmengUtil.umengOnActivityResume(this, "articleeditselectcategorypage");
	}

	@Override
	public void onPause() {
		super.onPause();
		UmengUtil.umengOnActivityPause(this, "articleeditselectcategorypage");
	}
}
