/*
 * Draws a horizontally scrolling row of text tabs for a ViewPager on a single canvas, with no
 * child views. Tabs are rebuilt from the pager adapter's count and the TabProvider's titles and
 * placed left to right. Page-scroll callbacks blend the text size and colour of the two tabs
 * involved and move the indicator. They also move scrollX, which dispatchDraw applies as a canvas
 * translation. Touch drags change scrollX directly, flings run through an OverScroller stepped in
 * computeScroll, and a tap is mapped to a tab index. setTabProvider must come before setViewPager,
 * because building tabs throws without a provider.
 */
package com.torbedor.drama.plugin.store.view.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torbedor.drama.plugin.store.R;
import com.torbedor.utils.Util;

import java.util.ArrayList;
import java.util.List;

import color.ColorUtil;
import indicator.IndicatorInterpolator;

/**
 * Extends View, not ViewGroup: every tab, the indicator and the border are painted in
 * dispatchDraw, which View.draw calls.
 */
public class TabStripView extends View {

    /**
     * Badge gravity values: the badge starts at the text's left edge, ends at its right edge, or
     * sits at the tab's centre.
     */
    public static final int BADGE_GRAVITY_LEFT = 0;
    public static final int BADGE_GRAVITY_RIGHT = 1;
    /**
     * Centre gravity centres the badge using half the drawable's intrinsic width, but gives it
     * badgeWidth.
     */
    public static final int BADGE_GRAVITY_CENTER = 2;

    /**
     * Last state reported by the pager's onPageScrollStateChanged. Its default 0 equals
     * ViewPager.SCROLL_STATE_IDLE, so drawing takes the idle path until the first callback.
     */
    public int scrollState;

    /**
     * 滚动设置：是否允许往左滚动
     */
    public static boolean enableScrollToLeft = true;
    /**
     * 滚动设置：是否允许往右滚动
     */
    public static boolean enableScrollToRight = true;

    /**
     * Where ACTION_DOWN landed, in view coordinates; resetTouch sets it back to (0, 0) when a
     * gesture ends.
     */
    public PointF downPoint = new PointF();

    /**
     * 设置是否允许往左滚动
     */
    public static void setEnableScrollToLeft(boolean enableScrollToLeft) {
        // The flag is static, so a change here is seen by every TabStripView in the process;
        // onTouchEvent rewrites it on DOWN and MOVE.
        TabStripView.enableScrollToLeft = enableScrollToLeft;
    }

    /**
     * 设置是否允许往右滚动
     */
    public static void setEnableScrollToRight(boolean enableScrollToRight) {
        // Static like the left flag; onTouchEvent raises it only when a rightward drag meets the
        // left end of the strip.
        TabStripView.enableScrollToRight = enableScrollToRight;
    }

    public static boolean getEnableScrollToLeft() {
        return enableScrollToLeft;
    }

    public static boolean getEnableScrollToRight() {
        return enableScrollToRight;
    }

    /**
     * 发生在MOVE上，float-上一个MOVE事件的Point，初始为DOWN的event坐标
     */
    public PointF lastPoint = new PointF();

    /**
     * A null AttributeSet makes readAttributes fall back to every default value.
     */
    public TabStripView(Context context) {
        this(context, null);
    }

    /**
     * TabProvider提供Tab的数据
     */
    public TabProvider tabProvider;

    /**
     * RedPointProvider提供给Tab是否有小红点
     */
    public RedPointProvider redPointProvider;

    /**
     * Called from performClick with the index of the tab under the last touch point.
     */
    public OnTabClickListener onTabClickListener;

