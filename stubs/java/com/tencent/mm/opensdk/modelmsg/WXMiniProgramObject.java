/* Stand-in for the WeChat open SDK (no registry serves it): a mini program to share, with the page to fall back on. */
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
    public String userName;
    public String path;
    public int miniprogramType;

    @Override
    public boolean checkArgs() {
        return userName != null && userName.length() > 0;
    }
}
