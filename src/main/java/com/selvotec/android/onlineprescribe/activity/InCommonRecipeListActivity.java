/*
 * Hosts, under a fixed title, the list fragment that the layout places at R.id.fragment. init
 * binds the title and keeps a reference to that fragment. onActivityResult uses the reference to
 * update the list after a child screen returns.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class InCommonRecipeListActivity extends AbsBaseActivity {

    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Looked up by id in init, so it is null before init runs, and also null if the layout puts no
     * fragment at R.id.fragment.
     */
    InCommonUseRecipeListFragment inCommonUseRecipeListFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.onlinerecipe_activity_common_use_recipe_list;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        mTvTitle.setText("常用处方");
        inCommonUseRecipeListFragment = (InCommonUseRecipeListFragment)getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    public static void startActivity(Activity activity){
        Intent intent = new Intent(activity, InCommonRecipeListActivity.class);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 8 with RESULT_OK is handled, and the "type" extra picks the update: 1
        // calls freshForDeletePage, 2 renames using the "newTitle" extra, 3 calls getData, and any
        // other value, including the -1 default, does nothing.
        if(resultCode == Activity.RESULT_OK && requestCode == 8){
            int type = data.getIntExtra("type", -1);
            switch (type){
                case 1:
                    inCommonUseRecipeListFragment.freshForDeletePage();
                    break;
                case 2:
                    inCommonUseRecipeListFragment.reName(data.getStringExtra("newTitle"));
                    break;
                case 3:
                    inCommonUseRecipeListFragment.getData();
                    break;
            }
        }
    }
}
