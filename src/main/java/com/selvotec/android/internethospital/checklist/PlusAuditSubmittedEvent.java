/*
 * Event type with no fields; only its class identifies the event.
 */
package com.selvotec.android.internethospital.checklist;

public class PlusAuditSubmittedEvent {
}
