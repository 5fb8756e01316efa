/*
 * Holds the parsed response for free-clinic settings: an open flag, current time and number
 * values, and two option lists, each entry pairing a value string with its description text.
 */
package com.selvotec.android.volunteermanage.entity;

import com.selvotec.android.base.http.ResponseEntity;

import java.util.ArrayList;

public class FreeClinlcSettingEntity extends ResponseEntity {
    public Content content;

    public class YizhenTimes {
        public String durationDesc;
        public String duration;
    }

    public class YizhenNumbers {
        public String frequencyDesc;
        public String frequency;
    }

    public class Content{
        public String isOpen;
        public String currentTime;
        public String currentNumber;
        public ArrayList<YizhenNumbers> yizhenNumbers;
        public ArrayList<YizhenTimes> yizhenTimes;
    }
}
