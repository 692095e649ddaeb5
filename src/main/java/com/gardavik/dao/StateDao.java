/*
 * Declares the single query that empties the state table.
 */
package com.gardavik.dao;

import androidx.room.Dao;
import androidx.room.Query;

@Dao
public interface StateDao {


    @Query("delete from state")
    void deleteAll();

}
