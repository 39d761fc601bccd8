package com.docreader.app.core.model;

/**
 * A language the user can pick: its label, its stored code (e.g. "en", "zh_TW") and its flag
 * drawable.
 */
public class LanguageItem {

    private final String name;
    private final String code;
    private final int flag;

    public LanguageItem(String name, String code, int flag) {
        this.name = name;
        this.code = code;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getFlag() {
        return flag;
    }
}
