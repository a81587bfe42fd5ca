package com.soltatro.library.bean;

import java.util.List;

/**
 * 拼单详情: the group, its members and the goods of the group.
 */
public class JoinTheGroupBean {
    private ActivityGroupBean activityGroup;
    private List<ActivityGroupBean> memberList;//已参与拼单的成员
    private GoodsProductBean goods;

    public ActivityGroupBean getActivityGroup() {
        return activityGroup;
    }

    public List<ActivityGroupBean> getMemberList() {
        return memberList;
    }

    public GoodsProductBean getGoods() {
        return goods;
    }
}
