/*
 * Flows children into rows. onMeasure finds the widest row and the total of stacked row heights,
 * and onLayout repeats the same wrapping to place each child. Both skip GONE children and use the
 * same gaps, so the row breaks in the two methods must stay in step.
 */
package com.obmetra.panorama.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and wraps to a new row when the next child does not fit.
 */
public class WarpLinearLayout extends ViewGroup {
    private final int horizontalSpace;
    private final int verticalSpace;

    public WarpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The gaps are 6dp between neighbours and 4dp between rows, converted to pixels; at
        // density 3 they are 18 px and 12 px.
        horizontalSpace = (int) (6 * density);
        verticalSpace = (int) (4 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every child fits on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0, rowHeight = 0, usedWidth = 0, totalHeight = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A child that is first in its row never wraps, even if it is wider than maxWidth.
            // Example: maxWidth 300, gap 18, row at 200, child 100: 200 + 18 + 100 = 318 > 300, so
            // the child starts a new row.
            if (rowWidth > 0 && rowWidth + horizontalSpace + w > maxWidth) {
                // The vertical gap is added above every row except the first.
                totalHeight += rowHeight + (firstRow ? 0 : verticalSpace);
                firstRow = false;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += (rowWidth > 0 ? horizontalSpace : 0) + w;
            rowHeight = Math.max(rowHeight, h);
            usedWidth = Math.max(usedWidth, rowWidth);
        }
        // Closes the last open row; with no visible children the height is just the padding.
        if (rowWidth > 0) {
            totalHeight += rowHeight + (firstRow ? 0 : verticalSpace);
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize lets an EXACTLY spec replace the computed size and an AT_MOST spec cap it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit is in this layout's own coordinates, because children are placed
        // relative to it.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same rule as in onMeasure: x past the left padding means the row already
            // holds a child.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpace;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + horizontalSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
