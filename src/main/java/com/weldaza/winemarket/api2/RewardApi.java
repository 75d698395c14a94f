/*
 * Thin facade over a PrizeApi for reward features: adding and deleting bank cards, cash-out, prize
 * and reward logs, and several parameterless status calls. Every method passes its arguments
 * through in the same order and returns the delegate's Observable untouched. Paging, date formats
 * and error handling are therefore left to callers and the delegate. Several method names differ
 * from the delegate method they call, so rely on the call inside each body rather than the
 * wrapper's name.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.PrizeApi;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeopleList;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsBean;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;
import com.weldaza.winemarket.ui.reward.model.RewardCashAddCard;
import com.weldaza.winemarket.ui.reward.model.RewardCashIndex;
import com.weldaza.winemarket.ui.reward.model.RewardDeleteBankCard;
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean;
import com.weldaza.winemarket.ui.reward.model.RewardSubmitResult;

import io.reactivex.Observable;
import retrofit2.http.Query;

public final class RewardApi {
   private final PrizeApi api;

   public RewardApi(PrizeApi api) {
       this.api = api;
   }

   public final Observable<HttpResponse<RewardCashAddCard>> addBankCard(String name, String cardNumber, String bankName) {
       return this.api.addBankCard(name, cardNumber, bankName);
   }

   public final Observable<HttpResponse<RewardDeleteBankCard>> deleteBankCard(@Query("id") String id) {
       return this.api.deleteBankCard(id);
   }

   public final Observable<HttpResponse<RewardCashIndex>> fetchCashIndex() {
       return this.api.getCashIndex();
   }

   /**
    * Maps to getSubRewardLogs. page, size, type and status pass through as plain ints with no
    * range checks.
    */
   public final Observable<HttpResponse<PrizeInvitedPeopleList>> fetchInvitedPeople(int page, int size, int type, int status) {
       return this.api.getSubRewardLogs(page, size, type, status);
   }

   public final Observable<HttpResponse<PrizeLogsBean>> fetchPrizeLogs(int page, int size, String type, String startDate, String endDate) {
       return this.api.getPrizeLogs(page, size, type, startDate, endDate);
   }

   public final Observable<HttpResponse<PrizeLogsDefaultBean>> fetchPrizeLogsDefault() {
       return this.api.getRewardDefault();
   }

   public final Observable<HttpResponse<RewardDetailsBean>> fetchRewardDetails(int page, int size, String type, String startDate, String endDate) {
       return this.api.getRewardDetails(page, size, type, startDate, endDate);
   }

   /**
    * Calls the delegate's getIntegral with type. The body is typed as Object, so callers must cast
    * it themselves.
    */
   public final Observable<HttpResponse<Object>> fetchRewardNotice(String type) {
       return this.api.getIntegral(type);
   }

   public final Observable<HttpResponse<Object>> fetchRewardStatus() {
       return this.api.shareGameCurrencyMail();
   }

   /**
    * Sends id to the delegate's prizeToWineCurrency rather than to any delete call.
    */
   public final Observable<HttpResponse<Object>> removeRecord(String id) {
       return this.api.prizeToWineCurrency(id);
   }

   public final Observable<HttpResponse<Object>> requestWithdraw(String amount) {
       return this.api.receiveRewardPrize(amount);
   }

   /**
    * Calls the delegate's autoCompleteOrder with no arguments.
    */
   public final Observable<HttpResponse<Object>> resetRewardState() {
       return this.api.autoCompleteOrder();
   }

   /**
    * amount, cardId and password go straight to applyCashOut, in that order, with no validation
    * here.
    */
   public final Observable<HttpResponse<RewardSubmitResult>> submitReward(String amount, String cardId, String password) {
       return this.api.applyCashOut(amount, cardId, password);
   }
}
