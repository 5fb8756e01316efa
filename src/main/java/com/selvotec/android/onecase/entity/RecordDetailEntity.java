/*
 * Response holding a recording list of the same ArrayList<RecordingBaseEntity> type that
 * RecordPlayerAdapter takes, plus a listen-notice mode string; unlike the other responses here, it
 * extends ResponseEntity.
 */
package com.selvotec.android.onecase.entity;

import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.patienteducation.audio.entity.RecordingBaseEntity;

import java.util.ArrayList;

public class RecordDetailEntity extends ResponseEntity {


    public Content content;

    public static class Content {

        public ArrayList<RecordingBaseEntity> recordsInfo;
        public String recordListenNotice; //播放显示, 1 没播到60秒不能抬头,播放到80秒能抬头 2 播放50秒不能抬头
    }
}
