/*
 * Second step of publishing an image-and-text article: the user picks a category, a source and a
 * price, then publishes. init turns the draft held by the host SelectArticleClassificationActivity
 * into one content entry per paragraph, queues photos that have no attachment id for upload, and
 * requests the category list. setData stores that response and initView builds tappable tags in
 * three flow layouts. Each choose method keeps at most one selection per group and calls
 * judgeFilter to enable or disable publishing. publishArticle uploads any queued photos first,
 * onSuccess writes the returned ids into the matching entries, and createArticle sends everything
 * as JSON.
 */
package com.selvotec.android.patienteducation.article.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilsContext;
import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.patienteducation.article.activities.ArticleHelper;
import com.selvotec.android.patienteducation.article.activities.SelectArticleClassificationActivity;
import com.selvotec.android.patienteducation.article.api.AddArticleCategoryAPI;
import com.selvotec.android.patienteducation.article.api.CreateArticleByPhoneAPI;
import com.selvotec.android.patienteducation.article.api.GetArticleCategoryListAPI;
import com.selvotec.android.posttreatment.article.entity.AddArticleCategoryEntity;
import com.selvotec.android.patienteducation.article.entity.ArticleCategoryListEntity;
import com.selvotec.android.patienteducation.article.entity.ArticleContentEntity;
import com.selvotec.android.patienteducation.article.entity.BaseIArticleEntity;
import com.selvotec.android.patienteducation.article.entity.ContentInfosEntity;
import com.selvotec.android.patienteducation.article.view.AddArticleClassificationDialog;
import com.selvotec.android.patienteducation.article.view.ArticleClassificationFlowLayout;
import com.selvotec.android.patienteducation.article.view.CenterAlignImageSpan;
import com.selvotec.android.patienteducation.article.view.PublishArticleSuccessDialog;
import com.selvotec.android.patienteducation.audio.entity.PriceEntity;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 图文创建,选择分类
 */

public class SelectArticleClassificationFragment extends AbsBaseFragment implements UploadManager.UploadRequest {
	@InjectView(R.id.flow_layout)
	ArticleClassificationFlowLayout mFlowLayout;
	@InjectView(R.id.tv_publish)
	TextView mTvPublish;
	@InjectView(R.id.article_source_flow_layout)
	ArticleClassificationFlowLayout mSourceFlowLayout; // 文章来源 流式布局
	@InjectView(R.id.flow_price) ArticleClassificationFlowLayout mFlowPrice; //文章价格 流式布局
	@InjectView(R.id.tv_no_set_price) TextView mTvNoSetPrice; //不设置
	@InjectView(R.id.tv_article_price_tips)
	TextView tvArticlePriceTips; //文章价格说明
	/**
	 * Only set through setArticleId; it is passed on when the user chooses to send the published
	 * article to patients.
	 */
	private String mArticleId;
	/**
	 * Created on first use in showCreateClassificationDialog and reused afterwards.
	 */
	AddArticleClassificationDialog mDialog;
	/**
	 * Upper bound on the trimmed length of a new category name; 15 characters pass and 16 are
	 * rejected.
	 */
	private static final int MAX_COUNT = 15;
	/**
	 * paragraphType value that marks a photo paragraph in the draft.
	 */
	private static final String TYPE_PHOTO = "2";
	/**
	 * Photos still to upload, in the same order as mAttachmentIdPosition.
	 */
	private ArrayList<BaseEntity> mBaseEntities = new ArrayList<BaseEntity>();
	/**
	 * Index into mContentInfosEntityList for each queued photo. If paragraphs 1 and 3 are photos
	 * without ids, this holds [1, 3], and the first uploaded id is written into entry 1.
	 */
	private List<Integer> mAttachmentIdPosition = new ArrayList<Integer>();
	/**
	 * One entry per draft paragraph, in paragraph order; serialized to JSON when the article is
	 * created.
	 */
	List<ContentInfosEntity> mContentInfosEntityList = new ArrayList<ContentInfosEntity>();
	/**
	 * Set after a successful upload, so a retried publish skips straight to creation.
	 */
	private boolean mUploadResorceSuccess = false;
	/**
	 * The tag of each category view is its index in this list, which is how the selected index
	 * maps back to a category id.
	 */
	List<ArticleCategoryListEntity.ContentEntity.CategoryListEntity> mList = new ArrayList<ArticleCategoryListEntity.ContentEntity.CategoryListEntity>();//文章分类
	List<ArticleCategoryListEntity.ContentEntity.SourceTypeListtEntity> mSourceList = new ArrayList<ArticleCategoryListEntity.ContentEntity.SourceTypeListtEntity>();//文章来源
	/**
	 * Index into mList; -1 means no category is chosen.
	 */
	private int mSelectedItem = -1; //选中的文章分类
	/**
	 * Index into mSourceList; -1 means none. judgeFilter treats index 0 as the case where pricing
	 * is switched off.
	 */
	private int mSelectedSourceItem = -1; //选中的文章来源
	/**
	 * The add-category button. It is kept so removePlusView can take it out of mFlowLayout again.
	 */
	private View mPlusView = null;
	private List<PriceEntity> mPriceList = new ArrayList<PriceEntity>(); //收费价格列表
	/**
	 * Price string taken from the tapped view's tag. Empty or null means no price is chosen.
	 */
	private String mSelectPrice; //选中的价格

