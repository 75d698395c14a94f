/*
 * Forwards the safe box operations to the wrapped service of the same interface: checking the
 * coffer, paging its records, cofferIn with a long value, cofferOut with a password, and reading
 * game currency.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.MyGameMoneyData;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.safebox.model.GameSafeBoxRecord;
import com.weldaza.winemarket.ui.safebox.model.OfferInResult;

import io.reactivex.Observable;
import java.util.List;

public final class SafeBoxApi implements com.weldaza.winemarket.api.SafeBoxApi {
    private final com.weldaza.winemarket.api.SafeBoxApi service;

    public SafeBoxApi(com.weldaza.winemarket.api.SafeBoxApi service) {
        this.service = service;
    }

    @Override
    public Observable<HttpResponse<Long>> getCofferJudge() {
        // getCofferJudge and cofferOut both return a Long payload inside the envelope.
        return service.getCofferJudge();
    }

    @Override
    public Observable<HttpResponse<List<GameSafeBoxRecord>>> getCofferRecords(int page) {
        return service.getCofferRecords(page);
    }

    @Override
    public Observable<HttpResponse<OfferInResult>> cofferIn(long wosb) {
        return service.cofferIn(wosb);
    }

    /**
     * The password string is passed through as given; nothing here hashes, trims or checks it.
     */
    @Override
    public Observable<HttpResponse<Long>> cofferOut(String password) {
        return service.cofferOut(password);
    }

    @Override
    public Observable<HttpResponse<MyGameMoneyData>> getGameCurrency() {
        return service.getGameCurrency();
    }
}
