/*
 * Runs the article-library search screen, switching between a history list and a results list
 * inside one layout. init binds views, opens the event bus, looks up both fragments by id, reads
 * the entry type, shows history and then installs the search-box listeners. A search starts either
 * from the keyboard action on the search box or from a String event posted when a history row is
 * tapped. Both paths show the results fragment and call setmKey before setLoadingView.
 */
package com.selvotec.android.biz.patientedu;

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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.comm.utils.UtilLog;
import com.selvotec.android.base.activity.AbsBaseListFragment;
import com.selvotec.android.doctor.R;
import com.selvotec.android.doctor.app.AbsDoctorActivity;
import com.selvotec.android.doctor.groups.groups.SearchResultFragment;
import com.selvotec.android.doctor.home.KeyBoardManager;
import com.selvotec.android.doctor.sqlite.entity.SearchByConditionEntity;
import com.selvotec.android.doctor.util.ToastUtil;

import org.apache.commons.lang.StringUtils;

public class ArticleLibListSeracherActivity extends AbsDoctorActivity
		implements SearchResultFragment.ISearchPatientsFragment {
	public static final int CASEINDISCUSS = 3;
	@InjectView(R.id.et_search_home)
	EditText mSearchEdit;
	@InjectView(R.id.iv_search_home_clear)
	ImageView mSearchClear;
	public static final int SHARE2ME = 1;
	public static final int SHARE2OTHER = 2;
	public static final String TYPE = "type";
	private int type;
	private ArticleListSearchHistoryFragment mHistoryFragment;
	private SearchArticleListResultFragment mFragment;
	@InjectView(R.id.tv_search_list_no_patient)
	public TextView noPatient;

	/**
	 * Cancel hides the keyboard through the history fragment before finish. Clear only empties the
	 * text, and the text watcher then hides the clear icon.
	 */
	@OnClick({ R.id.iv_search_home_clear, R.id.tv_search_list_cancel })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_search_list_cancel:
			if (mHistoryFragment != null) {
				mHistoryFragment.hideSoftInput();
			}
			finish();
			break;
		case R.id.iv_search_home_clear:
			mSearchEdit.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.biz_activity_article_search;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mHistoryFragment != null) {
			mHistoryFragment.hideSoftInput();
		}
	}

	@Override
	protected void init() {
		ButterKnife.inject(this);
		openEventBus();
		mHistoryFragment = (ArticleListSearchHistoryFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_search_patients_history_list);
		mFragment = (SearchArticleListResultFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_search_list);
		type = getIntent().getIntExtra(TYPE, SHARE2OTHER);
		// History is shown before setListener runs, so the history list is already visible when
		// the prefilled text arrives.
		showHistoryFragment();
		setListener();
	}

	private void setListener() {
		// The prefill runs before the TextWatcher is added, so it does not change the clear icon's
		// visibility.
		mSearchEdit.setText(getIntent().getStringExtra("searchContent"));
		mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				// 软键盘搜索
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| actionId == EditorInfo.IME_NULL) {
					// IME_NULL covers a plain Enter key. The results fragment is shown and the
					// empty label hidden even for a blank query, which only gets a toast. A
					// non-blank query is saved to history first, then set as the results key, and
					// then loading starts.
					showResultFragment();
					noPatient.setVisibility(View.GONE);
					KeyBoardManager.hide(ArticleLibListSeracherActivity.this);
					String content = mSearchEdit.getText().toString().trim();
					if (StringUtils.isBlank(content)) {
						ToastUtil.longShow(R.string.biz_article_serach_null);
					} else {
						mHistoryFragment.saveHistory(content);
						mFragment.setmKey(content);
						mFragment.setLoadingView();
					}
				}
				return true;
			}
		});
		mSearchEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is visible exactly while the box holds at least one character.
				if (s.length() > 0) {
					mSearchClear.setVisibility(View.VISIBLE);
				} else {
					mSearchClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
	}

	/**
	 * Returns true only for an EditText when the touch falls outside its window bounds, and edges
	 * count as outside because the comparisons are strict. Example: for a box at left 10, top 100,
	 * 200 wide and 50 high, a touch at (50,120) gives false, and a touch at (50,160) gives true
	 * because 160 is not below 150.
	 */
	public boolean isShouldHideSoftInput(View v, MotionEvent event) {

		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1];
			if (event.getX() > left && event.getY() > top
					&& event.getX() < left + v.getWidth()
					&& event.getY() < top + v.getHeight()) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean isOpenActionBar() {
		return true;
	}

	@Override
	protected boolean isHideActionBar() {
		return true;
	}

	/**
	 * Types 1, 2 and 3 each map to their own page code, and any other value falls back to the same
	 * code as type 1.
	 */
	@Override
	public int getEntryPageType() {
		int entrypageType;
		if (type == 1) {
			entrypageType = 65312;
		} else if (type == 2) {
			entrypageType = 65304;
		} else if (type == 3) {
			entrypageType = 65317;
		} else {
			entrypageType = 65312;
		}
		return entrypageType;
	}

	@Override
	public String getKeyContent() {
		return getIntent().getStringExtra("searchContent");
	}

	@Override
	public SearchByConditionEntity getSearchEntity() {
		return null;
	}

	/**
	 * Only the type extra is set, so the search box starts without prefill text.
	 */
	public static void startActivity(Activity context, int type) {
		UtilLog.d("startActivity：ct=" + System.currentTimeMillis());
		Intent intent = new Intent(context, ArticleLibListSeracherActivity.class);
		intent.putExtra(ArticleLibListSeracherActivity.TYPE, type);
		context.startActivity(intent);

	}

	/**
	 * init already looked up mHistoryFragment, so the lookup here only repeats when the field is
	 * null. initPage reloads the stored history each time it is shown.
	 */
	private void showHistoryFragment() {
		if (mHistoryFragment == null) {
			mHistoryFragment = (ArticleListSearchHistoryFragment) getSupportFragmentManager()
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
	 * Re-reads the results fragment by id before each showing instead of relying on the field set
	 * in init.
	 */
	private void initResultFragment() {
		mFragment = (SearchArticleListResultFragment) getSupportFragmentManager()
				.findFragmentById(R.id.fragment_search_list);
	}

	private void showFragment(AbsBaseListFragment fragment) {
		getSupportFragmentManager().beginTransaction().show(fragment).commit();
	}

	private void hideFragment(AbsBaseListFragment fragment) {
		getSupportFragmentManager().beginTransaction().hide(fragment).commit();
	}

	/**
	 * Only the KEY_WORDS marker counts. The keyword itself is read back through getKeyWords, which
	 * the history fragment sets just before posting. Unlike a keyboard search, this path does not
	 * save to history.
	 */
	public void onEvent(String keywords) {
		if (keywords.equals(ArticleListSearchHistoryFragment.KEY_WORDS)) {
			mSearchEdit.setText(mHistoryFragment.getKeyWords());
			showResultFragment();
			mFragment.setmKey(mHistoryFragment.getKeyWords());
			mFragment.setLoadingView();

		}
	}
}
