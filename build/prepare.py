#!/usr/bin/env python3
"""Prepares the Android side of the build in target/android, before Maven compiles:

- fetches the Android libraries listed in build/aars/pom.xml;
- merges their classes (and the R classes aapt makes for them) into android-libs.jar, the test
  libraries' into test-libs.jar;
- rewrites the libraries' res/ folders for Debian's aapt (v1), then links the app's resources with
  theirs into resources.ap_; the app keeps the ids of its own R.java (res/values/public.xml), and
  the build stops when aapt gives another;
- puts OpenCV's Linux natives (org.openpnp:opencv) in native/ as libopencv_java4.so;
- writes Robolectric's test_config.properties.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, "target", "android")
LIBS = os.path.join(OUT, "libs")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
HAAR = "/usr/share/opencv4/haarcascades/haarcascade_frontalface_default.xml"
TYPE_SWAP = {"01": "02", "02": "01"}
TEST_LIBS = ("monitor-", "espresso-idling-resource-")
# Library resource folders in link order: users before what they use.
RES_ORDER = ["material", "lottie", "opencv", "constraintlayout", "recyclerview", "cardview",
             "viewpager2", "appcompat", "appcompat-resources", "fragment", "activity",
             "coordinatorlayout", "drawerlayout", "transition"]


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def fetch():
    shutil.rmtree(OUT, ignore_errors=True)
    run("mvn", "-q", "-B", "-f", os.path.join(ROOT, "build", "aars", "pom.xml"),
        "dependency:copy-dependencies", "-DoutputDirectory=" + LIBS)


def unpack():
    """Returns the class jars of the app, those of the tests, and {name: (package, res dir)}."""
    jars, test_jars, res = [], [], {}
    for path in sorted(glob.glob(os.path.join(LIBS, "*"))):
        name = os.path.basename(path)
        if name.startswith("opencv-") and name.endswith(".jar"):
            continue  # natives only, see natives()
        target = test_jars if name.startswith(TEST_LIBS) else jars
        if name.endswith(".jar"):
            target.append(path)
            continue
        base = re.sub(r"-\d[\w.-]*\.aar$", "", name)
        folder = os.path.join(OUT, "aar", base)
        with zipfile.ZipFile(path) as aar:
            aar.extractall(folder)
        target += [p for p in [os.path.join(folder, "classes.jar")] + glob.glob(
            os.path.join(folder, "libs", "*.jar")) if os.path.exists(p)]
        r_txt = os.path.join(folder, "R.txt")
        if os.path.exists(r_txt) and os.path.getsize(r_txt) > 0:
            manifest = open(os.path.join(folder, "AndroidManifest.xml")).read()
            package = re.search(r'package="([^"]+)"', manifest).group(1)
            res[base] = (package, os.path.join(folder, "res"))
    return jars, test_jars, res


def api_level(folder):
    m = re.search(r"-v(\d+)(?:-|$)", os.path.basename(folder))
    return int(m.group(1)) if m else 0


def rewrite(res_dir):
    """Makes a library's res/ readable by aapt v1 (framework-res of API 29)."""
    for folder in glob.glob(os.path.join(res_dir, "*")):
        if api_level(folder) > 29:
            shutil.rmtree(folder)
    files = glob.glob(os.path.join(res_dir, "*", "*.xml"))
    macros = {}
    for f in files:
        for name, text in re.findall(r'<macro name="([^"]+)">(.*?)</macro>', open(f).read(), re.S):
            macros[name] = text.strip()
    for f in files:
        text = open(f).read()
        before = text
        text = re.sub(r'\s*<macro name="[^"]+">.*?</macro>', "", text, flags=re.S)
        while "@macro/" in text:
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r'<attr name="android:lStar"\s*/>', '<attr name="android_lStar" format="float"/>', text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item type="dimen" name="\1">\2</item>', text)
        if os.path.basename(os.path.dirname(f)).startswith("layout"):
            text = text.replace('"@id/', '"@+id/')
        if text != before:
            open(f, "w").write(text)