	public String getArticleId() {
		return mArticleId;
	}

	public void setArticleId(String articleId) {
		this.mArticleId = articleId;
	}

	private UploadResManager mUploadResManager;
	private UploadManager mUploadManager;

	/**
	 * The type is ignored here.
	 */
	@Override
	public void setFragmentType(int type) {

	}

	@Override
	protected int getContentLayout() {
		return R.layout.ptt_fragment_select_article_classification;
	}

	/**
	 * Views are injected first because everything below touches them. Publishing stays disabled
	 * until judgeFilter sees a complete selection.
	 */
	@Override
	protected void init(Bundle bundle, View view) {
		ButterKnife.inject(this, view);
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		getBaseEntity();
		setPublishEnable(false);
		loadArticleCategoryData();
	}

	//创建输入的bodyParam
	public void getBaseEntity() {
		// Without a host activity there is no draft to read, so both lists stay empty.
		if (getActivity() == null) {
			return;
		}
		// The host must be a SelectArticleClassificationActivity, or this cast throws.
		ArticleContentEntity mArticleContentEntity = ((SelectArticleClassificationActivity) getActivity()).getArticleContentEntity();
		// An empty draft leaves both lists empty, so publishing sends no paragraphs and uploads
		// nothing.
		if (mArticleContentEntity.isInputContentNull()) {
			return;
		}
		ArrayList<BaseIArticleEntity> mBaseEntityList = mArticleContentEntity.content.newContentInfo;
		for (int i = 0; i < mBaseEntityList.size(); i++) {
			BaseIArticleEntity entity = mBaseEntityList.get(i);
			String attachmentId;
			// Null fields become "0" or "" so the serialized entry carries a value for every key.
			if (entity.attachmentIds == null) {
				attachmentId = "0";
			} else {
				attachmentId = entity.attachmentIds;
			}
			String paragraphContent;
			if (entity.paragraphContent == null) {
				paragraphContent = "";
			} else {
				paragraphContent = entity.paragraphContent;
			}
			String subTitle;
			if (entity.subTitle == null) {
				subTitle = "";
			} else {
				subTitle = entity.subTitle;
			}

			AddContentInfosEntity(attachmentId, paragraphContent, entity.paragraphType, subTitle);
			// This tests the raw entity.attachmentIds, not the "0" substitute. A photo paragraph
			// with a null or empty id is therefore queued, and its index i is recorded so the
			// upload result can replace the "0" later.
			if (StringUtils.isEmpty(entity.attachmentIds) && entity.paragraphType.equals(TYPE_PHOTO)) {
				mAttachmentIdPosition.add(i);
				BaseEntity baseEntity = new PhotoEntity();
				baseEntity.url = entity.url;
				mBaseEntities.add(baseEntity);
			}
		}
	}

