/*
 * Builds one small horizontal layout per adapter page inside a single container, then follows the
 * pager through its own PageListener, which passes every event on to an optional delegate. Scroll
 * events update currentPosition and currentPositionOffset, which onDraw uses to slide the
 * indicator between neighbouring tabs. Selection events update selectedPosition and restyle the
 * text. setViewPager must come before notifyDataSetChanged or a tab click, because both read the
 * pager's adapter. Red-point visibility lives apart from the tab views, so it survives rebuilds
 * and can be set before the tabs exist.
 */
package com.selvotec.android.onlineprescribe.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab row over a ViewPager whose tabs can each show a red point beside the title: a tab is the
 * page title and, after it, the adapter's icon (TitleIconTabProvider), hidden until
 * setRedPointVisibility shows it. The selected tab's text takes the selected colour, an indicator
 * line follows the pager, an underline runs along the strip and dividers stand between the tabs.
 */
public class RedPointPagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Adapter side: the icon drawn beside tab position's title.
     */
    public interface TitleIconTabProvider {
        int getPageIconResId(int position);
    }

    /**
     * Installed on the pager by setViewPager; other listeners go through this strip's
     * setOnPageChangeListener and are called after the strip has updated itself.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Null means page events stop at the strip.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * Sole child of the scroll view. Tab i is always child i because a rebuild empties it and
     * addTab inserts at the page position.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Visibility of each tab's red point, kept when the tabs are rebuilt.
     */
    private final SparseIntArray redPointVisibility = new SparseIntArray();

    /**
     * Copied from the adapter on each rebuild. updateTabStyles also bounds its loop by the
     * container's child count.
     */
    private int tabCount;
    /**
     * Left tab of the pair being dragged between; reset from the pager's current item after each
     * rebuild's layout.
     */
    private int currentPosition = 0;
    /**
     * Tab drawn in selectedTabTextColor. It changes only on onPageSelected or after a rebuild, not
     * during a drag.
     */
    private int selectedPosition = 0;
    /**
     * Fraction from 0 up to 1 of the way from currentPosition to the next tab, as reported by
     * onPageScrolled.
     */
    private float currentPositionOffset = 0f;

    private Paint rectPaint;
    private Paint dividerPaint;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;

    /**
     * When true, every tab gets zero width and weight 1, so the tabs share the strip's width
     * equally instead of wrapping their content.
     */
    private boolean shouldExpand = false;

    /**
     * Pixels left visible before the target tab so the previous tab stays partly in view. It is
     * not applied when scrolling to the first tab at rest.
     */
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    private int dividerWidth;
    private int redPointMargin;

    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;

    /**
     * Last x passed to scrollTo; a repeated request for the same x is skipped.
     */
    private int lastScrollX = 0;
    private int tabBackgroundResId = 0;

    /**
     * The same two LayoutParams objects are shared by every tab, so changing one changes all tabs
     * that use it.
     */
    private LinearLayout.LayoutParams defaultTabLayoutParams;
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    public RedPointPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public RedPointPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPointPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Lets the container stretch to the strip's full width, which expanded tabs need to split.
        setFillViewport(true);
        // Without this a ViewGroup skips onDraw, and no indicator, underline or dividers would
        // appear.
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Sizes are converted once here from dp (text from sp) to pixels. For example, at density
        // 2.0 the 52 dp scroll offset becomes 104 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52, dm);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm);
        underlineHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        dividerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, dm);
        tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, dm);
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm);
        redPointMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm);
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
        // Uses the pager's single-listener setter, so it replaces any listener set the same way
        // before.
        pager.setOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /**
     * The pager's page changes are passed on to this listener.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * Rebuilds the tabs from the adapter's current titles; the red points keep their visibility.
     */
    public void notifyDataSetChanged() {
        // Starts from an empty container, so repeated calls never duplicate tabs.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            int iconResId = 0;
            // Adapters without TitleIconTabProvider give 0. The point ImageView is still added,
            // with no image.
            if (pager.getAdapter() instanceof TitleIconTabProvider) {
                iconResId = ((TitleIconTabProvider) pager.getAdapter()).getPageIconResId(i);
            }
            addTab(i, title == null ? "" : title.toString(), iconResId);
        }
        // Styles the new tabs with the old selectedPosition; they are styled again after layout,
        // once the pager's current item is read.
        updateTabStyles();
        // Tab positions are only known after layout. The listener removes itself on its first
        // call, so it runs once per rebuild.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                selectedPosition = currentPosition;
                updateTabStyles();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * Shows (View.VISIBLE) or hides (View.GONE) the red point of tab position.
     */
    public void setRedPointVisibility(int position, int visibility) {
        // Stored first, so a position with no tab yet still takes effect when the tabs are next
        // built.
        redPointVisibility.put(position, visibility);
        if (position >= 0 && position < tabsContainer.getChildCount()) {
            // Child 1 is the point because addTab adds the title first and the point second.
            ImageView redPoint = (ImageView) ((LinearLayout) tabsContainer.getChildAt(position)).getChildAt(1);
            redPoint.setVisibility(visibility);
        }
    }

    private void addTab(final int position, String title, int iconResId) {
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(LinearLayout.HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        tab.setFocusable(true);
        tab.setPadding(tabPadding, 0, tabPadding, 0);

        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine();
        tab.addView(text, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        ImageView redPoint = new ImageView(getContext());
        if (iconResId != 0) {
            redPoint.setImageResource(iconResId);
        }
        // Unset positions default to GONE, so a point shows only after setRedPointVisibility made
        // it visible.
        redPoint.setVisibility(redPointVisibility.get(position, View.GONE));
        LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.leftMargin = redPointMargin;
        pointParams.gravity = Gravity.TOP;
        tab.addView(redPoint, pointParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlighting changes only when the pager then reports onPageSelected.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    /**
     * Tabs keep no style of their own, so every style setter and every selection change reapplies
     * background, width, text size and colour to all tabs. The size is set in raw pixels because
     * tabTextSize is already converted.
     */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount && i < tabsContainer.getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) tabsContainer.getChildAt(i);
            if (tabBackgroundResId != 0) {
                tab.setBackgroundResource(tabBackgroundResId);
            } else {
                tab.setBackgroundColor(Color.TRANSPARENT);
            }
            tab.setLayoutParams(shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
            TextView text = (TextView) tab.getChildAt(0);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            text.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
        }
    }

    /**
     * Target x is the tab's left edge plus offset, minus scrollOffset unless this is tab 0 at
     * rest. For example, tab 2 at left 300 px, halfway to the next tab with tab 2 being 200 px
     * wide (offset 100), and a 104 px scrollOffset gives 300 + 100 − 104 = 296.
     */
    private void scrollToChild(int position, int offset) {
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
        // Nothing is drawn in the layout editor or before any tab exists.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // 选中标签下的指示线,滑动时在两个标签之间插值
        rectPaint.setColor(indicatorColor);
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // For example, at offset 0.25 from a tab spanning 0–100 to one spanning 100–250, the line
        // runs from 25 to 137.5.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 整条底线
        rectPaint.setColor(underlineColor);
        // Spans the container's full width, so it scrolls with the tabs. It is drawn after the
        // indicator, so it paints over the indicator's lowest rows.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 标签之间的分隔线
        dividerPaint.setColor(dividerColor);
        // One line at each tab's right edge except the last, inset dividerPadding from top and
        // bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // The offset in pixels is the fraction times the left tab's width, so the strip
                // scrolls in step with the drag.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Once the drag settles, realigns to the current item with no offset.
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
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    /**
     * Colour and height setters only invalidate, since onDraw reads them on every frame.
     */
    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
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
     * Tab widths change, so the layout params are reapplied and a new layout is requested.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
        requestLayout();
    }

    /**
     * Text size in px.
     */
    public void setTextSize(int textSizePx) {
        // Text setters take effect on tabs built so far; later tabs pick the values up through
        // updateTabStyles in notifyDataSetChanged.
        this.tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTextColor(int textColor) {
        this.tabTextColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int textColor) {
        this.selectedTabTextColor = textColor;
        updateTabStyles();
    }

    /**
     * Background resource of every tab; 0 for none.
     */
    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }
}
