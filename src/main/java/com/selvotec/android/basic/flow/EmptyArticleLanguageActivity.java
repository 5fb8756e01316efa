/*
 * Hosts the EmptyArticleLanguageFragment declared in its layout and passes the "type" intent extra
 * to that fragment.
 */
package com.selvotec.android.basic.flow;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;

public class EmptyArticleLanguageActivity extends AbsBaseActivity {
    EmptyArticleLanguageFragment emptyArticleLanguageFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.bas_flow_empty_articlelanguage;
    }

    @Override
    protected void init() {
        emptyArticleLanguageFragment = (EmptyArticleLanguageFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_empty_articlelanguage);
        // Falls back to EMPTY_DATA_TYPE_ARTICLE (0) when no "type" extra was passed.
        int type = getIntent().getIntExtra("type", EmptyArticleLanguageFragment.EMPTY_DATA_TYPE_ARTICLE);
        emptyArticleLanguageFragment.setType(type);
    }
}
