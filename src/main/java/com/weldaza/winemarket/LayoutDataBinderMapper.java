/*
 * Maps Android layout resource ids and root-view tags to the ViewDataBinding classes that bind
 * them, as a DataBinderMapper subclass. A static SparseIntArray turns each R.layout id into a
 * dense internal id from 1 to 87. getDataBinder reads the root view's tag and picks one of two
 * switch methods from that internal id. The chosen method builds the matching binding only after
 * checking that the tag names the same layout. getLayoutId works the other way, turning a tag
 * string back into an R.layout id through a HashMap that is built on first use. The constants, the
 * SparseIntArray entries, the switch cases and the tag map must stay in step, because a layout
 * present in one table but not another gives null or 0 instead of a binding.
 */
package com.weldaza.winemarket;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.databinding.InviteShareBindingImpl;
import com.weldaza.winemarket.databinding.WineCoinHistoryBindingImpl;
import com.weldaza.winemarket.databinding.GoodDetailBinding2;
import com.weldaza.winemarket.databinding.RankItemBinding;
import com.weldaza.winemarket.databinding.BusinessItemBinding;
import com.weldaza.winemarket.databinding.RewardDetailItemBinding;
import com.weldaza.winemarket.databinding.MyInviteBinding;
import com.weldaza.winemarket.databinding.PayMethodBindingImpl;
import com.weldaza.winemarket.databinding.GoodsEvaluateBindingImpl;
import com.weldaza.winemarket.databinding.RankInfoBindingImpl;
import com.weldaza.winemarket.databinding.IntegralItemBindingImpl;
import com.weldaza.winemarket.databinding.SimpleTextBindingImpl;
import com.weldaza.winemarket.databinding.OrderConfirmBindingImpl;
import com.weldaza.winemarket.databinding.FragmentHomeBinding;
import com.weldaza.winemarket.databinding.SafeBoxRecordItemBinding;
import com.weldaza.winemarket.databinding.CollectionItemBinding2;
import com.weldaza.winemarket.databinding.ShopCarItemBinding2;
import com.weldaza.winemarket.databinding.OrderCheckOutBinding2;
import com.weldaza.winemarket.databinding.VersionDialogBinding2;
import com.weldaza.winemarket.databinding.WinCoinRankBinding;
import com.weldaza.winemarket.databinding.SafeBoxRecordBinding3;
import com.weldaza.winemarket.databinding.CouponItemBinding2;
import com.weldaza.winemarket.databinding.SubmitOrderBinding2;
import com.weldaza.winemarket.databinding.DialogOkBinding;
import com.weldaza.winemarket.databinding.PayResultBinding;
import com.weldaza.winemarket.databinding.HomeBinding;
import com.weldaza.winemarket.databinding.MineFragmentBindingImpl;
import com.weldaza.winemarket.databinding.SafeBoxRecordItemBindingImpl;
import com.weldaza.winemarket.databinding.RewardBinding;
import com.weldaza.winemarket.databinding.SubmitOrderGoodsBinding;
import com.weldaza.winemarket.databinding.CreateCommentBinding2;
import com.weldaza.winemarket.databinding.AddressListBinding;
import com.weldaza.winemarket.databinding.AddressSearchBinding;
import com.weldaza.winemarket.databinding.FragmentOrderDetailBinding;
import com.weldaza.winemarket.databinding.ShopCartBinding;
import com.weldaza.winemarket.databinding.CommentItemBinding3;
import com.weldaza.winemarket.databinding.SubmitAddressBinding;
import com.weldaza.winemarket.databinding.GoodDetailPageBinding;
import com.weldaza.winemarket.databinding.RewardPageBinding;
import com.weldaza.winemarket.databinding.RankListBinding;
import com.weldaza.winemarket.databinding.OrderDetailBinding2;
import com.weldaza.winemarket.databinding.RecyclerEmptyBinding;
import com.weldaza.winemarket.databinding.GoodDetailInfoBinding;
import com.weldaza.winemarket.databinding.PrizeLogItemBinding;
import com.weldaza.winemarket.databinding.HomeBindingImpl;
import com.weldaza.winemarket.databinding.RewardNumInputBindingImpl;
import com.weldaza.winemarket.databinding.WinCoinBindingImpl;
import com.weldaza.winemarket.databinding.OrderDetailBindingImpl;
import com.weldaza.winemarket.databinding.RankCoinBindingImpl;
import com.weldaza.winemarket.databinding.SingleTextBindingImpl;
import com.weldaza.winemarket.databinding.PrizeLogBindingImpl;
import com.weldaza.winemarket.databinding.ActivitySubmitOrderBinding;
import com.weldaza.winemarket.databinding.ItemLogBinding;
import com.weldaza.winemarket.databinding.RankItemBinding2;
import com.weldaza.winemarket.databinding.OrderDetailBinding4;
import com.weldaza.winemarket.databinding.RankCoinItemBinding;
import com.weldaza.winemarket.databinding.MessageItemBinding;
import com.weldaza.winemarket.databinding.GoodsCartItemBinding;
import com.weldaza.winemarket.databinding.GoodDetailBinding4;
import com.weldaza.winemarket.databinding.LogItemBinding2;
import com.weldaza.winemarket.databinding.RankBinding;
import com.weldaza.winemarket.databinding.OrderDetailBinding5;
import com.weldaza.winemarket.databinding.BannerContainerBinding;
import com.weldaza.winemarket.databinding.PrizeInvitedPeopleItemBinding;
import com.weldaza.winemarket.databinding.PullToRefreshBindingImpl;
import com.weldaza.winemarket.databinding.InputExNoFormBindingImpl;
import com.weldaza.winemarket.databinding.ExNoLabelBindingImpl;
import com.weldaza.winemarket.databinding.RankTextBindingImpl;
import com.weldaza.winemarket.databinding.GoodsItemBindingImpl;
import com.weldaza.winemarket.databinding.GoodsImageBindingImpl;
import com.weldaza.winemarket.databinding.SubmitOrderFooterBindingImpl;
import com.weldaza.winemarket.databinding.LaunchRefundBindingImpl;
import com.weldaza.winemarket.databinding.SubmitOrderBindingImpl;
import com.weldaza.winemarket.databinding.RankItemBindingImpl;
import com.weldaza.winemarket.databinding.RewardListBindingImpl;
import com.weldaza.winemarket.databinding.AddressItemBindingImpl;
import com.weldaza.winemarket.databinding.CouponItemBindingImpl;
import com.weldaza.winemarket.databinding.MainTabBarBindingImpl;
import com.weldaza.winemarket.databinding.VipCardBindingImpl;
import com.weldaza.winemarket.databinding.SafeBoxRecordItemBindingImpl2;
import com.weldaza.winemarket.databinding.RankListBindingImpl;
import com.weldaza.winemarket.databinding.GoodItemBindingImpl;
import com.weldaza.winemarket.databinding.RewardBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each case pairs one layout with one fixed binding class, and the class chosen need not follow
 * the layout's name: activity_create_comment_foot, for example, builds a DialogOkBinding. The
 * mapper has no instance fields. Every table is static and filled once during class
 * initialization, so all instances share the same lookups.
 */
