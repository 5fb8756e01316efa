/*
 * Response type that adds no fields of its own to ResponseData, so only the inherited fields carry
 * data.
 */
package com.selvotec.android.posttreatment.flow.entity;

import com.selvotec.android.base.api.ResponseData;

import java.io.Serializable;
import java.util.List;

public class FlowPushMsgEntity extends ResponseData {
}
