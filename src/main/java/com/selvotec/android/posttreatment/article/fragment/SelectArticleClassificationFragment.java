/*
 * Lets the user choose a category for an article before publishing it, then publishes the article.
 * The paragraphs come from the host activity and are turned into content entries, and any photo
 * paragraph without an attachment id is queued for upload. The category list is loaded over the
 * network, and each category becomes a single-select chip in a flow layout, followed by a plus
 * chip that creates a new category. Publishing checks the network and the selection, uploads the
 * queued photos if needed, and then sends the JSON content with the chosen category id. Success
 * and failure dialogs either finish the activity or let the user save a draft or retry.
 */
package com.selvotec.android.posttreatment.article.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvotec.android.base.UmengUtil;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.yizhen.widget.LoadingDialog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.article.activities.ArticleHelper;
import com.selvotec.android.posttreatment.article.activities.SelectArticleClassificationActivity;
import com.selvotec.android.posttreatment.article.api.AddArticleCategoryAPI;
import com.selvotec.android.posttreatment.article.api.CreateArticleByPhoneAPI;
import com.selvotec.android.posttreatment.article.api.GetArticleCategoryListAPI;
import com.selvotec.android.posttreatment.article.entity.AddArticleCategoryEntity;
import com.selvotec.android.posttreatment.article.entity.ArticleCategoryListEntity;
import com.selvotec.android.posttreatment.article.entity.ArticleContentEntity;
import com.selvotec.android.posttreatment.article.entity.BaseIArticleEntity;
import com.selvotec.android.posttreatment.article.entity.ContentInfosEntity;
import com.selvotec.android.posttreatment.article.view.AddArticleClassificationDialog;
import com.selvotec.android.patienteducation.article.view.ArticleClassificationFlowLayout;
import com.selvotec.android.posttreatment.article.view.PublishArticleSuccessDialog;
import com.selvotec.android.prehospital.massopz.MassSelectGroupActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SelectArticleClassificationFragment extends AbsBaseFragment implements UploadManager.UploadRequest {
	@InjectView(R.id.flow_layout)
	ArticleClassificationFlowLayout mFlowLayout;
	@InjectView(R.id.tv_publish)
	TextView mTvPublish;
	AddArticleClassificationDialog mDialog;
	private static final String TYPE_PHOTO = "2";
	private ArrayList<BaseEntity> mBaseEntities = new ArrayList<>();
	/**
	 * Each entry is an index into mContentInfosEntityList for a photo paragraph awaiting upload,
	 * in the same order as mBaseEntities.
	 */
	private List<Integer> mAttachmentIdPosition = new ArrayList<>();
	private UploadManager mUploadManager;
	private UploadResManager mUploadResManager;
	private static final int MAX_COUNT = 15;
	List<ContentInfosEntity> mContentInfosEntityList = new ArrayList<>();
	/**
	 * Once set, a retry from the error dialog skips the upload and goes straight to createArticle.
	 */
	private boolean mUploadResorceSuccess = false;
	List<ArticleCategoryListEntity.ContentEntity.CategoryListEntity> mList = new ArrayList<>();
	private String mArticleId;
	/**
	 * Holds the index into mList of the selected chip, and also that chip's view tag; -1 means
	 * nothing is selected.
	 */
	private int mSelectedItem = -1;
	/**
	 * Kept so that removePlusView can take the plus chip out of the flow layout.
	 */
	private View mPlusView = null;

	public String getArticleId() {
		return mArticleId;
	}

	public void setArticleId(String mArticleId) {
		this.mArticleId = mArticleId;
	}

	@Override
	public void setFragmentType(int type) {

	}

	@Override
	protected int getContentLayout() {
		return R.layout.ptt_fragment_select_article_classification;
	}


	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		// Injection must come first, because the spacing calls below use mFlowLayout.
		ButterKnife.inject(this, contentView);
		mFlowLayout.setHorizontalSpacing(20);
		mFlowLayout.setVerticalSpacing(20);
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		// The paragraphs are read from the activity before the asynchronous category request
		// starts, so the content list is ready whenever publishing becomes possible.
		getBaseEntity();
		loadArticleCategoryData();
	}

	/**
	 * The host must be a SelectArticleClassificationActivity. Each paragraph adds one entry, so
	 * entry i matches paragraph i, and calling this again appends a second copy of every paragraph
	 * and photo. For example, with the paragraphs [text, photo with null id, photo with id "7"]
	 * the result is three entries, positions [1] and one PhotoEntity. paragraphType must be
	 * non-null, because equals is called on it.
	 */
	public void getBaseEntity() {
		if (getActivity() != null) {
			ArticleContentEntity articleContentEntity = (((SelectArticleClassificationActivity) getActivity()).getArticleContentEntity());
			if (!articleContentEntity.isInputContentNull()) {
				ArrayList<BaseIArticleEntity> articleList = articleContentEntity.content.newContentInfo;

				for (int i = 0; i < articleList.size(); i++) {
					BaseIArticleEntity entity = articleList.get(i);
					// A null attachment id is stored as "0", and null text fields are stored as
					// "", so the later JSON never holds nulls for these fields.
					String attachmentIds = entity.attachmentIds == null ? "0" : entity.attachmentIds;
					String paragraphContent = entity.paragraphContent == null ? "" : entity.paragraphContent;
					String subTitle = entity.subTitle == null ? "" : entity.subTitle;

					AddContentInfosEntity(attachmentIds, paragraphContent, entity.paragraphType, subTitle);
					// The test uses the raw id, not the defaulted one, so a null or empty id still
					// queues the photo for upload.
					if (StringUtils.isEmpty(entity.attachmentIds) && entity.paragraphType.equals(TYPE_PHOTO)) {
						mAttachmentIdPosition.add(i);
						BaseEntity photoEntity = new PhotoEntity();
						photoEntity.url = entity.url;
						mBaseEntities.add(photoEntity);
					}

				}
			}
		}
	}

	public void AddContentInfosEntity(String attachmentIds, String paragraphContent, String paragraphType, String subTitle) {
		ContentInfosEntity item = new ContentInfosEntity();
		item.setParagraphContent(paragraphContent);
		item.setParagraphType(paragraphType);
		item.setArticleAttachmentId(attachmentIds);
		item.setSubTitle(subTitle);
		mContentInfosEntityList.add(item);
	}

	/**
	 * Without a network the fragment shows the error state; onRefresh calls this again.
	 */
	private void loadArticleCategoryData() {
		if (!NetWorkUtil.checkNetWork()) {
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		} else {
			GetArticleCategoryListAPI getArticleCategoryListAPI = new GetArticleCategoryListAPI(this, User.getInstance().getUserId() + "");
			HelperFactory.getInstance().getAPIHelper().putNewAPI(getArticleCategoryListAPI);
		}
	}

	public void setData(List<ArticleCategoryListEntity.ContentEntity.CategoryListEntity> list) {
		mList = list;
	}

	/**
	 * Each chip's tag is its index in mList. That index is what chooseArticleClassification stores
	 * and what createArticle uses to look up the category id. The plus chip is added last, and the
	 * fragment then leaves the loading state.
	 */
	public void initView() {
		if (getActivity() != null) {
			for (int i = 0; i < mList.size(); i++) {
				String name = mList.get(i).getName();
				View view = View.inflate(getActivity(), R.layout.ptt_item_article_classification, null);
				final TextView articleClassificationItem = (TextView) view.findViewById(R.id.tv_article_classification);
				articleClassificationItem.setText(name);
				articleClassificationItem.setTag(i);
				articleClassificationItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						NBSEventTrace.onClickEvent(v);
						chooseArticleClassification(v);
					}
				});
				mFlowLayout.addView(view);
			}
			addPlusArticleClassification();
			setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
		}
	}

	/**
	 * Works as a single-select toggle. Suppose chip 2 is selected and the user taps chip 4: the
	 * view tagged 2 is found and deselected, and mSelectedItem becomes 4. Tapping chip 4 again
	 * deselects it and resets the value to -1.
	 */
	public void chooseArticleClassification(View v) {
		TextView tvItem = (TextView) v.findViewById(R.id.tv_article_classification);
		if (tvItem.isSelected()) {
			tvItem.setSelected(false);
			mSelectedItem = -1;
		} else {
			if (mSelectedItem != -1) {
				// The lookup matches the Integer tag set in initView or
				// addArticleClassificationSuccess.
				View view = mFlowLayout.findViewWithTag(mSelectedItem);
				view.setSelected(false);
			}
			mSelectedItem = Integer.parseInt(tvItem.getTag().toString());
			tvItem.setSelected(true);
		}
	}

	public void addPlusArticleClassification() {
		mPlusView = View.inflate(getActivity(), R.layout.ptt_button_add_article_classification, null);
		final TextView articleClassificationItem = (TextView) mPlusView.findViewById(R.id.tv_article_classification);
		Drawable drawable = getActivity().getResources().getDrawable(R.drawable.ptt_plus_button);
		// setCompoundDrawables does not size the drawable itself, so without these bounds the icon
		// would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		articleClassificationItem.setCompoundDrawables(drawable, null, null, null);
		articleClassificationItem.setText("");
		articleClassificationItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				showCreateClassificationDialog();
			}
		});
		mFlowLayout.addView(mPlusView);
	}

	public void removePlusView() {
		mFlowLayout.removeView(mPlusView);
	}

	/**
	 * The dialog and its listener are built once and reused on later taps.
	 */
	public void showCreateClassificationDialog() {
		if (mDialog == null) {
			mDialog = new AddArticleClassificationDialog();
			mDialog.setButtonOne(getActivity().getResources().getString(R.string.dialog_cancel)).setButtonTwo("保存").setDTitle("输入分类标签名").setEditHint("不超过15个字").setDOnClick(new IDialog() {

				@Override
				public void onClickButton(View v) {
					switch (v.getId()) {
						case R.id.dialog_writable_left:
							mDialog.dismiss();
							break;
						case R.id.dialog_writable_right:
							// Trimmed names must be between 1 and 15 characters long; otherwise a
							// toast is shown and the dialog stays open.
							if (mDialog.getEditTextContent().trim().length() == 0) {
								ToastUtil.shortShow("分类名称必须包含文字");
							} else if (mDialog.getEditTextContent().trim().length() > 15) {
								ToastUtil.shortShow("分类名称不可超过15个字");
							} else {
								// The request runs before dismiss, so it reads the entered text
								// while the dialog still holds it.
								addArticleClassification();
								mDialog.dismiss();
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
		// Without a network the request is silently skipped, even though the dialog still closes.
		if (NetWorkUtil.checkNetWork()) {
			String name = mDialog.getEditTextContent().trim();
			AddArticleCategoryAPI api = new AddArticleCategoryAPI(this, User.getInstance().getUserId() + "", name);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
		}
	}

	/**
	 * Appends the new category to mList, tags its chip with the new last index (size - 1), and
	 * selects that chip right away. Any earlier selection is cleared.
	 */
	public void addArticleClassificationSuccess(AddArticleCategoryEntity entity, String name) {
		ArticleCategoryListEntity.ContentEntity.CategoryListEntity category = new ArticleCategoryListEntity.ContentEntity.CategoryListEntity();
		category.setId(entity.getContent().getCategoryId());
		category.setName(name);
		mList.add(category);

		int i = mList.size() - 1;

		View view = View.inflate(getActivity(), R.layout.ptt_item_article_classification, null);
		final TextView articleClassificationItem = (TextView) view.findViewById(R.id.tv_article_classification);
		articleClassificationItem.setText(name);
		articleClassificationItem.setTag(i);
		articleClassificationItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTrace.onClickEvent(v);
				chooseArticleClassification(v);
			}
		});
		mFlowLayout.addView(view);
		chooseArticleClassification(view);
	}

	public void showSuccessDialog() {
		ArticleHelper articleHelper = ArticleHelper.getInstance();
		// Publishing succeeded, so the local draft file named in the article content is deleted
		// before the result is set.
		articleHelper.deleteArtileFile(((SelectArticleClassificationActivity) getActivity()).getArticleContentEntity().content.draftName);
		((SelectArticleClassificationActivity) getActivity()).setPublishResult();
		// When the intent says a group or patient is already known, the activity just finishes
		// after a toast. Otherwise the user chooses between viewing the list and sending the
		// article to patients.
		boolean isHaveGroupOrPatientInfo = getActivity().getIntent().getBooleanExtra("isHaveGroupOrPatientInfo", false);
		if (isHaveGroupOrPatientInfo) {
			ToastUtil.shortShow("发表文章成功!");
			getActivity().finish();
		} else {
			PublishArticleSuccessDialog generalDialog = new PublishArticleSuccessDialog(getActivity()).builder().setTitle("发表成功！").setCancelableOnTouchOutside(false).setNegativeButton("去列表查看", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							UmengUtil.umengClick(getContext(), "articlepublishgotoviewclick");
							getActivity().finish();
						}
					}
			).setPositiveButton("发送给患者", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					UmengUtil.umengClick(getContext(), "articlepublishsendtopatientclick");
					// The type goes with the article id; 11 is the request code. The activity then
					// finishes right after launching, so it will not see that result itself.
					MassSelectGroupActivity.startActivityForResult(getActivity(), PageType.FOLLOW_UP_SHARE_ARTICLES, mArticleId, "", 11, "");
					getActivity().finish();
				}
			});
			generalDialog.onKeyBackEvent();
			generalDialog.show();
		}


	}

	/**
	 * Does nothing if the fragment is detached. One button stores a draft, sets the result and
	 * finishes; the other retries publishArticle without disabling the publish label again.
	 */
	public void showErrorDialog() {
		if (getActivity() != null) {
			PublishArticleSuccessDialog generalDialog = new PublishArticleSuccessDialog(getActivity()).builder().setTitle("抱歉，发表失败").setCancelableOnTouchOutside(false).setNegativeButton("暂存草稿", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							NBSEventTrace.onClickEvent(v);
							((SelectArticleClassificationActivity) getActivity()).storeDraft();
							((SelectArticleClassificationActivity) getActivity()).setPublishResult();
							getActivity().finish();
						}
					}
			).setPositiveButton("再次发表", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSEventTrace.onClickEvent(v);
					publishArticle();
				}
			});
			generalDialog.show();
		}
	}

	@OnClick(R.id.tv_publish)
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			case R.id.tv_publish:
				UmengUtil.umengClick(getContext(), "articlepublishclick");
				// The label is disabled first so repeated taps cannot start a second publish. Each
				// early-exit branch of publishArticle enables it again.
				setPublishEnable(false);
				publishArticle();
				break;
		}
	}

	/**
	 * Checks the network first, then the category selection, and re-enables publishing on either
	 * failure. Otherwise it shows the loading dialog and either uploads the pending photos or
	 * creates the article directly.
	 */
	public void publishArticle() {
		if (!NetWorkUtil.isNetworkConnected()) {
			showErrorDialog();
			setPublishEnable(true);
		} else if (mSelectedItem == -1) {
			ToastUtil.shortShow("请选择文章分类");
			setPublishEnable(true);
		} else {
			LoadingDialog.getLoadingDialogInstance().show(getFragmentManager(), "正在发表");
			if (mBaseEntities.size() > 0 && !mUploadResorceSuccess) {
				uploadResorce();
			} else {
				createArticle();
			}
		}

	}

	/**
	 * Serializes the content entries through an instrumentation wrapper around Gson and returns
	 * the JSON array text.
	 */
	public String entityToJsonString(List<ContentInfosEntity> list) {
		Gson gson = new Gson();
		String json = null;
		if (gson instanceof Gson) {
			json = NBSGsonInstrumentation.toJson(gson, list);
		} else {
			json = gson.toJson(list);
		}
		return json;
	}

	public void setPublishEnable(boolean isable) {
		mTvPublish.setEnabled(isable);
	}


	/**
	 * New managers are created on each call, and this fragment receives the upload result through
	 * onSuccess or onError.
	 */
	private void uploadResorce() {
		mUploadResManager = new UploadResManager();
		mUploadManager = new UploadManager(mUploadResManager, mBaseEntities, this);
		mUploadResManager.upload(mUploadManager);
	}

	/**
	 * Requires mSelectedItem to be a valid index into mList; publishArticle ensures it is not -1
	 * before this runs.
	 */
	public void createArticle() {
		String json = entityToJsonString(mContentInfosEntityList);
		if (getActivity() != null) {
			CreateArticleByPhoneAPI api = new CreateArticleByPhoneAPI(this, ((SelectArticleClassificationActivity) getActivity()).getId(), User.getInstance().getUserId() + "", json, ((SelectArticleClassificationActivity) getActivity()).getArticleContentEntity().content.articleTitle, mList.get(mSelectedItem).getId());
			HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
		}
	}

	@Override
	public boolean defaultErrorHandle(int result, String content) {

		return super.defaultErrorHandle(result, content);
	}

	@Override
	public void onSuccess(String result, List<String> attachmentIdList) {
		// A null id list counts as a failed upload. The loading dialog closes, publishing is
		// enabled again, and the error dialog appears.
		if (attachmentIdList != null) {
			mUploadResorceSuccess = true;
			// Fill the uploaded attachment ids into the photo paragraphs in order
			int j = 0;
			// Ids are paired with the queued positions in order, and the pairing stops when either
			// list runs out. For example, positions [1,3] with ids ["a","b"] set paragraph 1 to
			// "a" and paragraph 3 to "b".
			for (int i = 0; i < mAttachmentIdPosition.size() && j < attachmentIdList.size(); i++) {
				// With an empty, non-null id list, every queued paragraph keeps "0".
				mContentInfosEntityList.get(mAttachmentIdPosition.get(i)).setArticleAttachmentId(attachmentIdList.get(j));
				j++;
				if (j == attachmentIdList.size()) {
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
		// The upload may finish after the fragment is detached, and the steps below need the
		// activity.
		if (getActivity() != null) {
			dismissWDialog();
			setPublishEnable(true);
			showErrorDialog();
		}
	}

	@Override
	public void cancel() {

	}

	public void dismissWDialog() {
		// Dismissing with state loss allowed avoids an exception if the activity state has already
		// been saved.
		LoadingDialog.getLoadingDialogInstance().dismissAllowingStateLoss();
	}

	@Override
	protected void onRefresh() {
		super.onRefresh();
		// Reloads the category list; this is the retry path after the network error state.
		loadArticleCategoryData();
	}
}
