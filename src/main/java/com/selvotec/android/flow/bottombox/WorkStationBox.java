/*
 * Builds a vertical white panel that shows one row of a three-level list of state data as a
 * horizontal pager, with one page for each non-empty item, and later moves to another row or page
 * when the presenter's navigation string changes. The presenter, button operator and bottom view
 * provider should be set before setWorkStationData, because drawCol passes them to each StateBox
 * it creates. Navigation is a "row,col" string. setWorkStationData draws the chosen row and keeps
 * its adapter and pager. reNavigation reuses them when only the column changes, and clears and
 * redraws the panel when the row changes.
 */
package com.selvotec.android.flow.bottombox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.selvotec.android.doctor.R;
import com.selvotec.android.flow.activity.BaseFlowActivity;
import com.selvotec.android.flow.entity.StateDataEntity;
import com.selvotec.android.flow.presenter.BottomViewContract;
import com.selvotec.android.flow.templet.ButtonOperator;
import com.selvotec.android.flow.view.WenzhenViewPager;

import java.util.ArrayList;
import java.util.List;

public class WorkStationBox {
    protected BaseFlowActivity mActivity;
    protected BottomViewProvider mBottomViewProvider;
    protected ButtonOperator mButtonOperator;
    protected LinearLayout mContentView;
    protected BottomViewContract.Presenter mPresenter;
    private final Resources mResources;
    /**
     * The outer list holds rows, each row holds items, and each item is the StateDataEntity list
     * handed to one StateBox; it is replaced only by a non-empty list passed to
     * setWorkStationData.
     */
    List<List<List<StateDataEntity>>> mWorkStationData = new ArrayList<>();
    /**
     * Row and column last parsed from the navigation string; a part that is not an integer becomes
     * 0, and drawRow resets showCol to 0 when it lies past the row's end.
     */
    private int showRow;
    private int showCol;

    /**
     * Adapter and pager of the most recently drawn row; both stay null until drawRow runs, and
     * reNavigation checks currentViewAdapter before it touches the pager.
     */
    private ViewAdapter currentViewAdapter;
    private WenzhenViewPager currentViewPager;

    public WorkStationBox(BaseFlowActivity activity) {
        mActivity = activity;
        mResources = activity.getResources();

        initContentView();
    }

    private void initContentView() {
        mContentView = new LinearLayout(mActivity);
        ViewGroup.LayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mContentView.setLayoutParams(lp);
        mContentView.setOrientation(LinearLayout.VERTICAL);
        mContentView.setBackgroundColor(Color.WHITE);
    }

