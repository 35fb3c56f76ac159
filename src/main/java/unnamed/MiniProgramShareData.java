package unnamed;

/** A mini program page to share to WeChat: its program, page, link to fall back on, text and version kind. */
public class MiniProgramShareData {
    public String thumbUrl = "";
    public String desc = "";
    public String path = "";
    public String title = "";
    public String userName = "";
    public String url = "";
    public int env;

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEnv(int env) {
        this.env = env;
    }
}