    /**
     * readAttributes must run first: initPaints copies the sizes, colours and styles it reads into
     * the paints.
     */
    public TabStripView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        initPaints(context);
    }

    /**
     * Added with extraHeightBottom to the measured height in Tab.tabHeight, which moves each tab's
     * centerY. For example, height 100 with top 10 and bottom 0 gives centerY 55.
     */
    public int extraHeightTop;
    public int extraHeightBottom;

    /**
     * Fills the rounded background behind a tab's text; its colour is set per tab in drawTabs.
     */
    public Paint bgPaint;
    /**
     * 指示条的颜色
     */
    public int indicatorColor;

    /**
     * Either a pixel width or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT, which
     * tabIndicatorWidth turns into a width per tab.
     */
    public int indicatorWidth;

    /**
     * 指示条的高度
     */
    public int indicatorHeight;

    /**
     * When nonzero, drawIndicator draws two line segments joined by two quarter arcs at the centre
     * instead of one straight line.
     */
    public int indicatorArcDiameter;

    /**
     * Stroke paint with round caps, so the line extends half a stroke past each end of
     * indicatorRect.
     */
    public Paint indicatorPaint;

    public Paint bottomBorderPaint;

    /**
     * Fill paint for the dot of tabs whose redPoint flag is set; its colour is fixed in initPaints
     * and has no attribute.
     */
    public Paint redPointPaint;

    public Paint textPaint;

    /**
     * 文字默认颜色
     */
    public int textTabColor;
    /**
     * 文字默认尺寸
     */
    public int textTabSize;
    /**
     * 文字默认样式
     */
    public int textTabStyle;
    /**
     * 文字默认背景颜色
     */
    public int textTabBgColor;

    /**
     * Used by drawTabs for the selected tab only while the pager is idle.
     */
    public Paint selectedTextPaint;

    /**
     * 选中文字颜色
     */
    public int textTabSelectedColor;
    /**
     * 选中文字尺寸
     */
    public int textTabSelectedSize;
    /**
     * 选中文字样式
     */
    public int textTabSelectedStyle;
    /**
     * Colour of the pill behind the selected tab's text; 0 means no pill is drawn.
     */
    public int textTabSelectedBgColor;

    /**
     * Size, colour, typeface and shader are set on every onPageScrolled call for the tab at the
     * scrolled position.
     */
    public Paint currentTextPaint;

    /**
     * Counterpart of currentTextPaint for the tab at position + 1.
     */
    public Paint nextTextPaint;

    /**
     * 文字高度的四分之一，用作绘制文字时基线的偏移
     */
    public static float fontHeight(Paint textPaint) {
        // Takes bottom minus top of the font metrics, so the whole line height, and divides by
        // four. For example, top -20 and bottom 4 give 6, which is added to a tab's centerY to get
        // the text baseline.
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        return (fontMetrics.bottom - fontMetrics.top) / 4;
    }

    /**
     * Source of the page count and current item. The methods that touch tabs rely on it being set,
     * because tabs are only built through refreshTabs.
     */
    public ViewPager viewPager;

    /**
     * In content coordinates, before the scrollX translation. onMeasure sets top and bottom;
     * updateSelection and onPageScrolledInternal set left and right.
     */
    public RectF indicatorRect;

    /**
     * Allocated lazily on the first arc draw and reused for both quarter arcs.
     */
    public RectF indicatorArcRect;

    /**
     * 下划线颜色
     */
    public int bottomBorderColor;
    /**
     * 下划线高度
     */
    public int bottomBorderHeight;

    /**
     * Indicator距离底部的距离
     */
    public int indicatorBottomOffset;

    /**
     * Adapter that currently holds dataSetObserver, kept so the observer can be unregistered
     * before another is added.
     */
    private PagerAdapter observedAdapter;
    private DataSetObserver dataSetObserver;

    /**
     * 所有的Tab项
     */
    public List<Tab> tabs;

    /**
     * 默认的TabView水平间距
     */
    public int tabSpacing;
    /**
     * 默认的TabView水平padding
     */
    public int tabPaddingLeft;
    public int tabPaddingRight;

    public int tabTopPadding;

    public int tabBgColor;

    /**
     * True: each tab is as wide as its text plus its paddings. False: the content width is split
     * equally across the adapter's pages.
     */
    public boolean shouldExpand;

    /**
     * 红点半径
     */
    public int redPointRadius;

    /**
     * 绘制在Tab文字上的标记图片
     */
    public Drawable badgeDrawable;

    /**
     * 所有Tab item的分隔栏
     */
    public Drawable dividerDrawable;

    /**
     * Defaults to the divider drawable's intrinsic height, and is read only when a divider
     * drawable is given.
     */
    public int dividerHeight;

    public int dividerWidth;

    /**
     * One of the BADGE_GRAVITY_* values; any value other than LEFT or RIGHT is treated as centre.
     */
    public int badgeGravity;

    public int badgeWidth;

    public int badgeHeight;

    /**
     * Split point of the badge fade. The leaving tab's badge fades out over offsets 0 to 0.5, and
     * the arriving tab's badge fades in over 0.5 to 1.
     */
    private static final float BADGE_FADE_OFFSET = 0.5F;

    /**
     * Gives separate progress fractions for the indicator's left and right edges. The stretch type
     * set in initPaints lets the edges move at different rates.
     */
    public IndicatorInterpolator indicatorInterpolator;

    /**
     * Drives both fling and smoothScrollTo; computeScroll reads its position on every frame.
     */
    public OverScroller scroller;

    /**
     * Obtained on the first event of a gesture and recycled in resetTouch, so it exists only while
     * a gesture is in progress.
     */
    public VelocityTracker velocityTracker;

    /**
     * An ACTION_UP closer than this horizontally to the DOWN point counts as a tap instead of a
     * fling.
     */
    public int touchSlop;

    /**
     * ViewPager滑动过程中的当前position，滑动结束后为-1
     */
    public int selectedPosition = -1;

    /**
     * 对应的tab位置的偏移百分比
     */
    public float positionOffset;

    /**
     * TabStripView被滚动的距离
     */
    public int scrollX;

    /**
     * Receives every pager callback after the strip has handled it.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * 右侧渐隐到透明的区域宽度
     */
    public int rightTransparentShaderWidth;

    /**
     * 标记图片的y偏移量
     */
    public int badgeMarginY;

    /**
     * Extra space on each side of the text in the background pill drawn by drawTabs.
     */
    public int bgPaddingLeft;

    public int bgPaddingTop;

    public int bgPaddingRight;

    public int bgPaddingBottom;

    private void initPaints(Context context) {
        textPaint = new TextPaint();
        textPaint.setTextSize(textTabSize);
        textPaint.setColor(textTabColor);
        textPaint.setAntiAlias(true);
        // Centre alignment lets drawTabs pass the tab's centerX straight to drawText.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabStyle));

        // Cached baseline offset; every setter that changes this paint's size or style recomputes
        // it.
        textHeight = fontHeight(textPaint);

        // Has no size or colour until onPageScrolledInternal sets them; drawTabs uses it only
        // while the pager is scrolling.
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

        selectedTextHeight = fontHeight(selectedTextPaint);

        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStrokeWidth(indicatorHeight);
        indicatorPaint.setStrokeCap(Paint.Cap.ROUND);
        indicatorPaint.setStyle(Paint.Style.STROKE);

        bottomBorderPaint = new Paint();
        bottomBorderPaint.setAntiAlias(true);
        bottomBorderPaint.setColor(bottomBorderColor);
        bottomBorderPaint.setStrokeWidth(bottomBorderHeight);

        redPointPaint = new Paint();
        redPointPaint.setAntiAlias(true);
        redPointPaint.setColor(0xFFFF5A00);

        bgPaint = new Paint();

        indicatorRect = new RectF();

        // The touch slop is scaled to the display density.
        scroller = new OverScroller(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        touchSlop = viewConfiguration.getScaledTouchSlop();

        // Starts with the stretching indicator; useLinearInterpolator replaces it.
        indicatorInterpolator = IndicatorInterpolator.create(IndicatorInterpolator.TYPE_STRETCH);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabStripView);
        indicatorColor = typedArray.getColor(R.styleable.TabStripView_indicatorColor, getResources().getColor(R.color.color_E8544D));
        // A dimension value is read as pixels. For a non-dimension value the dimension read
        // throws, and the integer read that follows accepts MATCH_PARENT or WRAP_CONTENT.
        // WRAP_CONTENT is the default when the attribute is absent.
        try {
            indicatorWidth = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_indicatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            indicatorWidth = typedArray.getInt(R.styleable.TabStripView_indicatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT); // MATCH_PARENT或WRAP_CONTENT
        }
        indicatorHeight = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_indicatorHeight, getResources().getDimensionPixelSize(R.dimen.tab_strip_indicator_height));
        indicatorArcDiameter = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_indicatorArcDiameter, 0);
        indicatorBottomOffset = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_indicatorBottomOffset, 0);

        textTabSize = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_textTabSize, getResources().getDimensionPixelSize(R.dimen.tab_strip_text_size));
        textTabColor = typedArray.getColor(R.styleable.TabStripView_textTabColor, getResources().getColor(R.color.color_333));
        textTabStyle = typedArray.getInt(R.styleable.TabStripView_textTabStyle, Typeface.NORMAL);
        // The selected size and style default to the unselected ones, and the selected colour
        // defaults to the indicator colour.
        textTabSelectedSize = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_textTabSelectedSize, textTabSize);
        textTabSelectedColor = typedArray.getColor(R.styleable.TabStripView_textTabSelectedColor, indicatorColor);
        textTabSelectedStyle = typedArray.getInt(R.styleable.TabStripView_textTabSelectedStyle, textTabStyle);

        // These three fields are filled from the dividerColor, dividerWidth and dividerHeight
        // attributes.
        tabBgColor = typedArray.getColor(R.styleable.TabStripView_dividerColor, 0);
        tabSpacing = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_dividerWidth, 0);
        tabTopPadding = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_dividerHeight, 0);

        bottomBorderColor = typedArray.getColor(R.styleable.TabStripView_bottomBorderColor, 0);
        bottomBorderHeight = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_bottomBorderHeight, 0);

        // tabPaddingLR sets both sides first, and the separate left and right attributes below
        // override it, using it as their default.
        tabPaddingLeft = tabPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingLR, 0);
        extraHeightTop = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingTop, 0);
        extraHeightBottom = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingBottom, 0);
        tabPaddingLeft = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingLeft, tabPaddingLeft);
        tabPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_tabPaddingRight, tabPaddingRight);
        shouldExpand = typedArray.getBoolean(R.styleable.TabStripView_shouldExpand, true);

        redPointRadius = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_redPointSize, getResources().getDimensionPixelSize(R.dimen.dp_3));

        // The badge comes from the indicatorDrawable attribute and the divider from
        // middleDrawable.
        badgeDrawable = typedArray.getDrawable(R.styleable.TabStripView_indicatorDrawable);
        dividerDrawable = typedArray.getDrawable(R.styleable.TabStripView_middleDrawable);
        // Without a divider drawable its size stays 0.
        if (dividerDrawable != null) {
            dividerHeight = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_middleDrawableHeight, dividerDrawable.getIntrinsicHeight());
            dividerWidth = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_middleDrawableWidth, dividerDrawable.getIntrinsicWidth());
        }
        badgeGravity = typedArray.getInt(R.styleable.TabStripView_indicatorDrawableGravity, BADGE_GRAVITY_LEFT);
        badgeMarginY = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_indicatorDrawableBottomMargin, 0);
        // Without a badge drawable its size stays 0 until setBadge or setIndicatorDrawable.
        if (badgeDrawable != null) {
            badgeHeight = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_indicatorDrawableHeight, badgeDrawable.getIntrinsicHeight());
            badgeWidth = typedArray.getDimensionPixelOffset(R.styleable.TabStripView_indicatorDrawableWidth, badgeDrawable.getIntrinsicWidth());
        }

        // The TypedArray is returned to the pool, so no attribute may be read after this.
        typedArray.recycle();
    }

    /**
     * Rebuilds every tab from scratch, and throws if no TabProvider is set. Each tab starts at the
     * previous tab's right edge plus tabSpacing, with the first at the left padding. For example,
     * padding 16, widths 80 and 60 and spacing 10 give left edges at 16 and 106. Widths and
     * heights come from the measured size, so before measuring they come out as 0; onLayout
     * rebuilds the tabs once the view has its size.
     */
    private void updateTabs(int count) {
        if (tabProvider == null)
            throw new NullPointerException("未设置TabProvider");

        if (tabs == null)
            tabs = new ArrayList<>();

        tabs.clear();
        float firstTabPosition = getPaddingLeft();
        for (int i = 0; i < count; i++) {
            Tab tab = createTab(tabProvider.getTabTitle(i), firstTabPosition);
            tabs.add(tab);
            firstTabPosition += tab.rect.width() + tabSpacing;
        }

        // Then red-point flags, then the selected flag and indicator position, then a redraw.
        updateRedPoints();
        updateSelection();
        invalidate();
    }

    /**
     * Does nothing without a pager or while the pager has no adapter.
     */
    private void refreshTabs() {
        if (viewPager == null)
            return;

        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter != null) {
            updateTabs(adapter.getCount());
            // The observer rebuilds the tabs whenever the adapter data changes. The observer of an
            // earlier call is removed, so one stays registered.
            if (observedAdapter != null)
                observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = adapter;
            // The observer reads the count from the adapter captured here, so later data changes
            // rebuild the tabs with the new count.
            dataSetObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    updateTabs(adapter.getCount());
                }
            };
            adapter.registerDataSetObserver(dataSetObserver);
        }
    }

    /**
     * Sets the last point as well, so the first MOVE delta is measured from the DOWN position.
     */
    private void setDownPoint(float x, float y) {
        downPoint.x = lastPoint.x = x;
        downPoint.y = lastPoint.y = y;
    }

    private void setLastPoint(float x, float y) {
        lastPoint.x = x;
        lastPoint.y = y;
    }

    /**
     * The fling is unbounded here; computeScroll clamps each frame's position. A positive
     * velocity, a finger moving right, increases scrollX and moves the tabs right.
     */
    private void fling(float initVelocity) {
        scroller.fling(scrollX, 0, (int) initVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        invalidate();
    }

    /**
     * Uses OverScroller's default duration; the invalidate call is what starts the computeScroll
     * steps.
     */
    private void smoothScrollTo(int newScrollX) {
        scroller.startScroll(scrollX, 0, newScrollX - scrollX, 0);
        invalidate();
    }

    /**
     * Handles each onPageScrolled frame. It blends the text of tab position and position + 1,
     * places the indicator between them and scrolls the strip to keep the moving point centred. It
     * always stores the position and offset for drawTabs, even when the position is out of range.
     */
    private void onPageScrolledInternal(int position, float positionOffset) {
        if (position >= 0 && position < tabs.size()) {
            final Tab currentTab = tabs.get(position);

            // 实现TAB缩放效果 start
            currentTextPaint.setTextSize(textTabSelectedSize - (textTabSelectedSize - textTabSize) * positionOffset);
            nextTextPaint.setTextSize(textTabSize + (textTabSelectedSize - textTabSize) * positionOffset);
            // The current tab is selected when swiping forward away from the pager's current item;
            // otherwise the selected tab is position + 1. In both branches the selected tab takes
            // its colour from (selected, normal) with a fraction that is 0 while the pager rests
            // on it, and it keeps the selected typeface.
            if (currentTab.selected) {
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

            // applyRightShader builds its gradient from the paint's colour at call time, so it
            // must be rebuilt after each colour change.
            applyRightShader(currentTextPaint);
            applyRightShader(nextTextPaint);

            // The sizes just changed, so the baseline offsets are recomputed.
            currentTextHeight = fontHeight(currentTextPaint);

            nextTextHeight = fontHeight(nextTextPaint);
            // 实现TAB缩放效果 end

            // 实现Indicator移动效果 start
            float seekX;
            int screenWidth = getMeasuredWidth();
            if (position + 1 < tabs.size()) {
                Tab nextTab = tabs.get(position + 1);
                // Distance the centred point has travelled toward the next tab's centre: half of
                // both widths times the offset. For example, widths 100 and 60 at offset 0.5 give
                // 40. tabSpacing is not part of this distance.
                seekX = (currentTab.rect.width() + nextTab.rect.width()) / 2 * positionOffset;
                float currentWidth = tabIndicatorWidth(currentTab);
                float nextTabWidth = tabIndicatorWidth(nextTab);
                float currentLeft = currentTab.rect.centerX() - currentWidth / 2;
                float currentRight = currentTab.rect.centerX() + currentWidth / 2;

                final float progressForChangePosition = indicatorInterpolator.getLeftFraction(positionOffset);
                final float progressForChangeSize = indicatorInterpolator.getRightFraction(positionOffset);

                // Each edge goes from its place at the current tab to its place at the next tab,
                // driven by its own fraction. For example, current centre 50 width 40 (30..70) and
                // next centre 150 width 24 (138..162) with both fractions 0.5 give 84..116.
                indicatorRect.left = currentLeft + (nextTab.rect.centerX() - nextTabWidth / 2 - currentLeft) * progressForChangePosition;
                indicatorRect.right = currentRight + (nextTab.rect.centerX() + nextTabWidth / 2 - currentRight) * progressForChangeSize;
            } else {
                // 最后一项
                seekX = currentTab.rect.width() * positionOffset;
                float currentWidth = tabIndicatorWidth(currentTab);
                indicatorRect.left = currentTab.rect.centerX() - currentWidth / 2;
                indicatorRect.right = currentTab.rect.centerX() + currentWidth / 2;
            }
            // Shift that puts the moving point at the middle of the view. For example, width 400,
            // centre 500 and seekX 40 give -340 before clamping.
            int newScrollX = (int) (screenWidth / 2 - (currentTab.rect.centerX() + seekX));
            newScrollX = clampScrollX(newScrollX);
            // When idle the strip animates to the target; during a drag or settle it jumps there,
            // so it follows the pager frame by frame.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                // 页面静止时，平滑滚动到目标位置
                smoothScrollTo(newScrollX);
            } else {
                // 在滑动过程中，直接跟随滚动
                setMScrollX(newScrollX);
            }
            // 实现Indicator移动效果 end
        }

        selectedPosition = position;
        this.positionOffset = positionOffset;

        invalidate();
    }

    /**
     * Does nothing when the fade width is 0; clearShaders removes the shaders in that case.
     */
    private void updateShaders() {
        if (rightTransparentShaderWidth > 0) {
            applyRightShader(textPaint);
            applyRightShader(selectedTextPaint);
            applyRightShader(currentTextPaint);
            applyRightShader(nextTextPaint);
        }
    }

    /**
     * Gradient x positions are in content coordinates, because the canvas is shifted by scrollX.
     * For example, width 400, scrollX -100 and a 40-pixel fade run from 460 to 500, which is 360
     * to 400 on screen. With three evenly spaced colours the text is fully transparent from the
     * fade's midpoint on, and CLAMP keeps it transparent past the right end.
     */
    private void applyRightShader(Paint paint) {
        if (rightTransparentShaderWidth > 0)
            // 右侧从不透明渐变到透明
            paint.setShader(new LinearGradient(
                    getWidth() - scrollX - rightTransparentShaderWidth,
                    0, getWidth() - scrollX, 0,
                    new int[]{ColorUtil.withAlpha(paint.getColor(), 255), 0x00000000, 0x00000000}, null, Shader.TileMode.CLAMP));
    }

    /**
     * Marks the tab matching the pager's current item. The indicator snaps to that tab only when
     * the pager is idle; during a scroll onPageScrolledInternal owns its position.
     */
    private void updateSelection() {
        if (tabs == null)
            return;

        for (int i = 0, size = tabs.size(); i < size; i++) {
            Tab tab = tabs.get(i);
            tab.selected = viewPager.getCurrentItem() == i;
            if (tab.selected) {
                float currentWidth = tabIndicatorWidth(tab);
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    indicatorRect.left = tab.rect.centerX() - currentWidth / 2;
                    indicatorRect.right = tab.rect.centerX() + currentWidth / 2;
                }
            }
        }
    }

    /**
     * The tab's rect is sized from the current measurements and shifted to x.
     */
    private Tab createTab(final String txt, final float x) {
        final Tab tab = new Tab();
        tab.text = txt;
        tab.updateRect(x);
        return tab;
    }

    /**
     * Callback for taps on tabs.
     */
    public interface OnTabClickListener {
        void onTabClick(TabStripView view, int tabIndex);
    }

    /**
     * Inner, not static: a tab's size depends on the outer view's paints, paddings, measured size
     * and pager.
     */
    public class Tab {

        public Tab() {
        }

        /**
         * Can be taller than the view by the two extra-height values, which shifts the text down.
         */
        private float tabHeight() {
            return getMeasuredHeight() + extraHeightTop + extraHeightBottom;
        }

        /**
         * Expanded: text width measured with the unselected paint plus both paddings. Otherwise an
         * equal share, for example (360 - 0 - 0) / 4 pages = 90.
         */
        private float tabWidth() {
            if (shouldExpand) {
                return textPaint.measureText(text) + tabPaddingLeft + tabPaddingRight;
            } else {
                return (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / (float) viewPager.getAdapter().getCount();
            }
        }

        public String text;

        /**
         * Tab的绘制区域
         */
        public RectF rect;

        /**
         * 左上为原点，再水平偏移leftSeek
         */
        private void updateRect(float leftSeek) {
            if (rect == null)
                rect = new RectF();
            rect.set(0, 0, tabWidth(), tabHeight());
            rect.offset(leftSeek, 0);
        }

        /**
         * 当前项是否选中
         */
        public boolean selected;

        /**
         * 是否显示小红点
         */
        public boolean redPoint;

        public Drawable getIcon() {
            return icon;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        /**
         * When set, drawTabs draws this icon in the text's place instead of the title.
         */
        public Drawable icon;

        @Override
        public String toString() {
            return "Tab{" +
                    "txt='" + text + '\'' +
                    ", rect=" + rect +
                    '}';
        }
    }

    /**
     * 根据RedPointProvider刷新每个Tab是否显示小红点
     */
    public void updateRedPoints() {
        int count = tabs == null ? 0 : tabs.size();
        for (int i = 0; i < count; i++) {
            final Tab tab = tabs.get(i);
            tab.redPoint = redPointProvider != null && redPointProvider.isRedPoint(i);
        }
    }

    /**
     * 刷新文字的渐隐Shader
     */
    public void refreshShaders() {
        // Delegates to updateShaders, which does nothing while the fade width is 0.
        updateShaders();
    }

    /**
     * The height parameter comes before the width.
     */
    public void setBadge(Drawable badgeDrawable, int badgeHeight, int badgeWidth) {
        this.badgeDrawable = badgeDrawable;
        this.badgeWidth = badgeWidth;
        this.badgeHeight = badgeHeight;
        invalidate();
    }

    /**
     * Replaces the stretching interpolator, so both indicator edges follow the same linear
     * progress.
     */
    public void useLinearInterpolator() {
        this.indicatorInterpolator = IndicatorInterpolator.create(IndicatorInterpolator.TYPE_LINEAR);
    }

    /**
     * Padding around the text inside the background pill.
     */
    public void setBgPadding(int bgPaddingLeft, int bgPaddingTop, int bgPaddingRight, int bgPaddingBottom) {
        this.bgPaddingLeft = bgPaddingLeft;
        this.bgPaddingTop = bgPaddingTop;
        this.bgPaddingRight = bgPaddingRight;
        this.bgPaddingBottom = bgPaddingBottom;
        invalidate();
    }

    /**
     * {@link #scroller}滚动动画进行中时，把当前位置经{@link #clampScrollX(int)}限制后
     * 通过{@link #setMScrollX(int)}应用
     */
    @Override
    public void computeScroll() {
        // scroller.computeScrollOffset()为true表示在改变CurrX
        if (scroller.computeScrollOffset()) {
            // Clamping each frame keeps an unbounded fling inside the scroll range. setMScrollX
            // invalidates, which schedules the next computeScroll until the scroller finishes.
            setMScrollX(clampScrollX(scroller.getCurrX()));
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Before a pager is set or tabs are built, nothing but the base View content is drawn.
        if (viewPager == null || tabs == null || tabs.isEmpty())
            return;

        // Drawn before the translation, so the bottom border stays fixed while the tabs scroll.
        if (bottomBorderHeight > 0) {
            // 底部边框
            canvas.drawLine(0, getHeight() - bottomBorderHeight, getWidth(), getHeight() - bottomBorderHeight, bottomBorderPaint);
        }

        // 按滚动距离平移后绘制指示条和Tab
        int saveCount = canvas.save();
        // scrollX is at most 0, so this moves content left. The indicator is drawn before the text
        // so the text sits on top of it.
        canvas.translate(scrollX, 0);
        drawIndicator(canvas);
        drawTabs(canvas);
        canvas.restoreToCount(saveCount);
    }

    /**
     * 获取当前X轴的滚动距离
     */
    public int getMScrollX() {
        return scrollX;
    }

    public int getSelectedTextTabColor() {
        return textTabSelectedColor;
    }

    public int getTextTabColor() {
        return textTabColor;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Tab widths and heights and the fade position all depend on the view's size, so they are
        // rebuilt when the bounds change.
        if (changed) {
            refreshTabs();
            updateShaders();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The indicator line is stroked along its top edge, so the stroke centre sits
        // indicatorBottomOffset + indicatorHeight above the bottom. For example, height 48, offset
        // 4 and stroke 3 give top 41 and bottom 44.
        indicatorRect.top = getMeasuredHeight() - indicatorBottomOffset - indicatorHeight;
        indicatorRect.bottom = getMeasuredHeight() - indicatorBottomOffset;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getActionMasked();

        // Resetting first recycles any tracker left from an unfinished gesture before the DOWN
        // event is recorded.
        if (action == MotionEvent.ACTION_DOWN)
            resetTouch();
        // 手指滑动点如果一直在TabStripView中，那么会收到MOVE事件
        trackVelocity(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 先拦截，拦住自己ViewPager后续的MOVE事件
                getParent().requestDisallowInterceptTouchEvent(true);
                // Both directions are barred for the pager while a finger is down on the strip.
                setEnableScrollToLeft(false);
                setEnableScrollToRight(false);

                setDownPoint(event.getX(), event.getY());
                // Touching during a fling stops it where it is.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Delta from the previous MOVE, not from DOWN, so each step scrolls by the
                // finger's latest movement.
                float deltaX = x - lastPoint.x;
                scrollByDelta(deltaX);

                setEnableScrollToLeft(false);
                // scrollX >= 0 means the strip is at its left end. Dragging further right then
                // hands the gesture to the parent and allows scrolling to the right; any other
                // move keeps the gesture here.
                if (scrollX >= 0 && deltaX > 0) {
                    // 已滚到最左侧且继续往右滑动，交给父容器处理
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // 向ViewPager发送可以往右滚动的事件
                    setEnableScrollToRight(true);
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    setEnableScrollToRight(false);
                }

                setLastPoint(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Tap or fling is decided only by horizontal travel from the DOWN point.
                float xDistance = Math.abs(event.getX() - this.downPoint.x);
                if (xDistance < touchSlop) {
                    // performClick locates the tab from lastPoint, which is the last MOVE position
                    // or the DOWN position. It must run before resetTouch zeroes the point.
                    performClick();
                } else {
                    // 计算松手甩动速度，单位：像素/秒
                    velocityTracker.computeCurrentVelocity(1000);
                    fling(velocityTracker.getXVelocity());
                }
                // 终于可以不拦截，让ViewPager自己去滚动了
                getParent().requestDisallowInterceptTouchEvent(false);
                resetTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                getParent().requestDisallowInterceptTouchEvent(false);
                resetTouch();
                break;
        }
        // Always consumes the event, so a DOWN is followed by the rest of the gesture.
        return true;
    }

    /**
     * Converts the touch x into content x by subtracting scrollX, then picks the first tab whose
     * right edge is at or past it. For example, x 50 with scrollX -100 gives 150; with right edges
     * 96 and 166 that is index 1. A touch in the gap after a tab goes to the next tab, and one
     * past the last tab falls through to super.
     */
    @Override
    public boolean performClick() {
        if (onTabClickListener != null && tabs != null) {
            float xRealTouchValue = lastPoint.x - scrollX;
            for (int i = 0; i < tabs.size(); i++) {
                if (xRealTouchValue <= tabs.get(i).rect.right) {
                    onTabClickListener.onTabClick(this, i);
                    return true;
                }
            }
        }
        return super.performClick();
    }

    public void setBottomBorderColor(int bottomBorderColor) {
        this.bottomBorderColor = bottomBorderColor;
        bottomBorderPaint.setColor(bottomBorderColor);
        invalidate();
    }

    public void setBottomBorderHeight(int bottomBorderHeight) {
        this.bottomBorderHeight = bottomBorderHeight;
        bottomBorderPaint.setStrokeWidth(bottomBorderHeight);
        invalidate();
    }

    public void setDelegatePageListener(ViewPager.OnPageChangeListener delegatePageListener) {
        this.delegatePageListener = delegatePageListener;
    }

    /**
     * 0 returns the indicator to a single straight line.
     */
    public void setIndicatorArcDiameter(int indicatorArcDiameter) {
        this.indicatorArcDiameter = indicatorArcDiameter;
        invalidate();
    }

    public void setIndicatorBottomOffset(int indicatorBottomOffset) {
        this.indicatorBottomOffset = indicatorBottomOffset;
        // onMeasure places the indicator at this offset
        requestLayout();
    }

    /**
     * Returns early when the colour is unchanged, so no redraw happens.
     */
    public void setIndicatorColor(int indicatorColor) {
        if (this.indicatorColor == indicatorColor)
            return;
        this.indicatorColor = indicatorColor;
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * Sets the same field as setBadge but sizes it from the drawable's intrinsic size; a null
     * drawable keeps the old size.
     */
    public void setIndicatorDrawable(Drawable indicatorDrawable) {
        this.badgeDrawable = indicatorDrawable;
        if (badgeDrawable != null) {
            badgeWidth = badgeDrawable.getIntrinsicWidth();
            badgeHeight = badgeDrawable.getIntrinsicHeight();
        }

        invalidate();
    }

    /**
     * Changes only the stroke width; onMeasure sets the indicator's vertical bounds.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        this.indicatorHeight = indicatorHeight;
        indicatorPaint.setStrokeWidth(indicatorHeight);
        invalidate();
    }

    /**
     * Takes effect the next time updateSelection or onPageScrolledInternal computes the
     * indicator's left and right.
     */
    public void setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    /**
     * @param newScrollX 触发View重新绘制，自动refresh Shader
     */
    public void setMScrollX(int newScrollX) {
        if (scrollX != newScrollX) {
            scrollX = newScrollX;
            refreshShaders();
        }
        invalidate();
    }

    /**
     * View重新绘制完毕之后，滑动的位置不应该超过合理的范围的位置。这里不会触发View重新布局。
     *
     * @param nowScrollX 当前的滑动位置
     * @return 限制在合理范围内的ScrollX
     */
    private int clampScrollX(int nowScrollX) {
        if (tabs == null || tabs.isEmpty()) {
            return 0;
        }

        Tab lastTab = tabs.get(tabs.size() - 1);
        int widthDiff = (int) lastTab.rect.right + getPaddingRight() + rightTransparentShaderWidth - (getMeasuredWidth());
        if (nowScrollX < -widthDiff) {
            // 超过了右边界，不让滚
            nowScrollX = -widthDiff;
        }
        if (nowScrollX > 0) {
            // 第一个tab只能出现在0的位置
            nowScrollX = 0;
        }

        return nowScrollX;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Takes effect the next time updateTabs or updateRedPoints runs.
     */
    public void setRedPointProvider(RedPointProvider redPointProvider) {
        this.redPointProvider = redPointProvider;
    }

    /**
     * A positive width rebuilds the gradients. At 0 the shaders are removed and scrollX is clamped
     * again, because the scroll range has just shrunk by the old width.
     */
    public void setRightTransparentShaderWidth(int rightTransparentShaderWidth) {
        this.rightTransparentShaderWidth = rightTransparentShaderWidth;

        if (rightTransparentShaderWidth > 0) {
            updateShaders();
        } else {
            clearShaders();
            int seekScrollX = clampScrollX(scrollX);
            if (seekScrollX != scrollX) {
                setMScrollX(seekScrollX);
            }
        }
        invalidate();
    }

    /**
     * Without a shader each paint draws with its plain colour again.
     */
    private void clearShaders() {
        textPaint.setShader(null);
        selectedTextPaint.setShader(null);
        currentTextPaint.setShader(null);
        nextTextPaint.setShader(null);
    }

    /**
     * Tab widths depend on this flag, so the tabs are rebuilt and reselected.
     */
    public void setShouldExpand(final boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        refreshTabs();
        updateSelection();
    }

    /**
     * Padding changes tab widths only in expand mode, but the tabs are rebuilt either way.
     */
    public void setTabPaddingLR(int tabPadding) {
        this.tabPaddingLeft = (this.tabPaddingRight = tabPadding);
        refreshTabs();
        updateSelection();
    }

    /**
     * Stored only: the tabs are built from it the next time refreshTabs runs.
     */
    public void setTabProvider(TabProvider tabProvider) {
        this.tabProvider = tabProvider;
    }

    /**
     * 0 disables the pill behind unselected tabs.
     */
    public void setTextTabBgColor(int textTabBgColor) {
        if (this.textTabBgColor == textTabBgColor)
            return;

        this.textTabBgColor = textTabBgColor;
        invalidate();
    }

    /**
     * Returns early when the colour is unchanged; otherwise the shader is rebuilt from the new
     * colour.
     */
    public void setTextTabColor(int textTabColor) {
        if (this.textTabColor == textTabColor)
            return;
        this.textTabColor = textTabColor;
        textPaint.setColor(textTabColor);
        applyRightShader(textPaint);
        invalidate();
    }

    public void setTextTabSelectedBgColor(int textTabSelectedBgColor) {
        if (this.textTabSelectedBgColor == textTabSelectedBgColor)
            return;

        this.textTabSelectedBgColor = textTabSelectedBgColor;
        invalidate();
    }

    public void setTextTabSelectedColor(int textTabSelectedColor) {
        if (this.textTabSelectedColor == textTabSelectedColor)
            return;
        this.textTabSelectedColor = textTabSelectedColor;
        selectedTextPaint.setColor(textTabSelectedColor);
        applyRightShader(selectedTextPaint);
        invalidate();
    }

    /**
     * Recomputes the cached baseline offset; tab widths are measured with textPaint, so this does
     * not change them.
     */
    public void setTextTabSelectedSize(int textTabSelectedSize) {
        this.textTabSelectedSize = textTabSelectedSize;
        selectedTextPaint.setTextSize(textTabSelectedSize);
        selectedTextHeight = fontHeight(selectedTextPaint);
        invalidate();
    }

    public void setTextTabSelectedStyle(int textTabSelectedStyle) {
        this.textTabSelectedStyle = textTabSelectedStyle;
        selectedTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabSelectedStyle));
        selectedTextHeight = fontHeight(selectedTextPaint);
        invalidate();
    }

    /**
     * Updates the paint and baseline offset; tabs keep their widths until the next rebuild.
     */
    public void setTextTabSize(int textTabSize) {
        this.textTabSize = textTabSize;
        textPaint.setTextSize(textTabSize);
        textHeight = fontHeight(textPaint);
        invalidate();
    }

    public void setTextTabStyle(int textTabStyle) {
        this.textTabStyle = textTabStyle;
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, textTabStyle));
        textHeight = fontHeight(textPaint);
        invalidate();
    }

    /**
     * 当前Tab文字画笔的基线偏移
     */
    public float currentTextHeight;

    /**
     * Baseline offset of nextTextPaint, recomputed on each page-scroll frame.
     */
    public float nextTextHeight;

    /**
     * Baseline offset for textPaint; 1026 holds the one for selectedTextPaint.
     */
    public float textHeight;

    public float selectedTextHeight;

    /**
     * Throws on null. Each call adds one more page-change listener to the pager, then builds the
     * tabs and selection, which needs a TabProvider once the pager has an adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        if (viewPager == null) {
            throw new NullPointerException("设置了一个Null的ViewPager");
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // Stored first, because drawTabs and onPageScrolledInternal choose their path from
                // it.
                scrollState = state;
                if (ViewPager.SCROLL_STATE_DRAGGING == state) {
                    // 开始拖动时停止Tab条自身的滚动动画
                    if (!scroller.isFinished()) {
                        scroller.abortAnimation();
                    }
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 滑动结束，重置滑动中的位置和偏移
                    selectedPosition = -1;
                    positionOffset = 0;
                    invalidate();
                }

                if (delegatePageListener != null)
                    delegatePageListener.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page events before the tabs exist are not forwarded to the delegate either.
                if (tabs == null || tabs.isEmpty())
                    return;

                onPageScrolledInternal(position, positionOffset);

                if (delegatePageListener != null)
                    delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Moves the selected flag at once; the indicator snaps only if the pager is
                // already idle.
                updateSelection();
                invalidate();

                if (delegatePageListener != null)
                    delegatePageListener.onPageSelected(position);
            }
        });
        refreshTabs();
        updateSelection();
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();

        velocityTracker.addMovement(event);
    }

    /**
     * Zeroes the DOWN and last points and releases the tracker.
     */
    private void resetTouch() {
        setDownPoint(0, 0);
        if (velocityTracker != null) {
            // 回收velocityTracker
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void scrollByDelta(float deltaX) {
        if (deltaX == 0)
            return;

        if (tabs == null || tabs.isEmpty())
            return;

        // The cast truncates toward zero. For example, -50 + -20.6 gives -70, and the result is
        // then clamped.
        setMScrollX(clampScrollX((int) (scrollX + deltaX)));
    }

    private void drawIndicator(Canvas canvas) {
        // The height equals indicatorHeight, so a zero-height indicator is skipped.
        if (indicatorRect.height() == 0) {
            return;
        }
        if (indicatorArcDiameter == 0) {
            canvas.drawLine(indicatorRect.left, indicatorRect.top, indicatorRect.right, indicatorRect.top, indicatorPaint);
        } else {
            // Both segments sit one radius above the indicator's top and stop one radius short of
            // the centre. The left arc sweeps from its top point at 270 degrees to its right
            // point, and the right arc from its left point at 180 degrees to its top point.
            // Together they dip from the line level to meet at the centre x, halfway down their
            // box.
            float radius = indicatorArcDiameter / 2.0f;
            // 左侧指示条
            canvas.drawLine(
                    indicatorRect.left,
                    indicatorRect.top - radius,
                    indicatorRect.centerX() - radius, indicatorRect.top - radius, indicatorPaint);
            // 右侧指示条
            canvas.drawLine(
                    indicatorRect.centerX() + radius,
                    indicatorRect.top - radius,
                    indicatorRect.right, indicatorRect.top - radius, indicatorPaint);

            if (indicatorArcRect == null)
                indicatorArcRect = new RectF();
            indicatorArcRect.set(indicatorRect.centerX() - indicatorArcDiameter, indicatorRect.top - radius, indicatorRect.centerX(), indicatorRect.bottom);
            // 中间左侧的圆弧
            canvas.drawArc(indicatorArcRect, 270.0f, 90.0f, false, indicatorPaint);
            indicatorArcRect.set(indicatorRect.centerX(), indicatorRect.top - radius, indicatorRect.centerX() + indicatorArcDiameter, indicatorRect.bottom);
            // 中间右侧的圆弧
            canvas.drawArc(indicatorArcRect, 180.0f, 90.0f, false, indicatorPaint);
        }
    }

    private void drawTabs(Canvas canvas) {
        if (tabs == null || tabs.isEmpty())
            return;

        // Used as the right edge of the visible area when culling tabs.
        final int screenWidth = getMeasuredWidth();
        for (int i = 0, size = tabs.size(); i < size; i++) {
            Tab tab = tabs.get(i);
            //看不见不绘制文字
            if (tab.rect.right < -scrollX) {
                continue;
            }
            //看不见不绘制文字，break跳出去
            if (tab.rect.left > screenWidth - scrollX) {
                break;
            }
            //绘制分隔栏
            if (dividerDrawable != null && i != tabs.size() - 1) {
                // The divider sits at the right edge of each tab and is centred vertically; there
                // is none after the last tab.
                int top = (getMeasuredHeight() - dividerHeight) / 2;
                dividerDrawable.setBounds((int) tab.rect.right, top, (int) (tab.rect.right + dividerWidth), top + dividerHeight);
                dividerDrawable.draw(canvas);
            }

            final String txt = tab.text;

            float textWidth = 0;

            final float x = tab.rect.centerX();
            final float y = tab.rect.centerY();
            float textOffsetY;

            Paint currentPaint;

            float currentAlpha = 1.0f;
            // Idle: the selected or normal paint by the tab's flag. Scrolling: the tab at
            // selectedPosition gets currentTextPaint, the next tab gets nextTextPaint, and the
            // rest get textPaint. For example, offset 0.25 gives the current badge alpha 0.5 and
            // the next 0, while 0.75 gives current 0 and next 0.5.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                if (tab.selected) {
                    currentPaint = selectedTextPaint;
                    textOffsetY = selectedTextHeight;
                } else {
                    currentPaint = textPaint;
                    textOffsetY = textHeight;

                    currentAlpha = 0.0f;
                }
            } else {
                if (selectedPosition == i) {
                    currentPaint = currentTextPaint;
                    textOffsetY = currentTextHeight;

                    if (positionOffset < BADGE_FADE_OFFSET) {
                        currentAlpha = 1.0f - positionOffset / BADGE_FADE_OFFSET;
                    } else {
                        currentAlpha = 0.0f;
                    }
                } else if (selectedPosition == i - 1) {
                    currentPaint = nextTextPaint;
                    textOffsetY = nextTextHeight;

                    if (positionOffset > BADGE_FADE_OFFSET) {
                        currentAlpha = positionOffset / BADGE_FADE_OFFSET - 1.0f;
                    } else {
                        currentAlpha = 0.0f;
                    }
                } else {
                    currentPaint = textPaint;
                    textOffsetY = textHeight;

                    currentAlpha = 0.0f;
                }
            }
            // Baseline a quarter of the line height below the tab's centre, as the text is centred
            // on x.
            float nowY = y + textOffsetY;

            int bgColor;
            if (tab.selected) {
                bgColor = textTabSelectedBgColor;
            } else {
                bgColor = textTabBgColor;
            }

            Drawable icon = tabIcon(tab);
            // The text width is needed only for the pill, badge or icon. Fake bold is switched off
            // while measuring, so the width excludes it.
            if (bgColor != 0 || badgeDrawable != null || icon != null) {
                // 测量宽度时不计入伪粗体
                boolean fakeBold = currentPaint.isFakeBoldText();
                if (fakeBold) {
                    currentPaint.setFakeBoldText(false);
                }

                textWidth = currentPaint.measureText(txt);

                if (fakeBold) {
                    currentPaint.setFakeBoldText(true);
                }
            }

            if (bgColor != 0) {
                // Spans two offsets, half a line height, above and below the centre, so the pill
                // is one line tall plus its paddings. A corner radius of half its height rounds
                // the ends fully.
                RectF rectFBg = new RectF();
                rectFBg.set(
                        tab.rect.centerX() - textWidth / 2 - bgPaddingLeft,
                        tab.rect.centerY() - textOffsetY * 2.0f - bgPaddingTop,
                        tab.rect.centerX() + textWidth / 2 + bgPaddingRight,
                        tab.rect.centerY() + textOffsetY * 2.0f + bgPaddingBottom);
                bgPaint.setColor(bgColor);
                canvas.drawRoundRect(rectFBg, rectFBg.height() / 2, rectFBg.height() / 2, bgPaint);
            }

            if (badgeDrawable != null) {
                int top, bottom;
                Rect rect = new Rect();
                // Left and right gravity line the badge up with the text's left or right edge.
                if (badgeGravity == BADGE_GRAVITY_LEFT) {
                    rect.left = (int) (tab.rect.centerX() - textWidth / 2);
                    rect.right = rect.left + badgeWidth;
                } else if (badgeGravity == BADGE_GRAVITY_RIGHT) {
                    rect.top = rect.bottom - badgeHeight;
                    rect.right = (int) (tab.rect.centerX() + textWidth / 2);
                    rect.left = rect.right - badgeWidth;
                } else {
                    rect.left = (int) (tab.rect.centerX() - badgeDrawable.getIntrinsicWidth() / 2);
                    rect.right = rect.left + badgeWidth;
                }
                // The top always uses selectedTextPaint's metrics, relative to the baseline this
                // tab uses, plus badgeMarginY.
                top = (int) ((selectedTextPaint.descent() - selectedTextPaint.ascent()) / 2.0f + nowY
                        - selectedTextPaint.descent() - selectedTextPaint.descent()) + badgeMarginY;
                bottom = badgeHeight + top;
                rect.top = top;
                rect.bottom = bottom;
                badgeDrawable.setBounds(rect);
                // The alpha computed above for the scroll state; while idle only the selected
                // tab's badge is opaque.
                badgeDrawable.setAlpha((int) (currentAlpha * 255.0f));
                badgeDrawable.draw(canvas);
            }

            if (icon == null) {
                canvas.drawText(txt, x, nowY, currentPaint);
            } else {
                // The icon is as wide as the text and keeps its intrinsic aspect ratio. For
                // example, 40x20 with a text width of 60 gives a height of 30. It is tinted with
                // the text colour and centred in the tab.
                float iconHeight = icon.getIntrinsicHeight() * textWidth / icon.getIntrinsicWidth();
                icon.setColorFilter(currentPaint.getColor(), PorterDuff.Mode.SRC_ATOP);
                icon.setBounds(
                        (int) (tab.rect.centerX() - textWidth / 2),
                        (int) (tab.rect.centerY() - iconHeight / 2),
                        (int) (tab.rect.centerX() + textWidth / 2),
                        (int) (tab.rect.centerY() + iconHeight / 2));
                icon.draw(canvas);
            }

            if (tab.redPoint) {
                // The dot's centre sits one radius to the right of where the right padding begins,
                // and one radius plus the baseline offset above the tab's centre.
                float x2 = tab.rect.right - tabPaddingRight + redPointRadius;
                float y2 = tab.rect.centerY() - textOffsetY - redPointRadius;

                canvas.drawCircle(x2, y2, redPointRadius, redPointPaint);
            }
        }
    }

    private Drawable tabIcon(@NonNull Tab tab) {
        return tab.getIcon();
    }

    /**
     * MATCH_PARENT gives the full tab width and WRAP_CONTENT two fifths of it (100 becomes 40);
     * any other value is a fixed pixel width.
     */
    private float tabIndicatorWidth(Tab tab) {
        if (indicatorWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            return tab.rect.width();
        } else if (indicatorWidth == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return tab.rect.width() * 2.0F / 5.0F;
        }

        return indicatorWidth;
    }

    /**
     * Supplies each tab's title during updateTabs.
     */
    public interface TabProvider {
        String getTabTitle(int position);
    }

    /**
     * Consulted by updateRedPoints for each tab index.
     */
    public interface RedPointProvider {
        boolean isRedPoint(int position);
    }

    /**
     * Positions outside the tab list return an empty string; the tabs must have been built before
     * calling this.
     */
    public String getTabText(int position) {
        if (position >= 0 && position < tabs.size()) {
            return tabs.get(position).text;
        }
        return "";
    }
}
