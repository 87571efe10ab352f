/*
 * Holds the URL paths that UrlRouter appends to a host for SDK init, account, game-data and
 * activity actions. Each constant is used by an action code in UrlRouter.getUrlForAction.
 */
package com.pelmetor.remote;

class ApiPaths {
    /**
     * Used by action 1, which UrlRouter joins to the secondary host rather than to the rotating
     * current host.
     */
    static final String PATH_SDK_INIT = "/sdk/init/index";
    /**
     * Used by action 2, the URL that LoginRemote.login sends to.
     */
    static final String PATH_LOGON = "/accounts/users/logon";
    static final String PATH_REGISTER = "/accounts/users/register";
    static final String PATH_PHONE_REGISTER = "/accounts/users/phoneregister";
    static final String PATH_GET_CODE = "/accounts/users/getcode";
    static final String PATH_FIND_PASSWORD = "/accounts/users/findpassword";
    /**
     * Used by action 7, which UserRemote.securityQuestion requests with unflagged params.
     */
    static final String PATH_SECURITY_QUESTION = "/accounts/users/securityquestionister";
    static final String PATH_ANSWER_CHANGE_PASSWORD = "/accounts/users/answerchangepassword";
    static final String PATH_COLLECT_USER_EXT = "/games/games/collectuserext";
    static final String PATH_ID_CARD_VALIDATION = "/accounts/users/idcardvalidation";
    static final String PATH_BOUND_PHONE = "/accounts/users/boundphone";
    static final String PATH_GET_BOUND_PHONE_CODE = "/accounts/users/getcodeboundphone";
    public static final String PATH_ACCOUNT_VISITOR = "/accounts/users/accountvisitor";

    public static final String PATH_RAND_REGISTER = "/accounts/users/randregister";

    public static final String PATH_GET_FLOAT_POINT = "/sdk/init/getfloatpoint";
    public static final String PATH_RESET_PASSWORD_SMS = "/accounts/users/resetpasswordsms";
    public static final String PATH_NEW_SDK_PHONE_RESET_PASSWORD = "/accounts/users/newsdkphoneresetpassword";
    public static final String PATH_CID_LOGIN = "/accounts/users/cidlogin";
    // 获取礼包码
    public static final String PATH_GET_GIFT_CODE = "/activity/Activity/getGiftCode";
    // 获取礼包
    public static final String PATH_GET_GIFT = "/activity/Activity/getGift";
    // 修改绑定手机号
    public static final String PATH_MODIFY_ACCOUNT_BOUND_PHONE = "/accounts/users/modifyAccountBoundPhone";

}
