package com.zenvevik.caisheng.common.http.listener;

/**
 * 一个基本的请求回调接口
 * 
 * @param <T>
 *            请求的返回数据
 */
public interface RequestListener<T> {
	/**
	 * 请求事件
	 * 
	 * @param phase
	 *            请求的阶段，start or cancel...
	 * @param errorType
	 *            错误的类型
	 * @param data
	 *            返回的数据
	 */
	public void onEvent(RequestTypes.Phase phase,
			RequestTypes.RequestError errorType, T data);
}
