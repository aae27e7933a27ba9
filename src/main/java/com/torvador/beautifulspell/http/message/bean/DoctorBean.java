/*
 * Four text fields with getters and setters. Being Serializable, a doctor can go into a Bundle or
 * Intent extra along with the lists that hold it.
 */
package com.torvador.beautifulspell.http.message.bean;

import java.io.Serializable;

/** A doctor of a hospital or goods. */
public class DoctorBean implements Serializable {
    private String name;
    private String title;
    /**
     * A URL string; nothing here checks its form.
     */
    private String avatar_url;
    private String summary;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAvatar_url() { return avatar_url; }
    public void setAvatar_url(String avatar_url) { this.avatar_url = avatar_url; }
    public String getSummary() { return summary; }
    public void setSummary(String summary) { this.summary = summary; }
}
