/*
 * Holds fixed Chinese user-facing message strings for password setup, cache clearing, update
 * checks, a missing storage card, the user agreement, a busy server, poor network, failed
 * operations, sharing and login through third-party apps, and phone number and verification code
 * checks.
 */
package com.zenvevik.caisheng.common.errors;

public class Messages
{

	/**
	 * Each field is a static final String set from a literal, so it is a compile-time constant
	 * that the compiler copies into every class that reads it; after changing a text, recompile
	 * those callers too, or they keep the old wording.
	 */
	public static final String pleaseSetPassword = "请设置密码";
	public static final String passwordSetSuccess = "密码设置成功";
	public static final String cacheCleared = "清除缓存成功";
	public static final String alreadyLatestVersion = "当前已是最新版本";
	public static final String noSdCard = "未找到存储卡，无法存储照片";
	public static final String pleaseAgreeTerms = "请同意用户协议！";
	public static final String usernameOrPasswordEmpty = "用户名或密码不能为空！";
	public static final String systemBusy = "系统繁忙，请稍后再试";
	public static final String serverRepairing = "服务器正在玩命地修复中";
	public static final String networkPoor = "网络好像不给力哦";
	public static final String operationFailed = "操作失败，请稍后再试";
	/**
	 * The share and login variants for the same missing app differ only in their final verb, so a
	 * share failure and a login failure show distinct texts.
	 */
	public static final String shareWechatNotInstalled = "未安装微信，请以其他方式分享";
	public static final String shareWeiboNotInstalled = "未安装新浪微博，请以其他方式分享";
	public static final String shareQqNotInstalled = "未安装QQ，请以其他方式分享";
	public static final String shareSuccess = "分享成功";
	public static final String shareCancelled = "取消分享";
	public static final String shareFailed = "分享失败";
	public static final String shareNoPermission = "无权限分享";
	public static final String loginWechatNotInstalled = "未安装微信，请以其他方式登录";
	public static final String loginWeiboNotInstalled = "未安装新浪微博，请以其他方式登录";
	public static final String loginQqNotInstalled = "未安装QQ，请以其他方式登录";
	public static final String loginSuccess = "登录成功";
	public static final String loginCancelled = "取消登录";
	public static final String loginFailed = "登录失败";
	public static final String phoneOrPasswordWrong = "手机号或密码不正确";
	public static final String enterVerifyCode = "请输入验证码";
	public static final String verifyCodeWrong = "验证码不正确";
	public static final String verifyCodeExpired = "验证码已过期，请重新获取";
	public static final String verifyCodeSent = "验证码发送成功";
	public static final String enterValidPhone = "请输入正确的手机号码";
	public static final String phoneNotRegistered = "此手机号码未注册";
	public static final String enterPassword = "请输入密码";
	public static final String phoneAlreadyRegistered = "手机号码已被注册";
}
