/*
 * Carries one user's group-buy details as a bean extending HttpBaseResponse. Ids, times, prices
 * and URLs are Strings, while groupNum, groupUserCount and status are ints. Each accessor only
 * reads or writes its own field. Unset Strings read null and unset ints read 0.
 */
package cn.zalravia.mobile.common;

public class TuanUserDetailsResponse extends HttpBaseResponse {

    private String id;

    /**
     * Times are Strings here, so no parsing or time-zone handling happens in this class; beginTime
     * and endTime are returned exactly as set.
     */
    private String beginTime;

    private String userId;

    private String endTime;

    private String isGroup;

    /**
     * groupNum and groupUserCount are stored separately; nothing here computes how many members
     * remain.
     */
    private int groupNum;

    private int groupUserCount;

    /**
     * A bare int code with no constants defined here; it reads 0 when unset.
     */
    private int status;

    private String invitationUrl;

    private String groupId;

    /**
     * Prices are text, so groupPrice, activityPrice and colonelMoney are never compared or rounded
     * here.
     */
    private String groupPrice;

    private String activityPrice;

    private String groupLevelId;

    private String colonelMoney;

    /**
     * Spelled creteDate in both the field and its accessors, so any code that reads it by name
     * must use that spelling.
     */
    private String creteDate;

    /**
     * Kept separately from endTime; neither field is derived from the other.
     */
    private String endTimeValue;

    private String activityName;

    private String goodsImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public void setIsGroup(String isGroup) {
        this.isGroup = isGroup;
    }

    public int getGroupNum() {
        return groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public void setGroupUserCount(int groupUserCount) {
        this.groupUserCount = groupUserCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getInvitationUrl() {
        return invitationUrl;
    }

    public void setInvitationUrl(String invitationUrl) {
        this.invitationUrl = invitationUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public void setGroupPrice(String groupPrice) {
        this.groupPrice = groupPrice;
    }

    public String getActivityPrice() {
        return activityPrice;
    }

    public void setActivityPrice(String activityPrice) {
        this.activityPrice = activityPrice;
    }

    public String getGroupLevelId() {
        return groupLevelId;
    }

    public void setGroupLevelId(String groupLevelId) {
        this.groupLevelId = groupLevelId;
    }

    public String getColonelMoney() {
        return colonelMoney;
    }

    public void setColonelMoney(String colonelMoney) {
        this.colonelMoney = colonelMoney;
    }

    public String getCreteDate() {
        return creteDate;
    }

    public void setCreteDate(String creteDate) {
        this.creteDate = creteDate;
    }

    public String getEndTimeValue() {
        return endTimeValue;
    }

    public void setEndTimeValue(String endTimeValue) {
        this.endTimeValue = endTimeValue;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

}
