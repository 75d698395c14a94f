/*
 * Dagger module that turns each Retrofit API interface into an injectable implementation by
 * passing it to Retrofit.create on the injected Retrofit instance. The interfaces are imported
 * under Service aliases, so each return type here is the API interface named in the imports. None
 * of the methods is scoped, so every injection calls create again and gets a new proxy that shares
 * the same Retrofit configuration. The class and its methods are open, so a subclass can override
 * any single provider.
 */
package com.weldaza.winemarket.di.module

import com.weldaza.winemarket.api.AdvertApi as AdService
import com.weldaza.winemarket.api.AddressApi as AddressService
import com.weldaza.winemarket.api.SellerApi as BusinessService
import com.weldaza.winemarket.api.CouponApi as CouponService
import com.weldaza.winemarket.api.DiscoverApi as DiscoverService
import com.weldaza.winemarket.api.SafeBoxApi as GameSafeBoxService
import com.weldaza.winemarket.api.GameApi as GameService
import com.weldaza.winemarket.api.GoodsApi as GoodsService
import com.weldaza.winemarket.api.Kf5Api as KeFuService
import com.weldaza.winemarket.api.LoginApi as LoginService
import com.weldaza.winemarket.api.MemberApi as MemberService
import com.weldaza.winemarket.api.MessageLogApi as MessageService
import com.weldaza.winemarket.api.MineApi as MineService
import com.weldaza.winemarket.api.CommonApi as MiscService
import com.weldaza.winemarket.api.OrderApi as OrderService
import com.weldaza.winemarket.api.PayApi as PayService
import com.weldaza.winemarket.api.PrizeApi as RewardService
import com.weldaza.winemarket.api.SafeBoxApi2 as SafeBoxService
import com.weldaza.winemarket.api.VersionApi as SettingService
import com.weldaza.winemarket.api.CartApi as ShopCarService

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

/**
 * API方法
 */
@Module
open class ServiceProvider {

    //会员登陆
    @Provides
    open fun createLoginService(retrofit: Retrofit): LoginService {
        // Retrofit.create builds a proxy whose methods turn the interface's annotations into HTTP
        // calls against the injected Retrofit's base URL and converters.
        return retrofit.create(LoginService::class.java)
    }

    //会员
    @Provides
    open fun createMineService(retrofit: Retrofit): MemberService {
        // Despite the method name, this provides MemberService, which is MemberApi; MineApi comes
        // from createMineV4Service.
        return retrofit.create(MemberService::class.java)
    }

    //购物车
    @Provides
    open fun createShopCarService(retrofit: Retrofit): ShopCarService {
        // ShopCarService is CartApi under its import alias.
        return retrofit.create(ShopCarService::class.java)
    }

    //订单
    @Provides
    open fun createOrderService(retrofit: Retrofit): OrderService {
        return retrofit.create(OrderService::class.java)
    }

    //支付
    @Provides
    open fun createPayService(retrofit: Retrofit): PayService {
        return retrofit.create(PayService::class.java)
    }

    //广告
    @Provides
    open fun createAdService(retrofit: Retrofit): AdService {
        // AdService is AdvertApi under its import alias.
        return retrofit.create(AdService::class.java)
    }

    //商品
    @Provides
    open fun createGoodsService(retrofit: Retrofit): GoodsService {
        return retrofit.create(GoodsService::class.java)
    }

    //保险柜
    @Provides
    open fun createSafeBoxService(retrofit: Retrofit): SafeBoxService {
        // SafeBoxService is the SafeBoxApi2 interface, while SafeBoxApi is provided separately by
        // createGameSafeBoxService.
        return retrofit.create(SafeBoxService::class.java)
    }

    //公共
    @Provides
    open fun createMiscService(retrofit: Retrofit): MiscService {
        // MiscService is an alias of CommonApi.
        return retrofit.create(MiscService::class.java)
    }

    //游戏
    @Provides
    open fun createGameService(retrofit: Retrofit): GameService {
        return retrofit.create(GameService::class.java)
    }

    //我的
    @Provides
    open fun createMineV4Service(retrofit: Retrofit): MineService {
        // MineService is MineApi, a different interface from the MemberApi that createMineService
        // returns.
        return retrofit.create(MineService::class.java)
    }

    //游戏保险柜
    @Provides
    open fun createGameSafeBoxService(retrofit: Retrofit): GameSafeBoxService {
        // GameSafeBoxService is SafeBoxApi.
        return retrofit.create(GameSafeBoxService::class.java)
    }

    //优惠劵
    @Provides
    open fun createCouponService(retrofit: Retrofit): CouponService {
        return retrofit.create(CouponService::class.java)
    }

    //地址
    @Provides
    open fun createAddressService(retrofit: Retrofit): AddressService {
        return retrofit.create(AddressService::class.java)
    }

    //奖励
    @Provides
    open fun createRewardService(retrofit: Retrofit): RewardService {
        // RewardService is PrizeApi.
        return retrofit.create(RewardService::class.java)
    }

    //消息
    @Provides
    open fun createMessageService(retrofit: Retrofit): MessageService {
        // MessageService is MessageLogApi.
        return retrofit.create(MessageService::class.java)
    }

    //设置
    @Provides
    open fun createSettingService(retrofit: Retrofit): SettingService {
        // SettingService is an alias of VersionApi.
        return retrofit.create(SettingService::class.java)
    }

    @Provides
    open fun createDiscoverService(retrofit: Retrofit): DiscoverService {
        // Dagger binds by the aliased interface type, so only one provider in the graph may return
        // each interface.
        return retrofit.create(DiscoverService::class.java)
    }

    //商家
    @Provides
    open fun createBusinessService(retrofit: Retrofit): BusinessService {
        // BusinessService is SellerApi.
        return retrofit.create(BusinessService::class.java)
    }

    @Provides
    open fun createKeFuService(retrofit: Retrofit): KeFuService {
        // KeFuService is Kf5Api.
        return retrofit.create(KeFuService::class.java)
    }

}
