/*
 * An empty event class with no data, so only its type carries meaning.
 */
package com.selvotec.android.onlineprescribe.event;

public class ShareSuccessEvent {
}
