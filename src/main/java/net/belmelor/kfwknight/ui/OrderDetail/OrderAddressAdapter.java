/*
 * Renders an order's address list as rows: the first row is the sender when there are several
 * addresses, and the rest are receivers. Every row except the last shows the distance to the next
 * stop. Tapping a row either starts a confirmed phone call or opens the map screen with one or two
 * navigation points. The constructor derives the stage once from the order's delivery status. That
 * stage decides which call results are saved through OrderTaskDao, when the shared action button
 * is relabelled, and which distance label navigation shows.
 */
package net.belmelor.kfwknight.ui.OrderDetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import app.callback.ConfirmCallback;
import db.order.OrderTaskDao;
import navi.NaviParamsBuilder;
import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.bean.AddressInfoBean;
import net.belmelor.kfwknight.bean.OrderDetailBean;
import net.belmelor.kfwknight.ui.introduce.IntroduceActivity;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.DeliveryStatus;
import net.belmelor.kfwknight.ui.mytasks.kfw.ordermanage.OrderActionDispatcher;
import net.belmelor.kfwknight.utils.AppUtils;
import net.belmelor.kfwknight.utils.DialogUtils;
import net.belmelor.kfwknight.utils.NaviUtils;

public class OrderAddressAdapter extends CommonAdapter<AddressInfoBean> {

    private final Context context;
    /**
     * This is the same list handed to the superclass, so row positions here line up with the rows
     * bound in convert.
     */
    private List<AddressInfoBean> addresses;
    /**
     * Starts true. setPhoneVisible changes it and rebinds every row, but convert can still hide
     * the first row's phone icon.
     */
    private boolean showPhone = true;
    /**
     * Stages 1 and 2 count as the pickup phase, and stage 3 enables the call hooks on delivery
     * rows. The value passed to the constructor survives only for delivery statuses that
     * updateStage does not map.
     */
    private int stage;
    /**
     * This button belongs to the host screen. The call callbacks rewrite its label so that it
     * offers the step that follows the call.
     */
    private final Button actionButton;
    private final OrderDetailBean.DataBean order;

    public OrderAddressAdapter(Context context, List<AddressInfoBean> addresses, OrderDetailBean.DataBean order, Button actionButton, int stage) {
        super(context, R.layout.take_goods_item, addresses);
        this.addresses = addresses;
        this.context = context;
        this.order = order;
        this.actionButton = actionButton;
        this.stage = stage;
        // Must run after order is assigned, because it reads the order's delivery status (so order
        // must be non-null) and may replace the stage that was passed in.
        updateStage();
    }

    private void callPhone(String phone, ConfirmCallback callback) {
        // A null callback means the call is placed with no follow-up bookkeeping.
        AppUtils.confirmAndCall(this.context, phone, callback);
    }

    private String formatDistance(float distance) {
        // The distance is in kilometers. Below one it is truncated to whole meters, so 0.4567
        // gives "456米"; otherwise 3.14159 gives "3.14公里".
        return distance < 1 ? String.format("%s米", (int) (distance * 1000)) : String.format("%s公里", formatKilometers(distance));
    }

    /**
     * Returns null when there is no order; otherwise it looks up the finishing-photo URL stored
     * locally for this order id.
     */
    private String getFinishPicUrl() {
        if (order == null) {
            return null;
        }
        OrderTaskDao orderTaskDao = new OrderTaskDao();
        return orderTaskDao.getFinishPicUrl(order.getOrder_id());
    }

    public String formatKilometers(double distance) {
        // The pattern always keeps two decimals, so 2 is formatted as "2.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(distance);
    }

    public void setPhoneVisible(boolean visible) {
        showPhone = visible;
        notifyDataSetChanged();
    }

