/*
 * Wraps the address service so callers can get the address list, look up areas, and add, update or
 * delete an address, all as Observables. Each method forwards its arguments in the same order and
 * returns the service's Observable as is.
 */
package com.weldaza.winemarket.api2;

import com.weldaza.winemarket.bean.Add_address_info;
import com.weldaza.winemarket.network.response.HttpResponse;
import com.weldaza.winemarket.ui.mine.model.AddressListBean;
import com.weldaza.winemarket.ui.mine.model.AreaBean;

import io.reactivex.Observable;
import java.util.ArrayList;

public final class AddressApi {
    /**
     * Fully qualified because the service interface has the same simple name as this class.
     */
    private final com.weldaza.winemarket.api.AddressApi service;

    public AddressApi(com.weldaza.winemarket.api.AddressApi service) {
        this.service = service;
    }

    public final Observable<HttpResponse<ArrayList<AddressListBean>>> getAddressList() {
        return service.getAddressList();
    }

    public final Observable<HttpResponse<Object>> deleteAddress(String id) {
        return service.deleteAddress(id);
    }

    public final Observable<HttpResponse<ArrayList<AreaBean>>> getAreas(String type, String id) {
        return service.getAreaData(type, id);
    }

    public final Observable<HttpResponse<Add_address_info>> addAddress(String name, String contactTel, String province, String city, String area, String street, String des, String postCode) {
        return service.addAddress(name, contactTel, province, city, area, street, des, postCode);
    }

    /**
     * Argument order differs from addAddress: addressId comes before postcode and the detailed
     * text comes last, so callers must not reuse the addAddress order.
     */
    public final Observable<HttpResponse<Object>> updateAddress(String name, String contactTel, String province, String city, String area, String street, String addressId, String postcode, String detailed) {
        return service.updateAddress(name, contactTel, province, city, area, street, addressId, postcode, detailed);
    }
}