	/**
	 * Appends in call order, so the entry's index equals the paragraph index that
	 * mAttachmentIdPosition refers to.
	 */
	public void AddContentInfosEntity(String articleAttchmentId, String paragraphContent, String paragraphType, String subTitle) {
		ContentInfosEntity contentInfosEntity = new ContentInfosEntity();
		contentInfosEntity.setParagraphContent(paragraphContent);
		contentInfosEntity.setParagraphType(paragraphType);
		contentInfosEntity.setArticleAttachmentId(articleAttchmentId);
		contentInfosEntity.setSubTitle(subTitle);
		mContentInfosEntityList.add(contentInfosEntity);

	}

	/**
	 * 获取文章分类
	 **/
	private void loadArticleCategoryData() {
		// When offline the page switches to its error state, and onRefresh can retry the request.
		if (!NetWorkUtil.checkNetWork()) {
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
			return;
		}
		// This fragment goes to the request together with the user id as a string.
		GetArticleCategoryListAPI getArticleCategoryListAPI = new GetArticleCategoryListAPI(this, User.getInstance().getUserId() + "");
		HelperFactory.getInstance().getAPIHelper().putNewAPI(getArticleCategoryListAPI);
	}

	/**
	 * Categories and sources replace the current lists, but prices are appended to the existing
	 * list.
	 */
	public void setData(ArticleCategoryListEntity.ContentEntity content) {
		mList = content.getCategoryList();
		mSourceList = content.getSourceTypeList();
		mPriceList.addAll(content.getArticlePriceList());
	}

