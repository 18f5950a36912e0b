package com.lanratia.entity;

/** 订单信息 */
public final class OrderInfo {
	private String cpOrderID; // 游戏订单号
	private String goodsID;
	private String goodsName;
	private String goodsDesc;
	private int count;
	private double amount; // 金额（元）
	private double price; // 单价
	private String extrasParams; // 透传参数
	private String callbackUrl;
	private String externalParams;

	public OrderInfo() {
		this.cpOrderID = "";
		this.goodsID = "";
		this.goodsName = "";
		this.goodsDesc = "";
		this.count = 0;
		this.amount = 0;
		this.price = 0;
		this.extrasParams = "";
		this.callbackUrl = "";
		this.externalParams = "";
	}

	public final String getCpOrderID() {
		return cpOrderID;
	}

	public final void setCpOrderID(String _cpOrderID) {
		this.cpOrderID = _cpOrderID;
	}

	public final String getGoodsID() {
		return goodsID;
	}

	public final void setGoodsID(String _goodsID) {
		this.goodsID = _goodsID;
	}

	public final String getGoodsName() {
		return goodsName;
	}

	public final void setGoodsName(String _goodsName) {
		this.goodsName = _goodsName;
	}

	public final String getGoodsDesc() {
		return goodsDesc;
	}

	public final void setGoodsDesc(String _goodsDesc) {
		this.goodsDesc = _goodsDesc;
	}

	public final int getCount() {
		return count;
	}

	public final void setCount(int _count) {
		this.count = _count;
	}

	public final double getAmount() {
		return amount;
	}

	public final void setAmount(double _amount) {
		this.amount = _amount;
	}

	public final double getPrice() {
		return price;
	}

	public final void setPrice(double _price) {
		this.price = _price;
	}

	public final String getExtrasParams() {
		return extrasParams;
	}

	public final void setExtrasParams(String _extrasParams) {
		this.extrasParams = _extrasParams;
	}

	public final String getCallbackUrl() {
		return callbackUrl;
	}

	public final void setCallbackUrl(String _callbackUrl) {
		this.callbackUrl = _callbackUrl;
	}

	public final String getExternalParams() {
		return externalParams;
	}
}
