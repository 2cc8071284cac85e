/*
 * Builds the server request URLs for the app. Every static method returns the shared baseUrl
 * joined with one fixed relative path, read at call time, with no caching, encoding or parameters.
 * The paths fall into route groups by their first segment: user, uservip, pay, weather, product,
 * common, userproalert, policy, policyPay, coupon and userweathertravel. Callers such as the push
 * receiver pass the returned string to a request helper.
 */
package com.welnorex.weather;

/**
 * 请求地址集合
 */
public final class ApiEndpoints {

	/**
	 * Public and non-final, so assigning a new value redirects every URL built afterwards, while
	 * strings already returned keep the old base. No path below starts with a slash, so the base
	 * must end with one. With base B plus a slash, login() yields B/user/login; without the slash,
	 * concatenation would yield Buser/login.
	 */
	public static String baseUrl = "http://api.weather.example/";

	/**
	 * 账号登录
	 * user/login
	 */
	public static String login() {
		// The concatenation runs on every call rather than once at class load, which is what lets
		// a changed baseUrl take effect for later calls.
		return baseUrl + "user/login";
	}

	/**
	 * 用户一键登录
	 * user/loginByCode
	 */
	public static String loginByCode() {
		// No arguments are taken, so the request body for each kind of login is built by the
		// caller; only the last path segment tells these routes apart.
		return baseUrl + "user/loginByCode";
	}

	/**
	 * 用户密码登录
	 * user/loginByPassword
	 */
	public static String loginByPassword() {
		return baseUrl + "user/loginByPassword";
	}

	/**
	 * 验证码登录获取验证码
	 * user/verificationForLogin
	 */
	public static String verificationForLogin() {
		// Login and registration each have their own verification-code route, so a caller must
		// pick the one that matches its flow.
		return baseUrl + "user/verificationForLogin";
	}

	/**
	 * 用户注册获取验证码
	 * user/verificationForReg
	 */
	public static String verificationForReg() {
		return baseUrl + "user/verificationForReg";
	}

	/**
	 * user/addHead
	 */
	public static String addHead() {
		return baseUrl + "user/addHead";
	}

	/**
	 * 用户手机号注册
	 * user/registerByPhone
	 */
	public static String registerByPhone() {
		// Phone registration and password registration are separate routes in the same user/
		// group.
		return baseUrl + "user/registerByPhone";
	}

	/**
	 * 用户密码注册
	 * user/registerByPassword
	 */
	public static String registerByPassword() {
		return baseUrl + "user/registerByPassword";
	}

	/**
	 * 设置新密码
	 * user/setNewPassword
	 */
	public static String setNewPassword() {
		return baseUrl + "user/setNewPassword";
	}

	/**
	 * 验证手机号
	 * user/testPhone
	 */
	public static String testPhone() {
		return baseUrl + "user/testPhone";
	}

	/**
	 * user/testPhoneDo
	 */
	public static String testPhoneDo() {
		return baseUrl + "user/testPhoneDo";
	}

	/**
	 * 修改用户名称
	 * user/editName
	 */
	public static String editName() {
		return baseUrl + "user/editName";
	}

	/**
	 * user/reset
	 */
	public static String reset() {
		return baseUrl + "user/reset";
	}

	/**
	 * user/verificationNew
	 */
	public static String verificationNew() {
		return baseUrl + "user/verificationNew";
	}

	/**
	 * user/forget
	 */
	public static String forget() {
		return baseUrl + "user/forget";
	}

	/**
	 * user/forgetTest
	 */
	public static String forgetTest() {
		return baseUrl + "user/forgetTest";
	}

	/**
	 * user/logout
	 */
	public static String logout() {
		return baseUrl + "user/logout";
	}

	/**
	 * 绑定
	 * user/autobd
	 */
	public static String autoBind() {
		// The method name and the path segment differ (autoBind versus autobd), and autoBindReset
		// below follows the same pattern; the returned path is what the request uses.
		return baseUrl + "user/autobd";
	}

