/*
 * Holds the file path and listener for one attachment upload. newZipTask fills both and submits
 * the task to the AttachUploader singleton at once, while the audio and image factories return an
 * empty task that is not submitted.
 */
package com.selvotec.android.base.http.attachuploader;

public class AttachUploadTask {

    String filePath = null;

    AttachUploadListener listener = null;

    public static AttachUploadTask newZipTask(String filePath, AttachUploadListener l) {
        AttachUploadTask zip = new AttachUploadTask();
        zip.filePath = filePath;
        zip.listener = l;
        AttachUploader.getInstance().upload(zip);
        return zip;
    }

    public static AttachUploadTask newAudioTask(String filePath) {
        return new AttachUploadTask();
    }

    public static AttachUploadTask newImageTask(String filePath) {
        return new AttachUploadTask();
    }


}
