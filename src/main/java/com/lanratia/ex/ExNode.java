package com.lanratia.ex;

public enum ExNode {
	UNCERTAIN(0), // 未定义
	INIT(1), // 初始化
	LOGIN(2), // 登陆
	PAY(3), // 充值
	GAME(4), // 游戏过程中
	LOGOUT(5), // 登出成功
	EXIT(6), // 退出成功
	GAMESCENARIO(7), // 游戏剧情
	CHATFILTER(8); // 聊天敏感词汇

	private int value = 0;

	private ExNode(int _value) {
		this.value = _value;
	}

	@Override
	public final String toString() {
		return String.valueOf(value);
	}

	public final int value() {
		return this.value;
	}
}
