/*
 * A sort-order picker shown as a fragment. It highlights the button for the current order; a tap
 * on one of four buttons reports that order's key to an OnSortClickListener and then removes the
 * fragment. The current order reaches the fragment from newInstance through a static field, so
 * every instance shares the last value passed in. ButterKnife's generated injector binds views and
 * clicks in onViewCreated. closeWindow removes the fragment through the activity captured in
 * onCreate and then notifies an OnWindowCloseCallback.
 */
package com.selvotec.android.biz.patientedu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.selvotec.android.doctor.R;
import com.selvotec.android.patienteducation.article.ourinterface.OnWindowCloseCallback;

public class ArticleSortFragment extends Fragment {

	@InjectView(R.id.btn_sort_default)
	TextView btnDefault;

	@InjectView(R.id.btn_sort_time)
	TextView btnTime;

	@InjectView(R.id.btn_sort_quote)
	TextView btnQuote;

	@InjectView(R.id.btn_sort_hint)
	TextView btnHint;

	private FragmentActivity activity;

	private OnSortClickListener onSortClickListener;

	private OnWindowCloseCallback onWindowCloseCallback;

	/**
	 * Static, so a newer newInstance call changes the highlight of any instance whose view is
	 * created afterwards; it is not kept in the arguments Bundle.
	 */
	private static String sort;
	public final static String TYPE_TIME = "utime";
	public final static String TYPE_QUOTE = "quotenum";
	public final static String TYPE_HINT = "hits";
	public final static String TYPE_DEFAULT = "";

	public static ArticleSortFragment newInstance(String param) {
		sort = param;
		ArticleSortFragment fragment = new ArticleSortFragment();
		// The Bundle stays empty; the order is never read back from the arguments.
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public interface OnSortClickListener {
		void onSortClick(String sort);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Captured here because closeWindow needs it, and it returns early while this is still
		// null.
		activity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_article_sort, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(this, view);

		// Highlights only the button matching the current order; a null sort highlights none.
		if (TYPE_DEFAULT.equals(sort)) {
			btnDefault.setTextColor(getResources().getColor(R.color.blue_48aeff));
		}

		if (TYPE_TIME.equals(sort)) {
			btnTime.setTextColor(getResources().getColor(R.color.blue_48aeff));
		}

		if (TYPE_QUOTE.equals(sort)) {
			btnQuote.setTextColor(getResources().getColor(R.color.blue_48aeff));
		}

		if (TYPE_HINT.equals(sort)) {
			btnHint.setTextColor(getResources().getColor(R.color.blue_48aeff));
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@OnClick(R.id.mark)
	void onMarkClicked(View v) {
		closeWindow();
	}

	@OnClick({ R.id.btn_sort_time, R.id.btn_sort_quote, R.id.btn_sort_hint,
			R.id.btn_sort_default })
	void onSortClicked(View v) {
		// btn_sort_default has no case, so it keeps the empty string, which equals TYPE_DEFAULT.
		// For example, tapping btn_sort_quote reports "quotenum".
		String sort = "";
		switch (v.getId()) {
		case R.id.btn_sort_time:
			sort = TYPE_TIME;
			break;
		case R.id.btn_sort_quote:
			sort = TYPE_QUOTE;
			break;
		case R.id.btn_sort_hint:
			sort = TYPE_HINT;
			break;
		}
		// The window closes even when no listener is set, so the choice is then dropped.
		if (onSortClickListener != null) {
			onSortClickListener.onSortClick(sort);
		}
		closeWindow();
	}

	/**
	 * Skips removal while the activity is missing or finishing. commitAllowingStateLoss lets
	 * removal run after the activity has saved its state. The close callback runs after the commit
	 * is scheduled, not after the fragment is gone.
	 */
	public void closeWindow() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		FragmentTransaction ft = activity.getSupportFragmentManager()
				.beginTransaction();
		ft.remove(this);
		ft.commitAllowingStateLoss();
		if (onWindowCloseCallback != null) {
			onWindowCloseCallback.onWindowClosed();
		}
	}

	public void setOnSortClickListener(OnSortClickListener l) {
		onSortClickListener = l;
	}

	public void setOnWindowCloseCallback(OnWindowCloseCallback l) {
		onWindowCloseCallback = l;
	}

}
