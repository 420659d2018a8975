/*
 * Builds a GET for a product's history list, typed to HistoryLotteryListEvent, sending a product
 * id and an offset that the caller sets on the public fields.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.HistoryLotteryListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class HistoryLotteryListRequest extends ApiRequest<HistoryLotteryListEvent>
{

	public HistoryLotteryListRequest(Class<HistoryLotteryListEvent> clazz, Type type, Boolean listResponse)
	{
		super(clazz, type, listResponse);
	}
	
	/**
	 * product_id
	 */
	public int productId;
	/**
	 * offset
	 */
	public int offset;

	@Override
	protected int getRequestMethod(){
		return METHOD_GET;
	}

	@Override	
	protected String getUrl() {
		return  "https://api.service.example/1/product/history/list";
	}
	
	@Override
	protected void fillParams()
	{
		// Both ints are sent as decimal text, so leaving offset unset sends "0".
		addParam("product_id", "" + productId);
		addParam("offset", "" + offset);
	}
}
