/*
 * Shows a loading page with an animated GIF inside a given ViewGroup and removes it later.
 * showLoading stores the group and displays the page, and onCreateView loads the GIF from the top
 * activity's assets into the GifImageView. hideLoading removes the loading view from the stored
 * group, so it must be called after showLoading.
 */
package com.selvotec.android.prehospital.brandcollege.study.statuspage;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.selvotec.android.base.frameworks.statuspage.StatusPage;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.HelperFactory;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ArticalLoadingPager extends StatusPage
{

    private View mLoadingView;

    private ViewGroup mViewGroup;

    @Override
    protected int getLayoutId() {

        return R.layout.a_loading;
    }

    @Override
    protected void onCreateView(View contentView) {

        mLoadingView = contentView;
        // The view is clickable so that taps on the loading page stop there rather than reaching
        // views behind it.
        mLoadingView.setClickable(true);
        GifImageView cardImage = (GifImageView) mLoadingView
                .findViewById(R.id.giv);
        try {
            if (HelperFactory.getInstance().getTopActivity() != null)
            {
                Drawable gifFromAssets = new GifDrawable(HelperFactory.getInstance().getTopActivity().getResources().getAssets(),
                        "niudefu_loading.gif");
                if (cardImage != null) {
                    cardImage.setBackground(gifFromAssets);
                }
            }
        } catch (IOException e) {
            // A GIF that fails to load is only logged; the page still shows, just without the
            // animation.
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroyView() {
    }

    public void showLoading(ViewGroup vg) {
        mViewGroup = vg;
        display(vg, this);
    }

    public void hideLoading() {

        mViewGroup.removeView(mLoadingView);
    }
}
