/*
 * The order actions of the Kotlin screens (detail, task lists, pushed orders), shared by a host
 * page: grab (or take a transfer), confirm or refuse a system assignment, arrive at the pickup,
 * pick up and deliver (each with the photo the order asks for, delivery with the finish code),
 * take the goods back, cancel a transfer, offer an order for transfer and report an exception.
 * Each sends its request to the courier server with the courier's position and publishes the
 * outcome, carrying the order, on one of the results the hosts observe: grabs on grabResult,
 * order steps on orderResult, refusals and returns on cancelResult, a kept transfer on
 * acceptResult; busyState turns true when the order has left the courier and the page showing it
 * should close.
 */
package net.belmelor.kfwknight.ui.orderaction;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.coding.base.dialog.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.Toaster;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.selveno.map.v2.bean.LocationPoint;

import java.util.ArrayList;
import java.util.Map;

import net.belmelor.kfwknight.UserSession;
import net.belmelor.kfwknight.dialog.InputDialog;
import net.belmelor.kfwknight.dialog.MenuDialog;
import net.belmelor.kfwknight.util.Function1;
import net.belmelor.kfwknight.util.ImageUploader;
import net.belmelor.kfwknight.util.OrderUtils;
import net.belmelor.kfwknight.util.UploadCallback;
import net.belmelor.net.api.AssignOrderApi;
import net.belmelor.net.api.CancelTransferOrderApi;
import net.belmelor.net.api.FinishPickUpApi;
import net.belmelor.net.api.GrabOrderApi;
import net.belmelor.net.api.OrderCodeVerifyApi;
import net.belmelor.net.api.ReportAbnormalApi;
import net.belmelor.net.api.ReportCome2DoorApi;
import net.belmelor.net.api.ReturnOrderApi;
import net.belmelor.net.api.SwitchOrderConfirmApi;
import net.belmelor.net.api.ToSwitchOrderApi;
import net.belmelor.net.api.bean.OrderCompat;
import net.belmelor.net.exception.ResultException;
import net.belmelor.net.model.HttpData;

import result.ApiResult;
import result.ResultStatus;
import status.OrderStatus;

public class OrderActionViewModel extends ViewModel implements DefaultLifecycleObserver {

    private final MutableLiveData<ApiResult<OrderCompat>> grabResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResult<OrderCompat>> orderResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResult<OrderCompat>> cancelResult = new MutableLiveData<>();
    private final MutableLiveData<ApiResult<OrderCompat>> acceptResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> busyState = new MutableLiveData<>();
    /** The order the push screens show now. */
    private final MutableLiveData<OrderCompat> loadedOrder = new MutableLiveData<>();

    public MutableLiveData<ApiResult<OrderCompat>> getGrabResult() {
        return grabResult;
    }

    public MutableLiveData<ApiResult<OrderCompat>> getOrderResult() {
        return orderResult;
    }

    public MutableLiveData<ApiResult<OrderCompat>> getCancelResult() {
        return cancelResult;
    }

    public MutableLiveData<ApiResult<OrderCompat>> getAcceptResult() {
        return acceptResult;
    }

    public MutableLiveData<Boolean> getBusyState() {
        return busyState;
    }

    public MutableLiveData<OrderCompat> getLoadedOrder() {
        return loadedOrder;
    }

    public void onOrdersLoaded(@Nullable OrderCompat order) {
        loadedOrder.setValue(order);
    }

    /** The next step of the order, as its status offers it (the slide of a list row or the detail). */
    public void performAction(LifecycleOwner host, OrderCompat order) {
        OrderStatus status = OrderUtils.getOrderStatus(order);
        if (status instanceof OrderStatus.Grab) {
            rushOrder(host, order);
        } else if (status == OrderStatus.Accept.SystemAssigned.INSTANCE) {
            confirmAssignedOrder(host, order);
        } else if (status == OrderStatus.Accept.ArriveAtDoor.INSTANCE) {
            reportArrivalOrPickUp(host, order);
        } else if (status instanceof OrderStatus.Pickup) {
            pickUpOrder(host, order);
        } else if (status == OrderStatus.Delivery.Returning.INSTANCE || status == OrderStatus.Delivery.Returned.INSTANCE) {
            returnOrder(host, order);
        } else if (status instanceof OrderStatus.Delivery) {
            deliverOrder(host, order);
        } else if (status == OrderStatus.CancelTransfer.INSTANCE) {
            cancelTransfer(host, order);
        }
    }

    public void handleClick(LifecycleOwner host, OrderCompat order) {
        performAction(host, order);
    }

