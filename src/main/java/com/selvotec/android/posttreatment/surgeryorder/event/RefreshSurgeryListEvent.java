/*
 * Empty marker event; only its type carries meaning to a receiver.
 */
package com.selvotec.android.posttreatment.surgeryorder.event;

public class RefreshSurgeryListEvent {
}
