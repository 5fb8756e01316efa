/*
 * Task priority levels, from UI-top to background-low.
 */
package com.support.v7a.appcompat.utils.http.task;

public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW, DEFAULT, BG_TOP, BG_NORMAL, BG_LOW
}
