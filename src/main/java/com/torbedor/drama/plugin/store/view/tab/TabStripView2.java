/*
 * Draws a horizontal, scrollable strip of text tabs directly on a canvas and keeps it in step with
 * a ViewPager2. setViewPager registers a page callback, and setupAdapter builds one Tab per
 * adapter item from TabProvider titles. Each onPageScrolled call goes to updateTabsForOffset,
 * which blends text size and color between the tab being left and its right neighbour, moves the
 * indicator rectangle and scrolls the strip toward centering the tab. Horizontal scrolling is held
 * in tabScrollX, not in the View's own scroll, and is applied as a canvas translation in
 * dispatchDraw. Drags, flings and animated scrolls all pass through clampScrollX and setMScrollX.
 * A TabProvider must be set before a pager with an adapter is attached, because populateTabs
 * throws without one.
 */
package com.torbedor.drama.plugin.store.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.torbedor.drama.plugin.store.R;
import com.torbedor.utils.Util;

import java.util.ArrayList;
import java.util.List;

import color.ColorUtil;
import indicator.IndicatorInterpolator;

/**
 * A plain View with no child views: every tab, divider, badge and indicator is painted in
 * dispatchDraw from the Tab rectangles.
 */
public class TabStripView2 extends View {

    /**
     * Runs both animateScrollTo and fling; its positions are read and applied in computeScroll.
     */
    private OverScroller scroller;
    /**
     * Obtained on the first tracked event and recycled in resetTouch, so each gesture starts with
     * an empty history.
     */
    private VelocityTracker velocityTracker;
    private TabProvider tabProvider;
    private RedPointProvider redPointProvider;
    private OnTabClickListener onTabClickListener;

    /**
     * Stays null until setupAdapter runs with a pager and an adapter; populateTabs then clears and
     * refills it in place.
     */
    private List<Tab> tabs; // 所有的tab
    private ViewPager2 viewPager;
    /**
     * Gets each ViewPager2 callback after the strip has updated its own state.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * Like the other text heights, a quarter of the font-metric height from getTextHeight;
     * drawTabs adds it to a tab's centerY to get the baseline.
     */
    private float normalTextHeight;
    private float selectedTextHeight;
    private float currentTextHeight;
    private Paint normalTextPaint;
    private Paint selectedTextPaint;
    /**
     * currentTextPaint and nextTextPaint get their size, color and typeface only in
     * updateTabsForOffset, for the tab at the page position and the one to its right.
     */
    private Paint currentTextPaint;
    private Paint nextTextPaint;
    private Paint indicatorPaint;
    private Paint bottomBorderPaint;
    private Paint redPointPaint;
    private Paint textTabBgPaint;

    /**
     * These values are compared against the raw state that onPageScrollStateChanged stores in
     * scrollState, so they must match ViewPager2's idle, dragging and settling states.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;
    private int scrollState;
    /**
     * -1 while the pager is idle; onPageScrollStateChanged resets it and positionOffset when the
     * pager settles.
     */
    private int currentPosition = -1;

    /**
     * Fraction in 0..1 from onPageScrolled: how far the pager has moved from currentPosition
     * toward the next page.
     */
    private float positionOffset;

    private int textTabBgPaddingTop;
    private int textTabBgPaddingBottom;
    private int textTabBgPaddingLeft;
    private int textTabBgPaddingRight;
    private int textTabStyle;
    private int textTabSelectedColor;
    private int textTabSelectedStyle;
    private int textTabSize;
    private int textTabSelectedSize;
    private int textTabColor;
    /**
     * Canvas x-translation of the tab content. Internal callers keep it between measuredWidth
     * minus content width and 0, so negative values move the tabs left.
     */
    private int tabScrollX;
    /**
     * Zero draws a straight indicator; any other value makes drawIndicator draw two raised lines
     * joined by arcs at the centre.
     */
    private int indicatorArcDiameter;
    private int indicatorHeight;
    private int indicatorWidth;
    private float nextTextHeight;

    private int textTabBgColor;
    private int textTabSelectedBgColor;
    private int indicatorColor;
    private int indicatorBottomOffset; //距离底部的高度
    /**
     * Kept with adapterObserver so a later setupAdapter call can unregister the earlier observer.
     */
    private RecyclerView.Adapter observedAdapter;
    private RecyclerView.AdapterDataObserver adapterObserver;
    private int bottomBorderColor;

    private int bottomBorderHeight;

    protected int tabPaddingLeft;
    private int tabPaddingRight;
    private int tabPaddingTop;
    protected int tabPaddingBottom;
    /**
     * True sizes each tab to its text plus padding; false gives every tab an equal share of the
     * width (see Tab.getTabWidth).
     */
    private boolean shouldExpand;

    private PointF downPoint = new PointF();
    private PointF lastPoint = new PointF();
    /**
     * Static, so every instance shares these flags; onTouchEvent sets them and the public static
     * accessors expose them.
     */
    private static boolean enableScrollToLeft = true;
    private static boolean enableScrollToRight = true;
    private Drawable dividerDrawable;
    private Drawable badgeDrawable;
    /**
     * Top and bottom come from onMeasure; left and right are set in content coordinates, before
     * the tabScrollX translation, by updateTabsForOffset and updateTabSelection.
     */
    private RectF indicatorRect;
    private int dividerWidth;
    private int dividerHeight;
    private int redPointRadius;
    private int touchSlop;
    private int badgeGravity;
    private int badgeOffsetY;
    private int badgeWidth;
    private int badgeHeight;
    /**
     * Width of the right-edge text fade. clampScrollX also adds it to the content width, so the
     * last tab can scroll clear of the fade.
     */
    private int rightShaderWidth;
    private RectF arcRect;

    /**
     * Read from the dividerWidth attribute; populateTabs and drawTabs add it between neighbouring
     * tabs.
     */
    private int tabSpacing; //间距
    private int tabMarginTop;
    private int tabBorderColor;

