/*
 * Parcelable contact phone entry that carries selection and already-invited flags between screens.
 */
package com.selvotec.android.prehospital.drgroupnew.contracts;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通讯录中的一个联系人电话
 */
public class ContactPhone implements Parcelable {
    public String contact_name;
    public String contact_phone;
    public int contact_id;
    /**
     * 是否被选中（要邀请）
     */
    public boolean isSelect;
    /**
     * 是否已经邀请过/已经是平台医生
     */
    public boolean isHave;

    public ContactPhone() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding a field means changing
     * both methods together, or every later value shifts.
     */
    protected ContactPhone(Parcel in) {
        contact_name = in.readString();
        contact_phone = in.readString();
        contact_id = in.readInt();
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        isSelect = in.readByte() != 0;
        isHave = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contact_name);
        dest.writeString(contact_phone);
        dest.writeInt(contact_id);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isHave ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Parcel uses CREATOR to rebuild single instances and arrays, so it must stay public static
     * under this name.
     */
    public static final Creator<ContactPhone> CREATOR = new Creator<ContactPhone>() {
        @Override
        public ContactPhone createFromParcel(Parcel in) {
            return new ContactPhone(in);
        }

        @Override
        public ContactPhone[] newArray(int size) {
            return new ContactPhone[size];
        }
    };
}
