/*
 * Service-settings form with these fields: phone, receiver and sender nicknames, the receiver's
 * city, one of three packages and, for the first package, a one- or two-day frequency. onCreate
 * picks the mode from the "serviceid" extra. With an id it posts a load request, and
 * showServiceDetail copies a loaded detailMap into the fields. Without one it shows the fee text
 * and save-and-pay button. saveService checks the fields in order and posts them through
 * sendRequest, which reuses one lazily created requester and tags each call with an entry from
 * actions so onDestroy can cancel it. Contact and city picks return through onActivityResult into
 * phoneInput and cityInfo.
 */
package com.welnorex.weather.mtq.wdfw.qqfw;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QQFW_SZ_Activity extends SwipeBackActivity
{
  /**
   * Request tags: index 0 marks saving and index 1 marks loading details; onDestroy cancels all
   * three tags on the shared requester.
   */
  final String[] actions = { "QQFW_SAVE", "QQFW_SZ", "QQFW_REMOVE" };
  private ImageView cityPickButton;
  TextView cityText;
  private ImageView contactsButton;
  private ImageRequester requestClient;
  RadioButton oneDayButton;
  RadioButton twoDayButton;
  private final String titleName = "亲情服务设置";
  private RadioGroup dayGroup;
  EditText phoneInput;
  EditText receiverInput;
  EditText senderInput;
  CheckBox shcgCheckBox;
  CheckBox lnbhCheckBox;
  CheckBox byzhCheckBox;
  private TextView feeText;
  private final int eRequest = 0;

  private TextView saveButton;
  private RelativeLayout rootLayout;
  String packId;
  String receiverName;
  String sender;
  String sendFrequency;
  String servicePhone;
  /**
   * Chosen city as [id, name]; saveService sends index 0 and cityText shows index 1. Null means no
   * city has been chosen yet, and that blocks saving.
   */
  String[] cityInfo;
  HashMap extraMap;
  HashMap detailMap;
  /**
   * Id of the service being edited, or "" for a new service (onCreate replaces a missing extra
   * with ""); saveService sends "0" in that case.
   */
  String serviceId;
  String cityId;
  Context context;
  Handler handler = new SzSaveHandler(this);
  private View.OnClickListener clickListener = new SzClickListener(this);
  RadioGroup.OnCheckedChangeListener dayCheckListener = new SzCheckedChangeListener(this);
  View.OnClickListener serviceClickListener = new SzCheckClickListener(this);
  CompoundButton.OnCheckedChangeListener checkListener = new CheckGroupListener(this);

  /**
   * Joins every run of digits in the input and drops all other characters; for example "(010)
   * 555-12" gives "01055512", and a string with no digits gives "".
   */
  private static String getNumbers(String paramString) {
    Matcher matcher = Pattern.compile("\\d+").matcher(paramString);
    String str = "";
    while (matcher.find())
      str= str + matcher.group(0);
    return str;
  }

  // Validates the form and submits the service settings
  static void saveService(QQFW_SZ_Activity activity, int requestCode)
  {
    // Checks run in a fixed order and stop at the first failure with a toast: phone present, phone
    // valid per AppUtils.isPhoneNumber, city chosen, receiver, sender, at least one package.
    // requestCode is passed on unchanged to the SzRequestCallback.
    activity.servicePhone = activity.phoneInput.getText().toString();
    if (activity.servicePhone != null && !"".equals(activity.servicePhone))
    {
      if (!AppUtils.isPhoneNumber(activity.servicePhone))
      {
        new MyToast(activity.context, "请添加正确的手机号码", 1000);
      }
      else if (activity.cityInfo == null)
      {
        new MyToast(activity.context, "请添加收件人所在城市", 1000);
      }
      else
      {
        // cityInfo[0] is the id, whether the array came from the picker result or from
        // showServiceDetail.
        activity.cityId = activity.cityInfo[0];
        activity.receiverName = activity.receiverInput.getText().toString();
        if (activity.receiverName != null && !"".equals(activity.receiverName))
        {
          activity.sender = activity.senderInput.getText().toString();
          if (activity.sender != null && !"".equals(activity.sender))
          {
            if (!activity.shcgCheckBox.isChecked() && !activity.lnbhCheckBox.isChecked() && !activity.byzhCheckBox.isChecked())
            {
              new MyToast(activity.context, "请选择一项服务", 1000);
            }
            else
            {
              // If several boxes are checked, the first in the order shcg, lnbh, byzh decides
              // packId. A frequency is read only for package 1, and only when one of the two day
              // buttons is checked.
              if (activity.shcgCheckBox.isChecked())
              {
                activity.packId = "1";
                if (activity.oneDayButton.isChecked())
                  activity.sendFrequency = "1";
                else if (activity.twoDayButton.isChecked())
                  activity.sendFrequency = "2";
              }
              else if (activity.lnbhCheckBox.isChecked())
              {
                activity.packId = "2";
              }
              else if (activity.byzhCheckBox.isChecked())
              {
                activity.packId = "3";
              }
              // Only a login status of exactly "1" sends the request; null or any other value
              // opens the login dialog instead, and nothing is sent.
              if (Mtq_Application.userInfo.getLoginStatus() != null && Mtq_Application.userInfo.getLoginStatus().equals("1"))
              {
                String url = ApiEndpoints.saveFamilyServices();
                HashMap map = new HashMap();
                map.put("token", Mtq_Application.deviceId);
                map.put("cityId", activity.cityId);
                map.put("reciever", activity.receiverName);
                map.put("sender", activity.sender);
                map.put("servicePhone", activity.servicePhone);
                map.put("packId", activity.packId);
                // The frequency is added under the key "sendRequency" only when it holds a
                // non-empty value.
                if (activity.sendFrequency != null && !activity.sendFrequency.equals(""))
                  map.put("sendRequency", activity.sendFrequency);
                // A new service is sent with serviceid "0". serviceId is never null here because
                // onCreate replaces null with "".
                if (!activity.serviceId.equals(""))
                  map.put("serviceid", activity.serviceId);
                else
                  map.put("serviceid", "0");
                // Tag actions[0] marks this as a save request, so onDestroy can cancel it.
                activity.sendRequest(url, map, activity.actions[0], requestCode);
              }
              else
              {
                Mtq_Application.showLoginDialog(activity.context, "");
              }
            }
          }
          else
          {
            new MyToast(activity.context, "请输入发件人的昵称", 1000);
          }
        }
        else
        {
          new MyToast(activity.context, "请输入收件人的昵称", 1000);
        }
      }
    }
    else
    {
      new MyToast(activity.context, "请添加收件人的手机号码", 1000);
    }
  }

  /**
   * Shows the loading dialog and creates the requester on first use, reusing it afterwards. It
   * posts the map to the url, then tags the request and attaches a SzRequestCallback that receives
   * paramInt.
   */
  final void sendRequest(String paramString1, HashMap paramHashMap, String paramString2, int paramInt)
  {
    Mtq_Application.showLoading(this.context, (DialogInterface.OnKeyListener) null, "");
    if (this.requestClient == null)
      this.requestClient = new ImageRequester(this.context);
    this.requestClient.postRequest(paramString1, paramHashMap);
    this.requestClient.setRequestTag(paramString2);
    this.requestClient.setListener(new SzRequestCallback(this, paramInt));
  }

  // Fills the form with the loaded service details
  static void showServiceDetail(QQFW_SZ_Activity activity)
  {
    // Values are cast straight from detailMap. The keys read are service_phone, name, send_by,
    // packid, alert_day (package 1 only), city_id and city_name.
    activity.phoneInput.setText((CharSequence) activity.detailMap.get("service_phone"));
    activity.receiverInput.setText((CharSequence) activity.detailMap.get("name"));
    activity.senderInput.setText((CharSequence) activity.detailMap.get("send_by"));
    // Package 1 makes both day buttons clickable with the yue_check background. twoDayButton is
    // checked first as a default, then alert_day "1" or "2" picks the button; any other alert_day
    // leaves two days checked.
    if (((String) activity.detailMap.get("packid")).equals("1"))
    {
      activity.shcgCheckBox.setChecked(true);
      activity.lnbhCheckBox.setChecked(false);
      activity.byzhCheckBox.setChecked(false);
      activity.twoDayButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yue_check));
      activity.oneDayButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yue_check));
      activity.twoDayButton.setChecked(true);
      activity.oneDayButton.setClickable(true);
      activity.twoDayButton.setClickable(true);
      if (((String) activity.detailMap.get("alert_day")).equals("1"))
        activity.oneDayButton.setChecked(true);
      else if (((String) activity.detailMap.get("alert_day")).equals("2"))
        activity.twoDayButton.setChecked(true);
    }
    else if (((String) activity.detailMap.get("packid")).equals("2"))
    {
      activity.lnbhCheckBox.setChecked(true);
      activity.shcgCheckBox.setChecked(false);
      activity.byzhCheckBox.setChecked(false);
      // Packages 2 and 3 have no frequency, so both day buttons get the yuanjiao_huis2 background
      // and stop taking clicks.
      activity.twoDayButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yuanjiao_huis2));
      activity.oneDayButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yuanjiao_huis2));
      activity.oneDayButton.setClickable(false);
      activity.twoDayButton.setClickable(false);
    }
    else if (((String) activity.detailMap.get("packid")).equals("3"))
    {
      activity.byzhCheckBox.setChecked(true);
      activity.shcgCheckBox.setChecked(false);
      activity.lnbhCheckBox.setChecked(false);
      activity.twoDayButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yuanjiao_huis2));
      activity.oneDayButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.yuanjiao_huis2));
      activity.oneDayButton.setClickable(false);
      activity.twoDayButton.setClickable(false);
    }
    // Rebuilds cityInfo in the same [id, name] layout that the city picker returns, so saveService
    // can use it without a new pick.
    activity.cityInfo = new String[2];
    activity.cityInfo[0] = (String) activity.detailMap.get("city_id");
    activity.cityInfo[1] = (String) activity.detailMap.get("city_name");
    activity.cityText.setText(activity.cityInfo[1]);
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    Mtq_Application.syncPoint();
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    String str5 = null;
    // Request 100 with RESULT_OK (-1) is the contact pick. A missing intent, data URI or cursor
    // returns without touching the phone field.
    if ((paramInt1 == 100) && (paramInt2 == -1))
    {
      if (paramIntent == null)
        return;
      try
      {
        Uri localUri = paramIntent.getData();
        if (localUri == null)
          return;
        Cursor localCursor = managedQuery(localUri, null, null, null, null);
        if (localCursor == null)
          return;
        boolean bool = localCursor.moveToFirst();
        String str2 = null;
        Cursor phoneCursor = null;
        if (bool)
        {
          // has_phone_number is compared with "1", and only then are the contact's phone rows
          // queried by its _id. A null has_phone_number ends in the outer catch, which clears the
          // field.
          String str3 = localCursor.getString(localCursor.getColumnIndex("has_phone_number"));
          str2 = localCursor.getString(localCursor.getColumnIndex("_id"));
          if (Boolean.parseBoolean(str3.equalsIgnoreCase("1") ? "true" : "false"))
          {
            try
            {
              phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = " + str2, null, null);
            }
            catch (Exception localException3)
            {
              str5 = null;
            }
            try
            {
              // Each phone row is read in turn and also set as the activity title; str5 is
              // overwritten each time, so the last number wins. If the query failed, phoneCursor
              // is null and the exception here is swallowed, leaving str5 null.
              while (phoneCursor.moveToNext())
              {
                String str4 = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                setTitle(str4);
                str5=str4;
              }
              phoneCursor.close();
            }
            catch (Exception localException4)
            {
              // keeps the last number read
            }
          }
        }
        String str6 = str5;
        if (str6 == null)
          str6 = "";
        // The picked number is cut down to its digits, so a contact with no number, or a failed
        // lookup, leaves the field empty.
        String str7 = getNumbers(str6);
        this.phoneInput.setText(str7);
        return;
      }
      catch (Exception localException2)
      {
        // Any other failure while reading the contact clears the phone field.
        this.phoneInput.setText("");
        return;
      }
    }
    // Requests 200 and 300 with result code 1 carry the chosen city as a string array under
    // "city", with the name at index 1.
    if (((paramInt1 == 200) || (paramInt1 == 300)) && (paramInt2 == 1))
    {
      this.cityInfo = paramIntent.getStringArrayExtra("city");
      this.cityText.setText(this.cityInfo[1]);
      return;
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.qqfw_sz_layout);
    // context is the activity itself; the static helpers and sendRequest use it for toasts,
    // dialogs and the requester.
    this.context =this;
    this.rootLayout = (RelativeLayout) findViewById(R.id.rootView);
    this.rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
    this.serviceId = getIntent().getStringExtra("serviceid");
    if (this.serviceId == null)
      this.serviceId = "";
    // Stays registered in the application's pendingList until onDestroy removes it.
    Mtq_Application.pendingList.add(this);
    ((TextView)findViewById(R.id.tv_title_text)).setText("亲情服务设置");
    findViewById(R.id.title_back_finish).setOnClickListener(this.clickListener);
    ((ImageView)findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
    // Set up as a visible save button here, but both mode branches below hide it again.
    this.saveButton = ((TextView)findViewById(R.id.tv_btn));
    this.saveButton.setVisibility(View.VISIBLE);
    this.saveButton.setText("保存");
    this.saveButton.setOnClickListener(this.clickListener);
    Rect localRect = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(localRect);
    int statusBarHeight= AppUtils.getStatusBarHeight(this.context);
    // The status bar is translucent from KitKat on, so statusLayout is given the status bar height
    // to keep the title below it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
    {
      // translucent status bar
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      ((RelativeLayout)findViewById(R.id.statusLayout)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
    }
    this.cityText = ((TextView)findViewById(R.id.tv_city));
    this.cityText.setOnClickListener(this.clickListener);
    this.contactsButton = ((ImageView)findViewById(R.id.image_lxr));
    this.contactsButton.setOnClickListener(this.clickListener);
    this.cityPickButton = ((ImageView)findViewById(R.id.image_csxz));
    this.cityPickButton.setOnClickListener(this.clickListener);
    this.phoneInput = ((EditText)findViewById(R.id.edit_tel));
    this.receiverInput = ((EditText)findViewById(R.id.edit_shou));
    this.senderInput = ((EditText)findViewById(R.id.edit_fa));
    // Each nickname field gets its own NicknameLengthWatcher bound to that field.
    EditText localEditText = this.receiverInput;
    this.receiverInput.addTextChangedListener(new NicknameLengthWatcher(this,localEditText));
    EditText senderName = this.senderInput;
    this.senderInput.addTextChangedListener(new NicknameLengthWatcher(this,senderName));
    // The three package labels share serviceClickListener, and the three checkboxes below share
    // checkListener.
    findViewById(R.id.tv_shcg).setOnClickListener(this.serviceClickListener);
    findViewById(R.id.tv_lnbh).setOnClickListener(this.serviceClickListener);
    findViewById(R.id.tv_byzh).setOnClickListener(this.serviceClickListener);
    this.feeText = ((TextView)findViewById(R.id.tv_zifei));
    this.shcgCheckBox = ((CheckBox)findViewById(R.id.check_shcg));
    this.lnbhCheckBox = ((CheckBox)findViewById(R.id.check_lnbh));
    this.byzhCheckBox = ((CheckBox)findViewById(R.id.check_byzh));
    this.shcgCheckBox.setOnCheckedChangeListener(this.checkListener);
    this.lnbhCheckBox.setOnCheckedChangeListener(this.checkListener);
    this.byzhCheckBox.setOnCheckedChangeListener(this.checkListener);
    this.dayGroup = ((RadioGroup)findViewById(R.id.radiogroup));
    this.dayGroup.setOnCheckedChangeListener(this.dayCheckListener);
    this.oneDayButton = ((RadioButton)findViewById(R.id.check_oneday));
    this.twoDayButton = ((RadioButton)findViewById(R.id.check_twoday));
    // An empty serviceId means a new service, which gets no delete option and shows the fee text
    // and the save-and-pay button. Otherwise the screen edits an existing service and offers
    // delete instead.
    if (this.serviceId.equals(""))
    {
      findViewById(R.id.deleteView).setVisibility(View.GONE);
      findViewById(R.id.tv_SaveAndPay).setOnClickListener(this.clickListener);
      this.feeText.setVisibility(View.VISIBLE);
      this.saveButton.setVisibility(View.GONE);
    }
    else
    {
      findViewById(R.id.tv_SaveAndPay).setVisibility(View.GONE);
      findViewById(R.id.deleteView).setOnClickListener(this.clickListener);
      this.feeText.setVisibility(View.INVISIBLE);
      this.saveButton.setVisibility(View.GONE);
    }
    // In edit mode the existing details are fetched at once, tagged actions[1] with request code
    // 999.
    if (!this.serviceId.equals(""))
    {
      String urlFindlun = ApiEndpoints.findFamilyService();
      HashMap map = new HashMap();
      map.put("token", Mtq_Application.deviceId);
      map.put("serviceid", this.serviceId);
      sendRequest(urlFindlun,map, this.actions[1], 999);
    }
    return;
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Cancels every tag in actions on the requester and then drops it. Both paths unregister from
    // pendingList.
    if (this.requestClient != null)
    {
      for (int i = 0; ; i++)
      {
        if (i >= this.actions.length)
        {
          this.requestClient = null;
          Mtq_Application.pendingList.remove(this);
          return;
        }
        this.requestClient.cancelRequests(this.actions[i]);
      }
    }  
    Mtq_Application.pendingList.remove(this);
    return;
  }

  @Override
  public void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
    MobclickAgent.onPageEnd("QQFW_SZ_Activity");
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // onResume and onPause report the same page name to MobclickAgent, pairing page start with
    // page end.
    MobclickAgent.onResume(this);
    MobclickAgent.onPageStart("QQFW_SZ_Activity");
  }
}
