// Build step (run by Maven in generate-sources): unpacks the AAR dependencies into target/classes
// (Maven puts no .aar on a classpath), renames androidx.lifecycle 2.0.0 back to the
// android.arch.lifecycle that support 28.0.0 links against and the SmartRefreshLayout 2.x kernel
// into the 1.x package the app imports, then runs Debian's aapt for R.java and the resource
// package, and writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * RENAMES holds internal-name prefix pairs in slash form, old prefix first and new one second;
 * rename applies only the first pair whose old prefix matches, so for example
 * androidx/lifecycle/Lifecycle becomes android/arch/lifecycle/Lifecycle.
 */
public class Prepare {
    static final String[][] RENAMES = {
            {"androidx/lifecycle/", "android/arch/lifecycle/"},
            {"androidx/arch/core/", "android/arch/core/"},
            {"com/scwang/smart/refresh/layout/", "com/scwang/smartrefresh/layout/"}};

    /**
     * Works on slash-separated names only, which is why package names are turned into slash form
     * before the call and back afterwards; a name that matches no prefix comes back unchanged.
     */
    static String rename(String name) {
        for (String[] r : RENAMES) {
            if (name.startsWith(r[0])) return r[1] + name.substring(r[0].length());
        }
        return name;
    }

    public static void main(String[] args) throws Exception {
        // args[0] is the project base directory, and every input and output path is resolved from
        // it.
        Path base = Paths.get(args[0]);
        Path target = base.resolve("target");
        Path classes = target.resolve("classes");
        Path aarRes = target.resolve("aar-res");
        // deps.txt holds the dependency paths joined with File.pathSeparator; trim drops a
        // trailing newline so the last path stays usable.
        String[] deps = new String(Files.readAllBytes(target.resolve("deps.txt")), StandardCharsets.UTF_8)
                .trim().split(File.pathSeparator);
        Path stamp = target.resolve("aar.stamp");
        String depList = String.join("\n", deps);
        List<String> packages = new ArrayList<>();
        List<String> jars = new ArrayList<>();
        // The stamp records the dependency list followed by "\n#" once a run has finished
        // unpacking, so an unchanged list leaves fresh false and skips all unpacking and copying.
        boolean fresh = !Files.exists(stamp) || !new String(Files.readAllBytes(stamp), StandardCharsets.UTF_8)
                .startsWith(depList + "\n#");
        for (String dep : deps) {
            // Jars under the androidx lifecycle and arch paths are rewritten into target/classes
            // instead of being listed in cp.txt; when nothing has changed they are skipped
            // entirely, because their rewritten classes are already there.
            boolean renamed = dep.contains("/androidx/lifecycle/") || dep.contains("/androidx/arch/");
            if (dep.endsWith(".aar")) {
                // The AAR file name without ".aar" names its own directory under aar-res, which
                // keeps the resources of different AARs apart.
                String name = Paths.get(dep).getFileName().toString().replace(".aar", "");
                try (ZipFile zip = new ZipFile(dep)) {
                    String pkg = manifestPackage(zip);
                    ZipEntry rtxt = zip.getEntry("R.txt");
                    // Package names are collected before the freshness check because aapt needs
                    // --extra-packages on every run; an AAR gets an entry only if it has a
                    // non-empty R.txt and a manifest package, and the package is mapped through
                    // the same prefix table as the classes.
                    if (rtxt != null && rtxt.getSize() > 0 && pkg != null) packages.add(rename(pkg.replace('.', '/')).replace('/', '.'));
                    if (!fresh) continue;
                    for (ZipEntry e : Collections.list(zip.entries())) {
                        // Takes classes.jar and any jar directly under libs/; the [^/]+ pattern
                        // leaves out jars in deeper folders.
                        if (e.getName().equals("classes.jar") || e.getName().matches("libs/[^/]+\\.jar")) {
                            // Classes from androidx test AARs go to test-classes so they sit with
                            // the test output rather than the main classes.
                            unpackJar(zip.getInputStream(e), dep.contains("/androidx/test/") ? target.resolve("test-classes") : classes);
                        } else if (e.getName().startsWith("res/") && !e.isDirectory()) {
                            // Each resource lands at aar-res/<aar name>/res/..., and
                            // REPLACE_EXISTING lets a fresh run overwrite the previous copy.
                            Path out = aarRes.resolve(name).resolve(e.getName());
                            Files.createDirectories(out.getParent());
                            Files.copy(zip.getInputStream(e), out, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            } else if (renamed && fresh) {
                try (InputStream in = new FileInputStream(dep)) {
                    unpackJar(in, classes);
                }
            } else if (!renamed) {
                // Any other dependency is listed in cp.txt as it is.
                jars.add(dep);
            }
        }
        Files.createDirectories(target);
        // The stamp is written only after every dependency has been processed, so a failure part
        // way leaves it unwritten or out of date and the next run unpacks again.
        if (fresh) Files.write(stamp, (depList + "\n#\n").getBytes(StandardCharsets.UTF_8));
        // target/classes is placed after the external jars in cp.txt.
        jars.add(classes.toString());
        Files.write(target.resolve("cp.txt"), String.join(File.pathSeparator, jars).getBytes(StandardCharsets.UTF_8));

        // -f overwrites existing output, -m creates package directories for R.java under -J, and
        // --auto-add-overlay lets the later -S directories add resources that the app's own res
        // does not declare.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("stubs/res"))) Collections.addAll(cmd, "-S", base.resolve("stubs/res").toString());
        try (DirectoryStream<Path> dirs = Files.newDirectoryStream(aarRes)) {
            List<Path> sorted = new ArrayList<>();
            dirs.forEach(sorted::add);
            // Sorting gives aapt the same -S order on every run, whatever order the directory
            // listing returns.
            Collections.sort(sorted);
            for (Path d : sorted) Collections.addAll(cmd, "-S", d.resolve("res").toString());
        }
        if (Files.isDirectory(base.resolve("src/main/assets"))) Collections.addAll(cmd, "-A", base.resolve("src/main/assets").toString());
        // aapt writes an R class for each package in this colon-separated list, so library code
        // finds its resource ids under its own package.
        Collections.addAll(cmd, "--extra-packages", String.join(":", packages));
        Files.createDirectories(target.resolve("generated-sources/r"));
        Path apk = target.resolve("resources.ap_");
        // built is set to 0 when the package is missing or the dependencies changed, so any file
        // under src/main forces aapt to run again.
        long built = Files.exists(apk) && !fresh ? Files.getLastModifiedTime(apk).toMillis() : 0;
        // aapt runs only when a resource, asset or manifest is newer than the package; for
        // example, a package written at 1000 ms and a layout edited at 1500 ms gives 1500 > 1000,
        // so aapt runs.
        if (newest(base.resolve("src/main")) > built || newest(base.resolve("stubs/res")) > built) {
            Process p = new ProcessBuilder(cmd).inheritIO().start();
            // inheritIO shows aapt's own output, and a non-zero exit stops the build here.
            if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        }

        // The test runner reads these properties from the test classpath at
        // com/android/tools/test_config.properties.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Properties props = new Properties();
        props.setProperty("android_merged_manifest", base.resolve("src/main/AndroidManifest.xml").toString());
        props.setProperty("android_resource_apk", target.resolve("resources.ap_").toString());
        // This must match the app's package so the generated R class and the resource lookups
        // agree.
        props.setProperty("android_custom_package", "com.example.shopat");
        try (OutputStream out = Files.newOutputStream(config)) {
            props.store(out, null);
        }
    }

    /** The newest modification time of the resources, assets and manifest below dir (Java sources aside). */
    static long newest(Path dir) throws IOException {
        // A missing directory returns 0, so it can never trigger a rebuild.
        if (!Files.isDirectory(dir)) return 0;
        try (java.util.stream.Stream<Path> files = Files.walk(dir)) {
            // Any path containing /java/ is skipped so Java edits do not re-run aapt; directories
            // count too, so adding or removing a file changes the result, and an empty walk yields
            // 0.
            return files.filter(f -> !f.toString().contains("/java/")).mapToLong(f -> f.toFile().lastModified()).max().orElse(0);
        }
    }

    /**
     * Reads the AAR's manifest as plain UTF-8 text and returns the first package="..." value; it
     * returns null when the manifest is absent or has no such attribute.
     */
    static String manifestPackage(ZipFile zip) throws IOException {
        ZipEntry e = zip.getEntry("AndroidManifest.xml");
        if (e == null) return null;
        String xml = new String(readAll(zip.getInputStream(e)), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Only .class entries are written, and all other entries are dropped; raw is not closed here,
     * so closing it is left to the caller.
     */
    static void unpackJar(InputStream raw, Path classes) throws IOException {
        ZipInputStream in = new ZipInputStream(raw);
        for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
            if (e.isDirectory() || !e.getName().endsWith(".class")) continue;
            // ZipInputStream.read stops at the end of the current entry, so this reads exactly one
            // class.
            byte[] bytes = readAll(in);
            String name = e.getName();
            // Classes that neither carry an old name nor mention one are copied as raw bytes,
            // without a pass through ASM.
            if (!rename(name).equals(name) || mentionsRenamed(bytes)) {
                ClassReader reader = new ClassReader(bytes);
                // Flags 0 keep the existing max stack values and frames, which renaming types
                // alone leaves valid.
                ClassWriter writer = new ClassWriter(0);
                reader.accept(new ClassRemapper(writer, new Remapper() {
                    @Override
                    public String map(String internalName) {
                        return rename(internalName);
                    }
                }), 0);
                bytes = writer.toByteArray();
                // The output path follows the new class name, for example
                // androidx/lifecycle/X.class becomes android/arch/lifecycle/X.class.
                name = rename(name);
            }
            Path out = classes.resolve(name);
            Files.createDirectories(out.getParent());
            Files.write(out, bytes);
        }
    }

    static boolean mentionsRenamed(byte[] bytes) {
        // ISO-8859-1 turns each byte into one char, so the ASCII prefixes in the constant pool
        // match byte for byte; a false match only costs an extra rewrite.
        String s = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String[] r : RENAMES) if (s.contains(r[0])) return true;
        return false;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
