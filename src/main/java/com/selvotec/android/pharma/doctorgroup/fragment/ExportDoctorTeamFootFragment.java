/*
 * Drives the input footer of an expert doctor team conversation. It switches between typing,
 * hold-to-talk recording, a speech-to-text dialog and two extra panels, and sends text, recorded
 * sound and picked images as posts through ExportDoctorTeamSendPostApi. Setup runs from
 * onActivityCreated, after onViewCreated has injected the views. It expects the host to be
 * ExpertDoctorTeamFlowActivity, whose loading dialog, reply flag and post refresh it drives. Each
 * send path first clears canReply, and success or an ordinary failure sets it back, so new sends
 * are refused while one is pending. Album, article, common-reply and @ results enter through the
 * public onResultFrom methods, and the team status enters through setFootState.
 */
package com.selvotec.android.pharma.doctorgroup.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.album.LocalPhotoWallActivity;
import com.android.comm.audiorecoder.SelvotecAudioRecorder;
import com.android.comm.entity.PageEntity;
import com.android.comm.platform.PostFileClient;
import com.android.comm.platform.RequestCallBack;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.PhoneUtil;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.components.dialog.GeneralDialog;
import com.selvotec.android.base.components.dialog.SelvotecDialogCallAssistant;
import com.selvotec.android.base.components.dialog.IDialog;
import com.selvotec.android.base.components.resource.UploadResManager;
import com.selvotec.android.base.modules.upload.UploadManager;
import com.selvotec.android.basic.flow.ArticleActivity;
import com.selvotec.android.basic.flow.ArticleEntity;
import com.selvotec.android.basic.flow.EmptyArticleLanguageActivity;
import com.selvotec.android.basic.flow.GetArticleListAPI;
import com.selvotec.android.basic.flow.LanguageActivity;
import com.selvotec.android.basic.home.HomeActivity;
import com.selvotec.android.consultationonline.entity.SendPostEntity;
import com.selvotec.android.consultationonline.util.InputMethodUtils;
import com.selvotec.android.consultationonline.util.StopEvent;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.VoiceShowFragment;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.HdfBaseInfo;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.pharma.doctorgroup.activity.ExpertDoctorTeamFlowActivity;
import com.selvotec.android.pharma.doctorgroup.api.ExportDoctorTeamSendPostApi;
import com.selvotec.android.pharma.doctorgroup.manager.ExportDoctorTeamFlowEntityHelper;
import com.selvotec.android.pharma.doctorgroup.view.AtEditText;
import com.selvotec.android.posttreatment.flow.FlowDetailPlayDialog;
import com.selvotec.android.posttreatment.flow.dto.FlowDetailHelper;
import com.selvotec.android.posttreatment.talkshow.IFlyTekDialog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ExportDoctorTeamFootFragment extends Fragment implements
		View.OnClickListener {

	@InjectView(R.id.tv_xunfei)
	TextView mTvXunfei;
	@InjectView(R.id.tv_voice)
	TextView mTvVoice;
	@InjectView(R.id.et_input)
	AtEditText mEtInput;
	@InjectView(R.id.ll_content_flow)
	LinearLayout mLlContentFlow;
	@InjectView(R.id.btn_voice)
	TextView mBtnVoice;
	@InjectView(R.id.fl_btn_voice)
	FrameLayout mFlBtnVoice;
	@InjectView(R.id.iv_switcher)
	ImageView mIvSwitcher;
	@InjectView(R.id.tv_send)
	ImageView mTvSend;
	@InjectView(R.id.rl_reply_photo)
	RelativeLayout mRlReplyPhoto;
	@InjectView(R.id.rl_reply_assistant)
	RelativeLayout mRlReplyAssistant;
	@InjectView(R.id.rl_reply_voice)
	RelativeLayout mRlReplyVoice;
	@InjectView(R.id.v_panel)
	LinearLayout mVPanel; // 表情布局
	@InjectView(R.id.v_panel_2)
	LinearLayout mVPanel2; // 其他面板
	@InjectView(R.id.ll_question)
	LinearLayout mLlQuestion;
	@InjectView(R.id.ll_consult_finish)
	LinearLayout mLlConsultFinish;
	@InjectView(R.id.tv_bottom_close_content)
	TextView mTvBottomCloseContent;
	@InjectView(R.id.rl_reply_article)
	RelativeLayout mRlReplyArticle;
	@InjectView(R.id.rl_reply_common)
	RelativeLayout mRlReplyCommon;

	/**
	 * Photos chosen in the album picker. The list is replaced as a whole on each album result and
	 * read only by getPhotos during the upload.
	 */
	private List<PhotoEntity> mAttachments = new ArrayList<>();
	/**
	 * Blocks a second send while one is pending. It goes false when text, voice or image sending
	 * starts. It goes true again on success, on an upload error or cancel, and on a send failure
	 * that reaches the default branch.
	 */
	private boolean canReply = true;
	private String isShowBasic;// 是否显示基本信息
	/**
	 * Cast from getActivity in init, so hosting this fragment in any other activity fails there
	 * with a ClassCastException.
	 */
	private ExpertDoctorTeamFlowActivity mActivity;

	/**
	 * Post types passed to ExportDoctorTeamSendPostApi. sendPostSuccess compares against TYPE_TEXT
	 * to decide whether to empty the input.
	 */
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_SOUND = "sound";
	public static final String TYPE_IMAGE = "image";
	private IFlyTekDialog soundDialog;
	private SelvotecDialogCallAssistant mDialogCall;
	private SelvotecAudioRecorder record;
	/**
	 * Maps the user id of each live @ mention to its shown text. It is rebuilt from the input's
	 * spans on every text send and is created in onViewCreated.
	 */
	private HashMap<String, String> mAtDoctorMap;
	/**
	 * Prefix handed to addAtSpan for each mention picked in onResultFromAt.
	 */
	private static final String AT_STR ="@";
	public void setIsShowBasic(String isShowBasic) {
		this.isShowBasic = isShowBasic;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_view_flow_panel, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Injection must happen before init, which registers listeners on these fields in
		// onActivityCreated.
		ButterKnife.inject(this, view);
		mAtDoctorMap = new HashMap<>();
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init(savedInstanceState);
	}

	private void init(Bundle savedInstanceState) {

		mActivity = (ExpertDoctorTeamFlowActivity) getActivity();
		// The recorder binds to mBtnVoice and needs mActivity, so both the injection and the cast
		// above must come first.
		initAudioRecorder();
		setListener();
	}

	private void initAudioRecorder() {
		// The recorder is a shared instance. This chain rebinds its context, button and listener
		// to this fragment each time init runs.
		record = SelvotecAudioRecorder.getInstance()
				.setContext(mActivity)
				.init(mBtnVoice)
				.setListener(new SelvotecAudioRecorder.RecordListener() {

					@Override
					public void onFinish(String filePath, final int time) {
						// A finished recording is dropped without upload when offline. Otherwise
						// it is shown in FlowDetailPlayDialog for preview, and only the dialog's
						// canSend callback uploads it.
						if (!NetWorkUtil.isNetworkConnected()) {
							ToastUtil.longShow("\u60a8\u7684\u4e92\u8054\u7f51\u597d\u50cf\u6ca1\u6709\u8fde\u63a5\uff0c\u8bf7\u8fde\u63a5\u4e4b\u540e\u518d\u8bd5");
							return;
						}
						FlowDetailPlayDialog dialog = new FlowDetailPlayDialog();
						dialog.show(getActivity(),
								new VoiceShowFragment.VoiceShowFragmentListener() {

									@Override
									public void canSend(String filePath) {
										// Checked again at send time because another post may have
										// started while the preview was open.
										if (!canReply) {
											ToastUtil.longShow("\u8fd8\u6709\u672a\u53d1\u9001\u5b8c\u7684\u5185\u5bb9\uff0c\u8bf7\u7a0d\u7b49");
											return;
										}
										// time is the recording length captured from onFinish; it
										// reaches the post as a string.
										postSendVoice(filePath, time);
									}
								}, filePath);

					}

					@Override
					public void onCancel() {

					}

					@Override
					public boolean isFirstUse() {
						return false;
					}
				});
		// 按钮的背景
		record.setBtnBgNormal(R.drawable.shape_black6e);
		record.setBtnBgPress(R.drawable.shape_black6f);
		// Touches on the voice button go to VoiceThreadTouchListener, which rewrites their
		// coordinates before handing them to the recorder.
		mBtnVoice.setOnTouchListener(new VoiceThreadTouchListener());
	}

	/**
	 * Works in two steps: upload the sound file with PostFileClient, then create the post from the
	 * returned attachmentId. Loading stays visible across both steps. It is hidden here only when
	 * the upload fails; after a completed upload the send callbacks handle it.
	 */
	private void postSendVoice(String filePath, final int time) {
		mActivity.isNotReply = false;
		canReply = false;
		mActivity.showLoadingDialog();
		PostFileClient postFileClient = new PostFileClient();
		postFileClient.setPostParam("type", TYPE_SOUND);
		postFileClient.setActionName("flowref_uploadSound");
		postFileClient.setPostFile(new File(filePath));
		postFileClient.setPostParam("userId", User.getInstance().getUserId());
		postFileClient.setPostParam("certificateToken", User.getInstance()
				.getCertificateToken());
		postFileClient.setPostParam("deviceType", "android");
		postFileClient.setCallBack(new RequestCallBack() {

			@Override
			public void onErrorCallBack(String actionName, int errorCode, String msg) {
				// Callbacks arrive after the request, so a finished or missing activity ends the
				// handling with no UI work.
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				mActivity.hideLoading();
				ToastUtil.longShow("\u4e0a\u4f20\u8bed\u97f3\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
				canReply = true;
			}

			@Override
			public void onEntityCallback(String actionName, int errorCode, String errMsg,
										 Map<String, Object> entity) {
				if (mActivity == null || mActivity.isFinishing()) {
					return;
				}
				// A null entity counts as a failed upload and reopens replying, just as the error
				// callback does.
				if (entity == null) {
					mActivity.hideLoading();
					ToastUtil.longShow("\u4e0a\u4f20\u8bed\u97f3\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5");
					canReply = true;
				} else {
					// The duration goes as text alongside the server's attachmentId: a 7 second
					// recording sends "7". The content argument stays empty for sound.
					HelperFactory
							.getInstance()
							.getAPIHelper()
							.putNewAPI(
									new ExportDoctorTeamSendPostApi(
											ExportDoctorTeamFootFragment.this,
											ExportDoctorTeamFlowEntityHelper
													.getInstance()
													.getTeamReceptionId(),
											TYPE_SOUND, "", entity.get(
											"attachmentId").toString(),
											"" + time));
				}
			}

			@Override
			public void onEntityListCallback(String actionName, int errorCode,
					String errMsg, List<Map<String, Object>> entitys, PageEntity page) {
			}

			@Override
			public void onActionCallBack(String actionName, int errorCode, String msg) {

			}

		});
		postFileClient.asyncPost();
	}

	/**
	 * 为各按钮等设置监听
	 */
	private void setListener() {
		mTvXunfei.setOnClickListener(this);
		mTvVoice.setOnClickListener(this);
		mIvSwitcher.setOnClickListener(this);
		mRlReplyPhoto.setOnClickListener(this);
		mRlReplyVoice.setOnClickListener(this);
		mRlReplyAssistant.setOnClickListener(this);
		mTvSend.setOnClickListener(this);
		mRlReplyArticle.setOnClickListener(this);
		mRlReplyCommon.setOnClickListener(this);
		setEdittextListener();
	}

	@Override
	public void onClick(View v) {
		// The clicked view is reported to MobileDispatcher before the switch runs.
		List<Object> list = new ArrayList<>();
		list.add(v);
		MobileDispatcher.monitorListener(list,
				"com/selvotec/android/pharma/doctorgroup/fragment/ExportDoctorTeamFootFragment", "onClick",
				"onClick(Landroid/view/View;)V");
		switch (v.getId()) {
		case R.id.tv_send:
			// The TextWatcher also makes the send icon unclickable for blank text, but this check
			// still covers a click that arrives anyway. Whitespace-only input sends nothing.
			if (StringUtils.isBlank(mEtInput.getText().toString().trim())) {
				return;
			}
			if (!canReply) {
				ToastUtil.longShow("\u8fd8\u6709\u672a\u53d1\u9001\u5b8c\u7684\u5185\u5bb9\uff0c\u8bf7\u7a0d\u7b49");
				return;
			}
			KeyBoardManager.hide(mActivity);
			sendTextContent();
			break;
		case R.id.rl_reply_assistant:
			showCallAssistant();
			break;
		case R.id.rl_reply_voice:
			// Both panels close before the speech dialog, which was built with mEtInput, starts
			// listening.
			mVPanel.setVisibility(View.GONE);
			mVPanel2.setVisibility(View.GONE);
			EventBus.getDefault().post(new StopEvent());
			showTalkDialog();
			break;
		case R.id.rl_reply_photo:
			// The picked photos come back through onResultFromAlbum.
			LocalPhotoWallActivity.startActivityForResult(getActivity(), 0, 9,
					17, "TYPE_CONSLUT");
			break;
		case R.id.rl_reply_article:
			// Needs the network up front because getFirstArticleList queries the article list
			// before any screen opens.
			if (!NetWorkUtil.isNetworkConnected()) {
				ToastUtil.longShow(getString(R.string.net_break));
				return;
			}
			KeyBoardManager.hide(mActivity);
			mVPanel.setVisibility(View.GONE);
			mVPanel2.setVisibility(View.GONE);
			getFirstArticleList();
			break;

		// Keyboard mode: the text field and send icon are shown, while the hold-to-talk frame and
		// both panels are hidden. mTvXunfei is set GONE and then VISIBLE, so the later call wins
		// and it ends visible.
		case R.id.tv_voice:
			mTvXunfei.setVisibility(View.GONE);
			mLlContentFlow.setVisibility(View.VISIBLE);
			mTvSend.setVisibility(View.VISIBLE);
			mFlBtnVoice.setVisibility(View.GONE);
			mTvXunfei.setVisibility(View.VISIBLE);
			mTvVoice.setVisibility(View.GONE);
			mVPanel.setVisibility(View.GONE);
			mVPanel2.setVisibility(View.GONE);
			mIvSwitcher.setVisibility(View.VISIBLE);
			break;

		// Hold-to-talk mode: the keyboard is hidden and the text row and send icon go away. The
		// voice frame appears, along with mTvVoice wearing a keyboard background as the way back.
		case R.id.tv_xunfei:
			InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
			mLlContentFlow.setVisibility(View.GONE);
			mTvSend.setVisibility(View.GONE);
			mFlBtnVoice.setVisibility(View.VISIBLE);
			mTvXunfei.setVisibility(View.GONE);
			mTvVoice.setVisibility(View.VISIBLE);
            mTvVoice.setBackgroundResource(R.drawable.selector_icon_keyboard_gray);
			mVPanel.setVisibility(View.GONE);
			mVPanel2.setVisibility(View.GONE);
			mIvSwitcher.setVisibility(View.VISIBLE);
			break;
		// Forces keyboard mode, then toggles the panels. If mVPanel is visible they close;
		// otherwise they open with the keyboard hidden.
		case R.id.iv_switcher:
			mTvXunfei.setVisibility(View.GONE);
			mTvSend.setVisibility(View.VISIBLE);
			mFlBtnVoice.setVisibility(View.GONE);
			mTvXunfei.setVisibility(View.VISIBLE);
			mTvVoice.setVisibility(View.GONE);
			mLlContentFlow.setVisibility(View.VISIBLE);
			mEtInput.requestFocus();
			if (isEmotionPanelShowing()) {
				hideEmotionPanel();
			} else {
				showEmotionPanel();
			}
			break;

		case R.id.rl_reply_common:
			if (!NetWorkUtil.isNetworkConnected()) {
				ToastUtil.longShow(getString(R.string.net_break));
				return;
			}
			KeyBoardManager.hide(mActivity);
			mVPanel.setVisibility(View.GONE);
			mVPanel2.setVisibility(View.GONE);
			final Intent in = new Intent();
			in.setClass(getActivity(), LanguageActivity.class);
			// 101 here and 102 in getFirstArticleList are the request codes that tell the
			// common-reply and article results apart when they come back.
			startActivityForResult(in, 101);
			break;

		default:
			break;
		}
	}

	/**
	 * Keyed on mVPanel only; mVPanel2 is hidden alongside it and is never checked on its own.
	 */
	private void hideEmotionPanel() {
		if (mVPanel.getVisibility() != View.GONE) {
			mVPanel.setVisibility(View.GONE);
			mVPanel2.setVisibility(View.GONE);
		}
	}

	@TargetApi(11)
	private void showEmotionPanel() {
		// Below API 11 the panels simply take the keyboard's place. From API 11 on, the window
		// switches to ADJUST_NOTHING while the keyboard closes and the panel opens, so the layout
		// is not resized in between. ADJUST_RESIZE is restored 200 ms later through the panel's
		// message queue.
		if (android.os.Build.VERSION.SDK_INT < 11) {
			InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
			mVPanel.setVisibility(View.VISIBLE);
			mVPanel2.setVisibility(View.VISIBLE);
		} else {
			InputMethodUtils.updateSoftInputMethod(mActivity,
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
			InputMethodUtils.hideKeyboard(mActivity.getCurrentFocus());
			mVPanel.setVisibility(View.VISIBLE);
			mVPanel.postDelayed(new Runnable() {
				@Override
				public void run() {
					MobileDispatcher.CloudwiseThreadStart();
					InputMethodUtils.updateSoftInputMethod(mActivity,
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
					MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
				}
			}, 200L);
			mVPanel2.setVisibility(View.VISIBLE);
		}
	}

	private void showTalkDialog() {
		// A single speech dialog is created lazily and reused; each tap only starts a new
		// listening session.
		if (null == soundDialog) {
			soundDialog = new IFlyTekDialog(mActivity, mEtInput);
		}
		soundDialog.beginListen();

	}

	/**
	 * 呼叫小助理
	 */
	private void showCallAssistant() {
		// A non-null mDialogCall means the dialog is already up, so repeated taps do nothing. Both
		// handlers below dismiss it and null it, which lets the next tap build a fresh one.
		if (mDialogCall == null) {
			mDialogCall = new SelvotecDialogCallAssistant();
			mDialogCall.setDOnClick(new IDialog() {

				@Override
				public void onClickButton(View v) {
					// Only the call button dials; any other button just closes the dialog.
					switch (v.getId()) {
					case R.id.tv_dialog_doc_assistant_call:
						assistantCall();
						break;
					default:
						break;
					}
					mDialogCall.dismiss();
					mDialogCall = null;
				}

				@Override
				public boolean onKeyBack() {
					mDialogCall.dismiss();
					mDialogCall = null;
					return true;
				}
			}).setPhone(HdfBaseInfo.getInstance().getHdfPhone())
					.show(getFragmentManager(), "");

		}
	}

	/**
	 * Dials the number from HdfBaseInfo, the same number the assistant dialog is given through
	 * setPhone.
	 */
	public void assistantCall() {
		String telNum = HdfBaseInfo.getInstance().getHdfPhone();
		PhoneUtil.callPhone(getActivity(), telNum);
	}

	/**
	 * 发送文字
	 */
	private void sendTextContent() {
		// Replying closes before the mention scan and the request. The map is cleared so that
		// mentions deleted since the last send are not carried over.
		mActivity.isNotReply = false;
		canReply = false;
		mAtDoctorMap.clear();
		StringBuilder atSpaceIds = new StringBuilder();
		// Spans flagged by getDeleteTag are skipped. Keys are user ids, so a doctor mentioned
		// twice counts once: spans for a, b and a give a two-entry map and the ids "a,b", in
		// HashMap iteration order.
		final AtEditText.TextSpan[] textSpens =  mEtInput.getText().getSpans(0,mEtInput.getText().length(), AtEditText.TextSpan.class);
		if(textSpens != null){
			for(AtEditText.TextSpan textSpan: textSpens){
				if(!textSpan.getDeleteTag()){
					mAtDoctorMap.put(textSpan.getUserId(),textSpan.getShowText());
				}
			}
		}
		if (mAtDoctorMap != null && mAtDoctorMap.size() > 0){
			for (Map.Entry<String, String> entry : mAtDoctorMap.entrySet()){
				String key = entry.getKey();
				if (atSpaceIds.length() == 0){
					atSpaceIds.append(key);
				}else{
					atSpaceIds.append("," + key);
				}
			}
		}
		mActivity.showLoadingDialog();
		// The content is the input converted to HTML by Html.toHtml and then passed through
		// Eutils.UnicodeToGBK2.
		String content = Eutils.UnicodeToGBK2(Html.toHtml(mEtInput.getText()));
		// The last two arguments are the mention flag and the id list. With no mentions they are
		// "0" and an empty string; otherwise they are "1" and the comma-joined ids.
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putNewAPI(
						new ExportDoctorTeamSendPostApi(
								ExportDoctorTeamFootFragment.this,
								ExportDoctorTeamFlowEntityHelper
										.getInstance().getTeamReceptionId(),
								TYPE_TEXT, content, "", "",(atSpaceIds.length() == 0 )?"0":"1",(atSpaceIds.length() == 0 )?"": atSpaceIds.toString()));
	}

	/**
	 * 文章列表
	 */
	protected void getFirstArticleList() {
		// Fetches only the first page of 10 to decide which screen to open; the fetched list
		// itself is not passed on.
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putAPI(new GetArticleListAPI(
						new GetArticleListAPI.GetArticleListAPIRequest() {
							@Override
							public String getPageId() {
								return "1";
							}

							@Override
							public String getPageSize() {
								return "10";
							}
						},
						new GetArticleListAPI.GetArticleListAPIRequestResponse() {
							@Override
							public void onSuccess(ArticleEntity articleEntity) {
								if (ExportDoctorTeamFootFragment.this == null
										|| ExportDoctorTeamFootFragment.this
												.getActivity() == null
										|| ExportDoctorTeamFootFragment.this
												.getActivity().isFinishing()) {
									return;
								}
								// A null or empty list opens EmptyArticleLanguageActivity with
								// type 0 and expects no result. A non-empty list opens
								// ArticleActivity for request code 102.
								if (articleEntity.content.articleList == null
										|| articleEntity.content.articleList
												.size() == 0) {
									Intent intent = new Intent(
											getActivity(),
											EmptyArticleLanguageActivity.class);
									intent.putExtra("type", 0);
									getActivity().startActivity(intent);
								} else {
									Intent in = new Intent();
									in.setClass(getActivity(),
											ArticleActivity.class);
									startActivityForResult(in, 102);
								}
							}

							@Override
							public void onError(int errorCode, String msg) {
								// Errors only show the server message; the panels were already
								// closed in onClick.
								ToastUtil.longShow(msg);
							}
						}));
	}

	/**
	 * 输入框改变监听
	 */
	private void setEdittextListener() {
		mEtInput.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				list.add(event);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/pharma/doctorgroup/fragment/ExportDoctorTeamFootFragment$7", "onTouch",
						"onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");
				// Lifting a finger on the input closes the panels so the keyboard can take their
				// place, and pressing sets the host list to always scroll to the bottom. Returning
				// false keeps the normal EditText touch handling.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (isEmotionPanelShowing()) {
						hideEmotionPanel();
					}
				}
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					mActivity.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				}
				return false;
			}
		});
		mEtInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The send icon turns blue and clickable only for non-blank text, and gray and
				// unclickable otherwise. This includes the moment sendPostSuccess empties the
				// field.
				if (s.toString().trim().length() > 0) {
					mTvSend.setImageResource(R.drawable.send_blue_icon);
					mTvSend.setClickable(true);
				} else {
					mTvSend.setImageResource(R.drawable.send_gray_icon);
					mTvSend.setClickable(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 发送图片
	 */
	private void sendPhoto(String attachmentId) {
		// Only marks the activity; uploadImage has already closed replying. The upload's ids go as
		// a single attachmentId value, with empty content and duration.
		mActivity.isNotReply = false;
		HelperFactory
				.getInstance()
				.getAPIHelper()
				.putNewAPI(
						new ExportDoctorTeamSendPostApi(
								ExportDoctorTeamFootFragment.this,
								ExportDoctorTeamFlowEntityHelper.getInstance()
										.getTeamReceptionId(), TYPE_IMAGE, "",
								attachmentId, ""));
	}

	private boolean isEmotionPanelShowing() {
		// Panel state is read from mVPanel's visibility alone, so INVISIBLE counts as not showing.
		return mVPanel.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Nulls every injected field, so no view code may run on the old view tree after this.
		ButterKnife.reset(this);
	}

	/**
	 * 发送请求成功
	 * 
	 * @param obj
	 */
	public void sendPostSuccess(SendPostEntity obj, String type) {
		// Results can arrive after the screen has closed. In that case nothing is touched,
		// including canReply.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		// Only a text post empties the input, since sound and image posts never used it.
		if (TYPE_TEXT.equals(type)) {
			mEtInput.setText("");
		}

		canReply = true;
		mActivity.freshPosts();
	}

	/**
	 * 发送请求失败
	 * 
	 * @param type
	 */
	public void sendPostFail(int errorCode, String msg, String type) {
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		// Codes 3500002 and 3500004 open blocking dialogs that finish the activity, so those
		// branches neither hide loading nor reset canReply. Any other code shows msg and reopens
		// replying.
		switch (errorCode) {
		case 3500002:
			showDialogDeleteFromTeam();
			break;
		case 3500004:
			showDialogClosed(msg);
			break;
		default:
			ToastUtil.longShow(msg);
			mActivity.hideLoading();
			canReply = true;
			break;
		}

	}
	
	  /**
     * 被踢出团队dialog
     */
    private void showDialogDeleteFromTeam() {
        // Back and outside touches cannot dismiss this dialog. Its only button finishes this
        // activity and brings HomeActivity to the front with isJumpDoctorPactFragment set.
        final GeneralDialog dialog = new GeneralDialog(mActivity);
        dialog.builder().setCancelable(false).setCancelableOnTouchOutside(false)
                .setMsg("\u60a8\u5df2\u88ab\u79fb\u51fa\u8be5\u4e13\u5bb6\u56e2\u961f")
                .setPositiveButton("\u6211\u77e5\u9053\u4e86", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/fragment/ExportDoctorTeamFootFragment$9", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dialog.dismiss();
                        mActivity.finish();
                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                        intent.putExtra("isJumpDoctorPactFragment", true);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    }
                });
        dialog.show();
    }

    /**
     * 解散团队dialog
     */
    private void showDialogClosed(String msg) {
        // The same non-cancelable dialog, except the message comes from the server and the button
        // only finishes the activity.
        final GeneralDialog dialog = new GeneralDialog(mActivity);
        dialog.builder().setCancelable(false).setCancelableOnTouchOutside(false)
                .setMsg(msg)
                .setPositiveButton("\u6211\u77e5\u9053\u4e86", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<Object> list = new ArrayList<>();
                        list.add(v);
                        MobileDispatcher.monitorListener(list,
                                "com/selvotec/android/pharma/doctorgroup/fragment/ExportDoctorTeamFootFragment$10", "onClick",
                                "onClick(Landroid/view/View;)V");
                        dialog.dismiss();
                        mActivity.finish();
                    }
                });
        dialog.show();
    }
	/**
	 * 点击相册后的结果回调
	 * 
	 * @param data
	 */
	public void onResultFromAlbum(Intent data) {
		if (data == null) {
			return;
		}
		// While a send is pending, the whole selection is dropped with a toast rather than queued.
		if (!canReply) {
			ToastUtil.longShow("\u8fd8\u6709\u672a\u53d1\u9001\u5b8c\u7684\u5185\u5bb9\uff0c\u8bf7\u7a0d\u7b49");
		} else {
			mAttachments.clear();
			// selected_photos must hold an ArrayList of PhotoEntity; the unchecked cast and addAll
			// depend on that.
			mAttachments
					.addAll((ArrayList<PhotoEntity>) data
							.getSerializableExtra("selected_photos"));
			uploadImage();
		}
	}
	
	/**
	 * 点击文章后返回的内容
	 * @param data
	 */
	public void onResultFromArticle(Intent data){
		if (data == null) {
			return;
		}
		// A <br> separator is added only when the box already holds non-blank text, so an empty
		// box receives the article HTML alone.
		boolean isHasContent = !TextUtils.isEmpty(mEtInput.getText().toString().trim());
        String selected_article= data.getStringExtra("selected_article");
        String articleReplyStr = isHasContent ? "<br>"+selected_article: selected_article;
        if (StringUtils.isNotEmpty(articleReplyStr)) {
            mEtInput.requestFocus();
            // Turns the current spans back into inline HTML. It strips the paragraph wrappers that
            // Html.toHtml adds, which would otherwise stack up into extra line breaks on each
            // insert, and restores the semicolons on &lt/&gt. The cursor then moves to the end.
            String text = Html.toHtml(mEtInput.getText()).replaceAll("<p>", "").replaceAll("</p>","").replace("<p dir=\"ltr\">","").replaceAll("&lt(?!;)", "&lt;").replaceAll("&gt(?!;)", "&gt;");
            String content = text+articleReplyStr;
            mEtInput.setText(Html.fromHtml(FlowDetailHelper.turnString(content)));
            Selection.setSelection(mEtInput.getText(), mEtInput.getText().length());
        }
        // The keyboard is shown on a delay even when nothing was inserted.
        KeyBoardManager.showDelay(mEtInput);
	}

    /**
     * 点击常用回复后返回的内容
     *
     * @param data
     */
    public void onResultFromCommon(Intent data) {
		if (data == null) {
			return;
		}
        // The same HTML merge as onResultFromArticle, with the reply read from the language extra.
        boolean isHasContent = !TextUtils.isEmpty(mEtInput.getText().toString().trim());
        String quickReply= data.getStringExtra("language");
        String quickReplyStr = isHasContent ? "<br>"+quickReply : quickReply;
        if (StringUtils.isNotEmpty(quickReplyStr)) {
            mEtInput.requestFocus();
            String text = Html.toHtml(mEtInput.getText()).replaceAll("<p>", "").replaceAll("</p>","").replace("<p dir=\"ltr\">","").replaceAll("&lt(?!;)", "&lt;").replaceAll("&gt(?!;)", "&gt;");
            String content = text+quickReplyStr;
            mEtInput.setText(Html.fromHtml(FlowDetailHelper.turnString(content)));
            Selection.setSelection(mEtInput.getText(), mEtInput.getText().length());
        }
        KeyBoardManager.showDelay(mEtInput);
	}

    /**
     * 点击@我关注的专家
     *
     * @param data
     */
    public void onResultFromAt(Intent data) {
        if (data == null) {
            return;
        }
        String atDoctorName = data.getStringExtra("atDoctorName");
        String atSpaceId = data.getStringExtra("spaceId");
        // Adds the picked doctor as an @ span carrying spaceId; sendTextContent collects these
        // spans on the next send.
        mEtInput.addAtSpan(AT_STR, atDoctorName,atSpaceId);
        // Then forces keyboard mode exactly as the tv_voice click does.
        mTvXunfei.setVisibility(View.GONE);
        mLlContentFlow.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.VISIBLE);
        mFlBtnVoice.setVisibility(View.GONE);
        mTvXunfei.setVisibility(View.VISIBLE);
        mTvVoice.setVisibility(View.GONE);
        mVPanel.setVisibility(View.GONE);
        mVPanel2.setVisibility(View.GONE);
        mIvSwitcher.setVisibility(View.VISIBLE);
    }
	/**
	 * Closes replying before the upload starts. The upload's onSuccess hands the ids to sendPhoto,
	 * while onError and cancel hide loading and reopen replying.
	 */
	private void uploadImage() {
		mActivity.showLoadingDialog();
		canReply = false;
		UploadResManager mUploadResManager = new UploadResManager();
		UploadManager mUploadManager = new UploadManager(mUploadResManager,
				getPhotos(), new UploadManager.UploadRequest() {

					@Override
					public void onSuccess(String ids, List<String> urls) {
						if (mActivity == null || mActivity.isFinishing()) {
							return;
						}
						sendPhoto(ids);
					}

					@Override
					public void onError() {
						if (mActivity == null || mActivity.isFinishing()) {
							return;
						}
						mActivity.hideLoading();
						canReply = true;
						ToastUtil.longShow("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
					}

					@Override
					public void cancel() {
						if (mActivity == null || mActivity.isFinishing()) {
							return;
						}
						mActivity.hideLoading();
						canReply = true;
					}
				});
		mUploadResManager.upload(mUploadManager);

	}

	/**
	 * Copies only the url of each chosen photo into a fresh PhotoEntity typed as BaseEntity,
	 * keeping the selection order.
	 */
	private ArrayList<BaseEntity> getPhotos() {
		ArrayList<BaseEntity> pictures = new ArrayList<>();
		for (int i = 0; i < mAttachments.size(); i++) {
			BaseEntity mValue = new PhotoEntity();
			mValue.url = mAttachments.get(i).url;
			pictures.add(mValue);
		}
		return pictures;
	}

	/**
	 * 根据医生讨论组当前状态设置脚布局显示内容
	 * 
	 * @param status
	 * @param bottomContent
	 */
	public void setFootState(String status, String bottomContent) {
		// Only "done" differs: it shows the closed bar with bottomContent and hides the activity's
		// @ layout. "communication" and any other status, including null, show the input and the @
		// layout.
		if ("communication".equals(status)) {
			mLlQuestion.setVisibility(View.VISIBLE);
			mLlConsultFinish.setVisibility(View.GONE);
			mActivity.showAtLayout();
		} else if ("done".equals(status)) {
			mTvBottomCloseContent.setText(bottomContent);
			mLlConsultFinish.setVisibility(View.VISIBLE);
			mLlQuestion.setVisibility(View.GONE);
			mActivity.hideAtLayout();
		} else {
			mLlQuestion.setVisibility(View.VISIBLE);
			mLlConsultFinish.setVisibility(View.GONE);
			mActivity.showAtLayout();
		}
	}

	/**
	 * 录音按钮的触摸监听
	 */
	class VoiceThreadTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			List<Object> list = new ArrayList<>();
			list.add(v);
			list.add(event);
			MobileDispatcher.monitorListener(list,
					"com/selvotec/android/pharma/doctorgroup/fragment/ExportDoctorTeamFootFragment$VoiceThreadTouchListener",
					"onTouch", "onTouch(Landroid/view/View;Landroid/view/MotionEvent;)Z");

			// Event coordinates arrive relative to the view, and adding the view's window position
			// makes them window-relative. A view at (40, 1200) touched at (10, 20) yields (50,
			// 1220). The event object itself is changed.
			int[] location = new int[2];

			v.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
			int btn_rc_Y = location[1];
			int btn_rc_X = location[0];
			event.setLocation(btn_rc_X + event.getX(), btn_rc_Y + event.getY());

			// 在语音转发Fragment显示时 不可做操作
			if (record != null) {
				// Touches reach the recorder only while no fragment sits in ll_voice_show, and
				// each forwarded touch first posts a StopEvent.
				if (getChildFragmentManager() != null) {
					Fragment f = getChildFragmentManager().findFragmentById(
							R.id.ll_voice_show);
					if (null == f) {
						EventBus.getDefault().post(new StopEvent());
						record.ontuch(event);
					}
				}
			}
			// Always consumes the touch, so the button keeps the whole gesture even when it is not
			// forwarded.
			return true;

		}
	}
}
