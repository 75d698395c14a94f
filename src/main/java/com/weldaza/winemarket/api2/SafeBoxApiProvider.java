package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.api.SafeBoxApi;

public final class SafeBoxApiProvider implements d.c.d_2<SafeBoxApi2> {
    private final f.a.a_2<SafeBoxApi> provider;

    public SafeBoxApiProvider(f.a.a_2<SafeBoxApi> provider) {
        this.provider = provider;
    }

    public static SafeBoxApiProvider create(f.a.a_2<SafeBoxApi> provider) {
        return new SafeBoxApiProvider(provider);
    }

    @Override
    public SafeBoxApi2 get() {
        return new SafeBoxApi2(this.provider.get());
    }
}
