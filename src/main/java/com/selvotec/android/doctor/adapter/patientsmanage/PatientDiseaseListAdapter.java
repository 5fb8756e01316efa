/*
 * Lists a patient's course entries, one row each with type, date, an optional remark and a summary
 * of attached detail content. addContent folds each entry's detail contents into one line per
 * category and day, listing which kinds (image, voice, text) occur, then sorts the lines by date
 * with SortOccurDate and compare_date. The two maps are fields cleared and rebuilt on every call,
 * so they only hold the row being bound. Tapping a row opens PatientsDetailsInformation with the
 * whole PatientCourse passed as a Serializable extra.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.patientsmanage.PatientsDetailsInformation;
import com.selvotec.android.doctor.entity.PatientCourse;
import com.selvotec.android.doctor.entity.PatientCourseDetail;
import com.selvotec.android.doctor.entity.PatientCourseDetailCategory;
import com.selvotec.android.doctor.entity.PatientCourseDetailContent;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PatientDiseaseListAdapter extends BaseAdapter {
	/**
	 * Maps "categoryId:trimmedOccurDate" to the summary text for that group; rebuilt for each row
	 * inside addContent.
	 */
	Map<String, String> map = new HashMap<String, String>();
	/**
	 * Same keys as map, holding the untrimmed occur date of the first content in each group.
	 */
	Map<String, String> date = new HashMap<String, String>();
	private Context context;
	private List<PatientCourse> list;

	public PatientDiseaseListAdapter(Context context, List<PatientCourse> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null; there is no null guard here.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		PatientCourse patintcourse = list.get(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_patient_basic, null);
			holder = new Holder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);// 病程类型
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);// 时间
			holder.tv_bz = (TextView) convertView.findViewById(R.id.tv_bz);// 病程备注
			holder.tv_bz_context = (TextView) convertView.findViewById(R.id.tv_bz_context);// 病程备注
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);// 附件类型
			holder.v_divider = convertView.findViewById(R.id.v_divider);
			holder.v_short_divider = convertView.findViewById(R.id.v_short_divider);
			holder.rl_one = (RelativeLayout) convertView.findViewById(R.id.rl_one);// 备注可见性
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// The first row gets the short divider, every other row the full one.
		if (position == 0) {
			holder.v_divider.setVisibility(View.GONE);
			holder.v_short_divider.setVisibility(View.VISIBLE);
		} else {
			holder.v_divider.setVisibility(View.VISIBLE);
			holder.v_short_divider.setVisibility(View.GONE);
		}
		// 初始化赋值
		holder.tv_title.setText(patintcourse.getTypeDesc());
		holder.tv_time.setText(patintcourse.getOccurDate());

		// 备注一行显示
		String remark = patintcourse.getRemark();
		if (StringUtils.isEmpty(remark)) {
			holder.tv_bz.setVisibility(View.GONE);
			holder.tv_bz_context.setVisibility(View.GONE);
		} else {
			// The first row never shows a remark, even when one exists.
			if (position == 0) {
				holder.rl_one.setVisibility(View.GONE);
				holder.tv_bz.setVisibility(View.GONE);
				holder.tv_bz_context.setVisibility(View.GONE);
			} else {
				holder.rl_one.setVisibility(View.VISIBLE);
				holder.tv_bz.setVisibility(View.VISIBLE);
				holder.tv_bz_context.setVisibility(View.VISIBLE);
				holder.tv_bz_context.setText(remark);
			}

		}
		addContent(holder.tv_type, patintcourse.getPatientCourseDetailList());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				List<Object> args = new ArrayList<>();
				args.add(view);
				MobileDispatcher.monitorListener(args,
						"com/selvotec/android/doctor/adapter/patientsmanage/PatientDiseaseListAdapter$1", "onClick",
						"onClick(Landroid/view/View;)V");
				// 跳转to病程详情
				Intent intent = new Intent(context, PatientsDetailsInformation.class);
				// PatientCourse must implement Serializable, otherwise this cast throws
				// ClassCastException at tap time.
				intent.putExtra("PatientCourse", (Serializable)list.get(position));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Groups contents by category id and trimmed date. The first content of a group writes a
	 * heading plus its kind markers, and later contents add only markers not yet present. Example:
	 * category 5 named "Labs" with an image and then a text item on the same day gives "Labs
	 * <day> \n(图片)(文字)".
	 */
	private void addContent(TextView ll_add, List<PatientCourseDetail> patientCourseDetailList) {
		map.clear();
		date.clear();
		for(PatientCourseDetail pc_detail:patientCourseDetailList){
			List<PatientCourseDetailContent> content = pc_detail.getPatientCourseDetailContent();
			for(PatientCourseDetailContent item:content){
				StringBuilder stringBuilder = new StringBuilder();
				// An absent key makes map.get return null, which isEmpty treats like an empty
				// string, so this branch starts a new group.
				if(StringUtils.isEmpty(map.get(item.getCategoryId()+":"+item.getOccurDate().trim())))
				{
					//判断是否有附属的分类
					PatientCourseDetailCategory patientCourseDetailCategory = PatientCourseDetailCategory.findByServerId(item.getCategoryId());
					//true 表示内容有分类
					boolean boo = false;
					if(patientCourseDetailCategory != null)
					{
						boo = true;
					}
					// An unknown category or a blank category name is shown as "未分类"; only a found
					// category also gets the date.
					if(patientCourseDetailCategory != null)
					{
						stringBuilder.append(StringUtils.isNotEmpty(patientCourseDetailCategory.getName())?patientCourseDetailCategory.getName():"未分类");
					}
					else
					{
						stringBuilder.append("未分类");
					}
					stringBuilder.append("  ");
					if(boo&&item != null)
					{
						// Strips a midnight time, leaving the day plus a trailing space; any other
						// time of day stays in the text.
						stringBuilder.append(item.getOccurDate().replace("00:00:00", ""));
					}
					stringBuilder.append("\n");
					if(item.isImage())
						stringBuilder.append("(图片)");
					if(item.isRecord())
						stringBuilder.append("(语音)");
					if(item.isText())
						stringBuilder.append("(文字)");
					
					map.put(item.getCategoryId() + ":" + item.getOccurDate().trim(), stringBuilder.toString());
					date.put(item.getCategoryId() + ":" + item.getOccurDate().trim(), item.getOccurDate());	
				}
				else
				{
					// The contains checks keep each kind marker at most once per group.
					StringBuilder stringBuilder2 = new StringBuilder(map.get(item.getCategoryId()+":"+item.getOccurDate().trim()));
					String sa = map.get(item.getCategoryId()+":"+item.getOccurDate().trim());
					if(item.isImage()&&!sa.contains("(图片)"))
						stringBuilder2.append("(图片)");
					if(item.isRecord()&&!sa.contains("(语音)"))
						stringBuilder2.append("(语音)");
					if(item.isText()&&!sa.contains("(文字)"))
						stringBuilder2.append("(文字)");
					map.put(item.getCategoryId() + ":" + item.getOccurDate().trim(), stringBuilder2.toString());
				}
			}
		}
		StringBuilder stringBuilder = new StringBuilder();
		List<Map.Entry<String,String>> mappingList = new ArrayList<Map.Entry<String,String>>(map.entrySet());
		// Splitting the key on ":" puts only the date and hour in element 1, but compare_date
		// reads just the leading yyyy-MM-dd, so groups on the same day compare equal and, because
		// the sort is stable, keep the HashMap's iteration order.
		Collections.sort(mappingList,new SortOccurDate());
		// Puts a newline between groups but not before the first one.
		boolean bool = false;
		for(Map.Entry<String,String> mapping:mappingList){
			if(bool)
				stringBuilder.append("\n");
			else
				bool = true;
			stringBuilder.append(mapping.getValue());
		}
		ll_add.setText(stringBuilder.toString());
	}
	class Holder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_bz;
		TextView tv_bz_context;
		TextView tv_type;
		View v_divider;

		View v_short_divider;

		RelativeLayout rl_one;
	}
	/**
	 * 此处为了获取病程详细内容  排序
	 */
	class SortOccurDate implements Comparator<Map.Entry<String,String>> {

		@Override
		public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
			String[] arr_1 = o1.getKey().split(":");
			String[] arr_2 = o2.getKey().split(":");
			// A key without a ":" sorts as smaller than any other key.
			if (arr_1.length > 1 && arr_2.length > 1) {
				return compare_date(arr_1[1], arr_2[1]);
			}
			return -1;
		}

	}

	/**
	 * Returns -1 when DATE1 is before DATE2, 1 when it is after, and 0 for equal dates and parse
	 * failures, so the comparator stays consistent. Only the "yyyy-MM-dd" prefix matters.
	 */
	public static int compare_date(String DATE1, String DATE2) {
		int result = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// DateFormat.parse reads from the start of the string and ignores trailing text, so a
		// value like "yyyy-MM-dd HH" still parses by its day.
		try {
			Date dt1 = df.parse(DATE1);
			Date dt2 = df.parse(DATE2);
			if (dt1.getTime() < dt2.getTime()) {
				result = -1;
			} else if (dt1.getTime() > dt2.getTime()) {
				result = 1;
			}
		} catch (Exception exception) {
			// Parse failures are printed and leave result at 0, so the two dates count as equal.
			exception.printStackTrace();
		}
		return result;
	}
}
