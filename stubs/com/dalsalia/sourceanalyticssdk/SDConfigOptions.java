// Replacement for the source analytics SDK (not served here), written from KLXLData's calls.
package com.dalsalia.sourceanalyticssdk;

public class SDConfigOptions {
    final int appId;
    boolean log;
    String channel;
    String subChannel;
    String hotVersion;
    boolean trackAppCrash;
    String oaid;

    // url: where the batches would be uploaded; nothing is uploaded here.
    public SDConfigOptions(String url, int appId) {
        this(appId);
    }

    public SDConfigOptions(int appId) {
        this.appId = appId;
    }

    public SDConfigOptions enableLog(boolean enable) {
        log = enable;
        return this;
    }

    public SDConfigOptions setChannel(String channel, String subChannel) {
        this.channel = channel;
        this.subChannel = subChannel;
        return this;
    }

    public SDConfigOptions setHotVersion(String hotVersion) {
        this.hotVersion = hotVersion;
        return this;
    }

    public SDConfigOptions enableTrackAppCrash() {
        trackAppCrash = true;
        return this;
    }

    public SDConfigOptions setOAID(String oaid) {
        this.oaid = oaid;
        return this;
    }
}
