/* Stand-in for the Huawei HMS push TokenResult (not served): the answer to a token request. */
package com.huawei.hms.support.api.push;

public class TokenResult {
}
