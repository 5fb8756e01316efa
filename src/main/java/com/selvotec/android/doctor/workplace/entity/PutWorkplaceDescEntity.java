/*
 * Parsed reply to a description update. isSuccess is a string, not a boolean, so callers must
 * compare its text.
 */
package com.selvotec.android.doctor.workplace.entity;

import com.selvotec.android.base.api.ResponseData;

public class PutWorkplaceDescEntity extends ResponseData {
  public Content content;

  public class Content {
    public String resultTitle;
    public String resultContent;
    public String isSuccess;
  }
}
