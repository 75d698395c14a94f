/*
 * Wraps each Retrofit-level service interface from the api package in its matching class from the
 * api2 package, one method per pair, each constructing a new wrapper around the service passed in.
 * Three methods feed shown factories: AdServiceFactory calls createAdApi, AddressServiceFactory
 * calls createAddressApi and BusinessServiceFactory calls createBusinessApi. No method checks its
 * argument and the class has no fields, so an instance holds no state between calls; nulls are
 * rejected only where a factory checks the returned wrapper.
 */
package com.weldaza.winemarket.di.module;

import com.weldaza.winemarket.api.AdvertApi;
import com.weldaza.winemarket.api.CartApi;
import com.weldaza.winemarket.api.CouponApi;
import com.weldaza.winemarket.api.GoodsApi;
import com.weldaza.winemarket.api.Kf5Api;
import com.weldaza.winemarket.api.LoginApi;
import com.weldaza.winemarket.api.MemberApi;
import com.weldaza.winemarket.api.MessageLogApi;
import com.weldaza.winemarket.api.OrderApi;
import com.weldaza.winemarket.api.PayApi;
import com.weldaza.winemarket.api.PrizeApi;
import com.weldaza.winemarket.api.SellerApi;
import com.weldaza.winemarket.api.VersionApi;
import com.weldaza.winemarket.api2.AdApi;
import com.weldaza.winemarket.api2.BusinessApi;

public class ServiceModule {
    public AdApi createAdApi(AdvertApi adService) {
        return new AdApi(adService);
    }

    /**
     * Both AddressApi types are written with full packages because neither simple name is imported
     * here.
     */
    public com.weldaza.winemarket.api2.AddressApi createAddressApi(com.weldaza.winemarket.api.AddressApi addressService) {
        return new com.weldaza.winemarket.api2.AddressApi(addressService);
    }

    public BusinessApi createBusinessApi(SellerApi businessService) {
        return new BusinessApi(businessService);
    }

    /**
     * The unqualified CouponApi is the api interface from the imports; the api2 return type needs
     * its full name.
     */
    public com.weldaza.winemarket.api2.CouponApi provideCouponApi(CouponApi couponService) {
        return new com.weldaza.winemarket.api2.CouponApi(couponService);
    }

    /**
     * The GameApi parameter is fully qualified because it is not among the imports.
     */
    public com.weldaza.winemarket.api2.PrizeApi providePrizeApi(com.weldaza.winemarket.api.GameApi gameService) {
        return new com.weldaza.winemarket.api2.PrizeApi(gameService);
    }

    public com.weldaza.winemarket.api2.GoodsApi provideGoodsApi(GoodsApi shopService) {
        return new com.weldaza.winemarket.api2.GoodsApi(shopService);
    }

    public com.weldaza.winemarket.api2.KeFuApi provideKeFuApi(Kf5Api keFuService) {
        return new com.weldaza.winemarket.api2.KeFuApi(keFuService);
    }

    public com.weldaza.winemarket.api2.LoginApi provideLoginApi(LoginApi loginService) {
        return new com.weldaza.winemarket.api2.LoginApi(loginService);
    }

    public com.weldaza.winemarket.api2.MessageApi provideMessageApi(MessageLogApi loginService) {
        return new com.weldaza.winemarket.api2.MessageApi(loginService);
    }

    /**
     * MemberApi, the type MemberApiFactory builds with createMineService, becomes api2.UserApi.
     */
    public com.weldaza.winemarket.api2.UserApi provideUserApi(MemberApi userService) {
        return new com.weldaza.winemarket.api2.UserApi(userService);
    }

    public com.weldaza.winemarket.api2.PayApi providePayApi(PayApi userService) {
        return new com.weldaza.winemarket.api2.PayApi(userService);
    }

    /**
     * Here api.PrizeApi is the input and RewardApi the wrapper, while providePrizeApi builds
     * api2.PrizeApi from a GameApi; the two PrizeApi types are different classes.
     */
    public com.weldaza.winemarket.api2.RewardApi provideRewardApi(PrizeApi rewardService) {
        return new com.weldaza.winemarket.api2.RewardApi(rewardService);
    }

    public com.weldaza.winemarket.api2.AnnounceVersionApi provideAnnounceVersionApi(VersionApi versionService) {
        return new com.weldaza.winemarket.api2.AnnounceVersionApi(versionService);
    }

    public com.weldaza.winemarket.api2.ShopCartApi provideShopCartApi(CartApi cartService) {
        return new com.weldaza.winemarket.api2.ShopCartApi(cartService);
    }

    public com.weldaza.winemarket.api2.OrderApi2 provideOrderApi2(OrderApi orderApi) {
        return new com.weldaza.winemarket.api2.OrderApi2(orderApi);
    }
}
