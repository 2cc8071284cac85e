/*
 * Runnable for a worker thread. It sleeps for a time chosen by the size of the given list, then
 * posts message 200 to LoginActivity's dHandler with a further 500 ms delay.
 */
package com.welnorex.weather.mtq;

import android.os.Message;

import java.util.ArrayList;

final class SplashDelayTask implements Runnable
{
    final LoginActivity activity;
    SplashDelayTask(LoginActivity activity, ArrayList items)
    {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        try{
            int milliDelay = 0;
            // Larger lists wait less: 0–2 items give 1000 ms, 3–6 give 600, 7–9 give 300, and 10
            // or more give 0. So 4 items reach the handler after about 1100 ms.
            switch (items.size()) {
                case 0:
                case 1:
                case 2:
                    milliDelay = 1000;
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    milliDelay = 600;
                    break;
                case 7:
                case 8:
                case 9:
                    milliDelay = 300;
                    break;
            }
            Thread.sleep(milliDelay);
            Message message = new Message();
            message.what = 200;
            activity.dHandler.sendMessageDelayed(message, 500);
        }catch(InterruptedException e){
            e.printStackTrace();
        }
    }

    private final ArrayList items;
}