def link(res):
    app_res = os.path.join(OUT, "app-res")
    shutil.copytree(os.path.join(ROOT, "src", "main", "res"), app_res)
    public = os.path.join(app_res, "values", "public.xml")
    text = open(public).read()
    with open(public, "w") as f:
        f.write(re.sub(r'(type="(?:anim|attr)"[^>]*id="0x7f)(0[12])',
                       lambda m: m.group(1) + TYPE_SWAP[m.group(2)], text))
    gen_res = os.path.join(OUT, "gen-res")
    os.makedirs(os.path.join(gen_res, "raw"))
    os.makedirs(os.path.join(OUT, "gen"))
    shutil.copy(HAAR, os.path.join(gen_res, "raw", "haarcascade_frontalface_default.xml"))
    order = [n for n in RES_ORDER if n in res] + sorted(n for n in res if n not in RES_ORDER)
    for name in order:
        if os.path.isdir(res[name][1]):
            rewrite(res[name][1])
    # framework-res is API 29's: the manifest attributes of later APIs are left out of aapt's copy
    # (Robolectric reads the manifest itself).
    manifest = open(os.path.join(ROOT, "src", "main", "AndroidManifest.xml")).read()
    manifest = re.sub(r'\s*android:(dataExtractionRules|foregroundServiceType)="[^"]*"', "", manifest)
    with open(os.path.join(OUT, "AndroidManifest.xml"), "w") as f:
        f.write(manifest)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", os.path.join(OUT, "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-S", app_res, "-S", gen_res]
    cmd += [a for name in order if os.path.isdir(res[name][1]) for a in ("-S", res[name][1])]
    cmd += ["--extra-packages", ":".join(sorted({p for p, _ in res.values()})),
            "-A", os.path.join(ROOT, "stubs", "assets"),
            "-J", os.path.join(OUT, "gen"), "-F", os.path.join(OUT, "resources.ap_")]
    run(*cmd)


def swap_value(v):
    if v >> 24 == 0x7F and (v >> 16) & 0xFF in (1, 2):
        return v ^ 0x30000  # type 1 <-> type 2
    return v


def swap_res_value(data, at):
    """A Res_value (size, res0, dataType, data) at `at`: references and attribute references."""
    if data[at + 3] in (0x01, 0x02, 0x07, 0x08):
        struct.pack_into("<I", data, at + 4, swap_value(struct.unpack_from("<I", data, at + 4)[0]))


def swap_arsc(data):
    """resources.arsc: the names and ids of types 1 and 2, and every reference to them."""
    _, header_size, size = struct.unpack_from("<HHI", data, 0)
    at = header_size
    while at < len(data):
        kind, chunk_header, chunk_size = struct.unpack_from("<HHI", data, at)
        if kind == 0x0200:  # package
            type_strings = at + struct.unpack_from("<I", data, at + 8 + 4 + 256)[0]
            offsets = type_strings + struct.unpack_from("<H", data, type_strings + 2)[0]
            first, second = struct.unpack_from("<II", data, offsets)
            struct.pack_into("<II", data, offsets, second, first)
            inner = at + chunk_header
            while inner < at + chunk_size:
                kind2, header2, size2 = struct.unpack_from("<HHI", data, inner)
                if kind2 in (0x0201, 0x0202) and data[inner + 8] in (1, 2):
                    data[inner + 8] ^= 3
                if kind2 == 0x0201:  # type: its entries
                    count, entries = struct.unpack_from("<II", data, inner + 12)
                    for i in range(count):
                        offset = struct.unpack_from("<I", data, inner + header2 + 4 * i)[0]
                        if offset == 0xFFFFFFFF:
                            continue
                        entry = inner + entries + offset
                        entry_size, flags = struct.unpack_from("<HH", data, entry)
                        if flags & 1:  # a bag: parent, then (name, value) pairs
                            parent, pairs = struct.unpack_from("<II", data, entry + 8)
                            struct.pack_into("<I", data, entry + 8, swap_value(parent))
                            for j in range(pairs):
                                pair = entry + entry_size + 12 * j
                                struct.pack_into("<I", data, pair, swap_value(struct.unpack_from("<I", data, pair)[0]))
                                swap_res_value(data, pair + 4)
                        else:
                            swap_res_value(data, entry + entry_size)
                inner += size2
        at += chunk_size


def swap_xml(data):
    """A compiled XML file: its resource map and its attribute and text values."""
    at = struct.unpack_from("<H", data, 2)[0]
    while at < len(data):
        kind, header, size = struct.unpack_from("<HHI", data, at)
        if kind == 0x0180:  # resource map
            for i in range(at + header, at + size, 4):
                struct.pack_into("<I", data, i, swap_value(struct.unpack_from("<I", data, i)[0]))
        elif kind == 0x0102:  # start element
            ext = at + header
            start, attr_size, count = struct.unpack_from("<HHH", data, ext + 8)
            for i in range(count):
                swap_res_value(data, ext + start + attr_size * i + 12)
        elif kind == 0x0104:  # text
            swap_res_value(data, at + header + 4)
        at += size


