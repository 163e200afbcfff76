/*
 * Response for the user's deposit history: a locked total and a released total as display strings,
 * and a list of FindDepositLog records. Each record holds the goods image and name, the auction
 * start time, the deposit amount, the lock and release times, and a status code. The totals are
 * preformatted strings, so adding up records to compare against them would require parsing.
 */
package cn.zalravia.mobile.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 查询我的保证金记录 - 响应实体
 */
public class FindDepositLogRespose extends HttpBaseResponse {
	//冻结中的保证金总额
	private String lockedTotalDeposit;
	//已解冻的保证金总额
	private String releasedTotalDeposit;
	//保证金记录列表
	private ArrayList<FindDepositLog> findDepositLogs;

	/**
	 * The locked and released totals are separate strings, and nothing in this class checks them
	 * against the records in findDepositLogs.
	 */
	public String getLockedTotalDeposit() {
		return lockedTotalDeposit;
	}

	public void setLockedTotalDeposit(String lockedTotalDeposit) {
		this.lockedTotalDeposit = lockedTotalDeposit;
	}

	public String getReleasedTotalDeposit() {
		return releasedTotalDeposit;
	}

	public void setReleasedTotalDeposit(String releasedTotalDeposit) {
		this.releasedTotalDeposit = releasedTotalDeposit;
	}

	/**
	 * Returns the live list reference, which is null until set.
	 */
	public ArrayList<FindDepositLog> getFindDepositLogs() {
		return findDepositLogs;
	}

	public void setFindDepositLogs(ArrayList<FindDepositLog> findDepositLogs) {
		this.findDepositLogs = findDepositLogs;
	}

	/**
	 * 保证金记录
	 */
	public static class FindDepositLog implements Serializable {
		/**
		 * Serialization works because every field is a String or a primitive; this holds for all
		 * seven fields.
		 */
		private static final long serialVersionUID = 1L;

		//商品图片
		private String goodsImage;
		//商品名称
		private String goodsName;
		//开拍时间
		private String beginTime;
		//保证金金额
		private String depositMoneyShow;
		//冻结时间
		private String lockDepositTime;
		//解冻时间
		private String releaseDepositTime;
		//状态，102：冻结中
		private int status;

		public String getGoodsImage() {
			return goodsImage;
		}

		public void setGoodsImage(String goodsImage) {
			this.goodsImage = goodsImage;
		}

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getBeginTime() {
			return beginTime;
		}

		public void setBeginTime(String beginTime) {
			this.beginTime = beginTime;
		}

		public String getDepositMoneyShow() {
			return depositMoneyShow;
		}

		public void setDepositMoneyShow(String depositMoneyShow) {
			this.depositMoneyShow = depositMoneyShow;
		}

		public String getLockDepositTime() {
			return lockDepositTime;
		}

		public void setLockDepositTime(String lockDepositTime) {
			this.lockDepositTime = lockDepositTime;
		}

		public String getReleaseDepositTime() {
			return releaseDepositTime;
		}

		public void setReleaseDepositTime(String releaseDepositTime) {
			this.releaseDepositTime = releaseDepositTime;
		}

		/**
		 * Only 102, still frozen, is given a meaning here; the field reads 0 if it was never set.
		 */
		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}
	}
}
