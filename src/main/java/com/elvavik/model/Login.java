package com.elvavik.model;

/**
 * The reply of members/login.json, as UserLoginResponse maps it.
 */
public class Login {
}
