/*
 * Orders beans by their letters string, placing "@" before everything and "#" after everything,
 * with other values in natural String order.
 */
package com.seldania.foryou.util;

import com.seldania.foryou.bean.SortModelBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<SortModelBean> {

    @Override
    public int compare(SortModelBean o1, SortModelBean o2) {
        // Equal letters return 0 first, so two "@" or two "#" beans tie instead of reaching the
        // later branches.
        if (o1.getLetters().equals(o2.getLetters())) {
            return 0;
        } else if (o1.getLetters().equals("@")
                || o2.getLetters().equals("#")) {
            return -1;
        } else if (o1.getLetters().equals("#")
                || o2.getLetters().equals("@")) {
            return 1;
        } else {
            return o1.getLetters().compareTo(o2.getLetters());
        }
    }
}
