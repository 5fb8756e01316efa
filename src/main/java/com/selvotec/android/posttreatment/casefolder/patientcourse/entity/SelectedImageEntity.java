/*
 * Extends PhotoUpImageBucketEntity with a selected-image count and the selected image paths as
 * public fields.
 */
package com.selvotec.android.posttreatment.casefolder.patientcourse.entity;

import java.util.ArrayList;

public class SelectedImageEntity extends PhotoUpImageBucketEntity
{
	// 已选择图片数量
	public int selectCount;
	// 已选择图片路径
	public ArrayList<String> selectPaths;
}
