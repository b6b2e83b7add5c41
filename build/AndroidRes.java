/*
 * Runs as one build step, driven by key=value options held in the shared opt map, which path,
 * paths and stamp read. main compares a hash of its inputs with the stamp file in the work folder.
 * On a mismatch it wipes that folder and rebuilds everything under it in a fixed order: the AARs
 * are unpacked, every resource set's macros are gathered before any file is rewritten, the
 * framework supplement is built before aapt package includes it, and aapt's R.txt exists before
 * the library R classes take their ids from it. aapt runs as an external process and javac runs
 * in-process. The stamp is written last, so a run that fails at any step rebuilds next time.
 */
import java.io.*;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.MessageDigest;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

/**
 * Android resource step for a Maven build (JDK-only, run as a single-file program:
 * {@code java build/AndroidRes.java key=value ...}).
 *
 * 1. unpacks the AARs that maven-dependency-plugin copied (main and test), and puts the classes of
 *    their classes.jar and libs/*.jar into the main / test output folder;
 * 2. rewrites the AARs' resources into a form Debian's aapt (v1, Android 10) accepts;
 * 3. builds a small "android" include package with the public framework resources that
 *    android-all has and Debian's framework-res.apk (API 29) lacks (android:lStar, ...);
 * 4. runs aapt package: R.java for the app package, the resource APK for Robolectric, R.txt;
 * 5. writes an R class for every AAR package (its R.txt symbols, the app's ids) and compiles
 *    all R classes into the main output folder;
 * 6. writes com/android/tools/test_config.properties for Robolectric.
 * Skips all of it when its inputs did not change.
 */
public class AndroidRes {
    /**
     * Command-line options, filled once by main before any other method reads them. A key given
     * twice keeps its last value.
     */
    static Map<String, String> opt = new LinkedHashMap<>();

