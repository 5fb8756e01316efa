/*
 * Row for lectures in progress: it shows the tag and a labeled detail button, and shows the sign
 * button to non-admins. The shown tag also selects the join-now success message. The constructor
 * supplies the fragment and dialog.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.home.LectureFragment;

public class LectureLivingAdapterItem extends LectureBaseAdapterItem
{
	public LectureLivingAdapterItem(LectureFragment f)
	{
		fragment = f;
		simpleDialog = SimpleDialog.getDialog(fragment.getActivity());
	}

	@Override
	public boolean isShowSign()
	{
		return !"1".equals(fragment.isAdmin()) ;
	}

	@Override
	public boolean isShowTag()
	{
		return true;
	}

	@Override
	public boolean isCanGotoLectureDes()
	{
		return true;
	}

	@Override
	public String getGotoButtonText()
	{
		return "进入";
	}
}
