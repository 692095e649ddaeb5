/*
 * Operations on stored attendance images: read all, clear the table, add a record, and clear one
 * row's file path.
 */
package com.gardavik.dao;

import com.gardavik.model.AttendanceImage;

import java.util.List;

public interface AttendanceImageDao {

    List<AttendanceImage> getAll();

    void deleteAll();

    void insert(AttendanceImage data);

    void updateFilePath(int id);
}
