/*
 * Plain holder for an attachment id, three image addresses and a size, all kept as strings.
 */
package com.selvotec.android.medicalimage.entity;

public class ImageInfo {
    public String attachmentId;
    public String turl;
    public String murl;
    public String url;
    public String size;

    /**
     * Example output: AttachmentUrls{attachmentId='7'turl='t', murl='m', url='u', size='3'}; null
     * fields print as null.
     */
    @Override
    public String toString() {
        return "AttachmentUrls{" +
                "attachmentId='" + attachmentId + "'" +
                "turl='" + turl + '\'' +
                ", murl='" + murl + '\'' +
                ", url='" + url + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
