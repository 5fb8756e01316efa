/*
 * Renders case list rows from per-case maps: the patient name, a set of flags that toggle icons, a
 * numeric case level, an optional last-reply line, a comma-joined patient summary, a disease tag,
 * and the subtitle and time. The level label uses a format string loaded once in the constructor.
 * The last-reply line appears only when the four-argument constructor is given true. Each flag
 * sets both the shown and the hidden state, so a recycled row never keeps the previous case's
 * icons.
 */
package com.selvotec.android.doctor.adapter.netcase;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.entity.User;

import java.util.List;
import java.util.Map;

public class CaseAdapter extends ListAdapter {

	/**
	 * With the three-argument constructor this stays false, and the last-reply views are left as
	 * inflated.
	 */
	private boolean isShowLastPost;
	/**
	 * Format string from R.string.case_caselever, filled with the parsed level number at bind
	 * time.
	 */
	private String caseLever;

	public CaseAdapter(FragmentActivity activity, List<Object> list, PageEntity page) {
		super(activity, list, page);
		caseLever = activity.getResources().getString(R.string.case_caselever);
	}

	public CaseAdapter(FragmentActivity activity, List<Object> list, PageEntity page, boolean isShowLastPost) {
		// Chains to the three-argument constructor, so caseLever is loaded before the flag is
		// stored.
		this(activity, list, page);
		this.isShowLastPost = isShowLastPost;
	}

	// 自定义下页显示
	@Override
	protected String getNextPageTip() {
		return "载入中..";
	}

	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = this.inflateView(R.layout.item_case);
		}

		Map<String, Object> entity = getEntity(position);

		if (entity != null) {
			((TextView) convertView.findViewById(R.id.tv_name)).setText(getMapValueByKey(entity, "patientName"));
			// Each flag below counts as set only for the exact string "1"; any other value, such
			// as "0" or "true", hides the icon or shows the blue unread dot.
			if ("1".equals(getMapValueByKey(entity, "isCharge"))) {
				convertView.findViewById(R.id.iv_pay).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.iv_pay).setVisibility(View.GONE);
			}
			if ("1".equals(getMapValueByKey(entity, "isRead"))) {
				convertView.findViewById(R.id.tv_point).setBackgroundResource(R.drawable.icon_dote_gray);
			} else {
				convertView.findViewById(R.id.tv_point).setBackgroundResource(R.drawable.icon_dote_blue);
			}
			if ("1".equals(getMapValueByKey(entity, "isPrivated"))) {
				convertView.findViewById(R.id.iv_private).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.iv_private).setVisibility(View.GONE);
			}
			if ("1".equals(getMapValueByKey(entity, "isTel"))) {
				convertView.findViewById(R.id.iv_tel).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.iv_tel).setVisibility(View.GONE);
			}
			if ("1".equals(getMapValueByKey(entity, "hasPresent"))) {
				convertView.findViewById(R.id.iv_present).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.iv_present).setVisibility(View.GONE);
			}
			if ("1".equals(getMapValueByKey(entity, "isWarmHeart"))) {
				convertView.findViewById(R.id.iv_warmHeart).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.iv_warmHeart).setVisibility(View.GONE);
			}

			if ("1".equals(getMapValueByKey(entity, "isImportant"))) {
				convertView.findViewById(R.id.tv_vp).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.tv_vp).setVisibility(View.GONE);
			}
			
			String level = getMapValueByKey(entity, "caselevel");
			int l = 0;
			// A non-integer level leaves l at 0. For example, "3" shows the label formatted with
			// 3, while "0", "-1" or "x" hide it.
			try {
				l = Integer.parseInt(level);
			} catch (Exception e) {}
			TextView tx = (TextView) convertView.findViewById(R.id.tv_caserank);
			if (l > 0) {
				tx.setText(String.format(caseLever, l));
				tx.setVisibility(View.VISIBLE);
			} else {
				tx.setVisibility(View.GONE);
			}
			
			if(isShowLastPost){
				TextView tv = (TextView) convertView.findViewById(R.id.tv_last_post);
				RelativeLayout tv_last_post_me_layout = (RelativeLayout) convertView.findViewById(R.id.tv_last_post_me_layout);
				// Made visible first, then the branch below chooses between this line and the "me"
				// layout.
				tv.setVisibility(View.VISIBLE);
				String name = getMapValueByKey(entity, "lastPostUserName");
				// When the last poster's name equals the signed-in doctor's name from User, the
				// separate "me" layout replaces the named reply line.
				if(name.equals(User.getInstance().getDoctorName().toString())) {
					tv_last_post_me_layout.setVisibility(View.VISIBLE);
					tv.setVisibility(View.GONE);
				} else{
					tv_last_post_me_layout.setVisibility(View.GONE);
					tv.setVisibility(View.VISIBLE);
					tv.setText("最后回复："+name);
				}
			}

			// Joins sex, age and province with full-width commas, skipping empty parts. For
			// example, sex "男", age "30" and an empty province give "男，30，", which is trimmed
			// below to "男，30".
			StringBuffer info = new StringBuffer();
			String str = getMapValueByKey(entity, "patientSex");
			if (str.length() != 0)
				info.append(str).append("，");
			str = getMapValueByKey(entity, "patientAge");
			if (str.length() != 0)
				info.append(str).append("，");
			str = getMapValueByKey(entity, "patientProvince");
			if (str.length() != 0)
				info.append(str);

			String patientInfo = info.toString();
			// Only one trailing comma is removed; an all-empty summary stays "" and hides tv_info.
			if (patientInfo.endsWith("，")) {
				patientInfo = patientInfo.substring(0, patientInfo.lastIndexOf("，"));
			}
			convertView.findViewById(R.id.tv_info).setVisibility(patientInfo.length() > 0 ? View.VISIBLE : View.GONE);
			((TextView) convertView.findViewById(R.id.tv_info)).setText(patientInfo);
			// A non-empty disease tag shows both the tag and its tv_tip label; otherwise both are
			// hidden.
			if (getMapValueByKey(entity, "diseaseTag").toString().length() > 0) {
				((TextView) convertView.findViewById(R.id.tv_disease)).setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(R.id.tv_tip)).setVisibility(View.VISIBLE);
				((TextView) convertView.findViewById(R.id.tv_disease)).setText(getMapValueByKey(entity, "diseaseTag"));
			} else {
				((TextView) convertView.findViewById(R.id.tv_disease)).setVisibility(View.GONE);
				((TextView) convertView.findViewById(R.id.tv_tip)).setVisibility(View.GONE);
			}
			// Any non-empty showWarning value, whatever its content, shows the warning icon.
			boolean isShowWaring = getMapValueByKey(entity, "showWarning").length() > 0 ? true : false;
			if (isShowWaring) {
				convertView.findViewById(R.id.iv_warning).setVisibility(View.VISIBLE);
			} else {
				convertView.findViewById(R.id.iv_warning).setVisibility(View.GONE);
			}
			((TextView) convertView.findViewById(R.id.tv_dynamic)).setText(getMapValueByKey(entity, "subtitle"));
			((TextView) convertView.findViewById(R.id.tv_time)).setText(getMapValueByKey(entity, "showtime"));
		}
		return convertView;
	}
}
