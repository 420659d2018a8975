/*
 * Holds the vocabulary used by RequestListener.onEvent: a Phase enum of request lifecycle stages,
 * an ErrorType enum of failure categories, and RequestError, a mutable holder pairing an ErrorType
 * with a numeric code, a message and a cause.
 */
package com.zenvevik.caisheng.common.http.listener;

public class RequestTypes {
	/**
	 * 请求的阶段
	 */
	public enum Phase {
		START, PROGRESS, SUCCESS, ERROR, CANCEL
	}

	/**
	 * 错误的类型
	 *
	 */
	public enum ErrorType {
		Unknown, TimeoutError, AuthFailureError, ServerError, ClientError, NetworkError, ParseError
	}

	public static class RequestError {
		/**
		 * 错误类型
		 */
		public ErrorType type;
		/**
		 * 错误码
		 */
		public int code;
		/**
		 * 异常信息
		 */
		public String message;
		/**
		 * 异常
		 */
		public Throwable cause;

		public RequestError(ErrorType type, int code, String message,
				Throwable cause) {
			this.type = type;
			this.code = code;
			this.message = message;
			this.cause = cause;
		}
	}
}
