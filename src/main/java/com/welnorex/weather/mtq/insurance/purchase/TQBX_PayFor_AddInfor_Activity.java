/*
 * Collects claim applicant details through a stack of repeated input forms and passes the
 * validated list to TQBX_PayFor_InforItem_Activity for review. addForm inflates one form and
 * appends its view and fields to parallel lists, so index i in each list refers to the same form.
 * DeteleClick removes the last entry from every list, and SaveClick adds one form, up to five.
 * PayForClick walks the forms in order and stops at the first field that fails a check, showing
 * its message in tipsView. If every field passes, it builds one ApplicantInfo per form and starts
 * the review screen with request code 100. When that screen returns result code 1,
 * onActivityResult rebuilds all forms from the returned list.
 */
package com.welnorex.weather.mtq.insurance.purchase;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnorex.tools.AppUtils;
import com.welnorex.weather.Mtq_Application;
import com.welnorex.weather.mtq.R;
import com.welnorex.weather.mtq.SwipeBackActivity;
import com.welnorex.weather.model.ApplicantInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TQBX_PayFor_AddInfor_Activity extends SwipeBackActivity implements OnClickListener{
	private Context context;
	private RelativeLayout rootLayout;
	private LinearLayout contentLayout;
	private ScrollView scrollView;
	private TextView deleteButton,actionButton,tipsView;
	private final int initialCount=0;
	/**
	 * Number of forms currently shown; addForm raises it and DeteleClick lowers it, and it decides
	 * the delete button's visibility and the five-form cap in SaveClick.
	 */
	private int pageCount=0;
	/**
	 * Parallel lists: entry i of pageViews and of each input list below belong to the same
	 * inflated form, so every add or remove must touch all of them together to keep indexes
	 * aligned.
	 */
	private ArrayList<View> pageViews=new ArrayList<View>();
	private ArrayList<EditText> nameInputs=new ArrayList<EditText>();
	private ArrayList<EditText> idCardInputs=new ArrayList<EditText>();
	private ArrayList<EditText> phoneInputs=new ArrayList<EditText>();
	private ArrayList<EditText> bankCardInputs=new ArrayList<EditText>();
	private ArrayList<EditText> bankAccountInputs=new ArrayList<EditText>();
	private ArrayList<TextView> orderViews=new ArrayList<TextView>();
	/**
	 * Applicants built by the last PayForClick or returned by the review screen; it is cleared
	 * before each rebuild.
	 */
	private ArrayList<ApplicantInfo> payForInfos=new ArrayList<ApplicantInfo>();
	/**
	 * Both come from the launching Intent extras policyid and policycode; policyCode prefills each
	 * new blank form's order field, and policyId is stamped on every ApplicantInfo built in
	 * PayForClick.
	 */
	private String policyId="";
	private String policyCode="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wdfw_tqbx_payfor_addinfor);
		// Registered in the application's shared pendingList here and removed again in onDestroy.
		Mtq_Application.pendingList.add(this);
		context=this;
		rootLayout=(RelativeLayout) findViewById(R.id.rootView);
		rootLayout.setBackgroundDrawable(new BitmapDrawable(Mtq_Application.maskBitmap));
		policyId=getIntent().getStringExtra("policyid");
		policyCode=getIntent().getStringExtra("policycode");
		contentLayout=(LinearLayout) findViewById(R.id.payfor_addinfo_content);
		scrollView=(ScrollView) findViewById(R.id.payfor_addinfo_scroll);
		deleteButton=(TextView) findViewById(R.id.payfor_addinfo_detele);
		tipsView=(TextView) findViewById(R.id.payfor_addinfo_tips);
		// addForm reads deleteButton and contentLayout, so it must run after they are looked up;
		// this first form brings pageCount to 1 and hides the delete button.
		addForm(null);
		//Head Layout
		TextView headTitle = (TextView) findViewById(R.id.tv_title_text);
		headTitle.setText("申请理赔");
		findViewById(R.id.title_back_finish).setOnClickListener(this);
		ImageView image=(ImageView) findViewById(R.id.image_btn);
		image.setVisibility(View.INVISIBLE);
		actionButton = (TextView) findViewById(R.id.tv_btn);
		actionButton.setVisibility(View.INVISIBLE);
		int statusBarHeight=AppUtils.getStatusBarHeight(context);
		// On KitKat and later the status bar is made translucent, and statusLayout is resized to
		// the status bar height so the title row sits below it.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            RelativeLayout statusLayout=(RelativeLayout) findViewById(R.id.statusLayout);
        	RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, statusBarHeight);
        	statusLayout.setLayoutParams(layoutParams);
        }
	}
	
	/**
	 * Inflates one applicant form, registers its view and fields in the parallel lists at the same
	 * index, and appends it to contentLayout. With info null the form is blank except for the
	 * order field, which shows policyCode. Otherwise every field is filled from info, and the
	 * order field takes info's policy code instead. Example: a second call raises pageCount from 1
	 * to 2 and shows the delete button.
	 */
	private void addForm(ApplicantInfo info)
	{
		pageCount++;
		if (pageCount==1) {
			deleteButton.setVisibility(View.GONE);
		}else {
			deleteButton.setVisibility(View.VISIBLE);
		}
		View itemView=LayoutInflater.from(context).inflate(R.layout.layout_payfor_info,null);
		pageViews.add(itemView);
		EditText nameInput=(EditText) itemView.findViewById(R.id.payfor_addinfo_name);
		nameInputs.add(nameInput);
		EditText idCardInput=(EditText) itemView.findViewById(R.id.payfor_addinfo_idcard);
		idCardInputs.add(idCardInput);
		EditText phoneInput=(EditText) itemView.findViewById(R.id.payfor_addinfo_phone);
		phoneInputs.add(phoneInput);
		EditText bankCardInput=(EditText) itemView.findViewById(R.id.payfor_addinfo_bankcard);
		bankCardInputs.add(bankCardInput);
		EditText bankAccountInput=(EditText) itemView.findViewById(R.id.payfor_addinfo_bankaccount);
		bankAccountInputs.add(bankAccountInput);
		TextView orderView=(TextView) itemView.findViewById(R.id.payfor_addinfo_order);
		orderView.setText(policyCode);
		orderViews.add(orderView);
		contentLayout.addView(itemView);
		if (info!=null) {
			nameInput.setText(info.getName());
			idCardInput.setText(info.getIdCard());
			phoneInput.setText(info.getPhone());
			orderView.setText(info.getPolicyCode());
			bankCardInput.setText(info.getBankCard());
			bankAccountInput.setText(info.getBankAccount());
		}
		
	}
	
	/**
	 * Removes the most recently added form: its view leaves contentLayout and the last entry of
	 * every parallel list is dropped, keeping indexes aligned. When one form is left afterward,
	 * for example going from 2 forms to 1, the delete button is hidden again.
	 */
	public void DeteleClick(View view)
	{
		deleteButton.setVisibility(View.VISIBLE);
		contentLayout.removeView(pageViews.get(pageViews.size()-1));
		pageViews.remove(pageViews.size()-1);
		nameInputs.remove(nameInputs.size()-1);
		idCardInputs.remove(idCardInputs.size()-1);
		phoneInputs.remove(phoneInputs.size()-1);
		bankCardInputs.remove(bankCardInputs.size()-1);
		bankAccountInputs.remove(bankAccountInputs.size()-1);
		orderViews.remove(orderViews.size()-1);
		pageCount--;
		if (pageCount==1) {
			deleteButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Validates forms in display order, and for each field the empty check runs before the format
	 * check. The first failure writes a message to tipsView and returns without launching
	 * anything. Name messages use the one-based form number (i+1), and later messages use the
	 * entered name. The bank account field is only checked for emptiness. payForInfos is cleared
	 * first so each run starts from an empty list.
	 */
	public void PayForClick(View view)
	{
		payForInfos.clear();
		for(int i=0;i<pageViews.size();i++)
		{
			String applyName=nameInputs.get(i).getText().toString();
			String applyIdCard=idCardInputs.get(i).getText().toString();
			String applyPhone=phoneInputs.get(i).getText().toString();
			String applyBankCard=bankCardInputs.get(i).getText().toString();
			String applyBankAccount=bankAccountInputs.get(i).getText().toString();
			String applyOrder=orderViews.get(i).getText().toString();
			if (TextUtils.isEmpty(applyName)) {
				tipsView.setText("请输入第"+(i+1)+"位被保险人姓名");
				return;
			}else if(!AppUtils.isValidName(applyName)) {
				tipsView.setText("请输入第"+(i+1)+"位被保险人正确的姓名");
				return;
			}else if(TextUtils.isEmpty(applyIdCard)){
				tipsView.setText("请输入"+applyName+"的身份证号码");
				return;
			}else if(!AppUtils.isValidIdCard(applyIdCard)){
				tipsView.setText("请输入"+applyName+"正确的身份证号码");
				return;
			}else if(TextUtils.isEmpty(applyPhone)){
				tipsView.setText("请输入"+applyName+"的手机号码");
				return;
			}else if(!AppUtils.isValidPhone(applyPhone)){
				tipsView.setText("请输入"+applyName+"正确的手机号码");
				return;
			}else if(TextUtils.isEmpty(applyBankCard)){
				tipsView.setText("请输入"+applyName+"的银行卡号码");
				return;
			}else if(!AppUtils.isValidBankCard(applyBankCard)){
				tipsView.setText("请输入"+applyName+"正确的银行卡号码");
				return;
			}else if(TextUtils.isEmpty(applyBankAccount)){
				tipsView.setText("请输入"+applyName+"的开户行");
				return;
			}
			ApplicantInfo info=new ApplicantInfo();
			info.setName(applyName);
			info.setIdCard(applyIdCard);
			info.setPhone(applyPhone);
			info.setPolicyCode(applyOrder);
			info.setPolicyId(policyId);
			info.setBankCard(applyBankCard);
			info.setBankAccount(applyBankAccount);
			payForInfos.add(info);
		}
		// Clears any earlier error message once every form has passed.
		tipsView.setText("");
		//Next
		Intent intent=new Intent(TQBX_PayFor_AddInfor_Activity.this,TQBX_PayFor_InforItem_Activity.class);
		Bundle bundle=new Bundle();
		// The list travels as a Serializable extra under payForInfos, the same key the review
		// screen reads and sends back.
		bundle.putSerializable("payForInfos", payForInfos);
		intent.putExtras(bundle);
		// Request code 100 is the one matched in onActivityResult.
		startActivityForResult(intent, 100);
		overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
	}
	
	
	/**
	 * Adds a blank form unless five are already shown; at pageCount 5 it only shows the limit
	 * message.
	 */
	public void SaveClick(View view)
	{
		if (pageCount>=5) {
			tipsView.setText("最多只能添加五个申请人");
		}else {
			addForm(null);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the review screen's result code 1 is handled; any other result leaves the forms as
		// they are.
		if (requestCode==100&&resultCode==1) {
				int position=data.getIntExtra("position", -1);
			if (position!=-1) {
				// The offset is the first form's height times position; for example, position 2
				// with 400 px forms scrolls to y 800.
				scrollView.scrollTo(0, pageViews.get(0).getHeight()*position);
			}
			// A returned list replaces all forms. Counters, lists and views are reset, then one
			// filled form is added per applicant, or one blank form if the list came back empty,
			// so at least one form remains.
			ArrayList<ApplicantInfo> payForInfosRet=(ArrayList<ApplicantInfo>) data.getSerializableExtra("payForInfos");
			if (payForInfosRet!=null) {
				pageCount=0;
				payForInfos.clear();
				payForInfos.addAll(payForInfosRet);
				contentLayout.removeAllViews();
				pageViews.clear();
				nameInputs.clear();idCardInputs.clear();phoneInputs.clear();orderViews.clear();
				bankCardInputs.clear();bankAccountInputs.clear();
				if (payForInfos.size()>0) {
					for(int i=0;i<payForInfos.size();i++)
					{
						addForm(payForInfos.get(i));
					}
				}else {
					addForm(null);
				}
				
			}
			
		}
		
	}

	/**
	 * onPageEnd here pairs with onPageStart in onResume under the same page name for analytics
	 * page tracking.
	 */
	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	    MobclickAgent.onPageEnd("TQBX_PayFor_AddInfor_Activity");
	}

	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);
	    MobclickAgent.onPageStart("TQBX_PayFor_AddInfor_Activity");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Mtq_Application.pendingList.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title back button closes the screen with a slide-out animation and returns no
		// result.
		case R.id.title_back_finish:
			this.finish();
			overridePendingTransition(0,
					R.anim.base_slide_right_out);
			break;
		default:
			break;
		}
		
	}

	
}
