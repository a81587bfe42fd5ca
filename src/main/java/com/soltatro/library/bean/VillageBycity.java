/*
 * Holds one group of villages that share an initial letter: the letter itself and the VlistBean
 * entries under it, both read only through getters.
 */
package com.soltatro.library.bean;

import java.util.List;

/**
 * 按首字母分组的小区
 */
public class VillageBycity {
    private String initials;//首字母
    private List<VlistBean> villageDTOList;

    public String getInitials() {
        return initials;
    }

    public List<VlistBean> getVillageDTOList() {
        return villageDTOList;
    }
}
