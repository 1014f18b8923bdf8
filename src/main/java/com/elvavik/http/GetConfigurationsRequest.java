/*
 * Describes a GET of configurations.json under FreshRequest's API_BASE, naming
 * GetConfigurationsResponse as the class VoNetCenter creates to parse the reply.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshRequest;

/**
 * Fetches the server configuration (rose prices, option lists).
 */
public class GetConfigurationsRequest extends FreshRequest<GetConfigurationsResponse> {

    @Override
    public String getApi() {
        return "configurations.json";
    }

    @Override
    public Class<GetConfigurationsResponse> getResponseClass() {
        return GetConfigurationsResponse.class;
    }
}
