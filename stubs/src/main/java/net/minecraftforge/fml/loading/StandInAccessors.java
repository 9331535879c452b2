// Stand-in for the part of the loader's mixin runtime that applies accessor mixins (written for this project; not the loader's code).
package net.minecraftforge.fml.loading;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.invoke.MethodHandles;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Mixins are not applied in the stand-in, except accessor and invoker interfaces: each mixin config named by a
 * mods.toml makes its accessor interfaces part of their stand-in targets, which are defined anew before anything
 * loads them. A target that is already loaded, or lacks a named member, is left without its accessors.
 */
public final class StandInAccessors {
    private static final Map<String, List<String>> BY_TARGET = new LinkedHashMap<>();
    private static final Set<String> DONE = new HashSet<>();
    private static final Set<String> NO_ANCHOR = new HashSet<>();
    private static boolean applied;

    private StandInAccessors() {
    }

    /** Runs once, before the game's classes load. */
    public static void apply() {
        if (applied) return;
        applied = true;
        try {
            for (URL toml : Collections.list(loader().getResources("META-INF/mods.toml"))) {
                Config config;
                try (InputStreamReader in = new InputStreamReader(toml.openStream(), StandardCharsets.UTF_8)) {
                    config = new TomlParser().parse(in);
                }
                List<Config> mixins = config.getOrElse("mixins", List.of());
                for (Config mixin : mixins) collect(mixin.get("config"));
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the mixin configs", e);
        }
        for (String target : BY_TARGET.keySet()) applyAfterSupertypes(target);
        // A package's only anchors may have waited for targets defined later in the first pass.
        for (String target : List.copyOf(NO_ANCHOR)) {
            NO_ANCHOR.remove(target);
            DONE.remove(target);
            applyAfterSupertypes(target);
        }
    }

    /** A target's supertypes that are targets too are defined first, since defining a class loads them. */
    private static void applyAfterSupertypes(String target) {
        if (!DONE.add(target)) return;
        try {
            for (String s = read(target).superName; s != null && loader().getResource(s + ".class") != null; s = read(s).superName) {
                if (BY_TARGET.containsKey(s)) applyAfterSupertypes(s);
            }
            apply(target, BY_TARGET.get(target));
        } catch (LinkageError | ReflectiveOperationException | IOException | IllegalArgumentException left) {
            // Left without the accessor.
        }
    }

    /** Every accessor interface of the config, by the internal name of the class it targets. */
    private static void collect(String configName) throws IOException {
        JsonObject json;
        try (InputStream in = loader().getResourceAsStream(configName)) {
            if (in == null) return;
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        String pkg = json.get("package").getAsString().replace('.', '/');
        for (String list : new String[] {"mixins", "client", "server"}) {
            if (!json.has(list)) continue;
            for (JsonElement name : json.getAsJsonArray(list)) {
                ClassNode mixin = read(pkg + "/" + name.getAsString().replace('.', '/'));
                AnnotationNode target = (mixin.access & Opcodes.ACC_INTERFACE) == 0 ? null
                        : annotation(mixin.invisibleAnnotations, MIXIN) != null ? annotation(mixin.invisibleAnnotations, MIXIN) : annotation(mixin.visibleAnnotations, MIXIN);
                if (target == null) continue;
                for (Object value : (List<?>) target.values.get(target.values.indexOf("value") + 1)) {
                    BY_TARGET.computeIfAbsent(((Type) value).getInternalName(), k -> new ArrayList<>()).add(mixin.name);
                }
            }
        }
    }

    private static final String MIXIN = "Lorg/spongepowered/asm/mixin/Mixin;";
    private static final String ACCESSOR = "Lorg/spongepowered/asm/mixin/gen/Accessor;";
    private static final String INVOKER = "Lorg/spongepowered/asm/mixin/gen/Invoker;";
    private static final String MUTABLE = "Lorg/spongepowered/asm/mixin/Mutable;";

    /** Defines the target anew with its accessor interfaces; it must not be loaded yet. */
    private static void apply(String target, List<String> accessors) throws IOException, ReflectiveOperationException {
        ClassNode node = read(target);
        String anchor = anchor(target);
        for (String accessor : accessors) {
            ClassNode mixin = read(accessor);
            node.interfaces.add(mixin.name);
            boolean statics = false;
            for (MethodNode m : mixin.methods) {
                boolean isStatic = (m.access & Opcodes.ACC_STATIC) != 0;
                // A stand-in that already has the method answers it itself.
                if (!isStatic && (m.access & Opcodes.ACC_ABSTRACT) == 0 || node.methods.stream().anyMatch(t -> t.name.equals(m.name) && t.desc.equals(m.desc))) continue;
                AnnotationNode a = annotation(m, ACCESSOR);
                MethodNode added = a != null ? accessor(node, m, a, annotation(m, MUTABLE) != null) : null;
                a = annotation(m, INVOKER);
                if (a != null) added = invoker(node, m, a);
                if (added == null) continue;
                node.methods.add(added);
                if (isStatic) {
                    // The interface's own static body is replaced by a call to the target's new method.
                    added.access |= Opcodes.ACC_STATIC;
                    m.instructions.clear();
                    m.tryCatchBlocks.clear();
                    m.localVariables = null;
                    int slot = 0;
                    for (Type arg : Type.getArgumentTypes(m.desc)) {
                        m.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
                        slot += arg.getSize();
                    }
                    m.visitMethodInsn(Opcodes.INVOKESTATIC, target, m.name, m.desc, false);
                    m.visitInsn(Type.getReturnType(m.desc).getOpcode(Opcodes.IRETURN));
                    statics = true;
                }
            }
            if (statics) define(mixin, anchor(mixin.name));
        }
        define(node, anchor);
    }

    private static void define(ClassNode node, String anchor) throws ReflectiveOperationException {
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        Class<?> anchorClass = Class.forName(anchor.replace('/', '.'), false, loader());
        MethodHandles.privateLookupIn(anchorClass, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }

    /** A class of the target's package whose loading loads no target that is still to be defined. */
    private static String anchor(String target) throws IOException {
        URL url = loader().getResource(target + ".class");
        if (url == null || !url.getProtocol().equals("file")) throw new IOException("No class file for " + target);
        Path dir = Path.of(url.getPath()).getParent();
        String pkg = target.substring(0, target.lastIndexOf('/') + 1);
        List<String> candidates;
        try (Stream<Path> files = Files.list(dir)) {
            candidates = files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".class"))
                    .map(f -> pkg + f.substring(0, f.length() - 6)).filter(c -> !c.equals(target) && !c.startsWith(target + "$")).sorted().toList();
        }
        for (String candidate : candidates) {
            if (!loads(candidate, target)) return candidate;
        }
        NO_ANCHOR.add(target);
        throw new IOException("No anchor for " + target);
    }

    /** Whether loading the class loads a target still to be defined through its supertypes. */
    private static boolean loads(String name, String target) throws IOException {
        if (name.equals(target) || BY_TARGET.containsKey(name) && !DONE.contains(name)) return true;
        if (name.startsWith("java/") || loader().getResource(name + ".class") == null) return false;
        ClassNode node = new ClassNode();
        try (InputStream in = loader().getResourceAsStream(name + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        if (node.superName != null && loads(node.superName, target)) return true;
        for (String i : node.interfaces) if (loads(i, target)) return true;
        return false;
    }

    private static ClassLoader loader() {
        return StandInAccessors.class.getClassLoader();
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
        boolean isStatic = (called.access & Opcodes.ACC_STATIC) != 0;
        MethodNode out = new MethodNode(Opcodes.ACC_PUBLIC, m.name, m.desc, null, null);
        if (!isStatic) out.visitVarInsn(Opcodes.ALOAD, 0);
        int slot = isStatic ? 0 : 1;
        for (Type arg : Type.getArgumentTypes(m.desc)) {
            out.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
            slot += arg.getSize();
        }
        boolean isPrivate = (called.access & Opcodes.ACC_PRIVATE) != 0;
        out.visitMethodInsn(isStatic ? Opcodes.INVOKESTATIC : isPrivate ? Opcodes.INVOKESPECIAL : Opcodes.INVOKEVIRTUAL, target.name, name, m.desc, false);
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
        AnnotationNode a = annotation(m.visibleAnnotations, desc);
        return a != null ? a : annotation(m.invisibleAnnotations, desc);
    }

    private static AnnotationNode annotation(List<AnnotationNode> list, String desc) {
        for (AnnotationNode a : list == null ? List.<AnnotationNode>of() : list) if (a.desc.equals(desc)) return a;
        return null;
    }

    private static ClassNode read(String internalName) throws IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = loader().getResourceAsStream(internalName + ".class")) {
            if (in == null) throw new IOException("No class " + internalName);
            new ClassReader(in).accept(node, 0);
        }
        return node;
    }
}
