/*
 * Converts patient attachments from an order detail reply into PhotoEntity objects for photo
 * display, and reads single fields of one attachment by its position. Both list methods walk the
 * input in order and pass each thumbnail URL and full URL to the shared private builder, so output
 * index i always holds the photo for input index i. The methods are static and keep no state
 * between calls.
 */
package com.selvotec.android.biz.vipConsultation.dto;

import com.selvotec.android.biz.vipConsultation.entity.VIPOrderDetailEntity;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表dto
 **/
public class AttachmentDto {
    
    public static final int TAG_CONDITION = 17;
    public static final int TAG_TREATEMENT = 18;
    public static final int TAG_MEDICINE = 19;
    public static final int TAG_PATIENT = 20;

    public static String getType(List<VIPOrderDetailEntity.PatientAttachment> attachmentEntityList, int tag, int position){
        // Throws IndexOutOfBoundsException when position is below zero or not less than the list
        // size.
        return attachmentEntityList.get(position).getType();
    }
    public static String getInnerHtml(List<VIPOrderDetailEntity.PatientAttachment> attachmentEntityList, int tag, int position){
        // The attachment's innerHtml must be non-null here, because toString is called on it; a
        // null value throws NullPointerException.
        return attachmentEntityList.get(position).getInnerHtml().toString();
    }

    /**
     * 获取全部的附件
     */
    public static ArrayList<PhotoEntity> getAllAttachments(List<VIPOrderDetailEntity.PatientAttachment> attachmentEntityList, int tag){
        // An empty input list gives an empty result list, never null; a null input list throws on
        // size().
        ArrayList<PhotoEntity> returnValue = new ArrayList<PhotoEntity>();
        for (int i = 0; i < attachmentEntityList.size(); i++){
            String thumbnailUrl = attachmentEntityList.get(i).getThumbnailUrl();
            String url = attachmentEntityList.get(i).getUrl();
            returnValue.add(getPhotoEntity(thumbnailUrl,url));
        }


        return returnValue;
    }

    public static ArrayList<PhotoEntity> getPhotos(List<VIPOrderDetailEntity.PatientAttachment> patientAttachments, int tag) {
        // Same mapping as getAllAttachments: one PhotoEntity per attachment, in input order.
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        for (int i = 0; i < patientAttachments.size(); i++) {
            String thumbnailUrl = patientAttachments.get(i).getThumbnailUrl();
            String url = patientAttachments.get(i).getUrl();
            photos.add(getPhotoEntity(thumbnailUrl,url));
        }
        return photos;
    }



    private static PhotoEntity getPhotoEntity(String thumbnailUrl, String url) {
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.thumbnailUrl = thumbnailUrl;
        // The full-size URL goes into net_url and the small image address into thumbnailUrl; null
        // values are copied as they are.
        photoEntity.net_url = url;
        return photoEntity;
    }
}
