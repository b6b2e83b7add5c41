/*
 * Builds the payment screen for one shipment from the launching Intent's extras. onCreate reads
 * the extras first, then finds the views, fills them and wires the back button, because initData
 * needs both the extras and the views. The header shows merchant, ship_id, the settlement text and
 * the price. A ViewPager backed by ScanCodePayViewPagerAdapter, which is given ship_id, freight
 * and the intent extra, is linked to the TabLayout.
 */
package net.belmelor.kfwknight.drd.pay;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.belmelor.kfwknight.R;

public class PayActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_price;
    private TextView tv_ship_id;
    private TextView tv_pay_way;
    private TabLayout tablayout;
    private ViewPager viewpager;
    private String ship_id;
    private double freight;
    private String settlement;
    private String merchant;
    private String intentExtra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdd_activity_pay);
        initIntent();
        initView();
        initData();
        initListener();
    }

    private void initIntent() {
        Intent intent = getIntent();
        merchant = intent.getStringExtra("merchant");
        ship_id = intent.getStringExtra("ship_id");
        settlement = intent.getStringExtra("settlement");
        // A missing freight extra reads as 0.
        freight = intent.getDoubleExtra("freight",0d);
        intentExtra = intent.getStringExtra("intent");
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
    }

    private void initData() {
        tv_title.setText("支付");
        // Shown divided by 100: a freight of 1250 reads ￥12.5.
        tv_price.setText("￥" + freight / 100);
        tv_pay_way.setText(settlement);
        tv_ship_id.setText(merchant + " " + ship_id);
        ScanCodePayViewPagerAdapter scanCodePayViewPagerAdapter = new ScanCodePayViewPagerAdapter(getSupportFragmentManager(),this, ship_id,freight,intentExtra);
        viewpager.setAdapter(scanCodePayViewPagerAdapter);
        // Must come after setAdapter, because the tabs are built from the pager's adapter.
        tablayout.setupWithViewPager(viewpager);
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_ship_id = (TextView) findViewById(R.id.tv_ship_id);
        tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
        tablayout = (TabLayout) findViewById(R.id.tablayout);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
