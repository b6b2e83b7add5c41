/*
 * Shows an order's addresses as a route in a RecyclerView. With more than one address, the first
 * row gets the pickup marker and the rest get the receive marker. Connector lines are hidden at
 * the ends, and every row except the last shows the distance to the next address. The order step
 * is taken from the delivery status in the constructor. Tapping a phone icon dials through
 * FdUtils. In the right step, and when a photo is required, a successful call records the call
 * status in OrderTaskDao and relabels the shared operation button.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AddressInfoBean;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import db.order.OrderTaskDao;
import net.belmelor.kfwknight.ui.interf.OnCallPhoneListener;
import net.belmelor.kfwknight.ui.introduce.IntroduceActivity;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderManager;
import net.belmelor.kfwknight.utils.FdUtils;

public class TakeGoodsAdapter extends CommonAdapter<AddressInfoBean> {
    /**
     * The same list the base adapter binds. convert reads the next row's distance from it, so it
     * must stay identical to the adapter's list.
     */
    private List<AddressInfoBean> datas = new ArrayList<>();
    private Context mContext;
    private boolean isVisible = true;
    private OrderDetailBean.DataBean orderDetail;
    private Button btn_operation;
    /**
     * Holds one of the four TYPE_STEP codes and decides which phone rows pass a call listener.
     */
    private String orderStep;
    //此参数的值与订单的配送状态有关
    public static final String TYPE_STEP_First_G = "g";
    public static final String TYPE_STEP_SECOND_P = "p";
    public static final String TYPE_STEP_THIRD_C = "c";
    public static final String TYPE_STEP_Fourth_H = "h";


    /**
     * The type argument survives only when the delivery status is not one that initOrderType maps.
     */
    public TakeGoodsAdapter(Context context, int layoutId, List<AddressInfoBean> datas, OrderDetailBean.DataBean mOrderDetail, Button btn, String type) {
        super(context, layoutId, datas);
        this.datas = datas;
        this.mContext = context;
        this.orderDetail = mOrderDetail;
        this.btn_operation = btn;
        this.orderStep = type;
        initOrderType();

    }

    /**
     * For example, status 14 gives "p" and status 6 gives "h". A status with no case, such as 5,
     * leaves orderStep as the value passed in.
     */
    private void initOrderType() {
        int deliveryStatus = orderDetail.getDelivery_status();
        switch (deliveryStatus) {
            case 1:
            case 11:
            case 12:
                orderStep = TYPE_STEP_First_G;
                break;
            case 2:
            case 14:
            case 15:
                orderStep = TYPE_STEP_SECOND_P;
                break;
            case 3:
                orderStep = TYPE_STEP_THIRD_C;
                break;
            case 6:
            case 4:
                orderStep = TYPE_STEP_Fourth_H;
                break;
        }


    }

    @Override
    protected void convert(ViewHolder holder, final AddressInfoBean addressInfoBean, final int position) {
        // When isVisible is false, the phone icon is hidden on every row. Change it through
        // setPhoneIconsVisible.
        if (!isVisible) {
            holder.setVisible(R.id.iv_phone, false);
        } else {
            holder.setVisible(R.id.iv_phone, true);
        }
        // The pickup marker appears only on row 0 and only when there are several addresses. A
        // single row gets the receive marker with its top connectors hidden.
        if (position == 0 && datas.size() > 1) {
            holder.setImageResource(R.id.iv_assign, R.drawable.map_pick);
            holder.setVisible(R.id.view_top, false);
            holder.setVisible(R.id.view_place, false);
        } else {
            if (datas.size() == 1) {
                holder.setVisible(R.id.view_top, false);
                holder.setVisible(R.id.view_place, false);
            } else {
                holder.setVisible(R.id.view_top, true);
                holder.setVisible(R.id.view_place, true);
            }
            holder.setImageResource(R.id.iv_assign, R.drawable.map_receive);
        }
        // The last row has no next address, so its bottom connector and distance are hidden.
        if (position == datas.size() - 1) {
            holder.setVisible(R.id.view_bottom, false);
            holder.setVisible(R.id.tv_distance, false);
            holder.setText(R.id.tv_add, addressInfoBean.getAddress());

        } else {
            holder.setVisible(R.id.view_bottom, true);
            holder.setVisible(R.id.tv_distance, true);
            holder.setText(R.id.tv_add, addressInfoBean.getAddress());
            // The next address's distance is in kilometres: below 1 it is shown in whole 米 (0.25
            // gives "250米"), otherwise unchanged with 公里.
            if (datas.get(position + 1).getDistance() < 1) {
                holder.setText(R.id.tv_distance, (int) (datas.get(position + 1).getDistance() * 1000) + "米");
            } else {
                holder.setText(R.id.tv_distance, datas.get(position + 1).getDistance() + "公里");
            }
        }

        // The invite icon is shown only for a new address.
        if (addressInfoBean.getIsNew().equals("true")) {
            holder.setVisible(R.id.iv_invite, true);
        } else {
            holder.setVisible(R.id.iv_invite, false);
        }

        //如果是第一个地址且不在取件步骤；如果它的经纬度和第二个地址相同，或者等于0，则不用显示电话
        if (!TakeGoodsAdapter.TYPE_STEP_First_G.equals(orderStep) && orderDetail.getL_dist().size() > 1 && position == 0
                && ((orderDetail.getL_dist().get(0).getLat() == orderDetail.getL_dist().get(1).getLat() &&
                orderDetail.getL_dist().get(0).getLng() == orderDetail.getL_dist().get(1).getLng())
                || orderDetail.getL_dist().get(0).getLat() == 0 || orderDetail.getL_dist().get(0).getLng() == 0)) {
            // This runs after the isVisible setting, so it hides row 0's phone icon even when
            // icons are on. The coordinates are compared for exact equality.
            holder.setVisible(R.id.iv_phone, false);
        }

        // Opens IntroduceActivity with index 1.
        holder.setOnClickListener(R.id.iv_invite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent inviteIntent = new Intent(mContext, IntroduceActivity.class);
                inviteIntent.putExtra("index", 1);
                mContext.startActivity(inviteIntent);
            }
        });
        holder.setOnClickListener(R.id.iv_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row 0 is the pickup contact. It gets a listener only in step "p" when a photo is
                // needed: after a successful call, status 1 is stored and the button reads "拍照取件".
                // Otherwise it just dials with a null listener.
                if (position == 0) {
                    callDirectly(addressInfoBean.getPhone(), TYPE_STEP_SECOND_P.equals(orderStep) && isNeedTakePhoto() ? new OnCallPhoneListener() {
                        @Override
                        public void onPhoneCall(boolean flag) {
                            if (flag) {
                                updateCallStatus(orderDetail.getOrder_id(), 1);
                                btn_operation.setText("拍照取件");
                            }
                        }
                    } : null);
                } else if (position == 1) {
                    // Row 1 gets a listener in step "c" when a photo is needed. After a call it
                    // stores status 2, and the button reads "拍照完成" if no finish photo is stored
                    // yet, or "完成服务" if one is.
                    callDirectly(addressInfoBean.getPhone(), TYPE_STEP_THIRD_C.equals(orderStep) && isNeedTakePhoto() ? new OnCallPhoneListener() {
                        @Override
                        public void onPhoneCall(boolean flag) {
                            if (flag) {
                                updateCallStatus(orderDetail.getOrder_id(), 2);
                                btn_operation.setText(TextUtils.isEmpty(getFinishPicUrl()) ? "拍照完成" : "完成服务");
                            }
                        }
                    } : null);
                } else if (position == 2) {
                    // Rows 2 and 3 also store status 2 but leave the button unchanged. Rows after
                    // 3 show a phone icon whose tap does nothing.
                    callDirectly(addressInfoBean.getPhone(), TYPE_STEP_THIRD_C.equals(orderStep) && isNeedTakePhoto() ? new OnCallPhoneListener() {
                        @Override
                        public void onPhoneCall(boolean flag) {
                            if (flag) {
                                updateCallStatus(orderDetail.getOrder_id(), 2);
                            }
                        }
                    } : null);
                } else if (position == 3) {
                    callDirectly(addressInfoBean.getPhone(), TYPE_STEP_THIRD_C.equals(orderStep) && isNeedTakePhoto() ? new OnCallPhoneListener() {
                        @Override
                        public void onPhoneCall(boolean flag) {
                            if (flag) {
                                updateCallStatus(orderDetail.getOrder_id(), 2);
                            }
                        }
                    } : null);
                }
            }
        });

    }

    /**
     * Rebinds every row so the new visibility takes effect at once.
     */
    public void setPhoneIconsVisible(boolean visible) {
        isVisible = visible;
        notifyDataSetChanged();

    }


    private void callDirectly(String phone, OnCallPhoneListener listener) {
        FdUtils.callDirectly(mContext, phone, listener);
    }

    //确定是否需要拍照
    private boolean isNeedTakePhoto() {
        // False when there is no order detail, so no call listener is attached.
        return orderDetail != null && OrderManager.isNeedTakePhoto(orderDetail);
    }

    /**
     * Writes the call status locally. As used in convert, 1 marks the pickup-side call and 2 the
     * receiver-side call.
     */
    private void updateCallStatus(String order_id, int status) {
        new OrderTaskDao().updateCallStatus(order_id, status);
    }

    //获取完成配送时的照片地址
    private String getFinishPicUrl() {
        // Returns null when there is no order. convert treats null or empty as no finish photo
        // yet.
        return orderDetail == null ? null : new OrderTaskDao().getFinishPicUrl(orderDetail.getOrder_id());
    }
}
