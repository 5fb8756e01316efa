/*
 * Row for finished lectures: it hides the sign button and tag and shows the detail button with a
 * fixed label, which calls fragment.onItemLectureClick. The constructor sets the fragment and
 * dialog that the base class needs.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.home.LectureFragment;

public class LectureEndAdapterItem extends LectureBaseAdapterItem
{
	public LectureEndAdapterItem(LectureFragment f)
	{
		fragment = f;
		simpleDialog = SimpleDialog.getDialog(fragment.getActivity());
	}

	@Override
	public boolean isShowSign()
	{
		return false;
	}

	@Override
	public boolean isShowTag()
	{
		return false;
	}

	@Override
	public boolean isCanGotoLectureDes()
	{
		return true;
	}

	@Override
	public String getGotoButtonText()
	{
		return "录像";
	}
}
