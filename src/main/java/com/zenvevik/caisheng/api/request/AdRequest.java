/*
 * Describes a GET call to the ad endpoint whose response is typed as GetAdEvent; the ApiRequest
 * base gets its method, URL and parameters from the three overrides below.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.GetAdEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class AdRequest extends ApiRequest<GetAdEvent>
{

	public AdRequest(Class<GetAdEvent> clazz, Type type, Boolean listResponse)
	{
		super(clazz, type, listResponse);
	}
	
	/**
	 * os
	 */
	public String os;

	@Override
	protected int getRequestMethod(){
		return METHOD_GET;
	}

	@Override	
	protected String getUrl() {
		return  "https://api.service.example/1/ad";
	}
	
	@Override
	protected void fillParams()
	{
		// The os field goes to addParam as it is, so it still holds null if the caller never set
		// it.
		addParam("os", os);
	}
}
