/*
 * Adapter for the photo album picker. Slot 0 is always a camera tile and slot n shows content
 * entry n - 1, so the count is one more than the list size. Tapping the camera tile calls the
 * activity's cameraMethod, and tapping a photo opens its detail view. Tapping a photo's check mark
 * passes its content index to the activity's selectPhoto. Each cell's check icon is read from the
 * entry's isIscheck flag whenever the cell is built.
 */
package com.selvotec.android.prehospital.modules.photo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter
{
	PreSelectPhotoAlbumActivity mActivity;
	String						Tag		= "PhotoAdapter";
	int							num;
	int							max		= 5;
	boolean[]					isselect;
	ArrayList<ImageSelect>		content;

	boolean						load	= true;

	public PhotoAdapter( ArrayList<ImageSelect> content, PreSelectPhotoAlbumActivity mActivity )
	{
		this.content = content;
		this.mActivity = mActivity;
		isselect = new boolean[content.size()];
	}

	@Override
	public int getCount()
	{
		// The extra slot is the camera tile, so an empty album still shows one cell.
		return content.size() + 1;
	}

	@Override
	public Object getItem( int position )
	{
		return content.get( position );
	}

	@Override
	public long getItemId( int position )
	{
		return position;
	}

	int[]	cartoon	= { R.drawable.icon_voice_step1, R.drawable.icon_voice_step2, R.drawable.icon_voice_step3, R.drawable.icon_voice_step4 };

	// 打开详细图
	private void showimage( int position )
	{
		// showImageDetail receives the entry, the album size, the num field and the content index.
		mActivity.showImageDetail( content.get( position ), content.size(), num, position );
	}

	@Override
	public View getView( final int position, View convertView, ViewGroup parent )
	{
		ImageView image = null;
		View view = null;
		// A view is inflated fresh on every call and convertView is never reused, so each cell is
		// built from current data.
		if ( position == 0 )
		{
			/* 如果是首位显示相机 */
			view = View.inflate( mActivity, R.layout.show_camera_layout, null );
			// 相机图标下方布局
			view.setBackgroundResource( R.drawable.shape_blue_for_take_photo );
			image = (ImageView) view.findViewById( R.id.important_image );
			image.setImageResource( R.drawable.image_outpatient_take_photo );
		}
		else
		{
			// 照片列表
			// 填充图片列表
			view = View.inflate( mActivity, R.layout.show_photo_layout, null );
			image = (ImageView) view.findViewById( R.id.important_image );
			ImageView check = (ImageView) view.findViewById( R.id.show_ischeck );
			// 设置选中
			check.setOnClickListener( new View.OnClickListener()
				{

					@Override
					public void onClick( View v )
					{
						NBSEventTrace.onClickEvent( v );
						UtilLog.e( "%%%%%%%", "" + position );
						UtilLog.i( Tag, "check:" + position );
						// position is at least 1 in this branch, so subtracting one always gives a
						// valid content index; for example, grid slot 3 maps to entry 2.
						if ( position > 0 )
						{
							mActivity.selectPhoto( position - 1 );
						}
					}
				} );

			// 加载图片
			Picasso.with( mActivity ).load( new File( content.get( position - 1 ).getPath() ) ).placeholder( R.drawable.icon_load_image ).error( R.drawable.icon_load_fail ).fit().into( image );
			// The check icon is set only here from the entry's flag, so after selectPhoto changes
			// that flag the grid has to be redrawn to show it.
			if ( content.get( position - 1 ).isIscheck() )
			{
				check.setImageResource( R.drawable.icon_duplate_chosen );
			}
			else
			{
				check.setImageResource( R.drawable.icon_duplate_new_unchosen );
			}
		}
		// 重写onclick方法
		image.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick( View v )
				{
					NBSEventTrace.onClickEvent( v );
					UtilLog.e( "******", "" + position );
					UtilLog.i( Tag, "image:" + position );
					if ( position == 0 )
					{
						mActivity.cameraMethod();
					}
					else
					{
						// Converts the grid slot to a content index, and showimage then reads
						// content at that index.
						showimage( position - 1 );
					}
				}
			} );

		return view;
	}
}
