// Stand-in for Huawei's HMS agent (no registry here serves it). Connect answers success and sign-in
// answers with a local player unless a test queues other codes; the float window and saved player
// info are recorded; pay records the request and answers unpaid unless a test sets the next answer.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.game.handler.SaveInfoHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GamePlayerInfo;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class HMSAgent {
    public static final Deque<Integer> connectCodes = new ArrayDeque<>();

    public static void init(Activity activity) {
    }

    /**
     * Calls back at once with the next queued code, or 0 when the queue is empty; Huawei's agent
     * first connects to HMS Core.
     */
    public static void connect(Activity activity, ConnectHandler handler) {
        Integer rst = connectCodes.poll();
        handler.onConnect(rst == null ? 0 : rst);
    }

    public static void checkUpdate(Activity activity, CheckUpdateHandler handler) {
        handler.onResult(0);
    }

    public static final class Game {
        public static final GameUserData LOCAL = new GameUserData("本地玩家", "local-player", "local-auth-sign", 1, "0", 1);
        public static GameUserData player = LOCAL;
        public static final Deque<Integer> loginCodes = new ArrayDeque<>();
        public static LoginHandler loginHandler;
        public static boolean floatWindow;
        public static final List<GamePlayerInfo> savedInfos = new ArrayList<>();

        public static void login(LoginHandler handler, int forceLogin) {
            loginHandler = handler;
            Integer code = loginCodes.poll();
            handler.onResult(code == null ? 0 : code, code == null ? player : null);
        }

        public static void showFloatWindow(Activity activity) {
            floatWindow = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindow = false;
        }

        public static void savePlayerInfo(GamePlayerInfo info, SaveInfoHandler handler) {
            savedInfos.add(info);
            handler.onResult(0);
        }
    }

    public static final class Pay {
        public static final int UNPAID = 30000;
        public static PayReq request;
        private static int nextCode = UNPAID;
        private static PayResultInfo nextResult;

        public static void answer(int code, PayResultInfo result) {
            nextCode = code;
            nextResult = result;
        }

        /**
         * Shows no payment screen, unlike Huawei's agent. It records the request, answers with the
         * code and result last set by answer, then resets them to UNPAID and null.
         */
        public static void pay(PayReq req, PayHandler handler) {
            request = req;
            int code = nextCode;
            PayResultInfo result = nextResult;
            answer(UNPAID, null);
            handler.onResult(code, result);
        }
    }
}
