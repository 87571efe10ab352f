package com.pelmetor.utils;

/**
 * ResourceUtil under another name.
 */
public class ResourceUtils extends ResourceUtil {
}
