/*
 * Empty event class; AddConsultNetsFragment clears its selection when it receives one.
 */
package com.selvotec.android.posttreatment.publishconsultation.entity;


public class ResetDataEvent {
}