    /** Opens the grab screen (it works from a floating view or a service too). */
    public void openGrabActivity(Context context, OrderCompat order) {
        GrabOrderProxyActivity.Companion.startWithOrder(context, order);
    }

    public void grabOrder(LifecycleOwner host, OrderCompat order) {
        grabOrder(host, order, null);
    }

    /** Grabs a hall or pushed order; onFinish runs after the answer, whatever it is. */
    public void grabOrder(LifecycleOwner host, OrderCompat order, @Nullable Runnable onFinish) {
        LocationPoint at = location();
        GrabOrderApi.Request request = new GrabOrderApi.Request();
        request.order_id = order.getOrderId();
        request.ship_id = order.getShipId();
        request.user_id = userId();
        request.courier_lat = (float) at.getLatitude();
        request.courier_lng = (float) at.getLongitude();
        send(host, request, order, grabResult, onFinish);
    }

    /** An order offered for transfer by a colleague is taken over; any other is grabbed. */
    public void rushOrder(LifecycleOwner host, OrderCompat order) {
        if (OrderUtils.getOrderStatus(order) == OrderStatus.Grab.TransferHelp.INSTANCE) {
            send(host, new SwitchOrderConfirmApi.Request(order.getShipId()), order, grabResult, null);
        } else {
            grabOrder(host, order, null);
        }
    }

    /** Confirms an order the system assigned to the courier. */
    public void confirmAssignedOrder(LifecycleOwner host, OrderCompat order) {
        AssignOrderApi.Request request = new AssignOrderApi.Request(AssignOrderApi.CONFIRM);
        request.ship_id = order.getShipId();
        send(host, request, order, orderResult, null);
    }

    /** Refuses an assigned order: it goes back to the hall and leaves the courier. */
    public void refuseOrder(LifecycleOwner host, OrderCompat order) {
        AssignOrderApi.Request request = new AssignOrderApi.Request(AssignOrderApi.REJECT);
        request.ship_id = order.getShipId();
        send(host, request, order, cancelResult, () -> {
            if (isSuccess(cancelResult)) {
                // told once: a page observing later must not close again
                busyState.setValue(true);
                busyState.setValue(false);
            }
        });
    }

    /** Withdraws the courier's transfer offer, so the order stays with the courier. */
    public void cancelTransfer(LifecycleOwner host, OrderCompat order) {
        send(host, new CancelTransferOrderApi.Request(order.getShipId()), order, acceptResult, null);
    }

    /** The pickup-side step: arrived at the sender while accepted, else picked up. */
    public void reportArrivalOrPickUp(LifecycleOwner host, OrderCompat order) {
        if (OrderUtils.getOrderStatus(order) != OrderStatus.Accept.ArriveAtDoor.INSTANCE) {
            pickUpOrder(host, order);
            return;
        }
        LocationPoint at = location();
        ReportCome2DoorApi.Request request = new ReportCome2DoorApi.Request();
        request.ship_id = order.getShipId();
        request.c_lat = at.getLatitude();
        request.c_lng = at.getLongitude();
        send(host, request, order, orderResult, null);
    }

    /** Picks up the goods (the order goes on to delivery). */
    public void pickUpOrder(LifecycleOwner host, @Nullable OrderCompat order) {
        if (order == null) return;
        withPhoto(host, order, pic -> {
            LocationPoint at = location();
            FinishPickUpApi.Request request = new FinishPickUpApi.Request();
            request.ship_id = order.getShipId();
            request.fetch_pic = pic;
            request.c_lat = at.getLatitude();
            request.c_lng = at.getLongitude();
            send(host, request, order, orderResult, null);
        });
    }

    /** Delivers: the photo the order asks for, then the customer's finish code where it needs one. */
    public void deliverOrder(LifecycleOwner host, OrderCompat order) {
        withPhoto(host, order, pic -> askFinishCode(host, order, pic));
    }

