/*
 * Adds just one field to ResponseEntity, which stays null until it is filled.
 */
package com.selvotec.android.base.http;

/**
 * Entity for requests that want the raw answer: HttpHelper and RequestCallbackV3 put the whole
 * response text into stringContent.
 */
public class StringResponseEntity extends ResponseEntity {
    public String stringContent;
}