public class LayoutDataBinderMapper extends androidx.databinding.DataBinderMapper {

  /**
   * Internal ids run from 1 to 87 without gaps, in the same order as the SparseIntArray puts and
   * the tag map below. Zero is never used as an id because SparseIntArray.get returns 0 for a
   * missing key, and getDataBinder reads 0 as "layout not handled here". A new layout needs four
   * things: the next free number, a put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the group method
   * its number falls into, and a key in InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ACTIVITYCHOOSEREFUNDMETHOD = 1;

  private static final int LAYOUT_ACTIVITYCOMMENTDETAILFOOT = 2;

  private static final int LAYOUT_ACTIVITYCOMMENTDETAILITEM = 3;

  private static final int LAYOUT_ACTIVITYCREATECOMMENTEXPRESS = 4;

  private static final int LAYOUT_ACTIVITYCREATECOMMENTFOOT = 5;

  private static final int LAYOUT_ACTIVITYCREATECOMMENTITEM = 6;

  private static final int LAYOUT_ACTIVITYDATEWINEGOOD = 7;

  private static final int LAYOUT_ACTIVITYDATEWINEMAIN = 8;

  private static final int LAYOUT_ACTIVITYDATEWINESUBMITORDER = 9;

  private static final int LAYOUT_ACTIVITYGOODDETAILS = 10;

  private static final int LAYOUT_ACTIVITYINPUTEXNO = 11;

  private static final int LAYOUT_ACTIVITYLAUNCHREFUND = 12;

  private static final int LAYOUT_ACTIVITYMAIN = 13;

  private static final int LAYOUT_ACTIVITYMYQRCODE = 14;

  private static final int LAYOUT_ACTIVITYMYINVITEPEOPLE = 15;

  private static final int LAYOUT_ACTIVITYONETOFOURSUBMITORDER = 16;

  private static final int LAYOUT_ACTIVITYPAY = 17;

  private static final int LAYOUT_ACTIVITYPAYRESULT = 18;

  private static final int LAYOUT_ACTIVITYRECEIVEADDRESS = 19;

  private static final int LAYOUT_ACTIVITYREWARD = 20;

  private static final int LAYOUT_ACTIVITYREWARDTOCASH = 21;

  private static final int LAYOUT_ACTIVITYSERVICELOGITEMBUSINESS = 22;

  private static final int LAYOUT_ACTIVITYSERVICELOGITEMUSER = 23;

  private static final int LAYOUT_ACTIVITYSHOWRETURNEX = 24;

  private static final int LAYOUT_ACTIVITYSUBMITORDER = 25;

  private static final int LAYOUT_ACTIVITYVIP = 26;

  private static final int LAYOUT_ACTIVITYWINECOINHISTORYITEM = 27;

  private static final int LAYOUT_ACTIVITYWINECOINPAY = 28;

  private static final int LAYOUT_DIALOGVERSIONUPDATE = 29;

  private static final int LAYOUT_FRAGMENTDATEWINEMAIN = 30;

  private static final int LAYOUT_FRAGMENTDATEWINESORT = 31;

  private static final int LAYOUT_FRAGMENTEFFECTIVERANK = 32;

  private static final int LAYOUT_FRAGMENTEFFECTIVERANKHEAD = 33;

  private static final int LAYOUT_FRAGMENTEFFECTIVERANKITEM = 34;

  private static final int LAYOUT_FRAGMENTGAMECOINRANKHEAD = 35;

  private static final int LAYOUT_FRAGMENTGAMEREWARDRANKHEAD = 36;

  private static final int LAYOUT_FRAGMENTGAMEREWARDRANKITEM = 37;

  private static final int LAYOUT_FRAGMENTGAMESAFEBOXOUTLOGITEM = 38;

  private static final int LAYOUT_FRAGMENTGOODDETAIL = 39;

  private static final int LAYOUT_FRAGMENTGOODEVALUATE = 40;

  private static final int LAYOUT_FRAGMENTHOMEPAGE = 41;

  private static final int LAYOUT_FRAGMENTINTEGRALRANKHEAD = 42;

  private static final int LAYOUT_FRAGMENTMINE = 43;

  private static final int LAYOUT_FRAGMENTORDERDETAIL = 44;

  private static final int LAYOUT_FRAGMENTORDERDETAILREFUND = 45;

  private static final int LAYOUT_FRAGMENTORDERDETAILWAITPAY = 46;

  private static final int LAYOUT_FRAGMENTORDERDETAILWAITSEND = 47;

  private static final int LAYOUT_FRAGMENTORDERLISTITEM = 48;

  private static final int LAYOUT_FRAGMENTORDERLISTITEMGOODS = 49;

  /**
   * Id 50 is the last id routed to bindLayoutGroupOne, since (50 - 1) / 50 = 0 in integer
   * division.
   */
  private static final int LAYOUT_FRAGMENTREWARD = 50;

  /**
   * Id 51 is the first id routed to bindLayoutGroupTwo, since (51 - 1) / 50 = 1. Ids 51 through
   * 100 all share that group.
   */
  private static final int LAYOUT_FRAGMENTREWARDRANK = 51;

  private static final int LAYOUT_FRAGMENTREWARDRANKHEAD = 52;

  private static final int LAYOUT_FRAGMENTREWARDRANKITEM = 53;

  private static final int LAYOUT_FRAGMENTSAFEBOXGAMEINLOGITEM = 54;

  private static final int LAYOUT_FRAGMENTSAFEBOXINLOGITEM = 55;

  private static final int LAYOUT_FRAGMENTSAFEBOXOUTLOGITEM = 56;

  private static final int LAYOUT_FRAGMENTSHOPCAR = 57;

  private static final int LAYOUT_FRAGMENTWINECOINRANK = 58;

  private static final int LAYOUT_FRAGMENTWINECOINRANKHEAD = 59;

  private static final int LAYOUT_FRAGMENTWINECOINRANKITEM = 60;

  private static final int LAYOUT_HOMEPAGEBANNERITEM = 61;

  private static final int LAYOUT_HOMEPAGEGOODSITEM = 62;

  private static final int LAYOUT_ITEMADDRESS = 63;

