/*
 * Turns each activity call into one reusable request object. The field for a call is built the
 * first time it is used. After that, every call writes its arguments onto that object, runs
 * execute() and returns the same object. The three list calls construct their request with the
 * event class, a Gson list type and true. The single-object calls pass null and false. Because the
 * objects are reused, two calls to one method hand back the same instance, and the second call's
 * arguments replace the first's.
 */
package com.zenvevik.caisheng.activity;

import com.zenvevik.caisheng.Event.ActivityAllUserJoinHistoryEvent;
import com.zenvevik.caisheng.Event.ActivityDetailEvent;
import com.zenvevik.caisheng.Event.ActivityJoinHistoryEvent;
import com.zenvevik.caisheng.Event.GetEggsActivityEvent;
import com.zenvevik.caisheng.Event.GetEggsChanceTotalEvent;
import com.zenvevik.caisheng.Event.GetNewuserPermissionEvent;
import com.zenvevik.caisheng.Event.HitEggsEvent;
import com.zenvevik.caisheng.Event.NewuserRechargeActivityEvent;
import com.zenvevik.caisheng.Event.RechargeActivityEvent;
import com.zenvevik.caisheng.Event.RegisterActivityEvent;
import com.zenvevik.caisheng.Event.TurntableActivityEvent;
import com.zenvevik.caisheng.api.ApiBase;
import com.zenvevik.caisheng.common.http.api.ApiRequest;
import com.zenvevik.caisheng.api.request.ActivityAllUserJoinHistoryRequest;
import com.zenvevik.caisheng.api.request.ActivityDetailRequest;
import com.zenvevik.caisheng.api.request.ActivityJoinHistoryRequest;
import com.zenvevik.caisheng.api.request.EggsChanceGetRequest;
import com.zenvevik.caisheng.api.request.EggsChanceTotalRequest;
import com.zenvevik.caisheng.api.request.HitEggsRequest;
import com.zenvevik.caisheng.api.request.NewUserRechargeActivityRequest;
import com.zenvevik.caisheng.api.request.NewuserPermissionRequest;
import com.zenvevik.caisheng.api.request.RechargeActivityRequest;
import com.zenvevik.caisheng.api.request.RegisterActivityRequest;
import com.zenvevik.caisheng.api.request.TurntableRequest;

/**
 * Extends ApiBase, so it inherits UriObserverBase behaviour, and is registered under ActivityApi
 * in ServiceRegistry.
 */
public class ActivityApiImpl extends ApiBase implements ActivityApi {

    /**
     * There is one lazily created request per method. Each stays null until its method is first
     * called and is never reset afterwards, so the object outlives any single call.
     */
    private ActivityJoinHistoryRequest joinHistoryRequest;
    private RechargeActivityRequest rechargeActivityRequest;
    private RegisterActivityRequest registerActivityRequest;
    private TurntableRequest turntableActivityRequest;
    private NewuserPermissionRequest newuserPermissionRequest;
    private NewUserRechargeActivityRequest newuserRechargeRequest;
    private EggsChanceTotalRequest eggsChanceTotalRequest;
    private EggsChanceGetRequest eggsActivityRequest;
    private HitEggsRequest hitEggsRequest;
    private ActivityDetailRequest activityDetailRequest;
    private ActivityAllUserJoinHistoryRequest allUserJoinHistoryRequest;

    @Override
    public ApiRequest fetchJoinHistory(int activityId, int userId) {
        if (joinHistoryRequest == null) {
            // The response is read as a list of ActivityJoinHistoryEntity through
            // JoinHistoryListType. The true flag goes with a list type in every constructor here.
            joinHistoryRequest = new ActivityJoinHistoryRequest(ActivityJoinHistoryEvent.class, new JoinHistoryListType().getType(), true);
        }
        // Both ids are set before execute() so the run sees this call's pair. Skipping one would
        // resend the value left from the previous call, since the object is shared across calls.
        joinHistoryRequest.activityId = activityId;
        joinHistoryRequest.userId = userId;
        joinHistoryRequest.execute();
        return joinHistoryRequest;
    }

    @Override
    public ApiRequest fetchAllUserJoinHistory(int activityId) {
        if (allUserJoinHistoryRequest == null) {
            // Follows the same list pattern as the join history request, typed by
            // AllUserJoinHistoryListType, but keyed only by activity id.
            allUserJoinHistoryRequest = new ActivityAllUserJoinHistoryRequest(ActivityAllUserJoinHistoryEvent.class, new AllUserJoinHistoryListType().getType(), true);
        }
        allUserJoinHistoryRequest.activityId = activityId;
        allUserJoinHistoryRequest.execute();
        return allUserJoinHistoryRequest;
    }

