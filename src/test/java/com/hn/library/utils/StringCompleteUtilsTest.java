/*
 * Pins the formatting rules of StringCompleteUtils for prices and token amounts.
 */
package com.hn.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Prices and amounts on every order, wallet and goods screen go through these rules. */
public class StringCompleteUtilsTest {

    @Test
    public void pricesShowTwoDecimalsTruncated() {
        assertEquals("7.00", StringCompleteUtils.completeString("7"));
        assertEquals("1.50", StringCompleteUtils.completeString("1.5"));
        assertEquals("1.25", StringCompleteUtils.completeString("1.25"));
        // Truncation, not rounding: rounding would give 1.24.
        assertEquals("1.23", StringCompleteUtils.completeString("1.239"));
    }

    @Test
    public void tokenAmountsShowFourDecimalsTruncated() {
        assertEquals("3.0000", StringCompleteUtils.completeStringPass("3"));
        // Four places, cut rather than rounded: 1.23456 keeps 1.2345, where rounding would give
        // 1.2346.
        assertEquals("1.2345", StringCompleteUtils.completeStringPass("1.23456"));
    }

    @Test
    public void onlyZeroFormsCountAsEmpty() {
        // A zero amount written with decimals counts as empty, while the smallest positive price
        // does not.
        assertTrue(StringCompleteUtils.completeEmpty("0.00"));
        assertFalse(StringCompleteUtils.completeEmpty("0.01"));
    }
}
