/*
 * Pushes three bound values (an unread-message bean, a logged-in flag and a user-info bean) onto
 * the views of the user center layout. Each setter stores its value, ORs one dirty bit (0x1, 0x2
 * or 0x4) into mDirtyFlags, raises a property notification and requests a rebind; invalidateAll
 * sets 0x8 instead, and every group mask includes 0x8. executeBindings later takes and clears the
 * flags under the lock, recomputes only the groups whose mask (0x9, 0xa or 0xc) matches, and
 * writes text and visibility to the views. mDirtyFlags is the state the setters and the binding
 * pass share, and every access to it synchronizes on this.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.bean.MessageUnReadBean;
import com.weldaza.winemarket.bean.Order_count;
import com.weldaza.winemarket.bean.UserInfoBean;

/**
 * Holds the view fields the superclass does not expose, plus the dirty bits; the bound variables
 * mUnreadMessage, mLoggedIn and mUserInfo are fields of the superclass and are written here
 * through this.
 */
public class MineFragmentBindingImpl extends UserCenterBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that carry no binding expression to their slot in the 57-entry array
     * built by mapBindings, slots 18 to 56; slots 0 to 17 hold the bound views, which mapBindings
     * finds through their layout tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refreshLayout, 18);
        sViewsWithIds.put(R.id.rl_title, 19);
        sViewsWithIds.put(R.id.iv_recharge, 20);
        sViewsWithIds.put(R.id.rl_message, 21);
        sViewsWithIds.put(R.id.iv_message, 22);
        sViewsWithIds.put(R.id.sv_order, 23);
        sViewsWithIds.put(R.id.ll_coin, 24);
        sViewsWithIds.put(R.id.ll_coupon, 25);
        sViewsWithIds.put(R.id.ll_ordercenter, 26);
        sViewsWithIds.put(R.id.rl_allorder, 27);
        sViewsWithIds.put(R.id.tv_allorder, 28);
        sViewsWithIds.put(R.id.cl_waitpay, 29);
        sViewsWithIds.put(R.id.tv_waitpay, 30);
        sViewsWithIds.put(R.id.cl_tempstorge, 31);
        sViewsWithIds.put(R.id.tv_tempstorge, 32);
        sViewsWithIds.put(R.id.cl_waitsend, 33);
        sViewsWithIds.put(R.id.tv_waitsend, 34);
        sViewsWithIds.put(R.id.cl_waitreceive, 35);
        sViewsWithIds.put(R.id.tv_waitreceive, 36);
        sViewsWithIds.put(R.id.cl_ordersuccess, 37);
        sViewsWithIds.put(R.id.tv_ordersuccess, 38);
        sViewsWithIds.put(R.id.tv_hidewine, 39);
        sViewsWithIds.put(R.id.cl_return, 40);
        sViewsWithIds.put(R.id.tv_return, 41);
        sViewsWithIds.put(R.id.rl_coinexchange, 42);
        sViewsWithIds.put(R.id.rl_bindinvite, 43);
        sViewsWithIds.put(R.id.rl_locmanage, 44);
        sViewsWithIds.put(R.id.rl_safe_box, 45);
        sViewsWithIds.put(R.id.tv_safe_box, 46);
        sViewsWithIds.put(R.id.tv_red_dots, 47);
        sViewsWithIds.put(R.id.rl_rank_list, 48);
        sViewsWithIds.put(R.id.rl_task, 49);
        sViewsWithIds.put(R.id.rl_customservice, 50);
        sViewsWithIds.put(R.id.rl_messagecenter, 51);
        sViewsWithIds.put(R.id.rl_mycollection, 52);
        sViewsWithIds.put(R.id.rl_setting, 53);
        sViewsWithIds.put(R.id.tv_set, 54);
        sViewsWithIds.put(R.id.btn_gouwuche, 55);
        sViewsWithIds.put(R.id.shop_car_size, 56);
    }
    /**
     * Root-level views in slots 0, 17, 8 and 9; only tvWineCurrency and tvCouponCount later
     * receive text and visibility, while the two layouts just have their tags cleared.
     */
    private final android.widget.FrameLayout frameLayout;
    private final android.widget.LinearLayout linearLayout;
    private final android.widget.TextView tvWineCurrency;
    private final android.widget.TextView tvCouponCount;

    // Dirty Marks
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root once and fills a 57-slot array, placing each view by its
     * layout tag or by the sViewsWithIds table, then hands that array to the private constructor.
     */
    public MineFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 57, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to the superclass's view fields in the exact order of its constructor
     * parameters, so reordering either side would put the wrong view behind a field or fail a
     * cast; the leading 0 is the count of observed local fields, which is why onFieldChange has
     * nothing to handle.
     */
    private MineFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[2]
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[18]
            , (com.weldaza.winemarket.widget.roundedimageview.RoundedImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[52]
            , (android.widget.RelativeLayout) bindings[48]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[53]
            , (android.widget.RelativeLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ScrollView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[38]
            , (android.widget.ImageView) bindings[47]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[12]
            );
        // Clears the marker tags mapBindings relied on; after this the views are reached only
        // through these fields.
        this.clUserHeader.setTag(null);
        this.ivSetting.setTag(null);
        this.llOrderStatus.setTag(null);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.linearLayout = (android.widget.LinearLayout) bindings[17];
        this.linearLayout.setTag(null);
        this.tvWineCurrency = (android.widget.TextView) bindings[8];
        this.tvWineCurrency.setTag(null);
        this.tvCouponCount = (android.widget.TextView) bindings[9];
        this.tvCouponCount.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvNickname.setTag(null);
        this.tvLevel.setTag(null);
        this.tvBalance.setTag(null);
        this.tvCoupon.setTag(null);
        this.tvFavorite.setTag(null);
        this.tvFootprint.setTag(null);
        this.tvWaitPay.setTag(null);
        this.tvWaitSend.setTag(null);
        this.tvWaitReceive.setTag(null);
        this.tvWaitComment.setTag(null);
        // Stores this binding on the root view, then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUnreadMessage(@Nullable com.weldaza.winemarket.bean.MessageUnReadBean UnreadMessage) {
        this.mUnreadMessage = UnreadMessage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }
    @Override
    public void setLoggedIn(@Nullable java.lang.Boolean LoggedIn) {
        this.mLoggedIn = LoggedIn;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setUserInfo(@Nullable com.weldaza.winemarket.bean.UserInfoBean UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bound fields are read after the flags are cleared; a value set in between is read
        // now and also leaves a bit for one more pass.
        MessageUnReadBean unreadMessage = mUnreadMessage;
        Boolean loggedIn = mLoggedIn;
        UserInfoBean userInfo = mUserInfo;
        // Initialised here because the null-order-count branch below assigns the other five counts
        // but not this one.
        int orderCountInServiceCount = 0;

        int unreadMessageCount;
        int unreadMessageVisibility;
        // Example: a bean with count 3 gives VISIBLE and the footprint view shows 3; a null bean
        // or a count of 0 gives GONE.
        if ((dirtyFlags & 0x9L) != 0) {
            if (unreadMessage != null) {
                // read unreadMessage.count
                unreadMessageCount = unreadMessage.getCount();
            } else {
                unreadMessageCount = 0;
            }
            boolean noUnreadMessage = unreadMessageCount == 0;
            if ((dirtyFlags & 0x9L) != 0) {
                dirtyFlags |= noUnreadMessage ? 0x20000L : 0x10000L;
            }
            // read (unreadMessage.count == 0) ? View.GONE : View.VISIBLE
            unreadMessageVisibility = noUnreadMessage ? View.GONE : View.VISIBLE;
        } else {
            // These defaults never reach a view, because the write block at the end uses the same
            // 0x9 mask.
            unreadMessageCount = 0;
            unreadMessageVisibility = 0;
        }

        int loggedOutVisibility;
        int loggedInVisibility;
        if ((dirtyFlags & 0xaL) != 0) {
            // read loggedIn.equals(true), null counts as false
            boolean loggedInBoolean = ViewDataBinding.safeUnbox(loggedIn);
            if ((dirtyFlags & 0xaL) != 0) {
                if (loggedInBoolean) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x4000000L;
                }
            }
            loggedOutVisibility = loggedInBoolean ? View.GONE : View.VISIBLE;
            loggedInVisibility = loggedInBoolean ? View.VISIBLE : View.GONE;
        } else {
            loggedInVisibility = 0;
            loggedOutVisibility = 0;
        }

        int orderCountWaitPayCount;
        int orderCountWaitReceiveCount;
        int orderCountInHideCount;
        int orderCountWaitSendCount;
        int orderCountInStorageCount;
        boolean inStorageCountOver99;
        boolean waitPayCountOver99;
        boolean waitReceiveCountOver99;
        boolean inServiceCountOver99;
        boolean inHideCountOver99;
        boolean waitSendCountOver99;
        String couponCountText;
        String inviteCodeText;
        String userInfoNickname;
        String userInfoHeadimgurl;
        String userInfoShowWineCurrency;
        int hiderOrderVisibility;
        int inStorageVisibility;
        int waitPayVisibility;
        int waitReceiveVisibility;
        int inServiceVisibility;
        int inHideVisibility;
        int waitSendVisibility;
        // With a null bean every value falls back to 0, false or null, yet the coupon and invite
        // strings below are still formatted, with 0 and a null argument.
        if ((dirtyFlags & 0xcL) != 0) {
            int userInfoUseableCouponCount;
            boolean userInfoShowHiderOrder;
            String userInfoInviteCode;
            Order_count userInfoOrderCount;
            if (userInfo != null) {
                userInfoUseableCouponCount = userInfo.getUseable_coupon_count();
                userInfoNickname = userInfo.getNickname();
                userInfoShowWineCurrency = userInfo.getShowWine_currency();
                userInfoShowHiderOrder = userInfo.getShow_hider_order();
                userInfoInviteCode = userInfo.getInvite_code();
                userInfoOrderCount = userInfo.getOrder_count();
                userInfoHeadimgurl = userInfo.getHeadimgurl();
            } else {
                userInfoHeadimgurl = null;
                userInfoUseableCouponCount = 0;
                userInfoNickname = null;
                userInfoShowWineCurrency = null;
                userInfoShowHiderOrder = false;
                userInfoInviteCode = null;
                userInfoOrderCount = null;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= userInfoShowHiderOrder ? 0x800L : 0x400L;
            }
            // Both strings are formatted from resources read through a view's Resources; the
            // coupon count is boxed to fill the can_use_coupon_no argument, e.g. a count of 2
            // passes Integer 2.
            couponCountText = tvCouponCount.getResources().getString(R.string.can_use_coupon_no, Integer.valueOf(userInfoUseableCouponCount));
            // This flag controls clUserHeader's visibility in the write block, not an order badge.
            hiderOrderVisibility = userInfoShowHiderOrder ? View.VISIBLE : View.GONE;
            inviteCodeText = tvBalance.getResources().getString(R.string.invitecode_title1, userInfoInviteCode);
            // A missing order-count object zeroes every count, which hides all six badges.
            if (userInfoOrderCount != null) {
                orderCountInStorageCount = userInfoOrderCount.getIn_storage_count();
                orderCountWaitPayCount = userInfoOrderCount.getWait_pay_count();
                orderCountWaitReceiveCount = userInfoOrderCount.getWait_receive_count();
                orderCountInServiceCount = userInfoOrderCount.getIn_service_count();
                orderCountInHideCount = userInfoOrderCount.getIn_hide_count();
                orderCountWaitSendCount = userInfoOrderCount.getWait_send_count();
            } else {
                orderCountInStorageCount = 0;
                orderCountWaitPayCount = 0;
                orderCountWaitSendCount = 0;
                orderCountInHideCount = 0;
                orderCountWaitReceiveCount = 0;
            }
            // Each count gets two tests: above 0 shows its badge, above 99 swaps the number for
            // the capped text. Example: 150 gives VISIBLE with the capped text, 5 gives VISIBLE
            // with "5", 0 gives GONE.
            inStorageCountOver99 = orderCountInStorageCount > 99;
            boolean hasInStorage = orderCountInStorageCount > 0;
            waitPayCountOver99 = orderCountWaitPayCount > 99;
            boolean hasWaitPay = orderCountWaitPayCount > 0;
            boolean hasWaitReceive = orderCountWaitReceiveCount > 0;
            waitReceiveCountOver99 = orderCountWaitReceiveCount > 99;
            inServiceCountOver99 = orderCountInServiceCount > 99;
            boolean hasInService = orderCountInServiceCount > 0;
            boolean hasInHide = orderCountInHideCount > 0;
            inHideCountOver99 = orderCountInHideCount > 99;
            waitSendCountOver99 = orderCountWaitSendCount > 99;
            boolean hasWaitSend = orderCountWaitSendCount > 0;
            if ((dirtyFlags & 0xcL) != 0) {
                // In each over-99 pair, the second bit (0x40, 0x400000, 0x40000000, 0x4000,
                // 0x100000000, 0x1000000) marks a count of 99 or less; the lines after this block
                // test it to build the plain numeric text.
                dirtyFlags |= inStorageCountOver99 ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= hasInStorage ? 0x80000L : 0x40000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= waitPayCountOver99 ? 0x800000L : 0x400000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= hasWaitPay ? 0x200000L : 0x100000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= hasWaitReceive ? 0x800000000L : 0x400000000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= waitReceiveCountOver99 ? 0x80000000L : 0x40000000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= inServiceCountOver99 ? 0x8000L : 0x4000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= hasInService ? 0x20000000L : 0x10000000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= hasInHide ? 0x200L : 0x100L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= inHideCountOver99 ? 0x200000000L : 0x100000000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= waitSendCountOver99 ? 0x2000000L : 0x1000000L;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                dirtyFlags |= hasWaitSend ? 0x2000L : 0x1000L;
            }
            inStorageVisibility = hasInStorage ? View.VISIBLE : View.GONE;
            waitReceiveVisibility = hasWaitReceive ? View.VISIBLE : View.GONE;
            waitPayVisibility = hasWaitPay ? View.VISIBLE : View.GONE;
            waitSendVisibility = hasWaitSend ? View.VISIBLE : View.GONE;
            inServiceVisibility = hasInService ? View.VISIBLE : View.GONE;
            inHideVisibility = hasInHide ? View.VISIBLE : View.GONE;
        } else {
            // Defaults for a pass without a user-info change; the view writes that would use them
            // share mask 0xc and are skipped.
            inviteCodeText = null;
            couponCountText = null;
            orderCountWaitPayCount = 0;
            userInfoHeadimgurl = null;
            orderCountWaitSendCount = 0;
            waitSendCountOver99 = false;
            inHideVisibility = 0;
            inServiceVisibility = 0;
            userInfoShowWineCurrency = null;
            hiderOrderVisibility = 0;
            orderCountInHideCount = 0;
            orderCountInServiceCount = 0;
            orderCountWaitReceiveCount = 0;
            orderCountInStorageCount = 0;
            waitSendVisibility = 0;
            inStorageCountOver99 = false;
            waitReceiveVisibility = 0;
            waitPayCountOver99 = false;
            userInfoNickname = null;
            inStorageVisibility = 0;
            waitReceiveCountOver99 = false;
            inServiceCountOver99 = false;
            inHideCountOver99 = false;
            waitPayVisibility = 0;
        }

        // Plain numeric text is built only when that count's at-most-99 bit was set this pass,
        // otherwise null. Example: an in-storage count of 42 sets 0x40 and gives "42"; 150 sets
        // 0x80 instead, leaving null until the capped text replaces it below.
        String inStorageText = (dirtyFlags & 0x40L) != 0 ? String.valueOf(orderCountInStorageCount) : null;
        String inHideCountText = (dirtyFlags & 0x100000000L) != 0 ? String.valueOf(orderCountInHideCount) : null;
        String waitReceiveText = (dirtyFlags & 0x40000000L) != 0 ? String.valueOf(orderCountWaitReceiveCount) : null;
        String waitPayText = (dirtyFlags & 0x400000L) != 0 ? String.valueOf(orderCountWaitPayCount) : null;
        String inServiceCountText = (dirtyFlags & 0x4000L) != 0 ? String.valueOf(orderCountInServiceCount) : null;
        String waitSendText = (dirtyFlags & 0x1000000L) != 0 ? String.valueOf(orderCountWaitSendCount) : null;
        String inServiceText;
        String inHideText;
        if ((dirtyFlags & 0xcL) != 0) {
            // counts above 99 show the capped placeholder text
            if (inStorageCountOver99) {
                inStorageText = tvFavorite.getResources().getString(R.string.read_num_max);
            }
            // Each capped text reads the same read_num_max string, through whichever target view's
            // Resources is at hand.
            inServiceText = inServiceCountOver99 ? tvCoupon.getResources().getString(R.string.read_num_max) : inServiceCountText;
            if (waitPayCountOver99) {
                waitPayText = tvWaitSend.getResources().getString(R.string.read_num_max);
            }
            if (waitSendCountOver99) {
                waitSendText = tvWaitComment.getResources().getString(R.string.read_num_max);
            }
            if (waitReceiveCountOver99) {
                waitReceiveText = tvWaitReceive.getResources().getString(R.string.read_num_max);
            }
            inHideText = inHideCountOver99 ? tvLevel.getResources().getString(R.string.read_num_max) : inHideCountText;
        } else {
            // Without a user-info change these stay null; they are never written because the write
            // block needs the same mask.
            inHideText = null;
            inServiceText = null;
            inStorageText = null;
            waitPayText = null;
            waitSendText = null;
            waitReceiveText = null;
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // Values land on these fields: tvWaitPay gets the nickname, tvLevel the in-hide count,
            // tvCoupon the in-service count, tvFavorite the in-storage count, tvWaitSend the
            // wait-pay count, tvWaitReceive the wait-receive count, tvWaitComment the wait-send
            // count and tvBalance the invite code text.
            this.clUserHeader.setVisibility(hiderOrderVisibility);
            TextViewBindingAdapter.setText(this.tvWineCurrency, userInfoShowWineCurrency);
            TextViewBindingAdapter.setText(this.tvCouponCount, couponCountText);
            // Passes the head image URL, which may be null, together with icon_default_head as the
            // drawable argument to the image adapter.
            ViewBindingAdapters.loadImage(this.ivAvatar, userInfoHeadimgurl, ViewDataBinding.getDrawableFromResource(this.ivAvatar, R.drawable.icon_default_head), null, true);
            TextViewBindingAdapter.setText(this.tvLevel, inHideText);
            this.tvLevel.setVisibility(inHideVisibility);
            TextViewBindingAdapter.setText(this.tvBalance, inviteCodeText);
            TextViewBindingAdapter.setText(this.tvCoupon, inServiceText);
            this.tvCoupon.setVisibility(inServiceVisibility);
            TextViewBindingAdapter.setText(this.tvFavorite, inStorageText);
            this.tvFavorite.setVisibility(inStorageVisibility);
            TextViewBindingAdapter.setText(this.tvWaitPay, userInfoNickname);
            TextViewBindingAdapter.setText(this.tvWaitSend, waitPayText);
            this.tvWaitSend.setVisibility(waitPayVisibility);
            TextViewBindingAdapter.setText(this.tvWaitReceive, waitReceiveText);
            this.tvWaitReceive.setVisibility(waitReceiveVisibility);
            TextViewBindingAdapter.setText(this.tvWaitComment, waitSendText);
            this.tvWaitComment.setVisibility(waitSendVisibility);
        }
        // Login state sets only visibility, apart from the texts above, so hiding these views on
        // logout leaves their last texts in place.
        if ((dirtyFlags & 0xaL) != 0) {
            this.ivSetting.setVisibility(loggedInVisibility);
            this.llOrderStatus.setVisibility(loggedInVisibility);
            this.tvWineCurrency.setVisibility(loggedInVisibility);
            this.tvCouponCount.setVisibility(loggedInVisibility);
            // tvNickname is the one view here shown when logged out and hidden when logged in.
            this.tvNickname.setVisibility(loggedOutVisibility);
            this.tvBalance.setVisibility(loggedInVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // The count is written as an int, including 0, while the visibility line hides the
            // view for 0.
            ViewBindingAdapters.setIntText(this.tvFootprint, unreadMessageCount);
            this.tvFootprint.setVisibility(unreadMessageVisibility);
        }
    }
}
