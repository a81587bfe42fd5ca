/*
 * Groups a list of footer buttons, a list of technology items, a goodsSn string and a houseFlowId
 * string; both lists are null until filled.
 */
package com.soltatro.library.bean;

import java.util.List;

public class JobsInfoBean {
    private List<ButtonListBean> footButton;
    private String goodsSn;
    private String houseFlowId;
    private List<TechnologyBean> technologies;

    public List<ButtonListBean> getFootButton() {
        return footButton;
    }

    public String getGoodsSn() {
        return goodsSn;
    }

    public String getHouseFlowId() {
        return houseFlowId;
    }

    public List<TechnologyBean> getTechnologies() {
        return technologies;
    }
}
