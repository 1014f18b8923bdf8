/*
 * Holds a member's profile details as text. It has no setters and no constructor, so only
 * reflection-based mapping such as Gson's fills it. Every field is a String, is_livewithparent
 * included, so even a yes-or-no answer arrives as text.
 */
package com.elvavik.model;

import java.io.Serializable;

/**
 * A member's profile details.
 */
public class Detail implements Serializable {
    private String profession;
    private String salary;
    private String education;
    private String marriage;
    private String blood_type;
    private String living_condition;
    private String is_livewithparent;

    public String getProfession() {
        return profession;
    }

    public String getSalary() {
        return salary;
    }

    public String getEducation() {
        return education;
    }

    public String getMarriage() {
        return marriage;
    }

    public String getBloodType() {
        return blood_type;
    }

    public String getLivingCondition() {
        return living_condition;
    }

    public String getIsLivewithparent() {
        return is_livewithparent;
    }
}
