package com.raltatix.sakura_library;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.FrameNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Mixins are not applied in the stand-in. For a test, this copies a mixin's own methods (made
 * public) into a subclass of a hand-written entity class that calls them where the mixin injects,
 * or of the target class itself, whose injected methods the test then calls by name; the mixin's
 * @Shadow and abstract members are dropped so the game's own ones answer.
 */
public final class AppliedMixin {
    private static final Map<Class<?>, Class<?>> APPLIED = new HashMap<>();

    public static <T> T create(Class<?> mixin, Class<T> base, EntityType<?> type, Level level) throws ReflectiveOperationException, IOException {
        return create(mixin, base, new Class<?>[] {EntityType.class, Level.class}, type, level);
    }

    /** The same for any base class, built through its constructor taking ctorTypes (all reference types). */
    public static <T> T create(Class<?> mixin, Class<T> base, Class<?>[] ctorTypes, Object... args) throws ReflectiveOperationException, IOException {
        if (!APPLIED.containsKey(base)) APPLIED.put(base, apply(mixin, base, Type.getConstructorDescriptor(base.getDeclaredConstructor(ctorTypes)), ctorTypes.length));
        return base.cast(APPLIED.get(base).getConstructor(ctorTypes).newInstance(args));
    }

    private static Class<?> apply(Class<?> mixin, Class<?> base, String ctor, int ctorArgs) throws ReflectiveOperationException, IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = mixin.getResourceAsStream(mixin.getSimpleName() + ".class")) {
            new ClassReader(in).accept(node, 0);
        }
        String from = node.name, to = Type.getInternalName(base) + "$Applied", superName = Type.getInternalName(base);
        node.name = to;
        node.superName = superName;
        node.access = Opcodes.ACC_PUBLIC | Opcodes.ACC_SUPER;
        node.sourceFile = null;
        node.fields.removeIf(f -> isShadow(f.visibleAnnotations));
        node.methods.removeIf(m -> (m.access & Opcodes.ACC_ABSTRACT) != 0 || m.name.equals("<init>"));
        for (MethodNode m : node.methods) {
            m.access = m.access & ~(Opcodes.ACC_PRIVATE | Opcodes.ACC_PROTECTED) | Opcodes.ACC_PUBLIC;
            m.localVariables = null;
            for (AbstractInsnNode insn : m.instructions) {
                if (insn instanceof FieldInsnNode f && f.owner.equals(from)) f.owner = to;
                if (insn instanceof MethodInsnNode call && call.owner.equals(from)) call.owner = to;
                if (insn instanceof FrameNode frame) {
                    rename(frame.local, from, to);
                    rename(frame.stack, from, to);
                }
            }
        }
        MethodNode init = new MethodNode(Opcodes.ACC_PUBLIC, "<init>", ctor, null, null);
        for (int i = 0; i <= ctorArgs; i++) init.visitVarInsn(Opcodes.ALOAD, i);
        init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", ctor, false);
        init.visitInsn(Opcodes.RETURN);
        init.visitMaxs(ctorArgs + 1, ctorArgs + 1);
        node.methods.add(init);
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        return MethodHandles.privateLookupIn(base, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }

    private static boolean isShadow(List<AnnotationNode> annotations) {
        return annotations != null && annotations.stream().anyMatch(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Shadow;"));
    }

    private static void rename(List<Object> types, String from, String to) {
        if (types != null) types.replaceAll(t -> from.equals(t) ? to : t);
    }
}
