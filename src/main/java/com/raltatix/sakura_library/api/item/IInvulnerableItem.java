package com.raltatix.sakura_library.api.item;

/**
 * 不可破坏类型的物品标签接口。
 */
public interface IInvulnerableItem {
}
