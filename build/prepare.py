#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks every AAR that target/aars.txt lists: its classes.jar and libs/*.jar go into
   target/classes (test-scope AARs into target/test-classes), and its res/ is copied, with the
   small rewrites that Debian's aapt needs, into target/aar-res/.
2. Builds target/android-extra.ap_, a tiny resource package named android that holds the public
   attributes, colours and styles of API 30 and later (read from android-all's android.R), which
   Debian's framework-res.apk lacks; aapt takes it as a second -I.
3. Runs aapt: R.java for the manifest package and every other R package (--extra-packages) into
   target/generated-sources/r, and the resource APK that Robolectric loads.
4. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
MANIFEST = os.path.join(BASE, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(BASE, "src/main/res")
# src/main/assets as staged by Maven (pom.xml, stage-assets: start.backend filled in)
ASSETS = os.path.join(T, "staged-assets")
# R packages of the app's own modules that the code imports besides the manifest package
OWN_R_PACKAGES = [
    "com.privelio.itranslate.app", "com.cynolor.libaccountsuikit", "com.cynolor.subscriptionuikit",
    "com.cynolor.accountsuikit", "com.cynolor.speechkit", "com.cynolor.websitetranslationkit", "com.cynolor.offlinekit",
    "com.brivirel.ads.advertiser.base", "com.brivirel.android.base", "com.privelio.itranslate", "com.cynolor.appkit",
    "com.moloco.sdk", "com.dormevan.injet", "com.dormevan.ui.component.legal",
]


def run(cmd, **kw):
    r = subprocess.run(cmd, capture_output=True, text=True, **kw)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("failed: " + " ".join(cmd[:3]))
    return r.stdout


def read_aars():
    aars = []
    for line in open(os.path.join(T, "aars.txt")):
        line = line.strip().split(" -- ")[0]
        parts = line.split(":")
        if len(parts) >= 6 and parts[2] == "aar":
            aars.append((parts[0], parts[1], parts[4], ":".join(parts[5:])))
    return aars


def extract_jar(jar, dest):
    with zipfile.ZipFile(jar) as z:
        for n in z.namelist():
            if n.endswith("/") or n == "META-INF/MANIFEST.MF" or n.startswith("META-INF/versions/") \
                    or n.endswith("module-info.class"):
                continue
            out = os.path.join(dest, n)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            with z.open(n) as src, open(out, "wb") as f:
                f.write(src.read())


def rewrite_values(text, macros):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    # format= on android: attrs inside declare-styleable
    text = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]*")', r"<attr \1", text)
    # percentages as dimens become fractions
    text = re.sub(r'<dimen\s+name="([^"]*)">\s*([0-9.]+%p?)\s*</dimen>',
                  r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
    text = re.sub(r"<macro\s+name=\"[^\"]*\">.*?</macro>", "", text, flags=re.S)
    return text


def collect_macros(resdir):
    macros = {}
    for root, _, files in os.walk(resdir):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                for m in re.finditer(r'<macro\s+name="([^"]*)">(.*?)</macro>',
                                     open(os.path.join(root, f), encoding="utf-8").read(), re.S):
                    macros[m.group(1)] = m.group(2).strip()
    return macros


def copy_res(src, dest, rtxt):
    macros = collect_macros(src)
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        for f in files:
            s = os.path.join(root, f)
            d = os.path.join(dest, rel, f)
            os.makedirs(os.path.dirname(d), exist_ok=True)
            if f.endswith(".xml"):
                text = open(s, encoding="utf-8").read()
                for _ in range(3):
                    text = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), text)
                if os.path.basename(root).startswith("values"):
                    text = rewrite_values(text, macros)
                open(d, "w", encoding="utf-8").write(text)
            else:
                shutil.copyfile(s, d)
    if os.path.exists(rtxt):
        defined = set()
        for root, _, files in os.walk(dest):
            for f in files:
                if os.path.basename(root).startswith("values") and f.endswith(".xml"):
                    defined |= set(a or b for a, b in re.findall(r'<item (?:type="id" name="([^"]*)"|name="([^"]*)" type="id")', open(os.path.join(root, f)).read()))
        ids = sorted({l.split()[2] for l in open(rtxt) if l.startswith("int id ")} - defined)
        if ids:
            os.makedirs(os.path.join(dest, "values"), exist_ok=True)
            with open(os.path.join(dest, "values", "zz_rtxt_ids.xml"), "w") as f:
                f.write("<resources>\n")
                for i in ids:
                    f.write('  <item type="id" name="%s"/>\n' % i)
                f.write("</resources>\n")


