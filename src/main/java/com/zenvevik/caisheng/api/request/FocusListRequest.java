/*
 * Builds a GET for the focus picture list, typed to FocusPicListEvent; it sends the same two
 * parameters under the same keys as FindListRequest and differs only in URL and response type.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.FocusPicListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class FocusListRequest extends ApiRequest<FocusPicListEvent>
{

	public FocusListRequest(Class<FocusPicListEvent> clazz, Type type, Boolean listResponse)
	{
		super(clazz, type, listResponse);
	}
	
	/**
	 * platform
	 */
	public int platform;
	/**
	 * version
	 */
	public int version;

	@Override
	protected int getRequestMethod(){
		return METHOD_GET;
	}

	@Override	
	protected String getUrl() {
		return  "https://api.service.example/1/focus/list";
	}
	
	@Override
	protected void fillParams()
	{
		// With platform 1 and version 3, the parameters become platfrom="1" and version="3".
		addParam("platfrom", "" + platform);
		addParam("version", "" + version);
	}
}
