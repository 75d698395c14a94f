/*
 * Binds a reward screen layout to a PrizeLogsDefaultBean and fills its text views from the bean's
 * Info. The constructor maps the layout's views into a 45-slot array, hands them to
 * RewardBindingBase and schedules a full bind. setBean stores a new bean and marks bit 0x2,
 * invalidateAll marks bit 0x4, and both request a rebind. executeBindings later takes and clears
 * the flags under the object lock. It then derives choice bits for the nullable fields, formats
 * strings from resources and pushes them to the views, with mDirtyFlags the only state shared
 * between callers and that pass.
 */
package com.weldaza.winemarket.databinding;

import android.view.View;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.reward.model.Info;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;

public class RewardBinding2 extends RewardBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array so mapBindings can place it there; slots
     * 16 to 44 come from this map, while slots 0 to 15 are the root and the text views the
     * constructor reads and untags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_reward_share, 16);
        sViewsWithIds.put(R.id.ll_infolayout, 17);
        sViewsWithIds.put(R.id.rl_reward_to_winecoin, 18);
        sViewsWithIds.put(R.id.tv_reward_to_winecoin, 19);
        sViewsWithIds.put(R.id.rl_reward_to_cash, 20);
        sViewsWithIds.put(R.id.tv_reward_to_cash, 21);
        sViewsWithIds.put(R.id.tv_wine_scale, 22);
        sViewsWithIds.put(R.id.cl_reward, 23);
        sViewsWithIds.put(R.id.cl_wait_open, 24);
        sViewsWithIds.put(R.id.tv_wait_open_title, 25);
        sViewsWithIds.put(R.id.tv_wait_open_check, 26);
        sViewsWithIds.put(R.id.cl_silver, 27);
        sViewsWithIds.put(R.id.rl_silver, 28);
        sViewsWithIds.put(R.id.tv_silver_title, 29);
        sViewsWithIds.put(R.id.tv_silver_info, 30);
        sViewsWithIds.put(R.id.tv_silver_getandnow, 31);
        sViewsWithIds.put(R.id.cl_gold, 32);
        sViewsWithIds.put(R.id.rl_gold, 33);
        sViewsWithIds.put(R.id.tv_gold_title, 34);
        sViewsWithIds.put(R.id.tv_gold_info, 35);
        sViewsWithIds.put(R.id.tv_gold_getandnow, 36);
        sViewsWithIds.put(R.id.cl_diamond, 37);
        sViewsWithIds.put(R.id.rl_diamond, 38);
        sViewsWithIds.put(R.id.tv_diamond_title, 39);
        sViewsWithIds.put(R.id.tv_diamond_info, 40);
        sViewsWithIds.put(R.id.tv_diamond_getandnow, 41);
        sViewsWithIds.put(R.id.tv_reward_silver_pop, 42);
        sViewsWithIds.put(R.id.tv_reward_gold_pop, 43);
        sViewsWithIds.put(R.id.tv_reward_diamond_pop, 44);
    }
    // views

    private final android.widget.RelativeLayout rootLayout;

    public RewardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Allocates 45 slots, one past the highest index 44 in sViewsWithIds, then delegates to
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private RewardBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must line up with the parameter order of RewardBindingBase's
        // constructor; swapping two entries would bind text to the wrong view or throw
        // ClassCastException. The 0 is the count of observed fields, which matches onFieldChange
        // handling none.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[32]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[22]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Tags on the root and the expression-bound views are reset to null after mapping, and
        // setRootTag then tags the root with this binding.
        this.rootLayout.setTag(null);
        this.clearCountDownView.setTag(null);
        this.scale3View.setTag(null);
        this.p3View.setTag(null);
        this.scale2View.setTag(null);
        this.p2View.setTag(null);
        this.downPeopleView.setTag(null);
        this.upPeopleView.setTag(null);
        this.integralView.setTag(null);
        this.wineView.setTag(null);
        this.accountView.setTag(null);
        this.rewardedView.setTag(null);
        this.scale1View.setTag(null);
        this.p1View.setTag(null);
        this.prizeSubView.setTag(null);
        this.waitView.setTag(null);
        setRootTag(root);
        // Forces the first bind to cover every view, including the countdown text that is only
        // written under bit 0x4.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which is harmless because 0x4 alone already satisfies
                // every 0x6 check that a pending 0x2 would have triggered.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the all-ones starting value of the field.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setBean(com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean Bean) {
        this.bean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so the binding reacts only to setBean and
        // invalidateAll; changes made inside an existing bean show only after setBean is called
        // again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared together under the lock, so a setBean that lands during
        // this pass sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works from one bean even if setBean runs
        // meanwhile.
        PrizeLogsDefaultBean bean = this.bean;
        java.lang.String beanInfoShowPrizeSub = null;
        java.lang.String beanInfoShowP1 = null;
        java.lang.String beanInfoShowP2 = null;
        java.lang.String beanInfoShowP3 = null;
        java.lang.String beanInfoC1 = null;
        java.lang.String beanInfoC2 = null;
        java.lang.String beanInfoC3 = null;
        java.lang.String beanInfoPnickname = null;
        java.lang.String beanInfoMyShares = null;
        java.lang.String waitViewText = null;
        java.lang.String integralViewText = null;
        java.lang.String wineViewText = null;
        java.lang.String rewardedViewText = null;
        java.lang.String accountViewText = null;
        boolean beanInfoC1IsNull = false;
        boolean beanInfoC2IsNull = false;
        boolean beanInfoC3IsNull = false;
        boolean beanInfoPnicknameIsNull = false;
        boolean beanInfoMySharesIsNull = false;

        // Bit 0x2 (new bean) or 0x4 (full invalidate) each require recomputing every bean-derived
        // text. A null bean or null info leaves all strings null and every IsNull flag true, so
        // the fallback texts further down are used.
        if ((dirtyFlags & 0x6L) != 0) {
            // read bean.info
            Info beanInfo = (bean != null) ? bean.getInfo() : null;
            java.lang.String beanInfoShowIntegralSub = null;
            java.lang.String beanInfoShowIntegral = null;
            java.lang.String beanInfoShowWineCurrency = null;
            java.lang.String beanInfoShowPrizeHistory = null;
            java.lang.String beanInfoShowPrize = null;

            if (beanInfo != null) {
                beanInfoShowPrizeSub = beanInfo.getShowPrize_sub();
                beanInfoShowP2 = beanInfo.getShowP2();
                beanInfoShowIntegralSub = beanInfo.getShowIntegral_sub();
                beanInfoShowIntegral = beanInfo.getShowIntegral();
                beanInfoShowWineCurrency = beanInfo.getShowWineCurrency();
                beanInfoC2 = beanInfo.getC2();
                beanInfoShowPrizeHistory = beanInfo.getShowPrize_history();
                beanInfoShowP3 = beanInfo.getShowP3();
                beanInfoShowP1 = beanInfo.getShowP1();
                beanInfoPnickname = beanInfo.getPnickname();
                beanInfoMyShares = beanInfo.getMyShares();
                beanInfoC1 = beanInfo.getC1();
                beanInfoC3 = beanInfo.getC3();
                beanInfoShowPrize = beanInfo.getShowPrize();
            }
            // These five texts have no null fallback: the possibly-null value is passed straight
            // as the format argument of its resource string.
            waitViewText = waitView.getResources().getString(R.string.reward_wait, beanInfoShowIntegralSub);
            integralViewText = integralView.getResources().getString(R.string.reward_my_integral, beanInfoShowIntegral);
            wineViewText = wineView.getResources().getString(R.string.reward_my_wine, beanInfoShowWineCurrency);
            beanInfoC2IsNull = (beanInfoC2) == null;
            rewardedViewText = rewardedView.getResources().getString(R.string.rewarded, beanInfoShowPrizeHistory);
            beanInfoPnicknameIsNull = (beanInfoPnickname) == null;
            beanInfoMySharesIsNull = (beanInfoMyShares) == null;
            beanInfoC1IsNull = (beanInfoC1) == null;
            beanInfoC3IsNull = (beanInfoC3) == null;
            accountViewText = accountView.getResources().getString(R.string.reward_account, beanInfoShowPrize);

            // mark which text variant each view needs
            if((dirtyFlags & 0x6L) != 0) {
                // Each nullable value sets one of two choice bits in the local copy only, one for
                // the formatted text and one for the fallback. For example, a null C2 sets 0x400
                // and a non-null C2 sets 0x200. The other pairs are 0x8/0x10 for shares, 0x20/0x40
                // for C3, 0x80/0x100 for C1 and 0x800/0x1000 for the nickname.
                if(beanInfoC2IsNull) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoPnicknameIsNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoMySharesIsNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoC1IsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoC3IsNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }

        java.lang.String scale3ViewText = null;
        // Formatted texts are built only when the non-null choice bit is set, so a null value
        // never reaches these format calls.
        if ((dirtyFlags & 0x20L) != 0) {
            scale3ViewText = scale3View.getResources().getString(R.string.reward_scale, beanInfoC3);
        }
        java.lang.String downPeopleViewText = null;
        if ((dirtyFlags & 0x8L) != 0) {
            downPeopleViewText = downPeopleView.getResources().getString(R.string.reward_my_down_people, beanInfoMyShares);
        }
        java.lang.String upPeopleViewText = null;
        if ((dirtyFlags & 0x800L) != 0) {
            upPeopleViewText = upPeopleView.getResources().getString(R.string.reward_my_up_people, beanInfoPnickname);
        }
        java.lang.String scale2ViewText = null;
        if ((dirtyFlags & 0x200L) != 0) {
            scale2ViewText = scale2View.getResources().getString(R.string.reward_scale, beanInfoC2);
        }
        java.lang.String scale1ViewText = null;
        if ((dirtyFlags & 0x80L) != 0) {
            scale1ViewText = scale1View.getResources().getString(R.string.reward_scale, beanInfoC1);
        }

        // Null values are replaced here: the three scale texts format the integer 0, the shares
        // text formats the string "0", and the nickname text uses a fixed placeholder literal. For
        // example, a null C1 skips the 0x80 branch above and gets scale1ViewText from reward_scale
        // formatted with 0.
        if ((dirtyFlags & 0x6L) != 0) {
            // missing values fall back to a zero or placeholder text
            if (beanInfoMySharesIsNull) {
                downPeopleViewText = downPeopleView.getResources().getString(R.string.reward_my_down_people, "0");
            }
            scale3ViewText = beanInfoC3IsNull ? scale3View.getResources().getString(R.string.reward_scale, 0) : scale3ViewText;
            scale1ViewText = beanInfoC1IsNull ? scale1View.getResources().getString(R.string.reward_scale, 0) : scale1ViewText;
            scale2ViewText = beanInfoC2IsNull ? scale2View.getResources().getString(R.string.reward_scale, 0) : scale2ViewText;
            upPeopleViewText = beanInfoPnicknameIsNull ? upPeopleView.getResources().getString(R.string.reward_my_up_people, "\u6682\u65e0") : upPeopleViewText;
        }
        else {
            // Without bits 0x2 or 0x4 these stay null, but they are only applied under the same
            // 0x6 check below, so the views keep their current text.
            scale3ViewText = null;
            scale2ViewText = null;
            downPeopleViewText = null;
            upPeopleViewText = null;
            scale1ViewText = null;
        }

        if ((dirtyFlags & 0x4L) != 0) {
            // The countdown text is set only on a full invalidate, never on setBean alone, and
            // always with an empty format argument.
            TextViewBindingAdapter.setText(this.clearCountDownView, this.clearCountDownView.getResources().getString(R.string.reward_clear_count_down, ""));
        }
        // All bean-driven views are written together whenever either bit is set, so each view's
        // previous text is overwritten, including with null when no value was derived.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.scale3View, scale3ViewText);
            TextViewBindingAdapter.setText(this.p3View, beanInfoShowP3);
            TextViewBindingAdapter.setText(this.scale2View, scale2ViewText);
            TextViewBindingAdapter.setText(this.p2View, beanInfoShowP2);
            TextViewBindingAdapter.setText(this.downPeopleView, downPeopleViewText);
            TextViewBindingAdapter.setText(this.upPeopleView, upPeopleViewText);
            TextViewBindingAdapter.setText(this.integralView, integralViewText);
            TextViewBindingAdapter.setText(this.wineView, wineViewText);
            TextViewBindingAdapter.setText(this.accountView, accountViewText);
            TextViewBindingAdapter.setText(this.rewardedView, rewardedViewText);
            TextViewBindingAdapter.setText(this.scale1View, scale1ViewText);
            TextViewBindingAdapter.setText(this.p1View, beanInfoShowP1);
            TextViewBindingAdapter.setText(this.prizeSubView, beanInfoShowPrizeSub);
            TextViewBindingAdapter.setText(this.waitView, waitViewText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
