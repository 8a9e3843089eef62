// Stand-in for the Baidu location SDK's Address (not served by any registry): the street address
// and city of a fix; empty strings when unknown, never null.
package com.baidu.location;

public class Address {
    public final String address;
    public final String city;

    Address(String address, String city) {
        this.address = address == null ? "" : address;
        this.city = city == null ? "" : city;
    }
}
