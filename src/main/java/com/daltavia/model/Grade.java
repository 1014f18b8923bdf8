package com.daltavia.model;

/**
 * A matchmaker's grade of a member, as V2Member.grade holds it ("rank_a" ... "rank_d"); RANK_D is
 * the ungraded one.
 */
public enum Grade {
    RANK_A("rank_a", "A级"),
    RANK_B("rank_b", "B级"),
    RANK_C("rank_c", "C级"),
    RANK_D("rank_d", "D级");

    public final String value;
    public final String valueName;

    Grade(String value, String valueName) {
        this.value = value;
        this.valueName = valueName;
    }

    /** The grade for the wire value, or null. */
    public static Grade getGrade(String value) {
        for (Grade grade : values()) {
            if (grade.value.equals(value)) return grade;
        }
        return null;
    }
}
