/*
 * Builds and sends asynchronous HTTP requests through OkHttpUtils, parses the JSON body with Gson
 * into an event object of type T, and posts that object, or an error-filled instance on failure,
 * on the default EventBus. Subclasses supply the method, URL and parameters through abstract
 * hooks. execute() cancels any earlier call, runs prepareRequest to resolve the URL and rebuild
 * the parameters, builds a GET or POST form call, and registers this object as its callback.
 * Headers persist across executions, while parameters are rebuilt each time.
 */
package com.zenvevik.caisheng.common.http.api;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talvirel.common.utils.AppUtils;
import com.zenvevik.caisheng.Event.BaseEvent;
import com.zenvevik.caisheng.AppPrefs;
import com.zenvevik.caisheng.MyApplication;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public abstract class ApiRequest<T> extends Callback<T> {
	private static final String CHARSET = "UTF-8";
	public static final int METHOD_GET = 1;
	public static final int METHOD_POST = 2;

	private Gson gson;
	protected final String tag = getClass().getSimpleName();
	private final Class<T> clazz;
	private Type type;
	private final Boolean listResponse;

	private Map<String, String> headers;
	private Map<String, String> params;
	private int requestMethod;
	private String url;
	private OkHttpRequestBuilder requestBuilder;
	private GetBuilder getBuilder;
	private PostFormBuilder postBuilder;
	private RequestCall requestCall;

	/**
	 * 构造器
	 * 
	 * @param clazz
	 *            返回的事件类型
	 * @param type
	 *            列表数据的类型
	 * @param listResponse
	 *            返回的Json是否为列表
	 */
	public ApiRequest(Class<T> clazz, Type type, Boolean listResponse) {
		// The underscore naming policy maps a JSON key such as "list_data" onto a Java field named
		// listData.
		gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
		this.clazz = clazz;
		this.type = type;
		this.listResponse = listResponse;
		// init sets GET, an empty URL and empty maps, so addHeader and addParam can be called
		// right after construction.
		init();
	}
	@Override
	public T parseNetworkResponse(Response response) throws Exception {
		String realString=response.body().string();
		T responsed;
		// listResponse must not be null, because it is unboxed here.
		if(listResponse){
			// 不含code/message字段时按列表解析
			if(realString.contains("\"code\":")||realString.contains("\"message\":")){
				responsed=gson.fromJson(realString,clazz);
			}else{
				// T needs an accessible no-arg constructor and must be a BaseEvent. The list is
				// parsed with the supplied type into listData, and the other fields keep their
				// defaults.
				responsed=clazz.newInstance();
				((BaseEvent)responsed).listData = (List) gson.fromJson(realString,type);
			}
		}else{
			responsed=gson.fromJson(realString,clazz);
		}
		return responsed;
	}

	private ApiRequest<T> self() {
		return this;
	}

	private void init() {
		requestMethod = METHOD_GET;
		url = "";
		headers = new HashMap<String, String>();
		params = new HashMap<String, String>();
	}
	/**
	 * 发起异步请求
	 */
	public void execute() {
		// Calling execute again on the same object replaces the pending request instead of running
		// both.
		cancel();
		// This must run first, because it sets the requestMethod, url and params read below.
		prepareRequest();
		// Any value other than METHOD_GET, including METHOD_POST, is sent as a POST form.
		if (requestMethod == METHOD_GET) {
			getBuilder = OkHttpUtils.get().url(url).headers(headers);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				getBuilder.addParams(entry.getKey(), entry.getValue());
			}
			requestCall = getBuilder.build();
		} else {
			postBuilder = OkHttpUtils.post().url(url).headers(headers);
			for (Map.Entry<String, String> entry : params.entrySet()) {
				postBuilder.addParams(entry.getKey(), entry.getValue());
			}
			requestCall = postBuilder.build();
		}
		// Passing this makes parseNetworkResponse, onResponse and onError of this object the
		// handlers for the call.
		requestCall.execute(this);

	}

	private void prepareRequest() {
		requestMethod = getRequestMethod();
		String path = getUrl();
		// A null or empty path throws before any network work starts.
		if (TextUtils.isEmpty(path))
			throw new IllegalArgumentException("req url is illegal");
		if (!path.startsWith("http://") && !path.startsWith("https://")) {
			if (TextUtils.isEmpty("https://api.app.example/1"))
				throw new IllegalArgumentException("req url is illegal");

			url = "https://api.app.example/1" + path;

		} else {
			url = path;
		}

		// Clearing first keeps parameters from a previous execute from leaking into this one;
		// headers are not cleared.
		params.clear();
		fillParams();
	}

	@Override
	public void onError(Call call, Exception e) {
		e.printStackTrace();
		try {
			// The error path creates an empty T, fills in message and code, and posts it, so
			// subscribers receive the same event type for failures. If instantiation or the cast
			// fails, the exception is printed and nothing is posted.
			T t=clazz.newInstance();
			((BaseEvent)t).message=e.getMessage();
			((BaseEvent)t).code=(e instanceof SocketTimeoutException) ? "timeout" : e.toString();
			EventBus.getDefault().post(t);
		}catch (Exception e01){
			e01.printStackTrace();
		}
	}

	@Override
	public void onResponse(T response) {
		EventBus.getDefault().post(response);
	}

	public void addHeader(String key, String value) {
		// A null key or value is ignored, and a duplicate key overwrites the earlier value.
		if (key != null && value != null) {
			headers.put(key, value);
		}
	}

	public void addParam(String key, String value) {
		if (key != null && value != null) {
			params.put(key, value);
		}
	}

	private void addDefaultHeaders() {
		headers.put("charset", CHARSET);
		headers.put("Os", "android");
		headers.put("Version", "" + AppUtils.getVersionCode(MyApplication.getAppContext()));
	}

	protected boolean isAutoRetry() {
		return true;
	}

	protected boolean shouldSaveCookie() {
		return false;
	}

	/**
	 * SessionlessRequest overrides this default to return false.
	 */
	protected boolean isSessionRequired() {
		return true;
	}

	private void saveSessionCookie(Map<String, String> headers) {
		if (shouldSaveCookie() && headers != null) {
			String cookie = headers.get("Set-Cookie");
			if (!TextUtils.isEmpty(cookie)) {
				// Given "a=1; JSESSIONID=abc; Path=/", this keeps "JSESSIONID=abc". Nothing is
				// saved unless a ";" follows the id.
				if (cookie.indexOf("JSESSIONID=") != -1) {
					cookie = cookie.substring(cookie.indexOf("JSESSIONID="));
					int index = cookie.indexOf(";");
					if (index != -1) {
						cookie = cookie.substring(0, index);
						AppPrefs.setCookie(cookie);
					}
				}
			}
		}
	}

	/**
	 * 取消请求
	 */
	public void cancel() {
		// This does nothing when no call is pending, and clearing the reference makes a repeated
		// cancel a no-op.
		if (requestCall != null) {
			requestCall.cancel();
			requestCall = null;
		}
	}

	/**
	 * 请求方式：METHOD_GET，其余按POST处理
	 * 
	 * @return 请求方式
	 */
	protected abstract int getRequestMethod();

	/**
	 * The result may be an absolute URL or a path relative to the base address, but it must not be
	 * empty.
	 */
	protected abstract String getUrl();

	/**
	 * This is called after params is cleared on every execute, so it should add values through
	 * addParam.
	 */
	protected abstract void fillParams();
}
