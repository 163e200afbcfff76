/*
 * HTTP response model extending HttpBaseResponse with two string fields, an ad URL and a link,
 * exposed through plain getters and setters.
 */
package cn.zalravia.mobile.common;

public class ADResponse extends HttpBaseResponse {

    private String adUrl;
    private String link;

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
