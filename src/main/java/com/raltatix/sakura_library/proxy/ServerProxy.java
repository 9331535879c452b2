/*
 * Adds nothing, so it uses only the registry defaults from ModProxy.
 */
package com.raltatix.sakura_library.proxy;

public class ServerProxy implements ModProxy {
}
