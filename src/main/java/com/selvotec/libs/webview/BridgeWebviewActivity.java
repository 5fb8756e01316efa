package com.selvotec.libs.webview;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.selvotec.android.doctor.app.HelperFactory;
import com.selvotec.android.doctor.entity.User;
import com.selvotec.android.doctor.util.EncodeParasUtils;
import com.selvotec.libs.router.Router;

import java.util.HashMap;

import org.json.JSONObject;

public final class BridgeWebviewActivity extends AbsWebviewActivity
{

    /**
     * The live bridge method objects for this activity; they are cleared on every URL change and
     * on destroy.
     */
    private final MethodMap mMethodMap = new MethodMap();

    @Override protected void onViewCreated(View contentView)
    {
        super.onViewCreated(contentView);
    }

    /**
     * The headers go only with this one loadUrl request. EncodeParasUtils.generateWebViewUrl
     * rewrites the URL before loading, and MethodMap is told the rewritten URL so it can release
     * page-scoped methods.
     */
    @Override protected final void onWebviewLoadUrl(WebView webview, String url)
    {
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("loginsid", "" + User.getInstance().getUserId());
        header.put("loginct", User.getInstance().getCertificateToken());
        header.put("loginapp", "doctor");
        header.put("loginos", "ANDROID");
        header.put("loginv", "6.1.4");
        String newUrl = EncodeParasUtils.generateWebViewUrl(url);
        webview.loadUrl(newUrl, header);
        mMethodMap.onUrlChanged(newUrl);

    }


    /**
     * A null method name is dropped without any reply to the page.
     */
    @Override protected void onRequestFromJs(String methodName, JSONObject json, HdfBridge.WVJBResponseCallback callback)
    {
        if (methodName != null)
        {
            mMethodMap.onMethodCall(this, methodName, json, callback);
        }
    }

    /**
     * The order matters. A live method may consume the press first; otherwise the web history
     * steps back; only when there is no history does the activity's default back handling run.
     */
    @Override protected void onBackKeyPressed()
    {
        if (!mMethodMap.onBackKeyPressed())
        {
            if (canWebviewGoback())
            {
                goback();
            }
            else
            {
                super.onBackKeyPressed();
            }
        }
    }


    @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        boolean isIntercepted = false;
        if (url.startsWith("tel:"))
        {
            // 打电话
            if (url.length() >= 4)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_DENIED)
                    {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    else
                    {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(intent);
                    }
                }
                else
                {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                }
            }
            isIntercepted = true;
        }
        else if (url.startsWith("hdf://"))
        {
            if ("windowsreturn".equals(url.substring(6)))
            {
                finish();
            }
            else
            {
                Router.go(this, -1, url);
            }

            isIntercepted = true;
        }
        return isIntercepted;
    }


    /**
     * Results reach every live method before the base class, so each method has to check
     * requestCode itself.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        mMethodMap.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override protected void loadImageIcon(String iconUrl, ImageView view, int resId)
    {
        HelperFactory.getInstance().getImaghelper().load(iconUrl, view, resId);
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        mMethodMap.onDestroy();
    }
}
