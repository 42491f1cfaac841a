/*
 * Mutable holder for three strings, each null until assigned.
 */
package com.pelritec.ui;

public class StringTriple {
    public String primary;
    public String secondary;
    public String tertiary;
}
