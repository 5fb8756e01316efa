/* Stand-in for the iFlytek speech SDK's SpeechConstant (not served): parameter names. */
package com.iflytek.cloud;

public final class SpeechConstant {

    /** 后端点: milliseconds of trailing silence that end the speech. */
    public static final String VAD_EOS = "vad_eos";

    private SpeechConstant() {
    }
}
