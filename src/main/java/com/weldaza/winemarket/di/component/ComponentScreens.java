package com.weldaza.winemarket.di.component;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

/** The screens that DaggerAppComponent injects and the view models that its factory builds. */
@SuppressWarnings("unchecked")
final class ComponentScreens {
  static final Class<? extends Activity>[] ACTIVITIES = new Class[] {
      com.weldaza.winemarket.SplashActivity.class,
      com.weldaza.winemarket.ui.discover.view.ArticleActivity.class,
      com.weldaza.winemarket.ui.discover.view.DiscoverRootActivity.class,
      com.weldaza.winemarket.ui.exchange_house.activity.DealHistoryActivity.class,
      com.weldaza.winemarket.ui.game.activity.GameGoodDetailActivity.class,
      com.weldaza.winemarket.ui.game.activity.GameMyDownPeopleActivity.class,
      com.weldaza.winemarket.ui.game.activity.GameRankActivity.class,
      com.weldaza.winemarket.ui.game.activity.GameRewardListActivity.class,
      com.weldaza.winemarket.ui.game.activity.GameRewardListDoubleActivity.class,
      com.weldaza.winemarket.ui.game.activity.GameSafeBoxActivity.class,
      com.weldaza.winemarket.ui.game.activity.GameVipReChargeActivity.class,
      com.weldaza.winemarket.ui.game.activity.PayGameCoinActivity.class,
      com.weldaza.winemarket.ui.game.activity.PayToGameCoinActivity.class,
      com.weldaza.winemarket.ui.game.activity.RewardGameActivity.class,
      com.weldaza.winemarket.ui.job.JobListActivity.class,
      com.weldaza.winemarket.ui.login.LoginActivity.class,
      com.weldaza.winemarket.ui.login.LoginChooseActivity.class,
      com.weldaza.winemarket.ui.login.LoginToBindPhoneActivity.class,
      com.weldaza.winemarket.ui.login.LoginToForgetPassWordActivity.class,
      com.weldaza.winemarket.ui.login.LoginToSetNewPassWordActivity.class,
      com.weldaza.winemarket.ui.login.LoginToSetPassWordActivity.class,
      com.weldaza.winemarket.ui.main.activity.MainActivity.class,
      com.weldaza.winemarket.ui.mine.view.AboutActivity.class,
      com.weldaza.winemarket.ui.mine.view.AccountSafeActivity.class,
      com.weldaza.winemarket.ui.mine.view.ChangePassWordActivity.class,
      com.weldaza.winemarket.ui.mine.view.ChangePhoneActivity.class,
      com.weldaza.winemarket.ui.mine.view.ChooseWineCoinActivity.class,
      com.weldaza.winemarket.ui.mine.view.CouponListActivity.class,
      com.weldaza.winemarket.ui.mine.view.GetVerificationCodeActivity.class,
      com.weldaza.winemarket.ui.mine.view.MineSettingActivity.class,
      com.weldaza.winemarket.ui.mine.view.MyAddressEditActivity.class,
      com.weldaza.winemarket.ui.mine.view.MyCoinDetailActivity.class,
      com.weldaza.winemarket.ui.mine.view.MyQRCodeActivity.class,
      com.weldaza.winemarket.ui.mine.view.MySignActivity.class,
      com.weldaza.winemarket.ui.mine.view.OrderCouponListActivity.class,
      com.weldaza.winemarket.ui.mine.view.RankActivity.class,
      com.weldaza.winemarket.ui.mine.view.ReceiveAddressActivity.class,
      com.weldaza.winemarket.ui.mine.view.VipActivity.class,
      com.weldaza.winemarket.ui.mine.view.WineCoinHistoryActivity.class,
      com.weldaza.winemarket.ui.order.view.InputExNoActivity.class,
      com.weldaza.winemarket.ui.order.view.LaunchRefundActivity.class,
      com.weldaza.winemarket.ui.order.view.ShowExpressActivity.class,
      com.weldaza.winemarket.ui.order.view.ShowReturnExActivity.class,
      com.weldaza.winemarket.ui.pay.activity.PayToWineCoinActivity.class,
      com.weldaza.winemarket.ui.pay.activity.VipReChargeActivity.class,
      com.weldaza.winemarket.ui.reward.activity.MyDownPeopleActivity.class,
      com.weldaza.winemarket.ui.reward.activity.RewardToCashActivity.class,
      com.weldaza.winemarket.ui.reward.activity.WaitOpenListActivity.class,
      com.weldaza.winemarket.ui.safebox.view.SafeBoxActivity.class,
      com.weldaza.winemarket.ui.share.activity.QRCodeActivity.class,
      com.weldaza.winemarket.ui.web.WebActivity.class,
      com.weldaza.winemarket.wxapi.WXEntryActivity.class
  };

