/*
 * Parsed shape of the revision record reply. content holds the list that RevisionRecordInfoAdapter
 * binds one row at a time, plus paging info. The paging values are kept as strings, exactly as
 * received.
 */
package com.selvotec.android.doctor.workplace.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class GetRevisionRecordInfoEntity extends ResponseData {
  public Content content;

  public class Content {
    public List<RevisionRecordList> revisionRecordList;
    public PageInfo pageInfo;
  }

  public class RevisionRecordList {
    public String recordId;
    public String time;
    public String workplaceInfo;
    /**
     * The adapter compares this against PASSED, PENDING and DENIED. Any other value gets no state
     * styling.
     */
    public String state;
  }

  public class PageInfo {
    public String pagesize;
    public String nowpage;
  }
}
