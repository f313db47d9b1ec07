/*
 * Immutable pairing of a name with the letters string used to group and order it, both fixed by
 * the constructor.
 */
package com.seldania.foryou.bean;

/**
 * @desc: 按拼音首字母排序的名字，letters 为首字母（"#" 非字母，"@" 排最前）
 */

public class SortModelBean {

    private String name;
    private String letters;

    public SortModelBean(String name, String letters) {
        this.name = name;
        this.letters = letters;
    }

    public String getName() {
        return name;
    }

    public String getLetters() {
        return letters;
    }
}
