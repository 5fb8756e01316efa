/*
 * A WebView from the bridge library whose single-argument loadUrl attaches login headers to each
 * page request; the constructors only forward to the superclass.
 */
package com.android.comm.view;

import android.content.Context;
import android.util.AttributeSet;

import com.selvotec.android.doctor.entity.User;
import com.selvotec.libs.webview.BridgeWebview;

import java.util.HashMap;

public class SecurityWebView extends BridgeWebview {

    public SecurityWebView(Context context) {
        super(context);
    }

    public SecurityWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SecurityWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, privateBrowsing);
    }

    public SecurityWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    /**
     * Headers are built anew on each call from the User singleton, so they carry the user id and
     * certificate token current at load time, while the app, OS and version values are fixed.
     * Calls that pass their own header map skip this method.
     */
    @Override
    public void loadUrl(String url) {

        HashMap<String,String> header= new HashMap<String,String>();
        header.put("loginsid",""+ User.getInstance().getUserId());
        header.put("loginct",User.getInstance().getCertificateToken());
        header.put("loginapp", "doctor");
        header.put("loginos", "ANDROID");
        header.put("loginv","6.1.4");

        super.loadUrl(url,header);

    }

}