    /**
     * Each view's state is set on every bind because rows are recycled; a state left unset would
     * keep the value from a previously bound row.
     */
    @Override
    protected void convert(ViewHolder holder, AddressInfoBean t, int position) {
        // 隐藏电话按钮
        holder.setVisible(R.id.iv_phone, showPhone);
        // A single address takes the else branch, so it is labelled as the receiver and its
        // connector lines are hidden.
        if (position == 0 && addresses.size() > 1) {
            holder.setImageResource(R.id.iv_assign, R.drawable.icon_start_new_1);
            holder.setVisible(R.id.view_top, false);
            holder.setVisible(R.id.view_place, false);
            holder.setText(R.id.tv_name, "发货人：" + t.getCustomerName());
        } else {
            holder.setVisible(R.id.view_top, addresses.size() != 1);
            holder.setVisible(R.id.view_place, addresses.size() != 1);
            holder.setText(R.id.tv_name, "收货人：" + t.getReceiverName());
            holder.setImageResource(R.id.iv_assign, R.drawable.icon_end_new_1);
        }

        // The last row has no next stop, so its distance is hidden. Other rows show the next
        // address's distance, which makes each address's distance the leg that reaches it.
        if (position == addresses.size() - 1) {
            holder.setVisible(R.id.view_bottom, false);
            holder.setVisible(R.id.tv_distance, false);
            holder.setText(R.id.tv_add, t.getAddress());
        } else {
            holder.setVisible(R.id.view_bottom, true);
            holder.setVisible(R.id.tv_distance, true);
            holder.setText(R.id.tv_add, t.getAddress());
            // Below one kilometer the distance is shown as truncated meters, for example 0.25
            // becomes "250米".
            if (addresses.get(position + 1).getDistance() < 1) {
                holder.setText(R.id.tv_distance, (int) (addresses.get(position + 1).getDistance() * 1000) + "米");
            } else {
                holder.setText(R.id.tv_distance, AppUtils.formatFloatTwoDecimals(addresses.get(position + 1).getDistance()) + "公里");
            }
        }
        // The invite icon appears only when the flag string is exactly "true".
        holder.setVisible(R.id.iv_invite, t.getIsNew().equals("true"));
        // 首个地址与第二个地址坐标相同或坐标为0时隐藏电话
        if (stage != 1 && order.getL_dist().size() > 1 && position == 0
                && ((order.getL_dist().get(0).getLat() == order.getL_dist().get(1).getLat()
                && order.getL_dist().get(0).getLng() == order.getL_dist().get(1).getLng()) || (order.getL_dist().get(0).getLat() == 0.0) || (order.getL_dist().get(0).getLng() == 0.0))) {
            // This runs after the showPhone setting, so this hide wins even when phones are
            // enabled.
            holder.setVisible(R.id.iv_phone, false);
        }
        //邀请
        holder.setOnClickListener(R.id.iv_invite, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntroduceActivity.class);
                intent.putExtra("index", 1);
                context.startActivity(intent);
            }
        });
        //电话
        holder.setOnClickListener(R.id.iv_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row index decides the bookkeeping. Row 0 records status 1 only in stage 2
                // when a photo is needed. Rows 1 to 3 record status 2 only in stage 3 when a photo
                // is needed. All other cases pass no callback.
                if (position == 0) {
                    callPhone(t.getPhone(), 2 == stage && needTakePhoto() ? new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isCalled) {
                            if (isCalled) {
                                // Saves that the pickup-side call happened and moves the button to
                                // the photo-pickup step.
                                updateCallStatus(order.getOrder_id(), 1);
                                actionButton.setText("拍照取件");
                            }
                        }
                    } : null);
                } else if (position == 1) {
                    callPhone(t.getPhone(), stage == 3 && needTakePhoto() ? new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isCalled) {
                            if (isCalled) {
                                updateCallStatus(order.getOrder_id(), 2);
                                // If a finishing photo is already stored, the button offers to
                                // finish the service; otherwise it offers to take the finishing
                                // photo.
                                actionButton.setText(TextUtils.isEmpty(getFinishPicUrl()) ? "拍照完成" : "完成服务");
                            }
                        }
                    } : null);
                } else if (position == 2) {
                    callPhone(t.getPhone(), stage == 3 && needTakePhoto() ? new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isCalled) {
                            if (isCalled) {
                                updateCallStatus(order.getOrder_id(), 2);
                            }
                        }
                    } : null);
                } else if (position == 3) {
                    callPhone(t.getPhone(), stage == 3 && needTakePhoto() ? new ConfirmCallback() {
                        @Override
                        public void onResult(boolean isCalled) {
                            if (isCalled) {
                                updateCallStatus(order.getOrder_id(), 2);
                            }
                        }
                    } : null);
                } else {
                    callPhone(t.getPhone(), null);
                }
            }
        });

        holder.setOnClickListener(R.id.iv_navigation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addresses == null) {
                    return;
                }

                // Only lists with one or two addresses navigate; a tap on a longer list does
                // nothing.
                if (addresses.size() == 1) {
                    AddressInfoBean bean = addresses.get(0);
                    // Orders with skill id 1192 label the single stop with the delivery distance;
                    // all other orders label it with the pickup distance.
                    String addrDes = order.getSkill_id() == 1192 ? buildDistanceText("距收货", bean.getDistance()) : buildDistanceText("距取货", bean.getDistance());
                    NewMapActivity.start((Activity) context,
                            null,
                            new NaviParamsBuilder()
                                    .setAddress(bean.getAddress())
                                    .setLatitude(bean.getLatLng().latitude)
                                    .setLongitude(bean.getLatLng().longitude),
                            stage, formatDistance(addresses.get(0).getDistance()), addrDes);
                } else if (addresses.size() == 2) {
                    // This check is made before the same-location check, so such orders navigate
                    // only to the first address, labelled as pickup.
                    if (order.isCompleteOrder() && order.isOrderNeedCompletion()) {
                        AddressInfoBean bean = addresses.get(0);
                        String addrDes = buildDistanceText("距取货", bean.getDistance());
                        NewMapActivity.start((Activity) context,
                                null,
                                new NaviParamsBuilder()
                                        .setAddress(bean.getAddress())
                                        .setLatitude(bean.getLatLng().latitude)
                                        .setLongitude(bean.getLatLng().longitude),
                                stage, formatDistance(bean.getDistance()), addrDes);
                    } else if (isSameLocation(addresses)) {
                        // The two points coincide, so navigation goes only to the second address,
                        // while the shown distance is taken from the first.
                        AddressInfoBean bean = addresses.get(0);
                        AddressInfoBean bean1 = addresses.get(1);
                        String addrDes = buildDistanceText("距收货", bean.getDistance());
                        NewMapActivity.start((Activity) context,
                                null,
                                new NaviParamsBuilder()
                                        .setAddress(bean1.getAddress())
                                        .setLatitude(bean1.getLatLng().latitude)
                                        .setLongitude(bean1.getLatLng().longitude),
                                stage, formatDistance(bean.getDistance()), addrDes);

                    } else {
                        AddressInfoBean bean = addresses.get(0);
                        AddressInfoBean bean1 = addresses.get(1);
                        // In stages 1 and 2 the label uses the first address's distance, otherwise
                        // the second's. The separate formatted distance argument is always the
                        // second address's distance.
                        String addrTypeText = isPickupPhase() ? "距取货" : "距收货";
                        float addrDistance = isPickupPhase() ? bean.getDistance() : bean1.getDistance();
                        String addrDes = buildDistanceText(addrTypeText, addrDistance);
                        // The first builder is the start point and the second is the end point.
                        NewMapActivity.start((Activity) context,
                                new NaviParamsBuilder()
                                        .setAddress(bean.getAddress())
                                        .setLatitude(bean.getLatLng().latitude)
                                        .setLongitude(bean.getLatLng().longitude),

                                new NaviParamsBuilder()
                                        .setAddress(bean1.getAddress())
                                        .setLatitude(bean1.getLatLng().latitude)
                                        .setLongitude(bean1.getLatLng().longitude),
                                stage, formatDistance(bean1.getDistance()), addrDes);
                    }
                }
            }
        });
    }

    private boolean isSameLocation(List<AddressInfoBean> addresses) {
        // Uses exact double comparison, so coordinates that differ in any digit count as
        // different. Fewer than two addresses returns false.
        if (addresses.size() > 1) {
            return addresses.get(0).getLatLng().latitude == addresses.get(1).getLatLng().latitude &&
                    addresses.get(0).getLatLng().longitude == addresses.get(1).getLatLng().longitude;
        }
        return false;
    }

    private String buildDistanceText(String addrType, float distance) {
        // For example, "距取货" with 0.8 gives "距取货800米"; one kilometer or more uses the two-decimal
        // kilometer form.
        if (distance < 1) {
            return addrType + (int) (distance * 1000) + "米";
        }
        String format = AppUtils.formatFloatTwoDecimals(distance);
        return addrType + format + "公里";
    }

    // 根据配送状态确定阶段，其他状态保持传入值
    private void updateStage() {
        int status = order.getDelivery_status();
        // Statuses not listed match no case and leave the constructor's stage unchanged.
        switch (status) {
            case DeliveryStatus.NEW_ORDER:
            case DeliveryStatus.UNCONFIRMED:
            case DeliveryStatus.REFUSED:
                stage = 1;
                break;
            case DeliveryStatus.GRABBED:
            case DeliveryStatus.SUPPLEMENT:
            case DeliveryStatus.FETCHED:
                stage = 2;
                break;
            case DeliveryStatus.PICKED:
                stage = 3;
                break;
            case DeliveryStatus.FINISHED:
            case DeliveryStatus.FINISHED_NO_PIC:
                stage = 4;
                break;
        }
    }

    private boolean isPickupPhase() {
        return stage == 1 || stage == 2;
    }

    private boolean needTakePhoto() {
        // Checks for a null order before asking the dispatcher.
        return order != null && OrderActionDispatcher.needTakePhoto(this.order);
    }

    /**
     * Builds a bottom sheet with two navigation options and a cancel option. Each option dismisses
     * the dialog first, then navigates, passing the end point before the start point and 0 or 1 to
     * choose the first or second option.
     */
    private void showNavigationDialog(final Context context, String popDesc, final LatLng startPoint, final LatLng endPoint) {
        View view = View.inflate(context, R.layout.dialog_map_navigation, null);
        TextView mTVBdNavi = (TextView) view.findViewById(R.id.tv_navigation_baidu);
        TextView mTVGdNavi = (TextView) view.findViewById(R.id.tv_navigation_gao_de);
        final Dialog dialog = DialogUtils.createBottomSheet(context, view);
        mTVBdNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
                NaviUtils.navigate(context, endPoint, startPoint, 0);
            }
        });
        mTVGdNavi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
                NaviUtils.navigate(context, endPoint, startPoint, 1);
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.dismissDialog(dialog);
            }
        });
        TextView descTextView = (TextView) view.findViewById(R.id.tv_navigation_desc);
        descTextView.setVisibility(View.VISIBLE);
        // The description line is made visible only here and carries the caller's text.
        descTextView.setText(popDesc);
    }

    private void updateCallStatus(String order_id, int status) {
        // Saves the call status locally by order id: the first row's call sets 1, and the later
        // rows' calls set 2.
        new OrderTaskDao().updateCallStatus(order_id, status);
    }
}