def swap_types():
    """aapt v1 must give attr the type id 1, which R.java gives anim (aapt2's order): aapt links
    with anim as type 2, then types 1 and 2 trade places in the table, the compiled XML files and
    the generated R classes."""
    apk = os.path.join(OUT, "resources.ap_")
    with zipfile.ZipFile(apk) as z:
        entries = [(info, bytearray(z.read(info))) for info in z.infolist()]
    for info, data in entries:
        if info.filename == "resources.arsc":
            swap_arsc(data)
        elif info.filename.endswith(".xml") and data[:4] == b"\x03\x00\x08\x00":
            swap_xml(data)
    with zipfile.ZipFile(apk, "w") as z:
        for info, data in entries:
            z.writestr(info, bytes(data))
    for path in glob.glob(os.path.join(OUT, "gen", "**", "R.java"), recursive=True):
        text = open(path).read()
        text = re.sub(r"0x7f(0[12])([0-9a-f]{4})", lambda m: "0x7f" + TYPE_SWAP[m.group(1)] + m.group(2), text)
        with open(path, "w") as f:
            f.write(text)


def check_ids():
    """The app's R.java is the first commit's; aapt must have given every resource the same id."""
    def fields(path):
        out, kind = {}, None
        for line in open(path):
            m = re.search(r"class (\w+)", line)
            if m:
                kind = m.group(1)
            m = re.search(r"int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
            if m:
                out[kind + "." + m.group(1)] = int(m.group(2), 0)
        return out
    given = fields(os.path.join(ROOT, "src", "main", "java", "com", "misalix", "safeattendance", "R.java"))
    made = fields(os.path.join(OUT, "gen", "com", "misalix", "safeattendance", "R.java"))
    wrong = [f"{k}: R.java {v:#x}, aapt {made[k]:#x}" for k, v in given.items() if k in made and made[k] != v]
    if wrong:
        sys.exit("aapt ids differ from R.java:\n  " + "\n  ".join(wrong))


def merge(jars, extra_dir, target):
    seen = set()
    with zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as out:
        for jar in jars:
            with zipfile.ZipFile(jar) as z:
                for entry in z.infolist():
                    n = entry.filename
                    if n in seen or n.endswith("/") or n.startswith("META-INF/") and not n.endswith(".kotlin_module"):
                        continue
                    seen.add(n)
                    out.writestr(n, z.read(n))
        if extra_dir:
            for path in glob.glob(os.path.join(extra_dir, "**", "*.class"), recursive=True):
                out.write(path, os.path.relpath(path, extra_dir))


def library_r_classes():
    sources = [p for p in glob.glob(os.path.join(OUT, "gen", "**", "R.java"), recursive=True)
               if "com/misalix/safeattendance" not in p]
    classes = os.path.join(OUT, "r-classes")
    run("javac", "-nowarn", "-encoding", "UTF-8", "-d", classes, *sources)
    return classes


def natives():
    machine = {"x86_64": "x86_64", "amd64": "x86_64", "aarch64": "ARMv8", "arm64": "ARMv8"}[os.uname().machine]
    jar = glob.glob(os.path.join(LIBS, "opencv-*.jar"))[0]
    os.makedirs(os.path.join(OUT, "native"))
    with zipfile.ZipFile(jar) as z:
        name = next(n for n in z.namelist() if n.startswith(f"nu/pattern/opencv/linux/{machine}/") and n.endswith(".so"))
        with open(os.path.join(OUT, "native", "libopencv_java4.so"), "wb") as f:
            f.write(z.read(name))


def test_config():
    folder = os.path.join(OUT, "test-config", "com", "android", "tools")
    os.makedirs(folder)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={ROOT}/src/main/AndroidManifest.xml\n"
                f"android_resource_apk={OUT}/resources.ap_\n"
                "android_custom_package=com.misalix.safeattendance\n")


def main():
    fetch()
    jars, test_jars, res = unpack()
    link(res)
    swap_types()
    check_ids()
    merge(jars, library_r_classes(), os.path.join(OUT, "android-libs.jar"))
    merge(test_jars, None, os.path.join(OUT, "test-libs.jar"))
    natives()
    test_config()


if __name__ == "__main__":
    main()
