package com.gardavik.model.task;

/**
 * What a paused task waits for; shown by name.
 */
public class DependencyModel {

    private int id;
    private String name;

    public DependencyModel(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
