/*
 * Copies order attachments into the entity types of two other screens, building a fresh object for
 * each attachment. The photo viewer's PhotoEntity gets only the three image addresses and the
 * size. The handwritten-report viewer's AttachmentEntity also gets type, reportTitle, innerHtml
 * and attachmentId. Neither method changes the AttachmentInfo objects.
 */
package com.selvotec.android.onecase.util;

import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.onecase.entity.AttachmentInfo;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单附件的转换：转成看图页用的 PhotoEntity、手写报告查看页用的 AttachmentEntity。
 * 均按输入顺序一一对应生成新列表（位置与附件列表相同），传入 null 列表会抛异常。
 */
public class OneCaseHelper {

    public static ArrayList<PhotoEntity> getPhotoEntitys(List<AttachmentInfo> attachments) {
        ArrayList<PhotoEntity> photoEntitys = new ArrayList<>();
        // Index loop over the list; a null element throws as soon as getPhotoEntity reads its
        // fields.
        for (int i = 0; i < attachments.size(); i++) {
            photoEntitys.add(getPhotoEntity(attachments.get(i)));
        }
        return photoEntitys;
    }

    /**
     * 原图取 url，缩略图取 thumbnailUrl，中图取 mUrl
     */
    private static PhotoEntity getPhotoEntity(AttachmentInfo attachment) {
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.net_url = attachment.url;
        photoEntity.thumbnailUrl = attachment.thumbnailUrl;
        photoEntity.murl = attachment.mUrl;
        photoEntity.size = attachment.size;
        return photoEntity;
    }

    public static List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> transWriteViewEntity(
            List<AttachmentInfo> attachmentList) {
        List<FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity> attachmentsList = new ArrayList<>();
        for (AttachmentInfo attachment : attachmentList) {
            FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity attachmentEntity =
                    new FlowDetailEntity.ContentEntity.DetailInfoEntity.AttachmentEntity();
            attachmentEntity.setType(attachment.type);
            attachmentEntity.setReportTitle(attachment.reportTitle);
            attachmentEntity.setInnerHtml(attachment.innerHtml);
            attachmentEntity.setAttachmentId(attachment.attachmentId);
            attachmentEntity.setSize(attachment.size);
            // The thumbnail address goes to setTurl, the medium one to setMurl and the original to
            // setUrl, matching the three sizes the photo path copies.
            attachmentEntity.setTurl(attachment.thumbnailUrl);
            attachmentEntity.setMurl(attachment.mUrl);
            attachmentEntity.setUrl(attachment.url);
            attachmentsList.add(attachmentEntity);
        }
        return attachmentsList;
    }
}
