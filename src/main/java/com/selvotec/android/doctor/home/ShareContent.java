/*
 * Shares a patient case as text. shareToAppointPlatform collects the installed text/plain share
 * targets whose packages match the four PACKAGE_NAME constants, and showPopWindow lists them in a
 * bottom dialog. A tap queues GetShareContentAPI, and when that request returns both a share text
 * and a URL, shareAction sends their concatenation straight to the chosen app. The ResolveInfo
 * list is the shared state: the adapter and the tapped position both index the same list, so they
 * stay aligned only while that list is unchanged. share is a separate path through the system
 * chooser.
 */
package com.selvotec.android.doctor.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.api.AbsAPIRequestNew;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.helper.APIParams;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;

import selvotec.sqlite.doctor.Patient;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ShareContent {

	// 常用分享的手机平台，qq微信邮件短信
	public static final String PACKAGE_NAME_EMAIL = "com.android.email";
	public static final String PACKAGE_NAME_MMS = "com.android.mms";
	public static final String PACKAGE_NAME_QQ = "com.tencent.mobileqq";
	public static final String PACKAGE_NAME_WECHAT = "com.tencent.mm";

	public static void shareToAppointPlatform(final Fragment fragment,
			final Activity activity, final Patient patient,
			boolean isShowShare) {
		// Starts empty. When isShowShare is false it stays empty, and the dialog still opens with
		// no targets.
		List<ResolveInfo> list = new ArrayList<ResolveInfo>();
		if (isShowShare) {
			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("text/plain");
			// Only activities that accept ACTION_SEND with text/plain are returned, which matches
			// the intent that shareAction builds later.
			List<ResolveInfo> resInfo = activity.getPackageManager()
					.queryIntentActivities(it, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					ActivityInfo activityInfo = info.activityInfo;
					// Matches with contains rather than equals, so any package whose name includes
					// one of these strings is also offered; for example, a name made of
					// PACKAGE_NAME_WECHAT plus extra characters passes.
					if (activityInfo.packageName
							.contains(PACKAGE_NAME_EMAIL)
							|| activityInfo.packageName
									.contains(PACKAGE_NAME_QQ)
							|| activityInfo.packageName
									.contains(PACKAGE_NAME_WECHAT)
							|| activityInfo.packageName
									.contains(PACKAGE_NAME_MMS)) {
						list.add(info);
					}
				}
			}
		}
		showPopWindow(fragment, activity, list, patient, isShowShare);
	}

	/**
	 * 创建底部弹出的对话框，用于显示可分享到的应用
	 * 
	 * @param fragment
	 *            发起请求的Fragment
	 * @param activity
	 *            Activity实例
	 * @param list
	 *            要分享到的应用列表
	 * @param patient
	 *            要分享的病历
	 * @param isShowShare
	 *            是否显示分享应用
	 */

	public static void showPopWindow(final Fragment fragment,
			final Activity activity, final List<ResolveInfo> list,
			final Patient patient, boolean isShowShare) {

		View mViewPop = View.inflate(activity,
				R.layout.a_sharecontent_to_point_software, null);
		final Dialog mDialogShareContent = new Dialog(activity,
				R.style.BaseDialog);
		mDialogShareContent.setContentView(mViewPop);
		mDialogShareContent.getWindow().setWindowAnimations(
				R.style.popWindowStyle); // 添加动画
		// 获取屏幕的宽度，设置对话框的宽度
		Display display = HelperFactory.getInstance().getTopActivity()
				.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = mDialogShareContent.getWindow().getAttributes();
		// The width comes from the display of HelperFactory's top activity, not from the activity
		// passed in. display.getWidth() is the full screen width in pixels, so with BOTTOM gravity
		// the dialog spans the lower edge of the screen.
		lp.width = display.getWidth(); // 设置宽度
		mDialogShareContent.getWindow().setAttributes(lp);
		mDialogShareContent.getWindow().setGravity(Gravity.BOTTOM);
		mDialogShareContent.show();

		TextView mCancelTv = (TextView) mViewPop.findViewById(R.id.ptt_share_cancel);
		mCancelTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				List<Object> args = new ArrayList<Object>();
				args.add(v);
				// Reports the click and its view to MobileDispatcher before acting; the class and
				// signature strings identify this listener to it.
				MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/home/ShareContent$1", "onClick",
						"onClick(Landroid/view/View;)V");
				mDialogShareContent.dismiss();
			}
		});

		GridView mGridView = (GridView) mViewPop
				.findViewById(R.id.gv_share_content_to_point_platform);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				List<Object> args = new ArrayList<Object>();
				args.add(parent);
				args.add(view);
				args.add(Integer.valueOf(position));
				args.add(Long.valueOf(id));
				MobileDispatcher.monitorListener(args, "com/selvotec/android/doctor/home/ShareContent$2", "onItemClick",
						"onItemClick(Landroid/widget/AdapterView;Landroid/view/View;IJ)V");
				// The dialog is dismissed first, then the case text is requested. The tapped
				// position indexes the same list that the adapter displays.
				mDialogShareContent.dismiss();
				getShareContent(fragment, activity, patient, list, position);

			}
		});
		mGridView.setAdapter(new ShareContentAdapter(activity, list, activity
				.getPackageManager()));

	}

	/**
	 * 获取分享的文本内容，成功后分享到所选的应用
	 * 
	 * @param fragment
	 *            发起请求的Fragment
	 * @param activity
	 *            Activity实例
	 * @param patient
	 *            要分享的病历
	 * @param list
	 *            要分享到的应用列表
	 * @param position
	 *            在显示分享到软件列表时点击的那一项所处的position
	 */
	public static void getShareContent(Fragment fragment, Activity activity,
			Patient patient, List<ResolveInfo> list, int position) {
		// Offline, no request is made and a network-break toast is shown instead, so the share
		// never happens.
		if (NetWorkUtil.isNetworkConnected()) {
			GetShareContentAPI api = new GetShareContentAPI(fragment, activity,
					patient, list, position);
			// Hands the request to the API helper; the flow continues in GetShareContentAPI's
			// onSuccess or onError.
			HelperFactory.getInstance().getAPIHelper().putNewAPI(api);
		} else {
			ToastUtil.longShow(HelperFactory.getInstance().getContext()
					.getString(R.string.net_break));
		}

	}

	/**
	 * 分享
	 * 
	 * @param activity
	 *            Activity实例
	 * @param list
	 *            要分享到的应用列表
	 * @param position
	 *            在显示分享到软件列表时点击的那一项所处的position
	 * @param content
	 *            分享的文本内容
	 */
	public static void shareAction(Activity activity,
			List<ResolveInfo> list, int position, String content) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// 设置分享的文本，并指定目标应用
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		// Targets the exact activity chosen in the dialog, so no chooser appears. position must be
		// a valid index into list.
		ComponentName comp = new ComponentName(
				list.get(position).activityInfo.packageName,
				list.get(position).activityInfo.name);
		shareIntent.setComponent(comp);
		activity.startActivity(shareIntent);
	}

	/**
	 * 把一段文本交给系统的分享选择框（任意可接收文本的应用）
	 *
	 * @param activity 当前页面
	 * @param content  分享的文本内容
	 */
	public static void share(Activity activity, String content) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		// Unlike shareAction, this offers any app that accepts text/plain, through a chooser
		// titled "分享到".
		activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
	}

	/**
	 * 分享到指定平台的适配器
	 * 
	 */
	public static class ShareContentAdapter extends BaseAdapter {

		private List<ResolveInfo> list;
		private PackageManager manager;
		private Context context;

		public ShareContentAdapter(Context mContext, List<ResolveInfo> list,
				PackageManager aManager) {
			this.list = list;
			this.manager = aManager;
			this.context = mContext;
		}

		@Override
		public int getCount() {
			// Bound directly to the caller's list, so the grid shows exactly the filtered targets
			// in their query order.
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id; getShareContent receives the clicked position, not
			// this id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			// Inflates a row and caches its two views in a ViewHolder tag only when no recycled
			// view is given. Recycled rows reuse the cached references.
			if (convertView == null) {
				mViewHolder = new ViewHolder();
				convertView = View.inflate(context,
						R.layout.a_gridview_item_share_content, null);
				mViewHolder.icon = (ImageView) convertView
						.findViewById(R.id.iv_item_icon);
				mViewHolder.name = (TextView) convertView
						.findViewById(R.id.tv_item_name);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			// The icon and label are loaded from PackageManager on every bind, including for
			// recycled rows.
			mViewHolder.icon.setImageDrawable(list.get(position).activityInfo
					.loadIcon(manager));
			mViewHolder.name.setText(list.get(position).loadLabel(manager));
			return convertView;
		}

		class ViewHolder {
			public ImageView icon;
			public TextView name;
		}

	}

	/**
	 * 获取病历的分享内容
	 */
	public static class GetShareContentAPI extends AbsAPIRequestNew<Fragment, SharePatientCase> {

		private Activity mActivity;
		private List<ResolveInfo> mList;
		private Patient mPatient;
		private int mPosition;
		private boolean isShowShare;

		public GetShareContentAPI(Fragment reference, Activity activity,
				Patient patient, List<ResolveInfo> list, int position) {
			super(reference);
			// Appending "" turns the user id into a string, so a numeric id of 42 is sent as "42".
			putParams(APIParams.DOCTOR_ID, (User.getInstance()
					.getUserId() + ""));
			// Reads the patient's sid at construction time. patient must be non-null, or this
			// throws before any request is queued.
			putParams(APIParams.PATIENT_CASE_ID, patient.getSid());
			mActivity = activity;
			mPatient = patient;
			mList = list;
			mPosition = position;
		}

		@Override
		public Class<SharePatientCase> getClazz() {
			return SharePatientCase.class;
		}

		@Override
		public String getApi() {
			return "patientcase_shareMyPatientCase";
		}

		@Override
		public void onSuccess(Fragment absBaseFragment, SharePatientCase sharePatientCase) {
			// A response with no content is taken as not yet on the server.
			if (sharePatientCase.content == null) {
				ToastUtil.longShow("云端没有该病历，需同步后进行分享！");
				return;
			}
			UtilLog.i("shareContent---->" + sharePatientCase.content.shareContent
					+ sharePatientCase.content.shareUrl);
			// Both parts must be non-blank. The shared text is the content followed directly by
			// the URL with no separator, so "A" and "U" give "AU".
			if (!StringUtils.isBlank(sharePatientCase.content.shareUrl)
					&& !StringUtils.isBlank(sharePatientCase.content.shareContent)) {
				shareAction(mActivity, mList, mPosition, sharePatientCase.content.shareContent
						+ sharePatientCase.content.shareUrl);

			} else {
				ToastUtil.longShow("云端没有该病历，需同步后进行分享！");
			}
		}

		@Override
		public void onError(Fragment absBaseFragment, int errorCode, String msg) {
			// A non-empty server message is logged and shown. An empty or null message falls back
			// to the same cloud-missing toast that onSuccess uses.
			if (msg != null && msg.length() > 0) {
				UtilLog.e("GetShareContentAPI----->"+msg);
				ToastUtil.longShow(msg);
			} else {
				ToastUtil.longShow("云端没有该病历，需同步后进行分享！");
			}
		}

	}

}
