/*
 * Turns address calls into network requests. Each method copies its arguments onto a request
 * object, calls execute on it and hands that same object back to the caller. The list, add and
 * update requests are built on first use and kept in fields. Later calls reuse that one instance
 * and overwrite its fields before executing again. Only the list request is also given a Gson list
 * type.
 */
package com.zenvevik.caisheng.address;

import com.zenvevik.caisheng.Event.AddAddressEvent;
import com.zenvevik.caisheng.Event.AddressListEvent;
import com.zenvevik.caisheng.Event.UpdateAddressEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.api.request.AddAddressRequest;
import com.zenvevik.caisheng.api.request.AddressListRequest;
import com.zenvevik.caisheng.api.request.UpdateAddressRequest;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public class AddressPresenter extends ApiBase implements AddressApi{

    /**
     * Null until loadAddressList first runs; after that the same request object serves every later
     * list load.
     */
    private AddressListRequest addressListRequest;
    private AddAddressRequest addAddressRequest;
    private UpdateAddressRequest updateAddressRequest;

    @Override
    public ApiRequest loadAddressList(int userId) {
         if(addressListRequest ==null)
             addressListRequest = new AddressListRequest(AddressListEvent.class,new AddressListToken().getType(),true);
        // Set on every call because the cached request still holds the previous call's userId.
        addressListRequest.userId=userId;
        addressListRequest.execute();
        return addressListRequest;
    }

    @Override
    public ApiRequest addAddress(String address, String addressDetail, String mobileNum, String remark, String trueName, int userId) {
        if(addAddressRequest==null)
            addAddressRequest=new AddAddressRequest(AddAddressEvent.class,null,false);
            addAddressRequest.address=address;
            addAddressRequest.addressDetail=addressDetail;
            addAddressRequest.mobileNum=mobileNum;
            addAddressRequest.remark=remark;
            addAddressRequest.trueName=trueName;
            addAddressRequest.userId=userId;
            addAddressRequest.execute();
        return addAddressRequest;
    }

    @Override
    public ApiRequest findAddress(int id) {
        return null;
    }

    @Override
    public ApiRequest updateAddress(String address, String addressDetail, String mobileNum, String remark, String trueName, int id) {
        if(updateAddressRequest==null)
         updateAddressRequest =new UpdateAddressRequest(UpdateAddressEvent.class,null,false);
        updateAddressRequest.address=address;
        updateAddressRequest.addressDetail=addressDetail;
        updateAddressRequest.mobileNum=mobileNum;
        updateAddressRequest.trueName=trueName;
        updateAddressRequest.remark=remark;
        // Update fills id where add fills userId, so the two requests are keyed by different
        // parameters.
        updateAddressRequest.id=id;
        updateAddressRequest.execute();
        return updateAddressRequest;
    }
}