    public void setPresenter(BottomViewContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public void setButtonOperator(ButtonOperator buttonOperator) {
        mButtonOperator = buttonOperator;
    }

    public void setBottomViewProvider(BottomViewProvider bottomViewProvider) {
        mBottomViewProvider = bottomViewProvider;
    }

    public LinearLayout getContentView() {
        return this.mContentView;
    }

    /**
     * Returns early without a presenter, with an empty navigation string, or with one that does
     * not split into exactly two comma parts, such as "1" or "1,2,3"; in those cases showRow,
     * showCol and the stored data keep their earlier values.
     */
    public void setWorkStationData(List<List<List<StateDataEntity>>> workStationData) {
        if (mPresenter != null) {
            String workStationNavigation = mPresenter.getWorkStationNavigation();
            if (TextUtils.isEmpty(workStationNavigation))
                return;
            String[] navigation = workStationNavigation.split(",");
            if (navigation.length != 2)
                return;
            try {
                showRow = Integer.parseInt(navigation[0]);
            } catch (NumberFormatException e) {
                showRow = 0;
            }
            try {
                showCol = Integer.parseInt(navigation[1]);
            } catch (NumberFormatException e) {
                showCol = 0;
            }
            // Navigation is parsed before this check, so a null or empty list still updates
            // showRow and showCol while the old data and views stay in place.
            if (workStationData == null || workStationData.size() == 0)
                return;
            else {
                mWorkStationData = workStationData;
                int rowSize = workStationData.size();
                // Only the row whose index equals showRow is drawn, so a negative or too large
                // showRow adds nothing to the content view.
                for (int index = 0; index < rowSize; index++) {
                    if (index == showRow) {
                        List<List<StateDataEntity>> workStationRow = workStationData.get(index);
                        drawRow(workStationRow);
                    }
                }
            }
        }
    }

    private void drawRow(List<List<StateDataEntity>> workStationRow) {
        if (workStationRow == null || workStationRow.size() == 0)
            return;
        else {
            // The pager is inflated against mContentView only for its layout params, without
            // attaching it; addView attaches it further down.
            WenzhenViewPager viewPager = (WenzhenViewPager) LayoutInflater.from(mActivity).inflate(R.layout.view_groupflow_viewpager, mContentView, false);
            viewPager.setScanScroll(false);
            currentViewPager = viewPager;
            int size = workStationRow.size();
            List<View> viewList = new ArrayList<View>();
            for (int index = 0; index < size; index++) {
                List<StateDataEntity> workStationItem = workStationRow.get(index);
                // Null or empty items get no page, so page indices can be smaller than column
                // indices; pageOf converts from one to the other.
                if (workStationItem == null || workStationItem.size() <= 0)
                    continue;
                View view = drawCol(workStationRow.get(index));
                viewList.add(view);
            }
            // The comparison uses the full row size, empty items included: with 4 items and
            // showCol 4 the test is 5 > 4, so showCol becomes 0.
            if (showCol + 1 > workStationRow.size()) {
                showCol = 0;
            }
            currentViewAdapter = new ViewAdapter(viewList);
            viewPager.setAdapter(currentViewAdapter);
            mContentView.addView(viewPager);
            // The page is chosen after the adapter is set and the pager added. Example: for the
            // row [A, empty, B, C] with showCol 2, pageOf counts only A before column 2 and
            // returns 1, so page B is shown.
            viewPager.setCurrentItem(pageOf(workStationRow, showCol));
        }
    }

    private View drawCol(List<StateDataEntity> workStationItem) {
        StateBox stateBox = new StateBox(mActivity);
        stateBox.setPresenter(mPresenter);
        stateBox.setmButtonOperator(mButtonOperator);
        stateBox.setBottomViewProvider(mBottomViewProvider);
        stateBox.setStateData(workStationItem);
        return stateBox.getContentView();
    }

    /**
     * Counts the non-empty items before col, which gives col's index among the pages drawRow
     * built. A col past the row size counts every non-empty item, a col of 0 or less gives 0, and
     * a null row returns col unchanged.
     */
    private int pageOf(List<List<StateDataEntity>> workStationRow, int col) {
        if (workStationRow == null)
            return col;
        int page = 0;
        for (int index = 0; index < col && index < workStationRow.size(); index++) {
            List<StateDataEntity> workStationItem = workStationRow.get(index);
            if (workStationItem != null && workStationItem.size() > 0)
                page++;
        }
        return page;
    }

    /**
     * Reads the navigation string again into locals, where a parse failure leaves 0. A different
     * row clears the panel and rebuilds it from the stored data, and that rebuild parses again and
     * updates showRow and showCol. The same row only scrolls the existing pager with animation,
     * and showCol is left unchanged.
     */
    public void reNavigation() {
        if (mPresenter != null) {
            String workStationNavigation = mPresenter.getWorkStationNavigation();
            if (TextUtils.isEmpty(workStationNavigation))
                return;
            String[] navigation = workStationNavigation.split(",");
            if (navigation.length != 2)
                return;
            int reShowRow = 0;
            try {
                reShowRow = Integer.parseInt(navigation[0]);
            } catch (NumberFormatException e) {

            }
            int reShowCol = 0;
            try {
                reShowCol = Integer.parseInt(navigation[1]);
            } catch (NumberFormatException e) {

            }
            if (reShowRow != showRow) {
                mContentView.removeAllViews();
                setWorkStationData(mWorkStationData);
            } else if (currentViewAdapter != null && showRow < mWorkStationData.size()) {
                // When the same row is asked for again, currentViewAdapter and currentViewPager
                // are used only if they exist. They are set only after a row has actually been drawn.
                int size = currentViewAdapter.getCount();
                int rePage = pageOf(mWorkStationData.get(showRow), reShowCol);
                // Moves only to an existing page. Example: with 3 pages, a reShowCol that maps to
                // page 3 fails 3 + 1 <= 3, so the pager stays where it is.
                if (rePage + 1 <= size) {
                    currentViewPager.setCurrentItem(rePage, true);
                }

            }
        }
    }

    /**
     * Scroller that runs every scroll for mDuration milliseconds, 1000 unless setmDuration changes
     * it, whatever duration the caller asks for.
     */
    public class FixSpeedScroller extends Scroller {

        private int mDuration = 1000;

        public FixSpeedScroller(Context context) {
            super(context);
        }

        public FixSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public FixSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
            super(context, interpolator, flywheel);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            // Sends the four-argument form through the five-argument override, so both forms use
            // mDuration.
            startScroll(startX, startY, dx, dy, mDuration);
        }

        // Always scrolls with the fixed duration, ignoring the requested one.
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        }

        public int getmDuration() {
            return mDuration;
        }

        public void setmDuration(int mDuration) {
            this.mDuration = mDuration;
        }
    }

    /**
     * Pages over its own copy of the given view list; each page's key object is the view itself,
     * and isViewFromObject compares it by identity.
     */
    private class ViewAdapter extends PagerAdapter {
        private List<View> viewList = new ArrayList<>();

        public ViewAdapter(List<View> view) {
            viewList.addAll(view);
        }


        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Attaches the page view when the pager asks for it and returns that view as the key;
            // destroyItem removes the same view, so it can be attached again later.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }
    }
}
