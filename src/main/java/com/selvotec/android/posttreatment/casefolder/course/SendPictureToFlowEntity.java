package com.selvotec.android.posttreatment.casefolder.course;

import com.selvotec.android.base.api.ResponseData;

/**
 * Response model whose content holds four fields from the server, including isSuccess and message,
 * all kept as strings.
 */
public class SendPictureToFlowEntity extends ResponseData {

    public Content content;

    public class Content {

    	public  String isUseBaseFlow;
        public  String baseFlowId;
        public  String isSuccess;
        public  String message;
    }
}
