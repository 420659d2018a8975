/*
 * Builds a GET request to the download channel endpoint, typed to DownloadChannelEvent, carrying
 * the ip and os strings that the caller sets on the public fields beforehand.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.DownloadChannelEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class DownloadChannelRequest extends ApiRequest<DownloadChannelEvent>
{

	public DownloadChannelRequest(Class<DownloadChannelEvent> clazz, Type type, Boolean listResponse)
	{
		super(clazz, type, listResponse);
	}
	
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
		return METHOD_GET;
	}

	@Override	
	protected String getUrl() {
		return  "https://api.service.example/1/download/channel";
	}
	
	@Override
	protected void fillParams()
	{
		// Both values are added in this order, ip then os, and either may still be null if the
		// caller left it unset.
		addParam("ip", ip);
		addParam("os", os);
	}
}
