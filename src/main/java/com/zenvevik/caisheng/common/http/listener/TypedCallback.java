/*
 * Callback that takes its result type from the subclass's generic argument and parses the response
 * body into it. It returns the raw text when that argument is String and otherwise runs Gson with
 * underscore field naming. The type is resolved once per instance, during field initialisation.
 */
package com.zenvevik.caisheng.common.http.listener;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class TypedCallback<T> extends Callback<T> {
	private Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
	Type type = resolveType(getClass());

	static Type resolveType(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		// The direct superclass must be parameterised: new TypedCallback<User>(){} yields User,
		// while a subclass that gives no type argument throws here.
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterizedtype = (ParameterizedType) superclass;
		return $Gson$Types.canonicalize(parameterizedtype.getActualTypeArguments()[0]);
	}

	@Override
	public T parseNetworkResponse(Response response) throws Exception {
		String string = response.body().string();
		// An identity comparison is enough, because canonicalizing a plain class returns that same
		// Class object.
		if (type == String.class) {
			return (T) string;
		}
		return gson.fromJson(string, type);
	}
}
