/*
 * Holds a parsed response whose only content field is a success string.
 */
package com.selvotec.android.volunteermanage.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class OpenFreeClinlcSettingEntity extends ResponseEntity {
    public Content content;

    public class Content {
        public String success;
    }
}
