/*
 * Shows the same kind of horizontal attachment list as the select fragment, but with no edit or
 * add buttons. Callers push entries in through add, and item taps open photo details through
 * MyHListOnItemClick.
 */
package com.selvotec.android.prehospital.modules.appendix;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class AdditionalShowFragment extends AbsPreBaseFragment
{

	@InjectView(R.id.pre_fragment_add_show_hlistview)
	CustomHListView	hListView;

	@Override
	protected int getContentLayout()
	{
		return R.layout.pre_fragment_additiona_show;
	}

	@Override
	public void setFragmentType( int fragmentType )
	{
	}

	/**
	 * Calling this before init has bound the list throws a NullPointerException.
	 */
	public void add( BaseEntity baseEntity )
	{
		hListView.add( baseEntity );
	}

	public void add( ArrayList<BaseEntity> baseEntitys )
	{
		hListView.add( baseEntitys );
	}

	/**
	 * Gives null, not an empty list, when the view is not bound yet or holds no data.
	 */
	public List<BaseEntity> getData()
	{
		if ( hListView != null && hListView.getData() != null && hListView.getData() != null )
		{
			return hListView.getData();
		}
		return null;
	}

	@Override
	protected void init( Bundle savedInstanceState, View mainView )
	{
		ButterKnife.inject( this, mainView );
		hListView.setOnItemClickListener( new MyHListOnItemClick( this, hListView ) );
	}
}
