/*
 * Orders CityBean objects by the pinyin initial of the first character of their names.
 */
package com.soltatro.library.pinyin;

import com.soltatro.library.bean.CityBean;

import java.util.Comparator;

public class CityBeanComparator implements Comparator {
     public int compare(Object arg0, Object arg1) {
           // The raw Comparator casts both arguments, so passing anything other than CityBean
           // throws ClassCastException.
           CityBean user0 = (CityBean) arg0;
           CityBean user1 = (CityBean) arg1;
           int flag = compareByPinyin(user0, user1);
           return flag;
     }

     public int compareByPinyin(CityBean user0, CityBean user1) {
           String pinyin0 = user0.getName();
           String pinyin1 = user1.getName();
           // Only the first character is compared, so all cities whose names share an initial
           // compare as equal; an empty name makes substring throw.
           String before = PinyinHelper.getInstance().toPinyinInitials(pinyin0.substring(0, 1));
           String after = PinyinHelper.getInstance().toPinyinInitials(pinyin1.substring(0, 1));
           return before.compareTo(after);
     }
}
