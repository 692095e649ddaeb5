package com.gardavik.model.gps;

/**
 * A GPS position reference: the id of a device's latest position on the tracking server.
 */
public class Position {

    private long id;

    public Position(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