    public static void main(String[] args) throws Exception {
        for (String a : args) {
            int i = a.indexOf('=');
            // Splits at the first '=', so a value may itself contain '='. For example, "res=a,b"
            // gives key "res" and value "a,b".
            opt.put(a.substring(0, i), a.substring(i + 1));
        }
        Path work = path("work");
        Path classes = path("classes");
        Path testClasses = path("testClasses");
        Path manifest = path("manifest");
        List<Path> appRes = paths("res");
        List<Path> appAssets = paths("assets");
        Path framework = path("framework");
        Path androidJar = path("androidJar");
        Path apk = path("apk");
        String pkg = opt.get("package");
        String aapt = opt.getOrDefault("aapt", "aapt");
        // Passed to javac as --release for the generated R classes.
        String release = opt.getOrDefault("release", "17");
        List<Path> aars = listFiles(path("aars"), ".aar");
        // testAars is optional: when the key is absent, the list is empty instead of path()
        // throwing.
        List<Path> testAars = opt.containsKey("testAars") ? listFiles(path("testAars"), ".aar") : List.of();

        String stamp = stamp(args, aars, testAars, appRes, appAssets, List.of(manifest, framework, androidJar));
        Path stampFile = work.resolve("stamp");
        // Skips only when the stamp matches and both the resource APK and the app's R.class exist.
        // Emptying the output folders therefore forces a rebuild even when the inputs are
        // unchanged.
        if (Files.exists(stampFile) && Files.readString(stampFile).equals(stamp) && Files.exists(apk)
                && Files.exists(classes.resolve(pkg.replace('.', '/') + "/R.class"))) {
            System.out.println("[android-res] up to date");
            return;
        }
        long t0 = System.currentTimeMillis();
        // The whole work folder is regenerated. This also removes the old stamp, so files left by
        // AARs or resources that were dropped cannot linger into this run.
        deleteTree(work);
        Files.createDirectories(work);

        // AGP 8 style manifests carry no package attribute (it is the Gradle "namespace"): add it
        String manifestXml = Files.readString(manifest);
        // For example, "<manifest xmlns:android=..." becomes "<manifest package=\"<pkg>\"
        // xmlns:android=...". Every later use of manifest, including aapt and the test config,
        // then points at this copy.
        if (manifestPackage(manifest) == null) {
            Path m2 = work.resolve("AndroidManifest.xml");
            Files.writeString(m2, manifestXml.replaceFirst("<manifest\\b", "<manifest package=\"" + pkg + "\""));
            manifest = m2;
        }

        // 1. unpack AARs
        List<Path> libs = new ArrayList<>();
        // Only the main AARs contribute resource folders through libs. The folders of test AARs
        // are unpacked but not used further.
        for (Path aar : aars) libs.add(unpackAar(aar, work.resolve("aar"), classes));
        for (Path aar : testAars) unpackAar(aar, work.resolve("aar-test"), testClasses);

        // 2. aapt1-compatible copies of the app's and the AARs' resources
        Map<String, String> macros = new HashMap<>();
        // All macros are collected before any rewrite, so a file can use a macro defined in
        // another library. A name defined twice keeps the value read last.
        for (Path r : appRes) collectMacros(r, macros);
        for (Path lib : libs) collectMacros(lib.resolve("res"), macros);
        List<Path> appResFixed = new ArrayList<>();
        // The index becomes the folder name, which keeps the -S order and avoids name clashes.
        // Missing folders are skipped, so the numbering can have gaps.
        for (int i = 0; i < appRes.size(); i++) {
            if (!Files.isDirectory(appRes.get(i))) continue;
            Path out = work.resolve("res-app").resolve(String.valueOf(i));
            rewriteRes(appRes.get(i), out, macros);
            appResFixed.add(out);
        }
        List<Path> libRes = new ArrayList<>();
        for (Path lib : libs) {
            Path in = lib.resolve("res");
            if (!Files.isDirectory(in)) continue;
            // Each AAR gets its own folder, named after its unpacked folder.
            Path out = work.resolve("res").resolve(lib.getFileName());
            rewriteRes(in, out, macros);
            libRes.add(out);
        }

        // 3. supplementary framework package
        Path frameworkExtra = buildFrameworkExtra(aapt, framework, androidJar, work.resolve("framework-extra"));

        // 4. aapt package
        Path rDir = work.resolve("r");
        Files.createDirectories(rDir);
        Files.createDirectories(apk.toAbsolutePath().getParent());
        // -m creates package folders for R.java under -J. --auto-add-overlay lets later -S folders
        // add new resources. The app's folders are added before the libraries' ones.
        // --output-text-symbols writes the work/R.txt that is read after aapt finishes.
        List<String> cmd = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", framework.toString(), "-I", frameworkExtra.toString(),
                "-J", rDir.toString(), "-F", apk.toString(), "--output-text-symbols", work.toString()));
        for (Path r : appResFixed) { cmd.add("-S"); cmd.add(r.toString()); }
        for (Path r : libRes) { cmd.add("-S"); cmd.add(r.toString()); }
        // The result is null when neither the app nor any AAR has an assets folder; -A is then
        // left out.
        Path assets = mergeAssets(appAssets, libs, work.resolve("assets"));
        if (assets != null) { cmd.add("-A"); cmd.add(assets.toString()); }
        run(cmd);

        // 5. R classes for the AAR packages, then compile all R sources
        Map<String, String> appSymbols = readSymbols(work.resolve("R.txt"));
        // A TreeMap, so library R classes are written in package-name order.
        Map<String, Set<String>> libSymbols = new TreeMap<>();
        for (Path lib : libs) {
            Path rtxt = lib.resolve("R.txt");
            String libPkg = manifestPackage(lib.resolve("AndroidManifest.xml"));
            // Skips libraries with no package in their manifest, with the app's own package (aapt
            // already wrote that R), or with no R.txt. Two AARs declaring the same package merge
            // into one symbol set and one R class.
            if (libPkg == null || libPkg.equals(pkg) || !Files.exists(rtxt)) continue;
            libSymbols.computeIfAbsent(libPkg, k -> new LinkedHashSet<>()).addAll(readSymbols(rtxt).keySet());
        }
        // the app's own R under the other package names its sources import
        Path appR = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        String appRSrc = Files.readString(appR);
        // A comma-separated list in which blank entries are skipped, e.g. "a.b, ,c.d" gives two
        // copies. Pattern.quote makes the dots in pkg match literally.
        for (String extra : opt.getOrDefault("extraPackages", "").split(",")) {
            if (extra.isBlank()) continue;
            Path f = rDir.resolve(extra.trim().replace('.', '/')).resolve("R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, appRSrc.replaceFirst("package " + java.util.regex.Pattern.quote(pkg) + ";", "package " + extra.trim() + ";"));
        }
        // Counts library R.txt symbols that are absent from the app's R.txt, summed over all
        // packages.
        int missing = 0;
        for (Map.Entry<String, Set<String>> e : libSymbols.entrySet()) {
            missing += writeR(rDir, e.getKey(), e.getValue(), appSymbols);
        }
        // stale R.txt entries (symbols of older dependency versions) that no resource defines any more
        if (missing > 0) System.out.println("[android-res] left out " + missing + " AAR R.txt symbols that no resource defines");
        List<String> sources;
        // Collects every .java under rDir: aapt's app R, the extra-package copies and the library
        // R classes.
        try (Stream<Path> s = Files.walk(rDir)) {
            sources = s.filter(p -> p.toString().endsWith(".java")).map(Path::toString).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        // -implicit:none stops class files being written for sources found implicitly. -d places
        // the R classes in the same main output folder as the unpacked AAR classes.
        List<String> jargs = new ArrayList<>(List.of("-nowarn", "-encoding", "UTF-8", "--release", release,
                "-implicit:none", "-d", classes.toString()));
        jargs.addAll(sources);
        if (javac.run(null, null, null, jargs.toArray(new String[0])) != 0) throw new IllegalStateException("javac of R classes failed");

        // 6. Robolectric's build-system properties
        Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        // Uses absolute paths, so the properties stay valid whatever working folder the tests run
        // from.
        Properties p = new Properties();
        p.setProperty("android_merged_manifest", manifest.toAbsolutePath().toString());
        p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
        p.setProperty("android_custom_package", pkg);
        try (Writer w = Files.newBufferedWriter(cfg)) { p.store(w, null); }

        // Written only after every step has succeeded. The old stamp went with the work folder, so
        // any failure above forces a full rebuild next run.
        Files.writeString(stampFile, stamp);
        System.out.println("[android-res] " + libs.size() + " AARs, " + libSymbols.size() + " library R classes, "
                + sources.size() + " R sources, " + (System.currentTimeMillis() - t0) + " ms");
    }

    // ---------------------------------------------------------------- AARs

    static Path unpackAar(Path aar, Path into, Path classesOut) throws IOException {
        // The folder is named after the AAR file minus ".aar", e.g. "core-1.9.0.aar" unpacks to
        // "core-1.9.0".
        String name = aar.getFileName().toString().replaceFirst("\\.aar$", "");
        Path dest = into.resolve(name);
        Files.createDirectories(dest);
        try (ZipFile z = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                String n = e.getName();
                // Entries whose names contain ".." are skipped. Parent folders are created on
                // demand rather than from directory entries.
                if (e.isDirectory() || n.contains("..")) continue;
                // Jars are not copied; their contents are extracted into classesOut. AARs are
                // processed in sorted order, so for a class present in two AARs the later one's
                // copy wins (REPLACE_EXISTING).
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    try (InputStream in = z.getInputStream(e)) { extractJar(in, classesOut); }
                } else if (name.startsWith("com.android.support.") && !n.equals("AndroidManifest.xml")) {
                    // the old support library's resources repeat androidx.core's attributes: classes only
                } else if (n.startsWith("res/") || n.startsWith("assets/") || n.equals("AndroidManifest.xml") || n.equals("R.txt")) {
                    Path out = dest.resolve(n);
                    Files.createDirectories(out.getParent());
                    try (InputStream in = z.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                }
            }
        }
        return dest;
    }

    /**
     * Reads the nested jar as a stream without a temporary file; the caller's try block closes it.
     * Files.copy copies only the current entry, because the zip stream ends at each entry
     * boundary.
     */
    static void extractJar(InputStream jar, Path out) throws IOException {
        ZipInputStream zin = new ZipInputStream(jar);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Skips module-info classes at any depth, multi-release folders, the jar manifest and
            // top-level signature files. For example, META-INF/CERT.SF is skipped but
            // META-INF/services/x is kept.
            if (e.isDirectory() || n.contains("..") || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.startsWith("META-INF/versions/") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA|EC)")) continue;
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            Files.copy(zin, p, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Searches the app's asset folders first, then each AAR's in list order. If both the app and
     * an AAR have a.txt, the app's copy ends up in out. The result is null when there is no folder
     * at all.
     */
    static Path mergeAssets(List<Path> appAssets, List<Path> libs, Path out) throws IOException {
        List<Path> dirs = new ArrayList<>();
        for (Path a : appAssets) if (Files.isDirectory(a)) dirs.add(a);
        for (Path lib : libs) if (Files.isDirectory(lib.resolve("assets"))) dirs.add(lib.resolve("assets"));
        if (dirs.isEmpty()) return null;
        for (Path d : dirs) {           // the first one wins, like -S
            try (Stream<Path> s = Files.walk(d)) {
                for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                    Path t = out.resolve(d.relativize(f).toString());
                    // Copying into out relies on the work folder having been wiped at the start of
                    // main.
                    if (Files.exists(t)) continue;
                    Files.createDirectories(t.getParent());
                    Files.copy(f, t);
                }
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- resource rewriting for aapt1

    static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");
    static final Pattern MACRO_REF = Pattern.compile("@macro/([A-Za-z0-9_.]+)");

    /**
     * Only files directly inside a values* folder (values, values-night, ...) are scanned, using a
     * regex rather than an XML parser. A macro body containing '<' is not matched.
     */
    static void collectMacros(Path res, Map<String, String> macros) throws IOException {
        if (!Files.isDirectory(res)) return;
        for (Path f : xmlFiles(res)) {
            if (!f.getParent().getFileName().toString().startsWith("values")) continue;
            Matcher m = MACRO.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
    }

    /**
     * Non-XML files are copied unchanged. folder is the immediate parent's name, e.g. "values-v21"
     * for res/values-v21/styles.xml.
     */
    static void rewriteRes(Path in, Path out, Map<String, String> macros) throws IOException {
        try (Stream<Path> s = Files.walk(in)) {
            for (Path f : (Iterable<Path>) s.filter(Files::isRegularFile)::iterator) {
                Path t = out.resolve(in.relativize(f).toString());
                Files.createDirectories(t.getParent());
                String folder = f.getParent().getFileName().toString();
                if (!f.toString().endsWith(".xml")) { Files.copy(f, t); continue; }
                String x = Files.readString(f);
                String y = rewriteXml(x, folder, macros);
                Files.writeString(t, y);
            }
        }
    }

    static String rewriteXml(String x, String folder, Map<String, String> macros) {
        // MACRO also matches the leading whitespace, so removing a definition removes its
        // indentation too. All definitions were already collected into macros.
        x = MACRO.matcher(x).replaceAll("");                       // aapt2 <macro> ... inlined below
        // Up to ten passes resolve macros that point to other macros. For example, a = "@macro/b"
        // and b = "@string/x" yield "@string/x" after two passes. A chain longer than ten leaves
        // "@macro/" in the text.
        for (int i = 0; i < 10 && x.contains("@macro/"); i++) {
            Matcher m = MACRO_REF.matcher(x);
            StringBuilder sb = new StringBuilder();
            while (m.find()) {
                String v = macros.get(m.group(1));
                // An undefined macro name stops the build instead of reaching aapt.
                if (v == null) throw new IllegalStateException("unknown macro " + m.group(1));
                // quoteReplacement keeps any '$' or '\' in a macro value literal.
                m.appendReplacement(sb, Matcher.quoteReplacement(v));
            }
            m.appendTail(sb);
            x = sb.toString();
        }
        if (folder.startsWith("values")) {
            // <id name="x"/> -> <item type="id" name="x"/>
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            x = x.replaceAll("<id\\s+name=\"([^\"]+)\"\\s*>([^<]*)</id>", "<item type=\"id\" name=\"$1\">$2</item>");
            // <attr format=".." name="android:x"/> inside declare-styleable: aapt1 reads it as a redefinition
            x = x.replaceAll("<attr\\s+format=\"[^\"]*\"\\s+name=\"(android:[^\"]+)\"", "<attr name=\"$1\"");
            x = x.replaceAll("<attr\\s+name=\"(android:[^\"]+)\"\\s+format=\"[^\"]*\"", "<attr name=\"$1\"");
            // <dimen>30%</dimen>: aapt1 allows fractions only with an explicit format
            x = x.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*(-?[0-9.]+%p?)\\s*</dimen>",
                    "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        } else {
            // aapt1 wants an id declared (@+id) before it is referenced (layouts, menus, motion scenes, ...)
            x = x.replace("\"@id/", "\"@+id/");
        }
        return x;
    }

    // ---------------------------------------------------------------- framework supplement

    static Path buildFrameworkExtra(String aapt, Path framework, Path androidJar, Path dir) throws Exception {
        // Holds "type/name" strings for what the framework APK already defines, parsed from aapt's
        // dump lines of the form "spec resource 0x... android:type/name:".
        Set<String> have = new HashSet<>();
        String dump = runOut(List.of(aapt, "dump", "resources", framework.toString()));
        Matcher m = Pattern.compile("spec resource 0x[0-9a-f]+ android:(\\w+)/([^:\\s]+):").matcher(dump);
        while (m.find()) have.add(m.group(1) + "/" + m.group(2));
        // A placeholder definition for each type, so that each public entry has a resource to bind
        // to. Types absent from this map, such as styleable, are skipped entirely.
        Map<String, String> def = Map.ofEntries(
                Map.entry("attr", "<attr name=\"%s\"/>"),
                Map.entry("color", "<color name=\"%s\">#00000000</color>"),
                Map.entry("dimen", "<dimen name=\"%s\">0dp</dimen>"),
                Map.entry("drawable", "<drawable name=\"%s\">#00000000</drawable>"),
                Map.entry("id", "<item type=\"id\" name=\"%s\"/>"),
                Map.entry("string", "<string name=\"%s\">x</string>"),
                Map.entry("style", "<style name=\"%s\"/>"),
                Map.entry("integer", "<integer name=\"%s\">0</integer>"),
                Map.entry("bool", "<bool name=\"%s\">false</bool>"),
                Map.entry("array", "<array name=\"%s\"/>"),
                Map.entry("fraction", "<item type=\"fraction\" name=\"%s\">0%%</item>"));
        StringBuilder defs = new StringBuilder(), pubs = new StringBuilder();
        int count = 0;
        // The null parent makes the android.R classes load only from androidJar, not from the
        // classpath this program runs on.
        try (URLClassLoader cl = new URLClassLoader(new URL[] {androidJar.toUri().toURL()}, null);
             ZipFile z = new ZipFile(androidJar.toFile())) {
            for (ZipEntry e : Collections.list(z.entries())) {
                // Matches only top-level R$type entries, e.g. android/R$attr.class gives "attr".
                Matcher cm = Pattern.compile("android/R\\$(\\w+)\\.class").matcher(e.getName());
                if (!cm.matches()) continue;
                String type = cm.group(1);
                if (!def.containsKey(type)) continue;
                Class<?> c = Class.forName("android.R$" + type, false, cl);
                Map<String, Integer> ids = new TreeMap<>();
                Map<Integer, Integer> typeBytes = new HashMap<>();
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    // Keeps only static int fields, which leaves out int[] styleable arrays.
                    if (f.getType() != int.class || !java.lang.reflect.Modifier.isStatic(f.getModifiers())) continue;
                    f.setAccessible(true);
                    int id = f.getInt(null);
                    ids.put(f.getName(), id);
                    // Counts fields per type byte, which is bits 16 to 23 of the id. For example,
                    // 0x01010000 has type byte 0x01.
                    typeBytes.merge((id >> 16) & 0xff, 1, Integer::sum);
                }
                // flagged (staged) APIs sit in another type id (e.g. 0x01b7....): leave them out
                if (typeBytes.isEmpty()) continue;
                // The most frequent type byte is taken as the type's real one. With 500 attrs at
                // 0x01 and 3 at 0xb7, only the 0x01 ones are kept.
                int mainType = Collections.max(typeBytes.entrySet(), Map.Entry.comparingByValue()).getKey();
                for (Map.Entry<String, Integer> f : ids.entrySet()) {
                    if (((f.getValue() >> 16) & 0xff) != mainType) continue;
                    // Style fields use '_' where resource names use '.', e.g. Theme_Material
                    // becomes Theme.Material, so the lookup in have matches the dump's names.
                    String name = type.equals("style") ? f.getKey().replace('_', '.') : f.getKey();
                    if (have.contains(type + "/" + name)) continue;
                    defs.append("  ").append(String.format(def.get(type), name)).append('\n');
                    // Pins each resource to exactly the id android.jar's R holds, formatted as
                    // eight hex digits, e.g. "0x01010000".
                    pubs.append(String.format("  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>%n", type, name, f.getValue()));
                    count++;
                }
            }
        }
        Files.createDirectories(dir.resolve("res/values"));
        Files.writeString(dir.resolve("AndroidManifest.xml"),
                "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"android\"/>\n");
        Files.writeString(dir.resolve("res/values/public.xml"), "<resources>\n" + defs + pubs + "</resources>\n");
        Path out = dir.resolve("framework-extra.apk");
        // Builds a resource-only APK with no -I. -x lets it use the framework package id that the
        // ids in public.xml carry.
        run(List.of(aapt, "package", "-f", "-x", "-M", dir.resolve("AndroidManifest.xml").toString(),
                "-S", dir.resolve("res").toString(), "-F", out.toString()));
        System.out.println("[android-res] framework supplement: " + count + " resources");
        return out;
    }

    // ---------------------------------------------------------------- R classes

    /** "type name" -> "int value" / "int[] {..}" line from an R.txt. */
    static Map<String, String> readSymbols(Path rtxt) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        for (String line : Files.readAllLines(rtxt)) {
            // Splitting with a limit of 4 keeps an array literal whole. For example, "int[]
            // styleable Foo { 0x1, 0x2 }" gives key "styleable Foo" and value "int[] { 0x1, 0x2
            // }". Lines with fewer than four fields are skipped.
            String[] p = line.trim().split(" ", 4);
            if (p.length < 4) continue;
            m.put(p[1] + " " + p[2], p[0] + " " + p[3]);
        }
        return m;
    }

    /**
     * Each library symbol takes the app's id, because the app's R.txt holds the only ids aapt
     * assigned. Symbols the app lacks are counted and left out.
     */
    static int writeR(Path rDir, String pkg, Set<String> symbols, Map<String, String> app) throws IOException {
        // A TreeMap, so nested classes appear sorted by type name. A type whose symbols are all
        // missing gets no nested class.
        Map<String, StringBuilder> types = new TreeMap<>();
        int missing = 0;
        for (String sym : symbols) {
            String v = app.get(sym);
            if (v == null) { missing++; continue; }
            String[] ts = sym.split(" ");
            StringBuilder b = types.computeIfAbsent(ts[0], k -> new StringBuilder());
            // Strips the prefix "int[] " (6 characters) or "int " (4), leaving the literal as the
            // initializer, e.g. "{ 0x1, 0x2 }" or "0x7f010000".
            if (v.startsWith("int[] ")) {
                b.append("    public static final int[] ").append(ts[1]).append(" = ").append(v.substring(6)).append(";\n");
            } else {
                b.append("    public static final int ").append(ts[1]).append(" = ").append(v.substring(4)).append(";\n");
            }
        }
        StringBuilder src = new StringBuilder("package ").append(pkg).append(";\n\npublic final class R {\n  private R() {}\n");
        for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
            src.append("  public static final class ").append(e.getKey()).append(" {\n    private ").append(e.getKey())
                    .append("() {}\n").append(e.getValue()).append("  }\n");
        }
        src.append("}\n");
        // Written under rDir, so the walk in main finds and compiles it.
        Path f = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(f.getParent());
        Files.writeString(f, src.toString());
        return missing;
    }

    static String manifestPackage(Path manifest) throws IOException {
        if (!Files.exists(manifest)) return null;
        // DOTALL and the lazy [^>]*? let the package attribute sit on a later line of the start
        // tag. The method returns null when the file is missing or no package attribute is found.
        Matcher m = Pattern.compile("<manifest\\b[^>]*?\\bpackage=\"([^\"]+)\"", Pattern.DOTALL).matcher(Files.readString(manifest));
        return m.find() ? m.group(1) : null;
    }

    // ---------------------------------------------------------------- utilities

    static Path path(String key) {
        String v = opt.get(key);
        // Required options fail here with the key's name rather than later with a null path.
        if (v == null) throw new IllegalArgumentException("missing " + key + "=...");
        return Paths.get(v);
    }

    static List<Path> paths(String key) {
        String v = opt.get(key);
        if (v == null || v.isBlank()) return List.of();
        // For example, "res=a, ,b" gives [a, b]. A missing or blank key gives an empty list.
        return Arrays.stream(v.split(",")).map(String::trim).filter(s -> !s.isEmpty()).map(Paths::get).collect(Collectors.toList());
    }

    static List<Path> listFiles(Path dir, String suffix) throws IOException {
        // A missing folder gives an empty list. The listing is not recursive and is sorted, so
        // unpack order and the stamp are stable.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> xmlFiles(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorted, so when two files define the same macro, the one later in path order wins
            // every time.
            return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
        }
    }

    static String stamp(String[] args, List<Path> aars, List<Path> testAars, List<Path> res, List<Path> assets, List<Path> files)
            throws Exception {
        // Hashes a text listing rather than file contents: the arguments, then each file's path,
        // size and modification time. A missing file contributes "path -", so creating it later
        // changes the hash.
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        StringBuilder sb = new StringBuilder(String.join("\n", args));
        List<Path> all = new ArrayList<>(aars);
        all.addAll(testAars);
        all.addAll(files);
        // When a "self" option is given, that file is also tracked, so editing it forces a
        // rebuild.
        if (opt.containsKey("self")) all.add(path("self"));
        for (Path d : concat(res, assets)) {
            if (!Files.isDirectory(d)) continue;
            // Walk results are sorted so the listing, and thus the hash, stays the same between
            // runs.
            try (Stream<Path> s = Files.walk(d)) { s.filter(Files::isRegularFile).sorted().forEach(all::add); }
        }
        for (Path p : all) {
            if (!Files.exists(p)) { sb.append(p).append(" -\n"); continue; }
            BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class);
            sb.append(p).append(' ').append(a.size()).append(' ').append(a.lastModifiedTime().toMillis()).append('\n');
        }
        return HexFormat.of().formatHex(md.digest(sb.toString().getBytes(StandardCharsets.UTF_8)));
    }

    static List<Path> concat(List<Path> a, List<Path> b) {
        List<Path> r = new ArrayList<>(a);
        r.addAll(b);
        return r;
    }

    static void run(List<String> cmd) throws Exception {
        System.out.println("[android-res] " + String.join(" ", cmd));
        // stderr is merged into stdout, so a single reader drains both streams. Output is buffered
        // and printed only after the process closes its stream.
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = r.readLine()) != null; ) {
                // two "android" packages (framework-res + supplement) make aapt warn about entry counts
                if (line.contains("ResourceType W") && (line.contains("entry count inconsistent") || line.contains("is beyond type entryCount"))) continue;
                out.append(line).append('\n');
            }
        }
        if (out.length() > 0) System.out.print(out);
        // Any non-zero exit throws, naming the exit code and the command.
        if (p.waitFor() != 0) throw new IllegalStateException("failed (" + p.exitValue() + "): " + String.join(" ", cmd));
    }

    static String runOut(List<String> cmd) throws Exception {
        // stderr is discarded and stdout is read completely before waiting, so the dump output is
        // returned whole.
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        byte[] b = p.getInputStream().readAllBytes();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
        return new String(b, StandardCharsets.UTF_8);
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse path order puts children before their parent, so each folder is already
            // empty when it is deleted: work/r/A.java, then work/r, then work.
            for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(q);
        }
    }
}
