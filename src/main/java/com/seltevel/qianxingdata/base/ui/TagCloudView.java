/*
 * Flow layout with one clickable tag per Child. setObTags rebuilds the tag views, onMeasure
 * measures them and asks layoutTags for the total height, and onLayout calls layoutTags again to
 * place them. Both passes apply the same wrapping rule, so the measured height matches where the
 * tags are drawn.
 */
package com.seltevel.qianxingdata.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltevel.qianxingdata.R;

import java.util.List;

/**
 * 标签云：每个Child一个标签，从左到右排列，一行放不下时换行；点击标签回调OnObTagClickListener
 */
public class TagCloudView extends ViewGroup {

    private OnObTagClickListener onObTagClickListener;

    public TagCloudView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObTags(List<Child> tags) {
        // Old tags are removed first, so each call shows exactly the given list; the item_tag root
        // must be a TextView.
        removeAllViews();
        for (final Child child : tags) {
            TextView tag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_tag, this, false);
            tag.setText(child.getChild());
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onObTagClickListener != null) {
                        onObTagClickListener.onObTagClick(child);
                    }
                }
            });
            addView(tag);
        }
    }

    public void setOnObTagClickListener(OnObTagClickListener onObTagClickListener) {
        this.onObTagClickListener = onObTagClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Each tag may be at most as wide as the content area, and as tall as it needs.
        measureChildren(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // The view takes the full width from the spec, whatever the spec's mode.
        setMeasuredDimension(width, layoutTags(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutTags(r - l, true);
    }

    /**
     * 按行排列标签，返回总高度；place为true时摆放标签
     */
    private int layoutTags(int width, boolean place) {
        int gap = getResources().getDimensionPixelSize(R.dimen.tag_gap);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View tag = getChildAt(i);
            int w = tag.getMeasuredWidth();
            int h = tag.getMeasuredHeight();
            // Wraps only when the row already holds a tag, so a tag wider than the row still gets
            // a line to itself. For example, with width 300, no padding, gap 10 and three tags 120
            // wide and 40 high, x goes 0, 130 and then 260. Since 260 + 120 > 300, the third tag
            // wraps to y 50, and the total height is 90.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (place) {
                tag.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            rowHeight = Math.max(rowHeight, h);
        }
        return y + rowHeight + getPaddingBottom();
    }

    public interface OnObTagClickListener {
        void onObTagClick(Child child);
    }
}
