/*
 * Builds a GET request for a user's delivery list, typed to DeliveryListEvent, with the user id as
 * its only parameter.
 */
package com.zenvevik.caisheng.api.request;

import com.zenvevik.caisheng.Event.DeliveryListEvent;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

import java.lang.reflect.Type;

public class DeliveryUserRequest extends ApiRequest<DeliveryListEvent>
{

	public DeliveryUserRequest(Class<DeliveryListEvent> clazz, Type type, Boolean listResponse)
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
		return  "https://api.service.example/1/delivery/user";
	}
	
	@Override
	protected void fillParams()
	{
		// Concatenating with an empty string turns the int into its decimal text, so 1024 goes out
		// as "1024".
		addParam("user_id", "" + userId);
	}
}
