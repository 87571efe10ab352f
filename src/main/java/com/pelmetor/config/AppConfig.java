/*
 * Holds the SDK's process-wide settings as static fields: fixed pay-channel names and numeric
 * codes, a map from channel names to short channel codes, and changing login, session and
 * server-init state. The static block fills channelCodeMap once when the class loads.
 * cachingInitData copies an InitDao response into these fields, saves the exit-dialog data and the
 * H5 game URL to SharedPreferences, and starts statistics on the first init. clearSession and
 * resetSession wipe session state, and every caller reads and writes the same static values.
 */
package com.pelmetor.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmetor.statistics.StatisManager;
import com.pelmetor.remote.bean.Coupon;
import com.pelmetor.remote.bean.FollowDao;
import com.pelmetor.remote.bean.InitDao;
import com.pelmetor.remote.bean.PayNotice;
import com.pelmetor.remote.bean.ValidateConfig;
import com.pelmetor.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK 全局配置与初始化缓存数据
 */
@SuppressWarnings("ALL")
public class AppConfig {

	/**
	 * Pay channel identifiers. Several are also keys in channelCodeMap, while others, such as this
	 * one, have no entry there.
	 */
	public static final String channel49sp = "49sp";
	public static final String channel163 = "163";
	public static final String channel19pay = "19pay";
	public static final String channelYidong = "19pay10086";//移动运营商
	public static final String channelUnicom = "19paychinaunicom";//联通运营商
	public static final String channelTelecom = "19payct";//电信运营商
	public static final String channelJunnet = "junnet";
	public static final String channelNewMobileCard = "NewMobileCard";
	public static final String channelShengpay = "shengpay";
	public static final String channelOtherPay="otherpay";
	public static final String channelOtherPay1="otherpay1";
	public static final String channelOtherPay2="otherpay2";
    public static final String channelOtherPay3="otherpay3";


    public static final int sdkId = 102;
	public static final String channelWanmei = "wanmei";
	public static final String channelYeepayGameCard = "YeepayGameCard";
	public static final String channelQq = "qq";
	public static final String channelMo9 = "mo9";

	public static final String channelSnda = "snda";

	public static final String channelGoogleWallet = "googlewallet";

	public static final String channelMol = "mol";

	public static final String channelGive = "give";

	public static final String channelPlatform = "platform";

	public static final String channel49app = "49app";

	public static final String channelWechat_wft_appelt = "wechat_wft_appelt";

	public static final int resultCodeOne = 1;
	public static final int resultCodeTwo = 2;
	public static final int resultCodeThree = 3;
	public static final int resultCodeFour = 4;
	public static final int requestCodeA = 10001;
	public static final int requestCodeB = 10002;
	public static final int payTypeSeven = 7;
	public static final int payTypeFour = 4;
	public static final int payTypeEight = 8;


	public static final String channelXianding = "xianding";
	public static final String channelTongyong = "tongyong";
	public static final String sdkVersion = "8.3";
	/**
	 * Stays 0 until cachingInitData overwrites it from the init response's isGiftOpen field.
	 */
	public static int giftOpen  = 0;
	public static String giftImg;
	public static String giftImgUrl;

	public static boolean sdkFlagOne = false;
    public static boolean sdkFlagTwo = false;

	public static final String code58 = "58";
	public static final String valueZero = "0";
	public static final String valueOne = "1";
	public static final String valueTwo = "2";
	public static final String valueZeroAlt = "0";
	public static final String valueOneAlt = "1";
	public static final String valueZeroSecond = "0";
	public static final String valueOneSecond = "1";
	public static final String valueTwoSecond = "2";
	public static final String valueThree = "3";
	public static final String gameTimeKey = "com.game.time";
	public static final String jbgTag = "jbg";
	public static final String gsTag = "gs";
	public static final String dordavexTag = "dordavex";
	public static final String klyxTag = "klyx";
	public static final String youniTag = "youni";
	public static final String jw2Tag = "jw2";
	public static final String rhDordavexTag = "rh_dordavex";



	/**
	 * Equals SdkVersionConfig.sdkVersionTag, which is fixed when that class initializes.
	 */
	public static final String sdkVersionFull = SdkVersionConfig.sdkVersionTag;
	public static String EncryptToken = "";

	public static final String channelAlipay = String.valueOf(new char[]{'a', 'l', 'i', 'p', 'a', 'y'});

	public static final String channelAlipayQuick = String.valueOf(new char[]{'a', 'l', 'i', 'p', 'a', 'y', 'Q', 'u', 'i', 'c', 'k'});

