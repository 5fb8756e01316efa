/*
 * Pairs one phone visit time text with its selection state.
 */
package com.selvotec.android.basic.home.entity;

public class TelVisitTime {
    public String telVisitTime;
    public boolean isSelected;
}
