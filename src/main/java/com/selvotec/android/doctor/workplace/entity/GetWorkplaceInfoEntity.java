/*
 * Parsed workplace list reply; content carries the workplaces as a plain string array.
 */
package com.selvotec.android.doctor.workplace.entity;

import com.selvotec.android.base.api.ResponseData;

public class GetWorkplaceInfoEntity extends ResponseData {
  public Content content;

  public class Content {
    public String[] workplaceList;
  }
}
