/*
 * Hosts the consultation detail screen and hands its work to a fragment declared in the layout.
 * The role comes from a data URI's query parameter, or from an intent extra when there is no URI,
 * and getRole exposes it. Leaving by the action bar arrow or by the back key first saves the reply
 * draft. A new intent replaces the role and refreshes the fragment. Album results and paging
 * requests are forwarded to the fragment, and destroy tears down the fragment's dialog.
 */
package com.selvotec.android.doctor.consultant.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.base.activity.AbsBaseActivity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.activity.telorder.util.KeyboardUtil;
import com.selvotec.android.doctor.consultant.fragment.ConsultantDetailFragment;

public class ConsultantDetailActivity extends AbsBaseActivity {

    @InjectView(R.id.tv_actionbar_title)
    public TextView mTitle;

    private String mRole;

    private ConsultantDetailFragment mFragment;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_consult_detail_list;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // Every later call on mFragment depends on this lookup, and the cast requires the layout's
        // fragment to be a ConsultantDetailFragment.
        mFragment = (ConsultantDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_consultant_detail);
        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            // The URI takes priority: a URI without a role parameter leaves mRole null rather than
            // falling back to the extra.
            if (uri != null) {
                mRole = uri.getQueryParameter("role");
            } else {
                mRole = intent.getStringExtra("role");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent consistent with the role just read.
        setIntent(intent);
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {
                mRole = uri.getQueryParameter("role");
            } else {
                mRole = intent.getStringExtra("role");
            }
        }
        // The refresh comes after mRole is updated, so anything it reads through getRole sees the
        // new value.
        mFragment.onRefresh();
    }

    public String getRole() {
        return mRole;
    }


    //region onClick
    @OnClick(R.id.iv_actionbar_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_actionbar_left:
                mFragment.saveReplyDraft();
                KeyboardUtil.hideSoftInput(this);
                finish();
                break;
        }
    }
    //endregion

    public void setTitleContent(String string) {
        mTitle.setText(string);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back is consumed here so the draft is saved before finishing; other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mFragment.saveReplyDraft();
            finish();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of picking an image from the album
        if (requestCode == 17) {
            mFragment.onResultFromAlbum(data);
        }
    }

    public void loadNextPagerData() {
        mFragment.loadNextPagerData();
    }

    /**
     * Passes role as an extra with no data URI, so init takes the extra branch.
     */
    public static void startActivity(Activity activity, String role) {
        Intent intent = new Intent(activity, ConsultantDetailActivity.class);
        intent.putExtra("role", role);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragment.destroyDialog();
    }
}