    private void askFinishCode(LifecycleOwner host, OrderCompat order, @Nullable String pic) {
        Context context = contextOf(host);
        if (!order.needFinishCode() || context == null) {
            submitFinishCode(host, order, order.getFinishCode(), pic);
            return;
        }
        new InputDialog.Builder(context).setTitle("请输入完成码").setHint("顾客收到的完成码")
                .setListener(new InputDialog.InputListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            Toaster.show("请输入完成码");
                            return;
                        }
                        submitFinishCode(host, order, content.trim(), pic);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    private void submitFinishCode(LifecycleOwner host, OrderCompat order, String code, @Nullable String pic) {
        LocationPoint at = location();
        OrderCodeVerifyApi.Request request = new OrderCodeVerifyApi.Request();
        request.order_id = order.getOrderId();
        request.ship_id = order.getShipId();
        request.code = code;
        request.finish_pic = pic;
        request.courier_lat = (float) at.getLatitude();
        request.courier_lng = (float) at.getLongitude();
        send(host, request, order, orderResult, null);
    }

    /** Takes the goods of a delivering order back (the order is cancelled). */
    public void returnOrder(LifecycleOwner host, OrderCompat order) {
        send(host, new ReturnOrderApi.Request(order.getOrderId()), order, cancelResult, null);
    }

    /** The transfer entry of the more menu: only an order that may still be transferred goes on. */
    public void requestTransfer(LifecycleOwner host, OrderCompat order) {
        if (!OrderUtils.canTransfer(order)) {
            Toaster.show("当前不能转单");
            return;
        }
        offerTransfer(host, order);
    }

    /** Offers the order for transfer and copies the help text for colleagues to the clipboard. */
    public void offerTransfer(LifecycleOwner host, OrderCompat order) {
        Context context = contextOf(host);
        send(host, new ToSwitchOrderApi.Request(order.getShipId()), order, orderResult, () -> {
            ApiResult<OrderCompat> result = orderResult.getValue();
            if (context == null || result == null || !result.isSuccess() || TextUtils.isEmpty(result.getMessage())) return;
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(null, result.getMessage()));
            Toaster.show("复制成功");
        });
    }

    /** Reports an exception of the order with a reason picked from the list. */
    public void reportException(LifecycleOwner host, OrderCompat order) {
        Context context = contextOf(host);
        if (context == null) return;
        new MenuDialog.Builder(context).setList("发单人无法联系", "收单人无法联系", "服务中出现意外", "取货地定位不准")
                .setListener(new MenuDialog.OnListener<String>() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, String reason) {
                        LocationPoint at = location();
                        send(host, new ReportAbnormalApi.Request(order.getShipId(), reason, reason, position + 1,
                                at.getLongitude(), at.getLatitude()), order, orderResult, null);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();
    }

    /**
     * Posts the request and publishes the outcome with the order on target: success carries the
     * server's text (for a transfer offer, the help text it returns), failure the server's code
     * and message, which is also shown.
     */
    private void send(LifecycleOwner host, IRequestApi api, OrderCompat order,
                      MutableLiveData<ApiResult<OrderCompat>> target, @Nullable Runnable then) {
        EasyHttp.post(host).api(api).request(new OnHttpListener<HttpData<Object>>() {
            @Override
            public void onSucceed(HttpData<Object> result) {
                String text = result.getRespMsg();
                if (result.getData() instanceof Map && ((Map<?, ?>) result.getData()).get("data") instanceof String) {
                    text = (String) ((Map<?, ?>) result.getData()).get("data");
                }
                target.setValue(new ApiResult<>(order, new ResultStatus(ResultStatus.SUCCESS, text)));
                if (then != null) then.run();
            }

            @Override
            public void onFail(Exception e) {
                String code = e instanceof ResultException && ((ResultException) e).getHttpData() != null
                        ? ((ResultException) e).getHttpData().getCode() : "-1";
                Toaster.show(e.getMessage());
                target.setValue(new ApiResult<>(order, new ResultStatus(code, e.getMessage())));
                if (then != null) then.run();
            }
        });
    }

    /** A photo the order asks for is taken and uploaded first; its url (else null) goes on with the step. */
    private void withPhoto(LifecycleOwner host, OrderCompat order, Function1<String> then) {
        Context context = contextOf(host);
        if (!order.needTakePhoto() || context == null) {
            then.call(null);
            return;
        }
        PictureSelector.create(context).openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        ImageUploader.upload(host, result.get(0).getAvailablePath(), true, new UploadCallback() {
                            @Override
                            public void onUploaded(boolean successful, String url) {
                                if (successful) then.call(url);
                                else Toaster.show("照片上传失败，请重试");
                            }

                            @Override
                            public void progress(String key, double percent) {
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    private static boolean isSuccess(MutableLiveData<ApiResult<OrderCompat>> result) {
        return result.getValue() != null && result.getValue().isSuccess();
    }

    @Nullable
    private static Context contextOf(LifecycleOwner host) {
        if (host instanceof Fragment) return ((Fragment) host).getActivity();
        if (host instanceof Context) return (Context) host;
        if (host instanceof View) return ((View) host).getContext();
        return null;
    }

    private static LocationPoint location() {
        LocationPoint at = UserSession.instance().location().getValue();
        return at == null ? new LocationPoint() : at;
    }

    private static int userId() {
        Integer id = UserSession.instance().userInfo().getValue() == null ? null
                : UserSession.instance().userInfo().getValue().getUserId();
        return id == null ? 0 : id;
    }
}
