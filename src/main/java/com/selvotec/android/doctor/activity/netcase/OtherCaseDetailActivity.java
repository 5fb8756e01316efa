/*
 * Shows the posts of one case as a list with a header. onRequest reads patientId, caseId and
 * caseType from the "caseOption" bundle and asks for flowref_getCaseStatus. onEntityCallback then
 * fills the header from that status and asks for the post list with no latestId.
 * onEntityListCallback tags each post with a "viewType" layout id from getViewType; a normal load
 * replaces the list, while a "more" load inserts older posts at the top. isMore, selectTop and
 * lastMListSize carry state from a tap on tv_more to that callback so the list keeps its place,
 * and voice playback is stopped on pause and finish.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.comm.activity.ProfileLogicListActivity;
import com.android.comm.entity.PageEntity;
import com.android.comm.utils.AudioPlayUtil;
import com.selvotec.android.base.api.APIResponseForOld;
import com.selvotec.android.base.api.AbsAPIRequest;
import com.selvotec.android.base.api.BaseAPIForOld;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.adapter.netcase.MyCasePostListAdapter;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 病历帖列表
 */
public class OtherCaseDetailActivity extends ProfileLogicListActivity {
	private MyCasePostListAdapter adapter;
	private boolean isMore = false;
	private int selectTop;
	private String userId;
	View headerView;
	int lastMListSize = 0;
	private ArrayList<Map<String, Object>> listPic = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> listWriteReport = new ArrayList<Map<String, Object>>();
	private ArrayList<Map<String, Object>> listAnnex = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!mIsFinishing) {
			// userId is the "spaceId" of caseOption. It is sent as spaceId in both requests and
			// compared with each post's "userId" in getViewType.
			userId = getIntent().getBundleExtra("caseOption").getString(
					"spaceId");
			setChildContentView(R.layout.activity_mycasepostlist);
			// The header is added before setListAdapter, which older Android releases require, and
			// it takes list position 0.
			getListView().addHeaderView(
					headerView = getLayoutInflater().inflate(
							R.layout.view_mycasepostlist_head, null));
			adapter = new MyCasePostListAdapter(this, getmList(), null);
			setListAdapter(adapter);
			findViewById(R.id.btn_title_right).setVisibility(View.GONE);
		}
	}

	@Override
	protected String onInitTitle() {
		return getIntent().getStringExtra("patientName");
	}

	@Override
	protected void onRequest() {
		super.onRequest();
		String patientId = getIntentValueFromBundle("caseOption", "patientId");
		String spaceId = getIntentValueFromBundle("caseOption", "caseId");
		String spaceType = getIntentValueFromBundle("caseOption", "caseType");
		requestCaseStatus(patientId, spaceId, spaceType);
	}

	@Override
	protected void onReset() {
		super.onReset();
		getmList().clear();
	}

	private void requestNewDetail(String spaceId, String lastId) {
		BaseAPIForOld apiCase = new BaseAPIForOld(this, new APIRequest(spaceId,
				lastId), new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(apiCase);
		showProgress();
	}

	/**
	 * Copies every key of a Bundle into a string map: a null value becomes "" and any other value
	 * is cast to String. A null Bundle gives null.
	 */
	public static Map<String, String> bundle2Map(Bundle extras) {
		if (extras == null) {
			return null;
		}
		Map<String, String> map = new HashMap<String, String>();
		Set<String> set = extras.keySet();
		for (Iterator<String> it = set.iterator(); it.hasNext();) {
			String key = it.next();
			if (extras.get(key) == null) {
				map.put(key, "");
			} else {
				String value = (String) extras.get(key);
				map.put(key, value);
			}
		}
		return map;
	}

	private void requestCaseStatus(String patientId, String caseId, String caseType) {
		BaseAPIForOld apiCase = new BaseAPIForOld(this,
				new APICaseStatusRequest(patientId, caseId, caseType),
				new APIResponseForOld());
		HelperFactory.getInstance().getAPIHelper().putOldAPI(apiCase);
		showProgress();
	}

	// 更多
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_more:
			isMore = true;
			// Stores the pixel top of the second visible child so the same offset can be passed to
			// setSelectionFromTop after older posts are inserted.
			selectTop = getListView().getChildAt(1).getTop();
			// caseId stays unset, and latestId comes from the first item in the list.
			requestNewDetail(null, getLastedId());
			break;
		}
	}

	private String getLastedId() {
		List<Object> list = getmList();
		// Index 0 is read because more-loads insert there. An empty list gives null, and
		// APIRequest then leaves latestId out.
		if (list != null && list.size() > 0) {
			Map<String, Object> map = (Map<String, Object>) list.get(0);
			return getMapValueByKey(map, "latestId");
		}
		return null;
	}

	@Override
	public void onEntityListCallback(String requestCode, final int type,
			final String result, final List<Map<String, Object>> entities,
			final PageEntity page) {
		super.onEntityListCallback(requestCode, type, result, entities, page);
		removeProgress();

		if ("flowref_getCasePostListBySpaceIdAndPaitentId"
				.equals(requestCode)) {
			if (type != 0) {
				showTip(result);
			}
			// The first post's "isFinal" value of "1" hides the more button. An empty or failed
			// result leaves the list as it is.
			if (type == 0 && entities != null && entities.size() > 0) {
				setMorePostBtnVisibility(getMapValueByKey(entities.get(0),
						"isFinal").equals("1"));
				// A normal load replaces the list; a more-load keeps it so parseData can put the
				// new batch in front.
				if (!isMore) {
					getmList().clear();
				}
				parseData(isMore, entities);

				if (!isMore) {
					lastMListSize = getmList().size();
				}
				adapter.notifyEmptyDataSetChanged();

				int count = getListAdapter().getCount();
				if (!isMore) {
					// On a normal load the list scrolls to position count, its end, with selectTop
					// as the offset; selectTop is 0 until a more-tap sets it.
					getListView().setSelectionFromTop(count, selectTop);
				} else {
					// Worked example: after a first load of 10 posts, lastMListSize is 10. A
					// more-load of 5 makes count 15, so the index is 15 - 10 + 1 = 6. That is one
					// past the five new rows and the header, the row that was first before.
					int lastSelectIndex = count - lastMListSize + 1;
					getListView().setSelectionFromTop(lastSelectIndex,
							selectTop);
					// Resetting isMore makes the next load a replacing one again, and
					// lastMListSize now holds the new total for the next more-load.
					lastMListSize = count;
					isMore = false;
				}
			}
		}

	}

	@Override
	public void onEntityCallback(String requestCode, final int type,
			final String result, Map<String, Object> entity) {
		super.onEntityCallback(requestCode, type, result, entity);
		removeProgress();
		if ("flowref_getCaseStatus".equals(requestCode)) {
			// caseStatus is set first because updateListViewHeader reads the field, not its
			// parameter.
			caseStatus = entity;
			updateListViewHeader(entity);
			// The post list is fetched only after the status arrives, with no caseId and no
			// latestId.
			requestNewDetail(null, null);
		}
	}

	private void setMorePostBtnVisibility(boolean isFinal) {
		headerView.findViewById(R.id.tv_more).setVisibility(
				isFinal ? View.GONE : View.VISIBLE);
	}

	/**
	 * 解析数据，为每条帖子设置viewType后加入列表；加载更多时插入到列表头部
	 */
	private void parseData(boolean isMore, List<Map<String, Object>> entities) {
		// The batch is gathered first and then added in one call, so on a more-load the new posts
		// keep their order ahead of the old ones. Each post map is changed in place with a
		// "viewType" string.
		if (entities != null) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> map : entities) {
				String viewType = getViewType(map) + "";
				map.put("viewType", viewType);
				list.add(map);
			}
			if (isMore) {
				getmList().addAll(0, list);
			} else {
				getmList().addAll(list);
			}
		}
	}

	/**
	 * 获取当前帖子显示用的item layout，区分自己的帖子和其他人的帖子
	 */
	private int getViewType(Map<String, Object> map) {
		boolean hasContent = !TextUtils.isEmpty(getMapValueByKey(map, "content"));
		boolean hasAttachment = !TextUtils.isEmpty(getMapValueByKey(map,
				"attachmentIds"));
		boolean hasAdminComment = !TextUtils.isEmpty(getMapValueByKey(map,
				"adminComment"));
		String type = getMapValueByKey(map, "type");// type 病历贴的类型
		String postAttachType = getMapValueByKey(map, "postAttachType");// 1：语音
		String uid = getMapValueByKey(map, "userId");
		Object attachments = map.get("attachments");
		// listPic, listWriteReport and listAnnex are made new for each post, so every post keeps
		// only its own attachments.
		listPic = new ArrayList<Map<String, Object>>();
		listWriteReport = new ArrayList<Map<String, Object>>();
		listAnnex = new ArrayList<Map<String, Object>>();
		// Attachments are sorted by "attachmentType" into images, handwriting and annexes, and
		// other types are dropped. Each non-empty group is put back on the post under "pic",
		// "writereport" or "annex".
		if (attachments instanceof List<?>) {
			List<Map<String, Object>> list = (List<Map<String, Object>>) attachments;
			for (Map<String, Object> map2 : list) {
				String attachmentType = getMapValueByKey(map2, "attachmentType");
				if (attachmentType.equals("image")) {
					listPic.add(map2);
				} else if (attachmentType.equals("handWriter")) {
					listWriteReport.add(map2);
				} else if (attachmentType.equals("annex")) {
					listAnnex.add(map2);
				}
			}
			if (listPic.size() > 0) {
				map.put("pic", listPic);
			}
			if (listWriteReport.size() > 0) {
				map.put("writereport", listWriteReport);
			}
			if (listAnnex.size() > 0) {
				map.put("annex", listAnnex);
			}
		}
		// The chain sets resourceCount to the number of non-empty groups, from 0 to 3. For
		// example, images plus annexes give 2, and handwriting alone gives 1.
		int resourceCount = 0;
		if (listPic.size() > 0 && listWriteReport.size() > 0
				&& listAnnex.size() > 0) {
			resourceCount = 3;
		} else if (listPic.size() > 0 && listWriteReport.size() > 0) {
			resourceCount = 2;
		} else if (listPic.size() > 0 && listAnnex.size() > 0) {
			resourceCount = 2;
		} else if (listPic.size() > 0) {
			resourceCount = 1;
		} else if (listWriteReport.size() > 0 && listAnnex.size() > 0) {
			resourceCount = 2;
		} else if (listWriteReport.size() > 0) {
			resourceCount = 1;
		} else if (listAnnex.size() > 0) {
			resourceCount = 1;
		}
		// A post is the viewer's own when its non-empty "userId" equals userId. Among those,
		// postAttachType "1" wins over every other check.
		if (uid.length() != 0 && uid.equals(userId)) {
			if (postAttachType.equals("1")) {
				return R.layout.item_casepost_content_voice;
			} else {
				// If "attachmentIds" is set but no attachment falls into the three groups,
				// resourceCount is 0, no case matches, and the default layout at the end is used.
				if (hasContent && hasAttachment && hasAdminComment) {
					switch (resourceCount) {
					case 1:
						return R.layout.item_casepost_content_attachment1gridview_admincomment_webview;
					case 2:
						return R.layout.item_casepost_content_attachment2gridview_admincomment_webview;
					case 3:
						return R.layout.item_casepost_content_attachment3gridview_admincomment_webview;
					}

				} else if (hasContent && hasAttachment) {
					switch (resourceCount) {
					case 1:
						return R.layout.item_casepost_content_attachment1gridview_webview;
					case 2:
						return R.layout.item_casepost_content_attachment2gridview_webview;
					case 3:
						return R.layout.item_casepost_content_attachment3gridview_webview;
					}
				} else if (hasContent && hasAdminComment) {
					return R.layout.item_casepost_content_admincomment_webview;
				} else if (hasContent) {
					return R.layout.item_casepost_content_webview;
				}
			}
		} else {

			// 是预约单的暖心贴
			String isWarmHeart = getMapValueByKey(map, "isWarmHeart");
			// The type is compared as a whole name, so only an exact type matches.
			if ("presentOrder".equals(type)
					&& isWarmHeart.equals("1")) {
				return R.layout.biz_casepost_warmheart_received_item;
			} else if (Arrays.asList("telVisit,patientSignin,presentOrder,doctorComment,bookinglog,telOrder,healthdiary,chargeServiceCard,freeServiceCard"
					.split(",")).contains(type)) {
				// 特殊类型的病历贴共用此样式
				return R.layout.item_casepost_patient_special;
			} else {
				// 真实的留言贴

				if (hasContent && hasAttachment && hasAdminComment) {
					switch (resourceCount) {
					case 1:
						return R.layout.item_casepost_patient_content_attachment1gridview_admincomment_webview;
					case 2:
						return R.layout.item_casepost_patient_content_attachment2gridview_admincomment_webview;
					case 3:
						return R.layout.item_casepost_patient_content_attachment3gridview_admincomment_webview;
					}

				} else if (hasContent && hasAttachment) {
					switch (resourceCount) {
					case 1:
						return R.layout.item_casepost_patient_content_attachment1gridview_webview;
					case 2:
						return R.layout.item_casepost_patient_content_attachment2gridview_webview;
					case 3:
						return R.layout.item_casepost_patient_content_attachment3gridview_webview;
					}
				} else if (hasContent && hasAdminComment) {
					return R.layout.item_casepost_patient_content_admincomment_webview;
				} else if (hasContent) {
					return R.layout.item_casepost_patient_content_webview;
				}
			}
		}
		// 没有匹配的类型时使用默认样式
		return R.layout.item_casepost_content_webview;
	}

	private Map<String, Object> caseStatus;

	private void updateListViewHeader(Map<String, Object> entity) {
		// The header is shown only when the status has more than two entries. The screen title
		// becomes its "patientName", and the header text is "标题：" followed by the status "title".
		if (entity != null && entity.size() > 2) {

			setTitle(getMapValueByKey(caseStatus, "patientName"));

			"1".equals(getMapValueByKey(caseStatus, "isPrivate"));
			TextView tvTitle = (TextView) findViewById(R.id.tv_case_title);
			String secretMsg = ""
					+ "标题："
					+ getMapValueByKey(caseStatus, "title");

			tvTitle.setText(secretMsg);
			findViewById(R.id.view_header).setVisibility(View.VISIBLE);
		}
	}

	public void onCaseTitleClick(View v) {

	}

	@Override
	protected void onRequestListNextPage() {

	}

	/**
	 * The left dialog button closes the adapter's dialog and then plays the voice; the right one
	 * only closes it.
	 */
	public void onDialogLeftClick(View view) {
		adapter.dialog.dismiss();
		adapter.playVoice();
	}

	public void onDialogRightClick(View view) {
		adapter.dialog.dismiss();
	}

	private class APIRequest extends AbsAPIRequest {
		String mCaseId;
		String mLatestId;

		public APIRequest(String spaceId, String lastId) {
			mCaseId = spaceId;
			mLatestId = lastId;
		}

		@Override
		public String getApi() {
			return "flowref_getCasePostListBySpaceIdAndPaitentId";
		}

		@Override
		public Map<String, String> getParams() {
			// The fixed keys go in first and the caseOption entries are merged last, so a
			// caseOption key with the same name replaces the value set above.
			Map<String, String> param = new HashMap<String, String>();
			param.put("currentUserId", String.valueOf(User.getInstance()
					.getUserId()));
			param.put("spaceId", userId);
			if (mCaseId != null) {
				param.put("caseId", mCaseId);
			}

			if (mLatestId != null) {
				param.put("latestId", mLatestId);
			}
			param.putAll(bundle2Map(getIntent().getBundleExtra("caseOption")));
			return param;
		}
	}

	private class APICaseStatusRequest extends AbsAPIRequest {
		String mPatientId;
		String mCaseId;
		String mCaseType;

		public APICaseStatusRequest(String patientId, String caseId, String caseType) {
			mPatientId = patientId;
			mCaseId = caseId;
			mCaseType = caseType;
		}

		@Override
		public String getApi() {
			return "flowref_getCaseStatus";
		}

		@Override
		public Map<String, String> getParams() {
			// All four values are put as given, null included.
			Map<String, String> params = new HashMap<String, String>();
			params.put("patientId", mPatientId);
			params.put("spaceId", userId);
			params.put("caseId", mCaseId);
			params.put("caseType", mCaseType);
			return params;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Stops any voice that is playing once the screen closes; onPause does the same when the
		// screen goes to the background.
		AudioPlayUtil.getInstance().stopPlay();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AudioPlayUtil.getInstance().stopPlay();
	}

}
