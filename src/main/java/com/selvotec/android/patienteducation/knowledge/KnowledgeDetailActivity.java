/*
 * Shows the detail page for one article: its title, listen count, price, publish time, rating bar,
 * tag chips, comment list and an audio player. The page opens through startActivity, which puts
 * the article id into the intent. onViewCreated binds the views, reads that id and sends one
 * detail request. On success, setContent and setRecordingListContent fill the page from the
 * response, which is also kept for sharing. Clicks on back, share, all-comments and the two tag
 * toggles come through onViewClicked, and RecordingHelperManager is notified at resume, pause and
 * destroy.
 */
package com.selvotec.android.patienteducation.knowledge;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.dialog.CommonShareDialog;
import com.android.comm.view.RoundCornerImageView;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallbackV2;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.view.LookMoreFlowLayout;
import com.selvotec.android.patienteducation.audio.activity.ArticleCommentListActivity;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;
import com.selvotec.android.patienteducation.audio.manager.RecordingHelperManager;
import com.selvotec.android.patienteducation.audio.view.RecordingPlayer;
import com.selvotec.android.patienteducation.knowledge.entity.AskArticleDetailEntity;

import java.util.ArrayList;

public class KnowledgeDetailActivity extends BaseActivity {

	/**
	 * The "articleId" extra key must match the one onViewCreated reads back.
	 */
	public static void startActivity(Context context, String articleId) {
		Intent intent = new Intent(context, KnowledgeDetailActivity.class);
		intent.putExtra("articleId", articleId);
		context.startActivity(intent);
	}

	@InjectView(R.id.layoutRecording)
	LinearLayout layoutRecording;
	@InjectView(R.id.rl_title)
	View rl_title;
	@InjectView(R.id.action_back)
	View action_back;
	@InjectView(R.id.action_title)
	TextView action_title;
	@InjectView(R.id.ll_right)
	View ll_right;

	/**
	 * 左上角标题
	 */
	@InjectView(R.id.tvTitle)
	TextView tvTitle;
	/**
	 * 价格
	 */
	@InjectView(R.id.tvPrice)
	TextView tvPrice;
	@InjectView(R.id.tv_content)
	TextView tvContent;
	@InjectView(R.id.tv_sales)
	TextView tvSales;
	@InjectView(R.id.layoutCommentTitle)
	View layoutCommentTitle;
	@InjectView(R.id.btnAllComments)
	TextView btnAllComments;
	@InjectView(R.id.layoutUseful)
	View layoutUseful;
	@InjectView(R.id.progressBarRate)
	ProgressBar progressBarRate;
	@InjectView(R.id.tvUsefulNum)
	TextView tvUsefulNum;

	/**
	 * 评价数量
	 */
	@InjectView(R.id.tveValuate)
	TextView tveValuate;

	/**
	 * 提示进度条右端文字【免费】的文字
	 */
	@InjectView(R.id.tvUnuseful)
	TextView tvUnusefulText;

	/**
	 * 进度条右端的文字
	 */
	@InjectView(R.id.tvUnusefulNum)
	TextView tvUnusefulNum;
	@InjectView(R.id.layoutComments)
	LinearLayout layoutComments;

	/**
	 * 评价
	 */
	@InjectView(R.id.tv_comment_tip)
	TextView tvCommentTip;

	/**
	 * 好评率
	 */
	@InjectView(R.id.tvGoodRate)
	TextView tvGoodRate;
	@InjectView(R.id.layoutCommentTags)
	LinearLayout layoutCommentTags;
	@InjectView(R.id.btnTagsSwitch)
	TextView btnTagsSwitch;
	@InjectView(R.id.ivArrowSwitch)
	ImageView ivArrowSwitch;
	@InjectView(R.id.layoutTags)
	LookMoreFlowLayout layoutTags;
	@InjectView(R.id.tvNoTag)
	TextView tvNoTag;
	@InjectView(R.id.division_line)
	View divisionLine;

	/**
	 * Set only by a successful response with a non-null entity and null until then, which is why
	 * shareUrl checks it before use.
	 */
	private AskArticleDetailEntity mAskArticleDetailEntity;

