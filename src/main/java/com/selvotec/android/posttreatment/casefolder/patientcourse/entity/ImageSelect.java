package com.selvotec.android.posttreatment.casefolder.patientcourse.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Items order by name descending, since compareTo compares the other item's name against this one;
 * sorting a list puts "b.jpg" before "a.jpg".
 */
public class ImageSelect implements Parcelable,Serializable,Comparable<ImageSelect>
{
	private static final long serialVersionUID = 1L;
	String path;//图片地址 
	boolean isSelected;//是否选中
	/**对图片进行排序*/
	String name;
	private String imageId;
    //对图片进行排序
    public int compareTo(ImageSelect imgSlct) { 
        // Throws NullPointerException when either name is null, which holds for items built by the
        // no-arg or two-argument constructor unless the name is set afterwards.
        return imgSlct.name.compareTo(this.name); 
    }
	
	public ImageSelect()
	{
		
	}
	
	public ImageSelect(String path)
	{
		this.path=path;
		isSelected=false;
		// The name is the last path segment, so "/sdcard/a/b.jpg" gives "b.jpg". A path ending in
		// "/" gives an empty array and strs[-1] throws, and a null path throws here.
		String[] strs =path.split("/");
		int size=strs.length;
		name=strs[size-1];
	}
	
	/**
	 * Any nonzero check counts as selected; this form leaves name unset.
	 */
	public ImageSelect(String path,int check)
	{
		this.path = path;
		if(check == 0)
		{
			this.isSelected = false;
		}else 
		{
			this.isSelected = true;
		}
	}
	
	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public String getPath()
	{
		return path;
	}
	
	public void setPath(String path)
	{
		this.path=path;
	}
	
	public boolean isIsSelected()
	{
		return isSelected;
	}
	
	public void changeIsSelected()
	{
		isSelected=!isSelected;
	}
	
	public void setIsSelected(boolean ischeck)
	{
		isSelected=ischeck;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Path, the selected flag, name and imageId go into the Parcel. The read side must take them
		// back in this same order.
		dest.writeString(path);
		dest.writeInt(isSelected?1:0);
		dest.writeString(name);
		dest.writeString(imageId);
	}
	
	public static final Parcelable.Creator<ImageSelect> CREATOR = new Parcelable.Creator<ImageSelect>()
	{
		@Override
		public ImageSelect createFromParcel(Parcel source)
		{
			ImageSelect item = new ImageSelect(source.readString(), source.readInt());
			item.name = source.readString();
			item.setImageId(source.readString());
			return item;
		}

		@Override
		public ImageSelect[] newArray(int size)
		{
			return new ImageSelect[size];
		}
	};
}
