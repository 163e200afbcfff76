/*
 * Response for the detail of one group-buy team: activity name and image, prices as display
 * strings, the initiator and leader order, an invitation link, a status code, a countdown, the
 * required and current member counts and the members themselves. Prices stay as strings, so no
 * arithmetic is done on them here. Nothing in this class ties groupUserCount to the size of
 * groupActivityUserIns; each is set on its own.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 
 *
 * 微团详情 - 响应实体
 * 
 */
public class ChildrenGroupDetailResponse extends HttpBaseResponse {
	//拼团活动ID
	private String groupId;
	//活动名称
	private String activityName;
	//商品图片
	private String goodsImg;
	//成团价
	private String groupPrice;
	//参团价
	private String activityPrice;
	//发起人ID
	private String userId;
	//团长订单ID
	private String leaderOrderId;
	//邀请链接
	private String invitationUrl;
	//微团状态：0-未完成，1-已结束，3-已完成
	private int status;
	//剩余时间（毫秒）
	private long endTimeValue;
	//成团人数
	private int groupNum;
	//已参团人数
	private int groupUserCount;
	//参团用户
	private List<GroupBuyUser> groupActivityUserIns;

	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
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
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getLeaderOrderId() {
		return leaderOrderId;
	}
	public void setLeaderOrderId(String leaderOrderId) {
		this.leaderOrderId = leaderOrderId;
	}
	public String getInvitationUrl() {
		return invitationUrl;
	}
	public void setInvitationUrl(String invitationUrl) {
		this.invitationUrl = invitationUrl;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	/**
	 * A remaining duration in milliseconds, not an end timestamp; for example 90000 means one and
	 * a half minutes.
	 */
	public long getEndTimeValue() {
		return endTimeValue;
	}
	public void setEndTimeValue(long endTimeValue) {
		this.endTimeValue = endTimeValue;
	}
	public int getGroupNum() {
		return groupNum;
	}
	public void setGroupNum(int groupNum) {
		this.groupNum = groupNum;
	}
	/**
	 * The places still open are groupNum minus this value, so groupNum 5 with groupUserCount 3
	 * leaves 2, a figure this class does not compute itself.
	 */
	public int getGroupUserCount() {
		return groupUserCount;
	}
	public void setGroupUserCount(int groupUserCount) {
		this.groupUserCount = groupUserCount;
	}
	/**
	 * Returns the stored list reference, so changes made by the caller change this response's
	 * data.
	 */
	public List<GroupBuyUser> getGroupActivityUserIns() {
		return groupActivityUserIns;
	}
	public void setGroupActivityUserIns(List<GroupBuyUser> groupActivityUserIns) {
		this.groupActivityUserIns = groupActivityUserIns;
	}
}
