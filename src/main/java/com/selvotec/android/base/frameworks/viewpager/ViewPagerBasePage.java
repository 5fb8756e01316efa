/*
 * Base for one pager page that inflates its subclass's content into a host view and receives
 * request results. onCreateView keeps the host, inflates getContentLayoutId into it and hands off
 * to onCreateContentView; onDestroyView drops the host. Requests built with newRequestBuilder
 * report to onReceived. onReceived sends successes to onRequestSuccess and failures to
 * onRequestFailed, where returning true suppresses the default toast.
 */
package com.selvotec.android.base.frameworks.viewpager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selvotec.android.base.frameworks.statuspage.StatusPage;
import com.selvotec.android.base.http.BaseRequest;
import com.selvotec.android.base.http.RequestCallback;
import com.selvotec.android.base.http.ResponseEntity;
import com.selvotec.android.utils.R;

public abstract class ViewPagerBasePage implements RequestCallback {
	private static final String TAG = ViewPagerBasePage.class.getSimpleName();

	protected View mView = null;

	public final int getLayoutId() {
		return R.layout.base_libs_default_activity;
	}


	/**
	 * After this, a failure with code 800 shows no toast until a view is set again.
	 */
	public void onDestroyView() {

		mView = null;
	}

	public abstract int getContentLayoutId();

	public abstract void onCreateContentView(View view);

	public final void onCreateView(View view) {
		mView = view;
		int contentLayoutId = getContentLayoutId();
		// With attach set to true the inflater returns the host itself, so onCreateContentView
		// receives the host view, not the content's root; the host must be a ViewGroup.
		View contentView = LayoutInflater.from(view.getContext()).inflate(
				contentLayoutId, (ViewGroup) mView, true);
		onCreateContentView(contentView);
	}

	public ViewGroup getStatusPageLocateAt(int errorCode) {
		// The errorCode argument is not used; any status page goes in the host, and a missing host
		// or one that is not a ViewGroup throws.
		if (mView instanceof ViewGroup) {
			return (ViewGroup) mView;
		}
		throw new IllegalStateException("getStausPageLocateAt must need a viewgroup");
	}

	public StatusPage getStatusPage(final int errorCode) {
		return null;
	}

	@Override
	public final void onReceived(long taskId, BaseRequest request, ResponseEntity entity) {
		// A null entity counts as a failure, so failure handlers must cope with a null entity.
		if (entity == null || entity.errorCode != 0) {
			_onResquestFailed(taskId, request, entity);
		} else {
			onRequestSuccess(taskId, request, entity);
		}
	}

	protected void onRequestSuccess(long taskId, BaseRequest request, ResponseEntity entity) {

	}

	protected boolean onRequestFailed(long taskId, BaseRequest request, ResponseEntity entity) {
		return false;
	}

	private void _onResquestFailed(long taskId, BaseRequest request, ResponseEntity entity) {
		boolean isOnLocked = onRequestFailed(taskId, request, entity);
		// Unhandled failures with code 800 show the server message
		if (!isOnLocked && entity != null && entity.errorCode == 800 && mView != null) {
			Toast.makeText(mView.getContext(), entity.msg, Toast.LENGTH_LONG).show();
		}
	}

	protected final BaseRequest.Builder newRequestBuilder() {
		return new BaseRequest.Builder().callback(this);
	}
}
