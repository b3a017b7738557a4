/*
 * Checks that compareVersion compares dot-separated parts as numbers, so 1.9 is below 1.10, and
 * that 1.0 equals 1.0.0.
 */
package com.obletra.cpdd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MyUtilTest {
    @Test
    public void versionsCompareOnePartAtATimeAsNumbers() {
        assertTrue(MyUtil.compareVersion("1.9", "1.10") < 0);
        assertTrue(MyUtil.compareVersion("2.0", "1.99.9") > 0);
        assertEquals(0, MyUtil.compareVersion("1.0", "1.0.0"));
    }
}
