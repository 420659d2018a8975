/*
 * ApiRequest variant whose isSessionRequired returns false; its constructor passes every argument
 * straight to ApiRequest.
 */
package com.zenvevik.caisheng.common.http.api;

import java.lang.reflect.Type;

/**
 * 不需要登录session的请求
 */
public abstract class SessionlessRequest<T> extends ApiRequest<T> {

	public SessionlessRequest(Class<T> clazz,Type type,Boolean listResponse) {
		super(clazz,type,listResponse);
	}

	@Override
	protected boolean isSessionRequired() {
		return false;
	}
}
