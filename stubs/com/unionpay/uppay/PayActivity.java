// Stand-in for the UnionPay SDK's payment screen: only named as the class to start; the stand-in launcher never
// starts it.
package com.unionpay.uppay;

import android.app.Activity;

public class PayActivity extends Activity {
}
