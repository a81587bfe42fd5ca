/*
 * Turns Chinese characters into the first letter of their pinyin through pinyin4j, with tones
 * removed. One shared instance holds the formatter and the latest result, which toPinyinInitials
 * reuses for each character in turn.
 */
package com.soltatro.library.pinyin;

import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

public class PinyinHelper {

  /**
   * Created eagerly and shared; pinyinResult is instance state, so concurrent callers share it.
   */
  private static PinyinHelper INSTANCE = new PinyinHelper();
  private HanyuPinyinOutputFormat formatter = null;
  private String[] pinyinResult;

  public PinyinHelper() {
    formatter = new HanyuPinyinOutputFormat();
    formatter.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    pinyinResult = null;
  }

  public static PinyinHelper getInstance() {
    return INSTANCE;
  }

  public String toPinyinInitial(char character) {
    try {
      pinyinResult = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(character, formatter);
    } catch (BadHanyuPinyinOutputFormatCombination e) {
      e.printStackTrace();
    }
    if (pinyinResult == null) {
      return null;
    } else {
      // Uses the first reading only, so a character with several readings always gets the initial
      // of the first.
      return pinyinResult[0].substring(0, 1);
    }
  }

  public String toPinyinInitials(String source) {
    StringBuilder output = new StringBuilder();
    for (int i = 0; i < source.length(); i++) {
      String pinyinInitial = toPinyinInitial(source.charAt(i));
      // Characters with no pinyin reading, such as Latin letters or digits, are copied unchanged;
      // for example "北京" gives b then j.
      if (pinyinInitial == null) {
        output.append(source.charAt(i));
      } else {
        output.append(pinyinInitial);
      }
    }
    return output.toString();
  }
}
