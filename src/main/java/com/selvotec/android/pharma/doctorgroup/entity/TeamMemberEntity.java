/*
 * Parcelable value object for one team member: level, name, mobile and role description sit behind
 * accessors, with spaceId and isExpert as public fields. It is written to a Parcel by
 * writeToParcel and rebuilt by CREATOR through the protected Parcel constructor, so both sides
 * must keep the same field order.
 */
package com.selvotec.android.pharma.doctorgroup.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamMemberEntity implements Parcelable{
	private String level = "";//1个人医生 2集团专家成员 3集团专家负责人
	private String name = "";
	private String mobile = "";
	private String roleDesc = "";

	public String spaceId = "";
	public String isExpert = ""; //是否是专家   true = 是  false = 不是

	public TeamMemberEntity() {
	}

	public void setLevel(String level){
		this.level = level;
	}
	public void setName(String name){
		this.name = name;
	}
	public void setRole(String role){
		roleDesc = role;
	}

	public String getLevel(){
		return level;
	}
	public String getName(){
		return name;
	}

	public String getRole(){
		return roleDesc;
	}

	/**
	 * phone is stored into mobile and roldDesc into roleDesc; spaceId and isExpert keep their
	 * empty-string defaults.
	 */
	public TeamMemberEntity(String level, String name,String phone, String roldDesc) {
		this.level = level;
		this.name = name;
		mobile = phone;
		roleDesc = roldDesc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the six strings in a fixed order: level, name, mobile, roleDesc, spaceId, isExpert.
	 * The Parcel constructor reads them back by position, so adding or moving a field here without
	 * the same change there shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(level);
		dest.writeString(name);
		dest.writeString(mobile);
		dest.writeString(roleDesc);

		dest.writeString(spaceId);

		dest.writeString(isExpert);
	}

	public static final Creator<TeamMemberEntity> CREATOR = new Creator<TeamMemberEntity>() {
		@Override
		public TeamMemberEntity createFromParcel(Parcel source) {
			return new TeamMemberEntity(source);
		}

		@Override
		public TeamMemberEntity[] newArray(int size) {
			return new TeamMemberEntity[size];
		}
	};

	protected TeamMemberEntity(Parcel in) {
		this.level = in.readString();
		this.name = in.readString();
		this.mobile = in.readString();
		this.roleDesc = in.readString();
		this.spaceId = in.readString();
		this.isExpert = in.readString();
	}

	public String getPhone() {
		return mobile;
	}

	public void setPhone(String mobile) {
		this.mobile = mobile;
	}

	public String getSpaceId() {
		return spaceId;
	}

	public void setSpaceId(String spaceId) {
		this.spaceId = spaceId;
	}


	/**
	 * Joins name, mobile, roleDesc and level with commas, in that order; spaceId and isExpert are
	 * left out.
	 */
	@Override
	public String toString() {
		return name + "," + mobile + "," + roleDesc + "," + level;
	}
}
