package com.raltatix.sakura_library;

import java.io.IOException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.util.List;

import org.junit.jupiter.api.extension.BeforeAllCallback;
import org.junit.jupiter.api.extension.ExtensionContext;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Mixins are not applied in the stand-in. For tests, this does what the mixin runtime does for
 * the client's accessor mixins: each stand-in target class is defined anew, implementing the
 * accessor interface with its @Accessor and @Invoker methods, before anything loads it. It runs
 * before every test class (registered in junit-platform.properties); a target some test class
 * has already loaded stays as it is.
 */
public final class AppliedAccessors implements BeforeAllCallback {
    private static final String[][] CLIENT = {
            {"net.minecraft.client.renderer.PostChain", "net.minecraft.client.renderer.PostPass", "com.raltatix.sakura_library.mixin.accessor.AccessorPostChain"},
            {"net.minecraft.client.renderer.EffectInstance", "net.minecraft.client.renderer.PostPass", "com.raltatix.sakura_library.mixin.accessor.AccessorEffectInstance"},
            {"net.minecraft.client.KeyMapping", "net.minecraft.client.Camera", "com.raltatix.sakura_library.mixin.accessor.AccessorKeyMapping"},
            {"net.minecraft.client.gui.screens.inventory.tooltip.ClientTextTooltip", "net.minecraft.client.gui.screens.inventory.tooltip.DefaultTooltipPositioner",
                    "com.raltatix.sakura_library.mixin.accessor.AccessorClientTextTooltip"}};
    private static boolean applied;

    @Override
    public void beforeAll(ExtensionContext context) {
        if (applied) return;
        applied = true;
        for (String[] accessor : CLIENT) {
            try {
                apply(accessor[0], accessor[1], accessor[2]);
            } catch (LinkageError | ReflectiveOperationException | IOException alreadyLoaded) {
                // Left without the accessor.
            }
        }
    }

    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";
    private static final String INVOKER = "Lorg/spongepowered/asm/mixin/gen/Invoker;";
    private static final String MUTABLE = "Lorg/spongepowered/asm/mixin/Mutable;";

    /**
     * Each accessor interface (binary name) onto the stand-in class it names in @Mixin, which must
     * not be loaded yet; an anchor is any class of the target's package that does not load it.
     */
    public static void apply(String target, String anchor, String... accessors) throws IOException, ReflectiveOperationException {
        ClassNode node = read(target.replace('.', '/'));
        for (String accessor : accessors) {
            ClassNode mixin = read(accessor.replace('.', '/'));
            node.interfaces.add(mixin.name);
            for (MethodNode m : mixin.methods) {
                // A stand-in that already has the method answers it itself.
                if ((m.access & Opcodes.ACC_ABSTRACT) == 0 || node.methods.stream().anyMatch(t -> t.name.equals(m.name) && t.desc.equals(m.desc))) continue;
                AnnotationNode a = annotation(m, ACCESSOR);
                if (a != null) node.methods.add(accessor(node, m, a, annotation(m, MUTABLE) != null));
                a = annotation(m, INVOKER);
                if (a != null) node.methods.add(invoker(node, m, a));
            }
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        Class<?> anchorClass = Class.forName(anchor, false, AppliedAccessors.class.getClassLoader());
        MethodHandles.privateLookupIn(anchorClass, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }

    private static MethodNode accessor(ClassNode target, MethodNode m, AnnotationNode a, boolean mutable) throws IOException {
        boolean getter = Type.getArgumentTypes(m.desc).length == 0;
        String name = value(a, m.name.replaceFirst("^(get|set|is)", ""));
        FieldNode field = field(target, name);
        if (mutable) field.access &= ~Opcodes.ACC_FINAL;
        boolean isStatic = (field.access & Opcodes.ACC_STATIC) != 0;
        MethodNode out = new MethodNode(Opcodes.ACC_PUBLIC, m.name, m.desc, null, null);
        if (!isStatic) out.visitVarInsn(Opcodes.ALOAD, 0);
        if (getter) {
            out.visitFieldInsn(isStatic ? Opcodes.GETSTATIC : Opcodes.GETFIELD, target.name, field.name, field.desc);
            out.visitInsn(Type.getReturnType(m.desc).getOpcode(Opcodes.IRETURN));
        } else {
            out.visitVarInsn(Type.getType(field.desc).getOpcode(Opcodes.ILOAD), 1);
            out.visitFieldInsn(isStatic ? Opcodes.PUTSTATIC : Opcodes.PUTFIELD, target.name, field.name, field.desc);
            out.visitInsn(Opcodes.RETURN);
        }
        out.visitMaxs(0, 0);
        return out;
    }

    private static MethodNode invoker(ClassNode target, MethodNode m, AnnotationNode a) {
        String name = value(a, m.name.replaceFirst("^(call|invoke)", ""));
        MethodNode called = target.methods.stream().filter(t -> t.name.equals(name) && t.desc.equals(m.desc)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No method " + name + m.desc + " in " + target.name));
        MethodNode out = new MethodNode(Opcodes.ACC_PUBLIC, m.name, m.desc, null, null);
        out.visitVarInsn(Opcodes.ALOAD, 0);
        int slot = 1;
        for (Type arg : Type.getArgumentTypes(m.desc)) {
            out.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
            slot += arg.getSize();
        }
        boolean isPrivate = (called.access & Opcodes.ACC_PRIVATE) != 0;
        out.visitMethodInsn(isPrivate ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL, target.name, name, m.desc, false);
        out.visitInsn(Type.getReturnType(m.desc).getOpcode(Opcodes.IRETURN));
        out.visitMaxs(0, 0);
        return out;
    }

    private static FieldNode field(ClassNode target, String name) {
        return target.fields.stream().filter(f -> f.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No field " + name + " in " + target.name));
    }

    private static String value(AnnotationNode a, String derived) {
        List<Object> values = a.values;
        for (int i = 0; values != null && i < values.size(); i += 2) {
            if (values.get(i).equals("value")) return (String) values.get(i + 1);
        }
        return Character.toLowerCase(derived.charAt(0)) + derived.substring(1);
    }

    private static AnnotationNode annotation(MethodNode m, String desc) {
        for (List<AnnotationNode> list : List.of(m.visibleAnnotations == null ? List.<AnnotationNode>of() : m.visibleAnnotations,
                m.invisibleAnnotations == null ? List.<AnnotationNode>of() : m.invisibleAnnotations)) {
            for (AnnotationNode a : list) if (a.desc.equals(desc)) return a;
        }
        return null;
    }

    private static ClassNode read(String internalName) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = AppliedAccessors.class.getClassLoader().getResourceAsStream(internalName + ".class")) {
            if (in == null) throw new IOException("No class " + internalName);
            new ClassReader(in).accept(node, 0);
        }
        return node;
    }
}
