// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// account calls to the app server, off the main thread; each posts its event when answered.
package com.yydd.net.net.InterfaceManager;

import android.text.TextUtils;

import com.yydd.net.net.AppExecutors;
import com.yydd.net.net.BaseDto;
import com.yydd.net.net.CacheUtils;
import com.yydd.net.net.DataResponse;
import com.yydd.net.net.HttpUtils;
import com.yydd.net.net.common.CommonApiService;
import com.yydd.net.net.common.dto.OrderStatusDto;
import com.yydd.net.net.common.dto.UserDto;
import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.common.vo.UserFeatureVO;
import com.yydd.net.net.event.AutoLoginEvent;
import com.yydd.net.net.event.DeleteUserEvent;
import com.yydd.net.net.event.MergeFeatureEvent;
import com.yydd.net.net.event.RegisterLoginEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;

public class LoginInterface {

    private static CommonApiService api() {
        return HttpUtils.getInstance().getService(CommonApiService.class);
    }

    /** Logs in; AutoLoginEvent carries the server's message on failure. */
    public static void Login(String userName, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = api().login(new UserDto(userName, password));
            keepLogin(response, userName, password);
            EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMsg()));
        });
    }

    /** Logs in again with the cached account (creating it if the server lost it); AutoLoginEvent. */
    public static void registerLogin(String userName, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = api().registerLogin(new UserDto(userName, password));
            keepLogin(response, userName, password);
            EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMsg()));
        });
    }

    /** Registers a new account and logs in; RegisterLoginEvent. */
    public static void registerLogin2(String userName, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = api().register(new UserDto(userName, password));
            keepLogin(response, userName, password);
            EventBus.getDefault().post(new RegisterLoginEvent(response.success(), response.getMsg()));
        });
    }

    /** Loads the server's configs without an account; AutoLoginEvent. */
    public static void loadConfigs() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Map<String, String>> response = api().configs(new BaseDto());
            if (response.success()) {
                LoginVO loginVO = CacheUtils.getLoginData();
                loginVO.setConfigs(response.getData());
                CacheUtils.setLoginData(loginVO);
            }
            EventBus.getDefault().post(new AutoLoginEvent(response.success(), response.getMsg()));
        });
    }

    /** Deletes the logged-in account, checked by its password; DeleteUserEvent. */
    public static void layoutAccount(String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Object> response = api().deleteUser(new UserDto(CacheUtils.getUserPassword().getUserName(), password));
            if (response.success()) {
                LoginVO loggedOut = new LoginVO();
                loggedOut.setConfigs(CacheUtils.getLoginData().getConfigs());
                CacheUtils.setUserNamePassword("", "");
                CacheUtils.setLoginData(loggedOut);
            }
            EventBus.getDefault().post(new DeleteUserEvent(response.success(), response.getMsg()));
        });
    }

    /** Moves a paid order's features to the logged-in account; MergeFeatureEvent. */
    public static void mergeFeatureFromOrder(String orderNo) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<List<UserFeatureVO>> response = api().mergeFeature(new OrderStatusDto(orderNo));
            if (response.success()) {
                LoginVO loginVO = CacheUtils.getLoginData();
                loginVO.setUserFeatures(response.getData());
                CacheUtils.setLoginData(loginVO);
            }
            EventBus.getDefault().post(new MergeFeatureEvent(response.success(), response.getMsg()));
        });
    }

    /** Refreshes the cached login data (configs, features) from the server, posting nothing. */
    public static void resetLoginDate() {
        String userName = CacheUtils.getUserPassword().getUserName();
        String password = CacheUtils.getUserPassword().getPassword();
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        AppExecutors.runNetworkIO(() -> keepLogin(api().login(new UserDto(userName, password)), userName, password));
    }

    private static void keepLogin(DataResponse<LoginVO> response, String userName, String password) {
        if (response.success()) {
            CacheUtils.setUserNamePassword(userName, password);
            CacheUtils.setLoginData(response.getData());
        }
    }
}
