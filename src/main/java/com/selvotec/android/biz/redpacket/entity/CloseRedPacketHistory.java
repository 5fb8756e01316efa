/*
 * Declares a class with no fields or methods.
 */
package com.selvotec.android.biz.redpacket.entity;

public class CloseRedPacketHistory {
}
