/*
 * Handles item clicks for both attachment fragments. It looks up the tapped entry in the list
 * view's own data. For a photo it opens the detail viewer with the whole list and the tapped
 * position; voice entries do nothing.
 */
package com.selvotec.android.prehospital.modules.appendix;

import android.support.v4.app.Fragment;
import android.view.View;

import com.selvotec.android.base.components.horizontallistview.library.widget.AdapterView;
import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.doctor.patientdetail.PatientInfoListTypeDataNew;
import com.selvotec.android.doctor.patientdetail.ShowDetaileActivity;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.entity.VoiceEntity;

import java.util.List;

public class MyHListOnItemClick implements AdapterView.OnItemClickListener
{
	private Fragment				fragment;
	private CustomHListView			hListView;

	public MyHListOnItemClick( Fragment fragment, CustomHListView hListView )
	{
		this.fragment = fragment;
		this.hListView = hListView;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		List<BaseEntity> list = hListView.getData();
		// position is used directly as an index into the data, so the list view's positions must
		// match its data order one to one.
		BaseEntity baseEntity = list.get( position );
		if ( baseEntity instanceof PhotoEntity )
		{
			PatientInfoListTypeDataNew mData = new PatientInfoListTypeDataNew();
			// The viewer gets the full list together with the tapped index rather than the single
			// entry.
			mData.list = list;
			ShowDetaileActivity.startShowDetaileActivity( fragment.getActivity(), mData, position );

		}
		else if ( baseEntity instanceof VoiceEntity )
		{
		}

	}
}