    @Override
    public ApiRequest fetchActivityDetail(int id) {
        if (activityDetailRequest == null) {
            // Passes a null type with false, the pairing used by every call here that has no list
            // type.
            activityDetailRequest = new ActivityDetailRequest(ActivityDetailEvent.class, null, false);
        }
        activityDetailRequest.id = id;
        activityDetailRequest.execute();
        return activityDetailRequest;
    }

    @Override
    public ApiRequest fetchRechargeActivity(String orderId, int platform) {
        if (rechargeActivityRequest == null) {
            rechargeActivityRequest = new RechargeActivityRequest(RechargeActivityEvent.class, null, false);
        }
        rechargeActivityRequest.orderId = orderId;
        rechargeActivityRequest.platform = platform;
        rechargeActivityRequest.execute();
        return rechargeActivityRequest;
    }

    @Override
    public ApiRequest fetchNewuserRechargeActivity(String orderId, int platform) {
        if (newuserRechargeRequest == null) {
            // Kept apart from rechargeActivityRequest, so a new-user recharge call never
            // overwrites the order id or platform held by the plain recharge request.
            newuserRechargeRequest = new NewUserRechargeActivityRequest(NewuserRechargeActivityEvent.class, null, false);
        }
        newuserRechargeRequest.orderId = orderId;
        newuserRechargeRequest.platform = platform;
        newuserRechargeRequest.execute();
        return newuserRechargeRequest;
    }

    @Override
    public ApiRequest fetchRegisterActivity(int userId, String sign) {
        if (registerActivityRequest == null) {
            registerActivityRequest = new RegisterActivityRequest(RegisterActivityEvent.class, null, false);
        }
        registerActivityRequest.userId = userId;
        registerActivityRequest.sign = sign;
        registerActivityRequest.execute();
        return registerActivityRequest;
    }

    @Override
    public ApiRequest fetchTurntableActivity(int userId, String sign) {
        if (turntableActivityRequest == null) {
            turntableActivityRequest = new TurntableRequest(TurntableActivityEvent.class, null, false);
        }
        turntableActivityRequest.userId = userId;
        turntableActivityRequest.sign = sign;
        turntableActivityRequest.execute();
        return turntableActivityRequest;
    }

    @Override
    public ApiRequest fetchNewuserPermission(int userId) {
        if (newuserPermissionRequest == null) {
            newuserPermissionRequest = new NewuserPermissionRequest(GetNewuserPermissionEvent.class, null, false);
        }
        newuserPermissionRequest.userId = userId;
        newuserPermissionRequest.execute();
        return newuserPermissionRequest;
    }

    @Override
    public ApiRequest fetchEggsChanceTotal(int userId) {
        if (eggsChanceTotalRequest == null) {
            eggsChanceTotalRequest = new EggsChanceTotalRequest(GetEggsChanceTotalEvent.class, new EggsChanceTotalListType().getType(), true);
        }
        eggsChanceTotalRequest.userId = userId;
        eggsChanceTotalRequest.execute();
        return eggsChanceTotalRequest;
    }

    @Override
    public ApiRequest fetchEggsActivity(String orderId, int platform) {
        if (eggsActivityRequest == null) {
            // Uses EggsChanceGetRequest with GetEggsActivityEvent. Platform is set before orderId,
            // and the order does not matter because both are written before execute().
            eggsActivityRequest = new EggsChanceGetRequest(GetEggsActivityEvent.class, null, false);
        }

        eggsActivityRequest.platform = platform;
        eggsActivityRequest.orderId = orderId;
        eggsActivityRequest.execute();
        return eggsActivityRequest;
    }


    @Override
    public ApiRequest hitEggs(int money, int userId) {
        if (hitEggsRequest == null) {
            hitEggsRequest = new HitEggsRequest(HitEggsEvent.class, null, false);
        }
        // money is an int sent as received; no range or sign check is made before the request
        // runs.
        hitEggsRequest.money = money;
        hitEggsRequest.userId = userId;
        hitEggsRequest.execute();
        // Returns the shared request, so a caller still holding the result of an earlier hitEggs
        // call sees this call's money and userId on it.
        return hitEggsRequest;
    }

}
