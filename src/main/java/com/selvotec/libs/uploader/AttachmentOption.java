/*
 * Holds attachment ids as one string, empty until a caller sets it.
 */
package com.selvotec.libs.uploader;

public class AttachmentOption{
    public String realImageAttachmentIds = "";
}
