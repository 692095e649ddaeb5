package com.gardavik.model;

/**
 * A choice by id and name (a state, a category, a kind of service).
 */
public class NamedItem {

    private final int id;
    private final String name;

    public NamedItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
