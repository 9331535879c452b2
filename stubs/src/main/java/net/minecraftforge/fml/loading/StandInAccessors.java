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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
        for (Map.Entry<String, List<String>> entry : BY_TARGET.entrySet()) {
            try {
                apply(entry.getKey(), entry.getValue());
            } catch (LinkageError | ReflectiveOperationException | IOException | IllegalArgumentException left) {
                // Left without the accessor.
            }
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
        for (String accessor : accessors) {
            ClassNode mixin = read(accessor);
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
        Class<?> anchorClass = Class.forName(anchor(target).replace('/', '.'), false, loader());
        MethodHandles.privateLookupIn(anchorClass, MethodHandles.lookup()).defineClass(writer.toByteArray());
    }

    /** A class of the target's package whose loading loads no target. */
    private static String anchor(String target) throws IOException {
        URL url = loader().getResource(target + ".class");
        if (url == null || !url.getProtocol().equals("file")) throw new IOException("No class file for " + target);
        Path dir = Path.of(url.getPath()).getParent();
        String pkg = target.substring(0, target.lastIndexOf('/') + 1);
        List<String> candidates;
        try (Stream<Path> files = Files.list(dir)) {
            candidates = files.map(f -> f.getFileName().toString()).filter(f -> f.endsWith(".class") && !f.contains("$"))
                    .map(f -> pkg + f.substring(0, f.length() - 6)).filter(c -> !BY_TARGET.containsKey(c)).sorted().toList();
        }
        for (String candidate : candidates) {
            if (!loads(candidate)) return candidate;
        }
        throw new IOException("No anchor for " + target);
    }

    /** Whether loading the class loads a target through its supertypes. */
    private static boolean loads(String name) throws IOException {
        if (BY_TARGET.containsKey(name)) return true;
        if (name.startsWith("java/") || loader().getResource(name + ".class") == null) return false;
        ClassNode node = new ClassNode();
        try (InputStream in = loader().getResourceAsStream(name + ".class")) {
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
        }
        if (node.superName != null && loads(node.superName)) return true;
        for (String i : node.interfaces) if (loads(i)) return true;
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
