/*
 * Builds a POST to the activity host's eggs chance endpoint, typed to GetEggsActivityEvent,
 * sending an order id string and a numeric platform.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.GetEggsActivityEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class EggsChanceGetRequest extends ApiRequest<GetEggsActivityEvent>
{

	public EggsChanceGetRequest(Class<GetEggsActivityEvent> clazz, Type type, Boolean listResponse)
	{
		super(clazz, type, listResponse);
	}
	
	/**
	 * order_id
	 */
	public String orderId;
	/**
	 * platform
	 */
	public int platform;

	@Override
	protected int getRequestMethod(){
		return METHOD_POST;
	}

	@Override	
	protected String getUrl() {
		return  "https://activity.service.example/eggs/chance/get";
	}
	
	@Override
	protected void fillParams()
	{
		addParam("order_id", orderId);
		// The platform int is turned into text by concatenation, so 2 is sent as "2", and an unset
		// platform sends "0".
		addParam("platform", "" + platform);
	}
}
