package com.torvador.beautifulspell.http.message.result;

import java.util.List;

/** Data of MemberGift/agreement: agreement images (the second is shown). */
public class UserProtocolResult {
    private List<String> imgs;

    public List<String> getImgs() { return imgs; }
    public void setImgs(List<String> imgs) { this.imgs = imgs; }
}
