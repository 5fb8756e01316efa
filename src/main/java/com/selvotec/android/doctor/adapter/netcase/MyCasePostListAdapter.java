/*
 * Turns case-feed entries, each a Map<String, Object>, into list rows for the ListAdapter base
 * class. An entry's "viewType" string is looked up in a list of layout ids. Its index is the
 * Android view type, which picks both the layout that getConverView inflates and the bind method
 * that bindView calls. Several pieces of state are shared across rows: an upload progress/status
 * map keyed by subPostTime, the voice row that is currently animating, and warm-heart view fields
 * that are reassigned on each bind. Voice playback goes through the AudioPlayUtil singleton and
 * reports back to this adapter as its completion listener. An EventBus subscription lets
 * WarmHeartDialogEvent reset the click guard.
 */
package com.selvotec.android.doctor.adapter.netcase;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.dialog.SelvotecDialog;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.AudioPlayUtil;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.TextUtil;
import com.android.comm.utils.UtilsContext;
import com.android.comm.view.XGridView;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.basic.flow.entity.WarmHeartDialogEvent;
import com.selvotec.android.basic.flow.entity.WarmHeartDialogUtils;
import com.selvotec.android.biz.account.utils.DialogUtils;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.netcase.CaseDetailActivity;
import com.selvotec.android.doctor.activity.netcase.OtherCaseDetailActivity;
import com.selvotec.android.doctor.activity.netcase.ViewPicActivity;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowphotosActivity;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;
import com.selvotec.android.doctor.adapter.AttachmentAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.table.ScaleWebActivity;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Implements PlayCompletionListener so AudioPlayUtil can call OnCompletionListener when a clip
 * started from a voice row finishes.
 */
