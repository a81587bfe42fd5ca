package com.soltatro.library.pinyin;

import c.a.a.a.a.a_2;
import c.a.a.a.b_2;
import c.a.a.a.c_2;
import c.a.a.e_2;

public class PinyinHelper {

  /**
   * One shared instance. pinyinResult is kept as a field and carries state between calls.
   */
  private static PinyinHelper INSTANCE = new PinyinHelper();
  private b_2 formatter = null;
  private String[] pinyinResult;

  public PinyinHelper() {
    formatter = new b_2();
    formatter.a(c_2.b);
    pinyinResult = null;
  }

  public static PinyinHelper getInstance() {
    return INSTANCE;
  }

  public String toPinyinInitial(char character) {
    try {
      pinyinResult = e_2.a(character, formatter);
    } catch (a_2 e) {
      e.printStackTrace();
    }
    if (pinyinResult == null) {
      return null;
    } else {
      // Uses only the first letter of the first reading returned.
      return pinyinResult[0].substring(0, 1);
    }
  }

  public String toPinyinInitials(String source) {
    StringBuilder output = new StringBuilder();
    for (int i = 0; i < source.length(); i++) {
      String pinyinInitial = toPinyinInitial(source.charAt(i));
      if (pinyinInitial == null) {
        // Characters without a pinyin reading, such as digits or Latin letters, are copied through
        // unchanged.
        output.append(source.charAt(i));
      } else {
        output.append(pinyinInitial);
      }
    }
    return output.toString();
  }
}
