/*
 * Declares a single no-argument clear operation that implementing classes must provide.
 */
package com.gardavik.dao;

public interface ClearableDao {
    void clear();
}
