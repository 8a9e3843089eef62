#!/bin/bash
# Called by the pom (antrun, generate-sources). Needs: bash, sed, find, cmp, jar (JDK), aapt.
# 1. unpack each AAR listed in target/aars.txt into target/aars/<name>/ (the pom then extracts the
#    classes.jar files into target/classes) and patch its res/ for aapt v1;
# 2. compile app + AAR resources with Debian's aapt (v1) against API 29 framework-res:
#    the resource apk for Robolectric + R.java for the app; every library package gets a stub R whose
#    inner classes extend the app's (JVM field resolution walks superclasses, so androidx.appcompat.R$attr.x
#    resolves to com.example.app.R$attr.x: same ids, one big R instead of 29 copies).
# args: <basedir> <build dir> <framework-res.apk> <output resource apk>
set -euo pipefail
BASE=$1; T=$2; FW=$3; APK=$4
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$T/generated-sources/r
RES=(-S "$BASE/src/main/res"); PKGS=()
for f in $(tr ':' ' ' < "$T/aars.txt"); do          # pom order = overlay priority (first wins)
  d=$T/aars/$(basename "$f" .aar)
  if [ ! -f "$d.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && jar xf "$f")
    if [ -d "$d/res" ]; then
      # aapt v1 can't read some aapt2-era constructs:
      #  <id name="x"/> -> <item type="id" name="x"/>; no format= on android: attrs in declare-styleable
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
      #  <dimen name="x">30%</dimen> -> fraction-typed dimen item (material >= 1.6)
      find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      #  forward references to ids in layouts: ="@id/x" -> ="@+id/x"
      find "$d/res" -path '*/layout*/*.xml' -exec sed -i -e 's#="@id/#="@+id/#g' {} +
      #  -v31+ resource dirs reference API 31+ framework resources unknown to framework-res 29 (material >= 1.6)
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
    fi
    touch "$d.unpacked"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then                          # library bytecode references <package>.R
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")

# up to date? (deleting a file changes its directory's mtime, which find also sees)
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASE/src/main/res" "$MANIFEST" "${ASSETS[@]:1}" \
      "$T/aars.txt" "$0" -newer "$APK" -print -quit)" ]; then
  exit 0
fi

rm -rf "$T/aapt-r"; mkdir -p "$T/aapt-r" "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FW" "${RES[@]}" "${ASSETS[@]}" -J "$T/aapt-r" -F "$APK"

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
APP_R=$T/aapt-r/${APP_PKG//.//}/R.java
sed -i 's/public static final class /public static class /' "$APP_R"
TYPES=$(sed -n 's/^    public static class \([a-z]*\) {$/\1/p' "$APP_R")
for p in "${PKGS[@]}"; do
  [ "$p" = "$APP_PKG" ] && continue
  mkdir -p "$T/aapt-r/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP_PKG.R.$t {}"; done
    echo "}"; } > "$T/aapt-r/${p//.//}/R.java"
done
# copy only changed files so maven-compiler-plugin's stale-source check can skip recompiling
(cd "$T/aapt-r" && find . -name R.java) | while read -r r; do
  cmp -s "$T/aapt-r/$r" "$GEN/$r" || { mkdir -p "$(dirname "$GEN/$r")"; cp "$T/aapt-r/$r" "$GEN/$r"; }
done
