/*
 * Declares the activity operations callers reach through the service container: join histories,
 * activity detail, recharge, register, turntable and new-user checks, plus the eggs chance and hit
 * calls. Each method returns an ApiRequest, not a parsed result.
 */
package com.zenvevik.caisheng.activity;

import com.talvirel.common.base.observer.Attachable;
import com.zenvevik.caisheng.common.http.api.ApiRequest;

public interface ActivityApi extends Attachable {

    ApiRequest fetchAllUserJoinHistory(int activityId);

    ApiRequest fetchActivityDetail(int id);

    ApiRequest fetchJoinHistory(int activityId, int userId);

    ApiRequest fetchRechargeActivity(String orderId, int platform);

    ApiRequest fetchNewuserRechargeActivity(String orderId, int platform);

    ApiRequest fetchRegisterActivity(int userId, String sign);

    ApiRequest fetchTurntableActivity(int userId, String sign);

    ApiRequest fetchNewuserPermission(int userId);

    ApiRequest fetchEggsActivity(String orderId, int platform);

    ApiRequest fetchEggsChanceTotal(int userId);

    ApiRequest hitEggs(int money, int userId);
}
