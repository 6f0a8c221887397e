#!/usr/bin/env python3
"""The Android half of the Maven build (run by exec-maven-plugin in generate-sources).

- links the sources that are built into target/sources (all but the README's left-out list);
- puts the classes of every unpacked AAR (target/aar/*) into target/classes, where javac, kotlinc
  and the tests see them;
- copies the AARs' resources, changed where Debian's aapt (linked against API 29) can't read them;
- merges the libraries' manifests into the app's (target/AndroidManifest.xml);
- runs aapt over the app's and the libraries' resources: R classes for the app (generated-sources/r)
  and for each library whose code reads its R (generated-sources/r-libs), and the resource package
  that Robolectric loads;
- writes com/android/tools/test_config.properties for Robolectric.
"""
import io, os, re, shutil, subprocess, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
AAR = os.path.join(TARGET, "aar")
RES = os.path.join(TARGET, "aar-res")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
MERGED = os.path.join(TARGET, "AndroidManifest.xml")
ANDROID = "{http://schemas.android.com/apk/res/android}"
# The scheme of KeyCloakWebView's KEY_CLOAK_REDIRECT_URI, which AppAuth's redirect activity receives.
APP_AUTH_REDIRECT_SCHEME = "org.example.android"
APP_RES = os.path.join(ROOT, "src/main/res")


def mirror_sources():
    """Links every source file under src/main/java, stubs/main and src/test/java into
    target/sources/main, target/sources/stubs and target/sources/test, but those that the README's
    section "Left out of the build" names (a file, or a folder ending in /)."""
    with open(os.path.join(ROOT, "README.md"), encoding="utf-8") as f:
        section = f.read().split("## Left out of the build", 1)[1].split("\n## ", 1)[0]
    left_out = tuple(re.findall(r"^- `([^`]+)`", section, re.M))
    for source, out in (("src/main/java", "main"), ("stubs/main", "stubs"), ("src/test/java", "test")):
        out = os.path.join(TARGET, "sources", out)
        shutil.rmtree(out, ignore_errors=True)
        for folder, _, names in os.walk(os.path.join(ROOT, source)):
            for name in names:
                path = os.path.relpath(os.path.join(folder, name), ROOT)
                if not path.startswith(left_out):
                    link = os.path.join(out, os.path.relpath(path, source))
                    os.makedirs(os.path.dirname(link), exist_ok=True)
                    os.symlink(os.path.join(ROOT, path), link)


def unpack(libs):
    """Unpacks each AAR's classes into target/classes and its resources into target/aar-res/<aar>;
    returns the packages whose code reads their R class."""
    classes = os.path.join(TARGET, "classes")
    shutil.rmtree(classes, ignore_errors=True)  # no class of a file left out may stay from before
    readers = set()
    for lib in libs:
        with zipfile.ZipFile(os.path.join(AAR, lib)) as aar:
            package = re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode()).group(1)
            needle = (package.replace(".", "/") + "/R$").encode()
            res = [n for n in aar.namelist() if n.startswith("res/") and not n.endswith("/")]
            shutil.rmtree(os.path.join(RES, lib), ignore_errors=True)
            if res:
                aar.extractall(os.path.join(RES, lib), res)
            for jar in [n for n in aar.namelist() if n == "classes.jar" or re.match(r"libs/[^/]+\.jar$", n)]:
                with zipfile.ZipFile(io.BytesIO(aar.read(jar))) as z:
                    for name in z.namelist():
                        if name.endswith((".class", ".kotlin_module")):
                            data = z.read(name)
                            if needle in data:
                                readers.add(package)
                            out = os.path.join(classes, name)
                            os.makedirs(os.path.dirname(out), exist_ok=True)
                            with open(out, "wb") as f:
                                f.write(data)
    return readers


def merge_manifests(libs, package):
    """Adds the libraries' permissions and components to the app's manifest, as Android's build
    does: a component that several libraries declare (e.g. Firebase's ComponentDiscoveryService)
    gets the meta-data of each."""
    ET.register_namespace("android", ANDROID[1:-1])
    ET.register_namespace("tools", "http://schemas.android.com/tools")
    app = ET.parse(MANIFEST)
    root = app.getroot()
    application = root.find("application")
    named = {(e.tag, e.get(ANDROID + "name")): e for e in list(root) + list(application)}
    for lib in libs:
        with zipfile.ZipFile(os.path.join(AAR, lib)) as aar:
            text = aar.read("AndroidManifest.xml").decode().replace("${applicationId}", package)
            text = text.replace("${appAuthRedirectScheme}", APP_AUTH_REDIRECT_SCHEME)
        lib_root = ET.fromstring(text)
        lib_application = lib_root.find("application")
        elements = [(root, e) for e in lib_root.findall("uses-permission")]
        if lib_application is not None:
            elements += [(application, e) for e in lib_application]
        for parent, element in elements:
            key = (element.tag, element.get(ANDROID + "name"))
            if key not in named:
                named[key] = element
                parent.append(element)
            elif element.tag in ("service", "provider"):
                have = {m.get(ANDROID + "name") for m in named[key]}
                named[key].extend(m for m in element if m.get(ANDROID + "name") not in have)
    app.write(MERGED, encoding="utf-8", xml_declaration=True)


