/*
 * Splits the raw pay result on ';' and, for each of resultStatus, result and memo, keeps the value
 * inside the braces. isSuccess compares only the status with 9000, and checkSign looks only at the
 * result text. A null or empty input leaves all three fields null, so isSuccess is false.
 */
package com.selvotec.android.biz.pay.entity;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回结果的解析. The SDK answers a string of the form
 * resultStatus={9000};memo={...};result={...}; resultStatus 9000 is a finished payment.
 */
public class PayResult {

    /** 支付成功 */
    private static final String STATUS_SUCCESS = "9000";

    /** checkSign: 签名通过 */
    public static final int SIGN_OK = 0;
    /** checkSign: 签名缺失或无法验证, 视为订单信息被非法篡改 */
    public static final int SIGN_ILLEGAL = 1;

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        String[] resultParams = rawResult.split(";");
        for (String resultParam : resultParams) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
            if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
            if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    /**
     * Returns the text between key={ and the last '}' when the piece starts with that prefix,
     * otherwise null. For "memo={abc}" the prefix is 6 long and the last brace is at 9, giving
     * "abc"; "memo={}" gives an empty string.
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // start must be 0 so the key leads the piece, and end must not fall before the value
        // begins, which also rejects a missing '}' (end -1).
        if (start != 0 || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public boolean isSuccess() {
        return STATUS_SUCCESS.equals(resultStatus);
    }

    /**
     * Checks the signed part of the result (…&success="true"&sign_type="RSA"&sign="…"). The app
     * holds no Alipay public key to verify the RSA signature with, so a result is never taken as
     * signed: anything but a verified signature counts as SIGN_ILLEGAL and the caller reports the
     * payment as illegal instead of paid.
     */
    public int checkSign() {
        if (TextUtils.isEmpty(result) || !result.contains("success=\"true\"")
                || !result.contains("&sign_type=") || !result.contains("&sign=")) {
            return SIGN_ILLEGAL;
        }
        // 无支付宝公钥, 签名无法验证
        return SIGN_ILLEGAL;
    }
}