	/**
	 * 文章ID
	 */
	private String mArticleId;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_knowledge_detail;
	}

	/**
	 * ButterKnife.inject must run first, because every later step uses bound fields such as
	 * layoutTags. The flow layout's listener then shows or hides the expand toggle through onShow
	 * and onClose.
	 */
	@Override
	protected void onViewCreated(View view) {
		ButterKnife.inject(this);

		RecordingHelperManager.initDownloader();

		mArticleId = getIntent().getStringExtra("articleId");

		int mDimension = getResources().getDimensionPixelSize(R.dimen.dimen_10);
		layoutTags.setHorizontalSpacing(mDimension);
		layoutTags.setVerticalSpacing(mDimension);
		// Starting at one line matters because switchTags checks for exactly 1 to decide between
		// opening and closing.
		layoutTags.setMaxLines(1);
		layoutTags.setmSetArrowAndMoreShow(new LookMoreFlowLayout.ISetArrowAndMore() {
			@Override
			public void onShow() {
				showTagsSwitch();
			}

			@Override
			public void onClose() {
				hideTagsSwitch();
			}
		});

		requestDetailData(mArticleId);
	}


	@Override
	protected void onResume() {
		super.onResume();
		RecordingHelperManager.onAppResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		RecordingHelperManager.onAppPause();
	}

	@Override
	protected void onDestroy() {
		RecordingHelperManager.onDestory();
		super.onDestroy();
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		// The base title bar is hidden because the page uses its own rl_title bar with
		// action_back, action_title and ll_right.
		titlebar.hide();
	}

	private void requestDetailData(String articleId) {
		// The status goes to 2 while waiting and back to 3 in both callbacks, so the page leaves
		// the waiting state whether the request succeeds or fails.
		setStatus(2);

		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("doctorArticle_getAskArticleDetail");
		builder.put("articleId", articleId);
		builder.clazz(AskArticleDetailEntity.class);
		builder.callback(new RequestCallbackV2() {
			@Override
			public void onSuccess(long id, BaseRequest request, ResponseEntity entity) {
				setStatus(3);

				// A null entity leaves the page unfilled and mAskArticleDetailEntity unchanged, so
				// sharing stays a no-op.
				AskArticleDetailEntity askArticleDetailEntity = (AskArticleDetailEntity) entity;
				if (askArticleDetailEntity != null) {
					mAskArticleDetailEntity = askArticleDetailEntity;
					setContent(askArticleDetailEntity);

					setRecordingListContent(askArticleDetailEntity);
				}
			}

			@Override
			public void onFailed(long id, BaseRequest request, ResponseEntity entity) {
				setStatus(3);
				ToastUtil.longShow(entity.msg);
			}
		});
		builder.request();
	}

	/**
	 * btnTagsSwitch and ivArrowSwitch fall through to one branch, so tapping either the text or
	 * the arrow toggles the tags.
	 */
	@OnClick({R.id.btnAllComments, R.id.btnTagsSwitch, R.id.ivArrowSwitch, R.id.action_back, R.id.ll_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btnAllComments:
				//全部评论
				ArticleCommentListActivity.startActivity(this, mArticleId);
				break;

			case R.id.btnTagsSwitch:
			case R.id.ivArrowSwitch:
				//评价标签展开
			{
				switchTags();
			}
			break;

			case R.id.action_back: {
				finish();
				break;
			}

			case R.id.ll_right: {
				shareUrl();
				break;
			}
		}
	}

	private void shareUrl() {
		// 详情数据尚未加载时无可分享内容
		if (mAskArticleDetailEntity == null || mAskArticleDetailEntity.content == null) {
			return;
		}
		// The dialog is filled with the title, doctor name, head image and article URL from the
		// loaded content, and opens in a new fragment transaction.
		new CommonShareDialog(this).setTitle(mAskArticleDetailEntity.content.articleTitle).setText(mAskArticleDetailEntity.content.doctorName).
				setThumb(mAskArticleDetailEntity.content.doctorHeadImg).setUrl(mAskArticleDetailEntity.content.articleUrl).open(getSupportFragmentManager().beginTransaction());
	}


	/**
	 * Expects askArticleDetailEntity.content to be non-null, since every branch reads it. It fills
	 * the text fields and rating section first, then tags, comments and the bar, so setTags can
	 * override the toggle visibility chosen here.
	 */
	private void setContent(AskArticleDetailEntity askArticleDetailEntity) {
		tvTitle.setText(TextUtils.isEmpty(askArticleDetailEntity.content.articleTitle) ? "标题" : askArticleDetailEntity.content.articleTitle);

		int nSalesVolume = 0;
		try {
			// A missing or non-numeric articleHits leaves nSalesVolume at 0, which then shows the
			// no-listens text.
			nSalesVolume = Integer.parseInt(askArticleDetailEntity.content.articleHits);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 当收听次数为0时显示暂无收听
		if (nSalesVolume == 0) {
			tvSales.setText("暂无收听");
		} else {
			tvSales.setText(getHitsStringFormate(nSalesVolume) + "人已收听");
		}

		// 根据是否免费显示价格
		if (askArticleDetailEntity.content.isFree()) {
			tvPrice.setText("(免费)");
			// For free articles the label at the right end of the rating bar is cleared, which
			// matches setUsefulScale blanking the count beside it.
			tvUnusefulText.setText("");
		} else {
			tvPrice.setText(String.format("(患者收听价格%s元)", askArticleDetailEntity.content.price));
		}

		tvContent.setText("发表于" + askArticleDetailEntity.content.createTime);

		// The rating section shows only when the content reports a rate and commentCount is not
		// the string "0"; a null commentCount passes this check.
		if (askArticleDetailEntity.content.isHaveRate() && !"0".equals(askArticleDetailEntity.content.commentCount)) {
			tveValuate.setText(askArticleDetailEntity.content.commentCount);
			if (askArticleDetailEntity.content.isFree()) {
				tvCommentTip.setText("评价标签");
				tvGoodRate.setVisibility(View.GONE);
			} else {
				tvGoodRate.setVisibility(View.VISIBLE);
				tvCommentTip.setText("文章好评率");
				tvGoodRate.setText(askArticleDetailEntity.content.positiveRate);
			}
			// The toggle shown here is hidden again by setTags below if the label list turns out
			// to be empty.
			showTagsSwitch();
			layoutCommentTags.setVisibility(View.VISIBLE);
			layoutCommentTitle.setVisibility(View.VISIBLE);
			layoutUseful.setVisibility(View.VISIBLE);
			divisionLine.setVisibility(View.VISIBLE);
		} else {
			// 不需要显示评价的情况
			layoutCommentTitle.setVisibility(View.GONE);
			layoutUseful.setVisibility(View.GONE);
			layoutCommentTags.setVisibility(View.GONE);
			divisionLine.setVisibility(View.GONE);

			if (askArticleDetailEntity.content.isFree()) {
				//免费的就显示成评价标签
				tvCommentTip.setText("评价标签");
				tvGoodRate.setVisibility(View.GONE);
			} else {
				//非免费的直接显示成暂无评价
				tvCommentTip.setText("文章好评率");
				tvGoodRate.setVisibility(View.VISIBLE);
				tvGoodRate.setText("暂无评价");
			}

			// INVISIBLE rather than GONE keeps the toggle's space in the row.
			btnTagsSwitch.setVisibility(View.INVISIBLE);
			ivArrowSwitch.setVisibility(View.INVISIBLE);
		}

		setTags(askArticleDetailEntity.content.labelList);
		setCommentListContent(askArticleDetailEntity.content.commentList);
		setUsefulScale(askArticleDetailEntity.content);

		// 全部评论入口
		if (askArticleDetailEntity.content.isShowAllCommentEnter()) {
			btnAllComments.setVisibility(View.VISIBLE);
		} else {
			btnAllComments.setVisibility(View.GONE);
		}
	}

	private void showTagsSwitch() {
		btnTagsSwitch.setVisibility(View.VISIBLE);
		ivArrowSwitch.setVisibility(View.VISIBLE);
	}

	private void hideTagsSwitch() {
		btnTagsSwitch.setVisibility(View.GONE);
		ivArrowSwitch.setVisibility(View.GONE);
	}

	private void switchTags() {
		if (layoutTags.getMaxLines() == 1) {//展开
			openTags();

		} else {//收起

			closeTags();
		}
	}

	private void openTags() {
		layoutTags.setMaxLines(Integer.MAX_VALUE);
		btnTagsSwitch.setText("收起");
		ivArrowSwitch.setImageResource(R.drawable.ic_up_blue_arrow);
	}

	private void closeTags() {
		layoutTags.setMaxLines(1);
		btnTagsSwitch.setText("展开");
		ivArrowSwitch.setImageResource(R.drawable.ic_down_blue_arrow);
	}

	/**
	 * 设置评价标签
	 *
	 * @param labelList
	 */
	private void setTags(ArrayList<AskArticleDetailEntity.Label> labelList) {
		// A null or empty list hides the flow layout and shows tvNoTag instead. It also makes the
		// toggle INVISIBLE, overriding what setContent chose.
		if (labelList == null || labelList.isEmpty()) {
			layoutTags.setVisibility(View.GONE);
			tvNoTag.setVisibility(View.VISIBLE);
			btnTagsSwitch.setVisibility(View.INVISIBLE);
			ivArrowSwitch.setVisibility(View.INVISIBLE);

		} else {
			int size = labelList.size();

			layoutTags.setvSize(size);
			layoutTags.setNeedNewLine(false);

			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			Resources resources = getResources();

			int dimension13 = resources.getDimensionPixelSize(R.dimen.dimen_10);
			int dimension2 = resources.getDimensionPixelSize(R.dimen.dimen_2);

			for (int i = 0; i < size; i++) {
				AskArticleDetailEntity.Label tag = labelList.get(i);

				TextView tvTag = new TextView(KnowledgeDetailActivity.this);
				tvTag.setLayoutParams(layoutParams);

				tvTag.setPadding(dimension13, dimension2, dimension13, dimension2);
				tvTag.setTextColor(0xff333333);
				tvTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				// Each chip reads as the label text followed by its vote count in parentheses; a
				// label with 12 votes ends in "(12)".
				tvTag.setText(tag.labelDetail + "(" + tag.voteCount + ")");

				// 有利评价标签
				if (tag.isPositive()) {
					// Positive labels get the light orange background, and all others get the gray
					// one below.
					tvTag.setBackgroundResource(R.drawable.bg_fillet_light_orange);

				} else { //不利评价标签
					tvTag.setBackgroundResource(R.drawable.bg_fillet_grayf0);
				}

				layoutTags.addView(tvTag);
			}
		}
	}

	/**
	 * 文章有利率、不利率的显示
	 *
	 * @param entity
	 */
	private void setUsefulScale(AskArticleDetailEntity.Content entity) {
		// Worked examples: on a paid article, 3 useful and 1 unuseful gives 300/4 = 75, so
		// progress is 75 and secondary is 76. With 0 useful and 5 unuseful it gives 0, which is
		// clamped to 1 and 2. On a free article unusefulNum is forced to 0, so any positive useful
		// count gives 100, which is clamped to 99 and 100.
		int usefulNum = 0;
		int unusefulNum = 0;

		// If positiveCnt fails to parse, negativeCnt is never parsed and both counts stay 0; if
		// only negativeCnt fails, usefulNum keeps its parsed value.
		try {
			usefulNum = Integer.parseInt(entity.positiveCnt);
			unusefulNum = Integer.parseInt(entity.negativeCnt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The raw strings are shown rather than the parsed numbers, so a non-numeric count still
		// appears as text.
		tvUsefulNum.setText(entity.positiveCnt);
		if (entity.isFree()) {
			unusefulNum = 0;
			tvUnusefulNum.setText("");
		} else {
			tvUnusefulNum.setText(entity.negativeCnt);
		}

		// 有利评价和不利评价都是零的情况
		if (usefulNum == 0 && unusefulNum == 0) {
			if (entity.isFree()) {
				progressBarRate.setProgress(99);
				progressBarRate.setSecondaryProgress(100);
			} else {
				progressBarRate.setProgress(50);
				progressBarRate.setSecondaryProgress(51);
			}
			return;
		}

		int allCommentNum = (usefulNum + unusefulNum);
		int progress = (usefulNum * 100) / allCommentNum;
		// The secondary progress sits one step past the primary, leaving a one-unit band between
		// the two fills.
		int secondaryProgress = progress + 1;

		// 进度落在两端时限定到可显示的范围
		if (progress <= 0) {
			if (entity.isFree()) {
				progress = 99;
				secondaryProgress = 100;
			} else {
				progress = 1;
				secondaryProgress = 2;
			}
		} else if (secondaryProgress >= 100) {
			if (entity.isFree()) {
				progress = 99;
				secondaryProgress = 100;
			} else {
				progress = 98;
				secondaryProgress = 99;
			}
		}

		progressBarRate.setProgress(progress);
		progressBarRate.setSecondaryProgress(secondaryProgress);
	}

	/**
	 * 根据收听次数设置文字显示样式
	 *
	 * @param nHits 收听次数
	 */
	private String getHitsStringFormate(int nHits) {
		String strHits;
		// Counts of 10000 or more are rounded to the nearest thousand and shown in units of ten
		// thousand with one decimal. For example, 12345 gives nTemp 12 with a remainder of 345,
		// under 500, so "1.2万"; 12650 rounds up to 13, giving "1.3万". Smaller counts print as
		// plain integers.
		if (nHits >= 10000) { //10000次以上
			int nTemp = nHits / 1000;
			if ((nHits % 1000) >= 500) {
				strHits = String.format("%.1f万", (double) (nTemp + 1) / (double) 10);

			} else {
				strHits = String.format("%.1f万", (double) nTemp / (double) 10);
			}
		} else {
			strHits = String.valueOf(nHits);
		}

		return strHits;
	}

	/**
	 * 填充语音文章内容数据
	 */
	private void setRecordingListContent(AskArticleDetailEntity askArticleDetailEntity) {
		// Without contentInfo the recording area is hidden. Otherwise one RecordingPlayer is built
		// from the paragraph duration and sound URL, and its view is appended full width with a
		// dimen_10 top margin.
		if (askArticleDetailEntity.content.contentInfo == null) {
			layoutRecording.setVisibility(View.GONE);
		} else {
			layoutRecording.setVisibility(View.VISIBLE);
			Resources resources = getResources();
			RecordingBaseEntity mDataEntity = new RecordingBaseEntity();
			mDataEntity.duration = askArticleDetailEntity.content.contentInfo.paragraphDuration;
			mDataEntity.url = askArticleDetailEntity.content.contentInfo.soundUrl;
			RecordingPlayer mRecordingPlayer = new RecordingPlayer(this, mDataEntity);
			View contentView = mRecordingPlayer.getContentView();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.dimen_10);
			contentView.setLayoutParams(layoutParams);
			layoutRecording.addView(contentView);
		}
	}

	/**
	 * 设置评论列表UI
	 */
	private void setCommentListContent(ArrayList<AskArticleDetailEntity.Comment> commentList) {
		// Each comment inflates item_artical_comment without a parent, so layout attributes on
		// that item's root are not applied. Name, time and text are filled in, and the item is
		// appended in list order.
		if (commentList == null || commentList.isEmpty()) {
			layoutComments.setVisibility(View.GONE);

		} else {
			int mSize = commentList.size();

			LayoutInflater inflater = LayoutInflater.from(this);

			for (int i = 0; i < mSize; i++) {
				AskArticleDetailEntity.Comment comment = commentList.get(i);
				View itemView = inflater.inflate(R.layout.item_artical_comment, null);

				RoundCornerImageView view = (RoundCornerImageView) itemView.findViewById(R.id.ivFace);

				TextView tvPatientName = (TextView) itemView.findViewById(R.id.tvPatientName);
				TextView tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
				TextView tvCommentContent = (TextView) itemView.findViewById(R.id.tvCommentContent);

				tvPatientName.setText(comment.userName);
				tvDateTime.setText(comment.time);
				tvCommentContent.setText(comment.content);

				layoutComments.addView(itemView);
			}
		}
	}
}
