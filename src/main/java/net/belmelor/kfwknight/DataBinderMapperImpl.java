/*
 * Turns layout resource ids and root-view tags into binding objects for this module's 65
 * data-bound layouts. A static table first maps each R.layout id to a dense local number from 1 to
 * 65. getDataBinder switches on that number, checks the root view's tag against the one string
 * expected for that layout, and constructs the matching binding class. getLayoutId works the other
 * way, from a tag string back to the R.layout id, and convertBrIdToString names the 11 bindable
 * variable ids. All tables are static, filled once in static initializers and only read
 * afterwards, so every instance shares them. Numbers 8 (activity_guaranteefeepayment, bound by a
 * payment screen left out of the build) and 65 (item_rush_order_bottom, which no screen inflates)
 * have no entry, as their bindings don't compile.
 */
package net.belmelor.kfwknight;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.belmelor.kfwknight.databinding.ActivityAboutBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityBindAccountBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityBindAlipayBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityBindCardBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityChangePasswordBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityChangePhoneBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityEnterAnOrderBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityGuaranteefeepaysuccessBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityHealthCardBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityHealthUploadBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityHealthUploadDetailBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityInsureBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityIntroduceBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityKnightHomeBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityMessageBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityMineBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityMyLocationBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityNickBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityOrderHistoryBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityPersonalBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityQrcodeBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityResetPasswordBindingImpl;
import net.belmelor.kfwknight.databinding.ActivitySearchAddressBindingImpl;
import net.belmelor.kfwknight.databinding.ActivitySelectAddressV20BindingImpl;
import net.belmelor.kfwknight.databinding.ActivitySettingsBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityWalletBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityWalletHistoryBindingImpl;
import net.belmelor.kfwknight.databinding.ActivityWithdrawBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentAccount2BindingImpl;
import net.belmelor.kfwknight.databinding.FragmentAccountBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentAssignBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentAssignOrderBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentCertificate2BindingImpl;
import net.belmelor.kfwknight.databinding.FragmentCompleteOrderBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentCopyBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentDebugSettingBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentDetailBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentInsuranceHistoryBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentLoginBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentMainBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentNotifycationBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentRoutePlanBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentRushOrder2BindingImpl;
import net.belmelor.kfwknight.databinding.FragmentRushOrderBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentRushOrderDialogBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentSettingBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentSortBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentTaskDeliveryBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentTaskNewBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentTaskOthersBindingImpl;
import net.belmelor.kfwknight.databinding.FragmentTaskUnfetchBindingImpl;
import net.belmelor.kfwknight.databinding.ItemHistoryAddressesBindingImpl;
import net.belmelor.kfwknight.databinding.ItemNotifyBindingImpl;
import net.belmelor.kfwknight.databinding.ItemOrderAssignBindingImpl;
import net.belmelor.kfwknight.databinding.ItemOrderTaskDeliveryBindingImpl;
import net.belmelor.kfwknight.databinding.ItemOrderTaskNewBindingImpl;
import net.belmelor.kfwknight.databinding.ItemOrderTaskOtherBindingImpl;
import net.belmelor.kfwknight.databinding.ItemOrderTaskUnfetchBindingImpl;
import net.belmelor.kfwknight.databinding.ItemOverviewOrderBindingImpl;
import net.belmelor.kfwknight.databinding.ItemPlace2BindingImpl;
import net.belmelor.kfwknight.databinding.ItemPoi2BindingImpl;
import net.belmelor.kfwknight.databinding.ItemRushOrderBindingImpl;