	/**
	 * 解绑定
	 * user/autobdreset
	 */
	public static String autoBindReset() {
		return baseUrl + "user/autobdreset";
	}

	/**
	 * 会员状态设置
	 * uservip/editVipStatus
	 */
	public static String editVipStatus() {
		// This is the only route under uservip/, while renewal goes under pay/, so VIP handling
		// spans two route groups.
		return baseUrl + "uservip/editVipStatus";
	}

	/**
	 * 续费
	 * pay/renewVipStatus
	 */
	public static String renewVipStatus() {
		return baseUrl + "pay/renewVipStatus";
	}

	/**
	 * 用户修改资料
	 * user/xgbg
	 */
	public static String modifyUserProfile() {
		// The path segment differs from the method name and is returned exactly as written.
		return baseUrl + "user/xgbg";
	}

	/**
	 * user/userUpCity
	 */
	public static String userUpCity() {
		return baseUrl + "user/userUpCity";
	}

	/**
	 * user/syncUserData
	 */
	public static String syncUserData() {
		return baseUrl + "user/syncUserData";
	}

	/**
	 * pay/queryOperatorCode
	 */
	public static String queryOperatorCode() {
		// Together with renewVipStatus, four routes use pay/, and none carries query parameters in
		// the string; any parameters come from the caller.
		return baseUrl + "pay/queryOperatorCode";
	}

	/**
	 * pay/buildPayUrl
	 */
	public static String buildPayUrl() {
		return baseUrl + "pay/buildPayUrl";
	}

	/**
	 * pay/queryUserBill
	 */
	public static String queryUserBill() {
		return baseUrl + "pay/queryUserBill";
	}

	/**
	 * weather/v3
	 */
	public static String weatherV3() {
		// The version is part of the path, as in v2_1_month further down, so changing baseUrl
		// alone never changes which version is called.
		return baseUrl + "weather/v3";
	}

	/**
	 * 查询产品
	 * product/queryProduct
	 */
	public static String queryProduct() {
		return baseUrl + "product/queryProduct";
	}

	/**
	 * 查询产品信息
	 * product/queryProductInfo
	 */
	public static String queryProductInfo() {
		return baseUrl + "product/queryProductInfo";
	}

	/**
	 * 提交推送绑定返回的用户id等设备信息
	 * common/registerDevice_info
	 */
	public static String registerDeviceInfo() {
		// The push receiver's onBind posts device and push-channel fields here. This is a
		// different route from registerDevice further down, whose path has no _info suffix.
		return baseUrl + "common/registerDevice_info";
	}

	/**
	 * weather/getProvinceWeather
	 */
	public static String getProvinceWeather(){
		return baseUrl +"weather/getProvinceWeather";
	}

	/**
	 * 检测更新
	 * common/isNewVersion
	 */
	public static String isNewVersion() {
		return baseUrl + "common/isNewVersion";
	}

	/**
	 * 检测视频版本
	 * common/vedioNewVersion
	 */
	public static String queryVideoVersion() {
		// The path segment is spelled differently from the method name and is returned as written.
		return baseUrl + "common/vedioNewVersion";
	}

	/**
	 * 意见反馈
	 * user/suggest
	 */
	public static String querySuggest() {
		return baseUrl + "user/suggest";
	}

	/**
	 * 月，周天气预报
	 * weather/v2_1_month
	 */
	public static String queryMonthlyWeather() {
		return baseUrl + "weather/v2_1_month";
	}

	/**
	 * user/bjxf
	 */
	public static String queryUserService() {
		// The path segment is returned as written; the method name does not mirror it.
		return baseUrl + "user/bjxf";
	}

	/**
	 * 首页背景地址
	 * user/backgroundDownload
	 */
	public static String backgroundDownload() {
		return baseUrl + "user/backgroundDownload";
	}

