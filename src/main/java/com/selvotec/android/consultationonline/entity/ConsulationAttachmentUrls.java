/*
 * Plain holder for one attachment: an id, three URL strings and a size, all kept as text.
 */
package com.selvotec.android.consultationonline.entity;

public class ConsulationAttachmentUrls {
    public String attachmentId;
    public String turl;
    public String murl;
    public String url;
    public String size;

    @Override
    public String toString() {
        // Built by string concatenation, so null fields print as the word null instead of
        // throwing.
        return "AttachmentUrls{" +
                "attachmentId='" + attachmentId + '\'' +
                "turl='" + turl + '\'' +
                ", murl='" + murl + '\'' +
                ", url='" + url + '\'' +
                ", size='" + size + '\'' +
                '}';
    }
}
