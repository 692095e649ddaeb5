package com.gardavik.progress;

import android.content.Context;

import com.gardavik.model.category.Category;
import com.gardavik.model.mess.RoleItem;
import com.gardavik.models.dashboard.DashboardItem;
import com.gardavik.util.AppHelper;
import com.gardavik.util.PrefUtils;
import com.gardavik.util.StringUtils;
import com.gardavik.util.ViewUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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

    /** The role that approves others' requests and supervises their attendance. */
    private static final String ROLE_APPROVER = "2";

    /** The roles stored at sign-in. */
    public ArrayList<RoleItem> getRoles() {
        return PrefUtils.getRoles(AppHelper.getContext());
    }

    /** Whether the user holds the approver role, and so manages others' attendance. */
    public boolean isManager() {
        for (RoleItem role : getRoles()) {
            if (ROLE_APPROVER.equals(role.getValue())) return true;
        }
        return false;
    }

    /** The dashboard items stored at sign-in, in the order sign-in gave them. */
    public ArrayList<DashboardItem> getDashboardItems() {
        ArrayList<DashboardItem> items = new Gson().fromJson(PrefUtils.getString(AppHelper.getContext(), PrefUtils.KEY_DASHBOARD_ITEMS),
                new TypeToken<ArrayList<DashboardItem>>() {}.getType());
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * The drawer's entries: the dashboard items that carry a route; the diesel one (route 9) only
     * when showFuel is set.
     */
    public ArrayList<DashboardItem> getNavigationItems(boolean showFuel) {
        ArrayList<DashboardItem> items = new ArrayList<>();
        for (DashboardItem item : getDashboardItems()) {
            if (StringUtils.isEmpty(item.getRoute())) continue;
            if (!showFuel && "9".equals(item.getRoute())) continue;
            items.add(item);
        }
        return items;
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

    /**
     * The departments a requisition may be raised for: every store department, since the session
     * carries no per-department rights.
     */
    public ArrayList<Category> getPermittedCategories(int projectId, int moduleId, int[] actions) {
        return new ArrayList<>(getCategories(moduleId, 0));
    }

    /**
     * A record that names its department (or owner) may be opened; one that names none may not,
     * and the message says so.
     */
    public static boolean checkPermission(Context context, String message, int id, int permission) {
        if (id > 0) return true;
        ViewUtils.showToast(context, message);
        return false;
    }

    /** The ids of every store department, for lists not narrowed to one. */
    public static List<Integer> getAllDepartmentIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < DEPARTMENTS.length; i++) ids.add(i + 1);
        return ids;
    }

    /** Whether a record's access rule is the permission asked for (101 view, 102 view and act). */
    public static boolean isAllowed(int accessRule, int permission) {
        return accessRule == permission;
    }
}
