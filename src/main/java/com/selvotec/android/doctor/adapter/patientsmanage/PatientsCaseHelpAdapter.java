/*
 * Binds each map item of a patient case list to a row whose behaviour is picked by the state
 * value. State 0 shows a thumbnail that opens a photo viewer, state 1 shows a report-type label
 * that opens a web page, and state 2 shows a thumbnail whose tap only shows a toast. On a tap, the
 * listeners read every item again through getCount and getEntity, so the launched screen receives
 * data for the whole list plus the index of the tapped row. The case identifiers, share flag and
 * time kept by the longer constructors are forwarded only into the photo viewer's bundle in state
 * 0.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.android.comm.adapter.ListAdapter;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.ShowphotosActivity;
import com.selvotec.android.doctor.activity.telorder.TelOrderShowWebActivity;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PatientsCaseHelpAdapter extends ListAdapter {
	private List<Object> mList;
	/**
	 * Fixed for the adapter's lifetime and switched on in getConverView; a value other than 0, 1
	 * or 2 binds nothing to the row.
	 */
	private int state; // 监听类型
	/**
	 * True only from the two longer constructors; it decides whether realAttachmentId values are
	 * collected and is passed to the viewer under the same name.
	 */
	private boolean showBottom;// 显示底部
	private String time;// 时间
	private String _Id;
	String patientCaseId;
	String refPatientId;
	boolean isShare = false;
	boolean isSaveCase;

	/**
	 * Full form for use with case context; showBottom is forced on, so the viewer receives a
	 * realAttachmentId entry for every item.
	 */
	public PatientsCaseHelpAdapter(FragmentActivity activity,
			List<Object> mList, int state, String patientCaseId,
			String refPatientId, boolean isShare, String _Id, String time,
			boolean isSaveCase) {
		super(activity, mList, null);
		this.mList = mList;
		this.state = state;
		this.patientCaseId = patientCaseId;
		this.refPatientId = refPatientId;
		this.isShare = isShare;
		this._Id = _Id;
		this.time = time;
		this.isSaveCase = isSaveCase;
		showBottom = true;
	}

	/**
	 * Short form with no case context: showBottom stays false, the string fields stay null and
	 * isShare stays false when forwarded to the viewer.
	 */
	public PatientsCaseHelpAdapter(FragmentActivity activity,
			List<Object> mList, int state) {
		super(activity, mList, null);
		this.mList = mList;
		this.state = state;
		showBottom = false;
	}

	/**
	 * Same as the first constructor except that isSaveCase keeps its default of false.
	 */
	public PatientsCaseHelpAdapter(FragmentActivity activity,
			List<Object> mList, int state, String patientCaseId,
			String refPatientId, boolean isShare, String _Id, String time) {
		super(activity, mList, null);
		this.mList = mList;
		this.state = state;
		this.patientCaseId = patientCaseId;
		this.refPatientId = refPatientId;
		this.isShare = isShare;
		this._Id = _Id;
		this.time = time;
		showBottom = true;
	}

	@Override
	protected View getConverView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		// A row is inflated only when no recycled view is offered, and its holder is kept in the
		// view's tag so findViewById runs once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_patients_case_help, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The keys read below must be present and non-null for the active state, since toString is
		// called on each value.
		Map<String, Object> m = getEntity(position);
		switch (state) {
		case 0:
			// 显示图案
			HelperFactory
					.getInstance()
					.getImaghelper()
					.loadImg(m.get("thumbnailUrl").toString(),
							viewHolder.iv_adapter_tupian,
							R.drawable.icon_load_fail);
			// The listener is replaced on every bind, so the captured position always matches the
			// item the view currently shows.
			viewHolder.iv_adapter_tupian.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 上报点击事件
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/adapter/patientsmanage/PatientsCaseHelpAdapter$1", "onClick",
							"onClick(Landroid/view/View;)V");
					// 传递的值
					ArrayList<String> realAttachmentId = new ArrayList<String>();// 图片Id
					ArrayList<String> attachmentId = new ArrayList<String>();
					ArrayList<String> name = new ArrayList<String>();
					ArrayList<String> canClick = new ArrayList<String>();
					ArrayList<String> thumbnailUrl = new ArrayList<String>();// 图片小地址
					ArrayList<String> url = new ArrayList<String>();// 图片地址

					// The lists are filled in step, so index i in each refers to the same item.
					// For example, with three items and a tap on position 1, url holds three
					// entries and image_index is 1, pointing the viewer at the second one.
					// realAttachmentId stays empty when showBottom is false.
					for (int i = 0; i < getCount(); i++) {
						// 组装数据
						Map<String, Object> m = getEntity(i);
						if (showBottom) {
							realAttachmentId.add(m.get("realAttachmentId")
									.toString());
						}
						attachmentId.add(m.get("attachmentId").toString());
						name.add(m.get("name").toString());
						canClick.add(m.get("canClick").toString());
						thumbnailUrl.add(m.get("thumbnailUrl").toString());
						url.add(m.get("url").toString());
					}
					Intent intent = new Intent(getActivity(),
							ShowphotosActivity.class);
					Bundle bundle = new Bundle();
					bundle.putStringArrayList("image", url);
					bundle.putInt("image_index", position);
					bundle.putBoolean("image_network", true);
					bundle.putBoolean("image_fragment", true);
					bundle.putBoolean("showBottom", showBottom);// 显示底部
					bundle.putString("time", time);
					bundle.putString("patientCaseId", patientCaseId);
					bundle.putString("refPatientId", refPatientId);
					bundle.putBoolean("isShare", isShare);
					bundle.putString("_Id", _Id);
					bundle.putStringArrayList("realAttachmentId",
							realAttachmentId);// 图片Id
					bundle.putStringArrayList("attachmentId", attachmentId);
					bundle.putStringArrayList("name", name);
					bundle.putStringArrayList("canClick", canClick);
					bundle.putStringArrayList("thumbnailUrl", thumbnailUrl);// 小的图片地址
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
				
			});
			break;
		case 1:
			// Child 1 is selected on every bind because a recycled row's animator keeps whatever
			// child it showed last.
			viewHolder.vanim_play_item.setDisplayedChild(1);
			viewHolder.tv_adapter_item.setText(m.get("reportType").toString());
			viewHolder.ll_play_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 上报点击事件
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/adapter/patientsmanage/PatientsCaseHelpAdapter$2", "onClick",
							"onClick(Landroid/view/View;)V");

					// 显示web页面
					ArrayList<String> innerHtml = new ArrayList<String>();// 图片地址
					// Only the entry at position is used, but the loop reads innerHtml from every
					// item, so every item needs that key.
					for (int i = 0; i < getCount(); i++) {
						Map<String, Object> m = getEntity(i);
						innerHtml.add(m.get("innerHtml").toString());
					}
					Intent intent = new Intent(getActivity(),
							TelOrderShowWebActivity.class);
					intent.putExtra("imageUrl",
							innerHtml.get(position).toString());
					getActivity().startActivity(intent);
				}
			});

			break;
		case 2:
			// These thumbnails are still displayed below, but a tap only shows a long toast saying
			// this record type cannot be viewed yet; no screen is launched.
			viewHolder.iv_adapter_tupian.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 上报点击事件
					List<Object> list = new ArrayList<Object>();
					list.add(v);
					MobileDispatcher.monitorListener(list,
							"com/selvotec/android/doctor/adapter/patientsmanage/PatientsCaseHelpAdapter$3", "onClick",
							"onClick(Landroid/view/View;)V");
					ToastUtil.longShow("暂不支持查看此类型的病历");
				}
			});
			HelperFactory
					.getInstance()
					.getImaghelper()
					.loadImg(m.get("thumbnailUrl").toString(),
							viewHolder.iv_adapter_tupian,
							R.drawable.icon_load_fail);
			break;
		}

		return convertView;

	}

	/**
	 * Holds the four child views of item_patients_case_help; each state uses only some of them.
	 */
	private static class ViewHolder {
		ViewAnimator vanim_play_item;
		ImageView iv_adapter_tupian;
		LinearLayout ll_play_item;
		TextView tv_adapter_item;

		public ViewHolder(View v) {
			vanim_play_item = (ViewAnimator) v.findViewById(R.id.vanim_play_item);
			iv_adapter_tupian = (ImageView) v.findViewById(R.id.iv_adapter_tupian);
			ll_play_item = (LinearLayout) v.findViewById(R.id.ll_play_item);
			tv_adapter_item = (TextView) v.findViewById(R.id.tv_adapter_item);
		}
	}
}