	public static final String channelAlipayQuickUpper = String.valueOf(new char[]{'A', 'l', 'i', 'p', 'a', 'y', 'Q', 'u', 'i', 'c', 'k'});

	public static final String channelNewAlipay = String.valueOf(new char[]{'N', 'e', 'w', 'A', 'l', 'i', 'p', 'a', 'y'});

	public static final String channelAlipayQuickWap = String.valueOf(new char[]{'a', 'l', 'i', 'p', 'a', 'y', 'Q', 'u', 'i', 'c', 'k', 'W', 'a', 'p'});

	/**
	 * These names are compared as ordinary strings, so case matters: this lower-case variant and
	 * the mixed-case one above are different keys, and only the mixed-case one has a
	 * channelCodeMap entry.
	 */
	public static final String channelAlipayQuickWapLower = String.valueOf(new char[]{'a', 'l', 'i', 'p', 'a', 'y', 'q', 'u', 'i', 'c', 'k', 'w', 'a', 'p'});

	public static final String channelWechat = String.valueOf(new char[]{'w', 'e', 'c', 'h', 'a', 't'});

	public static final String channelYeepay = String.valueOf(new char[]{'y', 'e', 'e', 'p', 'a', 'y'});

	public static final String channelYeepayOnekey = String.valueOf(new char[]{'y', 'e', 'e', 'p', 'a', 'y', 'O', 'n', 'e', 'k', 'e', 'y'});

	public static final String channelYeepayOnekeyDeposit = String.valueOf(new char[]{'y', 'e', 'e', 'p', 'a', 'y', 'O', 'n', 'e', 'k', 'e', 'y', 'd', 'e', 'p', 'o', 's', 'i', 't'});

	/**
	 * The suffix is appended after the array part, so the full name ends in "_pay"; payCodeWechat
	 * just re-exports this value.
	 */
	public static final String channelWeixinPay = String.valueOf(new char[]{'w', 'e', 'i', 'x', 'i', 'n'}) + "_pay";

	/** The pay code the pay screens read for WeChat. */
	public static final String payCodeWechat = channelWeixinPay;

	public static int appId = 0;
	public static String appSecretPrefix = "";


	public static int appCode = 218;


	public static String appSecret = "YOUR_APP_SECRET";

	public static int subId = 0;

	public static String sessionId = "";

	public static String loginUser = "";

	public static String loginPwd = "";

	public static String loginUid = "";

	/**
	 * resetSession sets this to false; nothing in this class sets it to true.
	 */
	public static boolean loggedIn = false;

	public static boolean hasPermission = false;
	public static boolean isDebug = false;
	//公共变量
	public static String exitMessage = "";
	public static int exitCount = 0;
	public static String payMessage = "";
	/**
	 * resetSession puts showFloat back to true, and each cachingInitData call sets initDone to
	 * true.
	 */
	public static boolean showLogo = true, showFloat = true, initDone = false;
	public static int retryCount = 0;
	public static boolean firstLaunch = false;
	public static boolean fullScreen = false;
	public static boolean testMode = false;
	public static ValidateConfig validateConfig = new ValidateConfig();
	public static boolean umengStatisEnabled = true;
	public static String mainText = "";
	public static String subText = "";
	public static String bannerText = "";
	public static String noticeText = "";
	public static String hintText = "";
	public static String phone = "";
	public static String qq = "";
	public static String agreement = "", privacy = "";
	public static boolean useVoucher;
	/**
	 * Stays 3 until cachingInitData runs, which sets it to 0 whether or not exit data came back.
	 */
	public static int exitDataFlag = 3;
	public static String exitImg = null;
	public static String exitUrl = null;
	public static String defaultToken = "0000000000000000000";
	public static FollowDao followDao = new FollowDao();
	public static PayNotice payNotice = new PayNotice();
	public static List<Coupon> payNoticeList = new ArrayList<Coupon>();
	/**
	 * Emptied by both clearSession and resetSession.
	 */
	public static Map<String, String> sessionMap = new HashMap<String, String>();
    /**
     * Filled by saveAccount under the keys user, pwd and uid; a second call overwrites all three.
     */
    public static Map<String,String> accountMap = new HashMap<String, String>();
    /**
     * Filled by cachingInitData and emptied only by resetSession.
     */
    public static Map<String, Object> initDataMap = new HashMap<String, Object>();
	/**
	 * cachingInitData reads this to decide whether to start statistics; this class never changes
	 * it.
	 */
	public static int initCount = 0;
	public static String lastPayMessage = "";
	/**渠道编码**/
	public static final Map<String, String> channelCodeMap = new HashMap<>(18);

