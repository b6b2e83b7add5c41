/*
 * Connects the order-entry screen's layout to a page state and a click proxy. Six observable State
 * values held by the page state are read into views: image path, merchant, receive location,
 * distance, pay type and price. Five clickable views forward taps to the click proxy. Setters and
 * change callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes
 * and clears those bits under the same lock and refreshes only the views whose bits are set. Each
 * pass re-registers the States it reads, so a later change to one of them returns through
 * onFieldChange as a new dirty bit.
 */
package net.belmelor.kfwknight.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selveno.map.v2.bean.LocationPoint;
import com.kunminx.architecture.ui.state.State;

import net.belmelor.kfwknight.R;
import net.belmelor.kfwknight.ui.bind.CommonBindingAdapter;
import net.belmelor.kfwknight.ui.enterorder.EnterAnOrderActivity;
import net.belmelor.kfwknight.util.OrderTextFormatter;
import net.belmelor.net.api.GetMerInfoApi;

public class ActivityEnterAnOrderBindingImpl extends ActivityEnterAnOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to fixed slots 15 to 24 of the array that mapBindings fills, and the
     * constructor reads each view back from its slot. A slot here must match the index cast in the
     * constructor; for example, title_bar at 15 becomes the TitleBar argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 15);
        sViewsWithIds.put(R.id.img_arrow1, 16);
        sViewsWithIds.put(R.id.iv_pic, 17);
        sViewsWithIds.put(R.id.tv_pick, 18);
        sViewsWithIds.put(R.id.tv_received, 19);
        sViewsWithIds.put(R.id.et_door_no, 20);
        sViewsWithIds.put(R.id.et_phone, 21);
        sViewsWithIds.put(R.id.img_arrow3, 22);
        sViewsWithIds.put(R.id.tv_order_info, 23);
        sViewsWithIds.put(R.id.img_arrow4, 24);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * These private views are kept only so executeBindings can give them click listeners: 1 is the
     * merchant row, 3 the photo row, 7 the address row, 12 the pay-type row and 14 the send
     * button. mboundView0 only has its tag cleared.
     */
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView1;
    @NonNull
    private final com.hjq.shape.layout.ShapeLinearLayout mboundView12;
    @NonNull
    private final com.coding.widget.view.shape.PressedTextView mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView3;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    // variables
    private GetPhotoClickListener mClickGetPhotoFromGalleryAndroidViewViewOnClickListener;
    /**
     * Each holder is created on the first pass that has a non-null click proxy and is then reused;
     * later passes only swap its target through setValue.
     */
    private PayTypeClickListener mClickOnClickPayTypeAndroidViewViewOnClickListener;
    private SelectAddressClickListener mClickSelectAddressAndroidViewViewOnClickListener;
    private SendOrderClickListener mClickSendOrderAndroidViewViewOnClickListener;
    private ShowMerchantDialogClickListener mClickShowMerchantDialogAndroidViewViewOnClickListener;
    // bits 0x1-0x20: observed vm fields, 0x40: vm, 0x80: click, 0x100: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Sizes the bindings array at 25 so that every slot from 0 to 24 cast below exists.
     * mapBindings walks the root view and fills those slots before the private constructor reads
     * them.
     */
    public ActivityEnterAnOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityEnterAnOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observed local fields, matching localFieldId 0 to 5 in
        // onFieldChange and in the updateRegistration calls.
        super(bindingComponent, root, 6
            , (android.widget.EditText) bindings[20]
            , (android.widget.EditText) bindings[21]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[4]
            , (com.hjq.bar.TitleBar) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (com.hjq.shape.view.ShapeTextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (com.hjq.shape.view.ShapeTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        // Clearing the tags removes the markers that mapBindings read, so the bound views carry no
        // layout tag afterwards.
        this.ivPick.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (com.hjq.shape.layout.ShapeLinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (com.coding.widget.view.shape.PressedTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.tvDistance.setTag(null);
        this.tvMerchant.setTag(null);
        this.tvPayType.setTag(null);
        this.tvPrice.setTag(null);
        this.tvReceivedDesc.setTag(null);
        this.tvReceivedTitle.setTag(null);
        this.tvSendDesc.setTag(null);
        this.tvSendTitle.setTag(null);
        // Stores this binding on the root view, so a later lookup on the same root finds this
        // instance instead of binding again.
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings fills every view and registers
        // every State even before setVm or setClick is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. That is harmless because 0x100 is part of every
                // mask tested in executeBindings, so bits set earlier are covered anyway.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including one left by a State change that has not
            // been applied yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. An unknown slot
        // returns false, so nothing is marked dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeVmImageLocalPath((State<String>) object, fieldId);
            case 1 :
                return onChangeVmMerchant((State<GetMerInfoApi.Merchant>) object, fieldId);
            case 2 :
                return onChangeVmReceiveAddress((State<LocationPoint>) object, fieldId);
            case 3 :
                return onChangeVmDistance((State<String>) object, fieldId);
            case 4 :
                return onChangeVmSelectedPayType((State<GetMerInfoApi.PayType>) object, fieldId);
            case 5 :
                return onChangeVmPrice((State<String>) object, fieldId);
        }
        return false;
    }
    /**
     * All six handlers share one pattern: only fieldId 0 sets the handler's bit, and any other id
     * returns false. The bits are 0x1 for image path, 0x2 merchant, 0x4 receive location, 0x8
     * distance, 0x10 pay type and 0x20 price.
     */
    private boolean onChangeVmImageLocalPath(State<String> VmImageLocalPath, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmMerchant(State<GetMerInfoApi.Merchant> VmMerchant, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmReceiveAddress(State<LocationPoint> VmReceiveAddress, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmDistance(State<String> VmDistance, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmSelectedPayType(State<GetMerInfoApi.PayType> VmSelectedPayType, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmPrice(State<String> VmPrice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 10 and 2 are the same ones setVm and setClick pass to notifyPropertyChanged. An
        // unmatched id returns false. A matched id with an object of the wrong type fails the cast
        // with ClassCastException.
        if (10 == variableId) {
            setVm((EnterAnOrderActivity.PageState) variable);
        }
        else if (2 == variableId) {
            setClick((EnterAnOrderActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable EnterAnOrderActivity.PageState Vm) {
        // Bit 0x40 is contained in every State mask (0x141 through 0x160). The next pass therefore
        // fetches all six States from the new PageState and re-registers them, dropping listeners
        // on the old ones.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding's own properties that vm changed; the view refresh
        // itself comes from requestRebind.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClick(@Nullable EnterAnOrderActivity.ClickProxy Click) {
        // Bit 0x80 lies outside 0x17f, so replacing the click proxy only re-runs the listener
        // blocks and re-reads no State.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass, instead of being cleared unseen.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // vm and click are read once into locals, so the whole pass works from one snapshot of
        // each.
        EnterAnOrderActivity.PageState vm = mVm;
        State<String> vmImagePath = null;
        String vmImagePathGet = null;
        State<GetMerInfoApi.Merchant> vmMerchant = null;
        GetMerInfoApi.Merchant vmMerchantGet = null;
        String vmMerchantSName = null;
        String vmMerchantSAddress = null;
        String vmMerchantSTitle = null;
        String vmMerchantSArea = null;
        String vmMerchantSendDesc = null;
        State<LocationPoint> vmLocation = null;
        LocationPoint vmLocationPoint = null;
        String vmLocationPointAddress = null;
        String vmLocationPointPoiName = null;
        boolean vmLocationPointAddressIsEmpty = false;
        int vmLocationPointAddressIsEmptyViewGONEViewVISIBLE = 0;
        State<String> vmDistance = null;
        String vmDistanceGet = null;
        State<GetMerInfoApi.PayType> vmPayTypeState = null;
        GetMerInfoApi.PayType vmPayType = null;
        String vmPayTypeTitle = null;
        State<String> vmPrice = null;
        String vmPriceGet = null;
        EnterAnOrderActivity.ClickProxy click = mClick;
        ShowMerchantDialogClickListener clickShowMerchantDialog = null;
        SelectAddressClickListener clickSelectAddress = null;
        GetPhotoClickListener clickGetPhotoFromGallery = null;
        SendOrderClickListener clickSendOrder = null;
        PayTypeClickListener clickOnClickPayType = null;

        // 0x17f is every bit except 0x80, so a click-only change skips all State reads. For
        // example, a price change leaves flags at 0x20. 0x20 & 0x17f is nonzero, and of the inner
        // masks only 0x160 matches, so only the price is read and only tvPrice is set.
        if ((dirtyFlags & 0x17fL) != 0) {


            if ((dirtyFlags & 0x144L) != 0) {

                    if (vm != null) {
                        // read vm.location
                        vmLocation = vm.getLocation();
                    }
                    // Runs even when vmLocation is null, which drops any listener on the State
                    // previously in slot 2. A non-null State gets a listener that reports to
                    // onFieldChange with id 2.
                    updateRegistration(2, vmLocation);
                    if (vmLocation != null) {
                        // read vm.location.get()
                        vmLocationPoint = vmLocation.get();
                    }


                    // With no location point, both the address and the POI name stay null.
                    // TextUtils.isEmpty treats null as empty, so tvReceivedDesc is hidden as well
                    // as cleared.
                    if (vmLocationPoint != null) {
                        // read vm.location.get().getAddress()
                        vmLocationPointAddress = vmLocationPoint.getAddress();
                        // read vm.location.get().getPoiName()
                        vmLocationPointPoiName = vmLocationPoint.getPoiName();
                    }


                    // read TextUtils.isEmpty(vm.location.get().getAddress())
                    vmLocationPointAddressIsEmpty = TextUtils.isEmpty(vmLocationPointAddress);
                if((dirtyFlags & 0x144L) != 0) {
                    if(vmLocationPointAddressIsEmpty) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read TextUtils.isEmpty(vm.location.get().getAddress()) ? View.GONE : View.VISIBLE
                    vmLocationPointAddressIsEmptyViewGONEViewVISIBLE = ((vmLocationPointAddressIsEmpty) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (vm != null) {
                        // read vm.imagePath
                        vmImagePath = vm.getImagePath();
                    }
                    // The image path is registered in slot 0, so a new path sets bit 0x1 and
                    // reloads only ivPick.
                    updateRegistration(0, vmImagePath);
                    if (vmImagePath != null) {
                        // read vm.imagePath.get()
                        vmImagePathGet = vmImagePath.get();
                    }
            }
            if ((dirtyFlags & 0x142L) != 0) {

                    if (vm != null) {
                        // read vm.merchant
                        vmMerchant = vm.getMerchant();
                    }
                    updateRegistration(1, vmMerchant);
                    if (vmMerchant != null) {
                        // read vm.merchant.get()
                        vmMerchantGet = vmMerchant.get();
                    }


                    // With a null merchant, all four strings stay null, so tvMerchant and
                    // tvSendTitle are cleared. tvSendDesc still receives the area and formatted
                    // address concatenated with no separator.
                    if (vmMerchantGet != null) {
                        // read vm.merchant.get().getS_name()
                        vmMerchantSName = vmMerchantGet.getS_name();
                        // read vm.merchant.get().getS_address()
                        vmMerchantSAddress = vmMerchantGet.getS_address();
                        // read vm.merchant.get().getS_title()
                        vmMerchantSTitle = vmMerchantGet.getS_title();
                        // read vm.merchant.get().getS_area()
                        vmMerchantSArea = vmMerchantGet.getS_area();
                    }


                    // area followed by the formatted address
                    vmMerchantSendDesc = vmMerchantSArea + OrderTextFormatter.formatAddress(vmMerchantSAddress);
            }
            if ((dirtyFlags & 0x148L) != 0) {

                    if (vm != null) {
                        // read vm.distance
                        vmDistance = vm.getDistance();
                    }
                    updateRegistration(3, vmDistance);
                    if (vmDistance != null) {
                        // read vm.distance.get()
                        vmDistanceGet = vmDistance.get();
                    }
            }
            if ((dirtyFlags & 0x150L) != 0) {

                    if (vm != null) {
                        // read vm.payType
                        vmPayTypeState = vm.getPayType();
                    }
                    updateRegistration(4, vmPayTypeState);
                    if (vmPayTypeState != null) {
                        // read vm.payType.get()
                        vmPayType = vmPayTypeState.get();
                    }


                    // A null pay type or State leaves the title null, which clears tvPayType.
                    if (vmPayType != null) {
                        // read vm.payType.get().getTitle()
                        vmPayTypeTitle = vmPayType.getTitle();
                    }
            }
            if ((dirtyFlags & 0x160L) != 0) {

                    if (vm != null) {
                        // read vm.price
                        vmPrice = vm.getPrice();
                    }
                    updateRegistration(5, vmPrice);
                    if (vmPrice != null) {
                        // read vm.price.get()
                        vmPriceGet = vmPrice.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x180L) != 0) {

                // With a null click proxy, all five locals stay null and every clickable view
                // loses its listener. Otherwise each holder is created once, its target is
                // replaced by setValue, and the same instance is attached again.
                if (click != null) {
                    // read click::showMerchantDialog
                    clickShowMerchantDialog = (((mClickShowMerchantDialogAndroidViewViewOnClickListener == null) ? (mClickShowMerchantDialogAndroidViewViewOnClickListener = new ShowMerchantDialogClickListener()) : mClickShowMerchantDialogAndroidViewViewOnClickListener).setValue(click));
                    // read click::selectAddress
                    clickSelectAddress = (((mClickSelectAddressAndroidViewViewOnClickListener == null) ? (mClickSelectAddressAndroidViewViewOnClickListener = new SelectAddressClickListener()) : mClickSelectAddressAndroidViewViewOnClickListener).setValue(click));
                    // read click::getPhotoFromGallery
                    clickGetPhotoFromGallery = (((mClickGetPhotoFromGalleryAndroidViewViewOnClickListener == null) ? (mClickGetPhotoFromGalleryAndroidViewViewOnClickListener = new GetPhotoClickListener()) : mClickGetPhotoFromGalleryAndroidViewViewOnClickListener).setValue(click));
                    // read click::sendOrder
                    clickSendOrder = (((mClickSendOrderAndroidViewViewOnClickListener == null) ? (mClickSendOrderAndroidViewViewOnClickListener = new SendOrderClickListener()) : mClickSendOrderAndroidViewViewOnClickListener).setValue(click));
                    // read click::onClickPayType
                    clickOnClickPayType = (((mClickOnClickPayTypeAndroidViewViewOnClickListener == null) ? (mClickOnClickPayTypeAndroidViewViewOnClickListener = new PayTypeClickListener()) : mClickOnClickPayTypeAndroidViewViewOnClickListener).setValue(click));
                }
        }

        // The image path and the drawable are both passed to CommonBindingAdapter.imageUrl, which
        // decides how they are combined when the path is null or empty.
        if ((dirtyFlags & 0x141L) != 0) {

            CommonBindingAdapter.imageUrl(this.ivPick, vmImagePathGet, R.drawable.entry_order_photo);
        }
        // 0x180 matches a full rebind or a click change, so listeners are set on the first pass
        // and afterwards only when the click proxy is replaced.
        if ((dirtyFlags & 0x180L) != 0) {

            this.mboundView1.setOnClickListener(clickShowMerchantDialog);
            this.mboundView12.setOnClickListener(clickOnClickPayType);
            this.mboundView14.setOnClickListener(clickSendOrder);
            this.mboundView3.setOnClickListener(clickGetPhotoFromGallery);
            this.mboundView7.setOnClickListener(clickSelectAddress);
        }
        if ((dirtyFlags & 0x148L) != 0) {

            TextViewBindingAdapter.setText(this.tvDistance, vmDistanceGet);
        }
        if ((dirtyFlags & 0x142L) != 0) {

            TextViewBindingAdapter.setText(this.tvMerchant, vmMerchantSName);
            TextViewBindingAdapter.setText(this.tvSendDesc, vmMerchantSendDesc);
            TextViewBindingAdapter.setText(this.tvSendTitle, vmMerchantSTitle);
        }
        if ((dirtyFlags & 0x150L) != 0) {

            TextViewBindingAdapter.setText(this.tvPayType, vmPayTypeTitle);
        }
        if ((dirtyFlags & 0x160L) != 0) {

            TextViewBindingAdapter.setText(this.tvPrice, vmPriceGet);
        }
        // Text and visibility for the receive address are applied together, so both always come
        // from the same location point read in this pass.
        if ((dirtyFlags & 0x144L) != 0) {

            TextViewBindingAdapter.setText(this.tvReceivedDesc, vmLocationPointAddress);
            this.tvReceivedDesc.setVisibility(vmLocationPointAddressIsEmptyViewGONEViewVISIBLE);
            TextViewBindingAdapter.setText(this.tvReceivedTitle, vmLocationPointPoiName);
        }
    }
    // Listener Stub Implementations
    public static class ShowMerchantDialogClickListener implements android.view.View.OnClickListener{
        private EnterAnOrderActivity.ClickProxy value;
        /**
         * Returns null for a null proxy, which lets executeBindings pass the result straight to
         * setOnClickListener to detach the listener.
         */
        public ShowMerchantDialogClickListener setValue(EnterAnOrderActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is the proxy from the latest setValue. The holder is attached only while that
            // proxy is non-null; it is used only by the merchant row mboundView1.
            this.value.showMerchantDialog(arg0);
        }
    }
    public static class PayTypeClickListener implements android.view.View.OnClickListener{
        private EnterAnOrderActivity.ClickProxy value;
        public PayTypeClickListener setValue(EnterAnOrderActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the tapped view to onClickPayType; only the pay-type row mboundView12 gets
            // this listener.
            this.value.onClickPayType(arg0);
        }
    }
    public static class SelectAddressClickListener implements android.view.View.OnClickListener{
        private EnterAnOrderActivity.ClickProxy value;
        public SelectAddressClickListener setValue(EnterAnOrderActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to selectAddress; only the address row mboundView7 gets this listener.
            this.value.selectAddress(arg0);
        }
    }
    public static class GetPhotoClickListener implements android.view.View.OnClickListener{
        private EnterAnOrderActivity.ClickProxy value;
        public GetPhotoClickListener setValue(EnterAnOrderActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to getPhotoFromGallery; only the photo row mboundView3 gets this listener.
            this.value.getPhotoFromGallery(arg0);
        }
    }
    public static class SendOrderClickListener implements android.view.View.OnClickListener{
        private EnterAnOrderActivity.ClickProxy value;
        public SendOrderClickListener setValue(EnterAnOrderActivity.ClickProxy value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards to sendOrder; only the send button mboundView14 gets this listener.
            this.value.sendOrder(arg0);
        }
    }
}
