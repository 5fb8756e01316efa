/* Stand-in for the iFlytek speech SDK's RecognizerResult (not served): one recognition result, as
 * the SDK's JSON text. The stand-in recognizer never produces one. */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