	/**
	 * 热门城市
	 * userproalert/hotCities
	 */
	public static String queryHotCities() {
		// Hot cities come from userproalert/, while a separate queryHotCity route lives under
		// userweathertravel/, so the two similar names point to different groups.
		return baseUrl + "userproalert/hotCities";
	}

	/**
	 * 预警信息
	 * weather/FindWarnInfo
	 */
	public static String findWarnInfo() {
		return baseUrl + "weather/FindWarnInfo";
	}

	/**
	 * 查询系统信息
	 * user/querySysInfoData
	 */
	public static String querySysInfoData() {
		return baseUrl + "user/querySysInfoData";
	}

	/**
	 * 智能闹听
	 * userproalert/weatherHelper
	 */
	public static String weatherHelper() {
		// Seven routes share the weatherHelper stem under userproalert/: plain, Log, DelLog, Set,
		// Save, Del and Json. Each suffix has its own method, and none takes parameters.
		return baseUrl + "userproalert/weatherHelper";
	}

	/**
	 * 智能闹听-天气提醒
	 * userproalert/weatherHelperLog
	 */
	public static String weatherHelperLog() {
		return baseUrl + "userproalert/weatherHelperLog";
	}

	/**
	 * 智能闹听-删除天气提醒
	 * userproalert/weatherHelperDelLog
	 */
	public static String weatherHelperDelLog() {
		return baseUrl + "userproalert/weatherHelperDelLog";
	}

	/**
	 * 气象服务短信通知-气象服务查询
	 * userproalert/familyservicelog
	 */
	public static String familyServiceLog() {
		// Path segments in this group mix cases. familyservicelog and familyservicelogdel are all
		// lower case, while saveFamilyServices, findFamilyService and selectFamilyServices use
		// camel case, and each string is sent exactly as written.
		return baseUrl + "userproalert/familyservicelog";
	}

	/**
	 * 气象服务短信通知-气象服务删除
	 * userproalert/familyservicelogdel
	 */
	public static String familyServiceLogDel() {
		return baseUrl + "userproalert/familyservicelogdel";
	}

	/**
	 * 智能闹听提示框设置
	 * userproalert/weatherHelperSet
	 */
	public static String weatherHelperSet() {
		return baseUrl + "userproalert/weatherHelperSet";
	}

	/**
	 * 保存智能闹听提示框设置
	 * userproalert/weatherHelperSave
	 */
	public static String weatherHelperSave() {
		return baseUrl + "userproalert/weatherHelperSave";
	}

	/**
	 * 删除智能闹听设置
	 * userproalert/weatherHelperDel
	 */
	public static String weatherHelperDel() {
		return baseUrl + "userproalert/weatherHelperDel";
	}

	/**
	 * 智能闹铃数据json
	 */
	public static String weatherHelperJson() {
		return baseUrl + "userproalert/weatherHelperJson";
	}

	/**
	 * 获取气象服务配置
	 */
	public static String selectFamilyServices() {
		return baseUrl + "userproalert/selectFamilyServices";
	}


	/**
	 * common/queryEvent
	 */
	public static String queryEvent() {
		return baseUrl + "common/queryEvent";
	}

	/**
	 * 绑定设备
	 * common/registerDevice
	 */
	public static String registerDevice() {
		// The push receiver uses the registerDeviceInfo route, not this one.
		return baseUrl + "common/registerDevice";
	}

	/**
	 * 按状态查询保单
	 * policy/queryPolicyListByStatus
	 */
	public static String queryPolicyListByStatus() {
		// Insurance-policy routes use policy/; the payment status check is the one route that uses
		// policyPay/ instead.
		return baseUrl + "policy/queryPolicyListByStatus";
	}

	/**
	 * 查询保费
	 * policy/queryPremium
	 */
	public static String queryPremium() {
		return baseUrl + "policy/queryPremium";
	}

