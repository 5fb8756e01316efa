/*
 * Shows a swipeable gallery of case attachments passed in the launching intent, starting at a
 * chosen page. The intent's list of maps becomes one Bundle per ImageFragment, and every fragment
 * shares the activity's progress bar. Selecting a page updates the "n/total" title, resets the bar
 * and tells that page's fragment to load. The starting page has no selection event, so its
 * arguments are flagged and it loads itself when its view is created. An image attachment is
 * downloaded with progress and then shown with pinch zoom, and a "handWriter" attachment renders
 * stored HTML in a WebView.
 */
package com.selvotec.android.doctor.activity.netcase;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.comm.activity.ProfileLogicActivity;
import com.android.comm.adapter.ImageViewPageAdapter;
import com.android.comm.imagedown.AsyncImageDownLoader;
import com.android.comm.utils.Eutils;
import com.android.comm.utils.UtilLog;
import com.cloudwise.agent.app.mobile.delegate.CWWebViewUtil;
import com.selvotec.android.doctor.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewPicActivity extends ProfileLogicActivity {
	private ArrayList<ImageFragment> fragments;
	List<Map<String, Object>> listMap;
	int position;
	private ProgressBar pb;
	private OnPageViewChangeListener listener;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!this.mIsFinishing) {
			setChildContentView(R.layout.activity_viewpic);
		}
	}

	/**
	 * Returns the attachment count, or an empty string while listMap is still unset; onFindViews
	 * later replaces the title with the "n/total" form.
	 */
	protected String onInitTitle() {
		return (this.listMap != null ? this.listMap.size() + "" : "");
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onFindViews() {
		super.onFindViews();
		pb = (ProgressBar) this.findViewById(R.id.pb);
		// The "url" extra carries the whole list of attachment maps, not a single address, and
		// initFragments needs it to be non-null.
		listMap = (List<Map<String, Object>>) getIntent().getSerializableExtra(
				"url");
		position = getIntent().getIntExtra("position", 0);
		ViewPager viewpage = (ViewPager) findViewById(R.id.viewpager);
		// Keeps three pages on each side alive, so their fragments keep their views and loaded
		// images while the user swipes nearby.
		viewpage.setOffscreenPageLimit(3);
		// This runs after pb is found, so every fragment receives the shared bar rather than null.
		fragments=initFragments(listMap);
		ImageViewPageAdapter viewPageAdapter = new ImageViewPageAdapter(fragments,
				getSupportFragmentManager());

		viewpage.setAdapter(viewPageAdapter);

		if (position != 0) {
			viewpage.setCurrentItem(position);
		}
		// The listener is attached only after this, so no onPageSelected fires for the first page;
		// setting "boolean" in its own arguments makes its onCreateView load at once. For example,
		// position 2 of 5 attachments gives the title "3/5".
		viewPageAdapter.getItem(position).getArguments().putBoolean("boolean", true);
		setTitle((position + 1) + "/" + this.listMap.size());
		
		viewpage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setTitle((arg0 + 1) + "/" + listMap.size());
				pb.setMax(100);
				pb.setProgress(0);
				// The fragment reloads on every selection, including pages that were loaded
				// before.
				listener = fragments.get(arg0).getChangeListener();
				listener.onChangeListener();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});

	}
	
	/**
	 * Each map is turned into a Bundle whose keys the fragment reads later: "attachmentType",
	 * "url" and "innerHtml".
	 */
	private ArrayList<ImageFragment> initFragments(List<Map<String, Object>> listMap){
		ArrayList<ImageFragment> fs=new ArrayList<ImageFragment>();
		int size=listMap.size();
		for (int i=0;i<size;i++) {
			Bundle bundle=Eutils.map2Bundle(listMap.get(i));
			ImageFragment subFragment=ImageFragment.newInstance(bundle);
			subFragment.setProgressBar(pb);
			// Each fragment gets its own downloader, so the progress listener set by one page does
			// not replace another's.
			subFragment.setImageLoader(new AsyncImageDownLoader());
			fs.add(subFragment);
		}
		return fs;
	}

	/**
	 * One pager page that shows a downloaded image or an HTML handwriting view, depending on its
	 * arguments.
	 */
	public static class ImageFragment extends Fragment implements OnPageViewChangeListener{
		
		private WebView mWebView;
		private ImageView mImageView;
		private AsyncImageDownLoader mImageDownLoader;
		private ProgressBar mProgressBar;

		public static ImageFragment newInstance(Bundle bundle) {
			ImageFragment f = new ImageFragment();
			f.setArguments(bundle);
			return f;
		}
		
		public void setImageLoader(AsyncImageDownLoader imageDownLoader){
			mImageDownLoader=imageDownLoader;
		}
		
		public void setProgressBar(ProgressBar progressBar){
			mProgressBar=progressBar;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			UtilLog.e("", "onCreateView--------->");
			View view = inflater.inflate(R.layout.view_image, container, false);
			mImageView = (ImageView) view.findViewById(R.id.imgeview);
			mWebView = (WebView) view.findViewById(R.id.webview);
			CWWebViewUtil.addJavascriptInterface(mWebView, "com/selvotec/android/doctor/activity/netcase/ViewPicActivity$ImageFragment");
			// Any type other than "image" shows the WebView, but loadData only fills it for
			// "handWriter".
			if (getArguments().getString("attachmentType").equals("image")) {
				mImageView.setVisibility(View.VISIBLE);
			} else {
				mWebView.setVisibility(View.VISIBLE);
			}
			if(getArguments().getBoolean("boolean")==true){
				loadData();
			}
			return view;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setUserVisibleHint(true);
		}

		@Override
		public void onChangeListener() {
			UtilLog.e("", "onChangeListener()");
			loadData();
		}

		private void loadData() {
			String attachmentType = getArguments().get("attachmentType")
					.toString();
			if (attachmentType.equals("image")) {
				if(getArguments().get("url")!=null){
					// Fields set through the setters are lost if the framework recreates the
					// fragment, so loadData falls back to a new downloader and the activity's bar.
					if (mImageDownLoader == null) {
						mImageDownLoader = new AsyncImageDownLoader();
					}
					if (mProgressBar == null) {
						mProgressBar = (ProgressBar) getActivity().findViewById(R.id.pb);
					}
					mImageDownLoader
							.addTast(getArguments().get("url").toString(), true,
									null);
					// The shared bar is reset to 0 of 100 by the activity on page change and then
					// driven by this download's percent callbacks.
					this.mProgressBar.setVisibility(View.VISIBLE);
					mImageDownLoader.setProgressListener(new AsyncImageDownLoader.Progress() {
						@Override
						public void onProgress(int percent) {
							UtilLog.e("ImageViewPageAdapter---->", percent + "");
							mProgressBar.setProgress(percent);
						}
	
						@Override
						public void onDone(String url, String localPath, View view) {
							mProgressBar.setVisibility(View.GONE);
							// The download can finish after the fragment is detached; the bar is
							// still hidden, but the image load is skipped because Picasso needs a
							// context.
							if (ImageFragment.this.getActivity() == null) {
								return;
							}
							Picasso.with(ImageFragment.this.getActivity()).load(new File(localPath)).centerInside().fit().error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_image).into(mImageView,new com.squareup.picasso.Callback.EmptyCallback() {
								@Override
								public void onSuccess(){
									// Zoom and pan are attached only once Picasso has placed the
									// image, so the attacher measures the loaded drawable.
									new PhotoViewAttacher(mImageView);
								}
							});
						}
					});
				}
			} else if (attachmentType.equals("handWriter")) {
				mWebView.getSettings().setSupportMultipleWindows(true);
				mWebView.getSettings().setSupportZoom(true);
				mWebView.getSettings().setBuiltInZoomControls(true);
				// The HTML comes from "innerHtml" and is loaded with no base URL.
				mWebView.loadDataWithBaseURL(null, getArguments()
								.get("innerHtml").toString(), "text/html",
						"utf-8", null);
			}
		}
		
		/**
		 * Returns the fragment itself, which is how the activity triggers loadData on page
		 * selection.
		 */
		public OnPageViewChangeListener getChangeListener(){
			return ImageFragment.this;
		}

	}

}
