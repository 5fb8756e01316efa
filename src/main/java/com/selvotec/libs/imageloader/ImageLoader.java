/*
 * Shows an image in an ImageView through Picasso, scaled to fit and centred inside the view. A
 * blank URL loads the fallback drawable directly; any other URL is parsed as a Uri and uses the
 * fallback both as placeholder and as error image.
 */
package com.selvotec.libs.imageloader;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.selvotec.android.doctor.R;
import com.selvotec.libs.utils.Str;
import com.squareup.picasso.Picasso;

/**
 * 图片加载器（Picasso二次封装）
 */

public class ImageLoader {
    public static void load(@NonNull ImageView imageView, @Nullable String url) {
        // Uses the shared load-failure drawable as the fallback.
        load(imageView, url, R.drawable.icon_load_fail);
    }

    public static void load(@NonNull ImageView imageView, @Nullable String url, int defRes) {
        // Str.isEmpty decides whether any network request is made at all.
        if (Str.isEmpty(url)) {
            Picasso.with(imageView.getContext())
                    .load(defRes)
                    .fit()
                    .centerInside()
                    .into(imageView);
        } else {
            Picasso.with(imageView.getContext())
                    .load(Uri.parse(url))
                    .fit()
                    .centerInside()
                    .error(defRes)
                    .placeholder(defRes)  //占位图
                    .into(imageView);
        }
    }

    public static void loadHead() {

    }
}
