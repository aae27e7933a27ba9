/*
 * Holds the login response: the session token, the profile fields and the numeric user_id, each
 * behind a getter and setter pair. Phone is a String, so compare it with "0" using equals, not ==.
 */
package com.torvador.beautifulspell.http.message.result;

/** Data of app/wxlogin; phone "0" means no phone is bound. */
public class LoginResult {
    private String token;
    private String phone;
    private String nickname;
    private String avatar_url;
    private String gender;
    /**
     * A user_id that is never set keeps the int default 0.
     */
    private int user_id;

    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getAvatar_url() { return avatar_url; }
    public void setAvatar_url(String avatar_url) { this.avatar_url = avatar_url; }
    public String getGender() { return gender; }
    public void setGender(String gender) { this.gender = gender; }
    public int getUser_id() { return user_id; }
    public void setUser_id(int user_id) { this.user_id = user_id; }
}
