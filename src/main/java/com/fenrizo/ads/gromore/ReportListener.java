/*
 * Empty public interface in this package; it declares no methods.
 */
package com.fenrizo.ads.gromore;

public interface ReportListener {
}