  private static final int LAYOUT_ITEMBUSINESSLISTGOOD = 64;

  private static final int LAYOUT_ITEMBUSINESSLIST = 65;

  private static final int LAYOUT_ITEMCOINDETAIL = 66;

  private static final int LAYOUT_ITEMCOLLECTIONBUSINESSLIST = 67;

  private static final int LAYOUT_ITEMCOUPONLIST = 68;

  private static final int LAYOUT_ITEMGAMEREWARDINFO = 69;

  private static final int LAYOUT_ITEMGOODEVALUATE = 70;

  private static final int LAYOUT_ITEMGOODSDETAILS = 71;

  private static final int LAYOUT_ITEMGOODSINTRODUCE = 72;

  private static final int LAYOUT_ITEMMESSAGE = 73;

  private static final int LAYOUT_ITEMMYINVITEPEOPLE = 74;

  private static final int LAYOUT_ITEMONETOFOURBOTTOM = 75;

  private static final int LAYOUT_ITEMORDERCOUPON = 76;

  private static final int LAYOUT_ITEMREWARDINFO = 77;

  private static final int LAYOUT_ITEMREWARDLISTBOTTOM = 78;

  private static final int LAYOUT_ITEMREWARDLISTTOP = 79;

  private static final int LAYOUT_ITEMSHOPCAR = 80;

  private static final int LAYOUT_ITEMSUBMITORDERBOTTOM = 81;

  private static final int LAYOUT_ITEMSUBMITORDERCENTER = 82;

  private static final int LAYOUT_ITEMSUBMITORDERTOP = 83;

  private static final int LAYOUT_ITEMWAITOPENBOTTOM = 84;

  private static final int LAYOUT_ITEMWAITOPENREWARDTOP = 85;

  private static final int LAYOUT_ORDERDETAILSITEMGOODS = 86;

  /**
   * This is the highest id in use, and (87 - 1) / 50 = 1 places it in group two. An id of 101 or
   * more would give index 2, which has no case in getDataBinder, so that call would return null
   * until a third group method and case exist.
   */
  private static final int LAYOUT_REFRESHLOADINGFOOTER = 87;

