/*
 * Maps action codes for init, login, registration, password, phone-binding and gift requests to
 * full URLs. The two host fields are static, so all instances and ApiManager share them.
 * ApiManager.getUrl overwrites currentHost with its selected host before each lookup, while
 * secondaryHost keeps the channel default set when the instance is built. Codes without a case
 * return the empty string, which tells ApiManager to try its own pay routes.
 */
package com.pelmetor.remote;

import com.pelmetor.config.SdkVersionConfig;

public class UrlRouter {
    public static final String HOST_DEFAULT = "api.sdk-main.example";
    public static final String HOST_ALT = "api.sdk-alt.example";
    public static final String MODULE_INIT = "init";
    public static final String MODULE_LOGIN = "login";
    public static final String MODULE_REG = "reg";
    public static final String MODULE_GONGGAO = "gonggao";
    public static final String MODULE_COMMON = "common";

    public static final String DOT = ".";
    public static final String HTTP_PREFIX = "https://";
    /**
     * The static initializers run first, then the constructor overwrites both fields according to
     * the channel code.
     */
    private static String currentHost = HOST_DEFAULT;
    private static String secondaryHost = HOST_DEFAULT;

    /**
     * Runs when UrlRouterHolder initializes, so SdkVersionConfig.channelCode must already be set
     * by then for jbg to get the alternate host.
     */
    UrlRouter() {
        // jbg 渠道使用另一组域名，其他渠道使用默认域名
        if ("jbg".equals(SdkVersionConfig.channelCode)) {
            currentHost = HOST_ALT;
            secondaryHost = HOST_ALT;
        } else {
            currentHost = HOST_DEFAULT;
            secondaryHost = HOST_DEFAULT;
        }
    }

    public static UrlRouter getInstance() {
        return UrlRouterHolder.instance;
    }

    private String buildHostUrl(String moduleName, String path) {
        return HTTP_PREFIX + currentHost + path;
    }

    /**
     * Used only by action 1, so SDK init stays on the channel's default host while other actions
     * follow ApiManager's host rotation.
     */
    private String buildSecondaryUrl(String moduleName, String path) {
        return HTTP_PREFIX + secondaryHost + path;
    }

    private int mode;

    /**
     * Stores the sdkId that ApiManager.setSdkChannel forwards.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Writes the static field, so the new host is seen by every caller until the next call.
     */
    public void setCurrentHost(String host) {
        currentHost = host;
    }

    /**
     * Every case below builds on currentHost except code 1, and any code without a case yields the
     * empty string.
     */
    public String getUrlForAction(int actionCode) {
        String result = "";
        switch (actionCode) {
            case 1:// 初始化
                result = buildSecondaryUrl(MODULE_INIT, ApiPaths.PATH_SDK_INIT);
                break;
            case 2:// 登陆
                result = buildHostUrl(MODULE_LOGIN, ApiPaths.PATH_LOGON);
                break;
            case 3:// 注册
                result = buildHostUrl(MODULE_REG, ApiPaths.PATH_REGISTER);
                break;
            case 4:// 手机注册
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_PHONE_REGISTER);
                break;
            case 5:// 获取验证码
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_GET_CODE);
                break;
            case 6:// 找回密码
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_FIND_PASSWORD);
                break;
            case 7:// 密保问题
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_SECURITY_QUESTION);
                break;
            case 8:// 修改密码
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_ANSWER_CHANGE_PASSWORD);
                break;
            case 9:// 收集用户扩展信息
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_COLLECT_USER_EXT);
                break;
            case 22:// 认证信息
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_ID_CARD_VALIDATION);
                break;
            case 24:// 绑定手机
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_BOUND_PHONE);
                break;
            case 25:// 获取手机绑定验证码
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_GET_BOUND_PHONE_CODE);
                break;
            case 35:// 游客账号
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_ACCOUNT_VISITOR);
                break;
            case 38: // 一键注册
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_RAND_REGISTER);
                break;
            case 40: // 获取悬浮窗入口
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_GET_FLOAT_POINT);
                break;
            case 41:// 重置密码(短信)
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_RESET_PASSWORD_SMS);
                break;
            case 42: // 新版 sdk 手机重置密码
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_NEW_SDK_PHONE_RESET_PASSWORD);
                break;
            case 43: // cidlogin
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_CID_LOGIN);
                break;
            case 44: // 获取礼包码
                result = buildHostUrl(MODULE_INIT, ApiPaths.PATH_GET_GIFT_CODE);
                break;
            case 45: // 获取礼包
                result = buildHostUrl(MODULE_INIT, ApiPaths.PATH_GET_GIFT);
                break;
            case 46: // 修改绑定手机号
                result = buildHostUrl(MODULE_COMMON, ApiPaths.PATH_MODIFY_ACCOUNT_BOUND_PHONE);
                break;
        }
        return result;
    }
}
