/*
 * Response entity carrying one audio explain article in its public content field.
 */
package com.selvotec.android.patienteducation.audio.entity;

import com.selvotec.android.base.http.ResponseEntity;

public class AudioArticleDetailEntity extends ResponseEntity {
    public AudioExplainArticleEntity content;
}
