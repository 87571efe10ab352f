/*
 * Empty package-private class with no fields or methods.
 */
package com.pelmetor.remote;

class ReservedClass {
}
