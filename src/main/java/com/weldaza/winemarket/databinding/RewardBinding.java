/*
 * Concrete data binding for the reward screen that turns one PrizeLogsDefaultBean into text on
 * thirteen bound views. The constructor maps 38 view slots, hands slots 1 to 37 to
 * RewardBaseBinding, keeps slot 0 as the root and marks everything dirty. setPrizeLogs stores the
 * bean and sets a dirty bit. executeBindings then reads the bean's Info, formats string resources
 * with its values and pushes the results into the text views. A 64-bit dirty mask, guarded by
 * synchronizing on the binding, records both what changed and which null branch each text takes.
 */
package com.weldaza.winemarket.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.weldaza.winemarket.R;
import com.weldaza.winemarket.ui.reward.model.Info;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;

public class RewardBinding extends RewardBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 14 to 37 are views found by resource id. Slots 1 to 13 are not in this table and are
     * located through the layout's binding tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_reward_share, 14);
        sViewsWithIds.put(R.id.ll_infolayout, 15);
        sViewsWithIds.put(R.id.cl_reward, 16);
        sViewsWithIds.put(R.id.cl_wait_open, 17);
        sViewsWithIds.put(R.id.tv_wait_open_title, 18);
        sViewsWithIds.put(R.id.tv_wait_open_check, 19);
        sViewsWithIds.put(R.id.cl_silver, 20);
        sViewsWithIds.put(R.id.rl_silver, 21);
        sViewsWithIds.put(R.id.tv_silver_title, 22);
        sViewsWithIds.put(R.id.tv_silver_info, 23);
        sViewsWithIds.put(R.id.tv_silver_getandnow, 24);
        sViewsWithIds.put(R.id.cl_gold, 25);
        sViewsWithIds.put(R.id.rl_gold, 26);
        sViewsWithIds.put(R.id.tv_gold_title, 27);
        sViewsWithIds.put(R.id.tv_gold_info, 28);
        sViewsWithIds.put(R.id.tv_gold_getandnow, 29);
        sViewsWithIds.put(R.id.cl_diamond, 30);
        sViewsWithIds.put(R.id.rl_diamond, 31);
        sViewsWithIds.put(R.id.tv_diamond_title, 32);
        sViewsWithIds.put(R.id.tv_diamond_info, 33);
        sViewsWithIds.put(R.id.tv_diamond_getandnow, 34);
        sViewsWithIds.put(R.id.tv_reward_silver_pop, 35);
        sViewsWithIds.put(R.id.tv_reward_gold_pop, 36);
        sViewsWithIds.put(R.id.tv_reward_diamond_pop, 37);
    }

    /**
     * Slot 0 of the mapped array, referenced here only so its binding tag can be cleared.
     */
    private final RelativeLayout rootLayout;

    // 0x2: bean changed, 0x4: full rebind; higher bits record which null branch each text takes
    private long dirtyFlags = -1L;

    /**
     * mapBindings walks the root view into a 38-element array, with index 0 for the root and 1 to
     * 37 for the child views, before the private constructor unpacks it.
     */
    public RewardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * With 0 observed local fields there is nothing for onFieldChange to report, which matches it
     * always returning false.
     */
    private RewardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[31]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the binding tags that located these views during mapBindings.
        this.rootLayout.setTag(null);
        this.clearCountText.setTag(null);
        this.diamondScaleText.setTag(null);
        this.diamondPrizeText.setTag(null);
        this.goldScaleText.setTag(null);
        this.goldPrizeText.setTag(null);
        this.downPeopleText.setTag(null);
        this.upPeopleText.setTag(null);
        this.gameText.setTag(null);
        this.gameAddText.setTag(null);
        this.integralText.setTag(null);
        this.silverScaleText.setTag(null);
        this.silverPrizeText.setTag(null);
        this.prizeSubText.setTag(null);
        // invalidateAll runs after every view field is assigned, so the first pass can bind all
        // thirteen texts, including clearCountText, which only a full rebind sets.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with the full-rebind bit 0x4 alone. Every check in
                // executeBindings matches this bit through either 0x4 or 0x6.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; the mask drops to 0 as soon as executeBindings copies
            // it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPrizeLogs(PrizeLogsDefaultBean Bean) {
        // 0x2 marks the bean as changed. The binding then notifies property 45 and asks for a
        // binding pass through requestRebind.
        this.mBean = Bean;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for every field means no observed field change ever triggers a rebind;
        // only setPrizeLogs and invalidateAll do.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the mask under the lock, so a setter running during this pass sets a
        // fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PrizeLogsDefaultBean bean = mBean;
        Info beanInfo = null;
        String beanInfoShowPrizeSub = null;
        String beanInfoShowGamePrizeHistory = null;
        String beanInfoShowP2 = null;
        String beanInfoShowGameCurrency = null;
        String beanInfoShowGameIntegral = null;
        String beanInfoC2 = null;
        String beanInfoShowP3 = null;
        String beanInfoShowP1 = null;
        String beanInfoPnickname = null;
        String beanInfoMyShares = null;
        String beanInfoC1 = null;
        String beanInfoC3 = null;
        String gameAddString = null;
        String gameString = null;
        String integralString = null;
        boolean beanInfoC2Null = false;
        boolean beanInfoPnicknameNull = false;
        boolean beanInfoMySharesNull = false;
        boolean beanInfoC1Null = false;
        boolean beanInfoC3Null = false;

        // 0x6 matches a new bean (0x2) or a full rebind (0x4). A null bean leaves beanInfo null,
        // so every Info-derived string stays null and every null test below is true.
        if ((dirtyFlags & 0x6L) != 0) {

                if (bean != null) {
                    // read bean.info
                    beanInfo = bean.getInfo();
                }

                if (beanInfo != null) {
                    beanInfoShowPrizeSub = beanInfo.getShowPrize_sub();
                    beanInfoShowGamePrizeHistory = beanInfo.getShowGamePrizeHistory();
                    beanInfoShowP2 = beanInfo.getShowP2();
                    beanInfoShowGameCurrency = beanInfo.getShowGameCurrency();
                    beanInfoShowGameIntegral = beanInfo.getShowGameIntegral();
                    beanInfoC2 = beanInfo.getC2();
                    beanInfoShowP3 = beanInfo.getShowP3();
                    beanInfoShowP1 = beanInfo.getShowP1();
                    beanInfoPnickname = beanInfo.getPnickname();
                    beanInfoMyShares = beanInfo.getMyShares();
                    beanInfoC1 = beanInfo.getC1();
                    beanInfoC3 = beanInfo.getC3();
                }

                // These three texts are formatted whether or not their Info values are null; they
                // have no fallback branch.
                gameAddString = gameAddText.getResources().getString(R.string.reward_game_add, beanInfoShowGamePrizeHistory);
                gameString = gameText.getResources().getString(R.string.reward_my_game, beanInfoShowGameCurrency);
                integralString = integralText.getResources().getString(R.string.reward_my_integral, beanInfoShowGameIntegral);

                beanInfoC2Null = (beanInfoC2) == (null);
                beanInfoPnicknameNull = (beanInfoPnickname) == (null);
                beanInfoMySharesNull = (beanInfoMyShares) == (null);
                beanInfoC1Null = (beanInfoC1) == (null);
                beanInfoC3Null = (beanInfoC3) == (null);
            // Each null test sets one of two bits in the local mask. The non-null bits (0x20 for
            // c3, 0x8 for myShares, 0x800 for pnickname, 0x200 for c2, 0x80 for c1) later trigger
            // formatting of the real value. Example: a null c3 sets 0x40 instead of 0x20, so
            // diamondScaleC3 stays null and the fallback below is used.
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoC2Null) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoPnicknameNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoMySharesNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoC1Null) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(beanInfoC3Null) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        String diamondScaleC3 = null;
        String downPeopleMyShares = null;
        String upPeoplePnickname = null;
        String goldScaleC2 = null;
        String silverScaleC1 = null;

        // Only non-null values are formatted here, so these five resources never receive a null
        // from the Info fields.
        if ((dirtyFlags & 0x20L) != 0) {
                diamondScaleC3 = diamondScaleText.getResources().getString(R.string.reward_scale, beanInfoC3);
        }
        if ((dirtyFlags & 0x8L) != 0) {
                downPeopleMyShares = downPeopleText.getResources().getString(R.string.reward_my_down_people, beanInfoMyShares);
        }
        if ((dirtyFlags & 0x800L) != 0) {
                upPeoplePnickname = upPeopleText.getResources().getString(R.string.reward_my_up_people, beanInfoPnickname);
        }
        if ((dirtyFlags & 0x200L) != 0) {
                goldScaleC2 = goldScaleText.getResources().getString(R.string.reward_scale, beanInfoC2);
        }
        if ((dirtyFlags & 0x80L) != 0) {
                silverScaleC1 = silverScaleText.getResources().getString(R.string.reward_scale, beanInfoC1);
        }
        String diamondScaleString = null;
        String downPeopleString = null;
        String upPeopleString = null;
        String goldScaleString = null;
        String silverScaleString = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // Null fallbacks: a missing share count shows the down-people text with "0",
                // missing scale values format 0, and a missing nickname uses a fixed placeholder
                // text. Example: with c1 = "5" and c2 null, silverScaleText gets reward_scale
                // formatted with "5" and goldScaleText gets it formatted with 0.
                downPeopleString = ((beanInfoMySharesNull) ? (downPeopleText.getResources().getString(R.string.reward_my_down_people, "0")) : (downPeopleMyShares));
                diamondScaleString = ((beanInfoC3Null) ? (diamondScaleText.getResources().getString(R.string.reward_scale, 0)) : (diamondScaleC3));
                silverScaleString = ((beanInfoC1Null) ? (silverScaleText.getResources().getString(R.string.reward_scale, 0)) : (silverScaleC1));
                goldScaleString = ((beanInfoC2Null) ? (goldScaleText.getResources().getString(R.string.reward_scale, 0)) : (goldScaleC2));
                upPeopleString = ((beanInfoPnicknameNull) ? (upPeopleText.getResources().getString(R.string.reward_my_up_people, "暂无")) : (upPeoplePnickname));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on a full rebind (0x4) and formats with an empty string, so this text
            // never depends on the bean and a later setPrizeLogs leaves it unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.clearCountText, this.clearCountText.getResources().getString(R.string.reward_clear_count_down, ""));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diamondScaleText, diamondScaleString);
            // The three prize texts and the prize sub text are passed straight through, so a null
            // Info value reaches setText as null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.diamondPrizeText, beanInfoShowP3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goldScaleText, goldScaleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.goldPrizeText, beanInfoShowP2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.downPeopleText, downPeopleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.upPeopleText, upPeopleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameText, gameString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameAddText, gameAddString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.integralText, integralString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.silverScaleText, silverScaleString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.silverPrizeText, beanInfoShowP1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.prizeSubText, beanInfoShowPrizeSub);
        }
    }
}
