/*
 * Lays children out left to right and wraps them onto a new row when the next child would go past
 * the content width, optionally stretching each row's children to fill the row. onMeasure measures
 * every child at its natural size, groups the children into Line objects stored in lines, and sets
 * the total height. onLayout then reads those same lines, so it depends on the measure pass that
 * came before it. Spacing and fill mode start from resource dimensions, are overridden by styled
 * attributes, and can be changed by the setters; changes apply on the next measure and layout.
 */
package net.belmelor.kfwknight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import net.belmelor.kfwknight.R;

public class FlowLayout extends ViewGroup {
    private boolean isFillWidth;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Rebuilt on each onMeasure; every stored Line holds at least one child.
     */
    private ArrayList<Line> lines = new ArrayList<>();
    // 定义内部类表示每行信息
    private class Line {
        private int lineHeight;
        private int lineWidth;
        private ArrayList<View> lineChildViews = new ArrayList<>();

        /**
         * A view already in the row is ignored. Spacing is counted only between children: widths
         * 100 then 120 with spacing 10 give a row width of 100, then 230. The row height is the
         * tallest child.
         */
        public void add(View childView) {
            if (lineChildViews.contains(childView)) {
                return;
            }
            lineChildViews.add(childView);
            int width = childView.getMeasuredWidth();
            int height = childView.getMeasuredHeight();
            lineHeight = Math.max(lineHeight, height);
            if (lineChildViews.size() == 1) {
                lineWidth = width;
            } else {
                lineWidth += horizontalSpacing + width;
            }
        }

        public ArrayList<View> getLineChildViews() {
            return lineChildViews;
        }

        public int getLineHeight() {
            return lineHeight;
        }

        public int getLineWidth() {
            return lineWidth;
        }
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Placement starts from the padding and ignores l, t, r and b, because children are
        // positioned relative to this view.
        int curL = getPaddingLeft();
        int curT = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);

            if (i != 0) {
                // Each row starts below the previous row's height plus verticalSpacing.
                curT += (lines.get(i - 1).getLineHeight() + verticalSpacing);
            }
            ArrayList<View> lineChildViews = line.getLineChildViews();
            float roomWidth = 0;
            if (isFillWidth) {
                //   实际行内内容宽度
                int actualWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                // The spare width is split evenly using integer division before conversion to
                // float, so any remainder is left at the right. For example, a 300 px row holding
                // 230 px across two children gives each child 35 px more.
                roomWidth = (actualWidth - line.getLineWidth()) / lineChildViews.size();
            }
            for (int j = 0; j < lineChildViews.size(); j++) {
                View childView = lineChildViews.get(j);
                if (isFillWidth) {
                    // Re-measures the child at its widened width with EXACTLY. The height spec of
                    // 0 is UNSPECIFIED, so the height stays at the content height.
                    childView.measure(MeasureSpec.makeMeasureSpec((int) (childView.getMeasuredWidth() + roomWidth), MeasureSpec.EXACTLY), 0);
                }

                int w = childView.getMeasuredWidth();
                int h = childView.getMeasuredHeight();

                int right, left, bottom, top = curT;
                if (j == 0) {
                    left = curL;
                } else {
                    // Uses the right edge of the previous child, which was laid out just before in
                    // this loop, so widened children push later ones along. Continuing the
                    // example: widths 135 and 155 with spacing 10 end exactly at 300.
                    left = lineChildViews.get(j - 1).getRight() + horizontalSpacing;
                }
                right = left + w;
                bottom = top + h;

                childView.layout(left, top, right, bottom);
            }
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setMeasuredDimension below replaces super's result. Clearing lines discards the rows
        // from the previous pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        lines.clear();
        // 获取padding内边距
        int pl = getPaddingLeft();
        int pr = getPaddingRight();
        int pt = getPaddingTop();
        int pb = getPaddingBottom();
        // 所占用的父view的宽度
        int useWidth = pl + pr;
        int useHeight = pt + pb;

        int specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        //   实际行内内容宽度
        int actualWidth = specWidthSize - useWidth;
        // 定义当前行信息
        Line lineInfo = null;
        // 遍历子view进行分行操作，设置一行的内容
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            // Passing 0 for both specs measures each child UNSPECIFIED, at its own content size,
            // regardless of this view's limits.
            childView.measure(0, 0);

            int viewWidth = childView.getMeasuredWidth();
            if (lineInfo == null) {
                lineInfo = new Line();
            }

            // Worked case with 300 px available and spacing 10: children of 100 and 120 fit in
            // 230, but a third child of 90 would need 330, so it starts a second row.
            int totalWidth = lineInfo.lineWidth + horizontalSpacing + viewWidth;
            // 空行不换行，避免产生没有子view的行
            if (!lineInfo.getLineChildViews().isEmpty() && totalWidth > actualWidth) {
                lines.add(lineInfo);
                lineInfo = new Line();
            }

            // 每行内容增加一个子view的显示
            lineInfo.add(childView);

            // The last row is stored after its final child is added. With no children, no row is
            // stored and the height is just the padding.
            if (i == getChildCount() - 1) {
                lines.add(lineInfo);
            }
        }

        int maxHeight = 0;

        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);

            maxHeight += line.getLineHeight();
            if (i != 0) {
                maxHeight += verticalSpacing;
            }
        }

        int realHeight = maxHeight + useHeight;
        // The width is always the spec size, whatever the spec's mode. The height is the sum of
        // the row heights, plus verticalSpacing between rows, plus the vertical padding.
        setMeasuredDimension(specWidthSize, realHeight);

    }

    /**
     * 自动填充当前行宽度，使各view格式均匀布局，右部无空隙;
     *
     * @param fillWidth 默认为true
     */
    public void setFillWidth(boolean fillWidth) {
        isFillWidth = fillWidth;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // These dimension resources are only defaults; the styled attributes below may override
        // them.
        horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.tv_horizontal_spacing);
        verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.tv_vertical_spacing);


        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);

        // 属性下标：0 填充宽度，1 水平间距，2 垂直间距
        isFillWidth = a.getBoolean(0, true);

        horizontalSpacing = a.getDimensionPixelSize(1, horizontalSpacing);
        verticalSpacing = a.getDimensionPixelSize(2, verticalSpacing);

        a.recycle();
    }


}
