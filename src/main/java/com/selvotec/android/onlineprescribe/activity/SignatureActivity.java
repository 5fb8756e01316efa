/*
 * Shows the signature screen of the online prescription flow. init reads the commit type from the
 * launching intent, sets the page title from the shared prescription info, and keeps a handle to
 * the fragment declared in the layout.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.onlineprescribe.Utils.PrescribeInfoHelper;
import com.selvotec.android.onlineprescribe.entity.PrescribeInfosEntity;

public class SignatureActivity extends AbsBaseActivity {
    public SignatureFragment signatureFragment;
    //用来区分 新开用药申请，续方，
    public int commitType;
    /**
     * Values that commitType can take; 0 means the intent carried none.
     */
    public static final int RECIPE_TYPE_NEW = 1;
    public static final int RECIPE_TYPE_RENEW = 2;
    public static final int RECIPE_TYPE_ALTER = 3;


    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getLayoutID() {
        return R.layout.onlinerecipe_activity_signature;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // Defaults to 0 when there is no intent or no "commitType" extra; startActivity below
        // never puts that extra.
        commitType = getIntent() != null ? getIntent().getIntExtra("commitType", 0) : 0;
        PrescribeInfosEntity entity = PrescribeInfoHelper.getInstance().getPrescribeInfosEntity();
        // Any link in this chain can be null, and any gap leaves the title empty instead of
        // throwing.
        if (entity != null && entity.content != null && entity.content.recipeInfo != null) {
            mTvTitle.setText(entity.content.recipeInfo.pageTitle);
        } else {
            mTvTitle.setText("");
        }
        // The cast expects the layout's fragment container to hold a SignatureFragment;
        // findFragmentById gives null if none is attached.
        signatureFragment = (SignatureFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    @OnClick(R.id.tv_back)
    public void onClick() {
        finish();
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, SignatureActivity.class);
        activity.startActivity(intent);
    }

}
