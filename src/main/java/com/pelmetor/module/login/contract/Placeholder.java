/*
 * Declares an empty public class with no fields or methods.
 */
package com.pelmetor.module.login.contract;

public class Placeholder {
}