@SuppressWarnings("unchecked")
public class MyCasePostListAdapter extends ListAdapter implements
		AudioPlayUtil.PlayCompletionListener {

	/**
	 * The voice row that is currently animating. The click handler sets these two fields so the
	 * next click can stop the previous row, and SetIndexPositionClear clears them.
	 */
	AnimationDrawable animationDrawable;
	ImageView imageView;
	/**
	 * dialog holds the disclaimer created by showFirstUseVoice. voiceImage and voiceUrl remember
	 * the row that was tapped so playVoice can start it after the user confirms.
	 */
	public SelvotecDialog dialog;
	public ImageView voiceImage;
	public String voiceUrl;
	// 是否有受限制
	private boolean isLimit = false;
	//添加暖心
	private static final String WARM_HEART_STATUS_1 = "1";
	private static final String WARM_HEART_STATUS_4 = "4";
	private static final String WARM_HEART_STATUS_3 = "3";
	/**
	 * These view fields are reassigned by bindWarmHeart on every warm-heart bind, so the helpers
	 * called right after it always work on the row being bound. Afterwards they point at the last
	 * row bound.
	 */
	TextView warm_heart_remark, flow_warm_heart_text, warm_heart_post_time;
	TextView flow_warm_heart;
	/**
	 * The warm-heart dialog shown most recently. onClickListener dismisses it.
	 */
	private Dialog mDialog;
	RelativeLayout rl_flow_warmheart_post;

	/**
	 * Animation frames handed to AudioPlayUtil.playAudio by playVoice.
	 */
	private int[] img = new int[] { R.drawable.icon_voice_play_1,
			R.drawable.icon_voice_play_2, R.drawable.icon_voice_play_3 };

	/**
	 * Click listener passed into every warm-heart dialog. Only the only_one_btn id dismisses
	 * mDialog; any other id does nothing.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			List<Object> list = new ArrayList<Object>();
			list.add(v);
			// Every listener in this adapter first passes its arguments, together with its class
			// and method signature strings, to MobileDispatcher.monitorListener, and only then
			// does its own work.
			MobileDispatcher.monitorListener(list,
					"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$1",
					"onClick", "onClick(Landroid/view/View;)V");
			switch (v.getId()) {
			case R.id.only_one_btn:
				mDialog.dismiss();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Upload state keyed by post. Callers pass keys of the form subPostTime + "progress" or
	 * subPostTime + "status", because bindContentSendImage reads exactly those keys. Progress is
	 * stored as an int and read back through Integer.parseInt. Bind methods name their entity
	 * parameter map too, so they reach this field as this.map.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	public void setUploadStatu(String subPostTime, String status) {
		map.put(subPostTime, status);
	}

	public void setUploadProgress(String subPostTime, int s) {
		map.put(subPostTime, s);
	}

	/**
	 * Takes over every navigation in row WebViews. Returning true stops the WebView from loading
	 * the URL itself. Instead, the URL is rewritten by EncodeParasUtils and opened in
	 * ScaleWebActivity, with the flag set when the URL contains "showfillscalesheet". A null URL
	 * opens nothing but is still consumed.
	 */
	private WebViewClient webViewClient = new CWWebViewClient() {
		@Override
		public void onLoadResource(WebView view, String url) {

		}

		// 路由跳转
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			if (null != url) {
				Boolean isRediect = url.contains("showfillscalesheet");
				// 用ScaleWebActivity打开链接
				ScaleWebActivity.startActivityFormFlow(getActivity(),
						EncodeParasUtils.generateWebViewUrl(url), isRediect);

			}
			return true;
		}

	};

	/**
	 * Removes all upload progress and status entries. The overload below removes a single key.
	 */
	public void reSetUploadStatus() {
		map.clear();
	}

	public void reSetUploadStatus(String key) {
		map.remove(key);
	}

	/**
	 * Starts at -100. SetIndexPosition adds a delta, so passing 3 once gives -97.
	 * SetIndexPositionClear and the dialog-path stop in the voice click both set it to -1.
	 */
	private int index_position = -100;

	public void SetIndexPosition(int i) {
		index_position += i;
	}

	/**
	 * Resets all voice playback state: drops the tracked row, stops and releases its animation,
	 * and stops the AudioPlayUtil singleton.
	 */
	public void SetIndexPositionClear() {
		index_position = -1;
		imageView = null;
		if (null != animationDrawable) {
			animationDrawable.stop();
			animationDrawable = null;
		}
		AudioPlayUtil apu = AudioPlayUtil.getInstance();
		apu.stopPlay();
	}

	/**
	 * View holder used only by the voice layout. getConverView stores it as the row's tag, and
	 * bidnContentVoice reads it back. Other layouts use the row tag for the position instead.
	 */
	class ViewHolderVoice {
		LinearLayout ll_voice_play;
		ImageView iv_voice_play;
		TextView tv_voice_time;
		TextView tv_voice_with;
		TextView tv_tip_name;
	}

	/**
	 * Only stored and returned here; nothing in this adapter reads it.
	 */
	public void setLimite(boolean isLimit) {
		this.isLimit = isLimit;
	}

	public boolean isLimit() {
		return isLimit;
	}

	/**
	 * Order matters. The index of each entry is the view type returned by getItemViewType, and
	 * bindView's switch hard-codes these indices, so inserting an entry shifts every later type.
	 * Layout ids are kept as strings because the entity's "viewType" value is a string matched
	 * with indexOf. Indices 2–9 and 10–17 hold parallel layouts that share binders, for example 3
	 * and 10.
	 */
	private List<String> initViewType() {
		List<String> viewType = new ArrayList<String>();
		viewType.add(R.layout.item_casepost_content_voice + ""); // type 0
		viewType.add(R.layout.item_casepost_patient_special + ""); // type 1
		viewType.add(R.layout.item_casepost_patient_content_webview + "");
		viewType.add(R.layout.item_casepost_patient_content_attachment1gridview_admincomment_webview
				+ "");
		viewType.add(R.layout.item_casepost_patient_content_attachment2gridview_admincomment_webview
				+ "");
		viewType.add(R.layout.item_casepost_patient_content_attachment3gridview_admincomment_webview
				+ "");
		viewType.add(R.layout.item_casepost_patient_content_attachment1gridview_webview
				+ "");
		viewType.add(R.layout.item_casepost_patient_content_attachment2gridview_webview
				+ "");
		viewType.add(R.layout.item_casepost_patient_content_attachment3gridview_webview
				+ "");
		viewType.add(R.layout.item_casepost_patient_content_admincomment_webview
				+ ""); // type 9
		viewType.add(R.layout.item_casepost_content_attachment1gridview_admincomment_webview
				+ "");
		viewType.add(R.layout.item_casepost_content_attachment2gridview_admincomment_webview
				+ "");
		viewType.add(R.layout.item_casepost_content_attachment3gridview_admincomment_webview
				+ "");
		viewType.add(R.layout.item_casepost_content_attachment1gridview_webview
				+ "");
		viewType.add(R.layout.item_casepost_content_attachment2gridview_webview
				+ "");
		viewType.add(R.layout.item_casepost_content_attachment3gridview_webview
				+ "");
		viewType.add(R.layout.item_casepost_content_admincomment_webview + ""); // type 16
		viewType.add(R.layout.item_casepost_content_webview + ""); // type 17
		viewType.add(R.layout.item_casepost_content_sendimage + ""); // type 18
		viewType.add(R.layout.biz_casepost_warmheart_received_item + "");//type 19 received warm heart
		return viewType;
	}

	/**
	 * True only when the host activity's simple class name is OtherCaseDetailActivity. In that
	 * case a voice tap shows the disclaimer dialog instead of playing at once.
	 */
	private boolean isShowDialog;

	/**
	 * page may be null when the three-argument constructor is used. Registering with EventBus is
	 * what routes WarmHeartDialogEvent to onEvent.
	 */
	public MyCasePostListAdapter(FragmentActivity context, List<Object> list,
			PageEntity page, View.OnLongClickListener l) {
		super(context, list, page);
		mLongClickListener = l;
		if (context.getClass().getSimpleName().equals("OtherCaseDetailActivity")) {
			isShowDialog = true;
		}
		EventBus.getDefault().register(this);
	}

	/**
	 * Click guard for the warm-heart receive action. The first tap moves the count 0→1,
	 * isOnlyOneClick is false, so the action runs. The second tap makes it 2, which is above 1, so
	 * taps are ignored until cleanOnlyOneClick runs.
	 */
	private int onlyOneClick = 0;// 点击计数，防止重复点击

	public void setOnlyOneClick() {
		onlyOneClick++;
	}

	public void cleanOnlyOneClick() {
		onlyOneClick = 0;
	}

	public boolean isOnlyOneClick() {
		return onlyOneClick > 1;
	}

	/**
	 * Called through EventBus's onEvent naming convention. It re-enables the receive tap once the
	 * warm-heart dialog flow posts its event.
	 */
	public void onEvent(WarmHeartDialogEvent event) {
		cleanOnlyOneClick();
	}

	public MyCasePostListAdapter(FragmentActivity context, List<Object> list,
			View.OnLongClickListener l) {
		this(context, list, null, l);
	}

	// 各类帖子对应的布局
	private List<String> viewType;
	{
		viewType = initViewType();
	}

	/**
	 * Inflates only when no recycled view is passed in. ListView recycles views per view type, so
	 * a reused view already has the matching layout. The type must be a valid index into viewType.
	 * The switch round-trips the stored string back to the layout id.
	 */
	@Override
	protected View getConverView(final int i, View view, ViewGroup viewGroup) {
		int type = getItemViewType(i);
		if (null == view) {
			switch (Integer.valueOf(viewType.get(type))) {
			case R.layout.item_casepost_patient_special:
				view = getView(R.layout.item_casepost_patient_special);
				break;
			case R.layout.item_casepost_patient_content_webview:
				view = getView(R.layout.item_casepost_patient_content_webview);
				break;
			case R.layout.item_casepost_patient_content_attachment1gridview_webview:
				view = getView(R.layout.item_casepost_patient_content_attachment1gridview_webview);
				break;
			case R.layout.item_casepost_patient_content_attachment2gridview_webview:
				view = getView(R.layout.item_casepost_patient_content_attachment2gridview_webview);
				break;
			case R.layout.item_casepost_patient_content_attachment3gridview_webview:
				view = getView(R.layout.item_casepost_patient_content_attachment3gridview_webview);
				break;

			case R.layout.item_casepost_patient_content_attachment1gridview_admincomment_webview:
				view = getView(R.layout.item_casepost_patient_content_attachment1gridview_admincomment_webview);
				break;
			case R.layout.item_casepost_patient_content_attachment2gridview_admincomment_webview:
				view = getView(R.layout.item_casepost_patient_content_attachment2gridview_admincomment_webview);
				break;
			case R.layout.item_casepost_patient_content_attachment3gridview_admincomment_webview:
				view = getView(R.layout.item_casepost_patient_content_attachment3gridview_admincomment_webview);
				break;
			case R.layout.item_casepost_patient_content_admincomment_webview:
				view = getView(R.layout.item_casepost_patient_content_admincomment_webview);
				break;
			case R.layout.item_casepost_content_webview:
				view = getView(R.layout.item_casepost_content_webview);
				break;
			// 回复的类型
			case R.layout.item_casepost_content_attachment1gridview_webview:
				view = getView(R.layout.item_casepost_content_attachment1gridview_webview);
				break;
			case R.layout.item_casepost_content_attachment2gridview_webview:
				view = getView(R.layout.item_casepost_content_attachment2gridview_webview);
				break;
			case R.layout.item_casepost_content_attachment3gridview_webview:
				view = getView(R.layout.item_casepost_content_attachment3gridview_webview);
				break;

			case R.layout.item_casepost_content_attachment1gridview_admincomment_webview:
				view = getView(R.layout.item_casepost_content_attachment1gridview_admincomment_webview);
				break;

			case R.layout.item_casepost_content_attachment2gridview_admincomment_webview:
				view = getView(R.layout.item_casepost_content_attachment2gridview_admincomment_webview);
				break;
			case R.layout.item_casepost_content_attachment3gridview_admincomment_webview:
				view = getView(R.layout.item_casepost_content_attachment3gridview_admincomment_webview);
				break;
			case R.layout.item_casepost_content_admincomment_webview:
				view = getView(R.layout.item_casepost_content_admincomment_webview);
				break;
			// Only the voice layout gets a holder. Its child views are looked up once per
			// inflation and reused on later binds.
			case R.layout.item_casepost_content_voice:
				ViewHolderVoice holder = new ViewHolderVoice();
				view = getView(R.layout.item_casepost_content_voice);
				holder.iv_voice_play = (ImageView) view
						.findViewById(R.id.iv_voice_play);
				holder.ll_voice_play = (LinearLayout) view
						.findViewById(R.id.ll_voice_play);
				holder.tv_tip_name = (TextView) view
						.findViewById(R.id.tv_tip_name);
				holder.tv_voice_time = (TextView) view
						.findViewById(R.id.tv_voice_time);
				holder.tv_voice_with = (TextView) view
						.findViewById(R.id.tv_voice_with);
				view.setTag(holder);
				break;
			// 作为聊天图片显示的样式
			case R.layout.item_casepost_content_sendimage:
				view = getView(R.layout.item_casepost_content_sendimage);
				break;
			case R.layout.biz_casepost_warmheart_received_item://接收到暖心
				view = getView(R.layout.biz_casepost_warmheart_received_item);
				break;

			}
		}

		// Shadows the upload map field. This is the entity for row i.
		Map<String, Object> map = getEntity(i);
		bindView(map, view, type, i);
		return view;
	}

	/**
	 * Types that share a layout shape share a binder, for example 2 and 17 both show plain
	 * content. setPostTime runs last for every type and fills tv_time if the layout has one.
	 */
	private void bindView(Map<String, Object> map, View view, int type, int i) {
		switch (type) {
		case 0:
			bidnContentVoice(map, view, i);
			break;
		case 1:
			bindContentSpecial(map, view);
			break;
		case 2:
		case 17:
			bindContentWebView(map, view, type, i);
			break;
		case 10:
		case 3:
			bindContentAttachment1AdmincommentWebView(map, view, type, i);
			break;
		case 11:
		case 4:
			bindContentAttachment2AdmincommentWebView(map, view, type, i);
			break;
		case 12:
		case 5:
			bindContentAttachment3AdmincommentWebView(map, view, type, i);
			break;
		case 13:
		case 6:
			bindContentAttachment1WebView(map, view, type, i);
			break;
		case 14:
		case 7:
			bindContentAttachment2WebView(map, view, type, i);
			break;
		case 15:
		case 8:
			bindContentAttachment3WebView(map, view, type, i);
			break;
		case 16:
		case 9:
			bindContentAdmincommentWebView(map, view, type, i);
			break;
		case 18:// 聊天图片
			bindContentSendImage(map,view,type,i);
			break;
			case 19:
				bindReceivedWarmHeartContent(map,view);
				break;
		}

		setPostTime(map, view);
	}

	/**
	 * Progress and status come from the upload map first. Empty progress shows 0, otherwise it is
	 * parsed as an int, so for "subPostTime" = "t1" the key "t1progress" holding 40 gives a 40%
	 * bar out of 100. When no "t1status" entry exists, status falls back to the entity's own
	 * "status". The progress bar and text view get tags of subPostTime plus "pb" or "tv", which
	 * are unique per post.
	 */
	private void bindContentSendImage(Map<String, Object> map, View view, int type, int i) {
		String subPostTime=getMapValueByKey(map,"subPostTime");
		ProgressBar pb= (ProgressBar) view.findViewById(android.R.id.progress);
		pb.setTag(subPostTime+"pb");
		String progress=getMapValueByKey(this.map, subPostTime+"progress");
		if (progress.length()==0){
			pb.setProgress(0);
		}else{
			pb.setProgress(Integer.parseInt(progress));
		}
		pb.setMax(100);

		TextView tv= (TextView) view.findViewById(R.id.tv_status);
		String status=getMapValueByKey(this.map, subPostTime+"status");
		if (status.length()==0) {
			status=getMapValueByKey(map, "status");
		}

		tv.setText(status);
		tv.setTag(subPostTime+"tv");
		View iv_warning= view.findViewById(
				R.id.iv_warning);
		// The warning icon carries the position under tag_first and the subPostTime as its plain
		// tag. Its click handler reads both back to resend the post.
		iv_warning.setTag(R.id.tag_first,i);
		iv_warning.setTag(getMapValueByKey(map, "subPostTime"));
		iv_warning.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$2",
						"onClick", "onClick(Landroid/view/View;)V");
				// Resend only with a connection; otherwise a tip asks the user to connect and try
				// again.
				if (NetWorkUtil.isNetworkConnected()){
					int position= Integer.parseInt(v.getTag(R.id.tag_first).toString());
					sendBroadcast(position,v.getTag().toString());
				}else{
					showTip("您的互联网好像没有连接，请连接之后再试");
				}
			}
		});

		// The warning shows only when no upload progress is recorded for this post and the entity
		// has a non-empty "isShowWarning". A post that is still uploading keeps the icon hidden.
		// Long-press is wired only in the warning case.
		if (getMapValueByKey(this.map, subPostTime+"progress").length()==0&&
				!TextUtils.isEmpty(getMapValueByKey(map,"isShowWarning"))){
			iv_warning.setVisibility(View.VISIBLE);

			View vLayout = view.findViewById(R.id.layout_item_msg);
			if (vLayout != null ) {
				vLayout.setTag(i);
				vLayout.setOnLongClickListener(mLongClickListener);
			}else{
				view.setOnLongClickListener(mLongClickListener);
			}
		}else{
			iv_warning.setVisibility(View.GONE);

		}
	}

	/**
	 * Broadcasts the "sync_upload_case_finish" action with action code 3, the post's subPostTime
	 * and its list position, through the host activity.
	 */
	private void sendBroadcast(int position,String tag) {
		Intent mIntent=new Intent();
		// 设置intent的Action属性
		mIntent.setAction("sync_upload_case_finish");
		// 设置intent的extras属性
		mIntent.putExtra("action", 3);
		mIntent.putExtra("subPostTime", tag);
		mIntent.putExtra("position", position);
		// 发送广播
		getActivity().sendBroadcast(mIntent);

	}

	/**
	 * Non-empty "htmlContent" is rendered in the WebView with a transparent background and a base
	 * URL built by EncodeParasUtils, and links go through webViewClient. Otherwise the TextView
	 * shows "contentWithTags" as HTML and the WebView is hidden.
	 */
	private void bindContentWebView(final Map<String, Object> map, View view,
			final int type, final int i) {
		TextView textview = (TextView) view.findViewById(R.id.tv_content);
		WebView wb = (WebView) view.findViewById(R.id.webview);
		if (!getMapValueByKey(map, "htmlContent").isEmpty()) {
			textview.setVisibility(View.GONE);
			wb.setVisibility(View.VISIBLE);
			wb.setBackgroundColor(0); // 透明
			wb.loadDataWithBaseURL(
					EncodeParasUtils.generateWebViewUrl("www.clinic.example"),
					getMapValueByKey(map, "htmlContent"), "text/html",
					"utf-8", null);
			wb.setWebViewClient(webViewClient);
		} else {
			wb.setVisibility(View.GONE);
			textview.setVisibility(View.VISIBLE);
			// Feed text can carry "&lt" and "&gt" without semicolons. They are completed first so
			// Html.fromHtml decodes them, for example "&ltbr>" becomes "<br>". Entities that
			// already end in ";" come out as "&lt;;".
			textview.setText(Html.fromHtml(getMapValueByKey(map,
					"contentWithTags").replaceAll("&lt", "&lt;").replaceAll(
					"&gt", "&gt;")));// 解决&lt;br>这种问题
			textview.setClickable(false);
			// Anchor text that also contains "http:" gets LinkMovementMethod so its links open.
			// Anchors without it, such as "https:" or relative links, instead make the whole text
			// show a toast saying the link may have been deleted.
			if (getMapValueByKey(map, "contentWithTags").contains("<a")) {
				if(getMapValueByKey(map, "contentWithTags").contains("http:")){
					textview.setMovementMethod(LinkMovementMethod.getInstance());
				}else{
					textview.setClickable(true);
					textview.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							List<Object> list = new ArrayList<Object>();
							list.add(v);
							MobileDispatcher.monitorListener(list,
									"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$4",
									"onClick", "onClick(Landroid/view/View;)V");
							ToastUtil.longShow("抱歉，此链接内容可能已被删除，无法查看");
						}
					});
				}


			}

		}

		// An "isIndexAsk" of "1" shows the tip. Otherwise types 1–9 show it relabelled "提问". When
		// neither applies, the tip's visibility is not reset here.
		if (getMapValueByKey(map, "isIndexAsk").equals("1")) {
			view.findViewById(R.id.tip_index_ask).setVisibility(View.VISIBLE);
		} else if (isDoc(type)) {
			View tv = view.findViewById(R.id.tip_index_ask);
			tv.setVisibility(View.VISIBLE);
			((TextView)tv).setText("提问");
		}
		// The position is stored in the row tag. The long-click listener goes on layout_item_msg
		// when the layout has it, otherwise on the whole row.
		view.setTag(i);
		view.setClickable(true);


		View vLayout = view.findViewById(R.id.layout_item_msg);
		if (vLayout != null ) {
			vLayout.setTag(i);
			vLayout.setOnLongClickListener(mLongClickListener);
		}else{
			view.setOnLongClickListener(mLongClickListener);
		}

		// Only some layouts have tv_tip_name, so it is filled only when found.
		View viewT = view.findViewById(R.id.tv_tip_name);
		if (viewT != null)
			((TextView) viewT).setText(getMapValueByKey(map,"showDocName"));
	}

	/** type是否在1到9之间 **/
	private boolean isDoc(int type) {
		// Builds the strings "1" through "9" and checks membership, which is the same as 1 <= type
		// <= 9. For example type 7 returns true and 17 returns false.
		List<String> str = new ArrayList<String>();
		for (int i = 1; i < 10; i++) {
			str.add(i + "");
		}
		return str.indexOf(type + "") != -1;
	}

	private void bindContentSpecial(final Map<String, Object> map, View view) {
		bindSpecialContent(map, view);
	}

	/**
	 * Each voice entry must carry a Boolean "isPlay", because the cast unboxes it. When it is
	 * true, the row starts the shared animation and the animationDrawable field now points at this
	 * row.
	 */
	private void bidnContentVoice(final Map<String, Object> map, View view,
			final int i) {
		View vLayout = view.findViewById(R.id.layout_item_msg);
		if (vLayout != null ) {
			vLayout.setTag(i);
			vLayout.setOnLongClickListener(mLongClickListener);
		}else{
			view.setOnLongClickListener(mLongClickListener);
		}
		final ViewHolderVoice holder = (ViewHolderVoice) view.getTag();
		holder.tv_tip_name.setText(getMapValueByKey(map,"showDocName"));
		final String url = getMapValueByKey(map, "content");
		boolean isPlay = (Boolean) map.get("isPlay");
		if (isPlay) {
			holder.iv_voice_play.setImageResource(R.drawable.animation2);
			animationDrawable = (AnimationDrawable) holder.iv_voice_play
					.getDrawable();
			animationDrawable.start();
		} else {
			holder.iv_voice_play.setImageResource(R.drawable.icon_voice_play_3);
		}

		FileUtils.loadingPlay(url, view);
		final String time = getMapValueByKey(map, "contentTime");
		// An empty "contentTime" returns early, so width, duration text and click handlers are not
		// set for this row. A non-empty value must be numeric for Integer.valueOf.
		if (time.length() == 0) {
			return;
		}
		int second = Integer.valueOf(time);
		holder.tv_voice_with.setLayoutParams(getWidthByTime(second));
		holder.tv_voice_time
				.setText(getMapValueByKey(map, "contentTime") + "″");
		holder.ll_voice_play.setTag(i);
		holder.ll_voice_play.setClickable(true);
		holder.ll_voice_play.setOnLongClickListener(mLongClickListener);
		// Two paths. Normally the tap stops the animation on any other playing row, clears
		// "isPlay" on every entity, animates this row and starts playback with this adapter as
		// listener. In dialog mode a tap while audio is playing stops it. Otherwise it shows the
		// disclaimer and stores the view and URL that playVoice will need.
		holder.ll_voice_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$5",
						"onClick", "onClick(Landroid/view/View;)V");
				if (!isShowDialog) {
					if (imageView != null && imageView != holder.iv_voice_play) {
						imageView.clearAnimation();
						animationDrawable.stop();
						imageView.setImageResource(R.drawable.icon_voice_play_3);
					}

					// Clearing every entity's flag means a later rebind shows only one row as
					// playing.
					for (Object m : getList()) {
						Map<String, Object> less = (Map<String, Object>) m;
						less.put("isPlay", false);
					}
					holder.iv_voice_play.setImageResource(R.drawable.animation2);
					imageView = holder.iv_voice_play;
					animationDrawable = (AnimationDrawable) holder.iv_voice_play
							.getDrawable();
					animationDrawable.start();
					final AudioPlayUtil apu = AudioPlayUtil.getInstance();
					if (StringUtils.isNotEmpty(url)) {
						apu.play(url, MyCasePostListAdapter.this,
								holder.iv_voice_play, map, 1);
						isShowDialog = false;
					}

				} else {
					if (AudioPlayUtil.getInstance().isPlaying()) {
						AudioPlayUtil.getInstance().stopPlay();
						index_position = -1;
					} else {
						showFirstUseVoice(url);
						isShowDialog = true;
						voiceImage = holder.iv_voice_play;
						voiceUrl = url;
					}
				}
			}
		});
	}

	/**
	 * Bubble width is (screen width − 80dp in pixels) / 30 × seconds, using integer division
	 * before the multiply. A 1080px screen at 3× density gives (1080 − 240) / 30 = 28, so a
	 * 10-second clip is 280px wide. Clips over 30 seconds exceed that span.
	 */
	private LinearLayout.LayoutParams getWidthByTime(int second) {
		DisplayMetrics outMetrics = UtilsContext
				.getCurrentDisplayMetrics(getActivity());
		int maxwidth = outMetrics.widthPixels;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((maxwidth - UtilsContext.dip2px(
				getActivity(), 80)) / 30 * second, LinearLayout.LayoutParams.WRAP_CONTENT);
		return lp;
	}

	/**
	 * The three admin-comment variants fill tv_admin_comment and then bind the matching attachment
	 * layout.
	 */
	private void bindContentAttachment1AdmincommentWebView(
			Map<String, Object> map, View view, int type, int i) {
		bindAdmincomment(map, view);
		bindContentAttachment1WebView(map, view, type, i);
	}

	private void bindContentAttachment2AdmincommentWebView(
			Map<String, Object> map, View view, int type, int i) {
		bindAdmincomment(map, view);
		bindContentAttachment2WebView(map, view, type, i);
	}

	private void bindContentAttachment3AdmincommentWebView(
			Map<String, Object> map, View view, int type, int i) {
		bindAdmincomment(map, view);
		bindContentAttachment3WebView(map, view, type, i);

	}

	/**
	 * The admin comment is rendered as HTML.
	 */
	private void bindAdmincomment(Map<String, Object> map, View view) {
		TextView textview = (TextView) view.findViewById(R.id.tv_admin_comment);
		textview.setText(Html.fromHtml(getMapValueByKey(map, "adminComment")));
	}

	/**
	 * One grid slot: the first key present, in the order "pic", "writereport", "annex", goes into
	 * tip1/grid1, and the others are ignored.
	 */
	private void bindContentAttachment1WebView(Map<String, Object> map,
			View view, int type, int i) {
		bindContentWebView(map, view, type, i);

		boolean isPic = map.containsKey("pic");
		boolean isWritereport = map.containsKey("writereport");
		boolean isAnnex = map.containsKey("annex");
		if (isPic) {
			bindAttachemenpic("资料图片:", (List<Map<String, Object>>) map.get("pic"),
					view, R.id.tip1, R.id.grid1);
		} else if (isWritereport) {
			bindAttachemenWriteReport("检查报告:",
					(List<Map<String, Object>>) map.get("writereport"), view,
					R.id.tip1, R.id.grid1);
		} else if (isAnnex) {
			bindAttachemenAnnex("档案文件:",
					(List<Map<String, Object>>) map.get("annex"), view,
					R.id.tip1, R.id.grid1);
		}
	}

	/**
	 * Two grid slots filled by the first matching pair. With all three keys present, pic and
	 * writereport win. With only one key, nothing is bound to the grids.
	 */
	private void bindContentAttachment2WebView(Map<String, Object> map,
			View view, int type, int i) {
		bindContentWebView(map, view, type, i);
		boolean isPic = map.containsKey("pic");
		boolean isWritereport = map.containsKey("writereport");
		boolean isAnnex = map.containsKey("annex");
		if (isPic && isWritereport) {
			bindAttachemenpic("资料图片:", (List<Map<String, Object>>) map.get("pic"),
					view, R.id.tip1, R.id.grid1);
			bindAttachemenWriteReport("检查报告:",
					(List<Map<String, Object>>) map.get("writereport"), view,
					R.id.tip2, R.id.grid2);
		} else if (isPic && isAnnex) {
			bindAttachemenpic("资料图片:", (List<Map<String, Object>>) map.get("pic"),
					view, R.id.tip1, R.id.grid1);
			bindAttachemenAnnex("档案文件:",
					(List<Map<String, Object>>) map.get("annex"), view,
					R.id.tip2, R.id.grid2);
		} else if (isWritereport && isAnnex) {
			bindAttachemenWriteReport("检查报告:",
					(List<Map<String, Object>>) map.get("writereport"), view,
					R.id.tip1, R.id.grid1);
			bindAttachemenAnnex("档案文件:",
					(List<Map<String, Object>>) map.get("annex"), view,
					R.id.tip2, R.id.grid2);
		}
	}

	/**
	 * Fixed slots: pic goes to slot 1, writereport to slot 2, annex to slot 3. A missing key
	 * leaves its slot as inflated or recycled.
	 */
	private void bindContentAttachment3WebView(Map<String, Object> map,
			View view, int type, int i) {
		bindContentWebView(map, view, type, i);
		if (map.containsKey("pic")) {
			bindAttachemenpic("资料图片:", (List<Map<String, Object>>) map.get("pic"),
					view, R.id.tip1, R.id.grid1);
		}
		if (map.containsKey("writereport")) {
			bindAttachemenWriteReport("检查报告:",
					(List<Map<String, Object>>) map.get("writereport"), view,
					R.id.tip2, R.id.grid2);
		}
		if (map.containsKey("annex")) {
			bindAttachemenAnnex("档案文件:",
					(List<Map<String, Object>>) map.get("annex"), view,
					R.id.tip3, R.id.grid3);
		}
	}

	/**
	 * Three-column grid. A click collects the "url" of every attachment, in list order, and opens
	 * ShowphotosActivity at the clicked index with network and fragment flags set to true.
	 */
	private void bindAttachemenpic(String tipS,
			final List<Map<String, Object>> listObj, View view, int tipId,
			int gridId) {
		this.setText(tipS, view, tipId);
		XGridView gridview = (XGridView) view.findViewById(gridId);
		gridview.setNumColumns(3);
		gridview.setAdapter(new AttachmentAdapter(getActivity(), gridview,
				listObj, true));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(itemView);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$6",
						"onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				ArrayList<String> patientImageUrlList = new ArrayList<String>();
				for (int i = 0; i < listObj.size(); i++) {
					patientImageUrlList.add(Eutils.map2Bundle(listObj.get(i))
							.getString("url"));
				}

				Intent intent = new Intent(getActivity(),
						ShowphotosActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("image",
						patientImageUrlList);
				bundle.putInt("image_index", position);
				bundle.putBoolean("image_network", true);
				bundle.putBoolean("image_fragment", true);
				intent.putExtras(bundle);
				getActivity().startActivity(intent);
			}

		});
	}

	/**
	 * A click opens ViewPicActivity with the clicked position and the whole attachment list as a
	 * Serializable extra.
	 */
	private void bindAttachemenWriteReport(String tip,
			final List<Map<String, Object>> listObj, View view, int tipId,
			int gridId) {
		this.setText(tip, view, tipId);
		XGridView gridview = (XGridView) view.findViewById(gridId);
		gridview.setNumColumns(3);
		gridview.setAdapter(new AttachmentAdapter(getActivity(), gridview,
				listObj, true));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(itemView);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$7",
						"onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				Intent intent = new Intent();
				intent.setClass(getActivity(), ViewPicActivity.class);
				intent.putExtra("position", position);
				intent.putExtra("url", (Serializable) listObj);
				getActivity().startActivity(intent);
			}
		});
	}

	/**
	 * Attachments of this kind are listed but not openable; a click shows a toast saying viewing
	 * is not supported yet.
	 */
	private void bindAttachemenAnnex(String tip,
			final List<Map<String, Object>> listObj, View view, int tipId,
			int gridId) {
		this.setText(tip, view, tipId);
		XGridView gridview = (XGridView) view.findViewById(gridId);
		gridview.setNumColumns(3);
		gridview.setAdapter(new AttachmentAdapter(getActivity(), gridview,
				listObj, true));
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				List<Object> list = new ArrayList<Object>();
				list.add(parent);
				list.add(itemView);
				list.add(Integer.valueOf(position));
				list.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$8",
						"onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				ToastUtil.longShow("暂不支持查看此附件");
			}
		});
	}

	private void setText(String tip, View view, int id) {
		TextView textview = (TextView) view.findViewById(id);
		textview.setText(tip);
	}

	/**
	 * Content first, then admin comment. They fill separate views, so the order does not affect
	 * the result.
	 */
	private void bindContentAdmincommentWebView(Map<String, Object> map,
			View view, int type, int i) {
		bindContentWebView(map, view, type, i);
		bindAdmincomment(map, view);
	}

	@Override
	public int getViewTypeCount() {
		return viewType.size();
	}

	@Override
	public int getItemViewType(int position) {
		Map<String, Object> map = getEntity(position);
		return map == null ? -1 : viewType.indexOf(getMapValueByKey(map,
				"viewType"));
	}

	/**
	 * Wraps a single URL as a one-element attachment list under "thumbnailUrl".
	 */
	public List<Map<String, Object>> getListMap(String url) {
		List<Map<String, Object>> listObj = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("thumbnailUrl", url);
		listObj.add(map);

		return listObj;
	}

	// 语音播放
	public void showFirstUseVoice(final String url) {
		Bundle extras = new Bundle();
		extras.putString("title", "郑重提醒");
		extras.putString(
				"content",
				"在院外，医生提供的服务均为专业的医疗建议，不作为处方，需在专业医生面诊时落实。如自行按建议实施，风险自负");
		extras.putString("right", "放弃不听");
		extras.putString("left", "知道了，听建议");
		dialog = SelvotecDialog.newInstance(extras);
		getActivity()
				.getSupportFragmentManager()
				.beginTransaction()
				.add(dialog, "")
				.commitAllowingStateLoss();
	}

	/**
	 * Plays the clip that was saved when the disclaimer was shown, cycling the img frames and
	 * ending on icon_voice_play_3. It must run after a dialog-mode voice tap, or voiceImage and
	 * voiceUrl are still unset.
	 */
	public void playVoice() {

		AudioPlayUtil apu = AudioPlayUtil.getInstance();
		apu.playAudio(voiceImage, voiceUrl, img,
				R.drawable.icon_voice_play_3, 1);
	}

	/**
	 * Stops the shared animation, marks the finished entity as not playing so rebinding shows it
	 * idle, and resets the icon.
	 */
	@Override
	public void OnCompletionListener(ImageView imageView,
			Map<String, Object> map) {
		if (null != animationDrawable) {
			animationDrawable.stop();
			imageView.clearAnimation();
		}
		map.put("isPlay", false);
		imageView.setImageResource(R.drawable.icon_voice_play_3);
	}

	private void setPostTime(Map<String, Object> map, View view) {
		// Only layouts whose tv_time is a TextView get the post time.
		View ss = view.findViewById(R.id.tv_time);
		if (null != ss && ss instanceof TextView)
			((TextView) ss).setText(getMapValueByKey(map, "postTime"));
	}

	//************** bind warm heart content
	private void bindReceivedWarmHeartContent(Map<String, Object> map, View view) {
		// A missing or empty "warmHeart" map returns early, leaving a recycled row's previous
		// content in place.
		Map warmHeartObj = (Map)map.get("warmHeart");
		if (warmHeartObj == null || warmHeartObj.size() <= 0) {
			return;
		}
		bindWarmHeart(map,warmHeartObj, view);
	}

	/**
	 * Rebinds the shared view fields to this row, hides the remark until initWarmHeartRemark
	 * decides, and shows the post's "postTime" as the time.
	 */
	private void bindWarmHeart(Map<String, Object> map, Map listObj, View view) {
		flow_warm_heart_text = (TextView) view.findViewById(R.id.tv_flow_warm_heart_text);
		flow_warm_heart = (TextView) view.findViewById(R.id.tv_flow_warm_heart_click);
		rl_flow_warmheart_post = (RelativeLayout) view
				.findViewById(R.id.rl_flow_warmheart_post);
		warm_heart_remark = (TextView) view.findViewById(R.id.tv_warm_heart_remark);
		warm_heart_post_time = (TextView) view.findViewById(R.id.tv_case_post_time);
		warm_heart_remark.setVisibility(View.GONE);
		final String presentOrderId = getMapValueByKey(map,"postId");
		final String imageUrl = (String) listObj.get("imageUrl");
		final String warmHeartName = (String) listObj.get("name");
		// Each warm-heart value is cast to String. A non-string value throws, and a missing
		// "status" makes equals throw further down.
		final String warmHeartNum = (String) listObj.get("warmHeart");
		final String warmHeartStatus = (String) listObj.get("status");
		final String warmHeartStatusDesc = (String) listObj.get("statusDesc");
		final String warmHeartRemark = (String) listObj.get("warmHeartRemark");
		final String warmHeartameKey = (String) listObj.get("nameKey");
		String warmHeartCtime = getMapValueByKey(map,"postTime");
		warm_heart_post_time.setText(warmHeartCtime);
		// Another doctor's case only shows the gift icon and a fixed tip. The doctor's own case
		// shows the full status, click actions and remark.
		if (getActivity() instanceof OtherCaseDetailActivity) {
			showOtherDoctorWarmHeart(view,imageUrl, warmHeartStatus);
		} else {
			showDoctorSelfWarmHeart(view,warmHeartNum, warmHeartName, imageUrl,
					warmHeartStatusDesc, warmHeartRemark, warmHeartStatus,
					presentOrderId, warmHeartameKey);
		}
	}

	private void showDoctorSelfWarmHeart(View view, String warmHeartNum, String warmHeartName,
										 String imageUrl, String warmHeartStatusDesc, String warmHeartRemark,
										 String warmHeartStatus, String presentOrderId, String warmHeartNameKey) {
		// The status must be non-null here, because equals is called on it.
		if (warmHeartStatus.equals(WARM_HEART_STATUS_1)) {
			doWarmHeartAccepted(view, warmHeartNum, warmHeartName, imageUrl, warmHeartStatusDesc, warmHeartNameKey);
		} else if (warmHeartStatus.equals(WARM_HEART_STATUS_4)) {
			doWarmHeartReceive(view, presentOrderId);
		} else if (warmHeartStatus.equals(WARM_HEART_STATUS_3)) {
			doWarmHeartCancel(view, warmHeartNum, warmHeartName, imageUrl, warmHeartStatusDesc, warmHeartNameKey);
		}
		initWarmHeartRemark(warmHeartRemark);
	}

	private void showOtherDoctorWarmHeart(View view,String imageUrl, String warmHeartStatus) {
		// The icon is loaded only when the status is not "4" and imageUrl is non-empty; the text
		// is always the fixed send tip.
		if (!warmHeartStatus.equals(WARM_HEART_STATUS_4)) {
			if (imageUrl != null && imageUrl.length() != 0) {
				ImageView flow_warm_heart_icon = (ImageView) view
						.findViewById(R.id.iv_flow_warm_heart_icon);
				HelperFactory.getInstance().getImaghelper()
						.load(imageUrl, flow_warm_heart_icon, R.drawable.flow_post_warm_heart);
			}
		}
		flow_warm_heart.setTextColor(getActivity().getResources().getColor(R.color.white_gray));
		flow_warm_heart_text.setText(R.string.send_warmHeart_tip);
	}

	/**
	 * Shows "N个暖心  name" and the server's status text. When getWarmHeartNameKey returns the same
	 * key, a bundled icon is used; otherwise the image URL is loaded with a placeholder. A tap
	 * opens a dialog with the receive tip.
	 */
	private void doWarmHeartAccepted(
			View view, final String warmHeartNum, final String warmHeartName,
			final String imageUrl, String warmHeartStatusDesc,
			final String warmHeartNameKey) {
		flow_warm_heart.setTextColor(getActivity().getResources().getColor(
				R.color.white_gray));
		flow_warm_heart_text.setText(warmHeartNum + "个暖心" + "  "
				+ warmHeartName);
		flow_warm_heart.setText(warmHeartStatusDesc);
		String nameKey = WarmHeartDialogUtils
				.getWarmHeartNameKey(warmHeartNameKey);
		ImageView flow_warm_heart_icon = (ImageView) view
				.findViewById(R.id.iv_flow_warm_heart_icon);
		if (TextUtils.equals(nameKey, warmHeartNameKey)) {
			flow_warm_heart_icon
					.setImageResource(WarmHeartDialogUtils
							.findResIdByPosition(warmHeartNameKey));
		} else {
			HelperFactory.getInstance().getImaghelper()
					.load(imageUrl, flow_warm_heart_icon, R.drawable.flow_post_warm_heart);
		}
		rl_flow_warmheart_post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$9",
						"onClick", "onClick(Landroid/view/View;)V");
				String warmHeartDialogTitle = getActivity().getString(
						R.string.warm_heart_num_and_name, warmHeartNum,
						warmHeartName);
				mDialog = DialogUtils.getDoctorRecieveWarmHeart(getActivity(),
						onClickListener, warmHeartNameKey, imageUrl,
						warmHeartDialogTitle, getActivity().getResources()
								.getString(R.string.receive_warmHeart_tip));
				mDialog.show();
			}
		});
	}

	/**
	 * The host must be a CaseDetailActivity, because its patient name and id are read through a
	 * cast. A tap fetches all warm hearts waiting to be received for that patient, tied to this
	 * post's "postId".
	 */
	private void doWarmHeartReceive(View view, final String presentOrderId) {
		CaseDetailActivity caseDetailActivity = (CaseDetailActivity) getActivity();
		flow_warm_heart_text.setText(caseDetailActivity.getPatientName()
				+ "送来一份暖心");
		flow_warm_heart.setTextColor(getActivity().getResources().getColor(
				R.color.orange_ff8c28));
		ImageView flow_warm_heart_icon = (ImageView) view
				.findViewById(R.id.iv_flow_warm_heart_icon);
		flow_warm_heart_icon.setImageResource(R.drawable.flow_post_warm_heart);
		flow_warm_heart.setText(getActivity().getString(
				R.string.click_to_see));
		rl_flow_warmheart_post.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$10",
						"onClick", "onClick(Landroid/view/View;)V");
				// Counts the tap first, so only the first tap after a reset passes the guard.
				setOnlyOneClick();
				if (!isOnlyOneClick()) {
					CaseDetailActivity caseDetailActivity = (CaseDetailActivity) getActivity();
					WarmHeartDialogUtils warmHeartDialogUtils = new WarmHeartDialogUtils(getActivity());
					warmHeartDialogUtils.setmOrderId(presentOrderId);
					warmHeartDialogUtils.getAllNeedReceiveWarmHeartList(caseDetailActivity.getPatientId());
				}
			}
		});
	}

	/**
	 * Same display as the accepted case, but the dialog shows the not-received tip.
	 */
	private void doWarmHeartCancel(View view, final String warmHeartNum, final String warmHeartName,
								   final String imageUrl, String warmHeartStatusDesc,
								   final String warmHeartNameKey) {
		flow_warm_heart.setTextColor(getActivity().getResources().getColor(
				R.color.white_gray));
		flow_warm_heart_text.setText(warmHeartNum + "个暖心" + "  "
				+ warmHeartName);
		flow_warm_heart.setText(warmHeartStatusDesc);
		String nameKey = WarmHeartDialogUtils
				.getWarmHeartNameKey(warmHeartNameKey);
		ImageView flow_warm_heart_icon = (ImageView) view
				.findViewById(R.id.iv_flow_warm_heart_icon);
		if (TextUtils.equals(nameKey, warmHeartNameKey)) {
			flow_warm_heart_icon.setImageResource(WarmHeartDialogUtils.findResIdByPosition(warmHeartNameKey));
		} else {
			HelperFactory.getInstance().getImaghelper()
					.load(imageUrl, flow_warm_heart_icon, R.drawable.flow_post_warm_heart);
		}


		rl_flow_warmheart_post.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$11",
						"onClick", "onClick(Landroid/view/View;)V");
				String warmHeartDialogTitle = getActivity().getString(
						R.string.warm_heart_num_and_name, warmHeartNum,
						warmHeartName);
				mDialog = DialogUtils.getDoctorRecieveWarmHeart(getActivity(),
						onClickListener, warmHeartNameKey, imageUrl,
						warmHeartDialogTitle, getActivity().getResources().
								getString(R.string.no_receive_warmHeart_tip));
				mDialog.show();
			}
		});
	}

	private void initWarmHeartRemark(String warmHeartRemark) {
		// An empty or null remark hides the view, so a recycled row does not keep old text.
		if (!TextUtils.isEmpty(warmHeartRemark)) {
			warm_heart_remark.setVisibility(View.VISIBLE);
			warm_heart_remark.setText(warmHeartRemark);
		} else {
			warm_heart_remark.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds event-type posts: an optional photo grid from "attachments", a title prefixed with "图
	 * " and an icon chosen from "type". Present orders also show "presentImgUrl". Schedule and pay
	 * icons skip collapsing and show the attachment area. Other types collapse or expand according
	 * to "zoom".
	 */
	private void bindSpecialContent(final Map<String, Object> map, View view) {

		final View attachment = view.findViewById(R.id.attachment);

		// Only a non-empty List shows the attachment grid; any other value leaves it hidden.
		Object attachments = map.get("attachments");
		attachment.setVisibility(View.GONE);
		if (attachments instanceof List) {
			List<Map<String, Object>> lists = (List<Map<String, Object>>) attachments;
			if (lists.size() > 0) {
				attachment.setVisibility(View.VISIBLE);
				bindAttachemenpic("资料照片：", lists, view, R.id.tip1, R.id.grid1);
			}

		}

		StringBuffer sb = new StringBuffer("图 ");
		sb.append(getMapValueByKey(map, "title"));
		TextView tv_tip = (TextView) view.findViewById(R.id.tv_tip);
		tv_tip.setText(sb.toString());
		int drawableId = getDrawableLeft(getMapValueByKey(map, "type"));
		TextUtil.setImageTextView(tv_tip, 0, 1, getDrawable(drawableId));
		ImageView tvPic = (ImageView) view.findViewById(R.id.iv_pic);
		if (drawableId == R.drawable.icon_dynamic_present) {
			tvPic.setVisibility(View.VISIBLE);
			String p = getMapValueByKey(map, "presentImgUrl");
			if (p.length() != 0) {
				HelperFactory
						.getInstance()
						.getImaghelper()
						.load(p, tvPic,
								R.drawable.icon_case_present);
			}
		} else {
			tvPic.setVisibility(View.GONE);
		}

		final ImageView tvShrink = (ImageView) view
				.findViewById(R.id.tv_shrink);
		final ImageView iv = (ImageView) view.findViewById(R.id.tv_shrink);
		final TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		LinearLayout lyContent = (LinearLayout) view
				.findViewById(R.id.ly_content);
		final View content = view.findViewById(R.id.ll_content);
		if (drawableId == R.drawable.icon_post_schedule
				|| drawableId == R.drawable.icon_post_pay) {
			iv.setVisibility(View.GONE);
			attachment.setVisibility(View.VISIBLE);
		} else {
			iv.setVisibility(View.VISIBLE);
			// A missing "zoom" reads as "", which counts as collapsed (two lines, attachments
			// hidden). Any value other than "true" or "" expands the text and shows the
			// attachments.
			String zoom = getMapValueByKey(map, "zoom");
			if (!"true".equals(zoom) && !"".equals(zoom)) {
				tvContent.setLines(Integer.MAX_VALUE);
				tvContent.setMinLines(0);
				attachment.setVisibility(View.VISIBLE);
				tvShrink.setBackgroundResource(R.drawable.icon_arrow_up_blue_solid);
			} else {
				tvContent.setMaxLines(2);
				attachment.setVisibility(View.GONE);
				tvShrink.setBackgroundResource(R.drawable.icon_arrow_down_blue_solid);
			}
		}
		final String detailContent = getMapValueByKey(map, "detailContent");
		// Empty "detailContent" hides the text, the arrow and the content block, overriding the
		// arrow visibility set above.
		if (detailContent.length() == 0) {
			tvContent.setVisibility(View.GONE);
			iv.setVisibility(View.GONE);
			content.setVisibility(View.GONE);
		} else {
			tvContent.setVisibility(View.VISIBLE);
			iv.setVisibility(View.VISIBLE);
			content.setVisibility(View.VISIBLE);
		}
		tvContent.setText(Html.fromHtml(detailContent));
		// Tapping flips "zoom" in the entity itself and rebinds the list. A fresh entry starts
		// collapsed (""), the first tap stores "false" and expands it, and the next tap stores
		// "true" and collapses it.
		lyContent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<Object>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/doctor/adapter/netcase/MyCasePostListAdapter$12",
						"onClick", "onClick(Landroid/view/View;)V");
				String zoom = getMapValueByKey(map, "zoom");
				if ("true".equals(zoom) || "".equals(zoom)) {
					map.put("zoom", "false");
				} else {
					map.put("zoom", "true");
					attachment.setVisibility(View.GONE);
				}
				notifyDataSetChanged();
			}
		});

	}

	/**
	 * Maps a post "type" to its title icon. telVisit and telOrder share an icon, and both
	 * service-card types share the pay icon. An unknown type gives 0.
	 */
	private int getDrawableLeft(String mapValueByKey) {
		if ("telVisit".equals(mapValueByKey)) {
			return R.drawable.icon_dynamic_tel;
		} else if ("patientSignin".equals(mapValueByKey)) {
			return R.drawable.icon_dynamic_old;
		} else if ("presentOrder".equals(mapValueByKey)) {
			return R.drawable.icon_dynamic_present;
		} else if ("doctorComment".equals(mapValueByKey)) {
			return R.drawable.icon_dynamic_letter;
		} else if ("bookinglog".equals(mapValueByKey)) {
			return R.drawable.icon_dynamic_bookingorder;
		} else if ("telOrder".equals(mapValueByKey)) {
			return R.drawable.icon_dynamic_tel;
		} else if ("healthdiary".equals(mapValueByKey)) {
			return R.drawable.icon_post_diary;
		} else if ("chargeServiceCard".equals(mapValueByKey)) {
			return R.drawable.icon_post_pay;
		} else if ("freeServiceCard".equals(mapValueByKey)) {
			return R.drawable.icon_post_pay;
		}
		return 0;
	}

	/**
	 * Supplied by the constructor and shared by all rows. Rows store their position as a tag so
	 * the listener can tell which entry was pressed.
	 */
	private View.OnLongClickListener mLongClickListener;
	/**
	 * Inflates through the base class's inflateView.
	 */
	private View getView(int resource) {
		return inflateView(resource);
	}

}
