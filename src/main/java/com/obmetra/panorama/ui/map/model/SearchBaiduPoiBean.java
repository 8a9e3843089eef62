/*
 * Models a point-of-interest search response: a message, an Integer status and a list of
 * ResultBean entries. Each entry has address-style strings, a uid and a nested LocationBean
 * holding coordinates. Every setter at all three levels returns this so values can be chained.
 * Status and coordinates are boxed types, so they stay null until set, and unboxing them while
 * null throws NullPointerException.
 */
package com.obmetra.panorama.ui.map.model;

import java.util.List;

public class SearchBaiduPoiBean {
    private String message;
    /**
     * Null until setResult runs, so callers iterating it must check for null first.
     */
    private List<ResultBean> result;
    /**
     * Integer rather than int, so a missing status is null instead of 0; compare with equals or
     * null-check before unboxing.
     */
    private Integer status;

    public Integer getStatus() {
        return status;
    }

    public SearchBaiduPoiBean setStatus(Integer status) {
        this.status = status;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public SearchBaiduPoiBean setMessage(String message) {
        this.message = message;
        return this;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public SearchBaiduPoiBean setResult(List<ResultBean> result) {
        this.result = result;
        return this;
    }


    /**
     * One search hit; its fields are independent and any may be null, since only the setters fill
     * them.
     */
    public static class ResultBean {
        private String address;
        private String business;
        private String city;
        private String cityid;
        private String district;
        /**
         * Null unless setLocation was called, so reading getLocation().getLat() needs two null
         * checks.
         */
        private LocationBean location;
        private String name;
        private String tag;
        private String uid;

        public String getName() {
            return name;
        }

        public ResultBean setName(String name) {
            this.name = name;
            return this;
        }

        public LocationBean getLocation() {
            return location;
        }

        public ResultBean setLocation(LocationBean location) {
            this.location = location;
            return this;
        }

        public String getUid() {
            return uid;
        }

        public ResultBean setUid(String uid) {
            this.uid = uid;
            return this;
        }


        public String getCity() {
            return city;
        }

        public ResultBean setCity(String city) {
            this.city = city;
            return this;
        }

        public String getDistrict() {
            return district;
        }

        public ResultBean setDistrict(String district) {
            this.district = district;
            return this;
        }

        public String getBusiness() {
            return business;
        }

        public ResultBean setBusiness(String business) {
            this.business = business;
            return this;
        }

        public String getCityid() {
            return cityid;
        }

        public ResultBean setCityid(String cityid) {
            this.cityid = cityid;
            return this;
        }

        public String getTag() {
            return tag;
        }

        public ResultBean setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public String getAddress() {
            return address;
        }

        public ResultBean setAddress(String address) {
            this.address = address;
            return this;
        }

        public static class LocationBean {
            /**
             * Double fields keep null for a missing coordinate; auto-unboxing, for example double
             * lat = loc.getLat(), throws NullPointerException when unset.
             */
            private Double lat;
            private Double lng;

            public Double getLat() {
                return lat;
            }

            public LocationBean setLat(Double lat) {
                this.lat = lat;
                return this;
            }

            public Double getLng() {
                return lng;
            }

            public LocationBean setLng(Double lng) {
                this.lng = lng;
                return this;
            }
        }
    }
}
