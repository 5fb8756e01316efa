/*
 * Holds one image's path, a file name taken from the last "/" segment of that path, and a
 * selection flag, and can travel through a Parcel or Java serialization. Sorting a list of these
 * orders it by file name in descending lexicographic order, because compareTo compares the other
 * item's name against this one.
 */
package com.selvotec.android.doctor.recording.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageSelect implements Parcelable, Serializable, Comparable<ImageSelect> {
	private static final long serialVersionUID = 1L;
	String path;
	boolean ischeck;
	public static final Creator<ImageSelect> CREATOR = new Creator<ImageSelect>() {
		public ImageSelect createFromParcel(Parcel source) {
			// This reads path and then check, the same order writeToParcel writes them. The
			// two-argument constructor sets name from the path, as the one-argument one does.
			return new ImageSelect(source.readString(), source.readInt());
		}

		public ImageSelect[] newArray(int size) {
			return new ImageSelect[size];
		}
	};
	String name;

	public ImageSelect(String path) {
		this.path = path;
		ischeck = false;
		// Splitting "/sdcard/DCIM/a.jpg" gives ["", "sdcard", "DCIM", "a.jpg"], so name becomes
		// "a.jpg". Here path must not be null, unlike in the two-argument constructor.
		String strs[] = path.split("/");
		int size = strs.length;
		name = strs[size - 1];
	}

	public ImageSelect(String path, int check) {
		this.path = path;
		if (path != null) {
			String strs[] = path.split("/");
			name = strs[strs.length - 1];
		}
		// Any nonzero value counts as checked, which matches the 1 or 0 that writeToParcel writes.
		if (check == 0) {
			ischeck = false;
		} else {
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
		dest.writeInt(ischeck ? 1 : 0);
	}

	@Override
	public int compareTo(ImageSelect imageSelect) {
		return imageSelect.name.compareTo(name);
	}
}
