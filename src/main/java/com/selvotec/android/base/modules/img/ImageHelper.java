/*
 * Provides process-wide image loading through an ImageLoader built on a Volley RequestQueue, plus
 * Picasso loading for URLs and local files. The queue stores responses in the shared
 * DiskBasedCache, and BitmapCache holds decoded bitmaps. Call getInstance(context, cache) and then
 * asyncInit before any method that uses mImageLoader, because that field stays null until
 * asyncInit runs. Some methods store the URL in the view's tag, so a later call with the same URL
 * on that view is skipped.
 */
package com.selvotec.android.base.modules.img;

import android.content.Context;
import android.widget.ImageView;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.app.IPolicy;
import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.FileUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.apache.commons.lang.StringUtils;

public class ImageHelper implements IPolicy {

    private BitmapCache mBitmapCache;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    private Context mContext;

    private static ImageHelper instance;
    private static DiskBasedCache mCache;
    
    private ImageHelper(Context context){
        mContext = context;
    }

    /**
     * Every call replaces the static cache. The instance and its context are created only once, so
     * contexts passed in later calls are ignored.
     */
    public static ImageHelper getInstance(Context context,DiskBasedCache Cache){
        mCache = Cache;
        if (instance == null) {
            synchronized (ImageHelper.class) {
                if (instance == null) {
                    instance = new ImageHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Returns null until the two-argument getInstance has run.
     */
    public static ImageHelper getInstance(){
        return instance;
    }

    @Override
    public void asyncInit() {
          mBitmapCache = new BitmapCache();
          Network network = new BasicNetwork(new HurlStack());
          // The queue takes mCache as it is at this moment, so getInstance must have set it first.
          // start launches the dispatcher threads before the loader is created.
          mRequestQueue = new RequestQueue(mCache,network);
		  mRequestQueue.start();
		  mImageLoader = new ImageLoader(mRequestQueue, mBitmapCache);
    }

    /**
     * Reads the local file at temp_url, passes its bytes through FileUtils and stores the result
     * in the disk cache under url. If either string is empty, nothing is stored.
     */
    public void save(String url,String temp_url){
        if(StringUtils.isNotEmpty(url)&&StringUtils.isNotEmpty(temp_url))
            mCache.put(url,FileUtils.parseNotExpiredCacheHeaders(FileUtils.File2byte(temp_url)));

    }
   

    public void load(String url,ImageView imageView,int width,int hight,int mDefultImg) {

        if(imageView!=null) {
            Object tag = imageView.getTag();
            // If this view is already bound to the same URL, the method returns, so rebinding a
            // view to its current URL issues no new request.
            if (tag != null && tag.toString().equals(url)) {
                UtilLog.i("binkery equals url = " + url);
                return;
            }
            // The tag is set before the request, so a repeat call for this URL that arrives
            // meanwhile is skipped.
            imageView.setTag(url);
            mImageLoader.get(url, ImageLoader.getImageListener(imageView, mDefultImg,
                    mDefultImg), width, hight);
        }
    }

    /**
     * Uses the same loader as load, but skips the tag check and never sets the tag, so every call
     * issues a request.
     */
    public void loadWithoutCache(String url,ImageView imageView,int width,int height,int defaultImg){
        if(imageView!=null) {
            mImageLoader.get(url, ImageLoader.getImageListener(imageView, defaultImg,
                    defaultImg), width, height);
        }
    }

    public void loadImg(String url, ImageView imageView,int mDefultImg) {
        loadImg(url, imageView, 0, 0, mDefultImg);
    }

    /**
     * Unlike load, this always issues a request and then overwrites the tag with url.
     */
    public void loadImg(String url,ImageView imageView,int width,int hight, int mDefultImg) {
        if(imageView!=null) {
            imageView.setTag(url);
            mImageLoader.get(url, ImageLoader.getImageListener(
                    imageView, mDefultImg, mDefultImg), width, hight);
        }
    }


    public void load(String url,ImageView imageView) {
        load(url, imageView, 0, 0, R.drawable.icon_default_doctor_head);
    }

    public void load(String url,ImageView imageView,int mDefultImg) {
        load(url, imageView, 0, 0, mDefultImg);
    }

    public void load(String url,ImageView imageView,int width,int hight) {
        load(url, imageView, width, hight,R.drawable.icon_default_doctor_head);
    }

    public void load(final String url, final ImageView imageView, ICallBack iCallBack) {
        load(url, imageView, R.drawable.default_doc,iCallBack,0,0);
    }

    /**
     * Has no null check on imageView and no tag handling. The callback is handed to the loader's
     * listener.
     */
    public void load(String url, ImageView imageView, int mDefultImg,ICallBack iCallBack, int width, int hight) {

        mImageLoader.get(url, ImageLoader.getImageListener(
                imageView, mDefultImg, mDefultImg, iCallBack), width, hight);
    }

    public void loadImg(String url, ImageView imageView,int mDefultImg,
                        ICallBack iCallBack, int width, int hight) {

        mImageLoader.get(url, ImageLoader.getImageListener(
                imageView, mDefultImg, mDefultImg, iCallBack), width, hight);
    }

    public void pica_load(String url, ImageView imageView, int mDefultImg) {
        if (StringUtils.isEmpty(url)){
            // Picasso rejects an empty path string, so an empty or null url is swapped for a
            // non-empty one and the request is still made.
            url="www";
        }
        // Zero is replaced with the load-fail icon before being passed as the error and placeholder drawable id.
        if (mDefultImg==0){
            mDefultImg=R.drawable.icon_load_fail;
        }
        // fit waits until the view has been measured and scales the image to that size. centerCrop
        // then fills the view, cropping any overflow.
        Picasso.with(mContext).load(url).error(mDefultImg).fit().centerCrop().placeholder(mDefultImg).
                into(imageView);
    }


    public void load(final ImageView imageView,
                     File file, final Callback.EmptyCallback emptyCallback) {



        // Scales the file to fit inside 768 x 1024 while keeping its aspect ratio. The fail icon
        // also serves as the placeholder.
        Picasso.with(mContext).load(file).resize(768,1024).centerInside().error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).
                into(imageView,
                        emptyCallback);
    }

    public void load(final ImageView imageView,
                     File file, final Callback.EmptyCallback emptyCallback,int WIDTH,int HIGHT) {


        UtilLog.i("= =load:"+WIDTH+"WIDTH:"+HIGHT);

        Picasso.with(mContext).load(file)
                .centerInside().resize(WIDTH,HIGHT).error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).
                into(imageView,
                        emptyCallback);
    }

    public void load( final ImageView imageView,
                     File file) {


        Picasso.with(mContext).load(file).fit().centerInside().error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_fail).
                into(imageView);
    }

    public void load( final ImageView imageView,
                     File file,int mDefultImg) {


        Picasso.with(mContext).load(file).fit().centerInside().error(mDefultImg).placeholder
                (mDefultImg).
                into(imageView);
    }

    /**
     * Passes a caller-built listener straight to the loader, with no view or tag handling.
     */
    public void load(String url, ImageLoader.ImageListener imageListener,int width ,int hight){
                mImageLoader.get(url, imageListener, width, hight);
    }

//有缓存的加载
    public void check_load(String url,ImageView imageView,int mDefultImg){
        // Uses the listener overload that also receives url. There is no tag check and no null
        // check on imageView.
        mImageLoader.get(url, ImageLoader.getImageListener(url,imageView, mDefultImg, mDefultImg), 0, 0);
    }

    public void check_load(String url,ImageView imageView,int mDefultImg,int width,int hight) {

        if(imageView!=null) {
            Object tag = imageView.getTag();
            if (tag != null && tag.toString().equals(url)) {
                return;
            }
            imageView.setTag(url);
            mImageLoader.get(url, ImageLoader.getImageListener(url,imageView, mDefultImg, mDefultImg), width, hight);
        }
    }

}
