package com.norvarel.open.biz.login.repository;

/**
 * Stand-in for the login kit's answer envelope: what a call gave back.
 */
public class GeneralResponse<T> {
    public T data;
}
