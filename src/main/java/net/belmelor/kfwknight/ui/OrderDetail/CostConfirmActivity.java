/*
 * Builds the confirmation screen from the intent extras: the order's expense and distance are
 * shown as text. The button sends the order and ship ids to the confirm_price endpoint through
 * OkVolley. The screen closes only after a successful answer.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import net.belmelor.baselib.network.NetHelper;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.SimpleResultBean;
import net.belmelor.kfwknight.net.BaseHttpListener;
import net.belmelor.net.api.apiconst.ApiConstant;
import net.belmelor.okvolley.OkVolley;

/**
 * Shown when a tracked order is finished: the courier sees the income and distance the server
 * measured and confirms them (order_expense, ship_distance, order_id, ship_id from the intent).
 */
public class CostConfirmActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_confirm);
        // Both values go through String.valueOf, so a missing extra is shown as the text "null"
        // rather than throwing.
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_order_expense)).setText(String.valueOf(extras.get("order_expense")));
        ((TextView) findViewById(R.id.tv_ship_distance)).setText(String.valueOf(extras.get("ship_distance")));
        // Each tap sends a new confirm request; nothing here blocks repeated taps.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> confirm());
    }

    private void confirm() {
        // The ids are read from the same extras bundle as the displayed values, so the request
        // confirms exactly the order the screen shows.
        OkVolley.getInstance().jsonRequest(NetHelper.builderPOST(ApiConstant.confirm_price)
                .put("order_id", getIntent().getExtras().get("order_id"))
                .put("ship_id", getIntent().getExtras().get("ship_id")).build(),
                new BaseHttpListener<SimpleResultBean>(this) {
                    @Override
                    protected void onSuccess(SimpleResultBean response, String responseJson) {
                        // finish is reached only through onSuccess; on any other outcome nothing
                        // here closes the screen, so it stays open.
                        finish();
                    }
                });
    }
}
