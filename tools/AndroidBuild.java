/*
 * Takes two arguments and works only from the project root, since every path is relative to it.
 * The first is the framework resource package, given to aapt with -I, and the second is the apklib
 * archive. main first extracts classes and the apklib into target. It then has writePublicXml turn
 * the committed R.java plus collect's map of the resource folders into public.xml. Only after that
 * does it run aapt over the same folder list. A non-zero aapt exit throws before the library R and
 * the Robolectric config are written.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The Android steps of the Maven build (run by exec-maven-plugin from the project root):
 * unpacks the classes of the AAR libraries onto the class path, unpacks the pull-to-refresh
 * apklib, pins every resource to the id the committed R.java gives it (public.xml) and packages
 * the resources and the manifest with aapt, then tells Robolectric where the package is.
 */
public class AndroidBuild {

	static final Path TARGET = Paths.get("target");

	public static void main(String[] args) throws Exception {
		String frameworkRes = args[0];
		String apklib = args[1];
		unpackAars(TARGET.resolve("aar/main"), TARGET.resolve("classes"));
		unpackAars(TARGET.resolve("aar/test"), TARGET.resolve("test-classes"));
		Path lib = TARGET.resolve("apklib");
		unzip(Files.newInputStream(Paths.get(apklib)), lib, null);
		Path res = Paths.get("src/main/res");
		Path pins = TARGET.resolve("generated-res");
		// pins is in the list before public.xml exists. writePublicXml skips folders that are
		// missing, and the same list later becomes aapt's -S arguments, once public.xml has been
		// written into pins.
		List<Path> resDirs = List.of(pins, res, lib.resolve("res"));
		writePublicXml(Paths.get("src/main/java/com/dalvivel/cn/R.java"), resDirs, pins.resolve("values/public.xml"));
		Path gen = TARGET.resolve("r-gen");
		Path apk = TARGET.resolve("app.ap_").toAbsolutePath();
		// With -m and -J, aapt writes R classes under r-gen. --extra-packages also makes it emit
		// an R for the pull-to-refresh package, which is copied into the unpacked apklib below.
		List<String> aapt = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
				"-M", "src/main/AndroidManifest.xml", "-I", frameworkRes, "-F", apk.toString(), "-A", "src/main/assets",
				"-J", gen.toString(), "--extra-packages", "com.handmark.pulltorefresh.library"));
		for (Path dir : resDirs) {
			aapt.add("-S");
			aapt.add(dir.toString());
		}
		Files.createDirectories(gen);
		// inheritIO sends aapt's output to the build log.
		Process p = new ProcessBuilder(aapt).inheritIO().start();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("aapt failed");
		}
		// The library's R is generated; the app's own R.java is committed and kept as it is.
		Path libR = Paths.get("com/handmark/pulltorefresh/library/R.java");
		Files.createDirectories(lib.resolve("src").resolve(libR).getParent());
		Files.copy(gen.resolve(libR), lib.resolve("src").resolve(libR), StandardCopyOption.REPLACE_EXISTING);
		Path config = TARGET.resolve("test-classes/com/android/tools/test_config.properties");
		Files.createDirectories(config.getParent());
		// The paths are made absolute, so the properties do not depend on the working directory of
		// the test run.
		Files.writeString(config, "android_resource_apk=" + apk + "\n"
				+ "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath() + "\n"
				+ "android_custom_package=com.dalvivel.cn\n");
	}

	/** Puts the classes of each AAR's classes.jar under out. */
	static void unpackAars(Path dir, Path out) throws IOException {
		if (!Files.isDirectory(dir)) {
			return;
		}
		try (DirectoryStream<Path> aars = Files.newDirectoryStream(dir, "*.aar")) {
			for (Path aar : aars) {
				try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(aar))) {
					// The AAR's zip stream is passed on while it sits at the classes.jar entry, so
					// unzip reads that nested jar as a zip of its own and keeps only its .class
					// entries.
					for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
						if (e.getName().equals("classes.jar")) {
							unzip(zip, out, ".class");
						}
					}
				}
			}
		}
	}

	static void unzip(InputStream in, Path out, String suffix) throws IOException {
		ZipInputStream zip = new ZipInputStream(in);
		for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
			// A null suffix keeps every file, as for the apklib. Directory entries are skipped
			// because createDirectories makes each parent as it is needed.
			if (e.isDirectory() || (suffix != null && !e.getName().endsWith(suffix))) {
				continue;
			}
			Path to = out.resolve(e.getName()).normalize();
			Files.createDirectories(to.getParent());
			Files.copy(zip, to, StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Takes only fields whose value is 0x7f followed by exactly six lowercase hex digits. Other
	 * int lines in R.java do not match.
	 */
	static final Pattern ENTRY = Pattern.compile("int (\\w+)=(0x7f[0-9a-f]{6});");
	static final Pattern CLASS = Pattern.compile("final class (\\w+) \\{");
	static final Pattern VALUE = Pattern.compile(
			"<(string|color|dimen|style|attr|item|string-array|integer-array|array|bool|integer|plurals)\\b([^>]*)>");
	static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]+)\"");
	static final Pattern TYPE = Pattern.compile("\\btype=\"([^\"]+)\"");

	/**
	 * Pins each resource that the res folders define to R.java's id; every id of R.java is
	 * defined here too, since aapt wants a defined symbol behind each public one.
	 */
	static void writePublicXml(Path rJava, List<Path> resDirs, Path out) throws IOException {
		Map<String, String> defined = new LinkedHashMap<>();
		for (Path dir : resDirs) {
			if (Files.isDirectory(dir)) {
				collect(dir, defined);
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
		Set<String> ids = new LinkedHashSet<>();
		// Holds the class of the latest CLASS match, so each entry line belongs to the nearest R
		// class header above it. styleable entries are never pinned.
		String type = null;
		for (String line : Files.readAllLines(rJava, StandardCharsets.UTF_8)) {
			Matcher c = CLASS.matcher(line);
			if (c.find()) {
				type = c.group(1);
			}
			Matcher m = ENTRY.matcher(line);
			if (!m.find() || "styleable".equals(type)) {
				continue;
			}
			String key = type + "/" + m.group(1);
			// Names for ids come from R.java itself, so every R.id field gets a public entry. For
			// other types, a field with no definition in the res folders is dropped. For example,
			// R.style.Base_Dark resolves through the key style/Base_Dark to the name Base.Dark.
			String name = type.equals("id") ? m.group(1) : defined.get(key);
			if (name == null) {
				continue;
			}
			if (type.equals("id")) {
				// The set keeps one item per id name, in R.java order. These items are appended
				// after all the public lines.
				ids.add("  <item type=\"id\" name=\"" + name + "\"/>\n");
			}
			xml.append("  <public type=\"").append(type).append("\" name=\"").append(name)
					.append("\" id=\"").append(m.group(2)).append("\"/>\n");
		}
		ids.forEach(xml::append);
		xml.append("</resources>\n");
		Files.createDirectories(out.getParent());
		Files.writeString(out, xml);
	}

	/** Maps "type/java_name" to the resource's own name for what dir defines. */
	static void collect(Path dir, Map<String, String> defined) throws IOException {
		try (Stream<Path> files = Files.walk(dir)) {
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Drops the qualifiers after the first dash, so drawable-hdpi and drawable both
				// give drawable.
				String folder = f.getParent().getFileName().toString().split("-")[0];
				String file = f.getFileName().toString();
				if (!folder.equals("values")) {
					// Strips the extension together with a nine-patch .9 part, so
					// drawable-hdpi/bg.9.png becomes the key drawable/bg with the name bg.
					String name = file.replaceAll("(\\.9)?\\.[a-z]+$", "");
					defined.put(folder + "/" + name, name);
					continue;
				}
				// Skips public.xml so that the copy left in pins by an earlier run is not read
				// back as definitions.
				if (file.equals("public.xml")) {
					continue;
				}
				Matcher m = VALUE.matcher(Files.readString(f, StandardCharsets.UTF_8));
				while (m.find()) {
					Matcher n = NAME.matcher(m.group(2));
					if (!n.find()) {
						continue;
					}
					String kind = m.group(1);
					// An item takes its kind from its type attribute and is ignored if it has
					// none. string-array and integer-array both count as array.
					if (kind.equals("item")) {
						Matcher t = TYPE.matcher(m.group(2));
						kind = t.find() ? t.group(1) : null;
					} else if (kind.endsWith("array")) {
						kind = "array";
					}
					// Names prefixed with android: are not app resources. Dots become underscores
					// to match the R field, so the name Base.Dark is stored under style/Base_Dark.
					if (kind != null && !n.group(1).startsWith("android:")) {
						defined.put(kind + "/" + n.group(1).replace('.', '_'), n.group(1));
					}
				}
			}
		}
	}
}
