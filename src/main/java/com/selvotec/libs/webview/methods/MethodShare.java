/*
 * Shares a web link from the page through the social share SDK and reports the result to the page.
 * parseJson stores the title, description, link, icon, SMS text and a list of platform keys.
 * onCall shares straight to one platform when exactly one key is given. Otherwise it opens a share
 * board whose choices come from the keys or, when there are none, from the installed apps. A
 * finished share sends isSuccess "1" with code 200; an error or cancel sends "0" with code 400 and
 * hides the soft keyboard after a delay.
 */
package com.selvotec.libs.webview.methods;

import android.content.Intent;
import android.text.TextUtils;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.libs.webview.AbsMethod;
import com.selvotec.libs.webview.JavaScriptResponseEntity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodShare extends AbsMethod {

	private String mTitle;
	private String mContent;
	private String mUrl;
	private String mIconUrl;
	private String mSmsContent;
	/**
	 * Platform keys read by string2shareEnum. The array's length chooses between a direct share
	 * and the share board.
	 */
	private String[] shareTpye;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	private static class ShareResponseEntity extends JavaScriptResponseEntity {

		public String isSuccess;
	}

	@Override
	protected void onCall() {

		// Exactly one key shares directly. A missing key list, zero keys or several keys go to the
		// board below.
		if (shareTpye != null && shareTpye.length == 1) {
			onePlatfromShare();
		} else {
			ArrayList<SHARE_MEDIA> medias = new ArrayList<SHARE_MEDIA>();
			// Keys that string2shareEnum does not know are dropped, so ["wxfriend","sms"] shows
			// only WeChat friend. Installation is not checked on this path.
			if (shareTpye != null && shareTpye.length > 1) {
				for (int i = 0; i < shareTpye.length; i++) {
					SHARE_MEDIA media = string2shareEnum(shareTpye[i]);
					if (media != null) {
						medias.add(media);
					}
				}
			} else {
				// With no keys, the board offers WeChat friend and timeline only if WeChat is
				// installed, QQ and Qzone only if QQ is installed, and SMS and Sina in every case.
				UMShareAPI umShareAPI = UMShareAPI.get(getContext());
				if (umShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
					medias.add(SHARE_MEDIA.WEIXIN);
					medias.add(SHARE_MEDIA.WEIXIN_CIRCLE);
				}
				if (umShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
					medias.add(SHARE_MEDIA.QQ);
					medias.add(SHARE_MEDIA.QZONE);
				}
				medias.add(SHARE_MEDIA.SMS);
				medias.add(SHARE_MEDIA.SINA);
			}

			ShareAction shareAction = new ShareAction(getActivity());
			// setDisplayList takes an array, so the list is copied into one of the same size.
			SHARE_MEDIA[] objs = new SHARE_MEDIA[medias.size()];
			medias.toArray(objs);
			shareAction.setDisplayList(objs);
			shareAction.setShareboardclickCallback(new ShareBoardlistener() {

				@Override
				public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
					// Each tap on the board builds a fresh ShareAction for the chosen platform, so
					// the board's own action never shares any content.
					ShareAction action = new ShareAction(getActivity());
					action.setPlatform(share_media);
					action.setCallback(new UMShareListener() {

						@Override
						public void onStart(SHARE_MEDIA share_media) {

						}

						@Override
						public void onResult(SHARE_MEDIA share_media) {
							ShareResponseEntity shareResponseEntity = new ShareResponseEntity();
							shareResponseEntity.errorCode = "200";
							shareResponseEntity.msg = "分享成功";
							shareResponseEntity.isSuccess = "1";
							doResponse(shareResponseEntity);
						}

						@Override
						public void onError(SHARE_MEDIA share_media, Throwable throwable) {
							ShareResponseEntity shareResponseEntity = new ShareResponseEntity();
							shareResponseEntity.errorCode = "400";
							shareResponseEntity.msg = "分享失败";
							shareResponseEntity.isSuccess = "0";
							doResponse(shareResponseEntity);
							// The keyboard is hidden only after an error or cancel, never after a
							// success.
							KeyboardUtil.hideSoftInputDelay(getActivity());
						}

						@Override
						public void onCancel(SHARE_MEDIA share_media) {
							ShareResponseEntity shareResponseEntity = new ShareResponseEntity();
							shareResponseEntity.errorCode = "400";
							shareResponseEntity.msg = "分享失败";
							shareResponseEntity.isSuccess = "0";
							doResponse(shareResponseEntity);
							KeyboardUtil.hideSoftInputDelay(getActivity());
						}
					});
					// SMS gets only the plain smscontent text. Every other platform gets a web
					// card with the link, title, description and a thumbnail.
					if (share_media == SHARE_MEDIA.SMS) {
						action.withText(mSmsContent);
					} else {
						UMWeb web = new UMWeb(mUrl);
						web.setTitle(mTitle);
						web.setDescription(mContent);
						UMImage image = null;
						// With no icon URL, the bundled logo drawable is used as the thumbnail.
						if (TextUtils.isEmpty(mIconUrl)) {
							image = new UMImage(mActivity, R.drawable.icon_selvotec_logo_81_81);
						} else {
							image = new UMImage(mActivity, mIconUrl);
						}
						web.setThumb(image);
						action.withMedia(web);
					}
					action.share();
				}
			});
			shareAction.open();
		}
	}

	private void onePlatfromShare() {
		// An unknown key, or a platform whose app is missing, ends here with no response to the
		// page. isInstall shows a toast for the missing app.
		SHARE_MEDIA onePlatfrom = string2shareEnum(this.shareTpye[0]);
		if (onePlatfrom != null) {
			if (isInstall(onePlatfrom)) {
				UMWeb web = new UMWeb(mUrl);
				web.setTitle(mTitle);
				web.setDescription(mContent);
				UMImage image = null;
				if (TextUtils.isEmpty(mIconUrl)) {
					image = new UMImage(mActivity, R.drawable.icon_selvotec_logo_81_81);
				} else {
					image = new UMImage(mActivity, mIconUrl);
				}
				web.setThumb(image);
				new ShareAction(getActivity()).withMedia(web).setPlatform(onePlatfrom).setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						ShareResponseEntity shareResponseEntity = new ShareResponseEntity();
						shareResponseEntity.errorCode = "200";
						shareResponseEntity.msg = "分享成功";
						shareResponseEntity.isSuccess = "1";
						doResponse(shareResponseEntity);
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						ShareResponseEntity shareResponseEntity = new ShareResponseEntity();
						shareResponseEntity.errorCode = "400";
						shareResponseEntity.msg = "分享失败";
						shareResponseEntity.isSuccess = "0";
						doResponse(shareResponseEntity);
						KeyboardUtil.hideSoftInputDelay(getActivity());
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						ShareResponseEntity shareResponseEntity = new ShareResponseEntity();
						shareResponseEntity.errorCode = "400";
						shareResponseEntity.msg = "分享失败";
						shareResponseEntity.isSuccess = "0";
						doResponse(shareResponseEntity);
						KeyboardUtil.hideSoftInputDelay(getActivity());
					}
				}).share();
			}
		}
	}

	/**
	 * Maps the page's keys to SDK platforms and returns null for any other string, so SMS and Sina
	 * cannot be chosen through keys.
	 */
	private SHARE_MEDIA string2shareEnum(String par) {
		SHARE_MEDIA result = null;
		switch (par) {
			case "wxfriend":
				result = SHARE_MEDIA.WEIXIN;
				break;
			case "wxtimeline":
				result = SHARE_MEDIA.WEIXIN_CIRCLE;
				break;
			case "qqfrend":
				result = SHARE_MEDIA.QQ;
				break;
			case "qqzone":
				result = SHARE_MEDIA.QZONE;
				break;
		}
		return result;
	}

	private boolean isInstall(SHARE_MEDIA type) {
		// QQ and Qzone both depend on the QQ app, and WeChat friend and timeline on the WeChat
		// app. A missing app returns false and shows a toast naming it, such as "未安装QQ". Any other
		// platform counts as not installed and its toast names no app.
		boolean flag = true;
		String tag = "";
		UMShareAPI umShareAPI = UMShareAPI.get(getContext());
		switch (type) {
			case QQ:
			case QZONE:
				if (umShareAPI.isInstall(getActivity(), SHARE_MEDIA.QQ)) {
					flag = true;
				} else {
					flag = false;
					tag = "QQ";
				}
				break;
			case WEIXIN:
			case WEIXIN_CIRCLE:
				if (umShareAPI.isInstall(getActivity(), SHARE_MEDIA.WEIXIN)) {
					flag = true;
				} else {
					flag = false;
					tag = "微信";
				}
				break;
			default:
				flag = false;
				break;
		}
		if (!flag) {
			ToastUtil.longShow("未安装" + tag);
		}
		return flag;
	}

	@Override
	protected void parseJson(JSONObject json) throws JSONException {
		mTitle = getStringFromJson(json, "title");
		mContent = getStringFromJson(json, "content");
		mUrl = getStringFromJson(json, "url");
		mIconUrl = getStringFromJson(json, "iconurl");
		mSmsContent = getStringFromJson(json, "smscontent");
		shareTpye = getStringArrayFromJson(json, "shareTpye");
	}
}