	/**
	 * 获取场景介绍
	 * policy/queryScenicList
	 */
	public static String queryPolicyScenicList() {
		// The method name adds Policy, but the path is policy/queryScenicList. It is a different
		// route from the travel group's queryScenicListByCity.
		return baseUrl + "policy/queryScenicList";
	}

	/**
	 * 保单转赠
	 * policy/insertPolicyAttachCoupon
	 */
	public static String insertPolicyAttachCoupon() {
		return baseUrl + "policy/insertPolicyAttachCoupon";
	}

	/**
	 * 支付状态
	 * policyPay/payStatus
	 */
	public static String queryPayStatus() {
		return baseUrl + "policyPay/payStatus";
	}

	/**
	 * 取消或确认保单
	 * policy/cancelOrConfirmPolicy
	 */
	public static String cancelOrConfirmPolicy() {
		return baseUrl + "policy/cancelOrConfirmPolicy";
	}

	/**
	 * 理赔申请
	 * policy/claimApplication
	 */
	public static String claimApplication() {
		return baseUrl + "policy/claimApplication";
	}

	/**
	 * 查询保单持有人信息
	 * policy/queryPolicyHolder
	 */
	public static String queryPolicyHolder() {
		return baseUrl + "policy/queryPolicyHolder";
	}

	/**
	 * 保单删除（根据保单id）
	 */
	public static String delPolicy() {
		// The policy id is not in the returned URL, so the caller must send it in the request.
		return baseUrl + "policy/delPolicy";
	}


	/**
	 * 保单延期
	 * policy/delayPolicy
	 */
	public static String delayPolicy() {
		return baseUrl + "policy/delayPolicy";
	}

	/**
	 * 根据手机号码查询优惠券
	 * coupon/findCouponByPhone
	 */
	public static String findCouponByPhone() {
		// This is the only coupon/ route; the phone number is not in the URL and is sent by the
		// caller.
		return baseUrl + "coupon/findCouponByPhone";
	}

	/**
	 * 根据保单Id查询相关产品
	 * policy/queryPolicyListByPolicyId
	 */
	public static String queryPolicyListByPolicyId() {
		return baseUrl + "policy/queryPolicyListByPolicyId";
	}

	/**
	 * 二次支付参数获取
	 * policy/twoPayment
	 */
	public static String twoPayment() {
		return baseUrl + "policy/twoPayment";
	}


	/**
	 * 气象服务短信通知-气象服务配置保存
	 * userproalert/saveFamilyServices
	 */
	public static String saveFamilyServices() {
		return baseUrl + "userproalert/saveFamilyServices";
	}

	/**
	 * 气象服务短信通知-气象服务编辑
	 * userproalert/findFamilyService
	 */
	public static String findFamilyService() {
		return baseUrl + "userproalert/findFamilyService";
	}

	/* 推荐景点相关 */
	/**
	 * 方案查询全部
	 * userweathertravel/queryAllTrip
	 */
	public static String queryAllTrip() {
		// From here on, most routes share userweathertravel/. The exceptions are weatherPlugIn
		// under weather/ and queryAdDatas under common/.
		return baseUrl + "userweathertravel/queryAllTrip";
	}

	/**
	 * 方案查询
	 * userweathertravel/findTripById
	 */
	public static String findTripById() {
		// The URL is the same for every trip id; findTripById and delTripById both take the id
		// from the caller's request.
		return baseUrl + "userweathertravel/findTripById";
	}

	/**
	 * 方案删除
	 * userweathertravel/delTripById
	 */
	public static String delTripById() {
		return baseUrl + "userweathertravel/delTripById";
	}

	/**
	 * 方案保存
	 * userweathertravel/saveOrUpdateTrip
	 */
	public static String saveOrUpdateTrip() {
		// One path serves both saving and updating; this class offers no separate update URL.
		return baseUrl + "userweathertravel/saveOrUpdateTrip";
	}

