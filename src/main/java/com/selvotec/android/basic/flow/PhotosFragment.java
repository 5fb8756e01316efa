/*
 * Keeps the state of a photo-selection screen in public fields and supplies its layout. The fields
 * hold the local image list, the selected count, the camera output path, the adapter and two
 * dialogs. The constant RESULT_SHOW_IMAGES is the result code that PreviewPhotosFragment sends
 * back when the user confirms a selection.
 */
package com.selvotec.android.basic.flow;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.selvotec.android.base.activity.AbsBaseFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean.ImageSelect;

import java.util.ArrayList;

public class PhotosFragment extends AbsBaseFragment
{

	/**
	 * 本地图片列表，拍照得到的新图片插在最前面
	 */
	public ArrayList<ImageSelect> content = new ArrayList<ImageSelect>();
	/**
	 * 已选中的图片数
	 */
	public int num;
	/**
	 * 拍照保存的文件路径，拍照前设置
	 */
	public String takePhonePath;
	public FlowPhotoAdapter photoAdapter;
	/**
	 * 提示框与内容框，由PhotosAcitivity.onDialogRightClick关闭
	 */
	public Dialog dialog;
	public Dialog dialogContent;

	public PhotosFragment()
	{
	}

	/**
	 * Result code 3. PreviewPhotosFragment.sendPhoto sets it on its activity, with the selected
	 * paths in the "imgPath" extra, before finishing.
	 */
	public final static int RESULT_SHOW_IMAGES = 3;

	@Override
	protected int getContentLayout()
	{
		return R.layout.bas_flow_select_photos;
	}

	@Override
	public void setFragmentType(int type)
	{

	}

	public ArrayList<String> getFilesPath()
	{
		return null;
	}

	@Override
	protected void init(Bundle savedInstanceState, View contentView)
	{

	}

	private void showLocalPhoto()
	{

	}

	public void newScanFile(String file)
	{
	}

	public void cameraMethod()
	{

	}

	private void changeShowPicBtnsrc(int flag)
	{

	}

	public void showSelectNumber(int num)
	{

	}

	public void selectPhoto(int which)
	{
	}

	public void selectPhoto(int which, boolean b)
	{

	}

}