    /**
     * Gives separate progress fractions for the indicator's left and right edges; a stretch type
     * by default, linear after setLinearIndicatorInterpolator.
     */
    private IndicatorInterpolator indicatorInterpolator;

    public interface OnTabClickListener {
        void onTabClick(TabStripView2 view, int position);
    }

    public interface RedPointProvider {
        boolean shouldShowRedPoint(int position);
    }

    public interface TabProvider {
        String getTabTitle(int position);
    }


    public TabStripView2(Context context) {
        this(context, null);
    }

    public TabStripView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be loaded first, because initPaints reads the sizes, colors and styles
        // they fill in.
        loadAttributes(context, attrs);
        initPaints(context);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabStripView);

        // Loaded before the selected text color, which falls back to the indicator color when no
        // selected color is given.
        indicatorColor = a.getColor(R.styleable.TabStripView_indicatorColor, getResources().getColor(R.color.color_E8544D));

        try {
            // The attribute may hold a dimension or a plain integer such as MATCH_PARENT (-1) or
            // WRAP_CONTENT (-2). If reading it as a dimension throws, it is read as an int.
            // getTabIndicatorWidth gives those two their meaning.
            indicatorWidth = a.getDimensionPixelOffset(R.styleable.TabStripView_indicatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            indicatorWidth = a.getInt(R.styleable.TabStripView_indicatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        indicatorHeight = a.getDimensionPixelOffset(R.styleable.TabStripView_indicatorHeight,
                getResources().getDimensionPixelSize(R.dimen.tab_strip_indicator_height));

        indicatorArcDiameter = a.getDimensionPixelOffset(R.styleable.TabStripView_indicatorArcDiameter, 0);
        indicatorBottomOffset = a.getDimensionPixelOffset(R.styleable.TabStripView_indicatorBottomOffset, 0);
        textTabSize = a.getDimensionPixelOffset(R.styleable.TabStripView_textTabSize,
                getResources().getDimensionPixelSize(R.dimen.tab_strip_text_size));
        textTabColor = a.getColor(R.styleable.TabStripView_textTabColor, getResources().getColor(R.color.color_333));
        textTabStyle = a.getInt(R.styleable.TabStripView_textTabStyle, Typeface.NORMAL);
        // Each selected-text attribute falls back to its normal-text value, so without them the
        // selected tab differs only in color.
        textTabSelectedSize = a.getDimensionPixelOffset(R.styleable.TabStripView_textTabSelectedSize, textTabSize);
        textTabSelectedColor = a.getColor(R.styleable.TabStripView_textTabSelectedColor, indicatorColor);
        textTabSelectedStyle = a.getInt(R.styleable.TabStripView_textTabSelectedStyle, textTabStyle);

        tabBorderColor = a.getColor(R.styleable.TabStripView_dividerColor, 0);
        tabSpacing = a.getDimensionPixelOffset(R.styleable.TabStripView_dividerWidth, 0);
        tabMarginTop = a.getDimensionPixelOffset(R.styleable.TabStripView_dividerHeight, 0);

        bottomBorderColor = a.getColor(R.styleable.TabStripView_bottomBorderColor, 0);
        bottomBorderHeight = a.getDimensionPixelOffset(R.styleable.TabStripView_bottomBorderHeight, 0);
        // tabPaddingLR sets both sides first; the side-specific attributes below override a side
        // only when they are present.
        tabPaddingLeft = tabPaddingRight = a.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingLR, 0);
        tabPaddingTop = a.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingTop, 0);
        tabPaddingBottom = a.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingBottom, 0);

        tabPaddingLeft = a.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingLeft, tabPaddingLeft);
        tabPaddingRight = a.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingRight, tabPaddingRight);

        shouldExpand = a.getBoolean(R.styleable.TabStripView_shouldExpand, true);

        redPointRadius = a.getDimensionPixelOffset(R.styleable.TabStripView_redPointSize,
                getResources().getDimensionPixelSize(R.dimen.dp_3));

        badgeDrawable = a.getDrawable(R.styleable.TabStripView_indicatorDrawable);
        dividerDrawable = a.getDrawable(R.styleable.TabStripView_middleDrawable);
        // The divider and badge sizes default to the drawable's intrinsic size, and only when that
        // drawable is given; otherwise they stay 0.
        if (dividerDrawable != null) {
            dividerHeight = a.getDimensionPixelOffset(R.styleable.TabStripView_middleDrawableHeight, dividerDrawable.getIntrinsicHeight());
            dividerWidth = a.getDimensionPixelOffset(R.styleable.TabStripView_middleDrawableWidth, dividerDrawable.getIntrinsicWidth());
        }

        badgeGravity = a.getInt(R.styleable.TabStripView_indicatorDrawableGravity, 0);
        badgeOffsetY = a.getDimensionPixelOffset(R.styleable.TabStripView_indicatorDrawableBottomMargin, 0);
        if (badgeDrawable != null) {
            badgeHeight = a.getDimensionPixelOffset(R.styleable.TabStripView_indicatorDrawableHeight, badgeDrawable.getIntrinsicHeight());
            badgeWidth = a.getDimensionPixelOffset(R.styleable.TabStripView_indicatorDrawableWidth, badgeDrawable.getIntrinsicWidth());
        }

        // Attributes are all read by now, so the TypedArray can go back to the system.
        a.recycle();
    }

    private void initPaints(Context context) {
        normalTextPaint = new TextPaint();
        normalTextPaint.setTextSize(textTabSize);
        normalTextPaint.setColor(textTabColor);
        normalTextPaint.setAntiAlias(true);
        normalTextPaint.setTextAlign(Paint.Align.CENTER);
        normalTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabStyle));
        // Heights are cached when a paint's size or typeface changes, so drawTabs does not query
        // font metrics for every tab.
        normalTextHeight = getTextHeight(normalTextPaint);
        currentTextPaint = new TextPaint();
        currentTextPaint.setAntiAlias(true);
        currentTextPaint.setTextAlign(Paint.Align.CENTER);
        nextTextPaint = new TextPaint();
        nextTextPaint.setAntiAlias(true);
        nextTextPaint.setTextAlign(Paint.Align.CENTER);

        selectedTextPaint = new TextPaint();
        selectedTextPaint.setTextSize(textTabSelectedSize);
        selectedTextPaint.setColor(textTabSelectedColor);
        selectedTextPaint.setAntiAlias(true);
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabSelectedStyle));
        selectedTextHeight = getTextHeight(selectedTextPaint);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(indicatorColor);
        // Drawn as a stroke whose width is the indicator height, with round caps that reach half a
        // height past the left and right ends.
        indicatorPaint.setStrokeWidth(indicatorHeight);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setStyle(Paint.Style.STROKE);

        bottomBorderPaint = new Paint();
        bottomBorderPaint.setAntiAlias(true);
        bottomBorderPaint.setColor(bottomBorderColor);
        bottomBorderPaint.setStrokeWidth(bottomBorderHeight);

        redPointPaint = new Paint();
        redPointPaint.setAntiAlias(true);
        redPointPaint.setColor(0xffff5a00);

        textTabBgPaint = new Paint();

        indicatorRect = new RectF();
        scroller = new OverScroller(context);
        // The slop decides in ACTION_UP whether the gesture was a tap or a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicatorInterpolator = IndicatorInterpolator.create(IndicatorInterpolator.TYPE_STRETCH);
    }

    /**
     * Pins the indicator band to the bottom. With height 120, indicatorBottomOffset 10 and
     * indicatorHeight 6, top is 104 and bottom 110; drawIndicator strokes along the top, from y
     * 101 to 107.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        indicatorRect.top = getMeasuredHeight() - indicatorBottomOffset - indicatorHeight;
        indicatorRect.bottom = getMeasuredHeight() - indicatorBottomOffset;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tabs are rebuilt only when the bounds change, because tab widths and heights depend on
        // the measured size.
        if (changed) {
            setupAdapter();
            updateEdgeShaders();
        }
    }

    /**
     * Lays tabs left to right from paddingLeft, each starting at the previous right edge plus
     * tabSpacing. With paddingLeft 16, widths 80 and 100 and spacing 12, the lefts are 16 and 108.
     * Red points and selection are then applied to the new list.
     */
    private void populateTabs(int count) {
        if (tabProvider == null) {
            throw new NullPointerException("未设置TabProvider");
        }
        // The list is reused across rebuilds, so outside references to it see the new tabs.
        if (tabs == null) tabs = new ArrayList<>();
        tabs.clear();
        float offset = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            String title = tabProvider.getTabTitle(i);
            Tab tab = createTab(title, offset);
            tabs.add(tab);
            offset += tab.rect.width() + tabSpacing;
        }
        updateRedPoints();
        updateTabSelection();
        invalidate();
    }

    /**
     * A new tab is not yet selected, so setOffset sizes it with the normal paint; drawTabs
     * recomputes the offsets on every frame.
     */
    private Tab createTab(String title, float offset) {
        Tab tab = new Tab();
        tab.title = title;
        tab.setOffset(offset);
        return tab;
    }

    /**
     * Does nothing until both a pager and its adapter exist; the adapter's item count sets the tab
     * count.
     */
    private void setupAdapter() {
        if (viewPager == null) return;
        final RecyclerView.Adapter adapter = viewPager.getAdapter();
        if (adapter == null) return;
        populateTabs(adapter.getItemCount());
        // Only onChanged repopulates the tabs. Range notifications from the adapter leave them as
        // they are. The observer of an earlier call is removed, so one stays registered.
        if (observedAdapter != null) observedAdapter.unregisterAdapterDataObserver(adapterObserver);
        observedAdapter = adapter;
        // The observer captures this adapter, so a later setupAdapter with another adapter needs
        // the unregistering above.
        adapterObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                populateTabs(adapter.getItemCount());
            }
        };
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    /**
     * A new gesture starts with both points at the touch position, so the first MOVE measures dx
     * from the down point.
     */
    private void setDownPosition(float x, float y) {
        downPoint.x = lastPoint.x = x;
        downPoint.y = lastPoint.y = y;
    }

    private void setLastPosition(float x, float y) {
        lastPoint.x = x;
        lastPoint.y = y;
    }

    /**
     * The bounds are unlimited, so the fling can overshoot; computeScroll clamps every step. A
     * positive velocity raises tabScrollX and moves the tabs right.
     */
    private void fling(float velocityX) {
        scroller.fling(tabScrollX, 0, (int) velocityX, 0,
                Integer.MIN_VALUE,
                Integer.MAX_VALUE,
                0, 0);
        invalidate();
    }

    private void animateScrollTo(int x) {
        // Uses the scroller's default duration; computeScroll moves tabScrollX frame by frame.
        scroller.startScroll(tabScrollX, 0, x - tabScrollX, 0);
        invalidate();
    }

    /**
     * The right-edge shaders are rebuilt only when the value changes, because their gradient
     * position depends on tabScrollX; a redraw is always requested.
     */
    public void setMScrollX(int scrollX) {
        if (tabScrollX != scrollX) {
            tabScrollX = scrollX;
            onScrollPositionChanged();
        }
        invalidate();
    }

    /**
     * Does all layout work for a scroll step: the text paints, the indicator span and the strip
     * scroll. position is the page on the left of the visible pair.
     */
    private void updateTabsForOffset(int position, float positionOffset) {
        if (tabs != null && position >= 0 && position < tabs.size()) {
            Tab curTab = tabs.get(position);
            // Text size blends linearly. With normal 14 and selected 18 at offset 0.25, the
            // leaving tab gets 17 and the next gets 15.
            currentTextPaint.setTextSize(textTabSelectedSize - (textTabSelectedSize - textTabSize) * positionOffset);
            nextTextPaint.setTextSize(textTabSize + (textTabSelectedSize - textTabSize) * positionOffset);
            // When the tab at position is the selected one, the drag leaves it: its paint goes
            // from the selected look toward the normal look. Otherwise the selected tab is the
            // right neighbour, and colors use the reversed fraction 1 - positionOffset with the
            // typefaces swapped.
            if (curTab.selected) {
                currentTextPaint.setColor(Util.getColor(positionOffset, textTabSelectedColor, textTabColor));
                currentTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabSelectedStyle));
                nextTextPaint.setColor(Util.getColor(positionOffset, textTabColor, textTabSelectedColor));
                nextTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabStyle));
            } else {
                nextTextPaint.setColor(Util.getColor(1 - positionOffset, textTabSelectedColor, textTabColor));
                nextTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabSelectedStyle));
                currentTextPaint.setColor(Util.getColor(1 - positionOffset, textTabColor, textTabSelectedColor));
                currentTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabStyle));
            }

            // The shaders must be rebuilt here, because each gradient holds the paint color that
            // was just changed.
            applyRightShader(currentTextPaint);
            applyRightShader(nextTextPaint);

            // Heights follow the interpolated sizes, so baselines move smoothly during the drag.
            currentTextHeight = getTextHeight(currentTextPaint);
            nextTextHeight = getTextHeight(nextTextPaint);
            int viewWidth = getMeasuredWidth();
            float diffRectWidth = 0;
            if (position + 1 < tabs.size()) {
                Tab nextTab = tabs.get(position + 1);
                float oldRectWidth = curTab.rect.width();
                float nextRectWidth = nextTab.rect.width();
                // The scroll target moves by half the two widths' sum times the offset; widths 100
                // and 140 at offset 0.5 add 60.
                diffRectWidth = (oldRectWidth + nextRectWidth) / 2 * positionOffset;
                float startX = getTabIndicatorWidth(curTab);
                float endX = getTabIndicatorWidth(nextTab);
                float oldLeft = curTab.rect.centerX() - startX / 2;
                float oldRight = curTab.rect.centerX() + startX / 2;
                // Each edge moves from the current tab's indicator span to the next tab's span by
                // its own interpolator fraction, so one edge can lead the other.
                indicatorRect.left = oldLeft + (nextTab.rect.centerX() - endX / 2 - oldLeft) * indicatorInterpolator.getLeftFraction(positionOffset);
                indicatorRect.right = oldRight + (nextTab.rect.centerX() + endX / 2 - oldRight) * indicatorInterpolator.getRightFraction(positionOffset);
            } else {
                diffRectWidth = curTab.rect.width() * positionOffset;
                float curWidth = getTabIndicatorWidth(curTab);
                indicatorRect.left = curTab.rect.centerX() - curWidth / 2;
                indicatorRect.right = curTab.rect.centerX() + curWidth / 2;
            }
            float curTabCenterX = curTab.rect.centerX();
            // Places the moving centre at the middle of the view: width 400 and centre 500 give
            // -300, drawing that tab's centre at x 200 before clamping.
            int scrollX = (int) (viewWidth / 2 - (curTabCenterX + diffRectWidth));
            scrollX = clampScrollX(scrollX);
            // When idle, such as on a page selected without a drag, the strip animates to the
            // target; during a drag or settle it jumps, so it stays with the pager.
            if (scrollState == SCROLL_STATE_IDLE) {
                animateScrollTo(scrollX);
            } else {
                setMScrollX(scrollX);
            }
        }
        // Stored even when position is out of range; drawTabs then matches no tab to it.
        this.currentPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    /**
     * Only does work while a fade width is set; otherwise the paints keep whatever shader they
     * have.
     */
    private void updateEdgeShaders() {
        if (rightShaderWidth > 0) {
            applyRightShader(normalTextPaint);
            applyRightShader(selectedTextPaint);
            applyRightShader(currentTextPaint);
            applyRightShader(nextTextPaint);
        }
    }

    /**
     * The gradient covers the last rightShaderWidth pixels of the visible area in content
     * coordinates, hence the subtraction of tabScrollX. With width 400, tabScrollX -100 and width
     * 40 it runs from 460 to 500. The three colors are spaced evenly, so text is fully transparent
     * from 480 on. CLAMP keeps the opaque color to the left.
     */
    private void applyRightShader(Paint paint) {
        if (rightShaderWidth > 0) {
            LinearGradient shader = new LinearGradient(
                    getWidth() - tabScrollX - rightShaderWidth, 0,
                    getWidth() - tabScrollX, 0,
                    new int[]{
                            ColorUtil.withAlpha(paint.getColor(), 255),
                            0,
                            0},
                    null,
                    Shader.TileMode.CLAMP);

            paint.setShader(shader);
        }
    }

    /**
     * tabs is non-null only after setupAdapter ran with a pager, so getCurrentItem always has a
     * pager here.
     */
    private void updateTabSelection() {
        if (tabs == null) return;
        int tabCount = tabs.size();
        for (int i = 0; i < tabCount; i++) {
            Tab tab = tabs.get(i);
            tab.selected = viewPager.getCurrentItem() == i;
            if (tab.selected) {
                float width = getTabIndicatorWidth(tab);
                // During a drag or settle, the indicator's left and right edges belong to
                // updateTabsForOffset, so they are not snapped here.
                if (scrollState == SCROLL_STATE_IDLE) { //如果在空闲状态下，快速的改变;
                    indicatorRect.left = tab.rect.centerX() - width / 2;
                    indicatorRect.right = tab.rect.centerX() + width / 2;
                }
            }
        }
    }

    /**
     * A positive delta, a drag to the right, raises tabScrollX and moves the content right.
     */
    private void scrollByDelta(float x) {
        if (x == 0.0F) return;
        if (tabs == null || tabs.isEmpty()) return;
        int scrollX = (int) (tabScrollX + x);
        scrollX = clampScrollX(scrollX);
        setMScrollX(scrollX);
    }

    /**
     * The framework calls this while drawing; setMScrollX invalidates, so each step schedules the
     * next until the scroller finishes. Fling overshoot is clamped here.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int scrollX = clampScrollX(scroller.getCurrX());
            setMScrollX(scrollX);
        }
    }

    private void trackVelocity(@NonNull MotionEvent mEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(mEvent);
    }

    /**
     * Clears the down point and recycles the tracker, so a later gesture obtains a new one.
     */
    private void resetTouch() {
        setDownPosition(0, 0);
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void drawIndicator(Canvas canvas) {
        // Draws nothing while the band has no height, before onMeasure or with indicatorHeight 0.
        if (indicatorRect.height() == 0) return;
        if (indicatorArcDiameter == 0) {
            canvas.drawLine(indicatorRect.left, indicatorRect.top, indicatorRect.right, indicatorRect.top, indicatorPaint);
        } else {
            // Arc form: both lines are raised by half the diameter and stop that far from centerX.
            // Each quarter arc, one in an oval on either side of the centre, runs from a line's
            // inner end down to centerX. With diameter 20 the lines end 10 pixels each side of
            // centre.
            float gap = (float) indicatorArcDiameter / 2;
            canvas.drawLine(indicatorRect.left, indicatorRect.top - gap, indicatorRect.centerX() - gap, indicatorRect.top - gap, indicatorPaint);
            canvas.drawLine(indicatorRect.centerX() + gap, indicatorRect.top - gap, indicatorRect.right, indicatorRect.top - gap, indicatorPaint);

            if (arcRect == null) arcRect = new RectF();
            arcRect.set(indicatorRect.centerX() - indicatorArcDiameter, indicatorRect.top - gap, indicatorRect.centerX(), indicatorRect.bottom);
            canvas.drawArc(arcRect, 270, 90, false, indicatorPaint);

            arcRect.set(indicatorRect.centerX(), indicatorRect.top - gap, indicatorRect.centerX() + indicatorArcDiameter, indicatorRect.bottom);
            canvas.drawArc(arcRect, 180, 90, false, indicatorPaint);
        }
    }

    /**
     * 绘制文字、icon及分割线
     *
     * @param canvas canvas
     */
    private void drawTabs(Canvas canvas) {
        if (tabs == null || tabs.isEmpty()) return;
        float left = getPaddingLeft();
        int tabCount = tabs.size();
        for (int i = 0; i < tabCount; i++) { //设置各个tab的centerX
            Tab tab = tabs.get(i);
            // Offsets are recomputed each frame, because a tab's width can change with its
            // selected state when shouldExpand is set.
            tab.setOffset(left);
            left += tab.rect.width() + tabSpacing;
            // The visible range in content coordinates is -tabScrollX to measuredWidth -
            // tabScrollX. Tabs left of it are skipped. At the first tab right of it drawing stops,
            // since later tabs lie further right.
            if (tab.rect.right < -tabScrollX) continue;
            if (tab.rect.left > getMeasuredWidth() - tabScrollX) return;
            //画分割线
            if (dividerDrawable != null && i != tabs.size() - 1) {
                int dividerTop = (getMeasuredHeight() - dividerHeight) / 2;
                dividerDrawable.setBounds((int) tab.rect.right, dividerTop,
                        (int) (dividerWidth + tab.rect.right),
                        dividerTop + dividerHeight);
                dividerDrawable.draw(canvas);
            }

            String txt = tab.title;
            float x = tab.rect.centerX();
            float y = tab.rect.centerY();
            // alpha applies only to the badge drawable.
            float alpha = 1;
            Paint textPaint;
            float textHeight;
            // When idle, the selected and normal paints are used. During a drag or settle, the tab
            // at currentPosition uses currentTextPaint and its right neighbour nextTextPaint.
            if (scrollState == SCROLL_STATE_IDLE) {
                if (tab.selected) {
                    textPaint = selectedTextPaint;
                    textHeight = selectedTextHeight;
                } else {
                    textPaint = normalTextPaint;
                    textHeight = normalTextHeight;
                    alpha = 0;
                }
            } else if (currentPosition == i) {
                textPaint = currentTextPaint;
                textHeight = currentTextHeight;
                // The badge fades out on the leaving tab over the first half of the move and fades
                // in on the next tab over the second half. Offset 0.25 gives 0.5 here; offset 0.75
                // gives 0.5 for the next tab.
                alpha = positionOffset < 0.5F ? (1 - (positionOffset / 0.5F)) : 0;
            } else if (currentPosition == i - 1) {
                textPaint = nextTextPaint;
                textHeight = nextTextHeight;
                alpha = positionOffset > 0.5F ? (positionOffset / 0.5F - 1) : 0;
            } else {
                textPaint = normalTextPaint;
                textHeight = normalTextHeight;
                alpha = 0;
            }
            // The baseline sits the cached text height, a quarter of the font height, below the
            // tab's centre.
            y += textHeight;

            float textWidth = 0;

            int textTabBgColor = tab.selected ? textTabSelectedBgColor : this.textTabBgColor;
            Drawable drawable = getTabDrawable(tab);

            //有背景颜色或者红点时需要计算文字宽度
            if (textTabBgColor != 0 || badgeDrawable != null || drawable != null) {
                boolean isFakeBold = textPaint.isFakeBoldText();
                if (isFakeBold) textPaint.setFakeBoldText(false);
                textWidth = textPaint.measureText(txt); // 文字宽度
                if (isFakeBold) textPaint.setFakeBoldText(true);
            }

            if (textTabBgColor != 0) {//如果包含背景
                float halfTextWidth = textWidth / 2;
                float halfTextHeight = textHeight * 2;

                RectF bgRect = new RectF();
                bgRect.set(tab.rect.centerX() - halfTextWidth - textTabBgPaddingLeft, tab.rect.centerY() - halfTextHeight - textTabBgPaddingTop,
                        tab.rect.centerX() + halfTextWidth + textTabBgPaddingRight, tab.rect.centerY() + halfTextHeight + textTabBgPaddingBottom);

                textTabBgPaint.setColor(textTabBgColor);

                // The corner radius is half the rectangle's height, so both ends are fully
                // rounded.
                canvas.drawRoundRect(bgRect, bgRect.height() / 2, bgRect.height() / 2, textTabBgPaint);
            }

            if (badgeDrawable != null) {
                Rect rect = new Rect();
                // Gravity 0 aligns the badge with the text's left edge and 1 with its right edge;
                // any other value centres it on the tab by intrinsic width. Top and bottom are set
                // after the switch for every gravity.
                switch (badgeGravity) {
                    case 0:
                        rect.left = (int) (tab.rect.centerX() - textWidth / 2);
                        rect.right = badgeWidth + rect.left;
                        break;
                    case 1:
                        rect.right = (int) (tab.rect.centerX() + textWidth / 2);
                        rect.left = rect.right - badgeWidth;
                        rect.top  = rect.bottom - badgeHeight;
                        break;
                    default:
                        rect.left = (int) (tab.rect.centerX() - badgeDrawable.getIntrinsicWidth() / 2);
                        rect.right = badgeWidth + rect.left;
                        break;
                }

                // Uses selectedTextPaint metrics for every tab, so the badge's vertical position
                // stays fixed while text sizes animate.
                int red_top = (int) (y + (selectedTextPaint.descent() - selectedTextPaint.ascent()) / 2 - selectedTextPaint.descent() - selectedTextPaint.descent()) + badgeOffsetY;
                int red_bottom = red_top + badgeHeight;

                rect.top = red_top;
                rect.bottom = red_bottom;

                badgeDrawable.setBounds(rect);
                badgeDrawable.setAlpha((int) (255 * alpha));
                badgeDrawable.draw(canvas);
            }

            // A tab drawable takes the text's place: it is as wide as the text, with height kept
            // in proportion. Text width 60 and a 40×20 drawable give a height of 30. It is tinted
            // with the text paint's current color.
            if (drawable == null) {
                canvas.drawText(txt, x, y, textPaint);
            } else {
                float drawableHeight = textWidth * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
                drawable.setColorFilter(textPaint.getColor(), PorterDuff.Mode.SRC_ATOP);
                drawable.setBounds((int) (tab.rect.centerX() - textWidth / 2), (int) (tab.rect.centerY() - drawableHeight / 2),
                        (int) (tab.rect.centerX() + textWidth / 2), (int) (tab.rect.centerY() + drawableHeight / 2));
                drawable.draw(canvas);
            }
            if (tab.redPoint) {
                // The dot's centre sits one radius right of the tab's right padding edge and one
                // radius above the tab centre minus the text height.
                float red_x = tab.rect.right - tabPaddingRight + redPointRadius;
                float red_y = tab.rect.centerY() - textHeight - redPointRadius;
                canvas.drawCircle(red_x, red_y, redPointRadius, redPointPaint);
            }
        }
    }

    /**
     * Nothing is drawn until a pager and tabs exist. The bottom border uses view coordinates. The
     * indicator and tabs are drawn after translating by tabScrollX, with the indicator first so
     * text lies over it.
     */
    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (viewPager != null && tabs != null && !tabs.isEmpty()) {
            if (bottomBorderHeight > 0) {
                canvas.drawLine(0, getHeight() - bottomBorderHeight, getWidth(), getHeight() - bottomBorderHeight, bottomBorderPaint);
            }
            int saveCount = canvas.save();
            canvas.translate(tabScrollX, 0);
            drawIndicator(canvas);
            drawTabs(canvas);
            canvas.restoreToCount(saveCount);
        }
    }

    /**
     * Keeps scrollX between measuredWidth - contentWidth and 0. Width 400 and content 700 allow
     * -300 to 0. When content is narrower than the view, the lower bound is positive and the 0 cap
     * wins, so the strip stays at 0.
     */
    private int clampScrollX(int scrollX) {
        if (tabs == null || tabs.isEmpty()) return 0;
        int contentWidth = (int) tabs.get(tabs.size() - 1).rect.right + getPaddingRight() + rightShaderWidth;
        if (scrollX < getMeasuredWidth() - contentWidth) scrollX = getMeasuredWidth() - contentWidth;
        if (scrollX > 0) scrollX = 0;
        return scrollX;
    }

    private Drawable getTabDrawable(@NonNull Tab tab) {
        return tab.getDrawable();
    }

    private float getTabIndicatorWidth(Tab tab) {
        // MATCH_PARENT means the full tab width, WRAP_CONTENT (the attribute default) 2/5 of it,
        // and any other value is pixels. A 150-pixel tab gives 60 for WRAP_CONTENT.
        if (indicatorWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            return tab.rect.width();
        } else if (indicatorWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return tab.rect.width() * 2 / 5;
        }
        return indicatorWidth;
    }

    public String getTabText(int position) {
        // Out-of-range positions return an empty string.
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position).title;
        } else {
            return "";
        }
    }

    public void setTextTabSelectedBgColor(int color) {
        if (textTabSelectedBgColor == color) return;
        textTabSelectedBgColor = color;
        invalidate();
    }

    /**
     * Sizes the badge at the drawable's intrinsic size; setBadgeDrawable sets the same badge with
     * an explicit size.
     */
    public void setIndicatorDrawable(Drawable drawable) {
        this.badgeDrawable = drawable;
        if (badgeDrawable != null) {
            badgeWidth = badgeDrawable.getIntrinsicWidth();
            badgeHeight = badgeDrawable.getIntrinsicHeight();
        }
        invalidate();
    }

    public void setBadgeDrawable(Drawable drawable, int height, int width) {
        this.badgeDrawable = drawable;
        badgeWidth = width;
        badgeHeight = height;
        invalidate();
    }

    public void setIndicatorArcDiameter(int indicatorArcDiameter) {
        this.indicatorArcDiameter = indicatorArcDiameter;
        invalidate();
    }

    /**
     * Padding changes tab widths, so the tabs are rebuilt, and setupAdapter registers a new
     * adapter observer in place of the old one.
     */
    public void setTabPaddingLR(int padding) {
        tabPaddingRight = padding;
        tabPaddingLeft = padding;
        setupAdapter();
        updateTabSelection();
    }

    /**
     * The tabs are not rebuilt here; drawTabs recomputes their offsets and widths on the next
     * frame.
     */
    public void setTextTabSize(int textTabSize) {
        this.textTabSize = textTabSize;
        normalTextPaint.setTextSize(textTabSize);
        normalTextHeight = getTextHeight(normalTextPaint);
        invalidate();
    }

    public void setTextTabStyle(int textTabStyle) {
        this.textTabStyle = textTabStyle;
        normalTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabStyle));
        normalTextHeight = getTextHeight(normalTextPaint);
        invalidate();
    }

    public void setTextTabSelectedSize(int textTabSelectedSize) {
        this.textTabSelectedSize = textTabSelectedSize;
        selectedTextPaint.setTextSize(textTabSelectedSize);
        selectedTextHeight = getTextHeight(selectedTextPaint);
        invalidate();
    }

    public void setTextTabSelectedStyle(int textTabSelectedStyle) {
        this.textTabSelectedStyle = textTabSelectedStyle;
        selectedTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabSelectedStyle));
        selectedTextHeight = getTextHeight(selectedTextPaint);
        invalidate();
    }

    public void setBottomBorderHeight(int bottomBorderHeight) {
        this.bottomBorderHeight = bottomBorderHeight;
        bottomBorderPaint.setStrokeWidth(bottomBorderHeight);
        invalidate();
    }

    public void setBottomBorderColor(int bottomBorderColor) {
        this.bottomBorderColor = bottomBorderColor;
        bottomBorderPaint.setColor(bottomBorderColor);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        if (this.indicatorColor == indicatorColor) return;
        this.indicatorColor = indicatorColor;
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * Accepts MATCH_PARENT, WRAP_CONTENT or pixels (see getTabIndicatorWidth). The indicator's
     * left and right edges change only when updateTabSelection or updateTabsForOffset next runs.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        indicatorPaint.setStrokeWidth(indicatorHeight);
        invalidate();
    }

    /**
     * Switching the sizing mode changes every tab's width, so the tabs are rebuilt.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        setupAdapter();
        updateTabSelection();
    }

    public void setRedPointProvider(RedPointProvider redPointProvider) {
        // The provider's answers reach the tabs only on the next updateRedPoints call or tab
        // rebuild.
        this.redPointProvider = redPointProvider;
    }

    public static boolean getEnableScrollToLeft() {
        return enableScrollToLeft;
    }

    public static void setEnableScrollToLeft(boolean enable) {
        enableScrollToLeft = enable;
    }

    public static boolean getEnableScrollToRight() {
        return enableScrollToRight;
    }

    public static void setEnableScrollToRight(boolean enable) {
        enableScrollToRight = enable;
    }

    public int getMScrollX() {
        return tabScrollX;
    }

    public void setOnTabClickListener(OnTabClickListener l) {
        onTabClickListener = l;
    }

    /**
     * Asks the provider once per tab; without a provider every dot is cleared. It does not
     * invalidate, so the change shows on the next draw.
     */
    public void updateRedPoints() {
        int tabCount = tabs == null ? 0 : tabs.size();

        for (int i = 0; i < tabCount; i++) {
            final Tab tab = tabs.get(i);
            tab.redPoint = redPointProvider != null && redPointProvider.shouldShowRedPoint(i);
        }
    }

    public int getTextTabColor() {
        return textTabColor;
    }

    public void setTextTabColor(int color) {
        if (textTabColor == color) return;
        textTabColor = color;
        normalTextPaint.setColor(color);
        // The right-edge shader holds the paint color, so it is rebuilt with the new one.
        applyRightShader(normalTextPaint);
        invalidate();
    }

    public int getSelectedTextTabColor() {
        return textTabSelectedColor;
    }

    public void setTextTabSelectedColor(int color) {
        if (textTabSelectedColor == color) return;
        textTabSelectedColor = color;
        selectedTextPaint.setColor(color);
        applyRightShader(selectedTextPaint);
        invalidate();
    }

    public void setTextTabBgColor(int color) {
        if (textTabBgColor == color) return;
        textTabBgColor = color;
        invalidate();
    }

    /**
     * onMeasure applies the new offset to indicatorRect, so a layout is requested.
     */
    public void setIndicatorBottomOffset(int offset) {
        indicatorBottomOffset = offset;
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Resetting before tracking gives the new gesture a fresh velocity tracker that starts
            // with this DOWN.
            resetTouch();
        }
        trackVelocity(event);
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                final float x = event.getX();
                final float y = event.getY();
                final float dx = x - lastPoint.x;
                scrollByDelta(dx);
                setEnableScrollToLeft(false);
                // At the strip's left end, with the finger moving right, the parent may intercept
                // again, so an enclosing pager can take over the drag; otherwise the strip keeps
                // it.
                if (tabScrollX >= 0 && dx > 0) { // scroll viewpager
                    getParent().requestDisallowInterceptTouchEvent(false);
                    setEnableScrollToRight(true);
                } else { // scroll tabs
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setEnableScrollToRight(false);
                }
                setLastPosition(x, y);
                break;
            }
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                setEnableScrollToLeft(false);
                setEnableScrollToRight(false);
                setDownPosition(event.getX(), event.getY());
                if (!scroller.isFinished()) scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_UP:
                // A release within touch slop of the down x counts as a tap; only horizontal
                // distance is checked.
                if (Math.abs(event.getX() - downPoint.x) < touchSlop) {
                    performClick();
                } else { // fling to scroll the list
                    // 1000 gives the velocity in pixels per second, the unit OverScroller.fling
                    // expects.
                    velocityTracker.computeCurrentVelocity(1000);
                    fling(velocityTracker.getXVelocity());
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                getParent().requestDisallowInterceptTouchEvent(false);
                resetTouch();
                break;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        if (onTabClickListener != null && tabs != null) {
            // Turns the last touch x into content coordinates, then picks the first tab whose
            // right edge is at or past it, so the spacing before a tab counts toward that tab.
            // With tabScrollX -100, a touch at 50 maps to 150. A point past the last tab falls
            // through to super.
            float x = lastPoint.x - tabScrollX;
            for (int i = 0; i < tabs.size(); i++) {
                if (x <= tabs.get(i).rect.right) {
                    onTabClickListener.onTabClick(this, i);
                    return true;
                }
            }
        }
        return super.performClick();
    }

    public void setViewPager(@NonNull ViewPager2 pager) {
        // A callback is registered on each call. setupAdapter then needs a TabProvider if the
        // pager already has an adapter.
        if (pager == null) throw new NullPointerException("设置了一个Null的ViewPager");
        viewPager = pager;
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // The raw ViewPager2 state is stored and compared against this class's
                // SCROLL_STATE constants.
                scrollState = state;
                if (SCROLL_STATE_DRAGGING == state) {
                    // A new drag stops any running animated scroll or fling, so the strip follows
                    // the pager alone.
                    if (!scroller.isFinished()) scroller.abortAnimation();
                } else if (state == SCROLL_STATE_IDLE) {
                    // Back at idle, drawTabs switches from the interpolated paints to the selected
                    // and normal paints.
                    currentPosition = -1;
                    positionOffset = 0;
                    invalidate();
                }

                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (tabs == null || tabs.isEmpty()) return;
                updateTabsForOffset(position, positionOffset);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Selection is updated first, so the offset-0 call below treats the new page as
                // selected and, when idle, animates the strip to centre it.
                updateTabSelection();
                updateTabsForOffset(position, 0);
                if (delegatePageListener != null) {
                    delegatePageListener.onPageSelected(position);
                }
            }
        });

        setupAdapter();

        updateTabSelection();
    }

    public void setTabProvider(TabProvider textProvider) {
        this.tabProvider = textProvider;
    }

    public void setLinearIndicatorInterpolator() {
        indicatorInterpolator = IndicatorInterpolator.create(IndicatorInterpolator.TYPE_LINEAR);
    }

    public void setTextTabBgPadding(int left, int top, int right, int bottom) {
        textTabBgPaddingLeft = left;
        textTabBgPaddingTop = top;
        textTabBgPaddingRight = right;
        textTabBgPaddingBottom = bottom;
        invalidate();
    }

    /**
     * Returns a quarter of the font's top-to-bottom span: top -20 and bottom 6 give 6.5.
     */
    public static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top) / 4;
    }

    public void setDelegatePageListener(ViewPager.OnPageChangeListener mDelegatePageListener) {
        delegatePageListener = mDelegatePageListener;
    }

    public void setRightTransparentShaderWidth(int shaderWidth) {
        // A positive width builds the shaders. Zero removes them and re-clamps, because the
        // content width used by clampScrollX shrinks.
        rightShaderWidth = shaderWidth;
        if (shaderWidth > 0) {
            updateEdgeShaders();
        } else {
            clearShaders();
            int adjusted = clampScrollX(tabScrollX);
            if (adjusted != tabScrollX) {
                setMScrollX(adjusted);
            }
        }
        invalidate();
    }

    private void clearShaders() {
        normalTextPaint.setShader(null);
        selectedTextPaint.setShader(null);
        currentTextPaint.setShader(null);
        nextTextPaint.setShader(null);
    }

    public void onScrollPositionChanged() {
        updateEdgeShaders();
    }

    /**
     * An inner, non-static class, so its size methods read the enclosing view's measured size,
     * paddings, paints and pager.
     */
    public class Tab {
        private String title;
        private boolean selected;
        private RectF rect;
        private Drawable drawable;
        private boolean redPoint;

        public Tab() {
        }

        private float getTabHeight() {
            // The rectangle is taller than the view by the top and bottom paddings, which moves
            // its centre down. Height 100 with paddings 10 and 20 puts centerY at 65.
            return getMeasuredHeight() + tabPaddingTop + tabPaddingBottom;
        }

        // Width follows the text when expanding, otherwise tabs share the available width evenly
        private float getTabWidth() {
            if (shouldExpand) {
                if (selected) {
                    return selectedTextPaint.measureText(title) + tabPaddingLeft + tabPaddingRight;
                }
                return normalTextPaint.measureText(title) + tabPaddingLeft + tabPaddingRight;
            }
            // Non-expanding width is the view's inner width over the adapter's item count: 400
            // pixels and 4 items give 100 each.
            return ((float) getMeasuredWidth() - getPaddingLeft() - getPaddingRight())
                    / viewPager.getAdapter().getItemCount();
        }

        private void setOffset(float left) {
            if (rect == null) {
                rect = new RectF();
            }
            // Width and height are recomputed on each call, then the rectangle is moved so its
            // left edge is at left and its top at 0.
            rect.set(0.0F, 0.0F, getTabWidth(), getTabHeight());
            rect.offset(left, 0.0F);
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public void setDrawable(Drawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public String toString() {
            return "Tab{txt='" + title + "', rect=" + rect + "}";
        }
    }
}
