/*
 * UI callbacks that record states use to switch the screen between start, pause, redo, listen-back
 * and time-up modes.
 */
package com.selvotec.android.patienteducation.audio.manager;

public interface IRecordHandleListener {
    // 录音开始状态
    void changeToRecordStartStatus();

    // 录音暂停状态.
    void changeToRecordPauseStatus();

    // 录音撤销状态
    void changeToRecordAgainStatus();

    // 录音倾听状态
    void changeToRecordListenTest();

    void changeToRecordTimeEnd();

}
