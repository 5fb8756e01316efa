/*
 * Screen for choosing an article's classification. The two static starters pass an article id, an
 * article entity and optionally a request code as intent extras. init reads these extras into
 * fields, and the title bar's left button closes the screen. storeDraft saves the carried entity
 * as a local draft through ArticleHelper unless its content is empty. setPublishResult returns the
 * stored request code as the result code.
 */
package com.selvotec.android.patienteducation.article.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;
import com.selvotec.android.patienteducation.article.view.ArticleTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择文章分类界面
 */
public class SelectArticleClassificationActivity extends AbsBaseActivity {
	@InjectView(R.id.title_bar)
	ArticleTitleView mTitle;

	private String mId;
	private int mRequestCode;
	private ArticleContentEntity mArticleContentEntity;

	/**
	 * No requestCode extra is added here, so getIntentExtras falls back to 1.
	 */
	public static void startSelectArticleClassificationActivity(final Activity activity, String id, ArticleContentEntity intoDataEntity) {
		Intent intent = new Intent(activity, SelectArticleClassificationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("articleContent", intoDataEntity);
		intent.putExtra("id", id);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	public static void startSelectArticleClassificationActivityForResult(final Activity activity, String id, ArticleContentEntity intoDataEntity, int requestCode, boolean isHaveGroupOrPatientInfo) {
		Intent intent = new Intent(activity, SelectArticleClassificationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("articleContent", intoDataEntity);
		intent.putExtra("isHaveGroupOrPatientInfo", isHaveGroupOrPatientInfo);
		intent.putExtra("id", id);
		intent.putExtra("requestCode", requestCode);
		intent.putExtras(bundle);
		// The request code is also stored as an extra so that setPublishResult can send it back as
		// the result code.
		activity.startActivityForResult(intent, requestCode);
	}

	public void setPublishResult() {
		// The result code equals the request code, for example 5 in and 5 out.
		setResult(getRequestCode());
	}

	@Override
	protected int getLayoutID() {
		return R.layout.edu_activity_select_article_classification;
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
		// Must run before initTitleLeftClick, because mTitle stays null until injection.
		ButterKnife.inject(this);
		initTitleLeftClick();
		getIntentExtras();
	}

	public void initTitleLeftClick() {
		mTitle.setLeftOnClickListeners(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				// Hands the clicked view, the listener's class path and the method signature to
				// the monitoring dispatcher before finishing.
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/patienteducation/article/activities/SelectArticleClassificationActivity$1",
						"onClick", "onClick(Landroid/view/View;)V");
				finish();
			}
		});
	}

	public void getIntentExtras() {
		setId(getIntent().getStringExtra("id"));
		// Defaults to 1 when the screen was started without a result.
		setRequestCode(getIntent().getIntExtra("requestCode", 1));
		ArticleContentEntity intoDataEntity = (ArticleContentEntity) getIntent().getSerializableExtra("articleContent");
		setArticleContentEntity(intoDataEntity);
	}

	/**
	 * 存储到本地草稿
	 */
	public void storeDraft() {
		// Empty input only shows a toast, and no file is written.
		if (mArticleContentEntity.isInputContentNull()) {
			ToastUtil.longShow("请输入内容");
		} else {
			ArticleHelper.getInstance().savaEntityToFile(mArticleContentEntity);
		}
	}

	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public int getRequestCode() {
		return mRequestCode;
	}

	public void setRequestCode(int requestCode) {
		this.mRequestCode = requestCode;
	}

	public ArticleContentEntity getArticleContentEntity() {
		return mArticleContentEntity;
	}

	public void setArticleContentEntity(ArticleContentEntity articleContentEntity) {
		this.mArticleContentEntity = articleContentEntity;
	}
}
