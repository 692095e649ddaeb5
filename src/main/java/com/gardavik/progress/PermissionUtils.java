package com.gardavik.progress;

import com.gardavik.model.category.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * What the signed-in user may see and do.
 */
public class PermissionUtils {

    private static PermissionUtils instance;

    /** The store's departments, as the requisition screens number them. */
    private static final String[] DEPARTMENTS = {"Civil", "Mechanical", "HEA", "Diesel", "Equipment", "Lubricant"};

    public static synchronized PermissionUtils getInstance() {
        if (instance == null) instance = new PermissionUtils();
        return instance;
    }

    /**
     * The store categories (departments) a store list's filter offers for the module and
     * permission.
     */
    public List<Category> getCategories(int moduleId, int permissionId) {
        List<Category> categories = new ArrayList<>();
        for (int i = 0; i < DEPARTMENTS.length; i++) {
            categories.add(new Category(i + 1, DEPARTMENTS[i]));
        }
        return categories;
    }
}
