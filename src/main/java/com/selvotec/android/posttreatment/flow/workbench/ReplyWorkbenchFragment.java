/*
 * Shows two reply tool pages in a ViewPager, with two dot images marking the current page.
 * getInstance keeps the ReplyDto in a field and the patient id in the arguments bundle, which
 * onCreate reads back. Once the view exists, the dots are bound and two pages are built: flow
 * replies get ReplyWorkbenchItemFragment pages, any other or null reply gets
 * ReplyWorkbenchItemThreadFragment pages, each as TYPE_FIRST then TYPE_SECOND. Page selection
 * redraws the dots and records the index in the static selectPosition, shared by every instance.
 */
package com.selvotec.android.posttreatment.flow.workbench;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.selvotec.android.doctor.R;
import com.selvotec.android.posttreatment.flow.dto.ReplyDto;

import java.util.ArrayList;

public class ReplyWorkbenchFragment extends Fragment implements
		ViewPager.OnPageChangeListener {

	private ArrayList<Fragment> mFragmentList;
	private ViewPager mViewPager;
	private FragmentPagerAdapter mPagerAdapter;
	@InjectView(R.id.iv_pager_first)
	public ImageView ivPagerFirst;
	@InjectView(R.id.iv_pager_second)
	public ImageView ivPagerSecond;
	@InjectView(R.id.ll_pager_index_container)
	public LinearLayout llPagerIndexContainer;

	private static final String EXTRA_KEY_PATIENT_ID = "patientid";
	private String mPatientId = null;

	// 当前选中的页
	public static int selectPosition = 0;
	/**
	 * Set only through setReplyDto, as getInstance does; it is not in the arguments, so an
	 * instance made any other way has it null and builds thread pages.
	 */
	private ReplyDto replyDto;

	public static ReplyWorkbenchFragment getInstance(ReplyDto replyDto,
			String patientId) {
		ReplyWorkbenchFragment fragment = new ReplyWorkbenchFragment();
		fragment.setReplyDto(replyDto);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_KEY_PATIENT_ID, patientId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.bas_flow_fragment_reply_workbench,
				container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null unless the fragment was made by getInstance or given arguments
		// another way, so this line depends on that factory.
		mPatientId = getArguments().getString(EXTRA_KEY_PATIENT_ID);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must come first: initViewPager starts by calling resetTabState, which uses the
		// injected dot images.
		ButterKnife.inject(this, view);
		initViewPager(view);

	}

	private void initViewPager(View view) {
		resetTabState();
		mFragmentList = new ArrayList<Fragment>();
		if (replyDto != null && replyDto.isFlow()) {
			mFragmentList.add(ReplyWorkbenchItemFragment.getInstance(ReplyWorkbenchItemBaseFragment.TYPE_FIRST,
					replyDto, mPatientId));
			mFragmentList.add(ReplyWorkbenchItemFragment.getInstance(ReplyWorkbenchItemBaseFragment.TYPE_SECOND,
					replyDto, mPatientId));
		} else {
			mFragmentList.add(ReplyWorkbenchItemThreadFragment.getInstance(ReplyWorkbenchItemBaseFragment.TYPE_FIRST,
					replyDto, mPatientId));
			mFragmentList.add(ReplyWorkbenchItemThreadFragment.getInstance(ReplyWorkbenchItemBaseFragment.TYPE_SECOND,
					replyDto, mPatientId));
		}
		llPagerIndexContainer.setVisibility(View.VISIBLE);
		mPagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// getCount is 0 for an empty list, so the pager does not reach the null branch.
				return (mFragmentList != null && mFragmentList.size() > 0) ? mFragmentList.get(position) : null;
			}

			@Override
			public int getCount() {
				return mFragmentList != null ? mFragmentList.size() : 0;
			}
		};
		mViewPager = (ViewPager) view.findViewById(R.id.vp_reply_workbench);
		// The support ViewPager raises any limit below 1 to 1, so one page on each side stays
		// loaded.
		mViewPager.setOffscreenPageLimit(0);
		mViewPager.setAdapter(mPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// resetTabState marks the first dot; setTabState then sets the pair for 0 or 1, e.g.
		// position 1 gives first unselected, second selected. Any other position leaves the first
		// dot marked.
		resetTabState();
		setTabState(position);
		selectPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public ReplyDto getReplyDto() {
		return replyDto;
	}

	public void setReplyDto(ReplyDto replyDto) {
		this.replyDto = replyDto;
	}

	/**
	 * 
	 * <p>
	 * 改变底部小红点的状态
	 * <p>
	 */
	private void resetTabState() {
		ivPagerFirst.setImageResource(R.drawable.bas_flow_pager_selected);
		ivPagerSecond.setImageResource(R.drawable.bas_flow_pager_unselected);
	}

	private void setTabState(final int position) {
		if (position == 0) {
			ivPagerFirst.setImageResource(R.drawable.bas_flow_pager_selected);
			ivPagerSecond.setImageResource(R.drawable.bas_flow_pager_unselected);
		} else if (position == 1) {
			ivPagerFirst.setImageResource(R.drawable.bas_flow_pager_unselected);
			ivPagerSecond.setImageResource(R.drawable.bas_flow_pager_selected);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume returns the pager to page 0; coming back on page 1 this fires
		// onPageSelected(0), which resets the dots and selectPosition.
		mViewPager.setCurrentItem(0);
	}

}
