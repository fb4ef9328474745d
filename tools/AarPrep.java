// Build step run by pom.xml (generate-sources): unpacks the AARs that Maven copied to target/aar, compiles
// their resources and the app's with Debian's aapt2, links them against framework-res.apk into R sources and
// the resource apk that Robolectric reads, and writes Robolectric's test_config.properties.
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

public class AarPrep {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]).toAbsolutePath(), target = base.resolve("target");
        Path resZips = Files.createDirectories(target.resolve("aar/res"));
        List<String> links = new ArrayList<>(), packages = new ArrayList<>();
        Set<String> mainAars = new HashSet<>();
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aar/" + scope);
            if (!Files.isDirectory(dir)) continue;
            Path out = Files.createDirectories(target.resolve(scope.equals("main") ? "classes" : "test-classes"));
            try (DirectoryStream<Path> aars = Files.newDirectoryStream(dir, "*.aar")) {
                for (Path aar : aars) {
                    String name = aar.getFileName().toString();
                    if (scope.equals("test") && mainAars.contains(name)) continue;
                    mainAars.add(name);
                    Path tmp = target.resolve("aar/x/" + name);
                    unzip(Files.newInputStream(aar), tmp, false);
                    if (Files.exists(tmp.resolve("classes.jar"))) unzip(Files.newInputStream(tmp.resolve("classes.jar")), out, true);
                    Path libs = tmp.resolve("libs");
                    if (Files.isDirectory(libs)) try (DirectoryStream<Path> jars = Files.newDirectoryStream(libs, "*.jar")) {
                        for (Path jar : jars) unzip(Files.newInputStream(jar), out, true);
                    }
                    Path res = tmp.resolve("res");
                    if (scope.equals("main") && Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
                        Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                                .matcher(new String(Files.readAllBytes(tmp.resolve("AndroidManifest.xml")), "UTF-8"));
                        if (m.find()) packages.add(m.group(1));
                        Path zip = resZips.resolve(name + ".zip");
                        run("aapt2", "compile", "--dir", res.toString(), "-o", zip.toString());
                        links.add(zip.toString());
                    }
                }
            }
        }
        Path appZip = resZips.resolve("app.zip");
        run("aapt2", "compile", "--dir", base.resolve("src/main/res").toString(), "-o", appZip.toString());
        Path apk = target.resolve("android/resources.ap_"), gen = target.resolve("generated-sources/aapt");
        Files.createDirectories(apk.getParent());
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt2", "link", "-o", apk.toString(), "-I", FRAMEWORK,
                "--manifest", base.resolve("src/main/AndroidManifest.xml").toString(), "--java", gen.toString(),
                "-A", base.resolve("src/main/assets").toString(), "--auto-add-overlay",
                "--extra-packages", String.join(":", packages)));
        for (String l : links) { cmd.add("-R"); cmd.add(l); }
        cmd.add("-R"); cmd.add(appZip.toString());
        run(cmd.toArray(new String[0]));
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.write(config, Arrays.asList(
                "android_resource_apk=" + apk,
                "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml"),
                "android_merged_assets=" + base.resolve("src/main/assets"),
                "android_custom_package=com.melrovan.android"));
    }

    static void unzip(InputStream in, Path out, boolean classesOnly) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || (classesOnly && n.matches("META-INF/.*\\.(SF|RSA|DSA)"))) continue;
                Path p = out.resolve(n).normalize();
                Files.createDirectories(p.getParent());
                Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(String... cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
