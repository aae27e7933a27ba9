/*
 * Holds the user profile: phone, masked phone, a vip int, avatar url and nickname.
 */
package com.torvador.beautifulspell.http.message.result;

/** Data of user/data; phone "0" means no phone is bound, sphone is the masked phone. */
public class UserInfo {
    /**
     * Compare phone with "0" using equals, not ==.
     */
    private String phone;
    /**
     * vip is an int code that reads 0 when not set.
     */
    private int vip;
    private String avatar_url;
    private String nickname;
    private String sphone;

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getVip() { return vip; }
    public void setVip(int vip) { this.vip = vip; }
    public String getAvatar_url() { return avatar_url; }
    public void setAvatar_url(String avatar_url) { this.avatar_url = avatar_url; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getSphone() { return sphone; }
    public void setSphone(String sphone) { this.sphone = sphone; }
}
