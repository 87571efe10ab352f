/*
 * Empty public class with no fields and no methods, only the implicit constructor.
 */
package com.pelmetor.module.pay.contract;

public class PayStub {
}
