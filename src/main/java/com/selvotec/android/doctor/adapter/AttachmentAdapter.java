/*
 * Feeds a GridView of square attachment cells whose side is a third of the screen width after a
 * fixed margin. Items are maps. Those whose attachmentType is handWriter show a report tile with
 * their reportType text. The rest show an ImageView that the HelperFactory image helper fills from
 * thumbnailUrl. A second path through AsyncImageLoader hands bitmaps to imageCallBack, which
 * caches, crops, scales and paints them onto the view tagged with that position, overlaying a
 * check mark when selectedIds holds the item's id. No rows appear until isFetched is true, and
 * release stops the loader.
 */
package com.selvotec.android.doctor.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.comm.imagedown.AsyncImageLoader;
import com.android.comm.imagedown.FileTools;
import com.android.comm.utils.ImageUtils;
import com.android.comm.utils.UtilsContext;
import com.cloudwise.agent.app.mobile.g2.BitmapInjector;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class AttachmentAdapter extends BaseAdapter {
    /**
     * Each item is a map read by key: attachmentType, reportType, thumbnailUrl and id.
     */
    private List<Map<String, Object>> items;
    private Activity mActivity;
    private AsyncImageLoader mAsyncImageLoader;
    private List<String> selectedIds;
    /**
     * Gates getCount; while false the grid shows nothing even if items holds data.
     */
    private boolean isFetched;
    private GridView gridView;
    /**
     * Decoded once by getDefaultDrawale, then shared by every cell.
     */
    private Drawable drawable;
    /**
     * Check-mark icon, decoded once by getCheckedBitmap and reused for every selected cell.
     */
    private Bitmap bitmap;
    /**
     * Side in pixels of each square cell, computed the same way by both constructors.
     */
    public int IMAGEVIEW_WIDTH_HEIGHT;

    /**
     * Runs when the loader finishes a position: the view is found by a tag equal to that position,
     * a null bitmap is decoded from filePath as RGB_565, and the result is cached under the
     * position as text before being cropped square, scaled to IMAGEVIEW_WIDTH_HEIGHT and bound; if
     * no view has that tag, bindImageView skips it.
     */
    private AsyncImageLoader.ImageCallBack imageCallBack = new AsyncImageLoader.ImageCallBack() {
        @Override
        public void imageCallBack(Bitmap bitmap, int positon, String filePath) {
           ImageView  mImageView = (ImageView) gridView.findViewWithTag(positon);
            if (bitmap == null){
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.outHeight = IMAGEVIEW_WIDTH_HEIGHT;
                opt.outWidth = IMAGEVIEW_WIDTH_HEIGHT;
                DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
                opt.inDensity = dm.densityDpi;
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap =BitmapInjector.decodeFile(filePath, opt, "android.graphics.BitmapFactory","decodeFile" );
            }
            addBitmapToMemoryCache(positon + "",bitmap);
            bindImageView(mImageView, ImageUtils.resizeToFitSquare(ImageUtils.clipToSquare(bitmap), IMAGEVIEW_WIDTH_HEIGHT));
        }
    };
    /**
     * Memory Caches
     */
    private LruCache<String, Bitmap> mMemoryCache;

    /**
     * Keeps the first bitmap stored for a key; a later bitmap for the same key is dropped instead
     * of replacing it.
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * Delegates field setup to the four-argument constructor, then adds the selection list and the
     * memory cache, which only this constructor creates, and replaces the loader that constructor
     * made.
     */
    public AttachmentAdapter(Activity activity, GridView gridview, List<Map<String, Object>> items, boolean isFetched,
            List<String> selectedIds) {
        this(activity, gridview, items, isFetched);
        this.selectedIds = selectedIds;
        mAsyncImageLoader = new AsyncImageLoader(gridview, imageCallBack);
        float density = UtilsContext.getCurrentDisplayMetrics(mActivity).density;

        // Example: on a 1080-pixel-wide screen where dip2px(activity, 135) returns 405, each cell
        // is (1080 - 405) / 3 = 225 pixels square, and integer division drops any remainder.
        IMAGEVIEW_WIDTH_HEIGHT = (UtilsContext.getCurrentDisplayMetrics(mActivity).widthPixels - UtilsContext.dip2px(activity,135)) / 3;
        // The cache budget is one eighth of the heap limit in kilobytes, e.g. a 256 MB limit gives
        // 262144 / 8 = 32768 KB, and sizeOf reports each bitmap in kilobytes so the two compare.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public AttachmentAdapter(Activity activity, GridView gridview, List<Map<String, Object>> items, boolean isFetched) {
        this.mActivity = activity;
        this.gridView = gridview;
        this.isFetched = isFetched;
        this.items = items;
        float density = UtilsContext.getCurrentDisplayMetrics(mActivity).density;
        mAsyncImageLoader = new AsyncImageLoader(gridview, imageCallBack);


        IMAGEVIEW_WIDTH_HEIGHT = (UtilsContext.getCurrentDisplayMetrics(mActivity).widthPixels - UtilsContext.dip2px(activity,135)) / 3;

    }

    /**
     * A null items list also yields zero rows, so getItem and getView are never asked for a
     * position.
     */
    @Override
    public int getCount() {
        // 未拉取数据前不显示任何条目
        return isFetched && items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Sets the fetch flag and invalidates, so the grid drops its rows when the flag is false and
     * asks for them again when it is true.
     */
    public void notifyDataSetInvalidatedByFetch(boolean isFetched) {
        this.isFetched = isFetched;
        notifyDataSetInvalidated();
    }

    /**
     * A missing thumbnailUrl becomes an empty string, which is still passed to the image helper.
     */
    private String getThumbnailUrl(Map<String, Object> item) {
        Object thumbnailUrl = item.get("thumbnailUrl");
        return thumbnailUrl == null ? "" : thumbnailUrl.toString();
    }

    private Drawable getDefaultDrawale() {
        if (drawable == null) {
            drawable = new BitmapDrawable(BitmapInjector.decodeResource(mActivity.getResources(), R.drawable.icon_load_fail,"android.graphics.BitmapFactory","decodeResource" ));
        }
        return drawable;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj = this.getItem(position);
        if (obj instanceof Map<?, ?>) {
            Map<String, Object> item = (Map<String, Object>) obj;
            // Hand-written reports reuse a recycled view only if it contains ll_play_item, because
            // the grid may hand back an ImageView from the other branch.
            if ("handWriter".equals(item.get("attachmentType"))) {
                if (convertView == null || convertView.findViewById(R.id.ll_play_item) == null) {
                    convertView = mActivity.getLayoutInflater().inflate(R.layout.item_handwrite_report, null);
                }
                View view = convertView.findViewById(R.id.ll_play_item);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(IMAGEVIEW_WIDTH_HEIGHT, IMAGEVIEW_WIDTH_HEIGHT);
                view.setLayoutParams(layoutParams);
                TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                tv_content.setText(item.get("reportType")+"");

            } else {
                // The cast below relies on item_attachment inflating an ImageView as its root; any
                // other recycled view is replaced.
                if (!(convertView instanceof ImageView)) {
                    convertView = mActivity.getLayoutInflater().inflate(R.layout.item_attachment, null);
                }
                String imageUrl = getThumbnailUrl(item);
                final ImageView mImageView = (ImageView) convertView;
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(IMAGEVIEW_WIDTH_HEIGHT, IMAGEVIEW_WIDTH_HEIGHT);
                mImageView.setLayoutParams(layoutParams);
                // Thumbnails in getView load through the shared image helper with icon_load_fail
                // as the fallback, not through mAsyncImageLoader.
                HelperFactory.getInstance().getImaghelper().load(imageUrl, mImageView, R.drawable.icon_load_fail);
            }
        }
        // Items that are not maps leave convertView as it came in, which may be null.
        return convertView;
    }

    // 从图片缓存目录解码图片
    private Bitmap getBitMap(String url) {

        // Decodes the cached copy of url from the image cache directory, where
        // FileTools.generateFileName gives the file name, using the same RGB_565 options as the
        // callback.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.outHeight = IMAGEVIEW_WIDTH_HEIGHT;
        opt.outWidth = IMAGEVIEW_WIDTH_HEIGHT;
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        opt.inDensity = dm.densityDpi;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapInjector.decodeFile(FileTools.getImageCacheDir() + FileTools.generateFileName(url), opt, "android.graphics.BitmapFactory","decodeFile" );
    }

    private Bitmap getCheckedBitmap() {
        if (bitmap == null) {
            bitmap = BitmapInjector.decodeResource(mActivity.getResources(), R.drawable.icon_checked, "android.graphics.BitmapFactory","decodeResource");
        }
        return bitmap;
    }

    /**
     * Sets the bitmap as the background. When the view's tag is an Integer position, it shows the
     * check icon as the foreground if selectedIds holds that item's id and clears the foreground
     * otherwise. A null selectedIds leaves the foreground alone.
     */
    private void bindImageView(ImageView mImageView, Bitmap bitmap) {
        if (mImageView != null && bitmap != null) {
            mImageView.setBackgroundDrawable((bitmap == null ? getDefaultDrawale() : new BitmapDrawable(bitmap)));
            Object obj = mImageView.getTag();
            if (obj != null && items.size() > 0 && obj instanceof Integer) {
                Map<String, Object> item = items.get((Integer) obj);
                if (selectedIds != null) {
                    boolean checked = selectedIds.size() > 0 && selectedIds.contains(item.get("id"));
                    mImageView.setImageBitmap(checked ? getCheckedBitmap() : null);
                }
            }
            // Clearing the tag stops a later callback for the same position from finding and
            // repainting this view.
            mImageView.setTag(null);
        }

    }

    /**
     * Both constructors set the loader, so this normally forwards to onRelase.
     */
    public void release() {
        if (mAsyncImageLoader != null)
            mAsyncImageLoader.onRelase();
    }
}
