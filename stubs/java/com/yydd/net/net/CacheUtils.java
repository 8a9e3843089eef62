// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the cached account, login data (token, configs, user features) and the feature checks.
package com.yydd.net.net;

import android.text.TextUtils;

import com.yydd.net.net.common.vo.LoginVO;
import com.yydd.net.net.common.vo.UserFeatureVO;
import com.yydd.net.net.common.vo.UserPassword;
import com.yydd.net.net.constants.FeatureEnum;
import com.yydd.net.net.constants.SysConfigEnum;
import com.yydd.net.net.util.GsonUtil;
import com.yydd.net.net.util.SharePreferenceUtils;

import java.util.List;
import java.util.Locale;

public class CacheUtils {

    public static UserPassword getUserPassword() {
        return new UserPassword((String) SharePreferenceUtils.get("user_name", ""),
                (String) SharePreferenceUtils.get("user_password", ""));
    }

    public static void setUserNamePassword(String userName, String password) {
        SharePreferenceUtils.put("user_name", userName);
        SharePreferenceUtils.put("user_password", password);
    }

    /** Never null: an empty LoginVO before any login. */
    public static LoginVO getLoginData() {
        String json = (String) SharePreferenceUtils.get("login_data", "");
        LoginVO loginVO = TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, LoginVO.class);
        return loginVO == null ? new LoginVO() : loginVO;
    }

    public static void setLoginData(LoginVO loginVO) {
        SharePreferenceUtils.put("login_data", GsonUtil.toJson(loginVO));
    }

    public static String getConfig(SysConfigEnum config) {
        return getConfig(config.name().toLowerCase(Locale.ROOT), "");
    }

    public static String getConfig(String key, String defaultValue) {
        return getLoginData().getConfig(key, defaultValue);
    }

    /** Payment is always required: the member check stays in force. */
    public static boolean isNeedPay() {
        return true;
    }

    /** True only when the cached user features hold this feature, unexpired. */
    public static boolean canUse(FeatureEnum feature) {
        List<UserFeatureVO> userFeatures = getLoginData().getUserFeatures();
        if (userFeatures == null) {
            return false;
        }
        for (UserFeatureVO userFeature : userFeatures) {
            if (feature.name().equals(userFeature.getFeature())
                    && (userFeature.getExpireTime() == null || userFeature.getExpireTime() > System.currentTimeMillis())) {
                return true;
            }
        }
        return false;
    }
}
