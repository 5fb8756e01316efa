/*
 * Holds the parsed content of a times-detail response: recommended info plus a nested object
 * holding two count values as strings.
 */
package com.selvotec.android.biz.memberclub.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class GetTimesDetailResponseEntity extends ResponseEntity {

    public NowModeInfo content;

    public static class ServiceContentInfo {

        public String totalCnt;
        public String totalPhoneCnt;
    }

    public static class NowModeInfo {

        public String recommendedInfo;
        public ServiceContentInfo serviceContent;
    }


}
