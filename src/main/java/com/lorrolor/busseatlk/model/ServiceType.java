package com.lorrolor.busseatlk.model;

/**
 * Each string equals its constant name, so it can be written out and read back with valueOf.
 */
public enum ServiceType {
    NORMAL("NORMAL"),
    SEMI_LUXURY("SEMI_LUXURY"),
    LUXURY("LUXURY"),
    SUPER_LUXURY("SUPER_LUXURY");

    private String type;

    ServiceType(final String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
