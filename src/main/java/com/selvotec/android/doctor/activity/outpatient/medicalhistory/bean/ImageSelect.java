/*
 * Represents a selectable image file path with a check flag, which can travel through a Parcel or
 * Java serialization. The display name is the last path segment, and entries sort in descending
 * order of that name. Parcelling writes the path and then the flag as an int, and CREATOR reads
 * them back in the same order.
 */
package com.selvotec.android.doctor.activity.outpatient.medicalhistory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageSelect implements Parcelable, Serializable,
		Comparable<ImageSelect> {
	private static final long serialVersionUID = 1L;
	public static final Parcelable.Creator<ImageSelect> CREATOR = new Creator<ImageSelect>() {

		public ImageSelect[] newArray(int size) {
			return new ImageSelect[size];
		}

		public ImageSelect createFromParcel(Parcel source) {
			// Reads fields in the same order writeToParcel writes them: path, then the check flag
			// as an int. This constructor never sets name, so it is derived from the path here.
			ImageSelect imageSelect = new ImageSelect(source.readString(), source.readInt());
			String[] strs = imageSelect.path.split("/");
			imageSelect.name = strs.length > 0 ? strs[strs.length - 1] : "";
			return imageSelect;
		}
	};
	String path;

	@Override
	public int compareTo(ImageSelect imageSelect) {
		// Descending order by file name
		return imageSelect.name.compareTo(this.name);
	}

	boolean ischeck;
	String name;
	/**
	 * The name is the text after the last slash. For example, "/sdcard/pics/b.jpg" splits into
	 * segments ending in "b.jpg".
	 */
	public ImageSelect(String path) {
		this.path = path;
		ischeck = false;
		String[] strs = path.split("/");
		int index = strs.length;
		name = strs[index - 1];
	}

	/**
	 * Any nonzero check counts as checked. This constructor leaves name unset.
	 */
	public ImageSelect(String path, int check) {
		this.path = path;
		if (check == 0)
			ischeck = false;
		else {
			ischeck = true;
		}
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void changeIscheck() {

		ischeck = !ischeck;

	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(path);
		// The flag is written as 1 or 0 so that the int constructor in CREATOR can restore it.
		int checked = 0;
		if (ischeck)
			checked = 1;
		else {
			checked = 0;
		}
		dest.writeInt(checked);

	}

}
