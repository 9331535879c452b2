// Stand-in for the loader's net.minecraftforge.common.capabilities.CapabilityManager (written for this project; not the loader's code).
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> PROVIDERS = new ConcurrentHashMap<>();

    private CapabilityManager() {
    }

    /** The capability named by the token's type (one instance per type, registered or not). */
    public static <T> Capability<T> get(CapabilityToken<T> type) {
        return get(type.getType());
    }

    @SuppressWarnings("unchecked")
    static <T> Capability<T> get(String realName) {
        return (Capability<T>) PROVIDERS.computeIfAbsent(realName, Capability::new);
    }
}
