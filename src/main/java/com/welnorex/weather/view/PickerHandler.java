/*
 * Eases a picker's offset back to zero, one step per message, then cancels the picker's timer task
 * and triggers selection once it settles.
 */
package com.welnorex.weather.view;

import android.os.Handler;
import android.os.Message;

final class PickerHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        if (Math.abs(this.picker.offset) < 10.0f) {
            this.picker.offset = 0.0f;
            if (this.picker.scrollTask != null) {
                this.picker.scrollTask.cancel();
                this.picker.performSelect();
                this.picker.scrollTask = null;
            }
        } else {
            // Moves 10 toward zero by the offset's sign, so an offset of 25 goes 25, 15, 5, then
            // snaps to 0.
            this.picker.offset -= 10.0f * (this.picker.offset / Math.abs(this.picker.offset));
        }
        this.picker.invalidate();
    }
    
    PickerHandler(PickerView view) {
        super();
        this.picker = view;
    }

    final PickerView picker;
}
