/*
 * Builds a GET to the activity host for a user's eggs chance total, typed to
 * GetEggsChanceTotalEvent, with user_id as its only parameter.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.GetEggsChanceTotalEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class EggsChanceTotalRequest extends ApiRequest<GetEggsChanceTotalEvent>
{

	public EggsChanceTotalRequest(Class<GetEggsChanceTotalEvent> clazz, Type type, Boolean listResponse)
	{
		super(clazz, type, listResponse);
	}
	
	/**
	 * user_id
	 */
	public int userId;

	@Override
	protected int getRequestMethod(){
		return METHOD_GET;
	}

	@Override	
	protected String getUrl() {
		return  "https://activity.service.example/eggs/chance/total";
	}
	
	@Override
	protected void fillParams()
	{
		// userId defaults to 0 when the caller never sets it, and that 0 is sent as "0".
		addParam("user_id", "" + userId);
	}
}
