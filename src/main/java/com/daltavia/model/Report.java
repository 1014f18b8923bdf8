package com.daltavia.model;

/**
 * A report on a member, sent inside ReportData.
 */
public class Report {

    public enum Type {
        Report("report");

        public final String value;

        Type(String value) {
            this.value = value;
        }
    }

    public String reported_member_id;
    public String reason;
    public String report_type;
}
