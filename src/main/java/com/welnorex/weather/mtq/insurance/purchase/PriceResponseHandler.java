/*
 * Stores the product price from the server in the app state. On 200 the JSON price string is
 * divided by 100 and stored as text, so "1250" becomes "12.5". Other codes are ignored, and the
 * loading dialog is not touched here.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;

import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.net.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PriceResponseHandler implements RequestCallback {
    final TQBX_ITEM_Activity itemActivity;

    PriceResponseHandler(TQBX_ITEM_Activity activity) {
        itemActivity = activity;
    }

    @Override
    public final void getRequestData(Message message) {
        switch (message.what) {
            case 200:
                try {
                    // Concatenating with "" gives Java's double text, so "1200" is stored as
                    // "12.0"; a non-numeric price throws NumberFormatException, which this catch
                    // does not cover.
                    Mtq_Application.appState.setPrice("" + Double.parseDouble(new JSONObject(
                            message.obj.toString()).getString("price")
                    ) / 100.0);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
