/*
 * The roles a signed-in user can hold, as the roles array of User carries them; getRole gives a
 * role's string.
 */
package com.lorrolor.busseatlk.model;

/**
 * Each role string equals its constant name.
 */
public enum UserRole {
    ROLE_BUS_OWNER("ROLE_BUS_OWNER"),
    ROLE_BUS_MANAGER("ROLE_BUS_MANAGER"),
    ROLE_BUS_DRIVER("ROLE_BUS_DRIVER"),
    ROLE_BUS_ADMIN("ROLE_BUS_ADMIN"),
    ROLE_CALL_CENTER("ROLE_CALL_CENTER"),
    ROLE_BUS_CALL_CENTER("ROLE_BUS_CALL_CENTER"),
    ROLE_BUS_SUPERVISOR("ROLE_BUS_SUPERVISOR"),
    ROLE_BUS_AGENT("ROLE_BUS_AGENT"),
    ROLE_BUS_SUPER_AGENT("ROLE_BUS_SUPER_AGENT");

    /**
     * Set once by the constructor and never changed.
     */
    private String role;

    UserRole(final String role) {
        this.role = role;
    }

    public String getRole() {
        return this.role;
    }
}
