package com.lorrolor.busseatlk.model;

/**
 * Each string equals its constant name, so it can be written out and read back with valueOf.
 */
public enum PaymentType {
    EZ_CASH("EZ_CASH"),
    CARD("CARD");

    private String type;

    PaymentType(final String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
