package com.docreader.app.core.listener;

import com.docreader.app.core.model.LanguageItem;

/**
 * Choice of a language in the language list.
 */
public interface LanguageListener {

    void onLanguageSelected(LanguageItem languageItem);
}
