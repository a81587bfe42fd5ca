/*
 * Holds one reward-or-penalty rule as an id and a display name, both read-only.
 */
package com.soltatro.library.bean;

/**
 * 奖罚条例
 */
public class RewardPunishBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
