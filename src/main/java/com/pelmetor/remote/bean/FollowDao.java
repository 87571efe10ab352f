package com.pelmetor.remote.bean;

/** Follow settings sent with init. */
public class FollowDao {
}
