/*
 * Checks whether a string is a mainland China mobile number; null or any non-matching text gives
 * false.
 */
package com.obmetra.panorama.util;

import java.util.regex.Pattern;

public class AppValidationMgr {

    /**
     * Mainland China mobile number: 11 digits, 1 then 3-9, e.g. 13812345678.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }
}
