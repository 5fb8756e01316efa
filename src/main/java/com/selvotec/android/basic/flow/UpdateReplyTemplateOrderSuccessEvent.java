/*
 * Empty class with no fields or methods; an instance carries nothing beyond its type.
 */
package com.selvotec.android.basic.flow;

public class UpdateReplyTemplateOrderSuccessEvent {
}
