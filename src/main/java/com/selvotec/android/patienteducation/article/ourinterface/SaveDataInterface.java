package com.selvotec.android.patienteducation.article.ourinterface;

/**
 * Single-method callback that tells a listener that edited text has changed.
 */
public interface SaveDataInterface {
    void OnTextChange();
}
