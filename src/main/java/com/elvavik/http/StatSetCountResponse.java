/*
 * Adds no parsing, leaving just FreshResponse's status code and body to read.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

public class StatSetCountResponse extends FreshResponse {
}
