/*
 * Declares reading, inserting, counting and bulk deletion of AttachmentItem records.
 */
package com.gardavik.dao;

import com.gardavik.diesel.AttachmentItem;

import java.util.List;

public interface NotificationActionDao2 {
	List<AttachmentItem> getAll();
	long insert( AttachmentItem action );
	int count();
	void deleteAll();
}
