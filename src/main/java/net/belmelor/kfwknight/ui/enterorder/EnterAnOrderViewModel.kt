/*
 * Drives an order-entry screen: once the lifecycle owner is created it loads the merchant list,
 * quotes a delivery price for the chosen merchant and receiver point, and submits the order after
 * the receipt image is uploaded. The screen sets selectedMerchant and ticketImagePath through
 * setters. uploadedPicUrl is stored after a successful upload, and the last quote in
 * mutableServicePrice supplies createOrder's expense and distance. onCreate must run first because
 * it creates orderRepository and stores lifecycleOwner. Repository results come back through
 * callbacks that hide loading and publish to merchantsResult or servicePriceResult.
 */
package net.belmelor.kfwknight.ui.enterorder

import androidx.lifecycle.LifecycleOwner
import com.selveno.map.v2.MapEngineProvider
import com.selveno.map.v2.bean.LocationPoint
import com.hjq.toast.Toaster
import com.kunminx.architecture.domain.message.MutableResult
import com.kunminx.architecture.domain.message.Result
import net.belmelor.kfwknight.UserSession
import net.belmelor.kfwknight.base.BaseViewModel
import net.belmelor.kfwknight.repository.AccountRepository
import net.belmelor.kfwknight.util.ProgressFormatter
import net.belmelor.kfwknight.util.ImageUploader
import net.belmelor.kfwknight.util.UploadCallback
import net.belmelor.net.api.AddMerOrderApi
import net.belmelor.net.api.GetMerInfoApi
import net.belmelor.net.api.GetServicePriceApi
import result.ApiResult

class EnterAnOrderViewModel : BaseViewModel() {

    /**
     * Stays null until onCreate, so every orderRepository?. call made earlier does nothing and
     * fires no callback.
     */
    private var orderRepository: AccountRepository? = null
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Set by a successful upload and cleared when a new image path is set; while it is non-blank,
     * later submits skip the upload and reuse this URL.
     */
    private var uploadedPicUrl: String? = null
    private var selectedMerchant: GetMerInfoApi.Merchant? = null
    private var ticketImagePath: String? = null

    /**
     * The mutable holder stays private and is exposed below as read-only Result, so only the load
     * callbacks publish merchants.
     */
    private val mutableMerchants = MutableResult<List<GetMerInfoApi.Merchant>>()
    val merchantsResult: Result<List<GetMerInfoApi.Merchant>> = mutableMerchants

    /**
     * Holds the latest quote. onServicePriceLoaded sets it back to null on failure, so createOrder
     * never reads an older quote.
     */
    private val mutableServicePrice = MutableResult<GetServicePriceApi.Response?>()
    val servicePriceResult: Result<GetServicePriceApi.Response?> = mutableServicePrice

    fun setSelectedMerchant(merchant: GetMerInfoApi.Merchant) {
        this.selectedMerchant = merchant
        mutableServicePrice.value = null
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        this.lifecycleOwner = owner
        // The repository is built before loadMerchants because that method reaches the server only
        // through it.
        this.orderRepository = AccountRepository(owner)
        // 从服务器获取商户列表
        loadMerchants()
    }

    /**
     * 根据收货地址计算运费
     * @param receiver 收货地址点
     */
    fun requestServicePrice(receiver: LocationPoint) {
        // If no merchant is selected or no last location exists, the method returns before any
        // loading is shown.
        mutableServicePrice.value = null
        val merchant = selectedMerchant ?: return
        val myLoc = MapEngineProvider.getInstance().getEngine().getLocationService().getLastLocation() ?: return
        val userInfo = UserSession.getInstance().getUserInfo().value

        // Supplier fields come from the merchant and receiver fields from the passed point, while
        // city and district come from the device's last location rather than the receiver.
        val req = GetServicePriceApi.Request().apply {
            user_id = merchant.s_id
            mobile = merchant.s_mobile
            supplier_lat = merchant.s_lat
            supplier_lng = merchant.s_lng
            supplier_city = merchant.s_city
            supplier_district = merchant.s_district
            supplier_address = merchant.s_address
            supplier_addr_title = merchant.s_title

            receiver_lat = receiver.latitude
            receiver_lng = receiver.longitude
            receiver_city = receiver.city
            receiver_district = receiver.district
            receiver_address = receiver.address
            receiver_addr_title = receiver.poiName

            car_flag = 0
            type = 2
            order_type = 1011
            skill_type = 0
            price_type = 0
            // With no user info, group_id falls back to 0.
            group_id = userInfo?.groupId ?: 0
            city = myLoc.city
            district = myLoc.district
        }

        // onServicePriceLoaded hides this loading on both success and failure.
        showLoading("计价中...")
        orderRepository?.getServicePrice(req) { result -> onServicePriceLoaded(result) }
    }

