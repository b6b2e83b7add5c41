/*
 * Stand-in for XTabLayout (com.androidkun.xtablayout): a row of text tabs, a given number of
 * which share the width; a tap selects a tab and tells the OnTabSelectedListener.
 */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {

    private final List<Tab> mTabs = new ArrayList<>();
    private Tab mSelected;
    private OnTabSelectedListener mListener;
    private int mDisplayNum;

    public XTabLayout(Context context) {
        super(context);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void setxTabDisplayNum(int displayNum) {
        mDisplayNum = displayNum;
    }

    public void addTab(Tab tab, boolean setSelected) {
        mTabs.add(tab);
        addView(tab.mView, new LayoutParams(mDisplayNum > 0 ? 0 : LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT, 1));
        tab.mView.setOnClickListener(v -> selectTab(tab));
        // The text colours are fixed grey and black and no indicator is drawn; XTabLayout takes
        // these from attributes such as xTabSelectedTextColor and xTabIndicatorColor.
        tab.mView.setTextColor(Color.GRAY);
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    private void selectTab(Tab tab) {
        if (tab == mSelected) {
            if (mListener != null) mListener.onTabReselected(tab);
            return;
        }
        Tab old = mSelected;
        mSelected = tab;
        if (old != null) {
            old.mView.setTextColor(Color.GRAY);
            if (mListener != null) mListener.onTabUnselected(old);
        }
        tab.mView.setTextColor(Color.BLACK);
        if (mListener != null) mListener.onTabSelected(tab);
    }

    public static class Tab {
        final TextView mView;

        Tab(XTabLayout parent) {
            mView = new TextView(parent.getContext());
            mView.setGravity(Gravity.CENTER);
        }

        public Tab setText(CharSequence text) {
            mView.setText(text);
            return this;
        }

        public CharSequence getText() {
            return mView.getText();
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
