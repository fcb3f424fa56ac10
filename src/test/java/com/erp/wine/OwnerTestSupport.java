package com.erp.wine;

import com.alibaba.fastjson.JSON;
import com.erp.wine.entity.EnUserInfo;

import org.robolectric.RuntimeEnvironment;

import stub.OwnerApi;

/** The owner part's tests: the stub's seeded state and an owner signed in as CheckPower would do it. */
public final class OwnerTestSupport {

    private OwnerTestSupport() {
    }

    /** Resets the owner stub and the last message times, then signs in the seeded user with that id. */
    public static EnUserInfo login(String userId) {
        OwnerApi.reset();
        AppVariable.INSTANCE.noticeLastTime = null;
        AppVariable.INSTANCE.propertyLastTime = null;
        AppVariable.INSTANCE.newsLastTime = null;
        AppVariable.INSTANCE.houseLastTime = null;
        EnUserInfo user = JSON.parseObject(OwnerApi.userInfo(OwnerApi.find(OwnerApi.users, "UserID", userId)).toJSONString(),
                EnUserInfo.class);
        GlobalApp.initApp(RuntimeEnvironment.getApplication(), user);
        return user;
    }
}
