/*
 * Runs a consult conversation screen. It loads messages with GetConsultDetailAPI into a shared
 * list shown by the child ConsultDetailListFragment, and sends text or uploaded-photo ids with
 * SendConsultContentAPI. It also keeps a draft of the input in SharedPreferences under a key made
 * from the user id and role. The first load sends an empty message id. Later pages send the last
 * message id from the previous response, and each page's rows are inserted before those already
 * shown. Photo uploads and voice recognition disable the photo and voice buttons until upload
 * success, upload error or the end of listening re-enables them. After any send, the conversation
 * is reloaded from page zero.
 */
package com.selvotec.android.doctor.consultant.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.utils.permissions.OnPermissionListener;
import com.android.comm.utils.permissions.PermissionUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.consultant.activity.ConsultantDetailActivity;
import com.selvotec.android.doctor.consultant.api.GetConsultDetailAPI;
import com.selvotec.android.doctor.consultant.api.SendConsultContentAPI;
import com.selvotec.android.doctor.consultant.entity.ConsultDetailEntity;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ConsultantDetailFragment extends AbsBaseFragment
		implements IFlyTekDialog.IFlyTekListenFinish, UploadManager.UploadRequest {

	public static final String FRAGMENT_TAG = "ConsultantDetailFragment";
	/**
	 * Content type passed with SendConsultContentAPI for typed text; CONTENT_TYPE_IMG is used for
	 * uploaded file ids.
	 */
	public static final String CONTENT_TYPE_TEXT = "TEXT";
	public static final String CONTENT_TYPE_IMG = "IMG";
	/**
	 * SharedPreferences file that holds one draft per user id and role pair.
	 */
	public static final String CONSULT_LIST_DRAFT = "consult_detail_list_draft";
	public static final int MAX_SELECTED_COUNT = 6;
	
	@InjectView(R.id.tv_take_photo)
	ImageView mIv_take_photo;
	@InjectView(R.id.tv_send)
	ImageView mIv_send;
	@InjectView(R.id.ll_bottom_layout)
	LinearLayout mLayoutBottom;
	@InjectView(R.id.tv_xunfei)
	ImageView mIv_recognise;
	@InjectView(R.id.et_content)
	EditText mEt_content;

	private ConsultantDetailActivity mActivity;
	private ConsultDetailListFragment mListFragment;
	/**
	 * Photos chosen in the album; cleared on each album result before new ones are added.
	 */
	private List<PhotoEntity> mAttachments = new ArrayList<>();
	/**
	 * Paging cursor taken from the last response; the empty string is what loadConsultMessage
	 * sends to get the first page.
	 */
	private String mLastMsgId = "";
	private String mRole;
	private IFlyTekDialog iFlyTekDialog;
	/**
	 * Records whether the request in flight is text, so dealSendDataEntity clears the input only
	 * after a text send.
	 */
	private boolean isSendText = true;
	/**
	 * Same list object the child fragment displays; older pages are inserted at index 0.
	 */
	private List<ConsultDetailEntity.ContentBean.ListBean> mData = new ArrayList<>();

	@Override
	protected int getContentLayout() {
		return R.layout.fragment_consult_detail;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView) {
		ButterKnife.inject(this, contentView);
		mActivity = (ConsultantDetailActivity) getActivity();
		mRole = mActivity.getRole();
		// The child fragment must be found here before loadConsultMessage, which resets its page
		// counter.
		mListFragment = (ConsultDetailListFragment) getChildFragmentManager().findFragmentById(R.id.fragment_consultant_detail_list);
		loadConsultMessage();
		mEt_content.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				list.add(event);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/consultant/fragment/ConsultantDetailFragment$1", "onTouch",
						"onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
				if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
					// Touching the input switches the list to always-scroll transcript mode.
					// dealData switches it back to disabled before placing a new page.
					mListFragment.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}
				return false;
			}
		});
		mEt_content.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimming means whitespace-only input leaves the send icon gray and not
				// clickable.
				if (s.toString().trim().length() > 0) {
					mIv_send.setImageResource(R.drawable.send_blue_icon);
					mIv_send.setClickable(true);
				} else {
					mIv_send.setImageResource(R.drawable.send_gray_icon);
					mIv_send.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void loadConsultMessage() {
		if (NetWorkUtil.checkNetWork()) {
			// Resetting the counter makes dealData clear mData instead of adding to it.
			mListFragment.initCurrentPager();
			mActivity.setTitleContent("");
			HelperFactory.getInstance().getAPIHelper().putNewAPI(
					new GetConsultDetailAPI(this, mRole, ""));
		} else {
			setFragmentStatus(FRAGMENT_STATUS_ERROR);
		}
	}

	public void dealData(ConsultDetailEntity entity) {
		// Example: on page 0 the old rows are cleared. On page 2, 20 new rows are inserted at
		// index 0 in front of those already held.
		if (mListFragment.getCurrentPager() == 0) {
			mData.clear();
		}
		mData.addAll(0, entity.getContent().getList());
		mListFragment.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
		mListFragment.setConsultDetailEntityList(mData);
		// Selecting the count of new rows keeps the row that was first before the insert at the
		// top. Example: 20 rows inserted, so position 20 is that row.
		mListFragment.setListSelection(entity.getContent().getList().size());
		// Only an isCanSend value of "1" shows the input bar; otherwise the bar is hidden and the
		// server's reason is shown as a toast.
		if (StringUtils.isNotEmpty(entity.getContent().getIsCanSend()) && entity.getContent().getIsCanSend().equals("1")) {
			mLayoutBottom.setVisibility(View.VISIBLE);
		} else {
			mLayoutBottom.setVisibility(View.GONE);
			ToastUtil.longShow(entity.getContent().getCanNotSendMsg());
		}

		mLastMsgId = entity.getContent().getLastMsgId();
		mListFragment.setHasMore(entity.getContent().getHasMore());
		// The draft is restored only when one exists and the input is empty, so input that has not
		// been saved yet is not wiped out.
		if (isHaveData() && mEt_content.getText().toString().trim().isEmpty()) {
			replyDraftShow();
		}
		// The footer is collapsed only on the first page, which is the reload that follows a send
		// or a refresh.
		if (mListFragment.getCurrentPager() == 0) {
			mListFragment.removeFooter();
		}
		// The counter is advanced last, so the page-zero checks above still see 0 for the first
		// load.
		mListFragment.currentPagerAdd();
		mListFragment.pullStop();
		mListFragment.showLoadingDialog(false);
		mActivity.setTitleContent(entity.getContent().getTitle());
		setFragmentStatus(FRAGMENT_STATUS_SUCCESS);
	}

	@Override
	public void onRefresh() {
		setFragmentStatus(FRAGMENT_STATUS_LOADING);
		// The role is read again from the activity, so the reload and the draft key use its
		// current value.
		mRole = mActivity.getRole();
		loadConsultMessage();
	}

	private void clearEditTextContent() {
		mEt_content.setText("");
		// Saving after clearing writes an empty draft, which isHaveData then treats as no draft.
		saveReplyDraft();
	}

	private void uploadImage() {
		UploadResManager mUploadResManager = new UploadResManager();
		UploadManager mUploadManager = new UploadManager(mUploadResManager, getPhotos(), this) {
			@Override
			public void onResponse(int alreadyUploadCount, List<BaseEntity> mResources, int position, boolean
					isComplete) {
				super.onResponse(alreadyUploadCount, mResources, position, isComplete);
				// The footer text counts from 1: position 0 of 3 resources shows 1/3.
				mListFragment.setUploadPhotoText("图片上传 " + (position + 1) + "/" + mResources.size());
			}
		};
		mUploadResManager.upload(mUploadManager);
	}

	private ArrayList<BaseEntity> getPhotos() {
		// New PhotoEntity objects carrying only the url are built for the upload manager.
		ArrayList<BaseEntity> photos = new ArrayList<>();
		for (int i = 0; i < mAttachments.size(); i++) {
			BaseEntity photoEntity = new PhotoEntity();
			photoEntity.url = mAttachments.get(i).url;
			photos.add(photoEntity);
		}
		return photos;
	}

	@OnClick({R.id.tv_take_photo, R.id.tv_send, R.id.tv_xunfei})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_send:
				// The trim check is repeated because the text watcher only sets clickability when
				// the text changes.
				if (StringUtils.isNotEmpty(mEt_content.getText().toString().trim())) {
					sendTextContent();
				}
				break;
			case R.id.tv_take_photo:
				LocalPhotoWallActivity.startActivityForResult(getActivity(), 0, ConsultantDetailFragment.MAX_SELECTED_COUNT,
						17, ConsultantDetailFragment.FRAGMENT_TAG);
				break;
			case R.id.tv_xunfei:
				// Photo and voice buttons stay disabled until the permission is denied or
				// listenFinish runs.
				setButtonClickable(false);
				PermissionUtil.getInstance().requestMicroPhone(getActivity(), new OnPermissionListener() {
					@Override
					public void onDenied() {
						setButtonClickable(true);
					}

					@Override
					public void onGranted() {
						// The dialog is given the input field as its target for the recognised
						// text.
						iFlyTekDialog = new IFlyTekDialog(getActivity(), mEt_content);
						iFlyTekDialog.setListenFinish(ConsultantDetailFragment.this);
						iFlyTekDialog.beginListen();
					}
				});
				break;
		}
	}

	private void sendTextContent() {
		if (NetWorkUtil.checkNetWork()) {
			isSendText = true;
			// The loading dialog is shown for text here; for photos, onSuccess shows it before
			// sendPhoto.
			mListFragment.showLoadingDialog(true);
			HelperFactory.getInstance().getAPIHelper().putNewAPI(
					new SendConsultContentAPI(this, mRole, CONTENT_TYPE_TEXT, mEt_content.getText().toString().trim()));
		}
	}

	private void sendPhoto(String fileid) {
		if (NetWorkUtil.checkNetWork()) {
			isSendText = false;
			HelperFactory.getInstance().getAPIHelper().putNewAPI(
					new SendConsultContentAPI(this, mRole, CONTENT_TYPE_IMG, fileid));
		}
	}

	public void setLoadingVisible(boolean isShow) {
		mListFragment.showLoadingDialog(isShow);
	}

	public void dealSendDataEntity() {
		// Reloads from page zero so the sent message appears in a fresh list.
		loadConsultMessage();
		if (isSendText) {
			clearEditTextContent();
		}
	}

	public void setLayoutBottomVisible(boolean isShow) {
		if (isShow) {
			mLayoutBottom.setVisibility(View.VISIBLE);
		} else {
			mLayoutBottom.setVisibility(View.GONE);
		}
	}

	public void onResultFromAlbum(Intent data) {
		// A null result keeps the previous attachments. Without network the attachments are
		// cleared and nothing is uploaded.
		if (data != null) {
			mAttachments.clear();
			if (NetWorkUtil.checkNetWork()) {
				mAttachments.addAll((ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos"));
				mListFragment.setFooterVisible(View.VISIBLE);
				// The footer shows 1/N before the first upload response arrives.
				mListFragment.setUploadPhotoText("图片上传 1/" + mAttachments.size());
				setButtonClickable(false);
				uploadImage();
			}
		}
	}

	public void loadNextPagerData() {
		if (NetWorkUtil.checkNetWork()) {
			// Uses the cursor from the last dealData; without network nothing is requested and the
			// pull is left to the list fragment.
			HelperFactory.getInstance().getAPIHelper().putNewAPI(
					new GetConsultDetailAPI(this, mRole, mLastMsgId));
		}
	}

	public void setButtonClickable(boolean isClick) {
		// The send button is left alone because the text watcher controls it.
		mIv_take_photo.setClickable(isClick);
		mIv_recognise.setClickable(isClick);
	}

	@Override
	public void listenFinish(boolean isCancelled, int posion) {
		setButtonClickable(true);
	}

	@Override
	public void onSuccess(String idString, List<String> bids) {
		// The uploaded id string is sent as the content of a single IMG message, and the progress
		// footer is hidden.
		mListFragment.showLoadingDialog(true);
		sendPhoto(idString);
		mListFragment.setFooterVisible(View.GONE);
		setButtonClickable(true);
	}

	@Override
	public void onError() {
		// On failure the footer is collapsed and the buttons are re-enabled, so the user can pick
		// photos again.
		mListFragment.removeFooter();
		setButtonClickable(true);
		ToastUtil.longShow("图片上传失败");
	}

	@Override
	public void cancel() {
		mListFragment.removeFooter();
	}

	/**
	 * Key example: user id 42 and role "A" give "42A". An empty role skips the write but still
	 * commits. Empty input stores "".
	 */
	public void saveReplyDraft() {
		if (mEt_content != null) {
			SharedPreferences sp = mActivity.getSharedPreferences(CONSULT_LIST_DRAFT, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String mString = TextUtils.isEmpty(mEt_content.getText().toString().trim()) ? "" : mEt_content.getText()
					.toString().trim();
			if (!mRole.equals("")) {
				editor.putString(User.getInstance().getUserId() + mRole, mString);
			}
			editor.commit();
			editor.clear();
		}
	}

	/**
	 * 显示草稿
	 */
	protected void replyDraftShow() {
		// A blank role has no draft key, so nothing is restored.
		if (StringUtils.isBlank(mRole)) {
			return;
		}
		SharedPreferences sp = mActivity.getSharedPreferences(CONSULT_LIST_DRAFT, Context.MODE_PRIVATE);
		String mString = sp.getString(User.getInstance().getUserId() + mRole, "");
		if (mEt_content != null) {
			mEt_content.setText(mString);
			mEt_content.requestFocus();
			// Moves the cursor to the end of the restored text.
			Selection.setSelection(mEt_content.getText(), mEt_content.getText().length());// 光标置于输入内容的后面
		}
	}

	private Boolean isHaveData() {
		SharedPreferences sp = mActivity.getSharedPreferences(CONSULT_LIST_DRAFT, Context.MODE_PRIVATE);
		String reply = sp.getString(User.getInstance().getUserId() + mRole, "");
		// Returns true only for a non-empty stored draft under the current user id and role.
		return reply.isEmpty() ? false : true;
	}

	public void destroyDialog() {
		// Delegates to the child list fragment, which owns the loading dialog.
		mListFragment.destroyDialog();
	}
}
