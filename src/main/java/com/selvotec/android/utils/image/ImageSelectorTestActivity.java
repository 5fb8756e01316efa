/*
 * Test screen that finds ImageSelectorFragment in its layout and configures it in onViewCreated:
 * right hint hidden, duplicates refused, at most four tiles and seven local images. Because
 * maxShowCount 4 is below maxLocalCount 7, the tile cap hides the add tile once four images are
 * chosen. startActivity launches it from any FragmentActivity.
 */
package com.selvotec.android.utils.image;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;

public class ImageSelectorTestActivity extends BaseActivity
{
    private ImageSelectorFragment fragment;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_image_selector_test;
    }

    @Override
    protected void onViewCreated(View view)
    {
        fragment = (ImageSelectorFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentImageSelector);
        fragment.setShowSelectorRightHint(false);
        fragment.setCanSelectSame(false);
        fragment.setMaxShowCount(4);
        fragment.setMaxLocalCount(7);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar)
    {
        titlebar.setTitle("图片选择测试");
    }

    public static void startActivity(FragmentActivity activity)
    {
        Intent intent = new Intent(activity, ImageSelectorTestActivity.class);
        activity.startActivity(intent);
    }
}
