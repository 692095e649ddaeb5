package com.gardavik.model.mess;

/**
 * A role of the signed-in user, as the roles call lists it.
 */
public class RoleItem {

    private int roleId;
    private String roleName;

    /**
     * The role's id as text.
     */
    public String getValue() {
        return String.valueOf(roleId);
    }
}
