/*
 * Holds the parsed home answer in private fields that only getters expose, with nested beans for
 * the button state, each coin bubble, each banner and each tab. The outer object just points to
 * one button bean and three lists of the other beans.
 */
package com.norvarel.open.framework.home.model;

import java.util.List;

/**
 * Answer of /home/getInfo: the countdown button, the web page of the make-money entry, the four coin
 * bubbles (types first, second, rand and screen), the two banners and the four operation tabs.
 */
public class HomeInfo {
    /**
     * Nothing in this class writes these fields, so they are filled from outside at the field
     * level, and any value the answer lacks keeps Java's default: null for objects and lists, 0
     * for ints.
     */
    private BtnDataBean btnData;
    private String webUrl;
    private List<CoinListBean> coinList;
    private List<BannerListBean> bannerList;
    private List<TabListBean> tabList;

    public BtnDataBean getBtnData() {
        return btnData;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Returns the stored list itself, not a copy, or null if none was set; a caller that changes
     * it changes this object.
     */
    public List<CoinListBean> getCoinList() {
        return coinList;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public List<TabListBean> getTabList() {
        return tabList;
    }

    /**
     * Status 0 counts down (buttonText is a format pattern for the seconds left), 1 is ready.
     */
    public static class BtnDataBean {
        private String tipText;
        private int status;
        private int totalSeconds;
        private int remainSeconds;
        private String buttonText;

        public String getTipText() {
            return tipText;
        }

        public int getStatus() {
            return status;
        }

        public int getTotalSeconds() {
            return totalSeconds;
        }

        public int getRemainSeconds() {
            return remainSeconds;
        }

        public String getButtonText() {
            return buttonText;
        }
    }

    /**
     * All values are kept as given; type is plain text rather than an enum, so callers compare it
     * as a string and an unknown type passes through unchanged.
     */
    public static class CoinListBean {
        private String type;
        private int coin;
        private String adId;
        private int adType;
        private String tips;

        public String getType() {
            return type;
        }

        public int getCoin() {
            return coin;
        }

        public String getAdId() {
            return adId;
        }

        public int getAdType() {
            return adType;
        }

        public String getTips() {
            return tips;
        }
    }

    public static class BannerListBean {
        private String linkUrl;
        private String imageUrl;

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class TabListBean {
        private int position;
        private String linkUrl;
        private String eventName;
        private String imageUrl;

        public int getPosition() {
            return position;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getEventName() {
            return eventName;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
