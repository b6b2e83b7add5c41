/*
 * Shows invite records in tabs over a ViewPager, with a month label that opens a date picker. The
 * selected date string and the current tab index are shared state. Picking a date or changing the
 * tab, once a date exists, both push that pair to the adapter through updateDate. The picker is
 * built on the first tap of the label. Its range runs from the first day of 2015 to the last day
 * of the current month.
 */
package net.belmelor.kfwknight.ui.introduce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.Calendar;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.utils.DateUtils;
import net.belmelor.kfwknight.utils.LogUtils;
import net.belmelor.kfwknight.view.pickerview.view.TimePickerView;

public class InviteRecordActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until the first pick, so tab changes before then do not call updateDate.
     */
    private String selectedMonth;
    /**
     * Starts at 0, the first page, and follows every page change.
     */
    private int tabIndex;
    private InvitePagerAdapter pagerAdapter;
    private Calendar minDate, maxDate;
    private ImageView backButton;
    private TextView monthLabel;
    private TimePickerView timePicker;

    /**
     * Expects year at positions 0–4, month at 5–7 and day at 8–10, as in a yyyy-MM-dd string. The
     * day slot may instead hold the R.string.all text. If the day is "all" and the year and month
     * are the current ones, the label reads current month. If the day is "all" for any other
     * month, it shows yyyy-MM. Otherwise it shows the full yyyy-MM-dd.
     */
    private void updateMonthLabel(String selectedMonth) {
        String day = selectedMonth.substring(8, 10);
        String month = selectedMonth.substring(5, 7);
        String year = selectedMonth.substring(0, 4);
        String yearMonth = selectedMonth.substring(0, 7);
        // DateUtils.currentMonth() is assumed to use the same layout, with year at 0–4 and month
        // at 5–7.
        String currentMonth = DateUtils.currentMonth().substring(5, 7);
        String currentYear = DateUtils.currentMonth().substring(0, 4);
        LogUtils.log("月份是" + month);
        // Comparing against the all text only matches when that text is exactly as long as the
        // two-character day slot.
        if (day.equals(getString(R.string.all)) && month.equals(currentMonth) && year.equals(currentYear)) {
            monthLabel.setText(R.string.current_month);
        } else if (day.equals(getString(R.string.all)) && !(month.equals(currentMonth) && year.equals(currentYear))) {
            monthLabel.setText(yearMonth);
        } else {
            String yearMonthDay = selectedMonth.substring(0, 10);
            monthLabel.setText(yearMonthDay);
        }
    }

    private void initDateRange() {
        minDate = Calendar.getInstance();
        maxDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 means January. Only the date fields are set, and
        // the time of day stays at the current time.
        minDate.set(2015, 0, 1);
        // Keeps the current year and month and moves the day to the month's last day. This lets
        // any day of the current month be chosen.
        maxDate.set(maxDate.get(Calendar.YEAR), maxDate.get(Calendar.MONTH), DateUtils.daysInCurrentMonth());
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        monthLabel.setOnClickListener(this);
    }

    private void initTabs() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        // Child 0 of a TabLayout is its tab strip. Adding middle dividers puts a vertical line
        // between tabs but none at the ends.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the tab even before a date is picked, so the first pick uses the right
                // tab.
                tabIndex = position;
                if (selectedMonth != null)
                    pagerAdapter.updateDate(selectedMonth, tabIndex);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        // Uses the support fragment manager, so the adapter's pages are fragments.
        pagerAdapter = new InvitePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);
        backButton = (ImageView) findViewById(R.id.iv_back);
        // The month label is the view with id tv_invite_record. Its text starts as current month
        // until a date is picked.
        monthLabel = (TextView) findViewById(R.id.tv_invite_record);
        monthLabel.setText(R.string.current_month);
        titleText.setText(R.string.invite_record);
        // Tab titles come from the adapter's page titles. MODE_FIXED spreads the tabs evenly
        // across the width.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_record);
        // initTabs must run first, because it finds backButton and monthLabel, which
        // bindClickListeners then uses.
        initTabs();
        // The range must be ready before the picker is built, which happens on the first label
        // tap.
        initDateRange();
        bindClickListeners();
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, InviteRecordActivity.class));
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invite_record:
                // Built once and reused, so later taps reopen the same picker.
                if (timePicker == null) {
                    timePicker = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener2() {
                        @Override
                        public void onTimeSelect(String date, View v) {
                            // Saved so that later tab changes reload that tab with this date.
                            selectedMonth = date;
                            // 更新pagerAdapter中的数据
                            pagerAdapter.updateDate(date, tabIndex);
                            // Runs after the adapter update. It only changes the label text.
                            updateMonthLabel(date);
                        }
                    })
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .setOutSideCancelable(false)
                            .setCancelColor(Color.parseColor("#494949"))
                            .setSubmitColor(Color.parseColor("#4eb97b"))
                            .isCenterLabel(false)
                            .setExtraText(getString(R.string.all), 3)
                            .setLabel("年", "月", "日", "", "", "")
                            .setRangDate(minDate, maxDate)
                            .build();
                    // Sets the picker to the current date when it is first created.
                    timePicker.setDates(Calendar.getInstance());
                }
                timePicker.show();
                break;
            default:
                break;
        }
    }
}
