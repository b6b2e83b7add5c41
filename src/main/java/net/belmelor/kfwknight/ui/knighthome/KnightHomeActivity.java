/*
 * Shows a knight's evaluation header (avatar, name, job number, score stars) above a pager of
 * evaluations. The "isKnight" intent extra picks one of two modes: knight mode shows tabs bound to
 * the pager, and the other mode shows the blacklist label, level and order count. onCreate looks
 * up the views for the chosen mode, then starts the header request and installs the pager adapter,
 * then attaches listeners. The request's result arrives later through the callback, which copies
 * the values into fields and then fills the header from them.
 */
package net.belmelor.kfwknight.ui.knighthome;

import android.app.ProgressDialog;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import image.ImageLoader2;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.DataResponse;
import net.belmelor.kfwknight.bean.EvaInfoBean;
import net.belmelor.kfwknight.net.ApiService;
import net.belmelor.kfwknight.net.BaseResponseCallback;
import net.belmelor.kfwknight.ui.account.introduce.RoundImageView;
import net.belmelor.kfwknight.utils.DialogUtils;

public class KnightHomeActivity extends AppCompatActivity implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private EvaPagerAdapter pagerAdapter;
    private RoundImageView headImage;
    private TextView knightNameText, gradeText,
            titleText, inviteRecordText,
            alreadyBlacklistText, knightGradeText, orderNumText;
    private RatingBar ratingBar;
    private ImageView backButton;
    private View blackUserView, knightView;
    private LinearLayout userKnightHomeLayout, knightInfoLayout,
            tabLayoutContainer;
    private AppBarLayout appBarLayout;
    private CoordinatorLayout coordinatorLayout;
    /*是否是骑士*/
    private boolean isKnight;
    private ProgressDialog progressDialog;
    private String knightName, knightAvatar, jobNumber;
    private int level, serviceTimes;
    private float score;
    private boolean isBlack;
    /**
     * Pixel height of the star drawable, or 0 if decoding failed.
     */
    private int starBorderHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knight_home);
        // Read before initViews because it decides which views are looked up.
        isKnight = getIntent().getBooleanExtra("isKnight", true);
        initViews();
        setupPager();
        bindListeners();
    }

    private void setupPager() {
        // The request is started before the adapter is set, but its result only fills the header,
        // so the pager does not wait for it.
        loadEvaInfo();
        pagerAdapter = new EvaPagerAdapter(getSupportFragmentManager(), this,isKnight);
        viewPager.setAdapter(pagerAdapter);

        // Tabs are bound only in knight mode, the only mode in which tabLayout is looked up.
        if (isKnight) {
            inviteRecordText.setVisibility(View.GONE);
            titleText.setText("服务评价");
            tabLayout.setupWithViewPager(viewPager);
        } else {
            titleText.setText("骑士评价");
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        if (!isKnight){
            inviteRecordText.setOnClickListener(this);
        }
        //切换页面时展开AppBar
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Expands the collapsed app bar with animation each time a page is selected, so
                // the header is visible on every page.
                appBarLayout.setExpanded(true, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        if (!isKnight){
            blackUserView = findViewById(R.id.view_black_user);
            userKnightHomeLayout = (LinearLayout) findViewById(R.id.ll_user_knight_home);
            knightInfoLayout = (LinearLayout) findViewById(R.id.ll_knight_info);
            alreadyBlacklistText = (TextView) findViewById(R.id.tv_already_blacklist);
            knightGradeText = (TextView) findViewById(R.id.tv_knight_grade);
            orderNumText = (TextView) findViewById(R.id.tv_order_num);
            userKnightHomeLayout.setVisibility(View.VISIBLE);
            knightInfoLayout.setVisibility(View.VISIBLE);
            blackUserView.setVisibility(View.VISIBLE);

        }else {
            knightView = findViewById(R.id.view_knight);
            tabLayoutContainer = (LinearLayout) findViewById(R.id.ll_tablayoyut);
            tabLayout = (TabLayout) findViewById(R.id.tablayout);
            tabLayoutContainer.setVisibility(View.VISIBLE);
            knightView.setVisibility(View.VISIBLE);
        }
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coodinator_layout);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        headImage = (RoundImageView) findViewById(R.id.ri_head);
        knightNameText = (TextView) findViewById(R.id.tv_knight_name);
        ratingBar = (RatingBar) findViewById(R.id.rc_rate);
        gradeText = (TextView) findViewById(R.id.tv_grade);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleText = (TextView) findViewById(R.id.tv_title);
        inviteRecordText = (TextView) findViewById(R.id.tv_invite_record);

    /*修改ratingBar高度*/
        try {
            // decodeResource returns null for a drawable it cannot decode; the
            // NullPointerException that follows is caught and the height stays 0.
            starBorderHeight = BitmapFactory.decodeResource(getResources(), R.drawable.star_border_show).getHeight();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (starBorderHeight != 0) {
            // Makes the bar exactly one star image tall; the cast requires the rating bar's parent
            // to be a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ratingBar.getLayoutParams();

            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = starBorderHeight;

            ratingBar.setLayoutParams(params);
        }
    }

    /*加载评价头部信息*/
    private void loadEvaInfo() {
        ApiService.getCourierComment(new BaseResponseCallback<DataResponse<EvaInfoBean>>(this) {
            @Override
            protected void onBeforeHandleResult() {
                super.onBeforeHandleResult();
                // The dialog is created in onHttpStart, so this dismissal relies on that callback
                // having run first.
                progressDialog.dismiss();
            }

            @Override
            protected void onFailure() {
                super.onFailure();
            }

            @Override
            protected void onHttpStart() {
                super.onHttpStart();
                progressDialog = DialogUtils.showLoadingWithMessage(KnightHomeActivity.this, "加载中...");
                progressDialog.show();
            }

            @Override
            protected String getHttpTaskName() {
                return "获取骑士评价信息";
            }

            @Override
            protected void onSuccess(DataResponse<EvaInfoBean> response, String msg) {
                EvaInfoBean data = response.getData();
                // Both the outer object and the inner data are null-checked before reading.
                if (data != null && data.getData() != null) {
                    knightName = data.getData().getName();
                    knightAvatar = data.getData().getAvator();
                    jobNumber = data.getData().getJob_number();
                    level = data.getData().getLevel();
                    score = data.getData().getScore();
                    isBlack = data.getData().isIs_black();
                    serviceTimes = data.getData().getService_times();
                    // Bound only after all fields are copied; when either data level is null the
                    // header keeps its layout defaults.
                    bindEvaInfo();
                }
            }
        });
    }

    private void bindEvaInfo() {
        ImageLoader2.loadImage(headImage, knightAvatar, R.drawable.head);
        knightNameText.setText(knightName + " " + jobNumber);
        // The float is shown as text, for example 4.5f becomes "4.5", and the same value sets the
        // stars.
        gradeText.setText(score + "");
        ratingBar.setRating(score);
        // These views exist only in the non-knight mode. The blacklist label is only ever made
        // visible here, never hidden again.
        if (!isKnight){
            if (isBlack){
                alreadyBlacklistText.setVisibility(View.VISIBLE);
            }
            orderNumText.setText(serviceTimes +"");
            knightGradeText.setText(level +"");
        }

    }

    @Override
    public void onClick(View v) {
        // The back arrow finishes the activity; clicks on other views do nothing here.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
