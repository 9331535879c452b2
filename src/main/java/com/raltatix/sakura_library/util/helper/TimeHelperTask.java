/*
 * Callback type that receives a TimeHelper instance when run.
 */
package com.raltatix.sakura_library.util.helper;

public interface TimeHelperTask {
    void run(TimeHelper instance);
}
