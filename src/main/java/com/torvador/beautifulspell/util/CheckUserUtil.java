/*
 * Keeps the logged-in session in SPUtils key-value storage as plain strings under fixed keys:
 * token, user id, and the user-info and login-result JSON texts. The JSON readers parse through
 * FastJsonTools, and all readers give an empty string or null when nothing is stored.
 * checkUserState and logOut send the user to the login activity. The chat launchers build an
 * MQIntentBuilder intent and attach the stored login result's name, avatar, gender, phone and user
 * id, so saveLoginResult must have run beforehand for a chat to carry the user's details.
 */
package com.torvador.beautifulspell.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.torvador.beautifulspell.http.message.result.LoginResult;
import com.torvador.beautifulspell.http.message.result.UserInfo;
import com.torvador.beautifulspell.ui.activity.WeChatLoginActivity;

import java.util.HashMap;

public class CheckUserUtil {

    /**
     * 存储保存用户 token
     * @param token 用户 token
     */
    public static void saveUserToken(String token) {
        // Null and empty both store "", so the getter never has to handle a missing token
        // distinctly.
        if (TextUtils.isEmpty(token)) {
            SPUtils.setParam("token", "");
        }else{
            SPUtils.setParam("token", token);
        }
    }

    /**
     * 读取用户 token
     * @return  用户 token
     */
    public static String getUserToken() {
        Object token = SPUtils.getParam("token", "");
        // The cast assumes only strings are stored under this key; an empty result means not
        // logged in.
        return token != null ? (String) token : "";
    }

    /**
     * 存储保存用户 个人信息数据
     * @param userInfo JSON 格式数据
     */
    public static void saveUserInfo(String userInfo) {
        if (TextUtils.isEmpty(userInfo)) {
            SPUtils.setParam("user_info", "");
        }else{
            SPUtils.setParam("user_info", userInfo);
        }
    }

    /**
     * 读取用户个人信息
     * @return 用户个人信息数据
     */
    public static UserInfo getUserInfo(){
        String userInfo = "";
        Object userInfoAux = SPUtils.getParam("user_info", "");
        if (userInfoAux != null){
            userInfo = (String) userInfoAux;
        }
        if (!TextUtils.isEmpty(userInfo)){
            // Parses the stored JSON text into a UserInfo object; nothing is cached, so each call
            // parses again.
            return FastJsonTools.json2BeanObject(userInfo, UserInfo.class);
        }
        // Null here means no profile was saved or it was cleared to "".
        return null;
    }

    /**
     * 存储微信登录信息
     * @param loginResult JSON 格式数据
     */
    public static void saveLoginResult(String loginResult) {
        if (TextUtils.isEmpty(loginResult)) {
            SPUtils.setParam("login_result", "");
        }else{
            SPUtils.setParam("login_result", loginResult);
        }
    }

    /**
     * 读取保存的微信登录信息
     * @return 微信登录信息
     */
    public static LoginResult getLoginResult(){
        String loginInfo = "";
        Object loginResult = SPUtils.getParam("login_result", "");
        if (loginResult != null){
            loginInfo = (String) loginResult;
        }
        if (!TextUtils.isEmpty(loginInfo)){
            // Parses the stored text on each call; the chat launchers below rely on this object
            // for client details.
            return FastJsonTools.json2BeanObject(loginInfo, LoginResult.class);
        }
        return null;
    }

    /**
     * 保存 user_id 的方法
     * @param userId
     */
    public static void saveUserId(String userId) {
        if (TextUtils.isEmpty(userId)) {
            SPUtils.setParam("user_id", "");
        }else{
            SPUtils.setParam("user_id", userId);
        }
    }

    /**
     * 获取保存的 用户 ID
     * @return  用户 id
     */
    public static String getUserId(){
        Object userId = SPUtils.getParam("user_id", "");
        return userId != null ? (String) userId : "";
    }

    /**
     * 未登录（token 为空）时跳转微信登录页
     */
    public static void checkUserState() {
        String token = getUserToken();
        // Only a blank token counts as logged out; the token is not validated against a server.
        if (TextUtils.isEmpty(token) ){
            ActivityTools.startActivity(WeChatLoginActivity.class,false);
            return;
        }
    }

    public static void logOut() {
        // Only the token and the user id are cleared; the user_info and login_result keys keep
        // their last values.
        saveUserToken("");
        saveUserId("");
        ActivityTools.startActivity(WeChatLoginActivity.class,false);
    }


    public static void MeiQiaChat(String nickCode){
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        // This may open the login screen, but control comes back here and the chat screen is still
        // started afterwards.
        checkUserState();
        HashMap<String, String> clientInfo = new HashMap<>();
        LoginResult loginResult = getLoginResult();
        if (loginResult != null) {
            // These four keys are the client profile fields handed to the chat SDK.
            clientInfo.put("name", loginResult.getNickname());
            clientInfo.put("avatar", loginResult.getAvatar_url());
            clientInfo.put("gender", loginResult.getGender());
            clientInfo.put("tel", loginResult.getPhone());
            Intent intent = new MQIntentBuilder(activity)
                    .setClientInfo(clientInfo)
                    .setScheduledAgent(nickCode)// 设置指定客服接入，参数是坐席设置时配置的坐席用户名
                    .setCustomizedId(String.valueOf(loginResult.getUser_id())).build();
            // NEW_TASK together with CLEAR_TOP reuses an existing chat screen in its task and
            // drops any screens above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }else{
            // Without a saved login result, the chat opens anonymously and only the requested
            // agent is set.
            activity.startActivity(new MQIntentBuilder(activity).setScheduledAgent(nickCode).build());
        }
    }

    /**
     * Uses the activity the caller passes instead of the tracked one, pre-fills msg as the first
     * message, and sets no extra intent flags.
     */
    public static void MeiQiaChat(Activity activity,String msg){
        checkUserState();
        HashMap<String, String> clientInfo = new HashMap<>();
        LoginResult loginResult = getLoginResult();
        if (loginResult != null) {
            clientInfo.put("name", loginResult.getNickname());
            clientInfo.put("avatar", loginResult.getAvatar_url());
            clientInfo.put("gender", loginResult.getGender());
            clientInfo.put("tel", loginResult.getPhone());
            activity.startActivity(new MQIntentBuilder(activity)
                    .setClientInfo(clientInfo)
                    .setCustomizedId(String.valueOf(loginResult.getUser_id()))
                    .setPreSendTextMessage(msg)
                    .build());
        }else{
            activity.startActivity(new MQIntentBuilder(activity).build());
        }
    }

    /**
     * Same as the agent-specific version but lets the chat service pick any agent.
     */
    public static void MeiQiaChat(){
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        checkUserState();
        HashMap<String, String> clientInfo = new HashMap<>();
        LoginResult loginResult = getLoginResult();
        if (loginResult != null) {
            clientInfo.put("name", loginResult.getNickname());
            clientInfo.put("avatar", loginResult.getAvatar_url());
            clientInfo.put("gender", loginResult.getGender());
            clientInfo.put("tel", loginResult.getPhone());
            Intent intent = new MQIntentBuilder(activity)
                    .setClientInfo(clientInfo)
                    .setCustomizedId(String.valueOf(loginResult.getUser_id())).build();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);

        }else{
            activity.startActivity(new MQIntentBuilder(activity).build());
        }
    }


}
