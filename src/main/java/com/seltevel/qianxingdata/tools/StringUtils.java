package com.seltevel.qianxingdata.tools;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Only null and zero length count as empty, so a string of spaces is not empty.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * 是否含有中文
     */
    public static boolean isChinese(String str) {
        // Walks the UTF-16 chars and returns true at the first Han character. A null string throws
        // NullPointerException.
        for (char c : str.toCharArray()) {
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }

    /**
     * 去掉标点、符号和空白
     */
    public static String dotFilter(String str) {
        // For example, "a, b!" becomes "ab". Unicode punctuation and symbols, full-width ones
        // included, are removed as well.
        return str.replaceAll("[\\p{P}\\p{S}\\s]", "");
    }
}
