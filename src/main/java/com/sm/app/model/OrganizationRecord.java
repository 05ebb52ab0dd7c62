package com.sm.app.model;

/**
 * An organisation as entered in the home screen's first-run dialog.
 */
public class OrganizationRecord {

    private String name;
    private String email;

    /**
     * Both values are stored as given, and null is not checked.
     */
    public OrganizationRecord(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }
}