	/**
	 * 全部景点
	 * userweathertravel/queryHotAll
	 */
	public static String queryHotAll() {
		return baseUrl + "userweathertravel/queryHotAll";
	}

	/**
	 * 全部景点搜索
	 * userweathertravel/queryByName
	 */
	public static String queryByName() {
		return baseUrl + "userweathertravel/queryByName";
	}

	/**
	 * 当前地景点列表
	 * userweathertravel/queryScenicListByCity
	 */
	public static String queryScenicListByCity() {
		return baseUrl + "userweathertravel/queryScenicListByCity";
	}

	/**
	 * 当前地天气
	 * userweathertravel/queryForecastById
	 */
	public static String queryForecastById() {
		// The forecast lookup by id sits in the travel group, not under weather/.
		return baseUrl + "userweathertravel/queryForecastById";
	}

	/**
	 * userweathertravel/weatherServiceNew
	 */
	public static String weatherServiceNew() {
		return baseUrl + "userweathertravel/weatherServiceNew";
	}

	/**
	 * 热门城市景点
	 * userweathertravel/queryHotCity
	 */
	public static String queryHotCity() {
		return baseUrl + "userweathertravel/queryHotCity";
	}

	/**
	 * 根据城市查询景点
	 * userweathertravel/queryByCityName
	 */
	public static String queryByCityName() {
		return baseUrl + "userweathertravel/queryByCityName";
	}

	/**
	 * 热门景点
	 * userweathertravel/queryHotScenic
	 */
	public static String queryHotScenic() {
		return baseUrl + "userweathertravel/queryHotScenic";
	}

	/**
	 * 搜索景点名称
	 * userweathertravel/queryByScenicName
	 */
	public static String queryByScenicName() {
		return baseUrl + "userweathertravel/queryByScenicName";
	}

	/**
	 * 按景点id查询景点详情
	 * userweathertravel/queryByScenicId
	 */
	public static String queryByScenicId() {
		return baseUrl + "userweathertravel/queryByScenicId";
	}

	/* 插件化 */

	/**
	 * 气象换肤
	 * weather/plugIn
	 */
	public static String weatherPlugIn() {
		// This route is under weather/, although it sits among the travel routes.
		return baseUrl + "weather/plugIn";
	}

	/**
	 * userweathertravel/getCitySwitch
	 */
	public static String getCitySwitch() {
		return baseUrl + "userweathertravel/getCitySwitch";
	}

	/**
	 * userweathertravel/getCurrentSeasonTravel
	 */
	public static String getCurrentSeasonTravel() {
		return baseUrl + "userweathertravel/getCurrentSeasonTravel";
	}

	/**
	 * 景点视频列表
	 * userweathertravel/getScenicVideo
	 */
	public static String getScenicVideo() {
		return baseUrl + "userweathertravel/getScenicVideo";
	}

	/**
	 * 广告接口
	 * common/queryAdDatas
	 */
	public static String queryAdDatas() {
		// Ad data comes from common/, not from the travel group around it.
		return baseUrl + "common/queryAdDatas";
	}

	/**
	 * 周边景点
	 * userweathertravel/getNearScenic
	 */
	public static String getNearScenic() {
		return baseUrl + "userweathertravel/getNearScenic";
	}

	/**
	 * 旅游主页
	 * userweathertravel/getTravelHomePage
	 */
	public static String getTravelHomePage() {
		return baseUrl + "userweathertravel/getTravelHomePage";
	}

	/**
	 * 景点记录
	 * userweathertravel/scenicrecord
	 */
	public static String scenicRecord() {
		return baseUrl + "userweathertravel/scenicrecord";
	}

	/**
	 * 根据当前位置查询5A景点
	 * userweathertravel/get5AScenicByPosition
	 */
	public static String get5AScenicByPosition() {
		return baseUrl + "userweathertravel/get5AScenicByPosition";
	}
}
