/*
 * Holds one attachment's url, murl, size and id as strings.
 */
package com.selvotec.android.shoushudan.entity;

public class AttachmentsEntity {
	public String url;
	public String murl;
	public String size;
	public String attachmentId;
}
