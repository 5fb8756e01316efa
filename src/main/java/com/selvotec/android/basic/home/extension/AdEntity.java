/*
 * Carries one ad's display, page and share fields, and passes between screens inside an Intent as
 * a Parcelable, as AdDetailActivity does.
 */
package com.selvotec.android.basic.home.extension;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

public class AdEntity implements Parcelable {
	public String planId;
	public String imageUrl;
	public String showStyle;
	public String title;
	public String pageUrl;
	/** 1:分享 **/
	public String isShare;
	public String shareTitle;
	public String shareContent;
	public String shareImgUrl;
	public String shareHitUrl;
	public ArrayList<String> position;

	/**
	 * Two ads are equal when their planId matches, whatever the other fields hold;
	 * TextUtils.equals also counts two null ids as equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this != o) {
			if (o instanceof AdEntity) {
				AdEntity oAd = ((AdEntity) o);
				return TextUtils.equals(oAd.planId, planId);
			}
			return false;
		}
		return true;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the reads in the Parcel constructor exactly, since moving one
	 * field shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.planId);
		dest.writeString(this.imageUrl);
		dest.writeString(this.showStyle);
		dest.writeString(this.title);
		dest.writeString(this.pageUrl);
		dest.writeString(this.isShare);
		dest.writeString(this.shareTitle);
		dest.writeString(this.shareContent);
		dest.writeString(this.shareImgUrl);
		dest.writeString(this.shareHitUrl);
		dest.writeStringList(this.position);
	}

	public AdEntity() {
	}

	protected AdEntity(Parcel in) {
		this.planId = in.readString();
		this.imageUrl = in.readString();
		this.showStyle = in.readString();
		this.title = in.readString();
		this.pageUrl = in.readString();
		this.isShare = in.readString();
		this.shareTitle = in.readString();
		this.shareContent = in.readString();
		this.shareImgUrl = in.readString();
		this.shareHitUrl = in.readString();
		// A list written as null comes back as null, not empty.
		this.position = in.createStringArrayList();
	}

	/**
	 * Android looks up this exact field name to rebuild the object from a Parcel.
	 */
	public static final Parcelable.Creator<AdEntity> CREATOR = new Creator<AdEntity>() {
		@Override
		public AdEntity createFromParcel(Parcel source) {
			return new AdEntity(source);
		}

		@Override
		public AdEntity[] newArray(int size) {
			return new AdEntity[size];
		}
	};
}
