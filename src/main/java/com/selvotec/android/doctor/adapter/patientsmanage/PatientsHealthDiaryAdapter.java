/*
 * Shows a health diary as one list that mixes three row kinds taken from map items. Items with a
 * "header" key show a time and an anomaly marker, plain items show a question and an answer, and
 * items of type UploadQuestion show a question with a grid of images. getItemViewType picks the
 * kind, getView inflates the matching layout for a new row, and one bind method fills it. The
 * viewHolder field is shared state: getConverView assigns it for the current row just before
 * binding, and bindAttachView reads it from there.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.android.comm.adapter.ListAdapter;
import com.android.comm.entity.PageEntity;
import com.selvotec.android.doctor.R;

import java.util.List;
import java.util.Map;

/**
 * 健康档案页面适配器
 * 
 */
public class PatientsHealthDiaryAdapter extends ListAdapter {

	/**
	 * The types 0, 2 and 3, plus the value 1 returned for the position equal to the list size,
	 * make four values, which matches getViewTypeCount.
	 */
	private static final int ITEM_TYPE_HEADER = 0;
	private static final int ITEM_TYPE_CONTENT = 2;
	private static final int ITEM_TYPE_ATTACH = 3;
	private ViewHolder viewHolder;

	public PatientsHealthDiaryAdapter(FragmentActivity context, List<Object> list, PageEntity mPage) {
		super(context, list, mPage);
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	/**
	 * Returning false makes the list ask isEnabled for each row.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Header rows are not clickable; every other row, and the position equal to the list size,
	 * stays enabled.
	 */
	@Override
	public boolean isEnabled(int position) {
		boolean result = true;
		if (position == getList().size()) {
			result = true;
		} else if (getEntity(position).containsKey("header")) {
			result = false;
		}
		return result;
	}

	@Override
	public int getItemViewType(int position) {
		int result = 0;
		if (position == getList().size()) {
			result = 1;
		} else {
			Map<String, Object> map = getEntity(position);
			if (map.containsKey("header")) {
				result = ITEM_TYPE_HEADER;
			} else {
				// Every non-header item must carry a non-null "type", since equals is called on
				// it. Any value other than UploadQuestion falls back to a plain text row.
				if (map.get("type").equals("UploadQuestion")) {// 健康档案带图片
					result = ITEM_TYPE_ATTACH;
				} else {
					result = ITEM_TYPE_CONTENT; // 普通文字
				}
			}
		}
		return result;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected View getConverView(int position, View convertView, ViewGroup parent) {
		// The type is worked out first so that a new row gets the layout for its kind and the
		// matching bind method runs below.
		int viewItemType = getItemViewType(position);
		if (convertView == null) {
			// 1.生成list-item布局
			convertView = getView(viewItemType);
			// 2.生成绑定在item布局上的实例化显示控件
			viewHolder = new ViewHolder(convertView, getActivity());
			// 3.设置tag，holder与view绑定在一起
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 4.为显示控件设置内容
		Map<String, Object> entity = getEntity(position);
		// 标题（序号为0）

		if (viewItemType == ITEM_TYPE_HEADER) {
			bindHeaderView(entity, convertView, position);
		}
		// 答项（序号为2）
		if (viewItemType == ITEM_TYPE_CONTENT) {
			bindContentView(entity, convertView);
		}
		if (viewItemType == ITEM_TYPE_ATTACH) {
			bindAttachView(entity, convertView);
		}

		return convertView;
	}

	/**
	 * 创建item布局
	 * 
	 * @param itemViewType
	 */
	private View getView(int itemViewType) {
		View contentView = null;
		switch (itemViewType) {
		case ITEM_TYPE_HEADER:// //时间轴标签
			contentView = getHeaderView();
			break;
		case ITEM_TYPE_CONTENT:// 文字问题
			contentView = getContentView();
			break;
		case ITEM_TYPE_ATTACH: // 带图片问题
			contentView = getAttachView();
			break;

		default:
			break;
		}
		return contentView;
	}

	/**
	 * 内容绑定
	 * 
	 * @param data
	 * @param contentView
	 */
	private void bindContentView(Map<String, Object> data, View contentView) {
		TextView text = (TextView) contentView.findViewById(R.id.tv_tip);
		// The question is followed by a colon separator, and the answer goes into its own text
		// view.
		text.setText(getMapValueByKey(data, "question") + " : ");
		text = (TextView) contentView.findViewById(R.id.tv_content);
		text.setText(getMapValueByKey(data, "answer"));
	}

	/**
	 * 标题项绑定
	 * 
	 * @param data
	 * @param contentView
	 */
	private void bindHeaderView(Map<String, Object> data, View contentView, int position) {
		TextView text = (TextView) contentView.findViewById(R.id.tv_tip);
		text.setText(getMapValueByKey(data, "ctime"));
		// The anomaly marker is shown only when status equals 异常 and is hidden otherwise, so a
		// recycled header never keeps the previous row's marker.
		if (getMapValueByKey(data, "status").equals("异常"))
			contentView.findViewById(R.id.tv_anomaly).setVisibility(View.VISIBLE);
		else
			contentView.findViewById(R.id.tv_anomaly).setVisibility(View.GONE);

	}

	/**
	 * 加载带图片问题
	 * 
	 * @param data
	 * @param contentView
	 */
	private void bindAttachView(Map<String, Object> data, View contentView) {
		TextView view = (TextView) contentView.findViewById(R.id.text_view);
		view.setText(getMapValueByKey(data, "question"));
		// Without an image list, the grid adapter is cleared so a recycled row drops the earlier
		// thumbnails. With a list, a new PatientsCaseHelpAdapter in state 0 is built on each bind
		// through its short constructor, so a tap opens the photo viewer with showBottom false.
		if (data.get("image") != null) {
			GridView mGridView = viewHolder.list_part_one;
			@SuppressWarnings("unchecked")
			List<Object> imageList = (List<Object>) data.get("image");
			PatientsCaseHelpAdapter mPatientsCaseHelpAdapter = new PatientsCaseHelpAdapter(getActivity(), imageList,
					0);
			mGridView.setAdapter(mPatientsCaseHelpAdapter);
		} else {
			viewHolder.list_part_one.setAdapter(null);
		}
	}

	/**
	 * 获取文字问题view
	 */
	private View getContentView() {
		return inflateView(R.layout.diary_question_text);
	}

	/**
	 * 获取带有序号的时间轴标签view
	 */
	private View getHeaderView() {
		return inflateView(R.layout.diary_question_text_title);
	}

	/**
	 * 获取带有图片问题
	 */
	private View getAttachView() {
		return inflateView(R.layout.diary_question_attachment);
	}

	/**
	 * viewholder子项
	 */
	private static class ViewHolder {
		/**
		 * This is looked up for every layout, but only bindAttachView reads it.
		 */
		GridView list_part_one;

		public ViewHolder(View v, Activity activity) {
			list_part_one = (GridView) v.findViewById(R.id.list_part_one);
		}
	}
}
