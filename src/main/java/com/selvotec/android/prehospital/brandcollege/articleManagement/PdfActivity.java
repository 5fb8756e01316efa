/*
 * Shows one PDF full-screen. The starters put the URL, the expected byte size and an optional
 * title into the intent. The embedded PdfFragment reads those extras itself to download and render
 * the file, while this activity owns the title bar and the back and delete actions. Leaving
 * through finish also cancels any download the fragment still has running.
 */
package com.selvotec.android.prehospital.brandcollege.articleManagement;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.base.activity.AbsPreBaseActivity;

import java.io.File;

public class PdfActivity extends AbsPreBaseActivity {

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PDF_URL = "pdf_url";
    public static final String EXTRA_PDF_SIZE = "pdf_size";
    @InjectView(R.id.tv_title)
    TextView mTvTitle;

    private PdfFragment mPdfFragment;

    /**
     * This starter sets no title extra, so init passes null to setTitle.
     */
    public static void startActivity(Activity activity, String pdfUrl, long size) {
        Intent intent = new Intent(activity, PdfActivity.class);
        intent.putExtra(EXTRA_PDF_URL, pdfUrl);
        intent.putExtra(EXTRA_PDF_SIZE, size);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, String title, String pdfUrl, long size) {
        Intent intent = new Intent(activity, PdfActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_PDF_URL, pdfUrl);
        intent.putExtra(EXTRA_PDF_SIZE, size);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.college_activity_pdf;
    }

    @Override
    protected void init() {
        ButterKnife.inject(this);
        // The fragment is looked up from the layout, not created here. If it is absent,
        // mPdfFragment stays null and finish skips the cancel.
        mPdfFragment = (PdfFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_pdf);

        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
    }

    @Override
    public void finish() {
        // Both the back button and a successful delete go through here, so every exit through
        // finish stops the download.
        super.finish();
        if (mPdfFragment != null) {
            mPdfFragment.cancelDownload();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_delete})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back: {
            finish();
            break;
        }
        case R.id.tv_delete: {
            // Maps the same URL the fragment downloads to its local file through PdfLoader, so
            // delete removes that copy. The activity closes only when deletion reports success;
            // otherwise it stays open and shows a failure toast.
            String url = getIntent().getStringExtra(EXTRA_PDF_URL);
            File path = PdfLoader.convertToFileName(this, url);
            boolean delete = PdfLoader.deleteFile(path);
            if (delete) {
                ToastUtil.longShow("删除成功");
                finish();
            } else {
                ToastUtil.longShow("删除失败");
            }
            break;
        }
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // mTvTitle is null until ButterKnife.inject runs in init, so a call before that hits a
        // null view.
        mTvTitle.setText(title);
    }

}
