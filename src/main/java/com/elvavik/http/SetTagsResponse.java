/*
 * Adds no parsing; callers get only FreshResponse's status code and body.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

public class SetTagsResponse extends FreshResponse {
}