/**
 * Every method answers from the static tables below and keeps no per-instance state, so any number
 * of instances behave the same. Adding a layout needs four matching edits: a new constant, an
 * entry in INTERNAL_LAYOUT_ID_LOOKUP, a switch case with its tag, and a tag entry in
 * InnerLayoutIdLookup. If any one is missing, the layout is left unbound, or its tag cannot be
 * resolved.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as "not a layout of this module". A constant set to 0 would make its
   * layout unreachable. Numbers 1 to 30 cover the activity layouts in the alphabetical order of
   * their resource names.
   */
  private static final int LAYOUT_ACTIVITY_ABOUT = 1;

  private static final int LAYOUT_ACTIVITY_BINDACCOUNT = 2;

  private static final int LAYOUT_ACTIVITY_BINDALIPAY = 3;

  private static final int LAYOUT_ACTIVITY_BINDCARD = 4;

  private static final int LAYOUT_ACTIVITY_CHANGEPASSWORD = 5;

  private static final int LAYOUT_ACTIVITY_CHANGEPHONE = 6;

  /**
   * The constants flatten the words after their group prefix, so activity_enter_an_order becomes
   * ENTERANORDER. The tag string below still keeps every underscore of the resource name.
   */
  private static final int LAYOUT_ACTIVITY_ENTERANORDER = 7;

  private static final int LAYOUT_ACTIVITY_GUARANTEEFEEPAYMENT = 8;

  private static final int LAYOUT_ACTIVITY_GUARANTEEFEEPAYSUCCESS = 9;

  private static final int LAYOUT_ACTIVITY_HEALTHCARD = 10;

  private static final int LAYOUT_ACTIVITY_HEALTHUPLOAD = 11;

  private static final int LAYOUT_ACTIVITY_HEALTHUPLOADDETAIL = 12;

  private static final int LAYOUT_ACTIVITY_INSURE = 13;

  private static final int LAYOUT_ACTIVITY_INTRODUCE = 14;

  private static final int LAYOUT_ACTIVITY_KNIGHTHOME = 15;

  private static final int LAYOUT_ACTIVITY_MESSAGE = 17;

  private static final int LAYOUT_ACTIVITY_MINE = 18;

  private static final int LAYOUT_ACTIVITY_MYLOCATION = 19;

  private static final int LAYOUT_ACTIVITY_NICK = 20;

  private static final int LAYOUT_ACTIVITY_ORDERHISTORY = 21;

  private static final int LAYOUT_ACTIVITY_PERSONAL = 22;

  private static final int LAYOUT_ACTIVITY_QRCODE = 23;

  private static final int LAYOUT_ACTIVITY_RESETPASSWORD = 24;

  private static final int LAYOUT_ACTIVITY_SEARCHADDRESS = 25;

  private static final int LAYOUT_ACTIVITY_SELECTADDRESSV20 = 26;

  private static final int LAYOUT_ACTIVITY_SETTINGS = 27;

  private static final int LAYOUT_ACTIVITY_WALLET = 28;

  private static final int LAYOUT_ACTIVITY_WALLETHISTORY = 29;

  private static final int LAYOUT_ACTIVITY_WITHDRAW = 30;

  /**
   * Numbers 31 to 53 cover the fragment layouts. fragment_account sorts before fragment_account2,
   * so ACCOUNT takes 31 and ACCOUNT2 takes 32, even though the imports list the Account2 binding
   * first.
   */
  private static final int LAYOUT_FRAGMENT_ACCOUNT = 31;

  private static final int LAYOUT_FRAGMENT_ACCOUNT2 = 32;

  private static final int LAYOUT_FRAGMENT_ASSIGN = 33;

  private static final int LAYOUT_FRAGMENT_ASSIGNORDER = 34;

  /**
   * The resource is named fragment_certificate_2, with an underscore before the digit that this
   * constant drops. Its tag keeps it, as layout/fragment_certificate_2_0.
   */
  private static final int LAYOUT_FRAGMENT_CERTIFICATE2 = 35;

  private static final int LAYOUT_FRAGMENT_COMPLETEORDER = 36;

  private static final int LAYOUT_FRAGMENT_COPY = 37;

  private static final int LAYOUT_FRAGMENT_DEBUGSETTING = 38;

  private static final int LAYOUT_FRAGMENT_DETAIL = 39;

  private static final int LAYOUT_FRAGMENT_INSURANCEHISTORY = 40;

  private static final int LAYOUT_FRAGMENT_LOGIN = 41;

  private static final int LAYOUT_FRAGMENT_MAIN = 42;

  private static final int LAYOUT_FRAGMENT_NOTIFYCATION = 43;

  private static final int LAYOUT_FRAGMENT_ROUTEPLAN = 44;

  /**
   * rush_order, rush_order2 and rush_order_dialog take 45, 46 and 47. The character 2 sorts before
   * the underscore, so rush_order2 comes ahead of rush_order_dialog.
   */
  private static final int LAYOUT_FRAGMENT_RUSHORDER = 45;

  private static final int LAYOUT_FRAGMENT_RUSHORDER2 = 46;

  private static final int LAYOUT_FRAGMENT_RUSHORDERDIALOG = 47;

  private static final int LAYOUT_FRAGMENT_SETTING = 48;

  private static final int LAYOUT_FRAGMENT_SORT = 49;

  private static final int LAYOUT_FRAGMENT_TASKDELIVERY = 50;

  private static final int LAYOUT_FRAGMENT_TASKNEW = 51;

  private static final int LAYOUT_FRAGMENT_TASKOTHERS = 52;

  private static final int LAYOUT_FRAGMENT_TASKUNFETCH = 53;

  /**
   * Numbers 54 to 65 cover the item layouts. Unlike the ACTIVITY_ and FRAGMENT_ groups, these
   * constants have no underscore after ITEM, so a search for LAYOUT_ITEM_ finds none of them.
   */
  private static final int LAYOUT_ITEMHISTORYADDRESSES = 54;

  private static final int LAYOUT_ITEMNOTIFY = 55;

  private static final int LAYOUT_ITEMORDERASSIGN = 56;

  private static final int LAYOUT_ITEMORDERTASKDELIVERY = 57;

  private static final int LAYOUT_ITEMORDERTASKNEW = 58;

  private static final int LAYOUT_ITEMORDERTASKOTHER = 59;

  private static final int LAYOUT_ITEMORDERTASKUNFETCH = 60;

  private static final int LAYOUT_ITEMOVERVIEWORDER = 61;

  private static final int LAYOUT_ITEMPLACE2 = 62;

  private static final int LAYOUT_ITEMPOI2 = 63;

  private static final int LAYOUT_ITEMRUSHORDER = 64;

  /**
   * 65 is the highest local number and equals the entry count of each 65-sized table in this
   * class. A new layout would take 66.
   */
  private static final int LAYOUT_ITEMRUSHORDERBOTTOM = 65;

  /**
   * Resource ids are not contiguous, so this table maps them to the dense local numbers above and
   * getDataBinder can switch on small constants. The initial capacity of 65 matches the entries
   * added below. Nothing in this class writes to the table after the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(65);

  static {
    // Each put pairs a resource id with its local number. A duplicate resource id would overwrite
    // the earlier pairing and leave that constant unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITY_ABOUT);
    // Entries follow the order of the constants so the block is easy to check against them.
    // SparseIntArray keeps its keys sorted itself, so the insertion order does not affect lookups.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_account, LAYOUT_ACTIVITY_BINDACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_alipay, LAYOUT_ACTIVITY_BINDALIPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_card, LAYOUT_ACTIVITY_BINDCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_password, LAYOUT_ACTIVITY_CHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone, LAYOUT_ACTIVITY_CHANGEPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_enter_an_order, LAYOUT_ACTIVITY_ENTERANORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_guaranteefeepaysuccess, LAYOUT_ACTIVITY_GUARANTEEFEEPAYSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_card, LAYOUT_ACTIVITY_HEALTHCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_upload, LAYOUT_ACTIVITY_HEALTHUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_health_upload_detail, LAYOUT_ACTIVITY_HEALTHUPLOADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_insure, LAYOUT_ACTIVITY_INSURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_introduce, LAYOUT_ACTIVITY_INTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_knight_home, LAYOUT_ACTIVITY_KNIGHTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_message, LAYOUT_ACTIVITY_MESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mine, LAYOUT_ACTIVITY_MINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_location, LAYOUT_ACTIVITY_MYLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nick, LAYOUT_ACTIVITY_NICK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_history, LAYOUT_ACTIVITY_ORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal, LAYOUT_ACTIVITY_PERSONAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qrcode, LAYOUT_ACTIVITY_QRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITY_RESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_address, LAYOUT_ACTIVITY_SEARCHADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_address_v20, LAYOUT_ACTIVITY_SELECTADDRESSV20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITY_SETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet, LAYOUT_ACTIVITY_WALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wallet_history, LAYOUT_ACTIVITY_WALLETHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_withdraw, LAYOUT_ACTIVITY_WITHDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account, LAYOUT_FRAGMENT_ACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account2, LAYOUT_FRAGMENT_ACCOUNT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assign, LAYOUT_FRAGMENT_ASSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_assign_order, LAYOUT_FRAGMENT_ASSIGNORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_certificate_2, LAYOUT_FRAGMENT_CERTIFICATE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_complete_order, LAYOUT_FRAGMENT_COMPLETEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_copy, LAYOUT_FRAGMENT_COPY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_debug_setting, LAYOUT_FRAGMENT_DEBUGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_detail, LAYOUT_FRAGMENT_DETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_insurance_history, LAYOUT_FRAGMENT_INSURANCEHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENT_LOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main, LAYOUT_FRAGMENT_MAIN);
    // notifycation is spelled this way in the resource name, the constant, the tag and the binding
    // class alike, so all four have to be searched with that spelling.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifycation, LAYOUT_FRAGMENT_NOTIFYCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_plan, LAYOUT_FRAGMENT_ROUTEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rush_order, LAYOUT_FRAGMENT_RUSHORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rush_order2, LAYOUT_FRAGMENT_RUSHORDER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rush_order_dialog, LAYOUT_FRAGMENT_RUSHORDERDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENT_SETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sort, LAYOUT_FRAGMENT_SORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_delivery, LAYOUT_FRAGMENT_TASKDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_new, LAYOUT_FRAGMENT_TASKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_others, LAYOUT_FRAGMENT_TASKOTHERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_task_unfetch, LAYOUT_FRAGMENT_TASKUNFETCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_addresses, LAYOUT_ITEMHISTORYADDRESSES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notify, LAYOUT_ITEMNOTIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_assign, LAYOUT_ITEMORDERASSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_task_delivery, LAYOUT_ITEMORDERTASKDELIVERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_task_new, LAYOUT_ITEMORDERTASKNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_task_other, LAYOUT_ITEMORDERTASKOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_task_unfetch, LAYOUT_ITEMORDERTASKUNFETCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_overview_order, LAYOUT_ITEMOVERVIEWORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_place2, LAYOUT_ITEMPLACE2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_poi2, LAYOUT_ITEMPOI2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rush_order, LAYOUT_ITEMRUSHORDER);
  }

  /**
   * Builds the binding for a single root view inflated from layoutId. A layout missing from
   * INTERNAL_LAYOUT_ID_LOOKUP yields null without touching the view, which marks the layout as not
   * handled here. For an owned layout, the root tag must equal the one string recorded for that
   * layout, or an exception is thrown instead of a binding being made for the wrong hierarchy.
   * component goes unchanged into the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // No default is passed, so an unknown id comes back as 0. Example: R.layout.activity_message
    // gives 17, while a layout id from another module (or activity_main, which MainActivity
    // inflates without binding) gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the owned case inspects the tag. An untagged view from another module's layout
    // therefore reaches the null return below instead of throwing.
    if(localizedLayoutId > 0) {
      // The tag is read once and compared with equals in each case. A tag that is not a String
      // never matches, so it falls through to the IllegalArgumentException of its case.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag is reported as a plain RuntimeException, which is separate from the
        // IllegalArgumentException used for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Each case follows one pattern: an exact tag match constructs the binding, and anything
      // else throws with the layout name and the received tag. The switch covers every number from
      // 1 to 65, so any positive lookup result either returns or throws inside it.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_ABOUT: {
          // Example: a root tagged layout/activity_about_0 gets an ActivityAboutBindingImpl. A
          // root tagged layout/activity_about_1 fails the comparison and reaches the throw below.
          if("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // Reaching this line means the layout id and the tag disagree. The message names the
          // layout the id pointed to and prints the tag that was actually found.
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_BINDACCOUNT: {
          if("layout/activity_bind_account_0".equals(tag)) {
            return new ActivityBindAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_account is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_BINDALIPAY: {
          if("layout/activity_bind_alipay_0".equals(tag)) {
            return new ActivityBindAlipayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_alipay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_BINDCARD: {
          if("layout/activity_bind_card_0".equals(tag)) {
            return new ActivityBindCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_CHANGEPASSWORD: {
          if("layout/activity_change_password_0".equals(tag)) {
            return new ActivityChangePasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_CHANGEPHONE: {
          if("layout/activity_change_phone_0".equals(tag)) {
            return new ActivityChangePhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_ENTERANORDER: {
          if("layout/activity_enter_an_order_0".equals(tag)) {
            return new ActivityEnterAnOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_enter_an_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_GUARANTEEFEEPAYSUCCESS: {
          if("layout/activity_guaranteefeepaysuccess_0".equals(tag)) {
            return new ActivityGuaranteefeepaysuccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guaranteefeepaysuccess is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_HEALTHCARD: {
          if("layout/activity_health_card_0".equals(tag)) {
            return new ActivityHealthCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_HEALTHUPLOAD: {
          if("layout/activity_health_upload_0".equals(tag)) {
            return new ActivityHealthUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_upload is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_HEALTHUPLOADDETAIL: {
          if("layout/activity_health_upload_detail_0".equals(tag)) {
            return new ActivityHealthUploadDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_health_upload_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_INSURE: {
          if("layout/activity_insure_0".equals(tag)) {
            return new ActivityInsureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_insure is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_INTRODUCE: {
          if("layout/activity_introduce_0".equals(tag)) {
            return new ActivityIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_KNIGHTHOME: {
          if("layout/activity_knight_home_0".equals(tag)) {
            return new ActivityKnightHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_knight_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_MESSAGE: {
          if("layout/activity_message_0".equals(tag)) {
            return new ActivityMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_message is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_MINE: {
          if("layout/activity_mine_0".equals(tag)) {
            return new ActivityMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_MYLOCATION: {
          if("layout/activity_my_location_0".equals(tag)) {
            return new ActivityMyLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_NICK: {
          if("layout/activity_nick_0".equals(tag)) {
            return new ActivityNickBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nick is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_ORDERHISTORY: {
          if("layout/activity_order_history_0".equals(tag)) {
            return new ActivityOrderHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_PERSONAL: {
          if("layout/activity_personal_0".equals(tag)) {
            return new ActivityPersonalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_QRCODE: {
          if("layout/activity_qrcode_0".equals(tag)) {
            return new ActivityQrcodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qrcode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_RESETPASSWORD: {
          if("layout/activity_reset_password_0".equals(tag)) {
            return new ActivityResetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_SEARCHADDRESS: {
          if("layout/activity_search_address_0".equals(tag)) {
            return new ActivitySearchAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_SELECTADDRESSV20: {
          // v20 belongs to the layout name, so the tag reads layout/activity_select_address_v20_0,
          // with the same _0 ending as every other tag.
          if("layout/activity_select_address_v20_0".equals(tag)) {
            return new ActivitySelectAddressV20BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_address_v20 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_SETTINGS: {
          if("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_WALLET: {
          if("layout/activity_wallet_0".equals(tag)) {
            return new ActivityWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_WALLETHISTORY: {
          if("layout/activity_wallet_history_0".equals(tag)) {
            return new ActivityWalletHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wallet_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_WITHDRAW: {
          if("layout/activity_withdraw_0".equals(tag)) {
            return new ActivityWithdrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_withdraw is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_ACCOUNT: {
          if("layout/fragment_account_0".equals(tag)) {
            return new FragmentAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_ACCOUNT2: {
          // fragment_account and fragment_account2 share a prefix, but equals compares the whole
          // string. So layout/fragment_account2_0 never satisfies the fragment_account case, and
          // the reverse holds too.
          if("layout/fragment_account2_0".equals(tag)) {
            return new FragmentAccount2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_ASSIGN: {
          if("layout/fragment_assign_0".equals(tag)) {
            return new FragmentAssignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assign is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_ASSIGNORDER: {
          if("layout/fragment_assign_order_0".equals(tag)) {
            return new FragmentAssignOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_assign_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_CERTIFICATE2: {
          // The tag and the message both keep the underscore in certificate_2, matching the
          // resource name rather than the constant.
          if("layout/fragment_certificate_2_0".equals(tag)) {
            return new FragmentCertificate2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_certificate_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_COMPLETEORDER: {
          if("layout/fragment_complete_order_0".equals(tag)) {
            return new FragmentCompleteOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_complete_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_COPY: {
          if("layout/fragment_copy_0".equals(tag)) {
            return new FragmentCopyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_copy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_DEBUGSETTING: {
          if("layout/fragment_debug_setting_0".equals(tag)) {
            return new FragmentDebugSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_debug_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_DETAIL: {
          if("layout/fragment_detail_0".equals(tag)) {
            return new FragmentDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_INSURANCEHISTORY: {
          if("layout/fragment_insurance_history_0".equals(tag)) {
            return new FragmentInsuranceHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_insurance_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_LOGIN: {
          if("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_MAIN: {
          if("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_NOTIFYCATION: {
          if("layout/fragment_notifycation_0".equals(tag)) {
            return new FragmentNotifycationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifycation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_ROUTEPLAN: {
          if("layout/fragment_route_plan_0".equals(tag)) {
            return new FragmentRoutePlanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_route_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_RUSHORDER: {
          if("layout/fragment_rush_order_0".equals(tag)) {
            return new FragmentRushOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rush_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_RUSHORDER2: {
          // The three rush order fragment layouts each accept only their own tag. A view tagged
          // for rush_order_dialog reaching this case throws instead of being bound as rush_order2.
          if("layout/fragment_rush_order2_0".equals(tag)) {
            return new FragmentRushOrder2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rush_order2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_RUSHORDERDIALOG: {
          if("layout/fragment_rush_order_dialog_0".equals(tag)) {
            return new FragmentRushOrderDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_rush_order_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_SETTING: {
          if("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_SORT: {
          if("layout/fragment_sort_0".equals(tag)) {
            return new FragmentSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_TASKDELIVERY: {
          // The four task fragments (delivery, new, others and unfetch) each need their own tag.
          // The item_order_task layouts further down use the singular other where this fragment
          // group uses others.
          if("layout/fragment_task_delivery_0".equals(tag)) {
            return new FragmentTaskDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_TASKNEW: {
          if("layout/fragment_task_new_0".equals(tag)) {
            return new FragmentTaskNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_TASKOTHERS: {
          if("layout/fragment_task_others_0".equals(tag)) {
            return new FragmentTaskOthersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_others is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENT_TASKUNFETCH: {
          if("layout/fragment_task_unfetch_0".equals(tag)) {
            return new FragmentTaskUnfetchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_task_unfetch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYADDRESSES: {
          // The item cases follow the same pattern. Each inflated item view must pass its own tag
          // check and receives its own new binding instance.
          if("layout/item_history_addresses_0".equals(tag)) {
            return new ItemHistoryAddressesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_addresses is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFY: {
          if("layout/item_notify_0".equals(tag)) {
            return new ItemNotifyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notify is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERASSIGN: {
          if("layout/item_order_assign_0".equals(tag)) {
            return new ItemOrderAssignBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_assign is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERTASKDELIVERY: {
          if("layout/item_order_task_delivery_0".equals(tag)) {
            return new ItemOrderTaskDeliveryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_task_delivery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERTASKNEW: {
          if("layout/item_order_task_new_0".equals(tag)) {
            return new ItemOrderTaskNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_task_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERTASKOTHER: {
          // Singular other here, unlike fragment_task_others above. The tag has to carry the exact
          // resource spelling.
          if("layout/item_order_task_other_0".equals(tag)) {
            return new ItemOrderTaskOtherBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_task_other is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERTASKUNFETCH: {
          if("layout/item_order_task_unfetch_0".equals(tag)) {
            return new ItemOrderTaskUnfetchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_task_unfetch is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOVERVIEWORDER: {
          if("layout/item_overview_order_0".equals(tag)) {
            return new ItemOverviewOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_overview_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLACE2: {
          // item_place2 and item_poi2 put the digit directly after the word, without the
          // underscore that fragment_certificate_2 has. Their tags follow that spelling.
          if("layout/item_place2_0".equals(tag)) {
            return new ItemPlace2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_place2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOI2: {
          if("layout/item_poi2_0".equals(tag)) {
            return new ItemPoi2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_poi2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRUSHORDER: {
          if("layout/item_rush_order_0".equals(tag)) {
            return new ItemRushOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_rush_order is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layouts absent from INTERNAL_LAYOUT_ID_LOOKUP, since every owned number
    // returns or throws inside the switch.
    return null;
  }

  /**
   * Variant for layouts whose root is several views. A null or empty array returns null at once.
   * For an owned layout, only the first view's tag is checked for null. The result is null on
   * every path, so a caller never gets a binding from this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view variant. Views beyond index 0 are never read.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the tag check entirely and fall through to null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Same exception type and message as the single-view path uses for an untagged root.
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here binds multiple root views, so only the tag is validated.
    return null;
  }

  /**
   * Reverses the tag strings: given a root view tag, it returns the R.layout id that tag belongs
   * to. Null or unrecognized tags return 0. Example: layout/fragment_login_0 yields
   * R.layout.fragment_login. Both layout/fragment_login_1 and fragment_login_0 without the prefix
   * yield 0, because the lookup needs the exact string.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early for null skips the map lookup. It also leaves InnerLayoutIdLookup
    // uninitialized if nothing has touched it yet.
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup and runs its static block. So the 65-entry
    // map is built only when getLayoutId is first called with a non-null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The boxed Integer is checked before unboxing, because unboxing the null from a missed lookup
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Names a bindable variable id from the local numbering in InnerBrLookup. Ids 0 to 10 return
   * their name: 10 gives vm and 0 gives _all. Any other id, negative or 11 and up, returns null
   * because SparseArray.get returns null for absent keys. Unlike getLayoutId there is no fallback
   * value, so callers must handle null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here triggers InnerBrLookup's static initializer, so the name table costs
    // nothing until a name is first requested.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Each call returns a new list holding a new instance of each dependent mapper. A caller can
   * change the list without affecting later calls. The capacity of 5 equals the number of mappers
   * added. Each entry is the DataBinderMapperImpl of a library module, the first being the
   * androidx base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The add order becomes the list order. Nothing here removes duplicates, so adding the same
    // mapper twice would list it twice.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.coding.base.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
    // This is the fifth and last mapper, which fills the capacity given to the list.
    result.add(new com.kunminx.binding_state.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the variable-name table. It is kept separate so the table is built only when
   * first needed, since a class initializes on first access to its static fields. Index 0 is _all,
   * and the other names follow in alphabetical order.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 11 covers ids 0 through 10. SparseArray finds keys by binary search over its sorted
     * key array, so a lookup stays cheap for this dense range.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // _all takes 0, ahead of the named variables, so convertBrIdToString(0) returns _all rather
      // than null.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "click");
      sKeys.put(3, "data");
      sKeys.put(4, "historyAdapter");
      sKeys.put(5, "item");
      sKeys.put(6, "listener");
      sKeys.put(7, "nearbyAdapter");
      sKeys.put(8, "noticeItem");
      sKeys.put(9, "order");
      // vm holds 10, the highest key, matching the capacity of 11.
      sKeys.put(10, "vm");
    }
  }

  /**
   * Holder for the tag-to-resource map read by getLayoutId. Its entries are the exact inverse of
   * the tag checks in getDataBinder: each tag points to the layout whose case accepts it. A tag
   * added to a switch case without a matching entry here resolves to 0 in getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap with an initial capacity of 65 for the 65 tags. It is filled in the static block,
     * and nothing in this class writes to it afterwards.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(65);

    static {
      // Keys are the full tag strings, including the layout/ prefix and the _0 ending. A put with
      // an existing key would replace the id stored for it.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_bind_account_0", R.layout.activity_bind_account);
      sKeys.put("layout/activity_bind_alipay_0", R.layout.activity_bind_alipay);
      sKeys.put("layout/activity_bind_card_0", R.layout.activity_bind_card);
      sKeys.put("layout/activity_change_password_0", R.layout.activity_change_password);
      sKeys.put("layout/activity_change_phone_0", R.layout.activity_change_phone);
      sKeys.put("layout/activity_enter_an_order_0", R.layout.activity_enter_an_order);
      sKeys.put("layout/activity_guaranteefeepaysuccess_0", R.layout.activity_guaranteefeepaysuccess);
      sKeys.put("layout/activity_health_card_0", R.layout.activity_health_card);
      sKeys.put("layout/activity_health_upload_0", R.layout.activity_health_upload);
      sKeys.put("layout/activity_health_upload_detail_0", R.layout.activity_health_upload_detail);
      sKeys.put("layout/activity_insure_0", R.layout.activity_insure);
      sKeys.put("layout/activity_introduce_0", R.layout.activity_introduce);
      sKeys.put("layout/activity_knight_home_0", R.layout.activity_knight_home);
      sKeys.put("layout/activity_message_0", R.layout.activity_message);
      sKeys.put("layout/activity_mine_0", R.layout.activity_mine);
      sKeys.put("layout/activity_my_location_0", R.layout.activity_my_location);
      sKeys.put("layout/activity_nick_0", R.layout.activity_nick);
      sKeys.put("layout/activity_order_history_0", R.layout.activity_order_history);
      sKeys.put("layout/activity_personal_0", R.layout.activity_personal);
      sKeys.put("layout/activity_qrcode_0", R.layout.activity_qrcode);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_search_address_0", R.layout.activity_search_address);
      sKeys.put("layout/activity_select_address_v20_0", R.layout.activity_select_address_v20);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_wallet_0", R.layout.activity_wallet);
      sKeys.put("layout/activity_wallet_history_0", R.layout.activity_wallet_history);
      sKeys.put("layout/activity_withdraw_0", R.layout.activity_withdraw);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_account2_0", R.layout.fragment_account2);
      sKeys.put("layout/fragment_assign_0", R.layout.fragment_assign);
      sKeys.put("layout/fragment_assign_order_0", R.layout.fragment_assign_order);
      // certificate_2 keeps its underscore here as well, so this key matches the tag tested in the
      // fragment_certificate_2 case.
      sKeys.put("layout/fragment_certificate_2_0", R.layout.fragment_certificate_2);
      sKeys.put("layout/fragment_complete_order_0", R.layout.fragment_complete_order);
      sKeys.put("layout/fragment_copy_0", R.layout.fragment_copy);
      sKeys.put("layout/fragment_debug_setting_0", R.layout.fragment_debug_setting);
      sKeys.put("layout/fragment_detail_0", R.layout.fragment_detail);
      sKeys.put("layout/fragment_insurance_history_0", R.layout.fragment_insurance_history);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_main_0", R.layout.fragment_main);
      sKeys.put("layout/fragment_notifycation_0", R.layout.fragment_notifycation);
      sKeys.put("layout/fragment_route_plan_0", R.layout.fragment_route_plan);
      sKeys.put("layout/fragment_rush_order_0", R.layout.fragment_rush_order);
      sKeys.put("layout/fragment_rush_order2_0", R.layout.fragment_rush_order2);
      sKeys.put("layout/fragment_rush_order_dialog_0", R.layout.fragment_rush_order_dialog);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_sort_0", R.layout.fragment_sort);
      sKeys.put("layout/fragment_task_delivery_0", R.layout.fragment_task_delivery);
      sKeys.put("layout/fragment_task_new_0", R.layout.fragment_task_new);
      sKeys.put("layout/fragment_task_others_0", R.layout.fragment_task_others);
      sKeys.put("layout/fragment_task_unfetch_0", R.layout.fragment_task_unfetch);
      sKeys.put("layout/item_history_addresses_0", R.layout.item_history_addresses);
      sKeys.put("layout/item_notify_0", R.layout.item_notify);
      sKeys.put("layout/item_order_assign_0", R.layout.item_order_assign);
      sKeys.put("layout/item_order_task_delivery_0", R.layout.item_order_task_delivery);
      sKeys.put("layout/item_order_task_new_0", R.layout.item_order_task_new);
      sKeys.put("layout/item_order_task_other_0", R.layout.item_order_task_other);
      sKeys.put("layout/item_order_task_unfetch_0", R.layout.item_order_task_unfetch);
      sKeys.put("layout/item_overview_order_0", R.layout.item_overview_order);
      sKeys.put("layout/item_place2_0", R.layout.item_place2);
      sKeys.put("layout/item_poi2_0", R.layout.item_poi2);
      sKeys.put("layout/item_rush_order_0", R.layout.item_rush_order);
    }
  }
}