  static final Class<? extends Fragment>[] FRAGMENTS = new Class[] {
      com.weldaza.winemarket.ui.discover.view.DiscoverListFragment.class,
      com.weldaza.winemarket.ui.discover.view.DiscoverTabFragment.class,
      com.weldaza.winemarket.ui.exchangehouse.index.DealRecordFragment.class,
      com.weldaza.winemarket.ui.game.fragment.EffectiveRankFragment.class,
      com.weldaza.winemarket.ui.game.fragment.GameHomeFragment.class,
      com.weldaza.winemarket.ui.game.fragment.GameRewardFragment.class,
      com.weldaza.winemarket.ui.game.fragment.RewardRankFragment.class,
      com.weldaza.winemarket.ui.game.fragment.safebox.SafeBoxInFragment.class,
      com.weldaza.winemarket.ui.game.fragment.safebox.SafeBoxLogFragment.class,
      com.weldaza.winemarket.ui.game.fragment.safebox.WithdrawFragment.class,
      com.weldaza.winemarket.ui.game.fragment.safebox.WithdrawLogFragment.class,
      com.weldaza.winemarket.ui.goodcomment.fragment.GoodCommentFragment.class,
      com.weldaza.winemarket.ui.mine.view.EffectiveRankFragment.class,
      com.weldaza.winemarket.ui.mine.view.RewardRankFragment.class,
      com.weldaza.winemarket.ui.mine.view.WineCoinRankFragment.class,
      com.weldaza.winemarket.ui.safebox.view.SafeBoxInFragment.class,
      com.weldaza.winemarket.ui.safebox.view.SafeBoxLogFragment.class,
      com.weldaza.winemarket.ui.safebox.view.SafeBoxOutFragment.class
  };

  static final Class<? extends ViewModel>[] VIEW_MODELS = new Class[] {
      com.weldaza.winemarket.model.viewmodel.AdViewModel.class,
      com.weldaza.winemarket.model.viewmodel.AddressViewModel.class,
      com.weldaza.winemarket.model.viewmodel.CouponViewModel.class,
      com.weldaza.winemarket.model.viewmodel.GoodsViewModel.class,
      com.weldaza.winemarket.model.viewmodel.LoginTestViewModel.class,
      com.weldaza.winemarket.model.viewmodel.LoginViewModel.class,
      com.weldaza.winemarket.model.viewmodel.MessageViewModel.class,
      com.weldaza.winemarket.model.viewmodel.MineViewModel.class,
      com.weldaza.winemarket.model.viewmodel.PayViewModel.class,
      com.weldaza.winemarket.model.viewmodel.SettingViewModel.class,
      com.weldaza.winemarket.model.viewmodel.ShopCarViewModel.class,
      com.weldaza.winemarket.model.viewmodel.SubmitOrderViewModel.class,
      com.weldaza.winemarket.ui.account.SafeBoxInViewModel.class,
      com.weldaza.winemarket.ui.account.SafeBoxLogViewModel.class,
      com.weldaza.winemarket.ui.account.SafeBoxMainViewModel.class,
      com.weldaza.winemarket.ui.account.SafeBoxOutViewModel.class,
      com.weldaza.winemarket.ui.business.viewmodel.BusinessViewModel.class,
      com.weldaza.winemarket.ui.discover.viewmodel.ArticleListViewModel.class,
      com.weldaza.winemarket.ui.discover.viewmodel.CategoryViewModel.class,
      com.weldaza.winemarket.ui.goods.CoinDepositViewModel.class,
      com.weldaza.winemarket.ui.goods.CoinWithdrawViewModel.class,
      com.weldaza.winemarket.ui.goods.GameMoneyViewModel.class,
      com.weldaza.winemarket.ui.goods.RewardViewModel.class,
      com.weldaza.winemarket.ui.goods.SafeBoxRecordViewModel.class,
      com.weldaza.winemarket.ui.mine.viewmodel.EffectiveRankViewModel.class,
      com.weldaza.winemarket.ui.mine.viewmodel.KeFuLoginViewModel.class,
      com.weldaza.winemarket.ui.mine.viewmodel.RewardRankViewModel.class,
      com.weldaza.winemarket.ui.mine.viewmodel.WineCoinHistoryViewModel.class,
      com.weldaza.winemarket.ui.mine.viewmodel.WineRankViewModel.class,
      com.weldaza.winemarket.ui.order.aftersale.ExpressViewModel.class,
      com.weldaza.winemarket.ui.order.aftersale.OrderDetailBaseViewModel.class,
      com.weldaza.winemarket.ui.order.aftersale.OrderDetailViewModel.class,
      com.weldaza.winemarket.ui.order.aftersale.OrderListViewModel.class,
      com.weldaza.winemarket.ui.order.aftersale.RefundViewModel.class,
      com.weldaza.winemarket.ui.reward.RewardViewModel.class
  };

  private ComponentScreens() {
  }
}
