package com.lorrolor.busseatlk.model;

/**
 * The signed-in user as /user/details returns it; stored in LocalData as Gson JSON.
 */
public class User {

    private UserRole[] roles;
    private String organization;
    private String[] agents;

    public UserRole[] getRoles() {
        return this.roles;
    }

    public String getOrganization() {
        return this.organization;
    }

    public String[] getAgents() {
        return this.agents;
    }
}
