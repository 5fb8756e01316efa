/*
 * Holds a single URL string in a public field, set at construction.
 */
package com.selvotec.android.onlineprescribe.event;

public class RecipeUpdateEvent {

    public String url;

    public RecipeUpdateEvent(String url) {
        this.url = url;
    }
}
