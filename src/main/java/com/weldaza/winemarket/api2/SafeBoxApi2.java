package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.SafeBoxApi;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.safebox.model.OfferInResult;
import com.weldaza.winemarket.ui.safebox.model.SafeBoxRecord;

import e.a.b0;

import java.util.List;

public final class SafeBoxApi2 implements SafeBoxApi {
    private final SafeBoxApi delegate;

    public SafeBoxApi2(SafeBoxApi delegate) {
        this.delegate = delegate;
    }

    @Override
    public b0<HttpResponse<OfferInResult>> cofferIn(long amount) {
        return this.delegate.cofferIn(amount);
    }

    @Override
    public b0<HttpResponse<Long>> cofferOut(String amount) {
        return this.delegate.cofferOut(amount);
    }

    @Override
    public b0<HttpResponse<String>> getWineCurrency() {
        return this.delegate.getWineCurrency();
    }

    @Override
    public b0<HttpResponse<List<SafeBoxRecord>>> getCofferInfo(int page) {
        return this.delegate.getCofferInfo(page);
    }

    @Override
    public b0<HttpResponse<Long>> getCofferOutJudge() {
        return this.delegate.getCofferOutJudge();
    }
}
