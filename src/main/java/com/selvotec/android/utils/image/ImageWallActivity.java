/*
 * Shows an ImageWallAdapter in a four-column grid. getLayoutId names the layout, and onViewCreated
 * receives a view in which the RecyclerView is found and given its grid layout manager before the
 * adapter is attached. The title bar callback leaves the bar unchanged.
 */
package com.selvotec.android.utils.image;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.doctor.R;
import com.selvotec.android.utils.image.adapter.ImageWallAdapter;

public class ImageWallActivity extends BaseActivity
{
    private RecyclerView recyclerView;

    private ImageWallAdapter adapter;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_image_wall;
    }

    @Override
    protected void onViewCreated(View view)
    {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Four tiles per row; unlike the selector grid, scrolling is left at RecyclerView's
        // default.
        GridLayoutManager layoutManager = new GridLayoutManager(this , 4);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is created and attached to recyclerView to fill the grid.
        adapter = new ImageWallAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar)
    {

    }
}
