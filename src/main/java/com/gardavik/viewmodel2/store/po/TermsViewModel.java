package com.gardavik.viewmodel2.store.po;

import androidx.lifecycle.ViewModel;

/**
 * The terms text (HTML) the terms sheet shows, set by the screen that opens it.
 */
public class TermsViewModel extends ViewModel {

    private String content = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
