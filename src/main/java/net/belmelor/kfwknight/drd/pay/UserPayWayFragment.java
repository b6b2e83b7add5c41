/*
 * Lets the courier choose Alipay or WeChat for a payment the user scans. newInstance stores the
 * shipment data in the fragment arguments, and onCreate reads them back into fields. onCreateView
 * inflates the layout, finds both options and attaches this fragment as their click handler. Each
 * click opens PaymentActivity with the matching pay constant, then registers the host activity
 * with FinishActivityUtils so the payment flow can close it later.
 */
package net.belmelor.kfwknight.drd.pay;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.drd.Constant;
import net.belmelor.kfwknight.drd.utils.FinishActivityUtils;

public class UserPayWayFragment extends Fragment implements View.OnClickListener {

    public static final String ARG_PAGE = "ARG_PAGE";

    /**
     * Per-instance values. newInstance stores them in the arguments and onCreate restores them
     * from there.
     */
    private String ship_id;
    /**
     * Sent to PaymentActivity as its "price" extra, where it is divided by 100 for display.
     */
    private double freight;
    private String intentExtra;

    private LinearLayout ll_weixin;
    private LinearLayout ll_alipay;

    private View view;

    /**
     * The page index, shipment id, freight and intent extra are stored in the fragment arguments.
     */
    public static UserPayWayFragment newInstance(int page, String ship_id, double freight, String intentExtra) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        args.putString("ship_id", ship_id);
        args.putDouble("freight", freight);
        args.putString("intentExtra", intentExtra);
        UserPayWayFragment payWayFragment = new UserPayWayFragment();
        payWayFragment.setArguments(args);
        return payWayFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null only when the fragment is built without newInstance; the fields then
        // stay null and 0.0 and are sent on as such.
        if (args != null) {
            ship_id = args.getString("ship_id");
            freight = args.getDouble("freight");
            intentExtra = args.getString("intentExtra");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because initView looks up the children through it; initView must run
        // before initListener or the option views are still null.
        view = inflater.inflate(R.layout.sdd_pay_way_fragment, container, false);

        initView();
        initData();
        initListener();
        return view;
    }

    private void initListener() {
        ll_weixin.setOnClickListener(this);
        ll_alipay.setOnClickListener(this);
    }

    private void initData() {

    }

    private void initView() {
        ll_weixin = (LinearLayout) view.findViewById(R.id.ll_weixin);
        ll_alipay = (LinearLayout) view.findViewById(R.id.ll_alipay);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_alipay) {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            // The extra keys must equal those PaymentActivity reads in onCreate: "type",
            // "ship_id", "price" and "intent".
            intent.putExtra("type",Constant.aliPay_qr);
            intent.putExtra("ship_id",ship_id);
            intent.putExtra("price",freight);
            intent.putExtra("intent",intentExtra);
            startActivity(intent);
            // Registered after the new screen is started, so a successful payment can close this
            // host along with the others.
            FinishActivityUtils.addActivity(getActivity());

        }  else if (v.getId() == R.id.ll_weixin) {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            intent.putExtra("type",Constant.wxPay_qr);
            intent.putExtra("ship_id",ship_id);
            intent.putExtra("price",freight);
            intent.putExtra("intent",intentExtra);
            startActivity(intent);
            // Same registration as the Alipay branch; only the type constant differs between the
            // two.
            FinishActivityUtils.addActivity(getActivity());
        }
    }
}
