/*
 * Models a list of cities, each entry holding an adcode, a city name and a spell value as plain
 * strings, with void setters and no validation.
 */
package com.obmetra.panorama.ui.map.model;

import java.util.List;

public class CityCodeBean {
    /**
     * Null until setCitylist runs; the getter returns the stored reference, not a copy.
     */
    private List<CitylistBean> citylist;

    public List<CitylistBean> getCitylist() {
        return citylist;
    }

    public void setCitylist(List<CitylistBean> citylist) {
        this.citylist = citylist;
    }

    public static class CitylistBean {
        private String adcode;
        private String cityname;
        private String spell;

        public String getAdcode() {
            return adcode;
        }

        public void setAdcode(String adcode) {
            this.adcode = adcode;
        }

        public String getSpell() {
            return spell;
        }

        public void setSpell(String spell) {
            this.spell = spell;
        }

        public String getCityname() {
            return cityname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

    }
}
