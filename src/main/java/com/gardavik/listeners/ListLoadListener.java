/*
 * Callback receiving a loaded Employee list, tagged with an int named which.
 */
package com.gardavik.listeners;

import com.gardavik.model.employee.Employee;

import java.util.ArrayList;

public interface ListLoadListener {
    void onListLoaded(int which, ArrayList<Employee> list);
}
