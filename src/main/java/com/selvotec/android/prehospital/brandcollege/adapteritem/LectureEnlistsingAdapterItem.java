/*
 * Row for lectures open for sign-up: the sign button shows unless the fragment reports admin as
 * "1", and the tag and detail button stay hidden. The constructor supplies the fragment and dialog
 * that the base class uses.
 */
package com.selvotec.android.prehospital.brandcollege.adapteritem;

import com.selvotec.android.prehospital.base.components.dialog.SimpleDialog;
import com.selvotec.android.prehospital.brandcollege.home.LectureFragment;

public class LectureEnlistsingAdapterItem extends LectureBaseAdapterItem
{
	public LectureEnlistsingAdapterItem(LectureFragment f)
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
		return false;
	}

	@Override
	public boolean isCanGotoLectureDes()
	{
		return false;
	}

	@Override
	public String getGotoButtonText()
	{
		return null;
	}
}
