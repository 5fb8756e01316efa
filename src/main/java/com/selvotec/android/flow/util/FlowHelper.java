/*
 * Converts template attachments into the photo and detail-attachment entities that other code
 * consumes, and rewrites an https scheme to http. The two photo list builders differ only in which
 * source fields feed the thumbnail and middle-size urls. Each builder returns a new list with one
 * entity per attachment, in input order, and a null input list throws on size(). All methods are
 * static and keep no state.
 */
package com.selvotec.android.flow.util;

import android.text.TextUtils;

import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.flow.entity.TempletEntity;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

public class FlowHelper {

    /**
     * Uses getPhotoEntity, which takes the thumbnail from turl and the middle-size url from murl.
     */
    public static ArrayList<PhotoEntity> getPhotoEntitys(List<TempletEntity.Attachment> attachments) {
        ArrayList<PhotoEntity> photoEntitys = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            PhotoEntity photoEntity = getPhotoEntity(attachments.get(i));
            photoEntitys.add(photoEntity);
        }
        return photoEntitys;
    }

    private static PhotoEntity getPhotoEntity(TempletEntity.Attachment attachment) {
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.net_url = attachment.url;
        photoEntity.thumbnailUrl = attachment.turl;
        photoEntity.murl = attachment.murl;
        photoEntity.size = attachment.size;
        return photoEntity;
    }

    public static ArrayList<PhotoEntity> getPhotoEntitysForOrder(List<TempletEntity.Attachment> attachments) {
        ArrayList<PhotoEntity> photoEntitys = new ArrayList<>();
        for (int i = 0; i < attachments.size(); i++) {
            PhotoEntity photoEntity = getPhotoEntityForOrder(attachments.get(i));
            photoEntitys.add(photoEntity);
        }
        return photoEntitys;
    }

    /**
     * Unlike getPhotoEntity, reads the attachment's thumbnailUrl and mUrl fields, so turl and murl
     * are ignored here.
     */
    private static PhotoEntity getPhotoEntityForOrder(TempletEntity.Attachment attachment) {
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.net_url = attachment.url;
        photoEntity.thumbnailUrl = attachment.thumbnailUrl;
        photoEntity.murl = attachment.mUrl;
        photoEntity.size = attachment.size;
        return photoEntity;
    }

    /**
     * Copies eight fields one by one into a new detail AttachmentEntity per template attachment,
     * keeping the input order; an empty input gives an empty list.
     */
    public static List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> transWriteViewEntity(
            List<TempletEntity.Attachment> attachmentList) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> attachmentsList = new ArrayList<>();
        for (TempletEntity.Attachment newAttachment : attachmentList) {
            FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity attachmentEntity = new FlowDetailEntity.ContentEntity.
                    DetailInfoEntity.AttachmentEntity();
            attachmentEntity.setType(newAttachment.type);
            attachmentEntity.setReportTitle(newAttachment.reportTitle);
            attachmentEntity.setInnerHtml(newAttachment.innerHtml);
            attachmentEntity.setAttachmentId(newAttachment.attachmentId);
            attachmentEntity.setSize(newAttachment.size);
            attachmentEntity.setTurl(newAttachment.turl);
            attachmentEntity.setMurl(newAttachment.murl);
            attachmentEntity.setUrl(newAttachment.url);
            attachmentsList.add(attachmentEntity);
        }
        return attachmentsList;
    }

    public static String httpsToHttp(String url) {
        if (!TextUtils.isEmpty(url)) {
            String result = url;
            if (url.startsWith("https")) {
                result = url.replace("https", "http");
            }
            return result;
        }
        return url;
    }

}
