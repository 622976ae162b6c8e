/*
 * Empty data holder passed to the template's login, language and logout methods.
 */
package com.talnora.google.base;

public class EfunFirebaseBean {
}
