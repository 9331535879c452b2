/*
 * An empty marker interface: implementing it adds no methods or state.
 */
package com.raltatix.sakura_library.api.item;

public interface ICanCurse {
}
