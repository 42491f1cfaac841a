/*
 * Wraps a BigDecimal amount held in fen. Each operation returns a new object and never changes the
 * receiver, although the field is public and can still be assigned directly. Yuan input is scaled
 * by 100 on the way in and divided by 100 on the way out.
 */
package com.pelritec.sdk.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public class PelriTecMoney implements Serializable {

    public BigDecimal value;

    public PelriTecMoney(BigDecimal value) {
        this.value = value;
    }

    public static PelriTecMoney createFromRMBFen(BigDecimal value) {
        return new PelriTecMoney(value);
    }

    public static PelriTecMoney createFromRMBYuan(BigDecimal value) {
        // A yuan value is scaled to fen, for example 12.34 yuan gives 1234.00 fen. A null argument
        // throws.
        return new PelriTecMoney(value.multiply(new BigDecimal(100)));
    }

    /**
     * Both divisions keep two decimals, rounded half down, so a quotient with no exact decimal
     * form (dividing by 3) is rounded: 1234 fen / 7 fen gives 176.29.
     */
    public PelriTecMoney divide(BigDecimal divisor) {
        return new PelriTecMoney(value.divide(divisor, 2, RoundingMode.HALF_DOWN));
    }

    public BigDecimal divide(PelriTecMoney divisor) {
        // Returns a bare ratio, not money. For example, 300 fen divided by 100 fen gives 3.00.
        return value.divide(divisor.value, 2, RoundingMode.HALF_DOWN);
    }

    public PelriTecMoney multiply(BigDecimal multiplicand) {
        return new PelriTecMoney(value.multiply(multiplicand));
    }

    public PelriTecMoney substract(BigDecimal substrahend) {
        return new PelriTecMoney(value.subtract(substrahend));
    }

    public BigDecimal valueOfRMBFen() {
        return this.value;
    }

    public BigDecimal valueOfRMBYuan() {
        // The division has no scale or rounding mode. Dividing by 100 always ends in an exact
        // decimal, so it cannot throw for lack of an exact result. For example, 1234 fen gives
        // 12.34.
        return value.divide(new BigDecimal(100));
    }

    public String valueOfRMBYuanAsFloatString() {
        // The value passes through float before it is formatted to two decimals, so 1234 fen
        // prints as "12.34".
        return String.format(Locale.CHINA, "%.2f", valueOfRMBYuan().floatValue());
    }

}
