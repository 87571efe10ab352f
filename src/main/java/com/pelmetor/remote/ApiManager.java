/*
 * Builds request URLs for numbered actions and keeps an ordered list of API hosts for failover.
 * getUrl picks the host for the current group from hostList, pushes it into UrlRouter, and asks
 * UrlRouter for that action's URL. Codes UrlRouter does not route fall back to the pay paths built
 * here. hostIndex counts attempts, so three consecutive values select one host. switchToNextHost
 * and advanceHostGroup move the counter, and updateHosts, loadHostsFromCache and saveHosts
 * replace, restore and persist the list. SdkVersionConfig.channelCode must be set before the first
 * getInstance call, because the constructor reads it once to choose the starting hosts.
 */
package com.pelmetor.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelmetor.config.SdkVersionConfig;
import com.pelmetor.utils.Logger;
import com.pelmetor.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ApiManager {
    public static final String HTTP_PREFIX = "https://";
    public static final String DOT = ".";

    public static final String API_V7 = "/V7";
    public static final String API_V8 = "/V8";
    public static final String API_V9 = "/V9";

    public static final String MODULE_COMMON = "Common";
    public static final String MODULE_LOGIN = "Login";
    public static final String MODULE_USER = "User";

    public static final String MODULE_PAY = "pay";
    public static final String MODULE_NEWPAY = "newpay";

    /**
     * Pay host used by action 26 for every channel except jbg.
     */
    public static final String HOST_PAY_DEFAULT = "pay.sdk-default.example";

    public static final String HOST_PAY_ALT = "pay.sdk-alt.example";

    // 默认使用 pay 模块，jw2 渠道改用 newpay
    public static String payModule = MODULE_PAY;
    /**
     * Created lazily in getInstance; that first call fixes the channel-dependent hosts for the
     * life of the process.
     */
    private static ApiManager instance = null;

    private String primaryHost = "api.sdk-main.example";
    private String backupHost = "api.sdk-main.example";

    /**
     * Ordered hosts to try; entry i is used while hostIndex / 3 equals i. It starts as primaryHost
     * then backupHost, which can be the same host twice.
     */
    private List<String> hostList = null;
    /**
     * Attempt counter, not a list index: values 0-2 select hostList[0], 3-5 select hostList[1],
     * and so on.
     */
    private int hostIndex = 0;
    /**
     * sdkId and channel form the subdomain prefix in buildUrlWithChannel; these defaults apply
     * until setSdkChannel is called.
     */
    private int sdkId = 0;
    private String channel = "ly";

    private ApiManager() {
        hostList = new ArrayList<>();
        // Channel codes other than jbg and jw2 keep the field defaults.
        if("jbg".equals(SdkVersionConfig.channelCode)){
            primaryHost = "api.sdk-alt.example";
            backupHost = "backup.sdk-alt.example";
        }else if("jw2".equals(SdkVersionConfig.channelCode)){
            primaryHost = "api.sdk-main.example";
            backupHost = "api.sdk-main.example";
            // Changes the shared static payModule, so every later buildUrlWithChannel call sees
            // newpay.
            payModule = MODULE_NEWPAY;
        }
        hostList.add(primaryHost);
        hostList.add(backupHost);
    }

    public static ApiManager getInstance() {
        if (instance == null) {
            instance = new ApiManager();
        }
        return instance;
    }

    // 不带渠道前缀的 URL
    private String buildHttpUrl(String host, String path) {
        return StringUtils.isEmpty(host) ? HTTP_PREFIX + host + path : HTTP_PREFIX + host + path;
    }

    // 带 sdkId + 渠道前缀的 URL（jw2 渠道不带前缀）
    private String buildUrlWithChannel(String host, String module, String path) {
        return StringUtils.isEmpty(host) ? HTTP_PREFIX + host + path :
                "jw2".equals(SdkVersionConfig.channelCode) ?    HTTP_PREFIX + host + path :
                HTTP_PREFIX + sdkId + DOT + channel + DOT + module + DOT + host + path;
    }

    public String getUrl(int actionCode) {
        // Maps the attempt counter to a host slot. A counter past the last host (e.g. 6 with two
        // hosts) falls back to the first host instead of going out of range.
        int groupIndex = hostIndex / 3;
        if (groupIndex > hostList.size() - 1) {
            groupIndex = 0;
        }
        String host = hostList.get(groupIndex);
        Logger.debug("ApiManager schame is =" + host + "     index=" + groupIndex);
        // UrlRouter builds its URLs from this shared current host, so it must be set before
        // getUrlForAction.
        UrlRouter.getInstance().setCurrentHost(host);
        String url = UrlRouter.getInstance().getUrlForAction(actionCode);
        // UrlRouter returns an empty string for codes it does not route. Only then are the cases
        // below tried, and a code matched by neither switch returns the empty string.
        if (!TextUtils.isEmpty(url)) {
            Logger.debug("ApiManager url is =" + url);
        } else {
            switch (actionCode) {
                case 10: // 获取配置
                    url = buildHttpUrl(host, "/pay/Pay/GetConfig");
                    break;
                case 15:
                    url = buildHttpUrl(host, "/pay/Pay/getVirtualMoney");
                    break;
                case 23: // 充值卡充值
                    url = buildHttpUrl(host, "/pay/Pay/payVoucher");
                    break;
                case 26:
                    // Every channel other than jbg, jw2 included, uses the default pay host.
                    if ("jbg".equals(SdkVersionConfig.channelCode)){
                        url = buildUrlWithChannel(HOST_PAY_ALT, payModule, API_V9 + "/Voucher/SJVoucher");
                    }else{
                        url = buildUrlWithChannel(HOST_PAY_DEFAULT, payModule, API_V9 + "/Voucher/SJVoucher");
                    }
                    break;
                case 46: // 修改账号
                    if ("jbg".equals(SdkVersionConfig.channelCode)){
                        url = buildUrlWithChannel(HOST_PAY_ALT, payModule, API_V7 + "/Accounts/ModifyAccount");
                    }else{
                        url = buildUrlWithChannel(HOST_PAY_DEFAULT, payModule, API_V7 + "/Accounts/ModifyAccount");
                    }
                    break;
                case 36: // 统一支付
                    url = buildHttpUrl(host, "/pay/Pay/unifypay");
                    break;
                case 37:
                    url = buildHttpUrl(host, "/Pay/pay/anewPay");
                    break;
            }
            Logger.debug("ApiManager url is =" + url);
        }
        return url;
    }

    /**
     * The values are read each time a URL is built, so this must be called before channel-prefixed
     * pay URLs are requested.
     */
    public void setSdkChannel(int sdkId, String channel) {
        this.sdkId = sdkId;
        this.channel = channel;
        UrlRouter.getInstance().setMode(sdkId);
    }

    /**
     * Replaces hostList with the JSON array written by saveHosts, skipping duplicates, while an
     * empty array keeps the current list. hostIndex is left unchanged, and getUrl's range check
     * covers a list that has become shorter.
     */
    public void loadHostsFromCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dordavex_url", Context.MODE_PRIVATE);
        String savedHosts = sp.getString("base_url", "");
        if (!TextUtils.isEmpty(savedHosts)) {
            try {
                JSONArray jsonArray = new JSONArray(savedHosts);
                int size = jsonArray.length();
                if (size > 0) {
                    hostList.clear();
                }
                for (int i = 0; i < size; i++) {
                    String item = String.valueOf(jsonArray.get(i));
                    if (!hostList.contains(item)) {
                        hostList.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparseable cached text is removed so the next start does not parse it again;
                // the JSONArray constructor throws before hostList is cleared, so the in-memory
                // list is kept.
                sp.edit().remove("base_url").apply();
            }
        }
    }

    /**
     * Ignored for null or empty input and for the jw2 channel. If the host currently in use
     * appears in newHosts, it is moved to the front, and hostIndex resets to 0 so the next getUrl
     * keeps using it. E.g. list [A, B] with hostIndex 4 (host B) and newHosts [A, B, C] becomes
     * [B, A, C].
     */
    public void updateHosts(List<String> newHosts) {
        if (newHosts == null || newHosts.size() <= 0 || "jw2".equals(SdkVersionConfig.channelCode)) {
            return;
        }

        int groupIndex = hostIndex / 3;
        if (groupIndex > hostList.size() - 1) {
            groupIndex = 0;
        }
        String currentHost = hostList.get(groupIndex);
        if (newHosts != null && newHosts.size() > 0) {
            hostList.clear();
            for (String host : newHosts) {
                if (currentHost.equals(host)) {
                    hostList.add(0, host);
                } else {
                    hostList.add(host);
                }
            }
        }
        hostIndex = 0;
    }

    /**
     * Counts one attempt on the current host, so after three calls getUrl moves on to the next
     * host. Once the counter has passed the last host, the next call resets it to 0; with two
     * hosts it runs 0 through 6, then back to 0.
     */
    public void switchToNextHost() {
        int groupIndex = hostIndex / 3;
        if (groupIndex <= hostList.size() - 1) {
            hostIndex = hostIndex + 1;
        } else {
            hostIndex = 0;
        }

    }

    /**
     * Persists hostList with the host in use moved to the front, under the preference key
     * loadHostsFromCache reads, so a restart begins on that host. If the counter is past the list,
     * the order is saved unchanged. apply() writes asynchronously.
     */
    public void saveHosts(Context context) {
        int groupIndex = hostIndex / 3;
        List<String> orderedHosts = new ArrayList<>(hostList);
        if (groupIndex <= orderedHosts.size() - 1) {
            String currentHost = orderedHosts.remove(groupIndex);
            orderedHosts.add(0, currentHost);
        }
        JSONArray jsonArray = new JSONArray();
        for (String item : orderedHosts) {
            jsonArray.put(item);
        }

        SharedPreferences sp = context.getSharedPreferences("dordavex_url", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("base_url", jsonArray.toString());
        editor.apply();
    }

    /**
     * Skips the remaining attempts on the current host: the counter drops to the start of its
     * group and adds 3, so 4 becomes 6. Past the last host it wraps to 0.
     */
    public void advanceHostGroup() {
        int mod = hostIndex % 3;
        hostIndex = hostIndex - mod + 3;
        if (hostIndex / 3 > hostList.size() - 1) {
            hostIndex = 0;
        }
    }

}
