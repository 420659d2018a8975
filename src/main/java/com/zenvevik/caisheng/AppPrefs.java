/*
 * Keeps app settings and the signed-in user's profile as key/value entries through the inherited
 * AppConfig calls getString, getInt, getLong, getBoolean and putValue. Each setting pairs a key
 * string with a static getter and setter, and many getters pass a fallback value along with the
 * key. Park-related entries are scoped per park type by putting that type and a bar in front of
 * the key. The user profile is spread over nine keys that getUserEntity, setUserEntity and
 * clearUserInfo read, write and reset together, so a field added to one of them must be added to
 * all three.
 */
package com.zenvevik.caisheng;

import com.talvirel.common.base.AppConfig;
import com.zenvevik.caisheng.entity.UserEntity;

/**
 * Static-only: no instance state is used, and every accessor goes through AppConfig's static
 * storage calls.
 */
public class AppPrefs extends AppConfig {

    /**
     * Stored entries are found by these exact strings, so changing one leaves values saved under
     * the old string unread.
     */
    private static final String activateStatusKey = "activateStatus";
    private static final String channelIdKey = "channelId";
    private static final String qqNumKey = "qqNum";
    private static final String alipayNumKey = "alipayNum";
    private static final String messageIdKey = "messageId";
    private static final String priceStepLengthKey = "priceStepLength";
    private static final String categoryIdKey = "categoryId";
    private static final String userAlipayNameKey = "userAlipayName";
    private static final String uuidKey = "uuid";
    private static final String settingStatusKey = "settingStatus";
    private static final String selectAreaKey = "selectArea";
    private static final String logStatusKey = "LogStatus";
    private static final String timeOutNumKey = "timeOutNum";
    private static final String isStoreKey = "isStore";

    private static Boolean cachedFlag;

    private static int cachedCount;
	
	/**
	 * Public so other classes can reach the same entry through AppConfig with the key alone.
	 */
	public static final String serverAddressKey = "server_address";
	
	public static String getServerAddress() {
		return getString(serverAddressKey);
	}
	
	public static void setServerAddress(String address) {
		putValue(serverAddressKey, address);
	}

	public static final String accountKey = "account";
	
	public static String getAccount() {
		return getString(accountKey);
	}
	
	public static void setAccount(String account) {
		putValue(accountKey, account);
	}
	
	public static final String passwordKey = "password";
	
	public static String getPassword() {
		return getString(passwordKey);
	}
	
	public static void setPassword(String password) {
		putValue(passwordKey, password);
	}
	
	public static final String channelKey = "channel";
	
	public static String getChannel() {
		return getString(channelKey);
	}
	
	public static void setChannel(String channel) {
		putValue(channelKey, channel);
	}
	
	public static final String cookieKey = "cookie";
	
	public static String getCookie() {
		return getString(cookieKey);
	}
	
	public static void setCookie(String cookie) {
		putValue(cookieKey, cookie);
	}
	
	/**
	 * The user_* keys have no public setters of their own; setUserEntity and clearUserInfo write
	 * them together.
	 */
	public static final String userIdKey = "user_id";
	public static final String userMobileKey = "user_mobile";
	
	public static final String userNicknameKey = "user_nickname";
	
	public static final String userAvatarKey = "user_avatar";
	
	public static final String userBalanceKey = "user_balance";

	public static final String userIsFirstKey = "user_isfirst";
	
	public static final String startPageKey = "start_page";
	
	public static String getStartPage() {
		return getString(startPageKey);
	}
	
	public static void setStartPage(String url) {
		putValue(startPageKey, url);
	}
	
	public static final String lastNotifyNewsKey = "last_notify_news";
	
	public static String getLastNotifyNews() {
		return getString(lastNotifyNewsKey);
	}
	
	public static void setLastNotifyNews(String date) {
		putValue(lastNotifyNewsKey, date);
	}
	
	public static final String lastParkIdKey = "last_park_id";
	
