/*
 * Keeps the tab row in step with a ViewPager. setViewPager installs an inner listener on the
 * pager, and its callbacks update three fields. While dragging they set currentPosition and
 * currentPositionOffset, which onDraw uses to slide the indicator and scrollToChild uses to keep
 * the tab in view. On a new page they set selectedPosition and rebuild every tab so the provider
 * or the title colour can mark it. The delegate listener gets every callback after the strip has
 * handled it, because the pager holds only the strip's listener. Style setters either just redraw
 * or, for values baked into the tab views, rebuild the tabs once a pager is set.
 */
package com.selvotec.android.posttreatment.doctorhonnrreflect.doctorhonourbase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager (or LazyViewPager) in a horizontally scrolling container. When the
 * pager's adapter is a TabProvider, each tab is the view it returns for (position, selected
 * position), asked again whenever the selected page changes; otherwise each tab is a TextView of
 * the page title. An indicator line under the selected tab follows the pager while it scrolls; an
 * underline runs along the whole strip and divider lines stand between the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Supplies the view of each tab; selectedPosition lets it style the selected one.
     */
    public interface TabProvider {
        View getView(int position, int selectedPosition);
    }

    /**
     * The only listener set on the pager. Outside listeners are reached through
     * delegatePageListener.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Gets each pager callback after the strip has updated itself. Set it through
     * setOnPageChangeListener on the strip, since setting one on the pager would replace
     * pageListener.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;

    private LinearLayout tabsContainer;
    private ViewPager pager;

    /**
     * Read from the adapter only in notifyDataSetChanged. buildTabs, onDraw and the page listener
     * use this count until the next call.
     */
    private int tabCount;
    /**
     * Page the pager is scrolled from, the left one during a drag. Together with
     * currentPositionOffset it places the indicator.
     */
    private int currentPosition = 0;
    /**
     * Page last selected; it is passed to TabProvider.getView and picks the selected text colour.
     * It changes in onPageSelected, not during a drag, so it can differ from currentPosition.
     */
    private int selectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page, as given by
     * onPageScrolled.
     */
    private float currentPositionOffset = 0f;

    private Paint rectPaint;
    private Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    private boolean shouldExpand = false;
    private int viewGravity = Gravity.CENTER;

    /**
     * Pixels kept between the strip's left edge and the tab scrolled to, so the tab before it
     * stays partly visible.
     */
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int dividerWidth;

    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF46A0F0;

    /**
     * Last x passed to scrollTo, so repeated scroll callbacks with the same target do not scroll
     * again.
     */
    private int lastScrollX = 0;

    /**
     * One instance shared by every tab: wrap width, full height.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    /**
     * Zero width with weight 1, so expanded tabs split the container width equally.
     */
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Makes the tab container fill the strip when the tabs are narrower, so expanded tabs and
        // gravity have the full width to work in.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default. The indicator, underline and dividers are
        // drawn there.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setGravity(viewGravity);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Sizes are given in dp and sp and converted to px once. For example, 52dp at density 2
        // gives a scrollOffset of 104.
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStrokeWidth(dividerWidth);

        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
    }

    /**
     * Builds the tabs from the pager's adapter (which must be set) and follows the pager.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Replaces any listener already on the pager.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter.
     */
    public void notifyDataSetChanged() {
        // currentPosition restarts at the selected page, so the indicator is drawn under it until
        // the pager scrolls.
        tabCount = pager.getAdapter().getCount();
        selectedPosition = pager.getCurrentItem();
        currentPosition = selectedPosition;
        buildTabs();
        // Tab lefts are 0 until layout, so the scroll to the current tab waits for the next global
        // layout. The listener removes itself, so it runs once per call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * Selects the page of tab position, as a tap on that tab does.
     */
    public void setSelectedPosition(int position) {
        // Positions outside 0 to tabCount-1, and calls before setViewPager, are ignored.
        if (pager == null || position < 0 || position >= tabCount) {
            return;
        }
        if (pager.getCurrentItem() == position) {
            // No page change callback follows, so the tabs are restyled here.
            selectedPosition = position;
            buildTabs();
        } else {
            // The pager then calls onPageSelected, which sets selectedPosition and rebuilds the
            // tabs.
            pager.setCurrentItem(position);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Discards and recreates every tab, so any state held in the old tab views is lost. It runs on
     * every page selection and after style changes.
     */
    private void buildTabs() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < tabCount; i++) {
            // The provider is asked again on each rebuild with the current selectedPosition, which
            // is how it can restyle the selected tab.
            View tab = adapter instanceof TabProvider ? ((TabProvider) adapter).getView(i, selectedPosition) : null;
            if (tab != null) {
                // A provider may hand back the same view each time; it must leave its old parent.
                if (tab.getParent() instanceof ViewGroup) {
                    ((ViewGroup) tab.getParent()).removeView(tab);
                }
            } else {
                // No provider, or one that gives no view for this tab: the page title as text.
                TextView textTab = new TextView(getContext());
                CharSequence title = adapter.getPageTitle(i);
                textTab.setText(title == null ? "" : title);
                textTab.setSingleLine();
                textTab.setPadding(tabPadding, 0, tabPadding, 0);
                textTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                // The colour is fixed when the tab is built, which is why the text colour setters
                // and page selection rebuild the tabs.
                textTab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
                tab = textTab;
            }
            addTab(i, tab);
        }
    }

    /**
     * Tabs that are neither TextView nor LinearLayout keep their own gravity. The click listener
     * captures position, so a tap selects the page with that index.
     */
    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        if (tab instanceof TextView) {
            ((TextView) tab).setGravity(viewGravity);
        } else if (tab instanceof LinearLayout) {
            ((LinearLayout) tab).setGravity(viewGravity);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // Inserting at position keeps child index equal to page index, which onDraw and
        // scrollToChild rely on.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * Scrolls so the tab at position, shifted by offset px, sits scrollOffset from the left edge.
     * The first tab at offset 0 is not shifted, so the strip can rest at x 0. For example, left
     * 300, offset 40 and scrollOffset 104 give 300 + 40 - 104 = 236.
     */
    private void scrollToChild(int position, int offset) {
        // There is nothing to scroll to when there are no tabs or the position has no child.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped in the layout editor and when currentPosition has no tab.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // 选中标签下的指示线,滑动时在两个标签之间插值
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Between pages both indicator edges move linearly toward the next tab. For example,
        // offset 0.25 with a current left of 0 and a next left of 200 gives a left of 50. The last
        // tab has no next one, so the indicator stays under it.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 整条底线
        rectPaint.setColor(underlineColor);
        // The underline spans the container width, which can be wider than the visible strip when
        // the tabs scroll.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 标签之间的分隔线
        dividerPaint.setColor(dividerColor);
        // One divider after every tab but the last, inset by dividerPadding from the top and
        // bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Called many times during a drag. Position is the page left of the viewport, not
            // necessarily the selected one.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The offset is that fraction of the current tab's width, so the strip scrolls one
                // tab width over one page.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so onDraw uses the new position and offset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip settles on the current page's tab with no offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            // Full rebuild so the newly selected tab gets its styling.
            buildTabs();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Views added to this container directly are removed by the next buildTabs.
     */
    public LinearLayout getTabsContainer() {
        return tabsContainer;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    /**
     * Takes px, unlike the dp defaults set in the constructor.
     */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        this.underlineHeight = underlineHeightPx;
        invalidate();
    }

    /**
     * Gap in px between the divider lines and the top and bottom of the strip.
     */
    public void setDividerPadding(int dividerPaddingPx) {
        this.dividerPadding = dividerPaddingPx;
        invalidate();
    }

    /**
     * With true the tabs share the width of the strip equally.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Before setViewPager there are no tabs; the new value is used when setViewPager builds
        // them.
        if (pager != null) {
            buildTabs();
        }
        // Tab widths come from the layout params, so a new layout pass is needed.
        requestLayout();
    }

    /**
     * Gravity of the tabs and of their content, Gravity.CENTER by default.
     */
    public void setViewGravity(int gravity) {
        this.viewGravity = gravity;
        // The container gravity changes at once; the tabs' own gravity needs the rebuild below.
        tabsContainer.setGravity(gravity);
        if (pager != null) {
            buildTabs();
        }
    }

    /**
     * Text size in px of the title tabs.
     */
    public void setTextSize(int textSizePx) {
        this.tabTextSize = textSizePx;
        if (pager != null) {
            buildTabs();
        }
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        if (pager != null) {
            buildTabs();
        }
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        if (pager != null) {
            buildTabs();
        }
    }
}
