/*
 * Serializable holder for a reward dialog's settings: position strings, button texts and show
 * switches, reward amount and unit, tips, close behaviour and a nested SimulateClick rule, each
 * with a getter and setter. Nothing here checks or combines values; a consumer reads them and
 * decides. No serialVersionUID is declared, so the runtime derives one from the class shape, and
 * any change to the fields changes it.
 */
package com.xm.ark.base.beans;

/**
 * 中奖弹窗的配置（JSON解析或直接传入）
 */
public class GeneralWinningDialogBean implements java.io.Serializable {

    /**
     * Position values (this one, closeDialogPosition, flowPosition and position) are plain
     * Strings; nothing here checks that they are set or non-empty.
     */
    private String adPositionAfterDouble;
    /**
     * int and long fields default to 0 when not set, so a missing businessType looks the same as
     * an explicit 0.
     */
    private int businessType;
    private String closeAdTip;
    private String closeDialogPosition;
    /**
     * An int code; this class gives its values no meaning.
     */
    private int closeType;
    /**
     * Stored as a long, so ids above the int limit of 2147483647 still fit.
     */
    private long coinDetailId;
    private int coinDetailType;
    private String coinFrom;
    /**
     * A long with no unit recorded here; nothing converts it between time units.
     */
    private long delayDisplayMoreBtnTime;
    /**
     * Button texts such as this one and moreBtnText may be null; no default label is supplied
     * here.
     */
    private String doubleBtnText;
    private String flowPosition;
    private String fromTitle;
    /**
     * Several switches are ints (hasHideHeadImage, isShowAd, isShowDoubleBtn, isShowMoreBtn,
     * newUser), so they can hold any value, not only 0 and 1. displayMiddleCloseBtn and
     * showMultiple are booleans that start at false.
     */
    private int hasHideHeadImage;
    /**
     * A String despite the flag-like name; this class never converts it to a boolean.
     */
    private String hasShowTitleImage;
    private int isShowAd;
    private int isShowDoubleBtn;
    private int isShowMoreBtn;
    /**
     * An int code whose values this class does not define.
     */
    private int moreBtnJumpType;
    private String moreBtnText;
    /**
     * The multiplier is kept as text, so a value such as "1.5" arrives unparsed; whether it is
     * shown is the separate showMultiple boolean.
     */
    private String multiple;
    private int newUser;
    private String position;
    /**
     * Raw JSON text, stored as is and not parsed or validated here.
     */
    private String requestDoubleJsonString;
    /**
     * An int amount paired with the rewardUnit string; the two are not tied together in this
     * class.
     */
    private int reward;
    /**
     * The tip texts (rewardTip, showTip, tips and closeAdTip) are independent Strings with no
     * defaults.
     */
    private String rewardTip;
    private String rewardUnit;
    private String showTip;
    /**
     * Null when no rule is given, so readers must check it before reading its counters.
     */
    private SimulateClick simulateClick;
    private String thirdParthDoubleAfter;
    private String thirdPartyDoubleBefore;
    private String tips;
    private String windowName;
    private boolean displayMiddleCloseBtn;
    private boolean showMultiple;

    public String getAdPositionAfterDouble() {
        return adPositionAfterDouble;
    }

