/*
 * Builds a GET to the product refresh endpoint, typed to CartProductRefreshListEvent, with one
 * string parameter, product_ids, whose format is left to the caller.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.CartProductRefreshListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class ProductRefreshRequest extends ApiRequest<CartProductRefreshListEvent>
{

	public ProductRefreshRequest(Class<CartProductRefreshListEvent> clazz, Type type, Boolean listResponse)
	{
		super(clazz, type, listResponse);
	}
	
	/**
	 * product_ids
	 */
	public String productIds;

	@Override
	protected int getRequestMethod(){
		return METHOD_GET;
	}

	@Override	
	protected String getUrl() {
		return  "https://api.service.example/1/product/refresh";
	}
	
	@Override
	protected void fillParams()
	{
		// Concatenating with "" means a null productIds is sent as the four-letter text "null"
		// rather than as null.
		addParam("product_ids", "" + productIds);
	}
}
