#!/bin/bash
# Android build steps that Maven has no plugin for (called by pom.xml at generate-sources; $1 = target dir):
# 1. each fetched AAR's classes.jar is merged into target/classes (keeping META-INF/*.kotlin_module), its assets
#    into target/assets with the app's own;
# 2. Debian's aapt makes R (the app's and the AARs') into the compiled sources and the resource package
#    that Robolectric loads; 3. Robolectric is told where the manifest, resources and assets are.
set -e
T=$1; B=$(cd "$(dirname "$0")/.." && pwd); FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar-res" "$T/test-classes/com/android/tools"
SARGS=(); PKGS=""
for f in "$T"/aars/*.aar; do
  n=$(basename "$f" .aar)
  if [ ! -e "$T/aar-res/$n.done" ]; then
    rm -rf "$T/aar-res/$n"; mkdir -p "$T/aar-res/$n"
    unzip -q -o "$f" classes.jar 'res/*' 'assets/*' AndroidManifest.xml -d "$T/aar-res/$n" 2>/dev/null || true
    [ -f "$T/aar-res/$n/classes.jar" ] && unzip -q -n "$T/aar-res/$n/classes.jar" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' -d "$T/classes"
    [ -d "$T/aar-res/$n/res" ] && python3 "$B/tools/fixres.py" "$T/aar-res/$n/res" "$T/aar-res/$n/fixed"
    touch "$T/aar-res/$n.done"
  fi
  if [ -d "$T/aar-res/$n/fixed" ]; then
    SARGS+=(-S "$T/aar-res/$n/fixed")
    PKGS="$PKGS${PKGS:+:}$(grep -o 'package="[^"]*"' "$T/aar-res/$n/AndroidManifest.xml" | cut -d'"' -f2)"
  fi
done
# assets: the app's and the AARs' (libphonenumber's metadata), merged as Android's build does
rm -rf "$T/assets" && mkdir -p "$T/assets" "$B/src/main/assets"
for a in "$T"/aar-res/*/assets; do [ -d "$a" ] && cp -r "$a"/. "$T/assets"/; done
cp -r "$B/src/main/assets"/. "$T/assets"/
aapt package -f -m -J "$T/app-src" -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${SARGS[@]}" \
  -A "$T/assets" --auto-add-overlay --extra-packages "$PKGS" -I "$FW" -F "$T/app.ap_"
# Debian's aapt knows no res/navigation: the graphs are res/xml/nav_*.xml, and R.navigation names them too
python3 - "$T/app-src/com/valsalia/apps/mydoro/senior/R.java" <<'PY'
import re, sys
r = open(sys.argv[1]).read()
xml = re.search(r'public static final class xml \{(.*?)\n    \}', r, re.S)
navs = re.findall(r'(public static final int nav_\w+=0x\w+;)', xml.group(1) if xml else '')
r = r.replace('public final class R {', 'public final class R {\n    public static final class navigation {\n' + ''.join('        %s\n' % n for n in navs) + '    }', 1)
open(sys.argv[1], 'w').write(r)
PY
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_merged_assets=$T/assets
android_resource_apk=$T/app.ap_
android_custom_package=com.valsalia.apps.mydoro.senior
P
