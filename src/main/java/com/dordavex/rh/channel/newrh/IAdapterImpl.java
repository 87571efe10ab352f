/*
 * Bridges the game's channel adapter interface to the HMSAgent SDK for connecting, game login,
 * player-info reporting and payment. init reads merchant ids and pay keys from the channel JSON
 * and a manifest meta-data entry, then connects; the init listener is told of success only once a
 * connect result of 0 arrives. login runs the SDK login on the UI thread and hands the stored
 * login listener an RHUserInfo, setGameRoleInfo forwards role data through savePlayerInfo, and pay
 * builds and signs a PayReq from the fields init filled. Calling pay before init leaves those ids,
 * keys and the company name null.
 */
package com.dordavex.rh.channel.newrh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.google.gson.JsonObject;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.dordavex.rh.adapter.IAdapter;
import com.dordavex.rh.entity.GameRoleInfo;
import com.dordavex.rh.entity.RHUserInfo;
import com.pelmetor.common.ApiListenerInfo;
import com.pelmetor.common.ExitListener;
import com.pelmetor.common.InitListener;
import com.pelmetor.common.UserApiListenerInfo;
import com.pelmetor.pay.SjyxPaymentInfo;

import java.util.HashMap;

import org.json.JSONObject;

public class IAdapterImpl implements IAdapter {
    /**
     * Last role info given to setGameRoleInfo, kept as passed (null included) and returned by
     * getGameRoleInfo.
     */
    GameRoleInfo info = null;

    private String cpId;
    private String appId;
    private String payId;
    /**
     * Private key signs outgoing PayReq objects in createPayReq; pay_pub_key below verifies the
     * signature of returned pay results.
     */
    private String pay_priv_key;
    private String pay_pub_key;
    private String companyName;
    String playerId;

    UserApiListenerInfo rhLogoutListener = null;
    ApiListenerInfo rhLoginlistener = null;
    InitListener rhInitListener;

    /**
     * Keeps the listener in a field first, because the login callback, its delayed retry and
     * onChange all report to whatever listener is stored when they fire.
     */
    @Override
    public void login(Activity activity, ApiListenerInfo listener) {
        Log.i("blend", "login");
        rhLoginlistener = listener;
        login(activity);
    }

