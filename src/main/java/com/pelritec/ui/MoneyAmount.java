/*
 * Holds a money amount as a BigDecimal, as carried by PayParam.
 */
package com.pelritec.ui;

import java.math.BigDecimal;

public class MoneyAmount {
    public BigDecimal amount;

    public MoneyAmount(BigDecimal amount) {
        this.amount = amount;
    }
}
