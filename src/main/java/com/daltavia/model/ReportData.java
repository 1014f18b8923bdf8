package com.daltavia.model;

/**
 * The body of MiApi.postReport: the reporting member and the report.
 */
public class ReportData {
    public String user_id;
    public String token;
    public Report report;
}
