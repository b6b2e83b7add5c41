/*
 * Rules screen with a join-team tab and a create-team tab over a ViewPager. Tab clicks move the
 * pager, and the page-change listener recolours both tabs to highlight the current one, so tabs
 * and pager stay in step whichever one the user drives. Back returns result code 1 with
 * "currentpage" 0. The activity registers itself through addFinishableActivity on creation and
 * calls finishAllActivities on the application when destroyed.
 */
package net.belmelor.kfwknight.ui.team;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.global.KfwApplication;

/**
 * 加入创建战队规则
 */
public class JoinTeamRuleActivity extends AppCompatActivity implements View.OnClickListener {


    private TextView joinTeamTab;
    private TextView createTeamTab;
    private TextView titleText;
    private ImageView backIcon;
    private TextView inviteRecordText;
    private ViewPager rulePager;


    /**
     * Sets the header title, hides the invite-record link, attaches the pager adapter and
     * registers this activity with the application instance.
     */
    private void initPager() {
        titleText.setText(R.string.how_join_team);
        inviteRecordText.setVisibility(View.GONE);
        TeamPagerAdapter adapter = new TeamPagerAdapter(getSupportFragmentManager(), this);
        rulePager.setAdapter(adapter);
        KfwApplication.getInstance().addFinishableActivity(this);
    }

    private void bindListeners() {
        backIcon.setOnClickListener(this);
        joinTeamTab.setOnClickListener(this);
        createTeamTab.setOnClickListener(this);
        // Only onPageSelected does work: it swaps the highlight colours so the tab that matches
        // the page is shown as selected.
        rulePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 highlights the join tab; any other page highlights the create tab.
                if (position == 0) {
                    joinTeamTab.setBackgroundColor(Color.parseColor("#25BB4D"));
                    joinTeamTab.setTextColor(Color.WHITE);


                    createTeamTab.setBackgroundColor(Color.parseColor("#333C49"));
                    createTeamTab.setTextColor(Color.parseColor("#ACB0B4"));

                } else {
                    joinTeamTab.setBackgroundColor(Color.parseColor("#333C49"));
                    joinTeamTab.setTextColor(Color.parseColor("#ACB0B4"));

                    createTeamTab.setBackgroundColor(Color.parseColor("#25BB4D"));
                    createTeamTab.setTextColor(Color.WHITE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void findViews() {
        inviteRecordText = (TextView)this.findViewById(R.id.tv_invite_record);
        titleText = (TextView)this.findViewById(R.id.tv_title);
        backIcon = (ImageView)this.findViewById(R.id.iv_back);
        joinTeamTab = (TextView) findViewById(R.id.tv_join_team);
        createTeamTab = (TextView) findViewById(R.id.tv_create_team);
        rulePager = (ViewPager) findViewById(R.id.team_rule_viewpager);

        rulePager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Tab clicks only move the pager, and the recolouring happens in onPageSelected.
            case R.id.tv_join_team: {
                rulePager.setCurrentItem(0);
            }
            break;
            case R.id.tv_create_team: {
                rulePager.setCurrentItem(1);
            }
            break;
            // Back reports result code 1 with a "currentpage" extra of 0 before finishing.
            case R.id.iv_back:{
                Intent intent = new Intent();
                intent.putExtra("currentpage", 0);
                setResult(1, intent);
                finish();
            };break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_team_rule);
        findViews();
        initPager();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // finishAllActivities runs before the superclass teardown, so destroying this screen also
        // calls the application's finishAllActivities.
        KfwApplication.getInstance().finishAllActivities();
        super.onDestroy();
    }
}