	/**
	 * The parkType argument namespaces the entry through prefixKey, so each park type keeps its
	 * own last park id, type, start time and first-login flag.
	 */
	public static String getLastParkId(String parkType) {
		return getString(prefixKey(parkType) + lastParkIdKey);
	}
	
	public static void setLastParkId(String parkType, String parkId) {
		putValue(prefixKey(parkType) + lastParkIdKey, parkId);
	}
	
	public static final String lastParkTypeKey = "last_park_type";
	
	public static void setLastParkType(String parkType, String lType) {
		putValue(prefixKey(parkType) + lastParkTypeKey, lType);
	}
	
	public static String getLastParkType(String parkType) {
		return getString(prefixKey(parkType) + lastParkTypeKey);
	}
	
	public static final String lastParkStartTimeKey = "last_park_starttime";
	
	/**
	 * Written through the long form of putValue and read back with getLong, so both sides must
	 * keep using the same type.
	 */
	public static void setLastParkStartTime(String parkType, long startTime) {
		putValue(prefixKey(parkType) + lastParkStartTimeKey, startTime);
	}
	
	public static long getLastParkStartTime(String parkType) {
		return getLong(prefixKey(parkType) + lastParkStartTimeKey);
	}

	public static final String firstLoginFlagKey = "first_login_flag";
	
	public static void setFirstLoginFlag(String parkType, boolean isFirst) {
		putValue(prefixKey(parkType) + firstLoginFlagKey, isFirst);
	}
	
	/**
	 * Passes false as the fallback.
	 */
	public static boolean isFirstLoginFlag(String parkType) {
		return getBoolean(prefixKey(parkType) + firstLoginFlagKey, false);
	}
	
	/**
	 * Appends a bar between the type and the base key; for example, parkType "A" with
	 * lastParkIdKey gives the key "A|last_park_id".
	 */
	private static String prefixKey(String key) {
		return key + "|";
	}
	
	/**
	 * 0 is both the fallback and the value clearUserInfo writes, so a cleared profile reads back
	 * id 0.
	 */
	public static int getUserId(){
		return AppConfig.getInt(userIdKey, 0);
	}
	
	public static String getUserAvatar(){
		return AppConfig.getString(userAvatarKey, null);
	}
	
	public static int getUserBalance(){
		return AppConfig.getInt(userBalanceKey, 0);
	}
	
	public static String getUserMobile(){
		return AppConfig.getString(userMobileKey, null);
	}

    public static String getQqNum() {
        return AppConfig.getString(qqNumKey, null);
    }
    public static String getAlipayNum() {
        return AppConfig.getString(alipayNumKey, null);
    }
    public static String getUserAlipayName() {
        return AppConfig.getString(userAlipayNameKey, null);
    }
	
	public static String getUserNickname(){
		return AppConfig.getString(userNicknameKey, null);
	}
	
	public static Boolean getUserIsFirst(){
		return AppConfig.getBoolean(userIsFirstKey, false);
	}
	
	/**
	 * Builds a new UserEntity on every call from the nine stored user keys; changes to the
	 * returned object are not stored until it is passed to setUserEntity.
	 */
	public static UserEntity getUserEntity(){
		UserEntity userEntity = new UserEntity();
		userEntity.avatar = getUserAvatar();
		userEntity.balance = getUserBalance();
		userEntity.id = getUserId();
		userEntity.mobileNum = getUserMobile();
		userEntity.nickname = getUserNickname();
		userEntity.isFirst = getUserIsFirst();
        userEntity.qqNum = getQqNum();
        userEntity.alipayNum = getAlipayNum();
        userEntity.alipayName = getUserAlipayName();

		return userEntity;
	}
	
