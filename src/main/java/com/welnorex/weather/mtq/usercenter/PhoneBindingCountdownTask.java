/*
 * Counts activity.countdown down once a second on its own thread. It posts each value to the
 * activity's handler as message 600 so the UI thread can update the code button. It stops after
 * posting 0.
 */
package com.welnorex.weather.mtq.usercenter;

import android.os.Message;

final class PhoneBindingCountdownTask implements Runnable {
    final User_Phone_BindingActivity activity;

    PhoneBindingCountdownTask(User_Phone_BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (activity.countdown >= 0) {
                Message msg = new Message();
                msg.arg1 = activity.countdown;
                msg.what = 600;
                activity.handler.sendMessage(msg);
                // Testing the value just posted lets 0 be sent once, without a further sleep.
                if (msg.arg1 <= 0) {
                    break;
                }
                Thread.sleep(1000);
                activity.countdown--;
            }
        } catch (Exception e) {
        }
    }
}
