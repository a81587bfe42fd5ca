/*
 * Holds the data of the withdrawal page: the withdrawable balance, a flag for whether a bank card
 * and SMS code are needed, the mobile number, a message with its link, and the worker's bank
 * cards. Each card carries its own single-withdrawal limits. These limits are the only values in
 * the file with setters.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 提现页信息
 */
public class WithdrawBean {
    private double surplusMoney;//可提现余额
    /**
     * Read as a plain int flag; this class gives no meaning to any value other than the 1
     * described beside it.
     */
    private int houseInspection;//1：需要银行卡和验证码
    private String mobile;
    private String message;
    private String messageUrl;
    private List<BrandCardDTOListBean> brandCardDTOList;//银行卡

    public double getSurplusMoney() {
        return surplusMoney;
    }

    public int getHouseInspection() {
        return houseInspection;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public List<BrandCardDTOListBean> getBrandCardDTOList() {
        return brandCardDTOList;
    }

    /**
     * 银行卡
     */
    public static class BrandCardDTOListBean {
        private String workerBankCardId;
        private String brandName;
        private String bankCardImage;
        /**
         * The two limits are the only settable fields of a card, so a caller can replace the
         * limits received for a card after the object is built.
         */
        private double bkMaxAmt;//单次最高提现金额
        private double bkMinAmt;//单次最低提现金额

        public String getWorkerBankCardId() {
            return workerBankCardId;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getBankCardImage() {
            return bankCardImage;
        }

        public double getBkMaxAmt() {
            return bkMaxAmt;
        }

        public void setBkMaxAmt(double bkMaxAmt) {
            this.bkMaxAmt = bkMaxAmt;
        }

        public double getBkMinAmt() {
            return bkMinAmt;
        }

        public void setBkMinAmt(double bkMinAmt) {
            this.bkMinAmt = bkMinAmt;
        }
    }
}