	/**
	 * Writes each of the nine user fields to its own key with one putValue call per field; a field
	 * left out here is not stored, and getUserEntity cannot restore it.
	 */
	public static void setUserEntity(UserEntity userEntity){
		putUserAvatar(AppPrefs.userAvatarKey, userEntity.avatar);
		putUserBalance(AppPrefs.userBalanceKey, userEntity.balance);
		putUserId(AppPrefs.userIdKey, userEntity.id);
		putUserMobile(AppPrefs.userMobileKey, userEntity.mobileNum);
		putUserNickname(AppPrefs.userNicknameKey, userEntity.nickname);
		putUserIsFirst(AppPrefs.userIsFirstKey, userEntity.isFirst);
        putQqNum(AppPrefs.qqNumKey, userEntity.qqNum);
        putAlipayNum(AppPrefs.alipayNumKey, userEntity.alipayNum);
        putAlipayName(AppPrefs.userAlipayNameKey, userEntity.alipayName);
	}
	
	/**
	 * These private helpers take the key as a parameter and forward it to putValue; each parameter
	 * name shadows the key constant of the same name, so the key used is whatever the caller
	 * passes.
	 */
	private static void putUserNickname(String nicknameKey, String nickname) {
		putValue(nicknameKey, nickname);
		
	}

	private static void putUserMobile(String userMobileKey, String mobileNum) {
		putValue(userMobileKey, mobileNum);
		
	}

	private static void putUserId(String userIdKey, int id) {
		putValue(userIdKey, id);
		
	}
	
	private static void putUserBalance(String userBalanceKey, int balance) {
		putValue(userBalanceKey, balance);
		
	}
	
	private static void putUserIsFirst(String isFirstKey, Boolean isFirst) {
		putValue(isFirstKey, isFirst);
		
	}

    private static void putQqNum(String qqNumKey, String qqNum) {
        putValue(qqNumKey, qqNum);
    }
    private static void putAlipayNum(String alipayNumKey, String alipayNum) {
        putValue(alipayNumKey, alipayNum);
    }
    private static void putAlipayName(String userAlipayNameKey, String alipayName) {
        putValue(userAlipayNameKey, alipayName);
    }

	private static void putUserAvatar(String avatarKey, String avatar) {
		putValue(avatarKey, avatar);
		
	}
	
	/**
	 * Resets the nine user keys to null, 0 or false, the same values the getters pass as
	 * fallbacks, so getUserEntity afterwards gives an empty profile with id 0. Account, password
	 * and cookie entries are left as they are.
	 */
	public static void clearUserInfo(){
		putUserAvatar(AppPrefs.userAvatarKey, null);
		putUserBalance(AppPrefs.userBalanceKey, 0);
		putUserId(AppPrefs.userIdKey, 0);
		putUserMobile(AppPrefs.userMobileKey, null);
		putUserNickname(AppPrefs.userNicknameKey, null);
		putUserIsFirst(AppPrefs.userIsFirstKey, false);
        putQqNum(AppPrefs.qqNumKey, null);
        putAlipayNum(AppPrefs.alipayNumKey, null);
        putAlipayName(AppPrefs.userAlipayNameKey, null);
	}

	private static final String firstStartKey = "first_start";
	
	/**
	 * Falls back to true, unlike every other boolean flag here, so an unset entry counts as a
	 * first start until setFirstStart(false) is called.
	 */
	public static Boolean getFirstStart(){
		return AppConfig.getBoolean(firstStartKey, true);
	}
	
	public static void setFirstStart(boolean isFirst) {
		putValue(firstStartKey, isFirst);
		
	}
    private static final String platformKey = "platform";

    public static void setPlatform(String platform) {
        putValue(platformKey, platform);
    }
    public static String getPlatform() {
        return AppConfig.getString(platformKey, null);
    }
    private static final String ipKey = "ip";
    private static final String provinceKey = "province";
    private static final String cityKey = "city";

    public static void setIp(String ip) {
        putValue(ipKey, ip);
    }
    public static void setProvince(String province) {
        putValue(provinceKey, province);
    }

    public static void setCity(String city) {
        putValue(cityKey, city);
    }

