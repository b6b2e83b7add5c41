/*
 * Shows team rankings in a three-page ViewPager under three tab layouts, each with an indicator
 * image that is visible only for the selected page. onCreate reads the "yesterday_report" and
 * "page" extras, binds views, sets up the pager and attaches listeners, in that order: setupPager
 * needs both the extras and the bound views. Tab clicks and onActivityResult move the pager and
 * call updateTabIcons themselves, while swipes update the same images through the page-change
 * listener. Page indices 0, 1 and 2 match the today, yesterday and month images.
 */
package net.belmelor.kfwknight.ui.team;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import net.belmelor.kfwknight.R;

public class TeamKnightRankActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView howJoinText, teamRuleText;

    private ImageView todayConditionImage, yesterdayConditionImage, monthConditionImage;

    private ViewPager viewPager;

    private ImageView backImage;

    private TextView titleText, inviteRecordText;

    private RelativeLayout todayConditionLayout, yesterdayConditionLayout, monthConditionLayout;

    /**
     * Launch extra that opens page 1 instead of page 0, used only when the "page" extra is empty
     * or missing.
     */
    private boolean yesterdayReport;

    private TeamRankPagerAdapter adapter;

    /**
     * Launch extra "page"; when present, it decides the starting page in place of yesterdayReport.
     */
    private String page;

    private TextView totalRankingText;

    private LinearLayout teamAwardRuleLayout, how2JoinTeamLayout;


    /**
     * A non-empty page extra wins. "0" and "1" open those pages, and any other non-empty value
     * matches neither branch, so the pager stays on its default item 0 and the images are left
     * unchanged. Without the extra, yesterdayReport picks page 1, otherwise page 0. The images are
     * set here by hand because the page-change listener is attached only later, in bindListeners.
     */
    private void setupPager() {
        // The invite-record control in the shared title bar is hidden on this screen.
        inviteRecordText.setVisibility(View.GONE);
        titleText.setText(R.string.team_rank);
        adapter = new TeamRankPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        if (!TextUtils.isEmpty(page)) {
            if (page.equals("0")) {
                viewPager.setCurrentItem(0);
                updateTabIcons(0);
            } else if (page.equals("1")) {
                viewPager.setCurrentItem(1);
                updateTabIcons(1);
            }
        } else {
            if (yesterdayReport) {
                viewPager.setCurrentItem(1);
                updateTabIcons(1);
            } else {
                viewPager.setCurrentItem(0);
                updateTabIcons(0);
            }
        }
    }

    private void bindListeners() {

        teamRuleText.setOnClickListener(this);
        howJoinText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        todayConditionLayout.setOnClickListener(this);
        yesterdayConditionLayout.setOnClickListener(this);
        monthConditionLayout.setOnClickListener(this);

        // Swipes reach onPageSelected. setCurrentItem fires it only when the page actually
        // changes, which is why the click handlers also call updateTabIcons themselves.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    todayConditionImage.setVisibility(View.VISIBLE);
                    yesterdayConditionImage.setVisibility(View.GONE);
                    monthConditionImage.setVisibility(View.GONE);

                } else if (position == 1) {
                    todayConditionImage.setVisibility(View.GONE);
                    yesterdayConditionImage.setVisibility(View.VISIBLE);
                    monthConditionImage.setVisibility(View.GONE);

                } else {
                    todayConditionImage.setVisibility(View.GONE);
                    yesterdayConditionImage.setVisibility(View.GONE);
                    monthConditionImage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void bindViews() {
        how2JoinTeamLayout = (LinearLayout) findViewById(R.id.ll_how_join);
        teamAwardRuleLayout = (LinearLayout) findViewById(R.id.ll_team_award_rule);
        totalRankingText = (TextView) findViewById(R.id.tv_total_rank);
        monthConditionLayout = (RelativeLayout) findViewById(R.id.rl_month_rank);
        yesterdayConditionLayout = (RelativeLayout) findViewById(R.id.rl_yesterday_condition);
        todayConditionLayout = (RelativeLayout) findViewById(R.id.rl_today_condition);
        howJoinText = (TextView) findViewById(R.id.tv_how_join);
        teamRuleText = (TextView) findViewById(R.id.tv_team_rule);
        todayConditionImage = (ImageView) findViewById(R.id.iv_today_condition);
        yesterdayConditionImage = (ImageView) findViewById(R.id.iv_yesterday_condition);
        monthConditionImage = (ImageView) findViewById(R.id.iv_month_rank);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        backImage = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        inviteRecordText = (TextView) findViewById(R.id.tv_invite_record);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_how_join:
                Intent intent = new Intent(this, JoinTeamRuleActivity.class);
                // Request code 1 brings the pager back to page 0 in onActivityResult, whatever
                // result code comes back.
                startActivityForResult(intent, 1);
                break;

            case R.id.rl_today_condition:
                viewPager.setCurrentItem(0);
                updateTabIcons(0);
                break;
            case R.id.rl_yesterday_condition:
                viewPager.setCurrentItem(1);
                updateTabIcons(1);
                break;
            case R.id.rl_month_rank:
                viewPager.setCurrentItem(2);
                updateTabIcons(2);
                break;
        }
    }

    /**
     * Shows exactly one of the three indicator images. For example, 2 shows only the month image;
     * a position outside 0 to 2 leaves all three as they are.
     */
    private void updateTabIcons(int position) {

        if (position == 0) {
            todayConditionImage.setVisibility(View.VISIBLE);
            yesterdayConditionImage.setVisibility(View.GONE);
            monthConditionImage.setVisibility(View.GONE);
        } else if (position == 1) {
            todayConditionImage.setVisibility(View.GONE);
            yesterdayConditionImage.setVisibility(View.VISIBLE);
            monthConditionImage.setVisibility(View.GONE);
        } else if (position == 2) {
            todayConditionImage.setVisibility(View.GONE);
            yesterdayConditionImage.setVisibility(View.GONE);
            monthConditionImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 0 the target page comes back in the "Page" extra (capital P), not the
        // launch extra "page". Only "0" and "1" move the pager, and data must be non-null when
        // resultCode is RESULT_CANCELED.
        if (requestCode == 0) {
            if (resultCode == RESULT_CANCELED) {
                String page = data.getStringExtra("Page");
                if (page.equals("0")) {
                    viewPager.setCurrentItem(0);
                    updateTabIcons(0);
                } else if (page.equals("1")) {
                    viewPager.setCurrentItem(1);
                    updateTabIcons(1);
                }
            }

            return;
        }
        // Request code 1 is the one used to launch JoinTeamRuleActivity from the how-to-join text.
        if (requestCode == 1) {
            viewPager.setCurrentItem(0);
            updateTabIcons(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_knight_rank);
        Intent intent = getIntent();
        yesterdayReport = intent.getBooleanExtra("yesterday_report", false);
        page = intent.getStringExtra("page");
        bindViews();
        setupPager();
        bindListeners();
    }

}
