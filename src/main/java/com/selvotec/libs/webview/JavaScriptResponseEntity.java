/*
 * The reply body that GsonUtil serializes to JSON and passes to the bridge callback.
 */
package com.selvotec.libs.webview;

public class JavaScriptResponseEntity
{

    public String errorCode;
    public String msg;

    public JavaScriptResponseEntity()
    {
    }
}
