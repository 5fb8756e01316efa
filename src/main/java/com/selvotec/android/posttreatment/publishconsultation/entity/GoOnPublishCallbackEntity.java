/*
 * Declares an empty class with no fields or methods.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;

public class GoOnPublishCallbackEntity {

}