    /**
     * Passes a fixed address as the fallback; province and city below also fall back to fixed
     * names rather than null.
     */
    public static String getIp() {
        return AppConfig.getString(ipKey, "192.168.1.1");
    }
    public static String getProvince() {
        return AppConfig.getString(provinceKey, "广东省");
    }

    public static String getCity() {
        return AppConfig.getString(cityKey, "深圳市");
    }
    private static final String countyKey = "county";

    public static void setCounty(String county) {
        putValue(countyKey, county);
    }

    /**
     * County, newest version, channel id, uuid and setting status all fall back to an empty string
     * rather than null.
     */
    public static String getCounty() {
        return AppConfig.getString(countyKey, "");
    }

    private static final String hasUpdataKey = "hasUpdata";

    public static void setHasUpdata(boolean hasUpdata) {
        putValue(hasUpdataKey, hasUpdata);
    }
    public static Boolean getHasUpdata() {
        return AppConfig.getBoolean(hasUpdataKey, false);
    }

    private static final String newestVersionKey = "newestVersion";

    public static void setNewestVersion(String newestVersion) {
        putValue(newestVersionKey, newestVersion);
    }
    public static String getNewestVersion() {
        return AppConfig.getString(newestVersionKey, "");
    }

    private static final String downloadCountKey = "downloadCount";

    /**
     * Stores a Boolean, not a number, and reads it back with false as the fallback.
     */
    public static void setDownloadCount(Boolean downloadCount) {
        putValue(downloadCountKey, downloadCount);
    }
    public static Boolean getDownloadCount() {
        return AppConfig.getBoolean(downloadCountKey,false);
    }

    public static void setActivateStatus(Boolean isActivate){
        putValue(activateStatusKey, isActivate);
    }

    public static Boolean getActivateStatus() {
        return AppConfig.getBoolean(activateStatusKey,false);
    }

    public static void setChannelId(String channelId){
        putValue(channelIdKey,channelId);
    }

    public static String getChannelId() {
        return AppConfig.getString(channelIdKey,"");
    }

    public static int getMessageId(){
        return AppConfig.getInt(messageIdKey,0);
    }

    public static void setMessageId(int messageId){
        putValue(messageIdKey,messageId);
    }
    public static void setPriceStepLength(int priceStepLength){
        putValue(priceStepLengthKey,priceStepLength);
    }


    /**
     * Falls back to 1 rather than 0, so an unset step length still yields a nonzero value.
     */
    public static int getPriceStepLength(){
        return AppConfig.getInt(priceStepLengthKey,1);
    }

    public static int getCategoryId(){
        return AppConfig.getInt(categoryIdKey,0);
    }

    public static void setCategoryId(int categoryId){
        putValue(categoryIdKey,categoryId);
    }

    public static String getUuid(){
        return AppConfig.getString(uuidKey,"");
    }

    public static void setUuid(String uuid){
        putValue(uuidKey,uuid);
    }

    public static void setSettingStatus(String status){
        putValue(settingStatusKey,status);
    }

    public static String getSettingStatus(){
        return AppConfig.getString(settingStatusKey,"");
    }

    public static void setSelectArea(boolean selectArea) {
        putValue(selectAreaKey, selectArea);
    }

    public static Boolean getSelectArea() {
        return AppConfig.getBoolean(selectAreaKey, false);
    }

    public static boolean isLogStatus(){
        return AppConfig.getBoolean(logStatusKey,false);
    }

    public static void setLogStatus(boolean logStatus){
        putValue(logStatusKey,logStatus);
    }

    public static int getTimeOutNum(){
        return AppConfig.getInt(timeOutNumKey,0);
    }

    public static void setTimeOutNum(int timeOutNum){
        putValue(timeOutNumKey,timeOutNum);
    }

    public static boolean isStore(){
        return AppConfig.getBoolean(isStoreKey,false);
    }

    public static void setStore(boolean isStore){
        putValue(isStoreKey,isStore);
    }

}
