/*
 * Collects a weather-insurance order made of a destination, a start and end date, and one to five
 * insured persons, then hands it to TQBX_Confirm_Activity. Each insured person is a row inflated
 * into insuredContainer. The row's views are kept in five parallel lists with personCount as their
 * shared length, and the shown price is always unitPrice times personCount. A result with code
 * 0x0002 carries a chosen destination as BuyData and starts a scenic query. A result with code
 * 0x0001 carries a person list that rebuilds every row. SubmitClick checks every field in a fixed
 * order and stops at the first failure, writing the reason into tipsView.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.tools.MyToast;
import com.welnorex.tools.WeatherIcons;
import com.welnorex.weather.ApiEndpoints;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.model.BuyData;
import com.welnorex.weather.model.InsuredPerson;
import com.welnorex.weather.model.LocationInfo2;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.net.ImageRequester;
import com.welnorex.weather.view.DatePicker;
import com.welnorex.weather.view.PickerMode;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class TQBX_Buy_Compile_Activity extends SwipeBackActivity implements
		View.OnClickListener {

	/**
	 * Set to this in onCreate and used wherever a Context is needed: the inflater, the toast, the
	 * loading dialog and the request.
	 */
	private Context context;
	private RelativeLayout rootLayout;
	private LinearLayout insuredContainer;
	private TextView deleteView, addressView, priceView;
	TextView startTimeView, endTimeView, effectTimeView, tipsView;

	private TextView titleButton;
	private TextView scenicWeatherButton;
	private final int addressRequestCode = 0x2000;
	private final int startTimeRequestCode = 0x2001;
	private final int endTimeRequestCode = 0x2002;
	private final int nullFlag = 0x0000;

	private ScrollView scrollView;
	private LinearLayout scrollTopLayout;
	private DatePicker datePicker;

	/**
	 * Parallel lists. Entry i of insuredPersonViews, nameEdits, idCardEdits, phoneEdits and
	 * defaultButtons all belong to the same row, and each list's size equals personCount. Every
	 * add or remove must touch all five so the indexes stay aligned.
	 */
	private ArrayList insuredPersonViews = new ArrayList();
	private ArrayList nameEdits = new ArrayList();
	private ArrayList idCardEdits = new ArrayList();
	private ArrayList phoneEdits = new ArrayList();
	ArrayList defaultButtons = new ArrayList();

	private int personCount = 0;
	/**
	 * Price per insured person. It stays 5.0 unless the app state holds a non-empty price string
	 * when onCreate runs.
	 */
	private Double unitPrice = 5.0;
	/**
	 * A null or empty startDate or endDate blocks submission. endDateSeed is the lower bound of
	 * the end-date picker's range.
	 */
	String startDate, endDate, endDateSeed;

	@SuppressWarnings("unchecked")
	private ArrayList insuredPersonInfos = new ArrayList();
	/**
	 * Replaced by the BuyData returned with result code 0x0002. SubmitClick adds the price and
	 * dates before passing it on.
	 */
	private BuyData buyInfo = new BuyData();

	private LinearLayout weatherDataLayout;
	/**
	 * Seven-slot arrays (icons, temperatures, day layouts, date buttons). Slot i shows entry i of
	 * weatherList.
	 */
	private TextView[] lowTempViews;
	private TextView[] highTempViews;
	private ImageView[] weatherIcons;
	private LinearLayout[] dayLayouts;
	private RadioGroup dateRadioGroup;
	private RadioButton[] dateButtons;
	@SuppressWarnings("unchecked")
	ArrayList weatherList = new ArrayList();
	HashMap extraParams = new HashMap();
	private ImageRequester dataRequest;

	@SuppressWarnings("unchecked")
	ArrayList pendingList = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_buy);
		Mtq_Application.pendingList.add(this);
		context = this;

		rootLayout = (RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(
				Mtq_Application.maskBitmap));

		insuredContainer = (LinearLayout) this
				.findViewById(R.id.insured_person_content);

		scrollView = (ScrollView) this.findViewById(R.id.tqbx_buy_scroll);
		scrollTopLayout = (LinearLayout) this
				.findViewById(R.id.tqbx_buy_scrolltop);

		addressView = (TextView) this.findViewById(R.id.tqbx_buy_address);
		startTimeView = (TextView) this.findViewById(R.id.tqbx_buy_starttime);
		endTimeView = (TextView) this.findViewById(R.id.tqbx_buy_endtime);
		effectTimeView = (TextView) this.findViewById(R.id.tqbx_buy_effecttime);
		priceView = (TextView) this.findViewById(R.id.tqbx_buy_price);
		deleteView = (TextView) this.findViewById(R.id.tqbx_buy_detele);
		tipsView = (TextView) this.findViewById(R.id.tqbx_buy_tips);

		// The picker's first range runs from the current date to 362 offset units later, the same
		// range the start-time picker resets to. Picked values go to CompileTimePickedListener.
		datePicker = new DatePicker(this,
				new CompileTimePickedListener(TQBX_Buy_Compile_Activity.this),
				AppUtils.getCurrentDate(),
				AppUtils.offsetDate(AppUtils.getCurrentDate(),
						"yyyy-MM-dd HH:mm", 362));
		datePicker.setMode(PickerMode.YMD);
		datePicker.init();

		// An empty or absent stored price keeps the 5.0 default.
		if (!TextUtils.isEmpty(Mtq_Application.appState.getUnitPrice()))
			unitPrice = Double
					.parseDouble(Mtq_Application.appState.getUnitPrice());

		// Must come after priceView, deleteView and insuredContainer are looked up, because
		// addInsuredPersonView writes to all three. It creates the single blank starting row.
		addInsuredPersonView(null);

		weatherDataLayout = (LinearLayout) this.findViewById(R.id.ybHasDataView);
		weatherIcons = new ImageView[7];
		weatherIcons[0] = (ImageView) this.findViewById(R.id.highImageView0);
		weatherIcons[1] = (ImageView) this.findViewById(R.id.highImageView1);
		weatherIcons[2] = (ImageView) this.findViewById(R.id.highImageView2);
		weatherIcons[3] = (ImageView) this.findViewById(R.id.highImageView3);
		weatherIcons[4] = (ImageView) this.findViewById(R.id.highImageView4);
		weatherIcons[5] = (ImageView) this.findViewById(R.id.highImageView5);
		weatherIcons[6] = (ImageView) this.findViewById(R.id.highImageView6);

		highTempViews = new TextView[7];
		highTempViews[0] = (TextView) this.findViewById(R.id.highTempView0);
		highTempViews[1] = (TextView) this.findViewById(R.id.highTempView1);
		highTempViews[2] = (TextView) this.findViewById(R.id.highTempView2);
		highTempViews[3] = (TextView) this.findViewById(R.id.highTempView3);
		highTempViews[4] = (TextView) this.findViewById(R.id.highTempView4);
		highTempViews[5] = (TextView) this.findViewById(R.id.highTempView5);
		highTempViews[6] = (TextView) this.findViewById(R.id.highTempView6);

		lowTempViews = new TextView[7];
		lowTempViews[0] = (TextView) this.findViewById(R.id.lowTempView0);
		lowTempViews[1] = (TextView) this.findViewById(R.id.lowTempView1);
		lowTempViews[2] = (TextView) this.findViewById(R.id.lowTempView2);
		lowTempViews[3] = (TextView) this.findViewById(R.id.lowTempView3);
		lowTempViews[4] = (TextView) this.findViewById(R.id.lowTempView4);
		lowTempViews[5] = (TextView) this.findViewById(R.id.lowTempView5);
		lowTempViews[6] = (TextView) this.findViewById(R.id.lowTempView6);

		dayLayouts = new LinearLayout[7];
		dayLayouts[0] = (LinearLayout) this.findViewById(R.id.dayLayout0);
		// Each tag is the slot index as a string, "0" through "6".
		dayLayouts[0].setTag("0");
		dayLayouts[1] = (LinearLayout) this.findViewById(R.id.dayLayout1);
		dayLayouts[1].setTag("1");
		dayLayouts[2] = (LinearLayout) this.findViewById(R.id.dayLayout2);
		dayLayouts[2].setTag("2");
		dayLayouts[3] = (LinearLayout) this.findViewById(R.id.dayLayout3);
		dayLayouts[3].setTag("3");
		dayLayouts[4] = (LinearLayout) this.findViewById(R.id.dayLayout4);
		dayLayouts[4].setTag("4");
		dayLayouts[5] = (LinearLayout) this.findViewById(R.id.dayLayout5);
		dayLayouts[5].setTag("5");
		dayLayouts[6] = (LinearLayout) this.findViewById(R.id.dayLayout6);
		dayLayouts[6].setTag("6");

		dateRadioGroup = (RadioGroup) this.findViewById(R.id.dateRadioGroupView);
		dateButtons = new RadioButton[7];
		dateButtons[0] = (RadioButton) this.findViewById(R.id.dateView0);
		dateButtons[1] = (RadioButton) this.findViewById(R.id.dateView1);
		dateButtons[2] = (RadioButton) this.findViewById(R.id.dateView2);
		dateButtons[3] = (RadioButton) this.findViewById(R.id.dateView3);
		dateButtons[4] = (RadioButton) this.findViewById(R.id.dateView4);
		dateButtons[5] = (RadioButton) this.findViewById(R.id.dateView5);
		dateButtons[6] = (RadioButton) this.findViewById(R.id.dateView6);

		scenicWeatherButton = (TextView) this
				.findViewById(R.id.tqbx_buy_weather_open);

		((TextView) findViewById(R.id.tv_title_text)).setText("天气保障计划");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		((ImageView) findViewById(R.id.image_btn)).setVisibility(View.INVISIBLE);
		titleButton = (TextView) findViewById(R.id.tv_btn);
		titleButton.setVisibility(View.INVISIBLE);

		// From KitKat on, the status bar is made translucent and statusLayout is sized to the
		// status-bar height, so it takes the space the bar now overlaps.
		int result = AppUtils.getStatusBarHeight(context);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			getWindow()
					.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			RelativeLayout statusLayout = (RelativeLayout) findViewById(R.id.statusLayout);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, result);
			statusLayout.setLayoutParams(params);
		}
	}

	@SuppressWarnings("unchecked")
	@SuppressLint("NewApi")
	private void addInsuredPersonView(InsuredPerson infoValue) {
		// The count rises before the price is written, so the price reflects the new row. For
		// example, adding a second row at unitPrice 5.0 shows ￥10.0. With only one row the delete
		// control is hidden, so at least one row always remains.
		personCount++;

		if (personCount == 1) {
			deleteView.setVisibility(View.GONE);
		} else {
			deleteView.setVisibility(View.VISIBLE);
		}
		priceView.setText("￥" + unitPrice * personCount);
		LayoutInflater inflater = LayoutInflater.from(context);
		View insuredView = inflater.inflate(R.layout.layout_insured_person,
				null);
		insuredPersonViews.add(insuredView);

		EditText nameEdit = (EditText) insuredView
				.findViewById(R.id.insured_person_name);
		nameEdits.add(nameEdit);

		EditText idCardEdit = (EditText) insuredView
				.findViewById(R.id.insured_person_idcard);
		idCardEdits.add(idCardEdit);

		EditText phoneEdit = (EditText) insuredView
				.findViewById(R.id.insured_person_phone);
		phoneEdits.add(phoneEdit);

		TextView defaultView = (TextView) insuredView
				.findViewById(R.id.insured_person_bt);
		// Tag "1" marks the default insured person and "2" marks any other row. SubmitClick turns
		// the tag into the person's type.
		defaultView.setTag("2");
		defaultButtons.add(defaultView);

		// When a stored person is passed in, its three fields are copied into the row. Only type
		// "1" gets the grey default style and text watchers on all three edits; any other type
		// gets the blue style.
		if (infoValue != null) {
			nameEdit.setText(infoValue.getName());
			phoneEdit.setText(infoValue.getPhone());
			idCardEdit.setText(infoValue.getIdCard());

			if (infoValue.getType().equals("1")) {
				defaultView
						.setBackground(getResources().getDrawable(
								R.drawable.radius_gary));
				defaultView.setTag("1");
				defaultView.setText("默认投保人");

				nameEdit.addTextChangedListener(new CompileDefaultWatcher(
						TQBX_Buy_Compile_Activity.this, defaultView));
				idCardEdit.addTextChangedListener(new CompileDefaultWatcherAlt(
						TQBX_Buy_Compile_Activity.this, defaultView));
				phoneEdit
						.addTextChangedListener(new CompileDefaultWatcherSecond(
								TQBX_Buy_Compile_Activity.this, defaultView));
			} else {
				defaultView.setBackground(getResources().getDrawable(
						R.drawable.radius_bulesk));
				defaultView.setTag("2");
				defaultView.setText("设为默认投保人");
			}
		}

		// The listener gets this row's three edits and its button, so it works on one row only.
		defaultView.setOnClickListener(new InsuredFormClickListener(this,
				nameEdit, idCardEdit, phoneEdit, defaultView));

		// Appended last, so the row's position in the container matches its index in the parallel
		// lists.
		insuredContainer.addView(insuredView);
	}

	public void AddInsuredPersonLayout(View view) {
		// Caps the form at five rows: a sixth add attempt shows the limit tip instead. A
		// successful add clears any earlier tip.
		if (personCount < 5) {
			tipsView.setText("");
			addInsuredPersonView(null);
		} else {
			tipsView.setText("最多只能添加五个被保险人");
		}
	}

	public void DeteleInsuredPersonLayout(View view) {
		// Removes only the last row, from the container and from all five lists, keeping them
		// aligned. For example, going from 3 rows to 2 at 5.0 shows ￥10.0. With one row left
		// nothing happens.
		if (personCount > 1) {
			insuredContainer.removeView((View) insuredPersonViews
					.get(insuredPersonViews.size() - 1));
			insuredPersonViews.remove(insuredPersonViews.size() - 1);
			nameEdits.remove(nameEdits.size() - 1);
			idCardEdits.remove(idCardEdits.size() - 1);
			phoneEdits.remove(phoneEdits.size() - 1);
			defaultButtons.remove(defaultButtons.size() - 1);
			personCount--;
			priceView.setText("￥" + unitPrice * (personCount));

			if (personCount == 1) {
				deleteView.setVisibility(View.GONE);
			} else {
				deleteView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void ChoiceAddressClick(View view) {
		// Request code 100 is also used for the confirmation screen, so onActivityResult tells
		// replies apart only by result code.
		Intent intent = new Intent(this, TQBX_Buy_Ctiy_Activity_new.class);
		startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.base_slide_right_in,
				R.anim.base_slide_remain);
	}

	public void ChoseTimeClick(View view) {
		switch (view.getId()) {
		// The start range is reset to current date through 362 offset units on every open. The
		// target view id tells the picked-time listener which field the value is for.
		case R.id.tqbx_buy_starttime:
			datePicker.setDateRange(AppUtils.getCurrentDate(),
					AppUtils.offsetDate(AppUtils.getCurrentDate(),
							"yyyy-MM-dd HH:mm", 362));
			datePicker.setTargetViewId(R.id.tqbx_buy_starttime);
			datePicker.show();
			break;
		case R.id.tqbx_buy_endtime:
			// The end date needs a start date first; otherwise a 500 ms toast is shown and no
			// picker opens.
			if (TextUtils.isEmpty(startDate)) {
				new MyToast(context, "请先选择开始时间", 500);
				break;
			}

			// 2 | 1 evaluates to 3, so the end date may fall from endDateSeed up to three offset
			// units after it.
			datePicker.setDateRange(endDateSeed,
					AppUtils.offsetDate(endDateSeed, "yyyy-MM-dd HH:mm", 2 | 1));
			datePicker.setTargetViewId(R.id.tqbx_buy_endtime);
			datePicker.show();
			break;
		}
	}

	public void OpenScenicWeatherClick(View view) {
		// The button turns into a label showing the scenic name and stops taking clicks until
		// CloseScenicWeatherClick restores it.
		scenicWeatherButton.setText(buyInfo.getScenicName());
		scenicWeatherButton.setBackgroundResource(R.drawable.tqyb_label_title_radius);
		scenicWeatherButton.setClickable(false);
		try {
			// With no forecast entries, the whole panel stays hidden.
			if (weatherList.size() == 0) {
				weatherDataLayout.setVisibility(View.GONE);
			} else {
				weatherDataLayout.setVisibility(View.VISIBLE);
				// Trailing slots without data are hidden. For example, four entries hide slots 4,
				// 5 and 6.
				if (weatherList.size() < 7) {
					for (int p = weatherList.size(); p < 7; p++){
						dateButtons[p].setVisibility(View.INVISIBLE);
						weatherIcons[p].setVisibility(View.INVISIBLE);
						highTempViews[p].setVisibility(View.INVISIBLE);
						lowTempViews[p].setVisibility(View.INVISIBLE);
					}
				}
				for (int i = 0; i < weatherList.size(); i++) {
					weatherIcons[i].setVisibility(View.VISIBLE);
					// A name of "1" selects the day icon set, indexed by the value in the address
					// field. Any other code selects the night set, indexed by the phone field.
					if (((LocationInfo2) weatherList.get(i)).getName()
							.equals("1")) {
						weatherIcons[i]
								.setImageResource(WeatherIcons.dayIcons[Integer
										.valueOf(((LocationInfo2) weatherList
												.get(i)).getAddress()
												.toString())]);
					} else {
						weatherIcons[i]
								.setImageResource(WeatherIcons.nightIcons[Integer
										.valueOf(((LocationInfo2) weatherList
												.get(i)).getPhone()
												.toString())]);
					}

					// The entry's latitude value is shown as the high temperature and its
					// longitude value as the low, each followed by a degree sign.
					highTempViews[i].setVisibility(View.VISIBLE);
					highTempViews[i]
							.setText(((LocationInfo2) weatherList.get(i))
									.getLatitude().toString() + "°");
					lowTempViews[i].setVisibility(View.VISIBLE);
					lowTempViews[i]
							.setText(((LocationInfo2) weatherList.get(i))
									.getLongitude().toString() + "°");
					dateButtons[i].setVisibility(View.VISIBLE);
					// If the code cannot be formatted, that slot's date label keeps its old text
					// and the loop goes on.
					try {
						String dateStr = AppUtils.formatDate(
								((LocationInfo2) weatherList.get(i)).getCode()
										.toString(), 1);
						dateButtons[i].setText(dateStr);
					} catch (Exception ex) {
					}
				}
			}
		} catch (Exception ex) {

			// Any other exception, such as a non-numeric icon index or an eighth entry beyond the
			// seven slots, ends filling here. Slots already filled stay as they are.
			Mtq_Application.syncPoint();
		}
	}

	public void CloseScenicWeatherClick(View view) {
		// Undoes OpenScenicWeatherClick: restores the prompt text, clickability and blue style,
		// then hides the panel.
		scenicWeatherButton.setText("景区天气查询");
		scenicWeatherButton.setClickable(true);
		scenicWeatherButton.setBackgroundResource(R.drawable.radius_bulesk);
		weatherDataLayout.setVisibility(View.GONE);
	}

	@SuppressWarnings("unchecked")
	public void SubmitClick(View view) {
		// Checks run in order: destination, then both dates, then each row's name, ID card and
		// phone. The first failure sets the tip and returns.
		if (TextUtils.isEmpty(addressView.getText().toString())) {
			tipsView.setText("请选择出行目的地");
			return;
		} else {
			if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
				tipsView.setText("请选择出行时间");
				return;
			}

			// Cleared first so that submitting twice does not duplicate people. A row that fails
			// validation returns early and leaves the list holding only the rows before it.
			insuredPersonInfos.clear();
			String nameStr, personPhone, idCardStr;
			for (int i = 0; i < personCount; i++) {
				nameStr = ((EditText) nameEdits.get(i)).getText().toString();
				personPhone = ((EditText) phoneEdits.get(i)).getText()
						.toString();
				idCardStr = ((EditText) idCardEdits.get(i)).getText().toString();

				if (TextUtils.isEmpty(nameStr)) {
					// i + 1 gives the 1-based row number, so an empty name in the second row
					// yields 第2位.
					tipsView.setText("请输入第" + (i + 1) + "位被保险人姓名");
					return;
				} else {
					if (!AppUtils.isValidName(nameStr)) {
						tipsView.setText("请输入第" + (i + 1) + "位被保险人正确的姓名");
						return;
					}
				}

				if (TextUtils.isEmpty(idCardStr)) {
					tipsView.setText("请输入" + nameStr + "的身份证号码");
					return;
				} else {
					if (!AppUtils.isValidIdCard(idCardStr)) {
						tipsView.setText("请输入" + nameStr + "正确的身份证号码");
						return;
					}
				}

				if (TextUtils.isEmpty(personPhone)) {
					tipsView.setText("请输入" + nameStr + "的手机号码");
					return;
				} else {
					if (!AppUtils.isValidPhone(personPhone)) {
						tipsView.setText("请输入" + nameStr + "正确的手机号码");
						return;
					}
				}

				// A tag of "1" gives type "1"; any other tag gives "2".
				String typeStr = ((TextView) defaultButtons.get(i)).getTag()
						.equals("1") ? "1" : "2";

				InsuredPerson infoValue = new InsuredPerson();
				infoValue.setName(nameStr);
				infoValue.setPhone(personPhone);
				infoValue.setIdCard(idCardStr);
				infoValue.setType(typeStr);

				insuredPersonInfos.add(infoValue);
			}

			tipsView.setText("");

			// The price is stored as unitPrice times count times 100 in text form. For example,
			// 5.0 with 2 people gives "1000.0".
			buyInfo.setPrice((unitPrice * personCount * 100) + "");
			// Every dot in each date is turned into a dash before the dates go into the order.
			buyInfo.setStartDate(startDate.replace(".", "-"));
			buyInfo.setEndDate(endDate.replace(".", "-"));

			Intent intent = new Intent(this, TQBX_Confirm_Activity.class);
			Bundle extras = new Bundle();
			// The order and the person list travel as Serializable extras. Replies come back under
			// request code 100.
			extras.putSerializable("buyDataInfo", buyInfo);
			extras.putSerializable("insuredPersonInfos", insuredPersonInfos);
			intent.putExtras(extras);
			startActivityForResult(intent, 100);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 0x0001 may carry a row position to scroll to and a replacement person list.
		if (requestCode == 100 && resultCode == 0x0001) {
			int position = data.getIntExtra("position", -1);
			if (position != -1) {
				// Scroll offset is the top section's height plus the first row's height times the
				// position. For example, a top of 300, a row of 200 and position 2 give 700. This
				// assumes all rows are as tall as the first.
				int topHeight = scrollTopLayout.getHeight();
				int scrollY = topHeight
						+ ((View) insuredPersonViews.get(0)).getHeight()
						* position;
				scrollView.scrollTo(0, scrollY);
			}

			ArrayList personInfos = (ArrayList) data
					.getSerializableExtra("insuredPersonInfos");
			
			// A null list leaves the rows as they were. Otherwise personCount is reset to 0 and
			// all five lists are cleared, because addInsuredPersonView increments the count and
			// appends to each list. An empty list still produces one blank row.
			if (personInfos != null) {
				personCount = 0;
				insuredPersonInfos.clear();
				insuredPersonInfos.addAll(personInfos);

				insuredContainer.removeAllViews();

				insuredPersonViews.clear();
				nameEdits.clear();
				idCardEdits.clear();
				phoneEdits.clear();
				defaultButtons.clear();

				if (insuredPersonInfos.size() > 0) {
					for (int j = 0, jen = insuredPersonInfos.size(); j < jen; j++) {
						addInsuredPersonView((InsuredPerson) insuredPersonInfos.get(j));
					}
				} else {
					addInsuredPersonView(null);
				}
			}
		} else if (requestCode == 100 && resultCode == 0x0002) {
			// Result 0x0002 carries the chosen city and scenic spot. Both are shown in the address
			// field, separated by two spaces.
			buyInfo = (BuyData) data.getSerializableExtra("buyDataInfo");
			addressView.setText(buyInfo.getCityName() + "  "
					+ buyInfo.getScenicName());

			// A loading dialog with no key listener stays up while the scenic query runs.
			Mtq_Application.showLoading(context,
					(DialogInterface.OnKeyListener) null, "玩命加载中...");
			dataRequest = new ImageRequester(context);
			Map<String, String> params = new HashMap();
			// A null scenic id is sent as an empty string, so the scenicId parameter is always
			// present.
			if (buyInfo.getScenicId() == null) {
				params.put("scenicId", "");
			} else {
				params.put("scenicId", buyInfo.getScenicId());
			}
			// The device id is sent as the token, together with a fixed level of "12".
			params.put("token", Mtq_Application.deviceId);
			params.put("level", "12");

			String url = ApiEndpoints.queryByScenicId();
			dataRequest.postRequest(url, params);
			dataRequest.setRequestTag("JQXQ_DATA");
			// The reply to the request tagged JQXQ_DATA goes to a BuyCompileResponseCallback bound
			// to this activity.
			dataRequest.setListener(new BuyCompileResponseCallback(this));
		}
	}

	/**
	 * Handler created when the activity is constructed and bound to it through BuyCompileHandler.
	 */
	Handler handler = new BuyCompileHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session and page timing start here and are ended in onPause under the same
		// page name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("TQBX_Buy_Activity");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("TQBX_Buy_Activity");
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the application's pendingList, undoing the add in onCreate.
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title back button closes the screen with a slide-out animation.
		case R.id.title_back_finish:
			finish();
			overridePendingTransition(0, R.anim.base_slide_right_out);
			break;
		}
	}
}
