/*
 * Names the app's broadcast channels as string constants in one object. Senders and receivers
 * match by string equality, so an alias and its source are the same channel. @JvmField makes each
 * one a static field for Java, and the getters return the same strings for callers that use
 * methods.
 */
package com.weldaza.winemarket.config

/**
 * Keys of the LiveDataBus channels and the String events sent over EventBus. Several names stand
 * for one channel (for example shopCarRefresh() and shopCarAction), so a sender and a receiver that
 * use different names still meet.
 */
object BroadcastActions {

    /**
     * Gives Java a named reference to the object; it is the same object as INSTANCE.
     */
    @JvmField
    val instance: BroadcastActions = this

    @JvmField
    val loginAction: String = "login_action"

    @JvmField
    val logoutAction: String = "logout_action"

    @JvmField
    val homePageAction: String = "home_page_action"

    @JvmField
    val messageUnReadAction: String = "message_unread_action"

    @JvmField
    val shopCarAction: String = "shop_car_action"

    @JvmField
    val shopCarListAction: String = "shop_car_list_action"

    @JvmField
    val toShopCarAction: String = "to_shop_car_action"

    /**
     * Its value differs from shopCarAction, so shopCarUpdate() and shopCarRefresh() are two
     * separate channels despite their similar names.
     */
    @JvmField
    val RefreshShopCarKey: String = "shop_car_update_action"

    @JvmField
    val mineAction: String = "mine_action"

    @JvmField
    val rewardAction: String = "reward_action"

    @JvmField
    val toRewardAction: String = "to_reward_action"

    @JvmField
    val goodDetailAction: String = "good_detail_action"

    @JvmField
    val orderListAction: String = "order_list_action"

    @JvmField
    val orderDetailAction: String = "order_detail_action"

    @JvmField
    val orderRefreshKey: String = "order_refresh_action"

    @JvmField
    val chooseWineAction: String = "choose_wine_action"

    @JvmField
    val payAction: String = "pay_success_action"

    @JvmField
    val locationFlagAction: String = "location_flag_action"

    @JvmField
    val missionAction: String = "mission_action"

    @JvmField
    val KEY: String = "submit_order_action"

    @JvmField
    val SELECTED_ADDRESS: String = "selected_address_action"

    @JvmField
    val addressAction: String = "address_action"

    // Other names of the channels above

    @JvmField
    val refreshAction: String = rewardAction

    /**
     * The aliases copy earlier fields, which works because object properties are set up in
     * declaration order; an alias moved above its source would read null.
     */
    @JvmField
    val rewardRefreshEvent: String = rewardAction

    /**
     * Some aliases cross topics: this one is the login channel and the next one is the logout
     * channel, so their receivers also get every login or logout post.
     */
    @JvmField
    val rewardReloadEvent: String = loginAction

    @JvmField
    val rewardUpdateEvent: String = logoutAction

    @JvmField
    val messageCountEvent: String = messageUnReadAction

    @JvmField
    val refreshGoodDetailAction: String = goodDetailAction

    @JvmField
    val prizeWithdrawEvent: String = mineAction

    /**
     * Like prizeWithdrawEvent and getPaySuccessKey(), this is the mine channel, so a post under
     * any of these names reaches the receivers of all of them.
     */
    @JvmField
    val payResultKey: String = mineAction

    @JvmField
    val payStateEvent: String = orderListAction

    @JvmField
    val storagePaidEvent: String = orderDetailAction

    @JvmField
    val refreshPayEvent: String = payAction

    fun getLoginAction(): String = loginAction

    fun getLogoutAction(): String = logoutAction

    fun getHomePageAction(): String = homePageAction

    fun getMessageUnReadAction(): String = messageUnReadAction

    fun getShopCarAction(): String = shopCarAction

    fun getShopCarListAction(): String = shopCarListAction

    fun getMineAction(): String = mineAction

    fun getRewardAction(): String = rewardAction

    fun getGoodDetailAction(): String = goodDetailAction

    fun getOrderListAction(): String = orderListAction

    fun getOrderDetailAction(): String = orderDetailAction

    fun getChooseWineAction(): String = chooseWineAction

    fun getPayAction(): String = payAction

    fun getPaySuccessEvent(): String = payAction

    fun getPaySuccessKey(): String = mineAction

    /**
     * Returns the choose-wine channel, so a recharge post and a chooseWineAction post cannot be
     * told apart by their key.
     */
    fun getRechargeSuccessKey(): String = chooseWineAction

    /**
     * Returns a literal with no field behind it; like closeOrderPageAction(), it shares its
     * channel with no other name here.
     */
    fun getRefreshDealAction(): String = "refresh_deal_action"

    @JvmStatic
    fun getAddressAction(): String = addressAction

    @JvmStatic
    fun closeOrderPageAction(): String = "close_order_page_action"

    @JvmStatic
    fun jobRefreshKey(): String = missionAction

    fun shopCarRefresh(): String = shopCarAction

    fun shopCarUpdate(): String = RefreshShopCarKey

    fun userChange(): String = loginAction

    fun messageUpdate(): String = messageUnReadAction

    fun orderListRefresh(): String = orderListAction

    fun orderDetailRefresh(): String = orderDetailAction
}
