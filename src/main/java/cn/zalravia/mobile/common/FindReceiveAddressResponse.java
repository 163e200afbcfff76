/*
 * Returns the user's delivery addresses along with a count. addedNum is set on its own and is not
 * taken from the size of receiveAddressList, so the two can differ.
 */
package cn.zalravia.mobile.common;

import java.util.List;

public class FindReceiveAddressResponse extends HttpBaseResponse{
	
	/**
	 * 已添加地址数量
	 */
	private int addedNum;
	
	/**
	 * 收货地址列表
	 */
	private List<AddressDetail> receiveAddressList;

	public int getAddedNum() {
		return addedNum;
	}

	public void setAddedNum(int addedNum) {
		this.addedNum = addedNum;
	}

	public List<AddressDetail> getReceiveAddressList() {
		return receiveAddressList;
	}

	public void setReceiveAddressList(List<AddressDetail> receiveAddressList) {
		this.receiveAddressList = receiveAddressList;
	}

	
}
