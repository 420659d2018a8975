/*
 * Contract for loading, adding, finding and updating a user's saved addresses; each method returns
 * an ApiRequest, and the interface also extends Attachable.
 */
package com.zenvevik.caisheng.address;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface AddressApi extends Attachable {
    ApiRequest loadAddressList(int userId);
    ApiRequest addAddress(String address, String addressDetail, String mobileNum, String remark, String trueName, int userId);
    ApiRequest findAddress(int id);
    ApiRequest updateAddress(String address, String addressDetail, String mobileNum, String remark, String trueName, int id);
}
