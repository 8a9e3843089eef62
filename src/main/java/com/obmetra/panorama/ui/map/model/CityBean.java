/*
 * Models a city list as nested holders: a top-level status string plus a DataBean whose list holds
 * one AllRealtimeCityBean per city. Every class here is a plain mutable holder with no validation,
 * so any field stays null or zero until its setter runs. The top-level and DataBean setters return
 * void, while the innermost city setters return this so they can be chained.
 */
package com.obmetra.panorama.ui.map.model;

import java.util.List;

public class CityBean {
    /**
     * Null until setData is called, and getData hands back that same object, so callers must
     * null-check before reading the list.
     */
    private DataBean data;
    private String status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public static class DataBean {
        /**
         * The getter returns the stored list reference itself, so changes made through it show up
         * here.
         */
        private List<AllRealtimeCityBean> allRealtimeCity;

        public List<AllRealtimeCityBean> getAllRealtimeCity() {
            return allRealtimeCity;
        }

        public void setAllRealtimeCity(List<AllRealtimeCityBean> allRealtimeCity) {
            this.allRealtimeCity = allRealtimeCity;
        }

        /**
         * Each setter returns this, allowing chains such as new
         * AllRealtimeCityBean().setCityId(id).setCityName(name).
         */
        public static class AllRealtimeCityBean {
            private String cityId;
            private String cityName;
            /**
             * The int fields default to 0, so an unset value reads the same as an explicit 0.
             */
            private int cityVersion;
            private int hot;
            private String pinyin;
            private int supportSubway;

            public String getPinyin() {
                return pinyin;
            }

            public AllRealtimeCityBean setPinyin(String pinyin) {
                this.pinyin = pinyin;
                return this;
            }

            public int getCityVersion() {
                return cityVersion;
            }

            public AllRealtimeCityBean setCityVersion(int cityVersion) {
                this.cityVersion = cityVersion;
                return this;
            }

            public String getCityName() {
                return cityName;
            }

            public AllRealtimeCityBean setCityName(String cityName) {
                this.cityName = cityName;
                return this;
            }

            public String getCityId() {
                return cityId;
            }

            public AllRealtimeCityBean setCityId(String cityId) {
                this.cityId = cityId;
                return this;
            }

            public int getHot() {
                return hot;
            }

            public AllRealtimeCityBean setHot(int hot) {
                this.hot = hot;
                return this;
            }

            public int getSupportSubway() {
                return supportSubway;
            }

            public AllRealtimeCityBean setSupportSubway(int supportSubway) {
                this.supportSubway = supportSubway;
                return this;
            }

        }
    }
}
