/*
 * Prints a pay-success line with the amount; PayStatusCallback posts it to the main thread once an
 * order is confirmed paid.
 */
package com.pelritec.ui;

public class PaySuccessLogTask implements Runnable {
    public final int amount;

    public PaySuccessLogTask(PayStatusCallback payStatusCallback, int amount) {
        this.amount = amount;
    }

    @Override
    public void run() {
        System.out.println(SobotStringUtils.newBuilder("pay success ").append(amount).toString());
    }
}