    fun setTicketImagePath(path: String?) {
        this.ticketImagePath = path
        this.uploadedPicUrl = null
    }

    /**
     * @param deliveryAddressDetail 送达地址详情（楼号、房间号等）
     * @param receiverPhone         收货电话
     * @param receiverLocation      收货地址
     * @param remark                订单备注
     * @param paymentMethodNo       支付方式编号
     * @param paymentType           支付方式类型
     */
    fun submitOrder(
        deliveryAddressDetail: String?,
        receiverPhone: String?,
        receiverLocation: LocationPoint?,
        paymentMethodNo: String?,
        paymentType: Int?,
        remark: String?
    ) {
        // The checks run in order, and the first failure reports its message and returns. With no
        // merchant and no phone, only the merchant message appears.
        val merchant = selectedMerchant
        if (merchant == null) {
            Toaster.show("请先选择商户")
            return
        }

        val imgPath = ticketImagePath
        if (imgPath == null) {
            Toaster.show("请先选择或拍摄小票图片")
            return
        }

        if (receiverLocation == null) {
            Toaster.show("请先选择送达地址")
            return
        }

        if (deliveryAddressDetail.isNullOrBlank()) {
            Toaster.show("请填写门牌号")
            return
        }

        // Only the length is tested, not the characters: a 10-character entry is rejected and any
        // 11-character string passes. The blank check smart-casts receiverPhone to non-null for
        // length.
        if (receiverPhone.isNullOrBlank() || receiverPhone.length != 11) {
            Toaster.show("请填写有效的手机号")
            return
        }

        // The non-null check lets paymentType smart-cast to Int for createOrder.
        if (paymentMethodNo.isNullOrBlank() || paymentType == null) {
            Toaster.show("请选择支付方式")
            return
        }

        // 如果图片已上传，直接创建订单
        if (!uploadedPicUrl.isNullOrBlank()) {
            // This path reuses the cached URL and calls createOrder without showing a loading
            // message first.
            createOrder(
                merchant,
                receiverLocation,
                deliveryAddressDetail,
                receiverPhone,
                paymentMethodNo,
                paymentType,
                remark
            )
            return
        }

        // 上传图片
        showLoading("照片上传中...")
        ImageUploader.upload(
            lifecycleOwner, imgPath, true,
            object : UploadCallback {
                override fun onUploaded(success: Boolean, url: String?) {
                    // On failure uploadedPicUrl stays unset, so the next submit uploads again.
                    if (!success || url.isNullOrBlank()) {
                        Toaster.show("图片上传失败，请重试")
                        hideLoading()
                        return
                    }
                    // The URL is cached before createOrder so the request can read it as
                    // order_pics.
                    uploadedPicUrl = url
                    showLoading("发单中...")
                    createOrder(
                        merchant,
                        receiverLocation,
                        deliveryAddressDetail,
                        receiverPhone,
                        paymentMethodNo,
                        paymentType,
                        remark
                    )
                }

                override fun progress(filepath: String?, downloadkey: Double) {
                    // Each progress event replaces the loading text, appending the formatted value
                    // to the same prefix.
                    showLoading("照片上传中..." + ProgressFormatter.format(downloadkey))
                }
            }
        )
    }

