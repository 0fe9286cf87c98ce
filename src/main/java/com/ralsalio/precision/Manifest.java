/*
 * Holds one custom permission name as a string constant.
 */
package com.ralsalio.precision;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.niugis.precision.permission.C2D_MESSAGE";
  }
}
