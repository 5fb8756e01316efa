/*
 * Exposes an int state; QuestionnaireListActivity.setView hides its header when it equals 768.
 */
package com.selvotec.android.posttreatment.table;

public interface IExchange {
     int getState();
}
