/*
 * Holds one image reference, either a local file path or a network thumbnail URL with an id, and
 * passes it between components as a Parcelable. Equality checks paths first, then thumbnail URLs.
 * isLocal and isHistory classify a photo by whether id and thumbnailUrl are both empty or both
 * set.
 */
package com.android.comm.album.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.comm.utils.UtilLog;

/**
 * Photo (图片信息)
 */
public final class Photo implements Parcelable {
    /**
     * 支持的图片格式 jpg，png
     */
    private static final String SUPPORT_FORMAT = "jpg|jpeg|png";
    /**
     * 该字段不为空，表示是从网络获取的
     */
    public String thumbnailUrl;
    /**
     * 该字段不为空，表示是从网络获取的
     */
    public String id;
    /**
     * 图片路径
     */
    public String path;

    /**
     * The cast is unchecked, so o must be a Photo. When both paths are set they decide; otherwise
     * both URLs decide. If either side lacks both fields, the result is false.
     */
    @Override
    public boolean equals(Object o) {
        if (path != null && ((Photo) o).path != null) {
            return path.equals(((Photo) o).path);
        } else if (thumbnailUrl != null && ((Photo) o).thumbnailUrl != null) {
            return thumbnailUrl.equals(((Photo) o).thumbnailUrl);
        }
        return false;
    }

    public Photo() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them (id, path, thumbnailUrl), so the
     * two methods must change together.
     */
    protected Photo(Parcel in) {
        id = in.readString();
        path = in.readString();
        thumbnailUrl = in.readString();
    }

    public static final Creator<Photo> CREATOR = new Creator<Photo>() {
        @Override
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public String toString() {
        return "Photo{" +
            "id=" + id +
            ", path='" + path + '\'' +
            '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(path);
        dest.writeString(thumbnailUrl);
    }

    public boolean isLocal() {
        return TextUtils.isEmpty(thumbnailUrl) && TextUtils.isEmpty(id);
    }

    /**
     * A photo with exactly one of id and thumbnailUrl set is neither local nor history.
     */
    public boolean isHistory() {
        return !TextUtils.isEmpty(thumbnailUrl) && !TextUtils.isEmpty(id);
    }

    /**
     * Takes the text after the last dot, lower-cases it and looks it up in SUPPORT_FORMAT; for
     * example, /a/b.JPG gives jpg, which is found. The path must be non-null, and with no dot the
     * whole path is checked.
     */
    public boolean isSupportFormat() {
        int idx = path.lastIndexOf(".");
        final String format = path.substring(idx + 1);
        UtilLog.d("album format = " + format);
        return SUPPORT_FORMAT.contains(format.toLowerCase());
    }
}
