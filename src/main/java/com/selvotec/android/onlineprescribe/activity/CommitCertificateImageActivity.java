/*
 * Screen for submitting one certificate image. The kind of certificate comes from the
 * "certificateType" Intent extra, and init turns it into a localized title for the action bar. The
 * left and right action bar buttons both hand off to the CommitCertificateImageFragment declared
 * in the layout. The static starters write the extras that init and getPageFrom read back. When a
 * result with request code 17 comes back with data, the chosen photos and the "flag" string are
 * posted to the default EventBus as a PhotoCallBack for any subscriber to pick up.
 */
package com.selvotec.android.onlineprescribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.recording.entity.PhotoEntity;
import com.selvotec.android.doctor.recording.location.PhotoCallBack;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommitCertificateImageActivity extends AbsPreBaseActivity {

    /**
     * Intent extra key shared by both starters and init, so the writer and the reader always use
     * the same name.
     */
    private static final String CERTIFICATE_TYPE = "certificateType";
    /**
     * Raw type key as received, for example "licence" or "IDcard". It is null when the activity is
     * started without the extra.
     */
    public String certificateType;
    private CommitCertificateImageFragment commitCertificateImageFragment;
    /**
     * Localized label for certificateType. It stays empty for unknown types, so the title format
     * string still gets an argument.
     */
    private String titleName = "";
    private String pageFrom = null;

    @Override
    protected int getLayoutID() {
        return R.layout.onlineprescribe_certificate_image_activity;
    }

    /**
     * Resolves the page origin lazily. It uses the cached field first, then the "pager_from"
     * extra, then "normal". The two-argument starter never sets the extra, so screens opened that
     * way report "normal".
     */
    public String getPageFrom() {
        if (TextUtils.isEmpty(pageFrom)) {
            pageFrom = getIntent().getStringExtra("pager_from");
        }
        if (TextUtils.isEmpty(pageFrom)) {
            pageFrom = "normal";
        }
        return pageFrom;
    }

    @Override
    protected void init() {
        // The title name must be resolved before setActionBarTitle formats it, so these steps have
        // to run in this order.
        certificateType = getIntent().getStringExtra(CERTIFICATE_TYPE);
        convertCertificateTypeToTitleName(certificateType);
        // The fragment is part of the layout, so it can be looked up once the content view exists.
        // Both action bar callbacks rely on this reference.
        commitCertificateImageFragment = (CommitCertificateImageFragment) getSupportFragmentManager().findFragmentById(R.id.commit_certificate_image_fragment);
        setActionBarTitle(getString(R.string.commit_certification_title, titleName));
    }

    /**
     * Maps the type key to a string resource, for example "IDcard" to R.string.id_card. The
     * literal is the receiver of equals, so a null key is handled and falls through to the empty
     * name. Matching is case-sensitive.
     */
    private void convertCertificateTypeToTitleName(String certificateType) {
        if ("licence".equals(certificateType)) {
            titleName = getString(R.string.licence);
        } else if ("certification".equals(certificateType)) {
            titleName = getString(R.string.certification);
        } else if ("proCer".equals(certificateType)) {
            titleName = getString(R.string.proCer);
        } else if ("checkRecord".equals(certificateType)) {
            titleName = getString(R.string.checkRecord);
        } else if ("avatar".equals(certificateType)) {
            titleName = getString(R.string.avatar);
        } else if ("IDcard".equals(certificateType)) {
            titleName = getString(R.string.id_card);
        } else {
            titleName = "";
        }
    }

    @Override
    protected boolean isOpenActionBar() {
        return true;
    }

    @Override
    protected String getActionBarTitle() {
        // Returns empty because the real title is set in init through setActionBarTitle, using the
        // resolved name.
        return "";
    }

    @Override
    protected void onActionBarLeft(View view) {
        // The left button hands control to the fragment instead of finishing the activity here.
        commitCertificateImageFragment.onTitleLeftBtnAction();
    }

    @Override
    protected Object getActionBarRightValue() {
        return getString(R.string.submit_text);
    }

    @Override
    protected void onActionBarRight(View view) {
        // The right button, labelled with the submit text, starts the fragment's commit.
        commitCertificateImageFragment.commitRecord();
    }

    public static void startCommitCertificateImageActivity(Activity activity, String certificateType) {
        Intent intent = new Intent(activity, CommitCertificateImageActivity.class);
        intent.putExtra(CERTIFICATE_TYPE, certificateType);
        activity.startActivity(intent);
    }

    public static void startCommitCertificateImageActivity(Activity activity, String certificateType, String from) {
        Intent intent = new Intent(activity, CommitCertificateImageActivity.class);
        intent.putExtra(CERTIFICATE_TYPE, certificateType);
        // A null or empty origin is stored as "normal", which matches getPageFrom's fallback.
        intent.putExtra("pager_from", TextUtils.isEmpty(from) ? "normal" : from);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17: photo selection result
        if (requestCode == 17 && data != null) {
            String pageSource = data.getStringExtra("flag");
            // The list can be null if the extra is absent. It is posted on unchanged.
            ArrayList<PhotoEntity> photoEntities = (ArrayList<PhotoEntity>) data.getSerializableExtra("selected_photos");
            EventBus.getDefault().post(new PhotoCallBack(photoEntities, pageSource));
        }
    }
}
