/*
 * Ticks the activity's countdown once a second on a background thread and posts each value to the
 * handler as message 600. Because the loop rereads the field each time, lowering it from elsewhere
 * shortens the run.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

final class ForgotPasswordCountdown implements Runnable {
    final Forgot_Password_Activity activity;

    ForgotPasswordCountdown(Forgot_Password_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.countdown >= 0) {
            Message msg = new Message();
            msg.what = 600;
            msg.arg1 = activity.countdown;
            activity.handler.sendMessage(msg);
            // The value just posted is tested, so posting 0 ends the thread without another sleep.
            if (msg.arg1 <= 0) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.countdown--;
        }
    }
}
