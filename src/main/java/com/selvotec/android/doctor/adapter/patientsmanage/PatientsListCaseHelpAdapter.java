/*
 * Fills one grid of attachment thumbnails for a row of PatientsListCaseAdapter. Each cell loads
 * its thumbnail and shows a checked or unchecked icon from the attachment's isCheck flag. On a tap
 * it posts a PatientAttachmentEvent to the default EventBus, carrying the row's group index, the
 * cell position and the attachment. The adapter never changes the check state itself; the icon
 * changes only when the flag is changed elsewhere and the grid is bound again.
 */
package com.selvotec.android.doctor.adapter.patientsmanage;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.comm.adapter.ListAdapter;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.PatientAttachment;
import com.selvotec.android.doctor.entity.PatientAttachmentEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PatientsListCaseHelpAdapter extends ListAdapter {
	private List<PatientAttachment> mList;
	private int group;
	private Long _Id;
	private String time;// 时间
	String patientCaseId;
	String refPatientId;
	boolean isShare = false;
	boolean isSaveCase;

	public PatientsListCaseHelpAdapter(FragmentActivity activity,
			List<PatientAttachment> mList, int group, String patientCaseId,
			String refPatientId, boolean isShare, Long _Id, String time,
			boolean isSaveCase) {
		super(activity, mList, 0);
		this.mList = mList;
		this.group = group;
		this.patientCaseId = patientCaseId;
		this.refPatientId = refPatientId;
		this.isShare = isShare;
		this._Id = _Id;
		this.time = time;
		this.isSaveCase = isSaveCase;
	}

	/**
	 * The count comes straight from this typed list.
	 */
	public int getCount() {
		return mList.size();
	}

	/**
	 * Every cell uses the same layout, so only one view type is reported.
	 */
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	protected View getConverView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_patients_list_case_help, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The attachment is final so the listener posts the object bound to this cell at this
		// bind.
		final PatientAttachment m = mList.get(position);
		// 显示图案
		HelperFactory.getInstance().getImaghelper()
				.loadImg(m.getThumbnailUrl(), viewHolder.iv_adapter_tupian, R.drawable.icon_load_fail);
		// Both branches set an icon, so a recycled cell never keeps the previous attachment's
		// check mark.
		if (m.isCheck()) {
			viewHolder.check_img.setImageResource(R.drawable.pic_check);
		} else {
			viewHolder.check_img.setImageResource(R.drawable.pic_no_check);
		}
		viewHolder.iv_adapter_tupian
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 上报点击事件
						List<Object> list = new ArrayList<Object>();
						list.add(v);
						MobileDispatcher.monitorListener(list,
								"com/selvotec/android/doctor/adapter/patientsmanage/PatientsListCaseHelpAdapter$1", "onClick",
								"onClick(Landroid/view/View;)V");

						// group identifies the outer row and position the cell within it; for
						// example, the third image of the second row posts group 1 and position 2.
						PatientAttachmentEvent event = new PatientAttachmentEvent();
						event.setGroup(group);
						event.setPosition(position);
						event.setPatientAttachment(m);
						EventBus.getDefault().post(event);
					}
				});
		return convertView;

	}

	/**
	 * Holds the thumbnail and the check icon of item_patients_list_case_help.
	 */
	private static class ViewHolder {
		ImageView iv_adapter_tupian;
		ImageView check_img;

		public ViewHolder(View v) {
			iv_adapter_tupian = (ImageView) v
					.findViewById(R.id.iv_adapter_tupian);
			check_img = (ImageView) v.findViewById(R.id.iv_adapter_check);
		}
	}
}
