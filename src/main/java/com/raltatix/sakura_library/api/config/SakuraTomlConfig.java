/*
 * Binds ConfigProperty objects to one TOML file: it reads the file, corrects invalid or missing
 * entries, writes them back and moves values to and from NBT for client sync. Each instance joins
 * a static registry on construction; ConfigSync walks that registry and byFileName searches it.
 * Properties are registered first. load then opens the file, writes defaults for missing keys and
 * corrected values for invalid ones, and saves. reload repeats the read, then runs listeners,
 * which applySyncTag also runs after taking values from a packet.
 */
package com.raltatix.sakura_library.api.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.fml.loading.FMLPaths;

public class SakuraTomlConfig {
    /**
     * Copy-on-write, so the registry can be iterated while another thread constructs a config.
     */
    private static final List<SakuraTomlConfig> REGISTERED = new CopyOnWriteArrayList<>();

    public static List<SakuraTomlConfig> getRegistered() {

        return REGISTERED;
    }

    /**
     * Only Boolean, Integer, Long, Float, Double, String and List values are written, so enum
     * properties never reach clients. List elements become strings through String.valueOf; for
     * example, [1, 2] is sent as "1", "2".
     */
    public synchronized CompoundTag buildSyncTag() {

        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, ConfigProperty<?>> entry : registeredProperties.entrySet()) {
            Object val = entry.getValue().get();

            if (val instanceof Boolean) tag.m_128379_(entry.getKey(), (Boolean) val);
            else if (val instanceof Integer) tag.m_128405_(entry.getKey(), (Integer) val);
            else if (val instanceof Long) tag.m_128356_(entry.getKey(), (Long) val);
            else if (val instanceof Float) tag.m_128350_(entry.getKey(), (Float) val);
            else if (val instanceof Double) tag.m_128347_(entry.getKey(), (Double) val);
            else if (val instanceof String) tag.m_128359_(entry.getKey(), (String) val);
            else if (val instanceof List<?>) {
                ListTag listTag = new ListTag();
                for (Object element : (List<?>) val) {
                    listTag.add(StringTag.m_129297_(String.valueOf(element)));
                }
                tag.m_128365_(entry.getKey(), listTag);
            }
        }
        return tag;
    }

    /**
     * Values pass through updateFromRaw, so the same conversion, clamping and fallback rules apply
     * as for file reads. Keys absent from the tag leave their properties untouched, and nothing is
     * written to disk.
     */
    public synchronized void applySyncTag(CompoundTag tag) {

        if (tag == null || tag.m_128456_()) {
            return;
        }
        for (Map.Entry<String, ConfigProperty<?>> entry : registeredProperties.entrySet()) {
            if (!tag.m_128441_(entry.getKey())) {
                continue;
            }
            Tag raw = tag.m_128423_(entry.getKey());
            Object val = null;
            // Numeric tags are read back as the default's type (a Boolean from the byte putBoolean
            // writes). For any other default no value results and the property is left unchanged.
            if (raw instanceof NumericTag num) {
                Object def = entry.getValue().getDefault();
                if (def instanceof Integer) val = num.m_7047_();
                else if (def instanceof Long) val = num.m_7046_();
                else if (def instanceof Float) val = num.m_7057_();
                else if (def instanceof Double) val = num.m_7061_();
                else if (def instanceof Boolean) val = num.m_7047_() != 0;
            } else if (raw instanceof StringTag str) {
                val = str.m_7916_();
            } else if (raw instanceof ListTag) {
                // Every element comes back as a string, so a list property whose values were
                // numbers on the server holds strings here.
                List<String> list = new ArrayList<>();
                for (Tag element : (ListTag) raw) {
                    list.add(element.m_7916_());
                }
                val = list;
            }
            if (val != null) {
                entry.getValue().updateFromRaw(val);
            }
        }
        // Listeners refresh the holders' cached copies, as after reload().
        runReloadListeners();
    }

    /**
     * A linear search on the bare file name: the first registered config with that name wins, and
     * null means none matched.
     */
    public static SakuraTomlConfig byFileName(String fileName) {

        for (SakuraTomlConfig config : REGISTERED) {
            if (config.configFile.getName().equals(fileName)) {
                return config;
            }
        }
        return null;
    }

    private final File configFile;
    /**
     * Stays null until the first load; reload and save do nothing before then.
     */
    private CommentedFileConfig configData;
    private final Map<String, ConfigProperty<?>> registeredProperties = new HashMap<>();

    /**
     * A plain list, guarded only by the synchronized methods that reach it.
     */
    private final List<Consumer<SakuraTomlConfig>> reloadListeners = new ArrayList<>();

    public SakuraTomlConfig(String modId, String fileName) {

        String safeName;
        // For example, "client" becomes client.toml, while "client.toml" stays as it is.
        safeName = fileName.endsWith(".toml") ? fileName : fileName + ".toml";
        File configDir;
        try {
            configDir = FMLPaths.CONFIGDIR.get().toFile();
        } catch (Throwable t) {
            // Falls back to a relative config folder when the loader's config path cannot be
            // obtained.
            configDir = new File("config");
        }

        // A name with a separator is a path under the config folder itself. A bare name goes into
        // a folder named after the mod id, such as config/<modId>/client.toml.
        if (safeName.contains("/") || safeName.contains("\\")) {
            this.configFile = new File(configDir, safeName);
        } else {
            File modDir = new File(configDir, modId);
            this.configFile = new File(modDir, safeName);
        }

        File parent = this.configFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        // The config becomes visible to sync before any property is registered or loaded.
        REGISTERED.add(this);
    }

    /**
     * 构造 Sakura 规范 Toml 配置实例。
     *
     * @param customFile 自定义配置文件
     */
    public SakuraTomlConfig(File customFile) {

        this.configFile = customFile;

        File parent = this.configFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }

        REGISTERED.add(this);
    }


    /**
     * 把磁盘上的文件读出来，并更新到当前注册的各个 ConfigProperty。
     * 解析失败时备份为 .broken 文件并重置为默认值。
     */
    public synchronized void load() {

        // The file config is built once and reused. With autosave, each set is written back to
        // disk; sync makes each write finish first, as overlapping background writes can leave
        // the file empty.
        if (configData == null) {
            configData = CommentedFileConfig.builder(configFile)
                    .autosave()
                    .sync()
                    .build();
        }

        try {
            configData.load();
        } catch (Exception e) {
            System.err.println("[sakura_library-config] Failed to parse " + configFile
                    + " : " + e.getMessage() + " - backing up and resetting to defaults");
            // The copy is kept only for a non-empty file, as <name>.broken. The original is then
            // deleted and a fresh file config built, so applyFromConfig rewrites every property
            // with its default.
            try {
                if (configFile.exists() && configFile.length() > 0) {
                    Files.copy(configFile.toPath(),
                            new File(configFile.getAbsolutePath() + ".broken").toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception ignored) {
            }
            //noinspection ResultOfMethodCallIgnored
            configFile.delete();
            configData = CommentedFileConfig.builder(configFile)
                    .autosave()
                    .sync()
                    .build();
        }

        applyFromConfig();
    }

    /**
     * 从磁盘文件读取当前值并同步到各 ConfigProperty。
     * 返回值：true = 文件内容被强制覆盖修正，false = 无需改动。
     */
    private boolean applyFromConfig() {

        boolean needSave = false;

        for (Map.Entry<String, ConfigProperty<?>> entry : registeredProperties.entrySet()) {
            String path = entry.getKey();
            ConfigProperty<?> prop = entry.getValue();

            if (configData.contains(path)) {
                Object rawValue = configData.get(path);
                boolean valueAdjusted = prop.updateFromRaw(rawValue);
                if (valueAdjusted || !Objects.equals(rawValue, prop.get())) {
                    configData.set(path, prop.get());
                    needSave = true;
                }
            } else {
                configData.set(path, prop.getDefault());
                // Called so the property also returns to its default instead of keeping a value
                // from an earlier load.
                prop.updateFromRaw(null);
                needSave = true;
            }

            // Comments are set on every pass, so edits to them in the file are replaced. Setting
            // them alone never marks the file for saving.
            if (prop.getComment() != null && !prop.getComment().isEmpty()) {
                configData.setComment(path, prop.getComment());
            }
        }
        if (needSave) {
            configData.save();
        }
        return needSave;
    }

    /**
     * 注册一个在配置文件被重新读取（{@link #reload()}）后触发的监听器。
     *
     */
    public synchronized void registerReloadListener(Consumer<SakuraTomlConfig> listener) {

        reloadListeners.add(listener);
    }

    /**
     * 重新从磁盘文件读取配置，更新所有 ConfigProperty，并触发注册的监听器。
     *
     * @return 当前配置文件已存在（已被加载过），且重读成功返回 true。
     */
    public synchronized boolean reload() {

        // Before the first load there is nothing to re-read, and a deleted file is not recreated
        // here.
        if (configData == null || !configFile.exists()) {
            return false;
        }
        try {
            configData.load();
        } catch (Exception e) {
            System.err.println("[sakura_library-config] Reload failed for " + configFile
                    + " : " + e.getMessage() + " - keeping current values");
            return false;
        }
        applyFromConfig();
        runReloadListeners();
        return true;
    }

    private void runReloadListeners() {
        for (Consumer<SakuraTomlConfig> listener : reloadListeners) {
            try {
                // Each listener's exception is swallowed, so one failing listener does not stop
                // the others.
                listener.accept(this);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 在现有的 Config 里注册新的属性节点。
     * @param <T> 配置属性类型
     * @param path 属性路径
     * @param defaultValue 默认值
     * @param comment 描述
     * @return 返回新的 ConfigProperty 直接代理操作属性
     */
    public <T> ConfigProperty<T> register(String path, T defaultValue, String comment) {

        ConfigProperty<T> property = new ConfigProperty<>(path, defaultValue, comment);
        // Registering the same path again replaces the earlier property in the map; that earlier
        // instance then receives no further updates.
        registeredProperties.put(path, property);
        return property;
    }

    public File getConfigFile() {

        return configFile;
    }

    /**
     * Does nothing before load has created the file config.
     */
    public void save() {

        if (configData != null) {
            configData.save();
        }
    }
}
