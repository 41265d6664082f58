package com.lorrolor.busseatlk.model;

/**
 * Each string equals its constant name, so it can be written out and read back with valueOf.
 */
public enum Gender {
    MALE("MALE"),
    FEMALE("FEMALE");

    private String gender;

    Gender(final String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return this.gender;
    }
}
