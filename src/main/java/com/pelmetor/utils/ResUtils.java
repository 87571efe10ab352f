package com.pelmetor.utils;

/**
 * ResourceUtil under another name.
 */
public class ResUtils extends ResourceUtil {
}
