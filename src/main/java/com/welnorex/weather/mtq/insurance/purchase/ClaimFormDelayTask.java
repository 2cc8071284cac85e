/*
 * Waits two seconds on the thread that runs it, then sends the empty message 0 to the claim form's
 * handler.
 */
package com.welnorex.weather.mtq.insurance.purchase;

final class ClaimFormDelayTask implements Runnable {
    final TQBX_ClaimForm_Activity claimForm;

    ClaimFormDelayTask(TQBX_ClaimForm_Activity activity) {
        this.claimForm = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            // An interruption is only logged, and the message is still sent.
            e.printStackTrace();
        }
        this.claimForm.handler.sendEmptyMessage(0);
    }
}
