/*
 * Carries no fields or methods; only its type tells it apart.
 */
package com.selvotec.android.consultationonline.util;

public class RefreshEvent {
}
