package com.torvador.beautifulspell.http.message.result;

import java.util.List;

/** Data of express/detail: carrier name, waybill number, carrier phone and the timeline. */
public class LogisticsInfoResult {
    private String name;
    private String no;
    private String phone;
    private List<DetailBean> detail;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getNo() { return no; }
    public void setNo(String no) { this.no = no; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public List<DetailBean> getDetail() { return detail; }
    public void setDetail(List<DetailBean> detail) { this.detail = detail; }

    /** One step; time is "date time" split by a space. */
    public static class DetailBean {
        private String time;
        private String content;

        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
    }
}
