/*
 * Declares properties on a SakuraTomlConfig in a fluent style, turning nested categories into
 * dotted keys and pending comment lines into each property's comment. Categories live on a stack,
 * and comment lines accumulate until the next registration takes them. Ranged numeric getters add
 * a range note and set clamping on the property; enum and list getters add an allowed-values note.
 * build checks that every category was popped and every comment used, then loads the config.
 */
package com.raltatix.sakura_library.api.config;

import com.google.common.base.Preconditions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class TomlBuilder {

    private final SakuraTomlConfig config;

    /**
     * push adds at the head, so the outermost category is last; getFullKey reads the stack in
     * reverse.
     */
    private final Deque<String> categoryStack = new ArrayDeque<>();
    private final List<String> commentLines = new ArrayList<>();

    public TomlBuilder(SakuraTomlConfig config) {
        this.config = config;
    }

    /**
     * 压入一个分类，嵌套的分类以 . 连接作为子分类路径。
     */
    public TomlBuilder pushCategory(String category) {
        Preconditions.checkNotNull(category, "Category name can not be null");
        if (category.isBlank()) {
            throw new IllegalArgumentException("Category name can not be blank");
        }
        categoryStack.push(category);
        return this;
    }

    public TomlBuilder popCategory() {
        return popCategory(1);
    }

    public TomlBuilder popCategory(int count) {
        if (count > categoryStack.size()) {
            throw new IllegalStateException("Attempted to pop " + count + " categories when we only had: " + categoryStack);
        }
        for (int i = 0; i < count; i++) {
            categoryStack.pop();
        }
        return this;
    }

    /**
     * 添加一行注释，附加到下一个注册的属性上。
     */
    public TomlBuilder comment(String comment) {
        // A null line is kept as an empty line, whereas the varargs overload rejects nulls.
        commentLines.add(comment == null ? "" : comment);
        return this;
    }

    public TomlBuilder comment(String... comments) {
        for (int i = 0; i < comments.length; i++) {
            Preconditions.checkNotNull(comments[i], "Comment string at " + i + " is null.");
        }
        Collections.addAll(commentLines, comments);
        return this;
    }

    private String joinComments() {
        // strip trims leading and trailing whitespace, so the lines "", "Speed" become "Speed".
        return String.join("\n", commentLines).strip();
    }

    /**
     *获取某个配置文件中的 Bool 值。
     *
     * @param name 配置值名称
     * @param defaultValue 默认值
     * @return 注册并获取配置值
     */
    public ConfigProperty<Boolean> getBoolean(String name, boolean defaultValue) {
        return register(name, defaultValue, "");
    }

    public ConfigProperty<String> getString(String name, String defaultValue) {
        return register(name, defaultValue, "");
    }

    public ConfigProperty<Integer> getInt(String name, int defaultValue) {
        return register(name, defaultValue, "");
    }

    /**
     * The range goes both into the comment and onto the property, so a default outside it is
     * clamped at once.
     */
    public ConfigProperty<Integer> getInt(String name, int defaultValue, int min, int max) {
        checkRange(min, max);
        ConfigProperty<Integer> prop = register(name, defaultValue, " [范围: " + min + " ~ " + max + "]");
        prop.setRange(min, max);
        return prop;
    }

    public ConfigProperty<Long> getLong(String name, long defaultValue) {
        return register(name, defaultValue, "");
    }

    public ConfigProperty<Long> getLong(String name, long defaultValue, long min, long max) {
        checkRange(min, max);
        ConfigProperty<Long> prop = register(name, defaultValue, " [范围: " + min + " ~ " + max + "]");
        prop.setRange(min, max);
        return prop;
    }

    public ConfigProperty<Double> getDouble(String name, double defaultValue) {
        return register(name, defaultValue, "");
    }

    public ConfigProperty<Double> getDouble(String name, double defaultValue, double min, double max) {
        checkRange(min, max);
        ConfigProperty<Double> prop = register(name, defaultValue, " [范围: " + min + " ~ " + max + "]");
        prop.setRange(min, max);
        return prop;
    }

    public ConfigProperty<List<String>> getStringList(String name, List<String> defaultValue) {
        return register(name, defaultValue, "");
    }

    public <E extends Enum<E>> ConfigProperty<E> getEnum(String name, E defaultValue) {
        String extraInfo = " [可选值: " + String.join(", ", getEnumNames(defaultValue.getDeclaringClass())) + "]";
        return register(name, defaultValue, extraInfo);
    }

    /**
     * The allowed values only appear in the comment; nothing stops the property from taking
     * another constant.
     */
    public <E extends Enum<E>> ConfigProperty<E> getEnum(String name, E defaultValue, Collection<E> acceptableValues) {
        Objects.requireNonNull(defaultValue, "Default value can not be null");
        String allowed = acceptableValues.stream().map(Enum::name).collect(Collectors.joining(", "));
        return register(name, defaultValue, " [可选值: " + allowed + "]");
    }

    public <T> ConfigProperty<T> getInList(String name, T defaultValue, Collection<? extends T> acceptableValues) {
        Objects.requireNonNull(defaultValue, "Default value can not be null");
        // As with the enum overload, the list is only written into the comment; conversion still
        // follows the default's runtime class.
        String allowed = acceptableValues.stream().map(String::valueOf).collect(Collectors.joining(", "));
        return register(name, defaultValue, " [可选值: " + allowed + "]");
    }

    private <T extends Comparable<? super T>> void checkRange(T min, T max) {
        // Equal bounds pass, which pins the value to a single number.
        if (min.compareTo(max) > 0) {
            throw new IllegalArgumentException("Range min must be less than or equal to max: " + min + " > " + max);
        }
    }

    /**
     * Pending comment lines come first, then the stripped note on its own line. For example,
     * comment("Max speed") followed by getInt("speed", 5, 0, 10) gives "Max speed" and "[范围: 0 ~
     * 10]". Lines are cleared only after the property registers.
     */
    private <T> ConfigProperty<T> register(String name, T defaultValue, String extraComment) {
        Preconditions.checkNotNull(name, "Property name can not be null");
        Preconditions.checkNotNull(defaultValue, "Default value can not be null");
        StringBuilder finalComment = new StringBuilder();
        if (!commentLines.isEmpty()) {
            finalComment.append(joinComments());
        }
        if (extraComment != null && !extraComment.isBlank()) {
            if (!finalComment.isEmpty()) {
                finalComment.append("\n");
            }
            finalComment.append(extraComment.strip());
        }
        ConfigProperty<T> prop = config.register(getFullKey(name), defaultValue, finalComment.toString());
        commentLines.clear();
        return prop;
    }

    /**
     * For example, after pushCategory("client") and then pushCategory("render"), the name "fov"
     * becomes client.render.fov.
     */
    private String getFullKey(String name) {
        if (categoryStack.isEmpty()) return name;
        StringBuilder builder = new StringBuilder();
        Iterator<String> it = categoryStack.descendingIterator();
        while (it.hasNext()) {
            builder.append(it.next()).append(".");
        }
        return builder.append(name).toString();
    }

    private <E extends Enum<E>> String[] getEnumNames(Class<E> enumClass) {
        E[] constants = enumClass.getEnumConstants();
        String[] names = new String[constants.length];
        for (int i = 0; i < constants.length; i++) {
            names[i] = constants[i].name();
        }
        return names;
    }

    /**
     * Loading happens only here, so properties registered after build are not read until a later
     * load or reload.
     */
    public SakuraTomlConfig build() {
        if (!categoryStack.isEmpty()) {
            throw new IllegalStateException("构建 Config 时发现未弹出的分类栈，请检查 popCategory() 是否成对调用！当前栈内分类: " + categoryStack);
        }
        if (!commentLines.isEmpty()) {
            throw new IllegalStateException("存在未消费的注释，请检查是否在 comment() 后漏掉了属性注册或 pushCategory()。");
        }
        config.load();
        return config;
    }
}
