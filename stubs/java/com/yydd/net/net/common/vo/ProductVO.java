// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// a product for sale and the features it grants (by count and/or for a time).
package com.yydd.net.net.common.vo;

import java.math.BigDecimal;
import java.util.List;

public class ProductVO {
    private long id;
    private BigDecimal price;
    private List<ProductFeatureVO> productFeatures;
    private transient boolean checked;

    public long getId() {
        return id;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public List<ProductFeatureVO> getProductFeatures() {
        return productFeatures;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public static class ProductFeatureVO {
        private boolean limitAmount;
        private int amount;
        private String amountDesc;
        private boolean limitExpireTime;
        private int expireLength;
        private ExpireUnit expireUnit;

        public boolean isLimitAmount() {
            return limitAmount;
        }

        public int getAmount() {
            return amount;
        }

        public String getAmountDesc() {
            return amountDesc;
        }

        public boolean isLimitExpireTime() {
            return limitExpireTime;
        }

        public int getExpireLength() {
            return expireLength;
        }

        public ExpireUnit getExpireUnit() {
            return expireUnit;
        }
    }

    public enum ExpireUnit {
        YEAR("年"), MONTH("个月"), DAY("天");

        private final String desc;

        ExpireUnit(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
