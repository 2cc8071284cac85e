/*
 * Handles the reply to the default-person request by adding one person row to TQBX_Buy_Activity.
 * On status 200 the first entry of "persons" becomes an InsuredPerson with flag "1". Any other
 * status, or a JSON error, adds a blank row by passing null.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.os.Message;

import com.welnorex.weather.model.InsuredPerson;
import com.welnorex.weather.net.RequestCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DEFAULT投保人的应答
 */
final class BuyPersonResponseHandler implements RequestCallback {
    final TQBX_Buy_Activity activity;

    BuyPersonResponseHandler(TQBX_Buy_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getRequestData(Message msg) {
        switch (msg.what) {
            case 200:
                try {
                    JSONObject personObject = new JSONObject(msg.obj.toString());
                    // "persons" is read with getString and parsed again as an array, so the
                    // array's JSON text is what gets parsed.
                    JSONArray personArray = new JSONArray(personObject.getString("persons"));
                    // Only index 0 is read; any later entries in the array are ignored.
                    InsuredPerson person = new InsuredPerson();
                    // An empty array or a missing key throws JSONException, which is printed, and
                    // a blank row is added instead.
                    person.setName(personArray.getJSONObject(0).getString("name"));
                    person.setIdCard(personArray.getJSONObject(0).getString("code"));
                    person.setPhone(personArray.getJSONObject(0).getString("phone"));
                    // Every person taken from this reply gets the flag "1" before the row is
                    // built.
                    person.setDefaultFlag("1");
                    activity.addInsuredPersonView(person);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 没有默认投保人时给一行空白的被保险人
                    activity.addInsuredPersonView(null);
                }
                break;
            default:
                // A non-200 status is treated like a parse failure: the user still gets one empty
                // row to fill in.
                activity.addInsuredPersonView(null);
                break;
        }
    }
}
