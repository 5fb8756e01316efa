/*
 * Shows a course's attachments in a grid, building a voice, photo or DICOM item view for each
 * entity and sending every item click to a detail screen. The constructor starts a database
 * request that looks up the patient by id and, when one is found, stores its sid in the public sid
 * field. goShowDetail reads that field, so a click handled before the callback sets sid passes an
 * empty string. Each of the three item kinds calls back into this adapter, which routes the click
 * through goShowDetail with the clicked position.
 */
package com.selvotec.android.prehospital.drgroupnew.localpatientcase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvotec.android.base.activity.AbsHorizontalAdapterItem;
import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.patientdetail.DicomAdapterItem;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.PhotoAdapterItemNew;
import com.selvotec.android.doctor.patientdetail.VoiceAdapterItemNew;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.DicomEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;
import com.selvotec.android.posttreatment.casefolder.FileDetailActivity;
import com.selvotec.android.posttreatment.casefolder.course.CourseAttachDetailActivity;

import selvotec.sqlite.doctor.Patient;

import java.util.List;

public class MyGridViewAdapter extends BaseAdapter implements
		VoiceAdapterItemNew.IVoiceAdapterItemNew,
		PhotoAdapterItemNew.IPhotoAdapterItem, DicomAdapterItem.OnDicomClickListener {
	/**
	 * Shared with the grid items and handed by reference to the detail screen, so a clicked
	 * position indexes into this same list.
	 */
	public List<BaseEntity> list;
	/**
	 * Stays null until the constructor's request reports a patient; a null patient in the callback
	 * leaves it unset.
	 */
	public String sid;

	/**
	 * Passes false for isServerPatientId, so the lookup uses id as given.
	 */
	public MyGridViewAdapter(long id, List<BaseEntity> list) {
		this.list = list;
		HelperFactory.getInstance().getDbHelper()
				.exe(new MyGetWebPatientRequest(this, id, false));

	}

	@Override
	public int getCount() {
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
	public int getViewTypeCount() {
		// Matches the three values getItemViewType can return, so the grid reuses a recycled view
		// only for an entity of the same kind.
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Voice maps to 0, photo to 1, and every other entity, DICOM included, to 2.
		return list.get(position) instanceof VoiceEntity ? 0 : list.get(position) instanceof PhotoEntity ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		AbsHorizontalAdapterItem item=null;
		// A recycled view keeps the item type it was first built for; the view types make the
		// grid reuse it only at a position of the same entity type.
		if (convertView == null) {
			if (list.get(position) instanceof VoiceEntity) {
			 item = new VoiceAdapterItemNew(this);
			} else if (list.get(position) instanceof PhotoEntity) {
				 item = new PhotoAdapterItemNew(this);
			} else if(list.get(position) instanceof DicomEntity){
				item=new DicomAdapterItem(this);
			}
		  // Inflated with the context from HelperFactory, a null parent and attachToRoot false.
		  convertView = LayoutInflater.from(HelperFactory.getInstance().getContext())
					.inflate(item.getItemLayout(), null, false);
			item.init(convertView);
			convertView.setTag(item);
		}else{
			 item= (AbsHorizontalAdapterItem) convertView.getTag();
		}
		// Binding runs for new and recycled views alike and passes the position that the click
		// callbacks later report.
		item.bindData(list.get(position),position);
		return convertView;
	}


	@Override
	public void onClickPhoto(PhotoEntity photoEntity, int position) {
		goShowDetail(position);
	}

	@Override
	public void onClickVoice(VoiceEntity voiceEntity, int position) {
		goShowDetail(position);
	}

	/**
	 * 根据附件数量判断跳转到查看单个附件的界面还是跳转到查看附件列表界面
	 */
	public void goShowDetail(int postion) {
		PatientInfoListTypeDataNew data = new PatientInfoListTypeDataNew();

		// A blank sid such as "  " is sent as an empty string, the same as null.
		data.refPatientSid = (sid == null || sid.trim().length() == 0) ? ""
				: sid;
        data.list=list;
		// With more than five attachments, e.g. 6, the file list screen opens; with five or fewer
		// the attachment viewer opens for result at the clicked position, with 1 and two false
		// flags.
		if (data.list.size() > 5) {
			FileDetailActivity.startFileDetailActivity(
					HelperFactory.getInstance().getTopActivity(), data);
		} else {
			CourseAttachDetailActivity
					.startCourseAttachDetailActivityForResult(HelperFactory
							.getInstance().getTopActivity(), data, postion, 1,false,false);
		}
	}

	@Override
	public void onDicomClick(DicomEntity entity, int position) {
		goShowDetail(position);
	}

	/**
	 * Static nested class that holds the adapter explicitly; its callback writes sid only when a
	 * patient came back.
	 */
	private static class MyGetWebPatientRequest extends GetServerPatientByIdOrServerIdRequest {
		MyGridViewAdapter item;

		public MyGetWebPatientRequest(MyGridViewAdapter item, long id, boolean isServerPatientId) {
			super(id, isServerPatientId);
			this.item = item;
		}

		@Override
		public void onCallBack(Patient patient) {
			if (patient != null) {
				item.sid = patient.getSid();
			}
		}
	}
}
