/*
 * Wraps the game service's prize endpoints: the default prize log, paged reward details filtered
 * by time range and status, paged invited people by status, claiming one prize by id, and a call
 * that completes all prizes at once.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.GameApi;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.reward.model.PrizeInvitedPeopleList;
import com.weldaza.winemarket.ui.reward.model.PrizeLogsDefaultBean;
import com.weldaza.winemarket.ui.reward.model.RewardDetailsBean;

import io.reactivex.Observable;
public final class PrizeApi {
    private final GameApi service;

    public PrizeApi(GameApi service) {
        this.service = service;
    }

    public final Observable<HttpResponse<Object>> clearPrizeLogs() {
        return service.autoCompleteAllPrizes();
    }

    public final Observable<HttpResponse<PrizeInvitedPeopleList>> getInvitedPeople(int status, int page, int pageSize) {
        return service.getSubPrizeLogs(status, page, pageSize);
    }

    /**
     * startTime, endTime and status are forwarded as strings without parsing, so the caller
     * decides their format.
     */
    public final Observable<HttpResponse<RewardDetailsBean>> getRewardDetails(int page, int pageSize, String startTime, String endTime, String status) {
        return service.getPrizeLogs(page, pageSize, startTime, endTime, status);
    }

    public final Observable<HttpResponse<Object>> claimPrize(String id) {
        return service.receivePrize(id);
    }

    public final Observable<HttpResponse<PrizeLogsDefaultBean>> getPrizeLogs() {
        return service.getPrizeLogsDefault();
    }
}