def android_extra(android_all):
    """A package named android with the public resources of API 30+ at their real ids."""
    out = os.path.join(T, "android-extra.ap_")
    if os.path.exists(out):
        return out
    known = set()
    for line in run(["aapt", "dump", "resources", FRAMEWORK]).splitlines():
        m = re.search(r"resource 0x[0-9a-f]+ android:(\w+)/(\S+):", line)
        if m:
            known.add((m.group(1), m.group(2)))
    d = os.path.join(T, "android-extra")
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(os.path.join(d, "res", "values"))
    publics, defs = [], []
    for kind in ["attr", "color", "style", "dimen", "string", "integer", "bool", "drawable", "id"]:
        javap = run(["javap", "-classpath", android_all, "-constants", "android.R$" + kind])
        for m in re.finditer(r"public static final int (\w+) = (-?\d+);", javap):
            name, rid = m.group(1), int(m.group(2)) & 0xffffffff
            if kind == "style":
                name = name.replace("_", ".")
            if (kind, name) in known or (kind == "style" and (kind, m.group(1)) in known):
                continue
            publics.append('<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, rid))
            defs.append({
                "attr": '<attr name="%s"/>',
                "color": '<color name="%s">#ff808080</color>',
                "style": '<style name="%s"/>',
                "dimen": '<dimen name="%s">0dp</dimen>',
                "string": '<string name="%s">%%s</string>',
                "integer": '<integer name="%s">0</integer>',
                "bool": '<bool name="%s">false</bool>',
                "drawable": '<drawable name="%s">#00000000</drawable>',
                "id": '<item type="id" name="%s"/>',
            }[kind] % name)
    with open(os.path.join(d, "res", "values", "public.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(publics) + "\n</resources>\n")
    with open(os.path.join(d, "res", "values", "values.xml"), "w") as f:
        f.write("<resources>\n" + "\n".join(defs) + "\n</resources>\n")
    with open(os.path.join(d, "AndroidManifest.xml"), "w") as f:
        f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
    run(["aapt", "package", "-f", "-x", "-M", os.path.join(d, "AndroidManifest.xml"),
         "-S", os.path.join(d, "res"), "-F", out])
    return out


def main():
    android_all = sys.argv[1]
    classes = os.path.join(T, "classes")
    test_classes = os.path.join(T, "test-classes")
    stamp_dir = os.path.join(T, "aars")
    os.makedirs(stamp_dir, exist_ok=True)
    res_dirs, packages = [], []
    for group, artifact, scope, path in read_aars():
        name = group + "." + os.path.basename(path)[:-len(".aar")]  # versioned: a changed version unpacks anew
        d = os.path.join(stamp_dir, name)
        if not os.path.exists(d + ".done"):
            shutil.rmtree(d, ignore_errors=True)
            with zipfile.ZipFile(path) as z:
                z.extractall(d)
            dest = test_classes if scope == "test" else classes
            jars = [os.path.join(d, "classes.jar")]
            if os.path.isdir(os.path.join(d, "libs")):
                jars += [os.path.join(d, "libs", j) for j in os.listdir(os.path.join(d, "libs")) if j.endswith(".jar")]
            for jar in jars:
                if os.path.exists(jar):
                    extract_jar(jar, dest)
            if os.path.isdir(os.path.join(d, "res")):
                copy_res(os.path.join(d, "res"), os.path.join(T, "aar-res", name), os.path.join(d, "R.txt"))
            open(d + ".done", "w").close()
        if scope == "test":
            continue
        pkg = re.search(r'package="([^"]+)"', open(os.path.join(d, "AndroidManifest.xml")).read()).group(1)
        if os.path.isdir(os.path.join(T, "aar-res", name)):
            res_dirs.append(os.path.join(T, "aar-res", name))
        packages.append(pkg)

    extra = android_extra(android_all)
    rdir = os.path.join(T, "generated-sources", "r")
    shutil.rmtree(rdir, ignore_errors=True)
    os.makedirs(rdir)
    extra_pkgs = sorted(set(packages + OWN_R_PACKAGES))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", MANIFEST, "-S", APP_RES]
    for r in res_dirs:
        cmd += ["-S", r]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["-I", FRAMEWORK, "-I", extra, "-J", rdir, "--extra-packages", ":".join(extra_pkgs),
            "-F", os.path.join(T, "resources.ap_")]
    run(cmd)

    cfg = os.path.join(test_classes, "com", "android", "tools")
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(T, "resources.ap_"))
        f.write("android_custom_package=at.nk.tools.iTranslate\n")


if __name__ == "__main__":
    main()