	static{
		channelCodeMap.put(channel163, "sj_yi");
		channelCodeMap.put(channelYidong, "sj_yd");
		channelCodeMap.put(channelUnicom, "sj_lt");
		channelCodeMap.put(channelTelecom, "sj_dx");
		channelCodeMap.put(channelAlipayQuick, "sj_zfb");
		channelCodeMap.put(channelAlipayQuickWap, "sj_zfb");
		channelCodeMap.put(channelGive, "sj_ptb");
		channelCodeMap.put(channelJunnet, "sj_junka");
		channelCodeMap.put(channelNewAlipay, "sj_zfb");
		channelCodeMap.put(channelNewMobileCard, "sj_k");
		channelCodeMap.put(channelPlatform, "sj_ptb");
		channelCodeMap.put(channelQq, "sj_qqcz");
		channelCodeMap.put(channelSnda, "sj_sd");
		channelCodeMap.put(channelWanmei, "sj_wmsj");
		channelCodeMap.put(channelWechat, "sj_wxzf");
		channelCodeMap.put(channelYeepayGameCard, "sj_dk");
		channelCodeMap.put(channelYeepayOnekey, "sj_visa");
		channelCodeMap.put(channelYeepayOnekeyDeposit, "sj_yl");
		channelCodeMap.put(channelGoogleWallet, "sj_googlewallet");
		channelCodeMap.put(channelMol, "sj_mol");
	}


	/**
	 * Clears only the session map and leaves account data, init data and flags untouched.
	 */
	public static void clearSession() {
		sessionMap.clear();
	}

	public static void saveAccount(String userName, String pwd, String uid) {
		accountMap.put("user", userName);
		accountMap.put("pwd", pwd);
		accountMap.put("uid", uid);
	}

	/**
	 * A wider reset than clearSession: it also drops the saved account and the cached init data,
	 * sets showFloat back to true and loggedIn to false. loginUser, loginPwd and loginUid are left
	 * as they were.
	 */
	public static void resetSession() {
		sessionMap.clear();
		accountMap.clear();
		initDataMap.clear();
		showFloat= true;
		loggedIn = false;
	}

	/**
	 * Needs non-null context and data. Fields are copied as they are, so a null phone or agreement
	 * in the response replaces the earlier value with null.
	 */
	public static void cachingInitData(Context context, InitDao data) {
		initDataMap.put("userName", data.getUserName());
		initDataMap.put("password", data.getPassword());
		// service_url is stored only when it is non-empty, so an empty value keeps whatever an
		// earlier init stored, unless resetSession has cleared the map.
		if (!TextUtils.isEmpty(data.service_url)){
            initDataMap.put("service_url",data.service_url);
        }
		AppConfig.phone = data.getPhone();
		AppConfig.qq = data.getQQ();
		initDone = true;
		agreement = data.getAgreement();
		privacy = data.getPrivacy();
		umengStatisEnabled = data.openUmengStatis;
		giftOpen = data.isGiftOpen;
		giftImg = data.giftImg;
		giftImgUrl = data.getGiftImg;
		followDao = data.followDao;
		payNotice = data.payNotice;
		// channelCode is read at call time, so an earlier setChannelCode applies here. With
		// haiwai, vouchers are off whatever the server sends.
		if ("haiwai".equals(SdkVersionConfig.channelCode)) {
			useVoucher = false;
		} else {
			useVoucher = data.isUseVoucher();
		}
		exitDataFlag = 0;
		// Without exit data, the previous exitImg, exitUrl and saved preferences stay as they
		// were.
		if (data.getExitdata() != null) {
			AppConfig.exitImg = data.getExitdata().getImg();
			AppConfig.exitUrl = data.getExitdata().getUrl();
			SharedPreferences exitPrefs = context.getSharedPreferences("saveExitDialogUrl", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = exitPrefs.edit();
			editor.putString("exitImg", exitImg);
			editor.putString("exitUrl", exitUrl);
			editor.apply();
		}
		// The H5 game URL is written on every call, whatever the exit-data branch did.
		SharedPreferences preferences = context.getSharedPreferences("lru5h", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("lru", data.getH5GameUrl());
		editor.apply();
		// Statistics start only while initCount is 0, and they receive the device id and the
		// response's ttPushRatio.
		if (initCount == 0){
			HashMap<String, Object> extendMap = new HashMap<String, Object>();
			extendMap.put("ttPushRatio", data.ttPushRatio);
			StatisManager.getInstance(context).init(context, DeviceUtils.getDeviceId(context), extendMap);
		}
	}

}