    /**
     * Re-entered by itself on account change and on the retried result code, so one public login
     * call can yield several SDK login attempts.
     */
    private void login(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HMSAgent.Game.login(new LoginHandler() {
                    @Override
                    public void onResult(int retCode, GameUserData result) {
                        // Any other code, or a null result, skips the listener entirely; the
                        // caller then hears nothing back from this attempt.
                        if (retCode == 0 && result != null) {
                            if (activity != null) {
                                HMSAgent.Game.showFloatWindow(activity);
                            }

                            Log.i("blend", "game login: onResult: retCode=" + retCode +
                                    "  displayName=" + result.getDisplayName() +
                                    " | playerId is= " + result.getPlayerId() +
                                    " |isAuth is " + result.getIsAuth() +
                                    " | ts is " + result.getTs() +
                                    "| playerLevel " + result.getPlayerLevel());

                            // Only authorised players reach the listener; a successful result with
                            // isAuth other than 1 ends silently.
                            if (result.getIsAuth() == 1) {
                                JsonObject jsobj = new JsonObject();
                                jsobj.addProperty("displayName", result.getDisplayName());
                                jsobj.addProperty("playerId", result.getPlayerId());
                                jsobj.addProperty("gameAuthSign", result.getGameAuthSign());
                                jsobj.addProperty("isAuth", result.getIsAuth());
                                jsobj.addProperty("ts", result.getTs());
                                jsobj.addProperty("playerLevel", result.getPlayerLevel());

                                RHUserInfo loginMessage = new RHUserInfo();
                                loginMessage.setMessage("登录成功");
                                loginMessage.setResult(true);
                                loginMessage.setToken(result.getGameAuthSign());
                                loginMessage.setUid(result.getPlayerId());
                                loginMessage.setUserName(result.getDisplayName());
                                // The nick field carries the whole player record as JSON text,
                                // e.g. {"displayName":"A","playerId":"12",...}, so the receiver
                                // gets the sign and timestamp alongside the uid and token.
                                loginMessage.setNick(jsobj.toString());

                                playerId = result.getPlayerId();

                                Log.i("blend", "onLoginSuccess rhLoginListener " + rhLoginlistener);
                                if (rhLoginlistener != null) {
                                    rhLoginlistener.onSuccess(loginMessage);
                                }
                            }
                        } else {

                            Log.i("blend", "game login: onResult: retCode=" + retCode);

                            // retry the login shortly after this result code
                            if (retCode == 7004) {
                                // The retry waits 500 ms and reuses the same activity.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null) {
                                            login(activity);
                                        }
                                    }
                                }, 500);
                            }
                        }

                    }

                    // On an account switch the SDK calls this, and a fresh login runs so the
                    // listener gets the new player.
                    @Override
                    public void onChange() {
                        Log.i("blend", "game login: login changed!");
                        // 登录切换
                        login(activity);
                    }
                }, 1);
            }
        });
    }

    /**
     * Login results arrive through the SDK callback above, so this path reports false for every
     * input.
     */
    @Override
    public boolean loginResult(int requestCode, String resultMsg, JSONObject resultJson) {
        return false;
    }


    @Override
    public void setLogoutLisenter(UserApiListenerInfo listener) {
        Log.i("blend", "setLogoutLisenter");
        rhLogoutListener = listener;
    }


    /**
     * The scenes createRole, enterServer and levelUp all send the same zone, level and name; any
     * other scene only updates the stored info.
     */
    @Override
    public void setGameRoleInfo(final Activity activity, GameRoleInfo gameRoleInfo) {
        Log.i("blend", "setGameRoleInfo");
        // Stored before the null check, so a null argument clears the previously stored role info.
        info = gameRoleInfo;
        if (gameRoleInfo == null || gameRoleInfo.getScene_Id() == null) return;
        String scene_Id = gameRoleInfo.getScene_Id();
        Log.i("blend", "scene_Id is " + scene_Id + " info " + info.toString());
        if (scene_Id.equals("createRole")) {
            savePlayerInfo(info.getZoneId(), info.getRoleLevel(), info.getRoleName());

        } else if (scene_Id.equals("enterServer")) {
            savePlayerInfo(info.getZoneId(), info.getRoleLevel(), info.getRoleName());
        } else if (scene_Id.equals("levelUp")) {
            savePlayerInfo(info.getZoneId(), info.getRoleLevel(), info.getRoleName());
        }
    }

    @Override
    public GameRoleInfo getGameRoleInfo() {
        return info;
    }


    @Override
    public void switchUser(Activity activity, String cpUserInfo) {

    }


    /**
     * Each key is read only if present, so a missing key leaves that field as it was; every
     * exception in the block is caught and printed, and connect still runs afterwards.
     */
    @Override
    public void init(final Activity activity, String status, JSONObject json, HashMap<String, Object> initData, InitListener listener) {
        Log.i("blend", "jw init");
        Log.i("blend", "jw init" + json.names());
        try {
            this.rhInitListener = listener;
			if (json.has("pay_privateKey")) {
				this.pay_priv_key = json.getString("pay_privateKey");
			}
			if (json.has("pay_publicKey")) {
				this.pay_pub_key = json.getString("pay_publicKey");
			}
            if (json.has("AppID")) {
                this.appId = json.getString("AppID");
            }
            if (json.has("PayID")) {
                this.payId = json.getString("PayID");
            }
            if (json.has("CpID")) {
                this.cpId = json.getString("CpID");
            }

            // The company name comes from the manifest meta-data key huaweiCompany and later
            // becomes the PayReq merchant name.
            ApplicationInfo appInfo = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            this.companyName = appInfo.metaData.getString("huaweiCompany");

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Connects even when reading the config failed, so init can succeed with some pay fields
        // still null.
        connect(activity);
    }

    /**
     * 连接华为移动服务Hub
     */
    private void connect(final Activity activity) {
        // 调用SDK连接服务
        HMSAgent.connect(activity, new ConnectHandler() {
            // Result 13 starts a new connect straight away; 0 notifies the init listener and then
            // starts an update check whose result is ignored; any other code ends here without
            // telling the init listener.
            @Override
            public void onConnect(int rst) {


                Log.i("blend", "HMS connect end:" + rst);

                if (rst == 13) {
                    connect(activity);
                    return;
                }

                if (rst == 0) {
                    if (rhInitListener != null) {
                        rhInitListener.Success("succeed");
                    }
                    HMSAgent.checkUpdate(activity, new CheckUpdateHandler() {
                        @Override
                        public void onResult(int rst) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows a confirm dialog and returns true at once; the answer comes later through the buttons.
     */
    @Override
    public boolean exit(final Activity activity, final ExitListener exitListener) {
        Log.i("blend", "exit");
        new AlertDialog.Builder(activity).setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Finishes the activity, reports ExitSuccess, then ends the process with
                    // System.exit(0), so nothing after this runs.
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        exitListener.ExitSuccess("exit");

                        System.exit(0);
                    }
                }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
        return true;
    }

    @Override
    public void onApplicationInit(Context context) {
        Log.i("blend", "onApplicationInit");
    }

    @Override
    public void applicationDestroy(Context context) {
        Log.i("blend", "applicationDestroy");
    }

    /**
     * Reports true for every call and only logs.
     */
    @Override
    public boolean startWelcomanie(Activity context) {
        Log.i("blend", "startWelcomanie");
        return true;
    }

    /**
     * Looks up a resource id by name and type in the app's own package; Android's getIdentifier
     * gives 0 when nothing matches.
     */
    public int resourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The info argument shadows the field and is passed to createPayReq; an unparseable amount
     * there throws from Float.parseFloat out of this method before the SDK is called.
     */
    @Override
    public void pay(final Activity activity, final JSONObject obj, final SjyxPaymentInfo payInfo, GameRoleInfo info, final ApiListenerInfo listener) {
        Log.i("blend", "pay");
        Log.i("blend", "pay");
        final PayReq payReq = createPayReq(payInfo, info);
        HMSAgent.Pay.pay(payReq, new PayHandler() {
            @Override
            public void onResult(int retCode, PayResultInfo payResult) {
                if (retCode == 0 && payResult != null) {
                    // The signature check result is only logged, not passed on to the listener.
                    boolean checkRst = PaySignUtil.checkSign(payResult, pay_pub_key);
                    Log.i("blend", "game pay: onResult: pay success and checksign=" + checkRst);
                } else if (retCode == -1005
                        || retCode == 30002
                        || retCode == 30005) {
                    // these result codes are not logged as failures
                } else {
                    Log.i("blend", "game pay: onResult: pay fail=" + retCode);
                }
                // Runs for every result code, success or not, so the caller receives "close" in
                // each case and cannot tell the outcome from this call.
                listener.onSuccess("close");
            }
        });

    }

    /**
     * Fills a PayReq from the payment info plus the ids and company name set in init, with fixed
     * country, currency, channel, URL version and catalog values.
     */
    private PayReq createPayReq(SjyxPaymentInfo payInfo, GameRoleInfo info) {
        String subject = payInfo.getSubject();
        String productname;
        // Empty or null product name and extra info fall back to the fixed Chinese defaults below.
        if (payInfo.getProductname() != null && !payInfo.getProductname().equals(""))
            productname = payInfo.getProductname();
        else productname = "游戏币";
        String extraInfo = "扩展信息不存在";
        if (payInfo.getExtraInfo() != null && !payInfo.getExtraInfo().equals(""))
            extraInfo = payInfo.getExtraInfo();

        PayReq payReq = new PayReq();
        Log.i("blend", "pay amount is " + (payInfo.getAmount() != null && !payInfo.getAmount().equals("") ? payInfo.getAmount() : "0"));
        // Amount is normalised to two decimals: "6" becomes "6.00", "6.5" becomes "6.50", and null
        // or empty becomes "0.00"; String.format uses the default locale for the decimal mark.
        String payamount = String.format("%.2f", Float.parseFloat(payInfo.getAmount() != null && !payInfo.getAmount().equals("") ? payInfo.getAmount() : "0"));

        payReq.productName = productname;
        payReq.productDesc = subject;
        payReq.merchantId = cpId;
        payReq.applicationID = appId;
        payReq.amount = payamount;        //订单价格
        // The bill number is used directly as the request id.
        payReq.requestId = payInfo.getBillNo();
        payReq.country = "CN";
        payReq.currency = "CNY";
        payReq.sdkChannel = 1;
        payReq.urlVer = "2";
        payReq.merchantName = companyName;
        payReq.serviceCatalog = "X6";
        payReq.extReserved = extraInfo;
        // Signed last so the signature covers every field set above; changing a field after this
        // line would leave the sign stale.
        payReq.sign = PaySignUtil.calculateSignString(payReq, pay_priv_key);

        Log.i("bland", "payInfo=\n" +
                "payamount=" + payReq.amount + "\n" +
                "applicationID=" + payReq.applicationID + "\n" +
                "country=" + payReq.country + "\n" +
                "currency=" + payReq.currency + "\n" +
                "expireTime=" + payReq.expireTime + "\n" +
                "extReserved=" + payReq.extReserved + "\n" +
                "merchantId=" + payReq.merchantId + "\n" +
                "merchantName=" + payReq.merchantName + "\n" +
                "partnerIDs=" + payReq.partnerIDs + "\n" +
                "productDesc=" + payReq.productDesc + "\n" +
                "productName=" + payReq.productName + "\n" +
                "requestId=" + payReq.requestId + "\n" +
                "sdkChannel=" + payReq.sdkChannel + "\n" +
                "serviceCatalog=" + payReq.serviceCatalog + "\n" +
                "sign=" + payReq.sign + "\n" +
                "url=" + payReq.url + "\n" +
                "urlVer=" + payReq.urlVer + "\n" +
                "validTime=" + payReq.validTime);
        return payReq;
    }

    /**
     * Reports zone, level and role name; the guild field is always sent as an empty string and the
     * save result is only logged.
     */
    private void savePlayerInfo(String area, String rank, String role) {
        final GamePlayerInfo playerInfo = new GamePlayerInfo();
        playerInfo.area = area;
        playerInfo.rank = rank;
        playerInfo.role = role;
        playerInfo.sociaty = "";
        HMSAgent.Game.savePlayerInfo(playerInfo, new SaveInfoHandler() {
            @Override
            public void onResult(int rst) {
                Log.i("blend", "game savePlayerInfo: onResult=" + rst);
            }
        });
    }


    /**
     * Returns the given map unchanged, as do getLoginMap and getPayMap.
     */
    @Override
    public HashMap<String, Object> getInitMap(HashMap<String, Object> orignData) {
        return orignData;
    }

    @Override
    public HashMap<String, Object> getLoginMap(HashMap<String, Object> orignData) {
        return orignData;
    }

    @Override
    public HashMap<String, Object> getPayMap(HashMap<String, Object> orignData) {
        return orignData;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i("blend", "onActivityResult");
    }

    /**
     * Initialises the agent with the activity here in onCreate, ahead of the connect, login and
     * pay calls made elsewhere in this class.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.i("blend", "onApplicationCreate");
        HMSAgent.init(activity);
    }


    @Override
    public void onStart(Activity activity) {
        Log.i("blend", "onStart");
    }

    /**
     * The floating window is shown on every resume and hidden on every pause, in step with the
     * activity being visible; login also shows it after a successful result.
     */
    @Override
    public void onResume(Activity activity) {
        Log.i("blend", "onResume");
        HMSAgent.Game.showFloatWindow(activity);
    }

    @Override
    public void onPause(Activity activity) {
        Log.i("blend", "onPause");
        HMSAgent.Game.hideFloatWindow(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Log.i("blend", "onStop");
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.i("blend", "onNewIntent");

    }

    @Override
    public void onDestroy(Activity activity) {
        Log.i("blend", "onDestroy");
    }

    @Override
    public void onRestart(Activity activity) {
        Log.i("blend", "onRestart");
    }
}
