/*
 * Opens a screen that previews a list of images. startPreviewPhotoActivity packs the list, start
 * index and display flags into intent extras. The PreviewPhotosFragment declared in the layout
 * reads those extras in its init. The back key is routed to that fragment's exit so a result is
 * set before the activity closes.
 */
package com.selvotec.android.basic.flow;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

import java.util.ArrayList;

//prams:
//1.ArrayList<String> imageURI;
//2.boolean isNetImage;
//3.int  indexImage;
//4.boolean imageonlysee;
//5.boolean show_Button;
//6.boolean is_fullscreen;

public class PreviewPhotosActivity extends AbsBaseActivity
{

	/**
	 * Extra keys. PreviewPhotosFragment.init reads several of them by literal string ("image",
	 * "image_index", "image_network", "show_button"), so changing a value here needs the same
	 * change there.
	 */
	public final static String IS_FULLSCREEN = "is_fullscreen";
	private static final String IS_NETIMAGE = "image_network";
	private static final String IS_SHOWBUTTON = "show_button";
	public static final String JUST_SEE_PHOTO = "is_justseephoto";
	private static String IMAGE_LIST_URI = "image";
	private static String CHOSEIMAGE_INDEX = "image_index";
	PreviewPhotosFragment previewPhotosFragment;

	@Override
	protected int getLayoutID()
	{
		return R.layout.bas_activity_preview_photo;
	}

	@Override
	protected void init()
	{
		// The fragment comes from the layout rather than a transaction, and onKeyDown depends on
		// this reference being set.
		previewPhotosFragment = (PreviewPhotosFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_preview_photo);
	}

	// 重写返回键,回出图片按状态遮住
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed: exit() sets result code 1 with the selected paths and finishes.
		// Returning true keeps the default back handling from running as well.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			previewPhotosFragment.exit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each argument becomes one extra. The list must be non-null because the fragment iterates it
	 * directly. imageIndex is the zero-based page shown first.
	 */
	public static void startPreviewPhotoActivity(Activity mContext, ArrayList<String> imageUrls, int imageIndex, boolean isImageNetWork, boolean isShowFinishButton, boolean isFullScrean, boolean justSeePhoto)
	{
		Intent intent = new Intent(mContext, com.selvotec.android.basic.flow.PreviewPhotosActivity.class);
		intent.putExtra(IMAGE_LIST_URI, imageUrls);
		intent.putExtra(CHOSEIMAGE_INDEX, imageIndex);
		intent.putExtra(IS_NETIMAGE, isImageNetWork);
		intent.putExtra(IS_SHOWBUTTON, isShowFinishButton);
		intent.putExtra(IS_FULLSCREEN, isFullScrean);
		intent.putExtra(JUST_SEE_PHOTO, justSeePhoto);
		mContext.startActivity(intent);
	}
}
