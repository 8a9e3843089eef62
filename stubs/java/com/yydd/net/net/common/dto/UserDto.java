// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// an account name and password (login, register, delete).
package com.yydd.net.net.common.dto;

import com.yydd.net.net.BaseDto;

public class UserDto extends BaseDto {
    private final String userName;
    private final String password;

    public UserDto(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
