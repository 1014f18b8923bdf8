/*
 * Holds a member's partner requirements as text. Five fields are private and read through getters,
 * but remarks is public and has no getter, so code reads and writes it directly.
 */
package com.elvavik.model;

import java.io.Serializable;

/**
 * What a member asks of a partner.
 */
public class RelationshipProposal implements Serializable {
    private String age;
    private String location;
    private String height;
    private String salary;
    private String education;
    public String remarks;

    public String getAge() {
        return age;
    }

    public String getLocation() {
        return location;
    }

    public String getHeight() {
        return height;
    }

    public String getSalary() {
        return salary;
    }

    public String getEducation() {
        return education;
    }
}
