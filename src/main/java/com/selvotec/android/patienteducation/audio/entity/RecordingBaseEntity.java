/*
 * Describes one recording with public string fields for its id, date, status, URL, duration, title
 * and size.
 */
package com.selvotec.android.patienteducation.audio.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class RecordingBaseEntity implements Serializable {

  public String id;
  public String date;
  public String status;
  public String statusDesc;
  public String url;
  public String duration;
  public String telRecordId;
  public String recordTitle;
  public String fileSize;

  /**
   * A recording is playable only when status is exactly "0". TextUtils.equals returns false when
   * status is null.
   */
  public boolean isCanPlay() {
    return TextUtils.equals("0", status);
  }
}
