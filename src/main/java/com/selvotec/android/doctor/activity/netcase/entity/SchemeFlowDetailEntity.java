/*
 * Holds the response for one case's post list: content reuses the workflow detail fields and adds
 * three extras, which the fragment reads only when it builds the first page.
 */
package com.selvotec.android.doctor.activity.netcase.entity;

import com.selvotec.android.base.api.ResponseData;
import com.selvotec.android.posttreatment.flow.entity.FlowDetailEntity;

/**
 * 未接诊问题（SchemeFlowDetailFragment）的帖子列表：与工作流详情相同的内容，另有接诊前的提示
 * （caseTips，isAlert 为 "1" 时接诊前先弹确认框）、极速咨询说明（speedNetTips），
 * 以及接诊方式（isOldReply 为 "1" 时用 doctornetconsult_startNetConsult，否则边分配边回复）
 */
public class SchemeFlowDetailEntity extends ResponseData {

    private SchemeContentEntity content;

    public SchemeContentEntity getContent() {
        return content;
    }

    public static class SchemeContentEntity extends FlowDetailEntity.ContentEntity {

        public FlowDetailEntity.ContentEntity.CaseTipsEntity caseTips;

        public FlowDetailEntity.ContentEntity.SpeedNetTips speedNetTips;

        /**
         * Compared as text with "1"; null counts as the newer flow.
         */
        public String isOldReply;
    }
}
