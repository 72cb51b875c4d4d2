package com.garbeno.myapplication003;

/**
 * 将常量统一到这里，方便维护
 */
public
class Constants {

    /** 应用在APP管理平台上的唯一标识 */
    public static final String APPID       = "YOUR_APP_ID";

    /** 开屏广告广告位的唯一标识 */
    public static final String Splash_ID      = "YOUR_SPLASH_ID";

    /** 插屏广告广告位的唯一标识 */
    public static final String Interstitial_ID = "YOUR_INTERSTITIAL_ID";

    /** 激励视频广告广告位的唯一标识 */
    public static final String  RewardVideo_ID  = "YOUR_REWARD_VIDEO_ID";

    /** 广告有效截止时间 */
    public static final String  AdTime    = "2022-04-28 18:00:00";
}
