/*
 * Builds a GET to the activity host's recharge newuser permission endpoint, typed to
 * GetNewuserPermissionEvent, with the user id as its sole parameter.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.GetNewuserPermissionEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class NewuserPermissionRequest extends ApiRequest<GetNewuserPermissionEvent>
{

	public NewuserPermissionRequest(Class<GetNewuserPermissionEvent> clazz, Type type, Boolean listResponse)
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
		return  "https://activity.service.example/recharge/newuser/permission";
	}
	
	@Override
	protected void fillParams()
	{
		// As in the other user_id requests here, the int is turned into text by concatenation, so
		// 7 becomes "7".
		addParam("user_id", "" + userId);
	}
}
