/* Stand-in for the iFlytek speech SDK's ErrorCode (not served): the codes the stand-in reports. */
package com.iflytek.cloud;

public final class ErrorCode {

    public static final int SUCCESS = 0;
    /** 录音失败 */
    public static final int ERROR_AUDIO_RECORD = 20006;
    /** 没有安装语音组件 */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private ErrorCode() {
    }
}
