package com.gardavik.attendance2.store.indent;

import com.gardavik.models.store.indent.Indent;

/**
 * Holds the indent the details screen shows, handed over from the list that opened it.
 */
public class IndentRepository {

    private static IndentRepository instance;
    private Indent indent;

    public static synchronized IndentRepository getInstance() {
        if (instance == null) instance = new IndentRepository();
        return instance;
    }

    public Indent getIndent() {
        return indent;
    }

    public void setIndent(Indent indent) {
        this.indent = indent;
    }
}
