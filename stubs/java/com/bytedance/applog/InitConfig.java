package com.bytedance.applog;

/** Stand-in for ByteDance's AppLog SDK configuration: it keeps what it is given. */
public class InitConfig {
    private final String mAid;
    private final String mChannel;
    private int mUriConfig;
    private boolean mEnablePlay;
    private boolean mAbEnable;
    private boolean mAutoStart;

    public InitConfig(String aid, String channel) {
        mAid = aid;
        mChannel = channel;
    }

    public void setUriConfig(int uriConfig) {
        mUriConfig = uriConfig;
    }

    public void setEnablePlay(boolean enablePlay) {
        mEnablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        mAbEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        mAutoStart = autoStart;
    }

    public String getAid() {
        return mAid;
    }

    public String getChannel() {
        return mChannel;
    }

    @Override
    public String toString() {
        return "aid=" + mAid + " channel=" + mChannel + " uriConfig=" + mUriConfig + " enablePlay=" + mEnablePlay
                + " abEnable=" + mAbEnable + " autoStart=" + mAutoStart;
    }
}
