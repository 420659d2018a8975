/*
 * Builds a GET for the find list endpoint, typed to FindListEvent, sending platform and version as
 * decimal text.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.FindListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class FindListRequest extends ApiRequest<FindListEvent>
{

	public FindListRequest(Class<FindListEvent> clazz, Type type, Boolean listResponse)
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
		return  "https://api.service.example/1/find/list";
	}
	
	@Override
	protected void fillParams()
	{
		// The key is the literal platfrom, the same key FocusListRequest sends, so both endpoints
		// receive the platform value under that name.
		addParam("platfrom", "" + platform);
		addParam("version", "" + version);
	}
}
