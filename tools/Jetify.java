/*
 * Rewrites compiled class files in place under the directory named by the first argument, so that
 * support-library class names become AndroidX names. The walk is recursive, and each .class file
 * whose bytes contain the support prefix is parsed with ASM. Every type reference goes through a
 * remapper that calls jetify, and the file is written back. jetify takes the first matching entry
 * in insertion order, so a single-class entry must be put before any package prefix that also
 * covers it.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Moves the support-library references in the class files of libraries built before AndroidX
 * to their AndroidX names, as Gradle's jetifier does. Usage: java Jetify.java <classes dir>.
 */
public class Jetify {
    /** Longest prefix first: a class name maps by the first entry whose key starts it. */
    static final Map<String, String> MAP = new LinkedHashMap<>();

    static {
        MAP.put("android/support/annotation/", "androidx/annotation/");
        MAP.put("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView");
        MAP.put("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager");
        MAP.put("android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager");
        MAP.put("android/support/v7/widget/", "androidx/appcompat/widget/");
        MAP.put("android/support/v7/app/", "androidx/appcompat/app/");
        MAP.put("android/support/v7/content/res/", "androidx/appcompat/content/res/");
        // Matching is by plain prefix, so "android/support/v4/app/FragmentActivity" also hits this
        // entry and becomes "androidx/fragment/app/FragmentActivity".
        MAP.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        MAP.put("android/support/v4/app/DialogFragment", "androidx/fragment/app/DialogFragment");
        MAP.put("android/support/v4/app/", "androidx/core/app/");
        MAP.put("android/support/v4/content/", "androidx/core/content/");
        MAP.put("android/support/v4/graphics/", "androidx/core/graphics/");
        MAP.put("android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager");
        MAP.put("android/support/v4/view/PagerAdapter", "androidx/viewpager/widget/PagerAdapter");
        MAP.put("android/support/v4/view/", "androidx/core/view/");
        MAP.put("android/support/v4/util/LongSparseArray", "androidx/collection/LongSparseArray");
        MAP.put("android/support/v4/util/LruCache", "androidx/collection/LruCache");
        MAP.put("android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap");
        MAP.put("android/support/v4/util/ArrayMap", "androidx/collection/ArrayMap");
        MAP.put("android/support/v4/util/", "androidx/core/util/");
        MAP.put("android/support/v4/widget/", "androidx/core/widget/");
        MAP.put("android/support/v4/text/", "androidx/core/text/");
        MAP.put("android/support/v4/os/", "androidx/core/os/");
    }

    /**
     * The text after the matched key is kept as is, so nested classes follow their outer class;
     * names matching no key come back unchanged.
     */
    static String jetify(String name) {
        for (Map.Entry<String, String> e : MAP.entrySet()) {
            if (name.startsWith(e.getKey())) {
                return e.getValue() + name.substring(e.getKey().length());
            }
        }
        return name;
    }

    public static void main(String[] args) throws IOException {
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return jetify(internalName);
            }
        };
        // ISO-8859-1 turns each byte into exactly one char, so this substring test is byte-exact;
        // files without the prefix are left untouched and not counted.
        byte[] marker = "android/support/".getBytes(StandardCharsets.ISO_8859_1);
        // A one-element array because the lambda below cannot assign a local variable.
        int[] count = {0};
        try (Stream<Path> files = Files.walk(Path.of(args[0]))) {
            files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
                try {
                    byte[] bytes = Files.readAllBytes(p);
                    if (!new String(bytes, StandardCharsets.ISO_8859_1)
                            .contains(new String(marker, StandardCharsets.ISO_8859_1))) {
                        return;
                    }
                    // Flags 0 means ASM computes neither frames nor max stack sizes.
                    ClassWriter writer = new ClassWriter(0);
                    new ClassReader(bytes).accept(new ClassRemapper(writer, remapper), 0);
                    Files.write(p, writer.toByteArray());
                    count[0]++;
                } catch (IOException e) {
                    // forEach cannot throw checked exceptions; the first failure ends the walk,
                    // and files already written stay rewritten.
                    throw new RuntimeException(e);
                }
            });
        }
        System.out.println("jetify: " + count[0] + " classes rewritten");
    }
}
