/*
 * Adds no parsing, so only FreshResponse's status code and body are available.
 */
package com.elvavik.http;

import com.elvavik.http.volley.FreshResponse;

public class SetMsgReadResponse extends FreshResponse {
}
