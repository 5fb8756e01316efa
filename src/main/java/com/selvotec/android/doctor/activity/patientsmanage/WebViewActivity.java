/*
 * Shows one image full-screen with pinch-zoom, fetched from the URL in the intent's "url" extra.
 * onFindViews starts the load through the shared image helper. The listener then shows either a
 * failure icon or the decoded bitmap, and a PhotoViewAttacher is created only once a bitmap has
 * arrived. onDestroy releases that attacher when one exists.
 */
package com.selvotec.android.doctor.activity.patientsmanage;

import android.os.Bundle;
import android.widget.ImageView;

import com.android.comm.activity.ProfileActivity;
import com.selvotec.android.base.modules.img.ImageLoader;
import com.android.volley.VolleyError;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import uk.co.senab.photoview.PhotoViewAttacher;

public class WebViewActivity extends ProfileActivity {
    private ImageView layoutWebView;
    /**
     * Stays null until a successful image response arrives, which is why onDestroy checks it
     * before cleanup.
     */
    PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setChildContentView(R.layout.activity_webview);
    }

    @Override
    protected void onFindViews() {
        super.onFindViews();
        layoutWebView = (ImageView) findViewById(R.id.webview_layout);
        // The values 600 and 800 go to the helper's load call along with the URL taken from the
        // intent extras.
        HelperFactory.getInstance().getImaghelper().load(getIntent().getExtras().getString("url"), new ImageLoader.ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                layoutWebView.setImageResource(R.drawable.icon_load_fail);
            }

            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                layoutWebView.setImageBitmap(response.getBitmap());
                // The attacher is created after the bitmap is set, so zooming works on the loaded
                // image rather than on an empty view.
                mAttacher = new PhotoViewAttacher(layoutWebView);
            }
        }, 600, 800);
    }


    @Override
    protected String onInitTitle() {
        return "查看图片";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a load that failed or never finished, since no attacher was
        // created in those cases.
        if (mAttacher != null)
            mAttacher.cleanup();
    }
}
