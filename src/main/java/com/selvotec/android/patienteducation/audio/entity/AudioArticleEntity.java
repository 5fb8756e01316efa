/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.selvotec.android.patienteducation.audio.entity;

import java.io.Serializable;

public class AudioArticleEntity implements Serializable{

}
