/*
 * Shows an article's HTML in a web view and, when the article has a PDF, a panel to download,
 * cancel or open it. onViewCreated reads the article id and type from the intent.
 * initStatusAndGetData then either shows the error pager when the network check fails, or shows
 * the loading pager and requests the detail. The HTML from the response is loaded into the web
 * view, and 200 ms after the page finishes the web view is shown and initPdf fills the PDF panel
 * from the name, URL and size kept from the response. mPdfLoader is the shared download state, set
 * by the button and cleared by the download listener.
 */
package com.selvotec.android.prehospital.brandcollege.study;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.comm.view.SecurityWebView;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewClient;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.selvotec.android.base.frameworks.BaseActivity;
import com.selvotec.android.base.frameworks.titlebar.TitleBarLayout;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.util.NetWorkUtil;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.prehospital.brandcollege.articleManagement.PdfActivity;
import com.selvotec.android.prehospital.brandcollege.articleManagement.PdfLoader;
import com.selvotec.android.prehospital.brandcollege.study.entity.GetArticleDetailResponseEntity;
import com.selvotec.android.prehospital.brandcollege.study.statuspage.ArticalErrorPager;
import com.selvotec.android.prehospital.brandcollege.study.statuspage.ArticalLoadingPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 课件
 */
public class ArticleDetailActivity extends BaseActivity implements ArticalErrorPager.IReloadListener {
	@InjectView(R.id.article_pc_content_layout)
	LinearLayout articlePcContentLayout;
	@InjectView(R.id.articlepcDetial_webview)
	SecurityWebView articlepcDetialWebview;
	@InjectView(R.id.fl_pdf)
	FrameLayout flPdf;
	@InjectView(R.id.iv_pdf_image)
	ImageView ivPdfImage;
	@InjectView(R.id.tv_pdf_name)
	TextView tvPdfName;
	@InjectView(R.id.tv_pdf_size)
	TextView tvPdfSize;
	@InjectView(R.id.tv_pdf_status)
	TextView tvPdfStatus;
	@InjectView(R.id.progress_bar_pdf)
	ProgressBar progressBarPdf;
	@InjectView(R.id.tv_pdf_button)
	TextView tvPdfButton;
	private String articleId;
	private String articleType;
	private ArticalErrorPager mErrorPager;
	private ArticalLoadingPager mLoadingPage;
	private GetArticleDetailResponseEntity mArticleDetailEtity;

	/**
	 * Non-null only while a download started from the button is running; refreshPdfState uses this
	 * to choose between the Cancel state and the file check.
	 */
	private PdfLoader mPdfLoader;
	/**
	 * These three are written in the response callback and read later by the delayed page-finished
	 * task; they keep their old values when a response has no PDF info.
	 */
	private String mPdfName;
	private String mPdfUrl;
	private long mPdfTotalSize;

	/**
	 * The extra keys "articleId" and "type" must match the keys read in onViewCreated.
	 */
	public static void startActivity(Activity activity, String articleId,
			String type) {
		Intent intent = new Intent(activity, ArticleDetailActivity.class);
		intent.putExtra("articleId", articleId);
		intent.putExtra("type", type);
		activity.startActivity(intent);
	}

	@Override
	protected void onViewCreated(View contentView) {
		// Fields must be bound before initStatusAndGetData touches the web view.
		ButterKnife.inject(this);
		// getStringExtra returns null when the extra is absent, so articleId can be null even when
		// an intent exists.
		articleId = getIntent() == null ? "" : getIntent().getStringExtra(
				"articleId");
		articleType = getIntent() == null ? "" : getIntent().getStringExtra(
				"type");
		initStatusAndGetData();
	}

