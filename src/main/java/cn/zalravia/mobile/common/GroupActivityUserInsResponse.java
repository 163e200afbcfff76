/*
 * Response listing the user's group-buy participations, each a nested GroupActivityUserIns with
 * group size, joined count and a status flag. The types only carry data, so any counting or status
 * logic sits with their callers.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.List;

/**
 * 我的团购 - 响应实体
 */
public class GroupActivityUserInsResponse extends HttpBaseResponse {
	//参团列表
	private List<GroupActivityUserIns> groupActivityUserIns;

	public List<GroupActivityUserIns> getGroupActivityUserIns() {
		return groupActivityUserIns;
	}

	public void setGroupActivityUserIns(List<GroupActivityUserIns> groupActivityUserIns) {
		this.groupActivityUserIns = groupActivityUserIns;
	}

	/**
	 * 参团记录
	 */
	public static class GroupActivityUserIns implements Serializable {
		/**
		 * Java serialization checks this value on read, so changing it breaks reading earlier
		 * serialized records.
		 */
		private static final long serialVersionUID = 1L;

		//用户团id
		private String userGroupId;
		//活动名称
		private String activityName;
		//商品图片
		private String goodsImg;
		//团长昵称
		private String leaderNick;
		//成团人数
		private int groupNum;
		//已参团人数
		private int groupUserCount;
		//状态，0：进行中，1：已结束
		private int status;

		public String getUserGroupId() {
			return userGroupId;
		}

		public void setUserGroupId(String userGroupId) {
			this.userGroupId = userGroupId;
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

		public String getLeaderNick() {
			return leaderNick;
		}

		public void setLeaderNick(String leaderNick) {
			this.leaderNick = leaderNick;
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

		/**
		 * Nothing keeps this count at or below groupNum, and both counts are stored as received.
		 * For example, groupNum 5 with groupUserCount 3 means 2 places are still unfilled.
		 */
		public void setGroupUserCount(int groupUserCount) {
			this.groupUserCount = groupUserCount;
		}

		public int getStatus() {
			return status;
		}

		/**
		 * Values other than 0 and 1 are not rejected and come back unchanged from getStatus.
		 */
		public void setStatus(int status) {
			this.status = status;
		}
	}
}