    public void setAdPositionAfterDouble(String adPositionAfterDouble) {
        this.adPositionAfterDouble = adPositionAfterDouble;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public String getCloseAdTip() {
        return closeAdTip;
    }

    public void setCloseAdTip(String closeAdTip) {
        this.closeAdTip = closeAdTip;
    }

    public String getCloseDialogPosition() {
        return closeDialogPosition;
    }

    public void setCloseDialogPosition(String closeDialogPosition) {
        this.closeDialogPosition = closeDialogPosition;
    }

    public int getCloseType() {
        return closeType;
    }

    public void setCloseType(int closeType) {
        this.closeType = closeType;
    }

    public long getCoinDetailId() {
        return coinDetailId;
    }

    public void setCoinDetailId(long coinDetailId) {
        this.coinDetailId = coinDetailId;
    }

    public int getCoinDetailType() {
        return coinDetailType;
    }

    public void setCoinDetailType(int coinDetailType) {
        this.coinDetailType = coinDetailType;
    }

    public String getCoinFrom() {
        return coinFrom;
    }

    public void setCoinFrom(String coinFrom) {
        this.coinFrom = coinFrom;
    }

    public long getDelayDisplayMoreBtnTime() {
        return delayDisplayMoreBtnTime;
    }

    public void setDelayDisplayMoreBtnTime(long delayDisplayMoreBtnTime) {
        this.delayDisplayMoreBtnTime = delayDisplayMoreBtnTime;
    }

    public String getDoubleBtnText() {
        return doubleBtnText;
    }

    public void setDoubleBtnText(String doubleBtnText) {
        this.doubleBtnText = doubleBtnText;
    }

    public String getFlowPosition() {
        return flowPosition;
    }

    public void setFlowPosition(String flowPosition) {
        this.flowPosition = flowPosition;
    }

    public String getFromTitle() {
        return fromTitle;
    }

    public void setFromTitle(String fromTitle) {
        this.fromTitle = fromTitle;
    }

    public int getHasHideHeadImage() {
        return hasHideHeadImage;
    }

    public void setHasHideHeadImage(int hasHideHeadImage) {
        this.hasHideHeadImage = hasHideHeadImage;
    }

    public String getHasShowTitleImage() {
        return hasShowTitleImage;
    }

    public void setHasShowTitleImage(String hasShowTitleImage) {
        this.hasShowTitleImage = hasShowTitleImage;
    }

    public int getIsShowAd() {
        return isShowAd;
    }

    public void setIsShowAd(int isShowAd) {
        this.isShowAd = isShowAd;
    }

    public int getIsShowDoubleBtn() {
        return isShowDoubleBtn;
    }

    public void setIsShowDoubleBtn(int isShowDoubleBtn) {
        this.isShowDoubleBtn = isShowDoubleBtn;
    }

    public int getIsShowMoreBtn() {
        return isShowMoreBtn;
    }

    public void setIsShowMoreBtn(int isShowMoreBtn) {
        this.isShowMoreBtn = isShowMoreBtn;
    }

    public int getMoreBtnJumpType() {
        return moreBtnJumpType;
    }

    public void setMoreBtnJumpType(int moreBtnJumpType) {
        this.moreBtnJumpType = moreBtnJumpType;
    }

    public String getMoreBtnText() {
        return moreBtnText;
    }

    public void setMoreBtnText(String moreBtnText) {
        this.moreBtnText = moreBtnText;
    }

    public String getMultiple() {
        return multiple;
    }

    public void setMultiple(String multiple) {
        this.multiple = multiple;
    }

    public int getNewUser() {
        return newUser;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getRequestDoubleJsonString() {
        return requestDoubleJsonString;
    }

    public void setRequestDoubleJsonString(String requestDoubleJsonString) {
        this.requestDoubleJsonString = requestDoubleJsonString;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getRewardTip() {
        return rewardTip;
    }

    public void setRewardTip(String rewardTip) {
        this.rewardTip = rewardTip;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public String getShowTip() {
        return showTip;
    }

    public void setShowTip(String showTip) {
        this.showTip = showTip;
    }

    /**
     * Returns the nested object itself, so a change made through it, such as setCurrentCount,
     * shows up in this bean.
     */
    public SimulateClick getSimulateClick() {
        return simulateClick;
    }

    public void setSimulateClick(SimulateClick simulateClick) {
        this.simulateClick = simulateClick;
    }

    public String getThirdParthDoubleAfter() {
        return thirdParthDoubleAfter;
    }

    public void setThirdParthDoubleAfter(String thirdParthDoubleAfter) {
        this.thirdParthDoubleAfter = thirdParthDoubleAfter;
    }

    public String getThirdPartyDoubleBefore() {
        return thirdPartyDoubleBefore;
    }

    public void setThirdPartyDoubleBefore(String thirdPartyDoubleBefore) {
        this.thirdPartyDoubleBefore = thirdPartyDoubleBefore;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getWindowName() {
        return windowName;
    }

    public void setWindowName(String windowName) {
        this.windowName = windowName;
    }

    public boolean isDisplayMiddleCloseBtn() {
        return displayMiddleCloseBtn;
    }

    public void setDisplayMiddleCloseBtn(boolean displayMiddleCloseBtn) {
        this.displayMiddleCloseBtn = displayMiddleCloseBtn;
    }

    public boolean isShowMultiple() {
        return showMultiple;
    }

    public void setShowMultiple(boolean showMultiple) {
        this.showMultiple = showMultiple;
    }

    /**
     * 关闭按钮模拟点击广告的规则：第几次关闭开始、之后每几次一次、当前次数
     */
    public static class SimulateClick implements java.io.Serializable {

        /**
         * SimulateClick must be Serializable too: a non-serializable nested field would make
         * writing the whole bean throw NotSerializableException. currentCount is stored as given;
         * nothing here increments it or compares it with the other two.
         */
        private int currentCount;
        /**
         * Both thresholds are plain ints; zero or negative values are not rejected here.
         */
        private int afterHowMannyTimes;
        private int everyNumTimes;

        public int getCurrentCount() {
            return currentCount;
        }

        /**
         * Changes the nested object that the outer bean shares, so every holder of that bean sees
         * the new count.
         */
        public void setCurrentCount(int currentCount) {
            this.currentCount = currentCount;
        }

        public int getAfterHowMannyTimes() {
            return afterHowMannyTimes;
        }

        public void setAfterHowMannyTimes(int afterHowMannyTimes) {
            this.afterHowMannyTimes = afterHowMannyTimes;
        }

        public int getEveryNumTimes() {
            return everyNumTimes;
        }

        public void setEveryNumTimes(int everyNumTimes) {
            this.everyNumTimes = everyNumTimes;
        }
    }

}
