// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// the cached account name and password.
package com.yydd.net.net.common.vo;

public class UserPassword {
    private final String userName;
    private final String password;

    public UserPassword(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
