/*
 * Decorator that implements the api package's SafeBoxApi2 interface by handing every call to
 * another instance of the same interface. Both types share a simple name, so the interface is
 * always written fully qualified. No argument is checked or converted. As a result, cofferIn takes
 * a long amount while cofferOut takes a String, exactly as the interface declares.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.safebox.model.OfferInResult;
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;

import io.reactivex.Observable;
import java.util.List;

public final class SafeBoxApi2 implements com.weldaza.winemarket.api.SafeBoxApi2 {
    private final com.weldaza.winemarket.api.SafeBoxApi2 delegate;

    public SafeBoxApi2(com.weldaza.winemarket.api.SafeBoxApi2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Observable<HttpResponse<OfferInResult>> cofferIn(long amount) {
        return this.delegate.cofferIn(amount);
    }

    @Override
    public Observable<HttpResponse<Long>> cofferOut(String amount) {
        return this.delegate.cofferOut(amount);
    }

    @Override
    public Observable<HttpResponse<String>> getWineCurrency() {
        return this.delegate.getWineCurrency();
    }

    @Override
    public Observable<HttpResponse<List<SafeBoxRecord>>> getCofferInfo(int page) {
        return this.delegate.getCofferInfo(page);
    }

    @Override
    public Observable<HttpResponse<Long>> getCofferOutJudge() {
        return this.delegate.getCofferOutJudge();
    }
}
