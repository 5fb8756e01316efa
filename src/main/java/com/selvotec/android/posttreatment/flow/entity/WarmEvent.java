/*
 * Declares WarmEvent, an empty type with no fields or methods.
 */
package com.selvotec.android.posttreatment.flow.entity;

public class WarmEvent {
}
