/*
 * Renders the user's insurance records in a list, one inflated row per MyInsurance bean, with
 * context, the data and getItem inherited from BaseListAdapter. Each row shows the validity
 * period, result, price and policy number, and its text views are cached in a holder kept in the
 * row's tag.
 */
package net.belmelor.kfwknight.ui.profile.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.MyInsuranceBean;
import net.belmelor.kfwknight.ui.base.BaseListAdapter;

public class MyInsuranceAdapter extends BaseListAdapter<MyInsuranceBean.MyInsurance> {


    public MyInsuranceAdapter(Context context, List<MyInsuranceBean.MyInsurance> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_my_insurance, null);
        }
        InsuranceViewHolder holder = InsuranceViewHolder.from(convertView);
        MyInsuranceBean.MyInsurance bean = getItem(position);
        // The period joins the start and end times with a separator, and the price gets the
        // currency unit appended, so a price of 2 shows as "2元".
        holder.validTimeView.setText(bean.getStart_time() + " 至 " + bean.getEnd_time());
        holder.resultView.setText(bean.getResult());
        holder.priceView.setText(bean.getPrice() + "元");
        String productId = bean.getProduct_iid();
        // A null or empty product id is shown as the bare label, not the label followed by "null".
        if (TextUtils.isEmpty(productId)) {
            productId = "";
        }
        holder.productIdView.setText("保单号：" + productId);
        return convertView;
    }

    private static class InsuranceViewHolder {
        TextView validTimeView;
        TextView resultView;
        TextView priceView;
        TextView productIdView;

        /**
         * Creates the holder on a row's first use and afterwards reuses it from the tag.
         */
        public static InsuranceViewHolder from(View convertView) {
            InsuranceViewHolder holder = (InsuranceViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new InsuranceViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        public InsuranceViewHolder(View convertView) {
            validTimeView = convertView.findViewById(R.id.tv_valid_time);
            resultView = convertView.findViewById(R.id.tv_result);
            priceView = convertView.findViewById(R.id.tv_price);
            productIdView = convertView.findViewById(R.id.tv_product_iid);
        }
    }

}
