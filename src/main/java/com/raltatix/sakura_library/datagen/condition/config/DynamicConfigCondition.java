package com.raltatix.sakura_library.datagen.condition.config;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.GsonHelper;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

/** 
 * 动态配置条件类，用于根据配置动态决定是否加载某个资源
 */
public class DynamicConfigCondition implements ICondition {
    // 存储所有注册的条件，键为资源位置，值为条件实例
    public static final Map<ResourceLocation, DynamicConfigCondition> CONDITIONS = new HashMap<>();
    // 存储所有注册的序列化器，键为命名空间
    private static final Map<String, UniversalSerializer> REGISTERED_SERIALIZERS = new HashMap<>();

    /**
     * Built from the namespace and the lowercased prop, so it is also the key this instance is
     * stored under in CONDITIONS.
     */
    private final ResourceLocation id; // 条件的唯一标识
    private final String propName; // 配置属性名称
    /**
     * Queried on every test, so the result follows the current config value rather than one
     * captured at registration.
     */
    private final Supplier<Boolean> config; // 配置供应商，用于获取配置值

    /**
     * 构造函数，用于创建一个新的动态配置条件
     * @param id 条件的唯一标识符
     * @param propName 配置属性名称
     * @param config 用于获取配置值的供应商
     */
    public DynamicConfigCondition(ResourceLocation id, String propName, Supplier<Boolean> config) {
        this.id = id;
        this.propName = propName;
        this.config = config;
    }

    /**
     * The id of the namespace's serializer, which the loader writes as "type" and looks the
     * serializer up by; id stays the key in CONDITIONS.
     * @return 序列化器的唯一标识符
     */
    @Override // 实现ICondition接口的方法
    public ResourceLocation getID() {
        return ResourceLocation.fromNamespaceAndPath(id.m_135827_(), "config");
    }

    /**
     * 检查条件是否满足
     * @param context 条件上下文，用于检查条件是否满足
     * @return 条件是否满足
     */
    @Override // 实现ICondition接口的方法
    public boolean test(IContext context) {
        return config.get(); // 从供应商获取配置值
    }

    /**
     * 注册一个自定义条件。
     * @param namespace 条件的命名空间
     * @param prop 条件的属性名
     * @param supplier 条件的提供者
     * @return 注册的条件实例
     */
    public static DynamicConfigCondition register(String namespace, String prop, Supplier<Boolean> supplier) {
        // 构建条件的唯一标识符
        ResourceLocation conditionId = ResourceLocation.fromNamespaceAndPath(
                namespace,
                prop.toLowerCase(Locale.ROOT)
        );

        // 创建条件实例
        DynamicConfigCondition condition = new DynamicConfigCondition(
                conditionId,
                prop,
                supplier
        );

        // 注册条件到全局映射
        CONDITIONS.put(conditionId, condition);

        // 如果该命名空间尚未注册序列化器，则创建一个新的序列化器
        REGISTERED_SERIALIZERS.computeIfAbsent(namespace, ns -> {
            // One serializer per namespace, with path "config"; every prop of that namespace is
            // read through it and picked by the "prop" field.
            ResourceLocation serializerId = ResourceLocation.fromNamespaceAndPath(
                    ns,
                    "config"
            );
            UniversalSerializer serializer = new UniversalSerializer(serializerId);
            // Reached only inside computeIfAbsent, so a second prop in the same namespace does not
            // register a duplicate serializer id.
            CraftingHelper.register(serializer);
            return serializer;
        });

        // Registering the same namespace and lowercased prop again replaces the earlier entry in
        // CONDITIONS.
        return condition; // 返回注册的条件实例
    }

    /**
     * 序列化器类，用于将DynamicConfigCondition对象序列化为JSON
     * 以及将JSON反序列化为DynamicConfigCondition对象
     */
    public static class UniversalSerializer implements IConditionSerializer<DynamicConfigCondition> {
        private final ResourceLocation serializerId; // 序列化器的唯一标识符

        /**
         * 构造函数，用于创建序列化器实例
         * @param serializerId 序列化器的唯一标识符
         */
        public UniversalSerializer(ResourceLocation serializerId) {
            this.serializerId = serializerId;
        }

        @Override // 实现IConditionSerializer接口的方法
        public ResourceLocation getID() {
            return serializerId;
        }

        /**
         * 将DynamicConfigCondition对象写入JSON
         * @param json 要写入的JSON对象
         * @param value 要序列化的DynamicConfigCondition对象
         */
        @Override // 实现IConditionSerializer接口的方法
        public void write(JsonObject json, DynamicConfigCondition value) {
            // Keeps propName in its original case; read lowercases it, so "EnableOre" still finds
            // the key built for "enableore".
            json.addProperty("prop", value.propName); // 添加配置属性名称
        }

        /**
         * 从JSON中读取DynamicConfigCondition对象
         * @param json 包含配置信息的JSON对象
         * @return 对应的DynamicConfigCondition对象
         */
        @Override // 实现IConditionSerializer接口的方法
        public DynamicConfigCondition read(JsonObject json) {
            // Lowercased to match the path register builds, so JSON casing does not matter.
            String prop = GsonHelper.m_13906_(json, "prop")
                    .toLowerCase(Locale.ROOT); // 获取配置属性名称并转换为小写
            ResourceLocation targetKey = ResourceLocation.fromNamespaceAndPath(
                    serializerId.m_135827_(),
                    prop
            );

            DynamicConfigCondition condition = CONDITIONS.get(targetKey); // 根据配置属性名称查找对应的条件
            // Only props registered before this JSON is read are found; anything else makes
            // loading this condition fail.
            if (condition == null) {
                throw new JsonSyntaxException(
                        "在命名空间 [" + serializerId.m_135827_() + "] 下找不到配置项: '" + prop + "'"
                );
            }
            return condition; // 返回找到的条件
        }
    }
}
