/*
 * Describes a group-buying activity: ids, name, stock, state, time window, group size, prices and
 * the levels of group pricing. Almost every value is a string, including numeric ones such as
 * stock, group size and state, so callers must parse them before comparing or counting. Two fields
 * are not strings: the boolean isSku, and endTimeValue, a long kept beside the string endTime.
 */
package cn.zalravia.mobile.common;

import java.util.List;

/**
 * 
 *
 * 拼团活动状态 - 响应实体
 * 
 */
public class NewGroupDetailResponse extends HttpBaseResponse {
	
	private String id;
	private String goodsId;
	//拼团活动名称
	private String activityName;
	//库存
	private String activityStock;
	//活动状态   1-未开始；2-进行中；3-已结束；4-下架商品
	private String activityState;
	//限制多久未成团则自动退款 如果活动状态不等于2，小于0则为0
	private String limitTime;
	//拼团几人
	private String groupNumber;
	//sku值    如果存在，则是sku的活动者
	private String skuValue;
	//开始时间
	private String beginTime;
	//结束时间
	private String endTime;
	//拼团活动商品价格    如果存在，则是为非sku的活动
	private String activityMoney;
	//商品成本价
	private String costPrice;
	//商品市场价
	private String marketPrice;
	//团长所获得的金额
	private String colonelMoney;
	
	/**
	 * isSku is held apart from skuValue and activityMoney, and nothing here derives one from the
	 * other, so setters must keep them consistent.
	 */
	private boolean isSku;
	
	/**
	 * endTimeValue is a long and endTime is a string; the class never converts between them, so
	 * both need setting if code reads either one.
	 */
	private long endTimeValue;
	
	/**
	 * 拼团等级商品集合
	 */
	private List<GroupLevel> groupLevels;
	
	/**
	 * GroupLevel is non-static, so it is made from an outer instance, e.g. response.new
	 * GroupLevel(); its level, money, status and price are all strings.
	 */
	public class GroupLevel{
		private String id;
		private String groupActivityId;
		private String groupLevel;
		private String groupMoney;
		private String status;
		private String groupPrice;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getGroupActivityId() {
			return groupActivityId;
		}
		public void setGroupActivityId(String groupActivityId) {
			this.groupActivityId = groupActivityId;
		}
		public String getGroupLevel() {
			return groupLevel;
		}
		public void setGroupLevel(String groupLevel) {
			this.groupLevel = groupLevel;
		}
		public String getGroupMoney() {
			return groupMoney;
		}
		public void setGroupMoney(String groupMoney) {
			this.groupMoney = groupMoney;
		}
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public String getGroupPrice() {
			return groupPrice;
		}
		public void setGroupPrice(String groupPrice) {
			this.groupPrice = groupPrice;
		}
		
		
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getActivityName() {
		return activityName;
	}

	public void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public String getActivityStock() {
		return activityStock;
	}

	public void setActivityStock(String activityStock) {
		this.activityStock = activityStock;
	}

	public String getActivityState() {
		return activityState;
	}

	public void setActivityState(String activityState) {
		this.activityState = activityState;
	}

	public String getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(String limitTime) {
		this.limitTime = limitTime;
	}

	public String getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(String groupNumber) {
		this.groupNumber = groupNumber;
	}

	public String getSkuValue() {
		return skuValue;
	}

	public void setSkuValue(String skuValue) {
		this.skuValue = skuValue;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getActivityMoney() {
		return activityMoney;
	}

	public void setActivityMoney(String activityMoney) {
		this.activityMoney = activityMoney;
	}

	public String getCostPrice() {
		return costPrice;
	}

	public void setCostPrice(String costPrice) {
		this.costPrice = costPrice;
	}

	public String getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(String marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getColonelMoney() {
		return colonelMoney;
	}

	public void setColonelMoney(String colonelMoney) {
		this.colonelMoney = colonelMoney;
	}

	public List<GroupLevel> getGroupLevels() {
		return groupLevels;
	}

	public void setGroupLevels(List<GroupLevel> groupLevels) {
		this.groupLevels = groupLevels;
	}

	/**
	 * Under JavaBeans naming, isSku and setSku form a property called sku, not isSku.
	 */
	public boolean isSku() {
		return isSku;
	}

	public void setSku(boolean isSku) {
		this.isSku = isSku;
	}

	public long getEndTimeValue() {
		return endTimeValue;
	}

	public void setEndTimeValue(long endTimeValue) {
		this.endTimeValue = endTimeValue;
	}

	
}
