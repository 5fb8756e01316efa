/*
 * Carries the prizes response: the assistant status, the address for adding the assistant, and an
 * activity entry block with its images and show flag.
 */
package com.selvotec.android.posttreatment.flow.netconsult.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class NetRecipePrizesEntity extends ResponseEntity{

    public Content content;

    /**
     * Non-static inner class, so each Content belongs to an enclosing NetRecipePrizesEntity
     * instance.
     */
    public class Content{

        /**
         * 用来判断医生是否是助手之用
         */
        public String assistant;
        /**
         * 用来加入医生助手的地址
         */
        public String addAssistantUrl;

        /**
         * 用于判断是否已经添加今日医生云助手
         */
        public String assistantAddSuccess;

        public ActivityInfo activityInfo;

    }

    public class ActivityInfo{

        public String activityUrl; //入口的url
        public String img; //红包入口图片的url
        public String type;// ad类型
        public String isShowImg;//是否显示图片，1显示，0不显示
        public String thumbnailImg; //抽奖活动的图片

    }
}
