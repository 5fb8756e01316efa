/*
 * Opens a GET connection for an image URL and returns its content length and response stream in a
 * two-slot array. Slot 0 holds an Integer length and slot 1 the InputStream. Both slots stay null
 * if the response code is not 200 or any IOException occurs, including a malformed URL.
 */
package com.android.comm.imagedown;

import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.g2.HttpInjector;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    /**
     * return 0 = contentLength;
     * return 1 = InputStream;
     * @param imgUrl
     * @return
     */
    public static Object[] downLoad(final String imgUrl) {
       
        UtilLog.e("imageDownLoader--->", "imgUrl--->" + imgUrl);
        try {
            final Object[] bbb = new Object[2];
            final URL url = new URL(imgUrl);
            if(null != url){
            	UtilLog.e("httpUtil--->", "start");
            	final HttpURLConnection httpURLConnection = (HttpURLConnection) HttpInjector.openConnection(url);
                // The timeout is 3000 ms and covers only establishing the connection; no read
                // timeout is set.
                httpURLConnection.setConnectTimeout(3000);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestMethod("GET");
            	if (httpURLConnection.getResponseCode() == 200) {
            		// The stream is left open, so the caller must close it, e.g. by passing it to
            		// FileTools.writeFile.
            		InputStream is = httpURLConnection.getInputStream();
            		// getContentLength returns -1 when the server sends no length.
            		bbb[0] = Integer.valueOf(httpURLConnection.getContentLength());
                    bbb[1] = is;
            	}
            }
            return bbb;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Object[2];
    }
}
