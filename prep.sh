#!/bin/bash
# Prepares what Maven cannot: the Android libraries (AARs) of aars.xml and the resources.
#  - target/android-libs.jar: the classes of every AAR of aars.xml (and of their transitive AARs and
#    jars), which pom.xml puts on the class path (scope system);
#  - target/generated-sources/r: R for com.telmeno.evreza and for each library that reads its own R
#    (the AARs' and se.telmeno.pakblesvc, the key library's code in src/main/java), made by Debian's
#    aapt from src/main/AndroidManifest.xml, src/main/res and the AARs' res;
#  - target/resources.ap_ and target/prep-resources/com/android/tools/test_config.properties, the
#    resource apk that Robolectric reads;
#  - target/native/libcpp-bridge-digital-key.so, the stand-in of the native key library (stubs/native).
# Re-run when aars.xml, the manifest or res change.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
W=target/aar-prep; mkdir -p "$W" target
if [ ! -f target/android-libs.jar ] || [ aars.xml -nt target/android-libs.jar ]; then
  rm -rf "$W"; mkdir -p "$W"
  # 1. the dependency tree of the AAR list
  mvn -q -B -f aars.xml org.apache.maven.plugins:maven-dependency-plugin:3.6.1:tree -DoutputFile="$PWD/$W/tree.txt"
  # 2. highest version per group:artifact, then a flat pom with each of them, exact type, no transitives
  python3 - "$W" <<'PY'
import re, sys, os
w = sys.argv[1]
best = {}
def vkey(v): return [int(x) if x.isdigit() else x for x in re.split(r'[.-]', v)]
skip_groups = ('org.jetbrains.kotlin',)            # these come from pom.xml itself
skip = {'io.reactivex.rxjava2:rxjava', 'org.reactivestreams:reactive-streams', 'javax.inject:javax.inject',
        'com.google.dagger:dagger', 'com.google.code.gson:gson'}
for line in open(f'{w}/tree.txt'):
    m = re.search(r'([\w.\-]+):([\w.\-]+):(\w+):([\w.\-]+):(compile|runtime)', line)
    if not m: continue
    g, a, t, v, s = m.groups()
    ga = f'{g}:{a}'
    if g in skip_groups or ga in skip: continue
    if ga not in best or vkey(v) > vkey(best[ga]): best[ga] = v
deps = []
m2 = os.path.expanduser('~/.m2/repository')
for ga, v in sorted(best.items()):
    g, a = ga.split(':')
    pom = f"{m2}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.pom"
    typ = 'jar'
    if os.path.exists(pom) and re.search(r'<packaging>\s*aar\s*</packaging>', open(pom).read()): typ = 'aar'
    deps.append(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version><type>{typ}</type>'
                '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>')
open(f'{w}/flat-pom.xml', 'w').write(
 '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion><groupId>prep</groupId>'
 '<artifactId>aar-flat</artifactId><version>0</version><packaging>pom</packaging><dependencies>' + ''.join(deps) +
 '</dependencies></project>')
PY
  # 3. fetch those files (.aar and .jar) into one folder
  mvn -q -B -f "$W/flat-pom.xml" org.apache.maven.plugins:maven-dependency-plugin:3.6.1:copy-dependencies -DoutputDirectory="$PWD/$W/files"
  # 4. AAR -> classes.jar (and libs/*.jar), res/ and package name; all jars merged into one
  python3 - "$W" <<'PY'
import zipfile, sys, os, io, re
w = sys.argv[1]; out = 'target/android-libs.jar'
seen = set(); pkgs = []
def fix_values(path):
    # what aapt of Android 10 does not take: <id> tags, an attr twice in one declare-styleable, a
    # framework attr given a format again
    import xml.etree.ElementTree as ET
    ET.register_namespace('tools', 'http://schemas.android.com/tools')
    tree = ET.parse(path)
    for el in tree.getroot():
        if el.tag == 'id':
            el.tag = 'item'; el.set('type', 'id'); el.text = None
        elif el.tag == 'declare-styleable':
            names = set()
            for attr in list(el):
                if attr.get('name') in names: el.remove(attr)
                names.add(attr.get('name'))
                if attr.get('name', '').startswith('android:'): attr.attrib.pop('format', None)
    tree.write(path, encoding='utf-8', xml_declaration=True)
with zipfile.ZipFile(out, 'w', zipfile.ZIP_DEFLATED) as z:
    def add(zf):
        for e in zf.infolist():
            if e.is_dir() or e.filename in seen: continue
            if e.filename.startswith('META-INF/') and not e.filename.endswith('.kotlin_module'): continue
            seen.add(e.filename); z.writestr(e.filename, zf.read(e.filename))
    for f in sorted(os.listdir(f'{w}/files')):
        p = f'{w}/files/{f}'
        if f.endswith('.aar'):
            with zipfile.ZipFile(p) as aar:
                names = aar.namelist()
                for e in names:
                    if e == 'classes.jar' or (e.startswith('libs/') and e.endswith('.jar')):
                        add(zipfile.ZipFile(io.BytesIO(aar.read(e))))
                res = [e for e in names if e.startswith('res/') and not e.endswith('/')]
                if res:
                    d = f'{w}/res/{f[:-4]}'
                    for e in res: aar.extract(e, d)
                    for e in res:
                        if e.startswith('res/values') and e.endswith('.xml'): fix_values(f'{d}/{e}')
                        elif e.startswith('res/layout') and e.endswith('.xml'):  # ids used before their @+id
                            t = open(f'{d}/{e}').read().replace('"@id/', '"@+id/'); open(f'{d}/{e}', 'w').write(t)
                    pkg = re.search(r'package="([\w.]+)"', aar.read('AndroidManifest.xml').decode()).group(1)
                    pkgs.append(pkg)
        elif f.endswith('.jar'):
            add(zipfile.ZipFile(p))
open(f'{w}/packages.txt', 'w').write(':'.join(sorted(set(pkgs))))
PY
fi
# 5. R and the resource apk (aapt of Android 10 with the framework's res)
rm -rf target/classes  # the classes inline R's ids, which may change
R=target/generated-sources/r; rm -rf "$R"; mkdir -p "$R" target/prep-resources/com/android/tools
# the client key store that SessionManager loads (PKCS12, binary, so made here) and its certificate
G=target/generated-res/raw
if [ ! -f $G/client_cert_entry.p12 ]; then
  mkdir -p $G
  keytool -genkeypair -alias client -keyalg EC -groupname secp256r1 -dname CN=client -validity 3650 \
    -storetype PKCS12 -keystore $G/client_cert_entry.p12 -storepass KEYSTORE_PASSWORD_PLACEHOLDER >/dev/null 2>&1
  keytool -exportcert -rfc -alias client -keystore $G/client_cert_entry.p12 \
    -storepass KEYSTORE_PASSWORD_PLACEHOLDER -file $G/root.pem >/dev/null 2>&1
fi
RES=(-S src/main/res -S target/generated-res); for d in "$W"/res/*/res; do RES+=(-S "$d"); done
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$R" -M src/main/AndroidManifest.xml "${RES[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(cat "$W/packages.txt"):se.telmeno.pakblesvc" \
  -F target/resources.ap_
cat > target/prep-resources/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.telmeno.evreza
EOF
# 6. the native key library's stand-in
if [ -d stubs/native ]; then
  mkdir -p target/native
  J=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
  gcc -shared -fPIC -O2 -I"$J/include" -I"$J/include/linux" -o target/native/libcpp-bridge-digital-key.so stubs/native/*.c
fi
