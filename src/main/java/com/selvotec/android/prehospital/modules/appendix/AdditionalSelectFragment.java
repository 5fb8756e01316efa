/*
 * Shows a horizontal list of attachments with optional edit and add buttons. Callers must set the
 * isShowEdit and isShowAdd flags before init runs, because init reads them only once to set button
 * visibility. Add opens the photo album picker for a result, and a result code of 3 that carries a
 * "photos" list appends those entries to the list view. Edit toggles the list's delete buttons,
 * and item taps go to MyHListOnItemClick.
 */
package com.selvotec.android.prehospital.modules.appendix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.components.horizontallistview.library.widget.CustomHListView;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.BaseEntity;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseFragment;
import com.selvotec.android.prehospital.modules.photo.PreSelectPhotoAlbumActivity;

import java.util.ArrayList;
import java.util.List;

public class AdditionalSelectFragment extends AbsPreBaseFragment
{

	@InjectView(R.id.pre_fragment_add_select_hlistview)
	CustomHListView		hListView;
	@InjectView(R.id.pre_fragment_add_select_edit)
	TextView			pre_fragment_add_select_edit;
	@InjectView(R.id.pre_fragment_add_select_add)
	TextView			pre_fragment_add_select_add;
	private boolean		isShowEdit;
	private boolean		isShowAdd;

	@Override
	protected int getContentLayout()
	{
		return R.layout.pre_fragment_additiona_select;
	}

	@Override
	protected void init( Bundle savedInstanceState, View mainView )
	{
		// Binding must come first, because every later line here and every other method uses
		// hListView or the buttons.
		ButterKnife.inject( this, mainView );
		hListView.setOnItemClickListener( new MyHListOnItemClick( this, hListView ) );
		if ( isShowEdit )
		{
			pre_fragment_add_select_edit.setVisibility( View.VISIBLE );
		}
		else
		{
			pre_fragment_add_select_edit.setVisibility( View.GONE );
		}
		if ( isShowAdd )
		{
			pre_fragment_add_select_add.setVisibility( View.VISIBLE );
		}
		else
		{
			pre_fragment_add_select_add.setVisibility( View.GONE );
		}
	}

	@Override
	public void setFragmentType( int fragmentType )
	{
	}

	@OnClick({ R.id.pre_fragment_add_select_edit })
	public void onEdit( View view )
	{

		// Flips delete mode, so each tap reverses whatever the list currently shows.
		hListView.setOpenDeleteBtn( !hListView.getShowDeleteBtn() );
	}

	@OnClick({ R.id.pre_fragment_add_select_add })
	public void onAdd( View view )
	{

		addPhoto();
	}

	public void addPhoto()
	{
		/* 跳转到选图界面 */
		Intent intent = new Intent( getActivity(), PreSelectPhotoAlbumActivity.class );
		// Request code 0 is not checked in onActivityResult; only the result code decides what
		// happens.
		AdditionalSelectFragment.this.startActivityForResult( intent, 0 );
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// Any result other than 3, such as a cancelled picker, or a result with no intent leaves
		// the list unchanged.
		if ( 3 != resultCode || null == data )
		{
			return;
		}
		ArrayList<BaseEntity> photos = (ArrayList<BaseEntity>) data.getSerializableExtra( "photos" );
		if ( null == photos )
		{
			return;
		}
		hListView.add( photos );
	}

	protected void isShowEdit( boolean show )
	{
		isShowEdit = show;
	}

	protected void isShowAdd( boolean show )
	{
		isShowAdd = show;
	}

	public void add( BaseEntity baseEntity )
	{
		hListView.add( baseEntity );
	}

	public void add( ArrayList<BaseEntity> baseEntitys )
	{
		hListView.add( baseEntitys );
	}

	public List<BaseEntity> getData()
	{
		// Returns null instead of throwing when called before init has bound the list or when the
		// list has no data.
		if ( hListView != null && hListView.getData() != null && hListView.getData() != null )
		{
			return hListView.getData();
		}
		return null;
	}

}
