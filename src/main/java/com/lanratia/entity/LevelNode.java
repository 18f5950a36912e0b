/*
 * Lists three level stages, each bound to a fixed integer that toString returns as decimal text.
 */
package com.lanratia.entity;

public enum LevelNode {
	LEVEL_START(1), // 关卡开始
	LEVEL_SUCCESS(2), // 关卡成功
	LEVEL_FAIL(3); // 关卡失败

	private int value = 0;

	private LevelNode(int _value) {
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