def fix_values(text):
    text = re.sub(r'\s*<attr name="android:lStar"\s*/>', "", text)
    text = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', "", text)
    text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
    text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', text)
    text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>', r'<item name="\1" type="fraction">\2</item>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return text


def fix_resources(libs):
    """Changes the unpacked library resources where aapt can't read them; returns their folders."""
    dirs = [os.path.join(RES, lib, "res") for lib in libs if os.path.isdir(os.path.join(RES, lib, "res"))]
    macros = {}
    fractions = set()
    files = []
    for res in dirs:
        for folder in os.listdir(res):
            m = re.search(r"-v(\d+)$", folder)
            if m and int(m.group(1)) > 29:
                shutil.rmtree(os.path.join(res, folder))
                continue
            for name in os.listdir(os.path.join(res, folder)):
                if name.endswith(".xml"):
                    path = os.path.join(res, folder, name)
                    with open(path, encoding="utf-8") as f:
                        text = f.read()
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
                    fractions.update(re.findall(r'<dimen name="([^"]+)">-?[\d.]+%</dimen>', text))
                    files.append((path, folder))
    for path, folder in files:
        with open(path, encoding="utf-8") as f:
            text = f.read()
        text = fix_values(text)
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        while "@macro/" in text:
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r"@dimen/([\w.]+)", lambda m: ("@fraction/" if m.group(1) in fractions else "@dimen/") + m.group(1), text)
        if folder.startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        with open(path, "w", encoding="utf-8") as f:
            f.write(text)
    return dirs


def main():
    mirror_sources()
    libs = sorted(n for n in os.listdir(AAR) if n.endswith(".aar"))
    readers = unpack(libs)
    res_dirs = fix_resources(libs)
    gen = os.path.join(TARGET, "generated-sources", "r")
    lib_gen = os.path.join(TARGET, "generated-sources", "r-libs")
    for d in (gen, lib_gen):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    apk = os.path.join(TARGET, "resources.ap_")
    with open(MANIFEST, encoding="utf-8") as f:
        package = re.search(r'package="([^"]+)"', f.read()).group(1)
    merge_manifests(libs, package)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-J", gen, "-M", MERGED, "-I", FRAMEWORK, "-F", apk, "-S", APP_RES]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["--extra-packages", ":".join(sorted(readers))]
    if os.path.isdir(os.path.join(ROOT, "src", "main", "assets")):
        cmd += ["-A", os.path.join(ROOT, "src", "main", "assets")]
    subprocess.run(cmd, check=True)
    # androidx.core reads ColorStateListItem_android_lStar, an attribute that API 29 lacks and that
    # fix_values drops: it gets the index of the library's own lStar attribute.
    for folder, _, names in os.walk(os.path.join(TARGET, "generated-sources")):
        for name in names:
            with open(os.path.join(folder, name), encoding="utf-8") as f:
                text = f.read()
            fixed = re.sub(r"(\n(\s*)public static (final )?int ColorStateListItem_lStar = (\d+);)",
                           r"\1\n\2public static \3int ColorStateListItem_android_lStar = \4;", text)
            if fixed != text and "ColorStateListItem_android_lStar" not in text:
                with open(os.path.join(folder, name), "w", encoding="utf-8") as f:
                    f.write(fixed)
    # Only javac needs the libraries' R classes; kotlinc sees the app's alone.
    for lib_package in readers:
        folder = lib_package.replace(".", "/")
        os.makedirs(os.path.join(lib_gen, folder), exist_ok=True)
        os.rename(os.path.join(gen, folder, "R.java"), os.path.join(lib_gen, folder, "R.java"))
    props = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(props, exist_ok=True)
    with open(os.path.join(props, "test_config.properties"), "w") as f:
        f.write(f"android_resource_apk={apk}\nandroid_merged_manifest={MERGED}\nandroid_custom_package={package}\n")


if __name__ == "__main__":
    main()
