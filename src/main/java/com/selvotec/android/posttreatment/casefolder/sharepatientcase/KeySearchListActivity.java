/*
 * Runs a key-word patient search screen with two fragments from the layout: a history list shown
 * while the user types, and a result list shown after a search is submitted. The search mode comes
 * from the "type" intent extra and is handed to the result fragment with each search. That
 * fragment also reads the mode and the launch text back through getEntryPageType and
 * getKeyContent, since this activity is its ISearchPatientsFragment host. Submitting from the
 * keyboard saves the trimmed text to history and searches, and any edit to the text switches back
 * to history. A "key_words" string event replays a history entry picked in the history fragment.
 */
package com.selvotec.android.posttreatment.casefolder.sharepatientcase;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.helper.PageType;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.ToastUtil;
import com.selvotec.android.posttreatment.casefolder.patients.PatientsKeySearchHistoryFragment;

import org.apache.commons.lang.StringUtils;

public class KeySearchListActivity extends AbsDoctorActivity
		implements com.selvotec.android.doctor.groups.groups.SearchResultFragment.ISearchPatientsFragment {

	/**
	 * These views are bound by ButterKnife.inject in init and stay null until then.
	 */
	@InjectView(R.id.et_search_home)
	EditText mSearchEdit;
	@InjectView(R.id.iv_search_home_clear)
	ImageView mSearchClear;
	@InjectView(R.id.tv_search_list_no_patient)
	public TextView noPatient;
	/**
	 * Both fragments are declared in the layout and found by id. They are not created here, so
	 * init has to look them up before showHistoryFragment uses them.
	 */
	private PatientsKeySearchHistoryFragment mHistoryFragment;
	private SearchResultFragment mFragment;

	@Override
	protected int getLayoutID() {
		return R.layout.ptt_activity_key_search;
	}

	/**
	 * Search mode is SHARE2ME, SHARE2OTHER or CASEINDISCUSS. It is read once in init and passed to
	 * every keySearch call.
	 */
	private int type;

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected boolean isHideActionBar() {
		return true;
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		openEventBus();

		mHistoryFragment = (PatientsKeySearchHistoryFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_search_patients_history_list);
		mFragment = (SearchResultFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_search_list);

		// When the extra is missing the mode is SHARE2OTHER, so getEntryPageType then returns the
		// share-to-other page type.
		type = getIntent().getIntExtra("type", SHARE2OTHER);
		showHistoryFragment();
		setListener();

	}

	@OnClick({ R.id.iv_search_home_clear, R.id.tv_search_list_cancel })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_home_clear:
			// Setting empty text fires onTextChanged, which hides this clear icon and brings the
			// history list back.
			mSearchEdit.setText("");
			break;

		case R.id.tv_search_list_cancel:
			finish();
			break;
		}
	}

	private void setListener() {
		String searchContent = getIntent().getStringExtra("searchContent");
		// The text is set before the watcher below is added, so the launch text does not trigger a
		// switch to history. A null extra leaves the field empty.
		mSearchEdit.setText(searchContent);
		mSearchEdit.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The search action and IME_NULL both submit. The result list is shown even for
				// blank input, but blank text only shows a toast and starts no search. Returning
				// true consumes every editor action, including ones not handled here.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					showResultFragment();
					noPatient.setVisibility(View.GONE);
					KeyBoardManager.hide(KeySearchListActivity.this);
					String text = mSearchEdit.getText().toString().trim();
					if (StringUtils.isBlank(text)) {
						ToastUtil
								.longShow(R.string.toast_patietns_list_key_search_tip1);
					} else {
						mHistoryFragment.saveHistory(text);
						mFragment.keySearch(text, type);
					}
				}
				return true;
			}
		});

		mSearchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is visible only while the field holds at least one character.
				if (s.length() > 0) {
					mSearchClear.setVisibility(View.VISIBLE);
				} else {
					mSearchClear.setVisibility(View.GONE);
				}
				// Every change, including setText calls made in code, switches back to the history
				// list.
				showHistoryFragment();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down the keyboard is hidden if focus is in an EditText and the touch lands
		// outside it. The event is always passed on to super afterwards.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideSoftInput(v, ev)) {
				if (KeyBoardManager.isActive(this)) {
					KeyBoardManager.hide(this);
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns true only when v is an EditText and the touch lies outside its rectangle in the
	 * window; a null or non-EditText view returns false. For example, with the field at left 20,
	 * top 100, width 300 and height 40, a touch at (50,120) gives false and one at (50,200) gives
	 * true. Points exactly on an edge count as outside.
	 */
	public boolean isShouldHideSoftInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1];
			if (event.getX() > left && event.getY() > top
					&& event.getX() < v.getWidth() + left
					&& event.getY() < v.getHeight() + top) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * TYPE is the same key that init reads as the literal "type".
	 */
	public static final String TYPE = "type";
	public static final int SHARE2ME = 1;
	public static final int SHARE2OTHER = 2;
	public static final int CASEINDISCUSS = 3;

	@Override
	public int getEntryPageType() {
		// An unknown mode falls back to the share-to-me page type, while a missing extra has
		// already become SHARE2OTHER in init.
		switch (type) {
		case SHARE2ME:
			return PageType.PATIENT_LIST_KEY_SHARE_TO_ME;

		case SHARE2OTHER:
			return PageType.PATIENT_LIST_KEY_SHARE_TO_OTHER;

		case CASEINDISCUSS:
			return PageType.PATIENT_LIST_KEY_SEARCH_IN_DISCUSS_GROUP;

		default:
			return PageType.PATIENT_LIST_KEY_SHARE_TO_ME;
		}
	}

	@Override
	public String getKeyContent() {
		// Always returns the launch extra, not what is currently typed. The result fragment uses
		// this as its initial key text.
		return getIntent().getStringExtra("searchContent");
	}

	@Override
	public SearchByConditionEntity getSearchEntity() {
		return null;
	}

	@SuppressWarnings("unused")
	public static void startActivity(Activity activity, int type) {
		UtilLog.d("startActivity：act=" + System.currentTimeMillis());
		Intent intent = new Intent(activity, KeySearchListActivity.class);
		intent.putExtra(TYPE, type);
		activity.startActivity(intent);
	}

	/**
	 * Shows history, calls initPage on it, then hides the results. Each show or hide commits its
	 * own transaction.
	 */
	private void showHistoryFragment() {
		// init history fragment;
		if (mHistoryFragment == null) {
			mHistoryFragment = (PatientsKeySearchHistoryFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment_search_patients_history_list);
		}
		showFragment(mHistoryFragment);
		mHistoryFragment.initPage();
		hideFragment(mFragment);
	}

	private void showResultFragment() {
		initResultFragment();
		hideFragment(mHistoryFragment);
		showFragment(mFragment);
	}

	/**
	 * The result fragment is looked up again every time it is shown.
	 */
	private void initResultFragment() {
		mFragment = (SearchResultFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_search_list);
	}

	private void showFragment(AbsBaseListFragment fragment) {
		getSupportFragmentManager().beginTransaction().show(fragment).commit();
	}

	private void hideFragment(AbsBaseListFragment fragment) {
		getSupportFragmentManager().beginTransaction().hide(fragment).commit();
	}

	/**
	 * Only the "key_words" string is handled. setText fires the text watcher, which shows history,
	 * so showResultFragment has to run after it or the results would stay hidden. This path does
	 * not save the text to history.
	 */
	public void onEvent(String keys) {
		if (keys.equals("key_words")) {
			mSearchEdit.setText(mHistoryFragment.getKeyWords());
			showResultFragment();
			mFragment.keySearch(mHistoryFragment.getKeyWords(), type);
		}
	}
}
