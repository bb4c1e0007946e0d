/*
 * Static helpers: a compact current-time stamp, a null-or-empty string test, and removal of
 * no-break and ideographic spaces.
 */
package com.melnodor.osakelist;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class commonUtil {

    /**
     * 現在時刻取得
     * @return 現在時刻(yyyyMMddHHmmss)
     */
    public static String getToday() {
        Date date = new Date();
        // Uses a fixed 14-digit pattern with the year first, so stamps sort as text in time order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * NULL/EMPTYチェック
     * @param str 対象文字列
     * @return NULLまたは空の場合true
     */
    public static boolean isNullOrEmpty(String str){
        if (str==null || str.length()==0){
            return true;
        }
        return false;
    }

    /**
     * ノーブレークスペース・全角スペース除去
     * @param str 対象文字列
     * @return 除去後の文字列
     */
    public static String trim(String str){
        // Removes every occurrence anywhere in the string, not only at the ends. ASCII spaces are
        // kept, and a null str throws NullPointerException.
        String ret;
        // ノーブレークスペースの置換
        ret = str.replaceAll("\u00a0","");
        // 全角スペースの置換
        ret = ret.replaceAll("\u3000","");

        return ret;
    }

}