	/**
	 * Builds every selectable tag from the stored lists and switches the page to its success
	 * state.
	 */
	public void initView() {
		if (getActivity() == null) {
			return;
		}
		initArticleSourceView();
		for (int i = 0; i < mList.size(); i++) {
			String type = mList.get(i).getName();
			View view = View.inflate(getActivity(), R.layout.ptt_item_article_classification, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_article_classification);
			textView.setText(type);
			// The tag is the list index, which chooseArticleClassification parses back into
			// mSelectedItem.
			textView.setTag(i);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseArticleClassification(v);
				}
			});
			mFlowLayout.addView(view);
		}

		for (int j = 0; j < mPriceList.size(); j++) {
			String desc = mPriceList.get(j).getDesc();
			View view = View.inflate(getActivity(), R.layout.pic_text_set_price, null);
			View tv_tip = view.findViewById(R.id.tv_tip);//推荐
			TextView textView = (TextView) view.findViewById(R.id.tv_price);
			// The recommended badge shows only when the flag equals "1". The literal comes first,
			// so a null flag simply hides the badge.
			if ("1".equals(mPriceList.get(j).getIsRecommand())) {
				tv_tip.setVisibility(View.VISIBLE);
			} else {
				tv_tip.setVisibility(View.GONE);
			}
			textView.setText(desc);
			// Price views are tagged with the price string itself, so the chosen price can be read
			// straight from the tag and the previous one found again by an equal string.
			textView.setTag(mPriceList.get(j).getPrice());
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseArticlePrice(v);
				}
			});
			mFlowPrice.addView(view);
		}
		// Added after the categories but inserted at index 0, so the add button leads the row.
		addPlusArticleClassification();
		//价格Tips处drawable图片
		Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_article_price_tips);
		//这一步必须要做,否则不会显示.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		CenterAlignImageSpan mImage = new CenterAlignImageSpan(drawable);
		String text = "image\u597d\u5927\u592b\u5c0f\u7f16\u4f1a\u6839\u636e\u60a3\u8005\u641c\u7d22\u4e60\u60ef\uff0c\u4f18\u5316\u60a8\u7684\u6587\u7ae0\u6807\u9898\uff0c\u5e2e\u60a8\u66f4\u597d\u7684\u4f20\u64ad\u54c1\u724c";
		SpannableString spannableString = new SpannableString(text);
		// The span covers the five placeholder characters of "image" at the start, drawing the
		// icon in their place.
		spannableString.setSpan(mImage, 0, "image".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvArticlePriceTips.setText(spannableString);
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	//用于初始化文章来源分类的显示
	public void initArticleSourceView() {
		// Tags here are indices into mSourceList, parsed back in
		// chooseSourceArticleClassification.
		for (int j = 0; j < mSourceList.size(); j++) {
			View view = View.inflate(getActivity(), R.layout.ptt_item_article_classification, null);
			TextView textView = (TextView) view.findViewById(R.id.tv_article_classification);
			textView.setText(mSourceList.get(j).getName());
			textView.setTag(j);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					chooseSourceArticleClassification(v);
				}
			});
			mSourceFlowLayout.addView(view);
		}
	}


	/**
	 * 用于选择文章来源的点击处理
	 */
	public void chooseSourceArticleClassification(View view) {
		// findViewById also matches the view it is called on. This works both for the tapped
		// TextView and for an inflated parent holding it.
		TextView textView = (TextView) view.findViewById(R.id.tv_article_classification);
		if (textView.isSelected()) {
			textView.setSelected(false);
			mSelectedSourceItem = -1;
		} else {
			// Keeps a single choice: the previously selected tag is found by its Integer tag and
			// cleared. With index 2 selected, tapping index 0 clears 2 and stores 0.
			if (mSelectedSourceItem != -1) {
				mSourceFlowLayout.findViewWithTag(mSelectedSourceItem).setSelected(false);
			}
			mSelectedSourceItem = Integer.parseInt(textView.getTag().toString());
			textView.setSelected(true);
		}
		judgeFilter();
	}

	/**
	 * 选择价格的点击事件处理
	 */
	public void chooseArticlePrice(View view) {
		TextView textView = (TextView) view.findViewById(R.id.tv_price);
		if (textView.isSelected()) {
			textView.setSelected(false);
			// Deselecting stores "" rather than null; both count as no price.
			mSelectPrice = "";
		} else {
			if (StringUtils.isNotEmpty(mSelectPrice)) {
				// The old selection is located by equal price string before the new one is marked.
				mFlowPrice.findViewWithTag(mSelectPrice).setSelected(false);
			}
			mSelectPrice = textView.getTag().toString();
			textView.setSelected(true);
		}
		judgeFilter();
	}

	/**
	 * 用于选择文章分类的点击处理
	 */
	public void chooseArticleClassification(View view) {
		TextView textView = (TextView) view.findViewById(R.id.tv_article_classification);
		if (textView.isSelected()) {
			textView.setSelected(false);
			mSelectedItem = -1;
		} else {
			// Same single-choice rule as for sources, applied to the category row.
			if (mSelectedItem != -1) {
				mFlowLayout.findViewWithTag(mSelectedItem).setSelected(false);
			}
			mSelectedItem = Integer.parseInt(textView.getTag().toString());
			textView.setSelected(true);
		}
		judgeFilter();
	}

	public void addPlusArticleClassification() {
		// Its TextView has no tag, so the index-based selection lookups never match it.
		mPlusView = View.inflate(getActivity(), R.layout.ptt_button_add_article_classification, null);
		TextView plus = (TextView) mPlusView.findViewById(R.id.tv_article_classification);
		Drawable drawable = getActivity().getResources().getDrawable(R.drawable.icon_article_add_type);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置宽和高,否则不会显示
		plus.setCompoundDrawables(drawable, null, null, null);//仅显示在文本的左边
		plus.setText(" \u65b0\u589e\u5206\u7c7b");
		plus.setTextColor(Color.parseColor("#46A0F0"));
		plus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showCreateClassificationDialog();
			}
		});
		// Position 0 places the button before every category tag.
		mFlowLayout.addView(mPlusView, 0);
	}

	public void removePlusView() {
		mFlowLayout.removeView(mPlusView);
	}

	public void showCreateClassificationDialog() {
		// Built only once; the listener reads the current text each time a button is pressed.
		if (mDialog == null) {
			mDialog = new AddArticleClassificationDialog();

			mDialog.setButtonOne(getActivity().getResources().getString(R.string.dialog_cancel))
					.setButtonTwo("\u4fdd\u5b58")
					.setDTitle("\u8f93\u5165\u5206\u7c7b\u6807\u7b7e\u540d")
					.setEditHint("\u4e0d\u8d85\u8fc715\u4e2a\u5b57")
					.setDOnClick(new IDialog() {
						@Override
						public void onClickButton(View v) {
							switch (v.getId()) {
								case R.id.dialog_writable_left: {
									mDialog.dismiss();
								}
								break;
								case R.id.dialog_writable_right: {
									// The text is trimmed before both checks, so a name of only
									// spaces counts as empty.
									if (mDialog.getEditTextContent().trim().length() == 0) {
										ToastUtil.longShow("\u5206\u7c7b\u540d\u79f0\u5fc5\u987b\u5305\u542b\u6587\u5b57");
									} else if (mDialog.getEditTextContent().trim().length() > MAX_COUNT) {
										ToastUtil.longShow("\u5206\u7c7b\u540d\u79f0\u4e0d\u53ef\u8d85\u8fc7" + MAX_COUNT + "\u4e2a\u5b57");
									} else {
										// The request reads the dialog's text, so it is sent
										// before the dialog is dismissed.
										addArticleClassification();
										mDialog.dismiss();
									}
								}
								break;
								default:
									break;
							}
						}

						@Override
						public boolean onKeyBack() {
							return false;
						}
					});
		}
		mDialog.showD();
	}

	private void addArticleClassification() {
		// When offline nothing is sent and no message appears, although the caller still dismisses
		// the dialog.
		if (NetWorkUtil.checkNetWork()) {
			String categoryName = mDialog.getEditTextContent().trim();
			AddArticleCategoryAPI addArticleCategoryAPI = new AddArticleCategoryAPI(this, User.getInstance().getUserId() + "", categoryName);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(addArticleCategoryAPI);
		}
	}

	/**
	 * Called with the server's new category id. The category is appended to mList and gets its
	 * index as its tag; if mList had 4 entries, the new tag is 4.
	 */
	public void addArticleClassificationSuccess(AddArticleCategoryEntity entity, String categoryName) {
		ArticleCategoryListEntity.ContentEntity.CategoryListEntity categoryListEntity = new ArticleCategoryListEntity.ContentEntity.CategoryListEntity();
		categoryListEntity.setId(entity.getContent().getCategoryId());
		categoryListEntity.setName(categoryName);
		mList.add(categoryListEntity);

		int tag = mList.size() - 1;
		View view = View.inflate(getActivity(), R.layout.ptt_item_article_classification, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_article_classification);
		textView.setText(categoryName);
		textView.setTag(tag);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseArticleClassification(v);
			}
		});
		mFlowLayout.addView(view);
		// Passes the inflated parent view, which still resolves to the TextView. This selects the
		// new category and clears any earlier choice.
		chooseArticleClassification(view);
	}

	public void showSuccessDialog() {
		//发布成功后删除文件
		ArticleHelper.getInstance().deleteArtileFile(((SelectArticleClassificationActivity) getActivity()).getArticleContentEntity().content.draftName);
		((SelectArticleClassificationActivity) getActivity()).setPublishResult();

		// When the host intent carries this flag, a toast replaces the dialog and the screen
		// closes at once.
		boolean isHaveGroupOrPatientInfo = getActivity().getIntent().getBooleanExtra("isHaveGroupOrPatientInfo", false);
		if (isHaveGroupOrPatientInfo) {
			ToastUtil.longShow("\u53d1\u8868\u6587\u7ae0\u6210\u529f!");
			getActivity().finish();
		} else {
			PublishArticleSuccessDialog publishArticleSuccessDialog = new PublishArticleSuccessDialog(getActivity()).builder().setTitle("\u53d1\u8868\u6210\u529f\uff01")
					.setCancelableOnTouchOutside(false).setNegativeButton("\u53bb\u5217\u8868\u67e5\u770b", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// Logs a click event before closing the screen.
							UmengUtil.umengClick(getContext(), "Tuwenchenggong_chakanliebiao");
							getActivity().finish();
						}
					}).setPositiveButton("\u53d1\u9001\u7ed9\u60a3\u8005", new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							UmengUtil.umengClick(getContext(), "Tuwenchenggong_fageihuanzhe");
							MassSelectGroupActivity.startActivityForResult(getActivity(),
									65329, mArticleId, "", 11, "");
							getActivity().finish();
						}
					});
			publishArticleSuccessDialog.onKeyBackEvent();
			publishArticleSuccessDialog.show();
		}
	}

	public void showErrorDialog() {
		if (getActivity() == null) {
			return;
		}
		// One button saves the draft and closes; the other retries publishArticle. After a
		// successful upload, the retry goes straight to createArticle.
		PublishArticleSuccessDialog generalDialog = new PublishArticleSuccessDialog(getActivity()).builder().setTitle("\u62b1\u6b49\uff0c\u53d1\u8868\u5931\u8d25").setCancelableOnTouchOutside(
				false).setNegativeButton("\u6682\u5b58\u8349\u7a3f", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((SelectArticleClassificationActivity) getActivity()).storeDraft();
				((SelectArticleClassificationActivity) getActivity()).setPublishResult();
				getActivity().finish();
			}
		}).setPositiveButton("\u518d\u6b21\u53d1\u8868", new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				publishArticle();
			}
		});
		generalDialog.show();
	}

	@OnClick({R.id.tv_publish})
	public void onClick(View v) {
		switch (v.getId()) {
			//发表
			case R.id.tv_publish: {
				UmengUtil.umengClick(getContext(), "articlepublishclick");
				setPublishEnable(false);
				publishArticle();
				break;
			}
		}
	}

	/**
	 * 设置价格外层标签的背景，点击事件
	 */
	public void setItemBackGround(int bg, boolean clickable) {
		List<ArticleClassificationFlowLayout.Line> lines = mFlowPrice.getLines();
		for (int i = 0; i < lines.size(); i++) {
			List<View> views = lines.get(i).getViews();
			for (int j = 0; j < views.size(); j++) {
				TextView textView = (TextView) views.get(j).findViewById(R.id.tv_price);
				textView.setBackgroundResource(bg);
				if (!clickable) {
					textView.setSelected(false);
					textView.setTextColor(Color.parseColor("#999999"));
				} else {
					textView.setTextColor(Color.parseColor("#46a0f0"));
				}
				textView.setClickable(clickable);
				//设置背景后重新设置内边距
				textView.setPadding(UtilsContext.dip2px(getActivity(), 15), UtilsContext.dip2px(getActivity(), 6),
						UtilsContext.dip2px(getActivity(), 15), UtilsContext.dip2px(getActivity(), 6));
			}
		}
	}

	//判断发表按钮是否可以点击
	public void judgeFilter() {
		// Source index 0 shows the no-price note, locks the price tags and clears any chosen
		// price.
		if (mSelectedSourceItem == 0) {
			mTvNoSetPrice.setText(Html.fromHtml(getString(R.string.no_set_price)));
			mTvNoSetPrice.setVisibility(View.VISIBLE);
			//免费后,价格选项不可点击
			setItemBackGround(R.drawable.ptt_shape_publist_can_select, false);
			mSelectPrice = "";
			//价格若是选了的话，置空
			if (mSelectedSourceItem == -1 || mSelectedItem == -1) {
				changePublishState(false);
				return;
			}

		} else {
			mTvNoSetPrice.setVisibility(View.GONE);
			setItemBackGround(R.drawable.ptt_selector_item_article_classification, true);
			// For any other source, publishing needs a source, a category and a price. Source 1
			// with category 2 but no price leaves the button disabled.
			if (mSelectedSourceItem == -1 || mSelectedItem == -1 || StringUtils.isEmpty(mSelectPrice)) {
				changePublishState(false);
				return;
			}
		}

		changePublishState(true);
	}

	public void publishArticle() {
		// The checks run in order: network, source, category, then price. Each failure re-enables
		// the button so the user can try again.
		if (!NetWorkUtil.isNetworkConnected()) {
			showErrorDialog();
			setPublishEnable(true);
			return;
		}
		if (mSelectedSourceItem == -1) {
			ToastUtil.longShow("\u8bf7\u9009\u62e9\u6587\u7ae0\u6765\u6e90");
			setPublishEnable(true);
			return;
		}
		if (mSelectedItem == -1) {
			ToastUtil.longShow("\u8bf7\u9009\u62e9\u6587\u7ae0\u5206\u7c7b");
			setPublishEnable(true);
			return;
		}

		//收费时,需要设置价格
		if (mSelectedSourceItem == 1 && StringUtils.isEmpty(mSelectPrice)) {
			ToastUtil.shortShow("\u8bf7\u8bbe\u7f6e\u4ef7\u683c");
			setPublishEnable(true);
			return;
		}

		LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "\u6b63\u5728\u53d1\u8868");
		// Pending photos are uploaded first. Creation then continues from onSuccess instead of
		// here.
		if (mBaseEntities.size() > 0 && (!mUploadResorceSuccess)) {
			uploadResorce();
			return;
		}
		createArticle();
	}

	/**
	 * Serializes the entries with Gson using its default field naming.
	 */
	public String entityToJsonString(List<ContentInfosEntity> l) {
		Gson gs = new Gson();
		return gs.toJson(l);
	}

	/**
	 * 设置发表按钮是否可以点击
	 */
	public void setPublishEnable(boolean enable) {
		// Changes only the enabled flag. changePublishState also swaps the background.
		mTvPublish.setEnabled(enable);
	}

	/**
	 * 修改发表按钮样式与是否可以点击
	 */
	public void changePublishState(boolean enable) {
		setPublishEnable(enable);
		if (enable) {
			mTvPublish.setBackgroundResource(R.drawable.common_selector_btn);
		} else {
			mTvPublish.setBackgroundResource(R.drawable.common_shape_btn_disable);
		}
	}

	private void uploadResorce() {
		// New managers are built on each upload. This fragment receives the onSuccess, onError and
		// cancel callbacks.
		mUploadResManager = new UploadResManager();
		mUploadManager = new UploadManager(mUploadResManager, mBaseEntities, this);
		mUploadResManager.upload(mUploadManager);
	}


	public void createArticle() {
		// mSelectedItem and mSelectedSourceItem are used as list indices, so both must be set.
		// publishArticle checks this before any path reaches here.
		String contentInfosEntityList = entityToJsonString(mContentInfosEntityList);
		if(getActivity() != null){
			CreateArticleByPhoneAPI createArticleByPhone = new CreateArticleByPhoneAPI(this, ((SelectArticleClassificationActivity) getActivity()).getId(),
					User.getInstance().getUserId() + "", contentInfosEntityList, mSelectPrice, ((SelectArticleClassificationActivity) getActivity()).getArticleContentEntity().content.articleTitle,
					mList.get(mSelectedItem).getId(), mSourceList.get(mSelectedSourceItem).getId());
			HelperFactory.getInstance().getAPIHelper().putNewAPI(createArticleByPhone);
		}
	}

	@Override
	public boolean defaultErrorHandle(int operationId, String errorMsg) {
		return super.defaultErrorHandle(operationId, errorMsg);
	}

	public void dismissWDialog() {
		// Dismissing while allowing state loss avoids an exception if the fragment's state has
		// already been saved.
		LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
	}

	@Override
	public void onSuccess(String imgID, List<String> imgurl) {
		// A null list is treated as a failed upload.
		if (imgurl != null) {
			mUploadResorceSuccess = true;
			int imgIndex = 0;
			// Ids are written in order into the recorded positions. With positions [1, 3] and urls
			// ["a", "b"], entry 1 gets "a" and entry 3 gets "b". If fewer urls come back, the
			// remaining entries keep "0".
			for (int i = 0; i < mAttachmentIdPosition.size() && imgIndex < imgurl.size(); i++) {
				mContentInfosEntityList.get(mAttachmentIdPosition.get(i)).setArticleAttachmentId(imgurl.get(imgIndex));
				imgIndex++;
				if (imgIndex == imgurl.size()) {
					break;
				}
			}
			createArticle();
		} else {
			dismissWDialog();
			setPublishEnable(true);
			showErrorDialog();
		}
	}

	@Override
	public void onError() {
		// Skipped once the fragment has left its activity, because the error dialog needs one.
		if(getActivity() != null){
			dismissWDialog();
			setPublishEnable(true);
			showErrorDialog();
		}
	}

	@Override
	public void cancel() {}


	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Re-requests the category data after the base class's refresh handling.
		loadArticleCategoryData();
	}

}
