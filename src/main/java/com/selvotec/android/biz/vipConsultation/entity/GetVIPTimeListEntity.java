/*
 * Carries booking options as key and value pairs, plus start and end time information, each with
 * start, end and duration strings.
 */
package com.selvotec.android.biz.vipConsultation.entity;

import com.selvotec.android.base.api.ResponseData;

import java.util.List;

public class GetVIPTimeListEntity extends ResponseData {

    public Content content;

    public class Content{
        public List<BookingMouble> modelList;
        public BookingTime startTimeInfo;
        public BookingTime endTimeInfo;

        public class BookingMouble{
            public String key;
            public String value;
        }

        public class BookingTime{
            public String startTime;
            public String endTime;
            public String duration;
        }
    }
}
