/*
 * Empty class with no state; only its type tells it apart.
 */
package com.selvotec.android.posttreatment.surgeryordereceiving.event;

public class SurgeryOrderReceivingRefreshEvent {
}