  /**
   * Keyed by R.layout resource id, with the internal id as the value. The initial capacity of 87
   * matches the number of puts, so filling it never grows the backing arrays. Any layout id not
   * put here reads back as 0, which every caller in this class treats as "not registered".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(87);

  static {
    // The table is filled once when the class is initialized, before any mapper method can run.
    // Each put pairs an R.layout value with one constant. Putting the same layout id twice would
    // keep only the later internal id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_choose_refund_method, LAYOUT_ACTIVITYCHOOSEREFUNDMETHOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_detail_foot, LAYOUT_ACTIVITYCOMMENTDETAILFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_comment_detail_item, LAYOUT_ACTIVITYCOMMENTDETAILITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_comment_express, LAYOUT_ACTIVITYCREATECOMMENTEXPRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_comment_foot, LAYOUT_ACTIVITYCREATECOMMENTFOOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_comment_item, LAYOUT_ACTIVITYCREATECOMMENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_datewine_good, LAYOUT_ACTIVITYDATEWINEGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_datewine_main, LAYOUT_ACTIVITYDATEWINEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_datewine_submitorder, LAYOUT_ACTIVITYDATEWINESUBMITORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_good_details, LAYOUT_ACTIVITYGOODDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_ex_no, LAYOUT_ACTIVITYINPUTEXNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_launch_refund, LAYOUT_ACTIVITYLAUNCHREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_qrcode, LAYOUT_ACTIVITYMYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_myinvite_people, LAYOUT_ACTIVITYMYINVITEPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_one_to_four_submit_order, LAYOUT_ACTIVITYONETOFOURSUBMITORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pay, LAYOUT_ACTIVITYPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payresult, LAYOUT_ACTIVITYPAYRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_receive_address, LAYOUT_ACTIVITYRECEIVEADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward, LAYOUT_ACTIVITYREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reward_to_cash, LAYOUT_ACTIVITYREWARDTOCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_log_item_business, LAYOUT_ACTIVITYSERVICELOGITEMBUSINESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_service_log_item_user, LAYOUT_ACTIVITYSERVICELOGITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_show_return_ex, LAYOUT_ACTIVITYSHOWRETURNEX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_submitorder, LAYOUT_ACTIVITYSUBMITORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_vip, LAYOUT_ACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wine_coin_history_item, LAYOUT_ACTIVITYWINECOINHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wine_coin_pay, LAYOUT_ACTIVITYWINECOINPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_versionupdate, LAYOUT_DIALOGVERSIONUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_datewine_main, LAYOUT_FRAGMENTDATEWINEMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_datewine_sort, LAYOUT_FRAGMENTDATEWINESORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_effective_rank, LAYOUT_FRAGMENTEFFECTIVERANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_effective_rank_head, LAYOUT_FRAGMENTEFFECTIVERANKHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_effective_rank_item, LAYOUT_FRAGMENTEFFECTIVERANKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_coin_rank_head, LAYOUT_FRAGMENTGAMECOINRANKHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_reward_rank_head, LAYOUT_FRAGMENTGAMEREWARDRANKHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_reward_rank_item, LAYOUT_FRAGMENTGAMEREWARDRANKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game_safe_box_out_log_item, LAYOUT_FRAGMENTGAMESAFEBOXOUTLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_good_detail, LAYOUT_FRAGMENTGOODDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_good_evaluate, LAYOUT_FRAGMENTGOODEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_homepage, LAYOUT_FRAGMENTHOMEPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_integral_rank_head, LAYOUT_FRAGMENTINTEGRALRANKHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail, LAYOUT_FRAGMENTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_refund, LAYOUT_FRAGMENTORDERDETAILREFUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_wait_pay, LAYOUT_FRAGMENTORDERDETAILWAITPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail_wait_send, LAYOUT_FRAGMENTORDERDETAILWAITSEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_list_item, LAYOUT_FRAGMENTORDERLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_list_item_goods, LAYOUT_FRAGMENTORDERLISTITEMGOODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward, LAYOUT_FRAGMENTREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_rank, LAYOUT_FRAGMENTREWARDRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_rank_head, LAYOUT_FRAGMENTREWARDRANKHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reward_rank_item, LAYOUT_FRAGMENTREWARDRANKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safe_box_game_in_log_item, LAYOUT_FRAGMENTSAFEBOXGAMEINLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safe_box_in_log_item, LAYOUT_FRAGMENTSAFEBOXINLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_safe_box_out_log_item, LAYOUT_FRAGMENTSAFEBOXOUTLOGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_shopcar, LAYOUT_FRAGMENTSHOPCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wine_coin_rank, LAYOUT_FRAGMENTWINECOINRANK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wine_coin_rank_head, LAYOUT_FRAGMENTWINECOINRANKHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_wine_coin_rank_item, LAYOUT_FRAGMENTWINECOINRANKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepage_banner_item, LAYOUT_HOMEPAGEBANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.homepage_goods_item, LAYOUT_HOMEPAGEGOODSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_address, LAYOUT_ITEMADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_business_list_good, LAYOUT_ITEMBUSINESSLISTGOOD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_businesslist, LAYOUT_ITEMBUSINESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coin_detail, LAYOUT_ITEMCOINDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_collectionbusinesslist, LAYOUT_ITEMCOLLECTIONBUSINESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_couponlist, LAYOUT_ITEMCOUPONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_reward_info, LAYOUT_ITEMGAMEREWARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_good_evaluate, LAYOUT_ITEMGOODEVALUATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_details, LAYOUT_ITEMGOODSDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_goods_introduce, LAYOUT_ITEMGOODSINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_message, LAYOUT_ITEMMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_invite_people, LAYOUT_ITEMMYINVITEPEOPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_one_to_four_bottom, LAYOUT_ITEMONETOFOURBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_coupon, LAYOUT_ITEMORDERCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reward_info, LAYOUT_ITEMREWARDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reward_list_bottom, LAYOUT_ITEMREWARDLISTBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reward_list_top, LAYOUT_ITEMREWARDLISTTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shopcar, LAYOUT_ITEMSHOPCAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submitorder_bottom, LAYOUT_ITEMSUBMITORDERBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submitorder_center, LAYOUT_ITEMSUBMITORDERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_submitorder_top, LAYOUT_ITEMSUBMITORDERTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_waitopen_bottom, LAYOUT_ITEMWAITOPENBOTTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_waitopen_reward_top, LAYOUT_ITEMWAITOPENREWARDTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.order_details_item_goods, LAYOUT_ORDERDETAILSITEMGOODS);
    // This is the last entry. With the first put, the entries cover internal ids 1 through 87,
    // matching the constants one for one.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refresh_loading_footer, LAYOUT_REFRESHLOADINGFOOTER);
  }

  /**
   * Builds the binding for internal ids 1 to 50. The caller has already rejected a null tag, so
   * each case only compares the tag with the exact string expected on that layout's root view, of
   * the form "layout/<name>_0". A match constructs the binding from the given component and view.
   * A mismatch throws IllegalArgumentException that names the layout and echoes the tag received.
   */
  private final ViewDataBinding bindLayoutGroupOne(androidx.databinding.DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Example: a view passed with R.layout.activity_choose_refund_method and tag
      // "layout/activity_choose_refund_method_0" yields an OrderItemBinding2. The same layout id
      // with any other tag, such as one from a different layout or a non-String object, reaches
      // the throw below.
      case LAYOUT_ACTIVITYCHOOSEREFUNDMETHOD: {
        // The literal is the receiver of equals, so the comparison works for a tag of any type. A
        // non-String tag, or a String that differs in any character including the "_0" suffix, is
        // simply unequal and leads to the throw.
        if ("layout/activity_choose_refund_method_0".equals(tag)) {
          return new com.weldaza.winemarket.databinding.OrderItemBinding2(component, view);
        }
        // Reaching this point means the layout id named one layout while the view's tag named
        // another, or held something else entirely. The message keeps the received tag so the
        // mismatch can be read from the stack trace.
        throw new IllegalArgumentException("The tag for activity_choose_refund_method is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOMMENTDETAILFOOT: {
        if ("layout/activity_comment_detail_foot_0".equals(tag)) {
          return new com.weldaza.winemarket.databinding.CommentRatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_detail_foot is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCOMMENTDETAILITEM: {
        if ("layout/activity_comment_detail_item_0".equals(tag)) {
          return new com.weldaza.winemarket.databinding.CommentItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_comment_detail_item is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCREATECOMMENTEXPRESS: {
        if ("layout/activity_create_comment_express_0".equals(tag)) {
          return new com.weldaza.winemarket.databinding.ExpressRateBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_comment_express is invalid. Received: " + tag);
      }
      // Every case has the same check-then-throw shape. Only the tag literal, the layout name in
      // the message and the constructed class differ. Renaming a binding class means changing the
      // constructor call in its case, and renaming a layout means changing both strings here and
      // its key in InnerLayoutIdLookup.
      case LAYOUT_ACTIVITYCREATECOMMENTFOOT: {
        if ("layout/activity_create_comment_foot_0".equals(tag)) {
          return new DialogOkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_comment_foot is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYCREATECOMMENTITEM: {
        if ("layout/activity_create_comment_item_0".equals(tag)) {
          return new CreateCommentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_create_comment_item is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDATEWINEGOOD: {
        if ("layout/activity_datewine_good_0".equals(tag)) {
          return new GoodDetailPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_datewine_good is invalid. Received: " + tag);
      }
      // activity_datewine_main builds HomeBindingImpl, while fragment_datewine_main further down
      // builds HomeBinding. The two are distinct classes, so which one a caller receives depends
      // only on the layout id and tag.
      case LAYOUT_ACTIVITYDATEWINEMAIN: {
        if ("layout/activity_datewine_main_0".equals(tag)) {
          return new HomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_datewine_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYDATEWINESUBMITORDER: {
        if ("layout/activity_datewine_submitorder_0".equals(tag)) {
          return new ActivitySubmitOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_datewine_submitorder is invalid. Received: " + tag);
      }
      // activity_good_details builds GoodDetailBinding4. fragment_good_detail builds
      // GoodDetailBinding2, and activity_datewine_good builds GoodDetailPageBinding, giving three
      // different classes for three similarly named layouts.
      case LAYOUT_ACTIVITYGOODDETAILS: {
        if ("layout/activity_good_details_0".equals(tag)) {
          return new GoodDetailBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_good_details is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYINPUTEXNO: {
        if ("layout/activity_input_ex_no_0".equals(tag)) {
          return new InputExNoFormBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_ex_no is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYLAUNCHREFUND: {
        if ("layout/activity_launch_refund_0".equals(tag)) {
          return new LaunchRefundBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_launch_refund is invalid. Received: " + tag);
      }
      // activity_main maps to MainTabBarBindingImpl. This tag literal must equal the key stored
      // for R.layout.activity_main in InnerLayoutIdLookup, or getLayoutId would return 0 for a tag
      // that this case accepts.
      case LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainTabBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYQRCODE: {
        if ("layout/activity_my_qrcode_0".equals(tag)) {
          return new InviteShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_qrcode is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYMYINVITEPEOPLE: {
        if ("layout/activity_myinvite_people_0".equals(tag)) {
          return new MyInviteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_myinvite_people is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYONETOFOURSUBMITORDER: {
        if ("layout/activity_one_to_four_submit_order_0".equals(tag)) {
          return new OrderConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_one_to_four_submit_order is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPAY: {
        if ("layout/activity_pay_0".equals(tag)) {
          return new OrderCheckOutBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYPAYRESULT: {
        if ("layout/activity_payresult_0".equals(tag)) {
          return new PayResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_payresult is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYRECEIVEADDRESS: {
        if ("layout/activity_receive_address_0".equals(tag)) {
          return new AddressListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_receive_address is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREWARD: {
        if ("layout/activity_reward_0".equals(tag)) {
          return new RewardPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reward is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYREWARDTOCASH: {
        if ("layout/activity_reward_to_cash_0".equals(tag)) {
          return new RewardNumInputBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reward_to_cash is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSERVICELOGITEMBUSINESS: {
        if ("layout/activity_service_log_item_business_0".equals(tag)) {
          return new ItemLogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_log_item_business is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSERVICELOGITEMUSER: {
        if ("layout/activity_service_log_item_user_0".equals(tag)) {
          return new LogItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_service_log_item_user is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSHOWRETURNEX: {
        if ("layout/activity_show_return_ex_0".equals(tag)) {
          return new ExNoLabelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_show_return_ex is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYSUBMITORDER: {
        if ("layout/activity_submitorder_0".equals(tag)) {
          return new SubmitOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_submitorder is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYVIP: {
        if ("layout/activity_vip_0".equals(tag)) {
          return new VipCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWINECOINHISTORYITEM: {
        if ("layout/activity_wine_coin_history_item_0".equals(tag)) {
          return new WineCoinHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wine_coin_history_item is invalid. Received: " + tag);
      }
      case LAYOUT_ACTIVITYWINECOINPAY: {
        if ("layout/activity_wine_coin_pay_0".equals(tag)) {
          return new PayMethodBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_wine_coin_pay is invalid. Received: " + tag);
      }
      case LAYOUT_DIALOGVERSIONUPDATE: {
        if ("layout/dialog_versionupdate_0".equals(tag)) {
          return new VersionDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_versionupdate is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDATEWINEMAIN: {
        if ("layout/fragment_datewine_main_0".equals(tag)) {
          return new HomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_datewine_main is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTDATEWINESORT: {
        if ("layout/fragment_datewine_sort_0".equals(tag)) {
          return new AddressSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_datewine_sort is invalid. Received: " + tag);
      }
      // fragment_effective_rank builds RankListBinding here, whereas fragment_reward_rank in group
      // two builds RankListBindingImpl. Despite the similar names these are separate classes bound
      // to separate layouts.
      case LAYOUT_FRAGMENTEFFECTIVERANK: {
        if ("layout/fragment_effective_rank_0".equals(tag)) {
          return new RankListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_effective_rank is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTEFFECTIVERANKHEAD: {
        if ("layout/fragment_effective_rank_head_0".equals(tag)) {
          return new WinCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_effective_rank_head is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTEFFECTIVERANKITEM: {
        if ("layout/fragment_effective_rank_item_0".equals(tag)) {
          return new RankItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_effective_rank_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGAMECOINRANKHEAD: {
        if ("layout/fragment_game_coin_rank_head_0".equals(tag)) {
          return new RankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_coin_rank_head is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGAMEREWARDRANKHEAD: {
        if ("layout/fragment_game_reward_rank_head_0".equals(tag)) {
          return new RankTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_reward_rank_head is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGAMEREWARDRANKITEM: {
        if ("layout/fragment_game_reward_rank_item_0".equals(tag)) {
          return new RankItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_reward_rank_item is invalid. Received: " + tag);
      }
      // fragment_game_safe_box_out_log_item (id 38, built as SafeBoxRecordItemBindingImpl2) and
      // fragment_safe_box_out_log_item (id 56, built as SafeBoxRecordItemBindingImpl in group two)
      // are separate layouts. Their tags differ only by the "game_" part, so an edit to either
      // literal must keep that difference exact.
      case LAYOUT_FRAGMENTGAMESAFEBOXOUTLOGITEM: {
        if ("layout/fragment_game_safe_box_out_log_item_0".equals(tag)) {
          return new SafeBoxRecordItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game_safe_box_out_log_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGOODDETAIL: {
        if ("layout/fragment_good_detail_0".equals(tag)) {
          return new GoodDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_good_detail is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTGOODEVALUATE: {
        if ("layout/fragment_good_evaluate_0".equals(tag)) {
          return new GoodsEvaluateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_good_evaluate is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTHOMEPAGE: {
        if ("layout/fragment_homepage_0".equals(tag)) {
          return new FragmentHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_homepage is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTINTEGRALRANKHEAD: {
        if ("layout/fragment_integral_rank_head_0".equals(tag)) {
          return new WinCoinRankBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_integral_rank_head is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTMINE: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new MineFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      // The order layouts each get their own class. fragment_order_detail builds
      // FragmentOrderDetailBinding, and the refund, wait_pay and wait_send variants build
      // OrderDetailBinding2, OrderDetailBindingImpl and OrderDetailBinding4.
      // fragment_order_list_item builds OrderDetailBinding5.
      case LAYOUT_FRAGMENTORDERDETAIL: {
        if ("layout/fragment_order_detail_0".equals(tag)) {
          return new FragmentOrderDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTORDERDETAILREFUND: {
        if ("layout/fragment_order_detail_refund_0".equals(tag)) {
          return new OrderDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_detail_refund is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTORDERDETAILWAITPAY: {
        if ("layout/fragment_order_detail_wait_pay_0".equals(tag)) {
          return new OrderDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_detail_wait_pay is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTORDERDETAILWAITSEND: {
        if ("layout/fragment_order_detail_wait_send_0".equals(tag)) {
          return new OrderDetailBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_detail_wait_send is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTORDERLISTITEM: {
        if ("layout/fragment_order_list_item_0".equals(tag)) {
          return new OrderDetailBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTORDERLISTITEMGOODS: {
        if ("layout/fragment_order_list_item_goods_0".equals(tag)) {
          return new GoodsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_list_item_goods is invalid. Received: " + tag);
      }
      // Id 50 is the last case in this group. Moving a layout across the 50 boundary by
      // renumbering also means moving its case to bindLayoutGroupTwo, because routing is decided
      // purely by the number.
      case LAYOUT_FRAGMENTREWARD: {
        if ("layout/fragment_reward_0".equals(tag)) {
          return new RewardListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id with no case in this switch. getDataBinder sends this method
    // only ids 1 to 50, and each of those has a case above.
    return null;
  }

  /**
   * Same contract as bindLayoutGroupOne, for internal ids 51 to 87. An exact tag match builds the
   * binding, any other non-null tag throws IllegalArgumentException, and an id without a case
   * returns null.
   */
  private final ViewDataBinding bindLayoutGroupTwo(androidx.databinding.DataBindingComponent component, View view, int internalId, Object tag) {
    switch(internalId) {
      // Example: R.layout.fragment_reward_rank maps to internal id 51, and (51 - 1) / 50 = 1
      // routes it here. The tag "layout/fragment_reward_rank_0" then builds a RankListBindingImpl.
      case LAYOUT_FRAGMENTREWARDRANK: {
        if ("layout/fragment_reward_rank_0".equals(tag)) {
          return new RankListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward_rank is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREWARDRANKHEAD: {
        if ("layout/fragment_reward_rank_head_0".equals(tag)) {
          return new RankItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward_rank_head is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTREWARDRANKITEM: {
        if ("layout/fragment_reward_rank_item_0".equals(tag)) {
          return new RankInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_reward_rank_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSAFEBOXGAMEINLOGITEM: {
        if ("layout/fragment_safe_box_game_in_log_item_0".equals(tag)) {
          return new SafeBoxRecordItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_safe_box_game_in_log_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSAFEBOXINLOGITEM: {
        if ("layout/fragment_safe_box_in_log_item_0".equals(tag)) {
          return new SafeBoxRecordBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_safe_box_in_log_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSAFEBOXOUTLOGITEM: {
        if ("layout/fragment_safe_box_out_log_item_0".equals(tag)) {
          return new SafeBoxRecordItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_safe_box_out_log_item is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTSHOPCAR: {
        if ("layout/fragment_shopcar_0".equals(tag)) {
          return new ShopCartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_shopcar is invalid. Received: " + tag);
      }
      // fragment_wine_coin_rank is bound with RecyclerEmptyBinding, so callers receive that class
      // for this layout, not a class named after it.
      case LAYOUT_FRAGMENTWINECOINRANK: {
        if ("layout/fragment_wine_coin_rank_0".equals(tag)) {
          return new RecyclerEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wine_coin_rank is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWINECOINRANKHEAD: {
        if ("layout/fragment_wine_coin_rank_head_0".equals(tag)) {
          return new RankCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wine_coin_rank_head is invalid. Received: " + tag);
      }
      case LAYOUT_FRAGMENTWINECOINRANKITEM: {
        if ("layout/fragment_wine_coin_rank_item_0".equals(tag)) {
          return new RankCoinItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_wine_coin_rank_item is invalid. Received: " + tag);
      }
      case LAYOUT_HOMEPAGEBANNERITEM: {
        if ("layout/homepage_banner_item_0".equals(tag)) {
          return new BannerContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for homepage_banner_item is invalid. Received: " + tag);
      }
      case LAYOUT_HOMEPAGEGOODSITEM: {
        if ("layout/homepage_goods_item_0".equals(tag)) {
          return new GoodsImageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for homepage_goods_item is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMADDRESS: {
        if ("layout/item_address_0".equals(tag)) {
          return new AddressItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_address is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMBUSINESSLISTGOOD: {
        if ("layout/item_business_list_good_0".equals(tag)) {
          return new GoodItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_business_list_good is invalid. Received: " + tag);
      }
      // item_businesslist (id 65) and item_business_list_good (id 64) differ only by underscores
      // and a trailing word. The case is picked by id, but the view is accepted only on the exact
      // tag, so both literals must stay exactly as written.
      case LAYOUT_ITEMBUSINESSLIST: {
        if ("layout/item_businesslist_0".equals(tag)) {
          return new BusinessItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_businesslist is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCOINDETAIL: {
        if ("layout/item_coin_detail_0".equals(tag)) {
          return new IntegralItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coin_detail is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCOLLECTIONBUSINESSLIST: {
        if ("layout/item_collectionbusinesslist_0".equals(tag)) {
          return new CollectionItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_collectionbusinesslist is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMCOUPONLIST: {
        if ("layout/item_couponlist_0".equals(tag)) {
          return new CouponItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_couponlist is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGAMEREWARDINFO: {
        if ("layout/item_game_reward_info_0".equals(tag)) {
          return new RewardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_reward_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGOODEVALUATE: {
        if ("layout/item_good_evaluate_0".equals(tag)) {
          return new CommentItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for item_good_evaluate is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGOODSDETAILS: {
        if ("layout/item_goods_details_0".equals(tag)) {
          return new GoodDetailInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_goods_details is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMGOODSINTRODUCE: {
        if ("layout/item_goods_introduce_0".equals(tag)) {
          return new SingleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_goods_introduce is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMESSAGE: {
        if ("layout/item_message_0".equals(tag)) {
          return new MessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMMYINVITEPEOPLE: {
        if ("layout/item_my_invite_people_0".equals(tag)) {
          return new PrizeInvitedPeopleItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_invite_people is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMONETOFOURBOTTOM: {
        if ("layout/item_one_to_four_bottom_0".equals(tag)) {
          return new SubmitOrderFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_one_to_four_bottom is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMORDERCOUPON: {
        if ("layout/item_order_coupon_0".equals(tag)) {
          return new CouponItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_coupon is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMREWARDINFO: {
        if ("layout/item_reward_info_0".equals(tag)) {
          return new RewardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reward_info is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMREWARDLISTBOTTOM: {
        if ("layout/item_reward_list_bottom_0".equals(tag)) {
          return new RewardDetailItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reward_list_bottom is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMREWARDLISTTOP: {
        if ("layout/item_reward_list_top_0".equals(tag)) {
          return new SimpleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reward_list_top is invalid. Received: " + tag);
      }
      // item_shopcar builds ShopCarItemBinding2, a class separate from the ShopCartBinding used
      // for fragment_shopcar.
      case LAYOUT_ITEMSHOPCAR: {
        if ("layout/item_shopcar_0".equals(tag)) {
          return new ShopCarItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_shopcar is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSUBMITORDERBOTTOM: {
        if ("layout/item_submitorder_bottom_0".equals(tag)) {
          return new SubmitOrderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submitorder_bottom is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSUBMITORDERCENTER: {
        if ("layout/item_submitorder_center_0".equals(tag)) {
          return new SubmitOrderGoodsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submitorder_center is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMSUBMITORDERTOP: {
        if ("layout/item_submitorder_top_0".equals(tag)) {
          return new SubmitAddressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_submitorder_top is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWAITOPENBOTTOM: {
        if ("layout/item_waitopen_bottom_0".equals(tag)) {
          return new PrizeLogItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_waitopen_bottom is invalid. Received: " + tag);
      }
      case LAYOUT_ITEMWAITOPENREWARDTOP: {
        if ("layout/item_waitopen_reward_top_0".equals(tag)) {
          return new PrizeLogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_waitopen_reward_top is invalid. Received: " + tag);
      }
      // order_details_item_goods builds GoodsCartItemBinding, while fragment_order_list_item_goods
      // in group one builds GoodsItemBindingImpl.
      case LAYOUT_ORDERDETAILSITEMGOODS: {
        if ("layout/order_details_item_goods_0".equals(tag)) {
          return new GoodsCartItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for order_details_item_goods is invalid. Received: " + tag);
      }
      // Id 87 is the highest internal id. Layouts added after it continue in this group up to id
      // 100.
      case LAYOUT_REFRESHLOADINGFOOTER: {
        if ("layout/refresh_loading_footer_0".equals(tag)) {
          return new PullToRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for refresh_loading_footer is invalid. Received: " + tag);
      }
    }
    // Reached only for ids with no case in this group. getDataBinder passes ids 51 to 100 here,
    // but only 51 to 87 have cases, so ids 88 to 100 would return null until a case is added.
    return null;
  }

  /**
   * Entry point for binding a single root view. The layout id is translated to an internal id
   * first, and an unknown layout returns null without reading the view. For a known layout the
   * view must carry a tag, and that tag decides whether a binding is built or an exception is
   * thrown.
   */
  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a layout id never put into the table, which is why internal
    // ids start at 1.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // The tag is read once and passed on unchanged, so the selected group method compares this
      // same object against its literal.
      Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a case. It fails here with
      // RuntimeException before any binding is constructed, unlike an unknown layout, which
      // returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // internal ids are handled in groups of 50 per binding method
      int encodedGroupIndex = (internalId - 1) / 50;
      // Only indexes 0 and 1 have cases. With ids capped at 87 the index never exceeds 1, and any
      // larger index would fall out of the switch to the final return.
      switch(encodedGroupIndex) {
        case 0: {
          return bindLayoutGroupOne(component, view, internalId, tag);
        }
        case 1: {
          return bindLayoutGroupTwo(component, view, internalId, tag);
        }
      }
    }
    // Returned for layouts unknown to this mapper and for a group index with no case.
    return null;
  }

  /**
   * Variant that receives several root views for one layout. None of the 87 registered layouts has
   * a case here, so every path that does not throw ends with null.
   */
  @Override
  public ViewDataBinding getDataBinderForViews(androidx.databinding.DataBindingComponent component,
      View[] views, int layoutId) {
    // A null or empty array returns null before the layout lookup, so views[0] below always
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Applies the same rule as getDataBinder, where 0 means unknown. Unregistered layouts return
    // null without reading any view.
    if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    // Only the first view's tag is examined. If it is missing, this throws the same
    // RuntimeException as the single-view path.
    if(views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // Reached for a registered layout whose first view has a tag. The tag's value is not compared
    // with anything on this path.
    return null;
  }

  /**
   * Returns the mappers this one depends on, here exactly one: DataBinderMapperImpl from
   * androidx.databinding.library.baseAdapters. A new list and a new instance are built on every
   * call, so a caller may keep or modify the result without affecting later calls.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    // An initial capacity of 1 matches the single mapper added below.
    List<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse lookup from a root view's tag string to its R.layout id. A null tag and an unknown tag
   * both give 0, the same "not found" value that INTERNAL_LAYOUT_ID_LOOKUP yields. Example:
   * "layout/activity_pay_0" gives R.layout.activity_pay, which getDataBinder maps to internal id
   * 17, then to group 0, then to an OrderCheckOutBinding2.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check runs before the map is touched. A null tag therefore returns without ever
    // initializing InnerLayoutIdLookup, and HashMap.get is never asked for a null key.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that nested class's static initializer.
    // The tag map is therefore built when a tag is first looked up, not when this mapper class is
    // loaded.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The stored Integer is unboxed only after the null test. Unboxing the null returned for a
    // missing key would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class for the tag-to-layout map. Keeping the map in a separate class defers building it
   * until getLayoutId needs it. Java class initialization runs the static block exactly once, even
   * if several threads make the first call at the same time.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the capacity of 87 up to a table of 128. At the default load factor of 0.75
     * its resize threshold is 96, so the 87 entries fit without rehashing. The keys are the same
     * "layout/<name>_0" strings that the bind group methods compare against.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(87);

    static {
      // Each key must match, character for character, the literal in the corresponding case of
      // bindLayoutGroupOne or bindLayoutGroupTwo. A duplicated key would keep only the later
      // layout id.
      sKeys.put("layout/activity_choose_refund_method_0", R.layout.activity_choose_refund_method);
      sKeys.put("layout/activity_comment_detail_foot_0", R.layout.activity_comment_detail_foot);
      sKeys.put("layout/activity_comment_detail_item_0", R.layout.activity_comment_detail_item);
      sKeys.put("layout/activity_create_comment_express_0", R.layout.activity_create_comment_express);
      sKeys.put("layout/activity_create_comment_foot_0", R.layout.activity_create_comment_foot);
      sKeys.put("layout/activity_create_comment_item_0", R.layout.activity_create_comment_item);
      sKeys.put("layout/activity_datewine_good_0", R.layout.activity_datewine_good);
      sKeys.put("layout/activity_datewine_main_0", R.layout.activity_datewine_main);
      sKeys.put("layout/activity_datewine_submitorder_0", R.layout.activity_datewine_submitorder);
      sKeys.put("layout/activity_good_details_0", R.layout.activity_good_details);
      sKeys.put("layout/activity_input_ex_no_0", R.layout.activity_input_ex_no);
      sKeys.put("layout/activity_launch_refund_0", R.layout.activity_launch_refund);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_my_qrcode_0", R.layout.activity_my_qrcode);
      sKeys.put("layout/activity_myinvite_people_0", R.layout.activity_myinvite_people);
      sKeys.put("layout/activity_one_to_four_submit_order_0", R.layout.activity_one_to_four_submit_order);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_payresult_0", R.layout.activity_payresult);
      sKeys.put("layout/activity_receive_address_0", R.layout.activity_receive_address);
      sKeys.put("layout/activity_reward_0", R.layout.activity_reward);
      sKeys.put("layout/activity_reward_to_cash_0", R.layout.activity_reward_to_cash);
      sKeys.put("layout/activity_service_log_item_business_0", R.layout.activity_service_log_item_business);
      sKeys.put("layout/activity_service_log_item_user_0", R.layout.activity_service_log_item_user);
      sKeys.put("layout/activity_show_return_ex_0", R.layout.activity_show_return_ex);
      sKeys.put("layout/activity_submitorder_0", R.layout.activity_submitorder);
      sKeys.put("layout/activity_vip_0", R.layout.activity_vip);
      sKeys.put("layout/activity_wine_coin_history_item_0", R.layout.activity_wine_coin_history_item);
      sKeys.put("layout/activity_wine_coin_pay_0", R.layout.activity_wine_coin_pay);
      sKeys.put("layout/dialog_versionupdate_0", R.layout.dialog_versionupdate);
      sKeys.put("layout/fragment_datewine_main_0", R.layout.fragment_datewine_main);
      sKeys.put("layout/fragment_datewine_sort_0", R.layout.fragment_datewine_sort);
      sKeys.put("layout/fragment_effective_rank_0", R.layout.fragment_effective_rank);
      sKeys.put("layout/fragment_effective_rank_head_0", R.layout.fragment_effective_rank_head);
      sKeys.put("layout/fragment_effective_rank_item_0", R.layout.fragment_effective_rank_item);
      sKeys.put("layout/fragment_game_coin_rank_head_0", R.layout.fragment_game_coin_rank_head);
      sKeys.put("layout/fragment_game_reward_rank_head_0", R.layout.fragment_game_reward_rank_head);
      sKeys.put("layout/fragment_game_reward_rank_item_0", R.layout.fragment_game_reward_rank_item);
      sKeys.put("layout/fragment_game_safe_box_out_log_item_0", R.layout.fragment_game_safe_box_out_log_item);
      sKeys.put("layout/fragment_good_detail_0", R.layout.fragment_good_detail);
      sKeys.put("layout/fragment_good_evaluate_0", R.layout.fragment_good_evaluate);
      sKeys.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
      sKeys.put("layout/fragment_integral_rank_head_0", R.layout.fragment_integral_rank_head);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_order_detail_0", R.layout.fragment_order_detail);
      sKeys.put("layout/fragment_order_detail_refund_0", R.layout.fragment_order_detail_refund);
      sKeys.put("layout/fragment_order_detail_wait_pay_0", R.layout.fragment_order_detail_wait_pay);
      sKeys.put("layout/fragment_order_detail_wait_send_0", R.layout.fragment_order_detail_wait_send);
      sKeys.put("layout/fragment_order_list_item_0", R.layout.fragment_order_list_item);
      sKeys.put("layout/fragment_order_list_item_goods_0", R.layout.fragment_order_list_item_goods);
      sKeys.put("layout/fragment_reward_0", R.layout.fragment_reward);
      sKeys.put("layout/fragment_reward_rank_0", R.layout.fragment_reward_rank);
      sKeys.put("layout/fragment_reward_rank_head_0", R.layout.fragment_reward_rank_head);
      sKeys.put("layout/fragment_reward_rank_item_0", R.layout.fragment_reward_rank_item);
      sKeys.put("layout/fragment_safe_box_game_in_log_item_0", R.layout.fragment_safe_box_game_in_log_item);
      sKeys.put("layout/fragment_safe_box_in_log_item_0", R.layout.fragment_safe_box_in_log_item);
      sKeys.put("layout/fragment_safe_box_out_log_item_0", R.layout.fragment_safe_box_out_log_item);
      sKeys.put("layout/fragment_shopcar_0", R.layout.fragment_shopcar);
      sKeys.put("layout/fragment_wine_coin_rank_0", R.layout.fragment_wine_coin_rank);
      sKeys.put("layout/fragment_wine_coin_rank_head_0", R.layout.fragment_wine_coin_rank_head);
      sKeys.put("layout/fragment_wine_coin_rank_item_0", R.layout.fragment_wine_coin_rank_item);
      sKeys.put("layout/homepage_banner_item_0", R.layout.homepage_banner_item);
      sKeys.put("layout/homepage_goods_item_0", R.layout.homepage_goods_item);
      sKeys.put("layout/item_address_0", R.layout.item_address);
      sKeys.put("layout/item_business_list_good_0", R.layout.item_business_list_good);
      sKeys.put("layout/item_businesslist_0", R.layout.item_businesslist);
      sKeys.put("layout/item_coin_detail_0", R.layout.item_coin_detail);
      sKeys.put("layout/item_collectionbusinesslist_0", R.layout.item_collectionbusinesslist);
      sKeys.put("layout/item_couponlist_0", R.layout.item_couponlist);
      sKeys.put("layout/item_game_reward_info_0", R.layout.item_game_reward_info);
      sKeys.put("layout/item_good_evaluate_0", R.layout.item_good_evaluate);
      sKeys.put("layout/item_goods_details_0", R.layout.item_goods_details);
      sKeys.put("layout/item_goods_introduce_0", R.layout.item_goods_introduce);
      sKeys.put("layout/item_message_0", R.layout.item_message);
      sKeys.put("layout/item_my_invite_people_0", R.layout.item_my_invite_people);
      sKeys.put("layout/item_one_to_four_bottom_0", R.layout.item_one_to_four_bottom);
      sKeys.put("layout/item_order_coupon_0", R.layout.item_order_coupon);
      sKeys.put("layout/item_reward_info_0", R.layout.item_reward_info);
      sKeys.put("layout/item_reward_list_bottom_0", R.layout.item_reward_list_bottom);
      sKeys.put("layout/item_reward_list_top_0", R.layout.item_reward_list_top);
      sKeys.put("layout/item_shopcar_0", R.layout.item_shopcar);
      sKeys.put("layout/item_submitorder_bottom_0", R.layout.item_submitorder_bottom);
      sKeys.put("layout/item_submitorder_center_0", R.layout.item_submitorder_center);
      sKeys.put("layout/item_submitorder_top_0", R.layout.item_submitorder_top);
      sKeys.put("layout/item_waitopen_bottom_0", R.layout.item_waitopen_bottom);
      sKeys.put("layout/item_waitopen_reward_top_0", R.layout.item_waitopen_reward_top);
      sKeys.put("layout/order_details_item_goods_0", R.layout.order_details_item_goods);
      // This is the last entry, giving 87 keys for the 87 internal ids. A layout added elsewhere
      // without a line here makes getLayoutId return 0 for its tag.
      sKeys.put("layout/refresh_loading_footer_0", R.layout.refresh_loading_footer);
    }
  }
}
