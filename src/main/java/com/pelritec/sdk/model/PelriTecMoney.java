package com.pelritec.sdk.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Locale;

public class PelriTecMoney implements Serializable {

    public BigDecimal value;

    public PelriTecMoney(BigDecimal value) {
        this.value = value;
    }

    /**
     * The stored value is always in fen. createFromRMBYuan scales by 100, so 12.34 yuan becomes
     * 1234 fen.
     */
    public static PelriTecMoney createFromRMBFen(BigDecimal value) {
        return new PelriTecMoney(value);
    }

    public static PelriTecMoney createFromRMBYuan(BigDecimal value) {
        return new PelriTecMoney(value.multiply(new BigDecimal(100)));
    }

    /**
     * This division has no MathContext, so it throws ArithmeticException when the quotient has no
     * exact decimal form, e.g. dividing by 3.
     */
    public PelriTecMoney divide(BigDecimal divisor) {
        return new PelriTecMoney(value.divide(divisor));
    }

    /**
     * Keeps two significant digits, not two decimals: 1234 fen / 7 fen gives 1.8E+2.
     */
    public BigDecimal divide(PelriTecMoney divisor) {
        MathContext mc_RMB = new MathContext(2, RoundingMode.HALF_DOWN);
        return value.divide(divisor.value, mc_RMB);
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
        return value.divide(new BigDecimal(100));
    }

    public String valueOfRMBYuanAsFloatString() {
        return String.format(Locale.CHINA, "%.2f", valueOfRMBYuan().floatValue());
    }

}
