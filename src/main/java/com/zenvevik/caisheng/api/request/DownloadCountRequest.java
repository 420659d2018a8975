/*
 * Builds a POST to a separate counting host on port 88 rather than the api host, typed to
 * DownloadCountEvent, and sends four string fields as parameters.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.DownloadCountEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class DownloadCountRequest extends ApiRequest<DownloadCountEvent>
{

	public DownloadCountRequest(Class<DownloadCountEvent> clazz, Type type, Boolean listResponse)
	{
		super(clazz, type, listResponse);
	}
	
	/**
	 * area
	 */
	public String area;
	/**
	 * channel_id
	 */
	public String channelId;
	/**
	 * ip
	 */
	public String ip;
	/**
	 * os
	 */
	public String os;

	@Override
	protected int getRequestMethod(){
		// Of the requests in this set, only this one and EggsChanceGetRequest use POST; the rest
		// use GET.
		return METHOD_POST;
	}

	@Override	
	protected String getUrl() {
		return  "http://count.service.example:88/activate/count";
	}
	
	@Override
	protected void fillParams()
	{
		// Parameter keys are snake_case while fields are camelCase, so channelId goes out under
		// channel_id.
		addParam("area", area);
		addParam("channel_id", channelId);
		addParam("ip", ip);
		addParam("os", os);
	}
}
