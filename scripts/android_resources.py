#!/usr/bin/env python3
"""Build step (generate-sources): unpacks the AAR dependencies that Maven copied to target/aar,
puts their classes on the class path and runs Debian's aapt over the app's and the AARs'
resources, giving R.java (target/generated-sources/r) and the resource table that Robolectric
reads (target/resources.ap_)."""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "in.co.dorvovio.jewelerscalculator"


def unpack(aar, into):
    shutil.rmtree(into, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(into)
    # Debian's aapt does not read <id name="x"/> in values files.
    for values in glob.glob(os.path.join(into, "res", "values*", "*.xml")):
        with open(values, encoding="utf-8") as f:
            text = f.read()
        fixed = re.sub(r"<id\s+name=", '<item type="id" name=', text)
        fixed = re.sub(r"</id>", "</item>", fixed)
        if fixed != text:
            with open(values, "w", encoding="utf-8") as f:
                f.write(fixed)


def extract_jars(folder, classes):
    jars = [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar"))
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(classes, [n for n in z.namelist() if not n.startswith("META-INF/")])


def main():
    main_aars = {os.path.basename(p) for p in glob.glob(os.path.join(TARGET, "aar", "main", "*.aar"))}
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "all", "*.aar"))):
        name = os.path.basename(aar)
        folder = os.path.join(TARGET, "aar", "unpacked", name[:-4])
        unpack(aar, folder)
        in_main = name in main_aars
        extract_jars(folder, os.path.join(TARGET, "classes" if in_main else "test-classes"))
        if not in_main:
            continue
        res = os.path.join(folder, "res")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        if package not in packages and package != APP_PACKAGE:
            packages.append(package)
    out = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    command = ["aapt", "package", "-f", "-m", "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
               "-I", FRAMEWORK, "-S", os.path.join(ROOT, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["--auto-add-overlay", "--extra-packages", ":".join(packages), "-J", out,
                "-F", os.path.join(TARGET, "resources.ap_")]
    sys.exit(subprocess.call(command))


if __name__ == "__main__":
    main()