	private void initStatusAndGetData() {
		articlepcDetialWebview.getSettings().setJavaScriptEnabled(true);

		// A new client is set on every call, including each reload through onRefresh.
		articlepcDetialWebview.setWebViewClient(new CWWebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The Handler is created on the thread running onPageFinished, so after 200 ms the
				// task reveals the web view and builds the PDF panel on that same thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						MobileDispatcher.CloudwiseThreadStart();
						articlepcDetialWebview.setVisibility(View.VISIBLE);
						initPdf(mPdfName, mPdfUrl, mPdfTotalSize);
						MobileDispatcher.CloudwiseThreadEnd("java.lang.Runnable", "run");
					}
				}, 200);
			}
		});
		// With no network, any earlier loading pager is hidden, the error pager is shown and no
		// request is sent; its reload leads back here through onRefresh.
		if (NetWorkUtil.checkNetWork() == false) {// 网络不可用，显示错误界面
			if (mLoadingPage != null) {
				mLoadingPage.hideLoading();
			}
			mErrorPager = new ArticalErrorPager(this);
			mErrorPager.showLoading(getContentView());
			return;
		} else {
			mLoadingPage = new ArticalLoadingPager();
			mLoadingPage.showLoading(getContentView());
			getDetailData();
		}
	}

	/**
	 * Only errorCode 0 loads the detail; any other code or a null response replaces the loading
	 * pager with the error pager.
	 */
	private void getDetailData() {
		BaseRequest.Builder builder = new BaseRequest.Builder();
		builder.api("collegearticle_getArticleCategory");
		builder.clazz(GetArticleDetailResponseEntity.class);
		builder.put("articleId", articleId);
		builder.put("type", articleType);

		builder.callback(new RequestCallback() {

			@Override
			public void onReceived(long requestId, BaseRequest baseRequest,
					ResponseEntity response) {
				// The outer condition already limits errorCode to 0, so only case 0 of the switch
				// can run.
				if (response != null && response.errorCode == 0) {
					switch (response.errorCode) {
					case 0: {
						if (mErrorPager != null) {
							mErrorPager.hideLoading();
						}
						mLoadingPage.hideLoading();
						mArticleDetailEtity = (GetArticleDetailResponseEntity) response;
						if (mArticleDetailEtity.content.pdfInfoEntity != null) {
							mPdfName = mArticleDetailEtity.content.pdfInfoEntity.file;
							mPdfUrl = mArticleDetailEtity.content.pdfInfoEntity.url;
							mPdfTotalSize = mArticleDetailEtity.content.pdfInfoEntity.size;
						}
						// A null base URL is passed and the HTML string is loaded as UTF-8
						// text/html; its onPageFinished later triggers initPdf.
						articlepcDetialWebview.loadDataWithBaseURL(null, mArticleDetailEtity.content.content, "text/html", "UTF-8", null);
						break;
					}
					}
				} else {
					// Failure path: the loading pager and any earlier error pager are hidden
					// before a fresh error pager is shown.
					mLoadingPage.hideLoading();
					if (mErrorPager != null) {
						mErrorPager.hideLoading();
					}
					mErrorPager = new ArticalErrorPager(ArticleDetailActivity.this);
					mErrorPager.showLoading(getContentView());
				}
			}

		});

		builder.request();
	}

	@Override
	public void onRefresh() {
		// Called from the error pager's reload; it repeats the network check and the request.
		initStatusAndGetData();
	}

	@Override
	protected void onTitleBarCreated(TitleBarLayout.TitleBar titlebar) {
		titlebar.setTitle("文章详情");
	}

	@Override
	protected int getLayoutId() {
		return R.layout.brandcollage_artical_detial_activity_layout;
	}

	/**
	 * 初始化PDF
	 */
	private void initPdf(String pdfName, final String pdfUrl,
			final long pdfTotalSize) {
		// flPdf is null after the injector's reset, and then nothing is drawn.
		if (flPdf == null) {
			return;
		}
		if (TextUtils.isEmpty(pdfUrl)) {
			flPdf.setVisibility(View.GONE);
			return;
		}
		flPdf.setVisibility(View.VISIBLE);
		// The URL is kept in the tag so refreshPdfState can map it to the local file.
		flPdf.setTag(pdfUrl);

		tvPdfName.setText(pdfName);
		ivPdfImage.setImageResource(R.drawable.icon_article_detail_pdf);
		long KB = 1024;
		long MB = 1024 * KB;
		long GB = 1024 * MB;
		// Sizes use 1024 steps: 512 gives "512 B" and a negative size gives "0 B"; 1536 gives 1.5,
		// shown as "1.5 KB"; 204800 gives 200, which is 100 or more, so it is shown as "200 KB";
		// 5242880 gives "5.0 MB".
		if (pdfTotalSize < KB) {
			tvPdfSize.setText(String.format(Locale.getDefault(), "%d B",
					(pdfTotalSize < 0 ? 0 : pdfTotalSize)));
		} else if (pdfTotalSize < MB) {
			float result = (float) pdfTotalSize / KB;
			tvPdfSize.setText(String.format((result >= 100 ? "%.0f KB"
					: "%.1f KB"), result));

		} else if (pdfTotalSize < GB) {
			float result = (float) pdfTotalSize / MB;
			tvPdfSize.setText(String.format((result >= 100 ? "%.0f MB"
					: "%.1f MB"), result));

		} else {
			float result = (float) pdfTotalSize / GB;
			tvPdfSize.setText(String.format(Locale.getDefault(), "%.1f GB",
					result));
		}

		refreshPdfState();
		tvPdfName.setText(pdfName);

		// The action is chosen by the button's current text, which refreshPdfState sets.
		tvPdfButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<Object> list = new ArrayList<>();
				list.add(v);
				MobileDispatcher.monitorListener(list,
						"com/selvotec/android/prehospital/brandcollege/study/ArticleDetailActivity$3", "onClick",
						"onClick(Landroid/view/View;)V");
				CharSequence charSequence = ((TextView) v).getText();
				// Download: any running loader is cancelled and dropped before a new one starts,
				// so at most one loader is held at a time.
				if ("下载".equals(charSequence) || "重新下载".equals(charSequence)) {
					if (mPdfLoader != null) {
						mPdfLoader.cancel(true);
						mPdfLoader = null;
					}
					mPdfLoader = PdfLoader.download(ArticleDetailActivity.this,
							pdfUrl, pdfTotalSize, mPdfDownloadListener);
				} else if ("取消".equals(charSequence)) {
					if (mPdfLoader != null) {
						mPdfLoader.cancel(true);
						mPdfLoader = null;
					}
					refreshPdfState();
				} else if ("查看".equals(charSequence)) {
					String titlebarText = getString(R.string.artical_detail);
					PdfActivity.startActivity(ArticleDetailActivity.this,
							titlebarText, pdfUrl, pdfTotalSize);
				}
			}
		});
	}

	private void refreshPdfState() {
		if (flPdf == null) {
			return;
		}
		// While a download runs, the bar is shown and the button offers Cancel; the status text is
		// left to the progress callbacks.
		if (mPdfLoader != null) {
			progressBarPdf.setVisibility(View.VISIBLE);
			tvPdfButton.setText("取消");
		} else {
			progressBarPdf.setVisibility(View.INVISIBLE);
			File pdfFile = PdfLoader.convertToFileName(this,
					((String) flPdf.getTag()));
			// A check result of 0 marks the file as downloaded and offers View; any other result
			// shows not downloaded and offers Download.
			int checkResult = PdfLoader.checkFile(pdfFile);
			if (checkResult == 0) {
				tvPdfStatus.setText("已下载");
			} else {
				tvPdfStatus.setText("未下载");
			}

			tvPdfButton.setText(checkResult == 0 ? "查看" : "下载");
		}
	}

	private final PdfLoader.PdfDownloadListener mPdfDownloadListener = new PdfLoader.PdfDownloadListener() {
		@Override
		public void onPdfDownloadStart(String url) {
			// Resets the bar to 0 of 100 and shows "0%" as the status.
			refreshPdfState();
			if (progressBarPdf != null) {
				progressBarPdf.setProgress(0);
				progressBarPdf.setMax(100);
				progressBarPdf.setVisibility(View.VISIBLE);
				tvPdfStatus.setText("0%");
			}
		}

		@Override
		public void onPdfDownloadProgress(String url, long current, long total) {
			// A total of zero or less is ignored, which also avoids dividing by zero.
			if (total <= 0) {
				return;
			}
			if (progressBarPdf != null) {
				// Multiplying before dividing keeps integer precision: current 3000 of total 12000
				// gives 300000 / 12000 = 25, shown as "25%".
				int percent = (int) (100 * current / total);
				progressBarPdf.setProgress(percent);
				tvPdfStatus.setText(percent + "%");
			}
		}

		@Override
		public void onPdfDownloadEnd(String url, File pdf, boolean success,
				String errorInfo) {
			// The loader is cleared before the refresh so the panel shows the file check; a
			// non-empty errorInfo is shown as a long toast whatever success is.
			mPdfLoader = null;
			refreshPdfState();
			if (!TextUtils.isEmpty(errorInfo)) {
				ToastUtil.longShow(errorInfo);
			}
		}

		@Override
		public void onPdfDownloadCancel(String url) {
			mPdfLoader = null;
			refreshPdfState();
		}
	};
}
