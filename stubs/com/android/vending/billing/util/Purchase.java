// Stand-in for the billing service's purchase record; the stand-in never makes one.
package com.android.vending.billing.util;

public class Purchase {
}