    private fun createOrder(
        merchant: GetMerInfoApi.Merchant,
        receiver: LocationPoint,
        deliveryAddressDetail: String?,
        receiverPhone: String?,
        paymentMethodNo: String?,
        paymentType: Int,
        remark: String?
    ) {
        val userInfo = UserSession.getInstance().getUserInfo().value
        // This may be null, and then courier_lat and courier_lng are sent as null.
        val myLocation = MapEngineProvider.getInstance().getEngine().getLocationService().getLastLocation()

        val req = AddMerOrderApi.Request().apply {
            this.supplier_pay_type = paymentType
            this.supplier_pay_res = 0

            this.supplier_area = merchant.s_area
            this.supplier_address = merchant.s_address
            this.supplier_phone = merchant.s_mobile
            this.supplier_lat = merchant.s_lat
            this.supplier_lng = merchant.s_lng
            this.supplier_city = merchant.s_city
            this.supplier_district = merchant.s_district

            // City and district are joined with no separator, for example "A市" and "B区" give
            // "A市B区".
            this.receiver_area = receiver.city + receiver.district
            // For example, address "X路1号" with detail "3栋201" gives "X路1号 3栋201". A null detail
            // leaves a trailing space that trim removes.
            this.receiver_address = "${receiver.address} ${deliveryAddressDetail ?: ""}".trim()
            this.receiver_phone = receiverPhone
            this.receiver_lat = receiver.latitude.toFloat()
            this.receiver_lng = receiver.longitude.toFloat()

            // 从计价结果中获取距离和费用
            val priceInfo = mutableServicePrice.value
            // Without a quote, order_expense and ship_distance keep whatever the Request starts
            // with.
            if (priceInfo != null) {
                this.order_expense = priceInfo.expense
                this.ship_distance = priceInfo.distance
            }

            this.user_id = userInfo?.userId ?: 0
            this.group_id = userInfo?.groupId ?: 0
            this.pay_channel = paymentMethodNo
            this.order_info = remark
            this.order_pics = uploadedPicUrl
            this.type = 2
            this.courier_name = userInfo?.name
            this.courier_id = userInfo?.courierId ?: 0
            this.courier_lat = myLocation?.latitude
            this.courier_lng = myLocation?.longitude
        }

        // onOrderCreated hides the loading shown by submitOrder or by the upload callback.
        orderRepository?.addMerOrder(req) { result -> onOrderCreated(result) }
    }

    private fun onOrderCreated(result: ApiResult<*>) {
        hideLoading()
        if (result.getResponseStatus().isSuccess()) {
            Toaster.show("发单成功")
        } else {
            Toaster.show(result.getResponseStatus().message())
        }
    }

    private fun onServicePriceLoaded(result: ApiResult<*>) {
        hideLoading()
        if (result.getResponseStatus().isSuccess()) {
            // The cast to a nullable type accepts a null result and publishes it as is.
            mutableServicePrice.value = result.getResult() as GetServicePriceApi.Response?
        } else {
            Toaster.show(result.getResponseStatus().message())
            mutableServicePrice.value = null
        }
    }

    private fun loadMerchants() {
        // Without user info no request is made and merchantsResult is never set.
        val userInfo = UserSession.getInstance().getUserInfo().value ?: return
        val req = GetMerInfoApi.Request(
            userInfo.userId ?: 0,
            userInfo.groupId ?: 0
        )
        orderRepository?.getMerInfo(req) { result ->
            onMerchantsLoaded(result)
        }
    }

    private fun onMerchantsLoaded(result: ApiResult<*>) {
        if (result.getResponseStatus().isSuccess()) {
            // The cast is non-null, so a successful status must carry a Response.
            val response = result.getResult() as GetMerInfoApi.Response
            mutableMerchants.value = response.merchants
        } else {
            // On failure the previously published merchant list stays unchanged.
            Toaster.show(result.getResponseStatus().message())
        }
    }
}
