/*
 * Implements the mine service interface by delegating to an injected instance of it, covering the
 * rank lists, integral history and wine coin history. Each method forwards its paging arguments
 * unchanged and returns the service's Observable, so this class can be used wherever that
 * interface is expected.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.MyIntergralList;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.mine.model.Rank;
import com.weldaza.winemarket.ui.mine.model.WineCoinHistory;

import io.reactivex.Observable;
import java.util.List;

public final class RankApi implements com.weldaza.winemarket.api.MineApi {
    private final com.weldaza.winemarket.api.MineApi service;

    public RankApi(com.weldaza.winemarket.api.MineApi service) {
        this.service = service;
    }

    @Override
    public Observable<HttpResponse<Rank>> getPrizeHistoryRank() {
        return service.getPrizeHistoryRank();
    }

    @Override
    public Observable<HttpResponse<MyIntergralList>> getIntegralList(int page, int pageSize) {
        return service.getIntegralList(page, pageSize);
    }

    @Override
    public Observable<HttpResponse<Rank>> getGameCurrencyRank() {
        return service.getGameCurrencyRank();
    }

    /**
     * Unlike the rank calls, this payload is a plain List of WineCoinHistory entries inside the
     * envelope, paged by page and pageSize.
     */
    @Override
    public Observable<HttpResponse<List<WineCoinHistory>>> wineCoinHistory(int page, int pageSize) {
        return service.wineCoinHistory(page, pageSize);
    }

    @Override
    public Observable<HttpResponse<Rank>> getPrizeRank() {
        return service.getPrizeRank();
    }

    @Override
    public Observable<HttpResponse<Rank>> getEffectiveShareRank() {
        return service.getEffectiveShareRank();
    }

    @Override
    public Observable<HttpResponse<Rank>> getWineCurrencyRank() {
        return service.getWineCurrencyRank();
    }
}
