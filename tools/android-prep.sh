#!/usr/bin/env bash
# Called by pom.xml (maven-antrun-plugin, phase generate-sources). Does what the Android
# Gradle plugin would do for a unit-test build:
#   1. explodes every resolved AAR (lists written by maven-dependency-plugin:build-classpath)
#      - classes.jar + libs/*.jar of main AARs  -> target/classes      (compile + test class path)
#      - classes.jar + libs/*.jar of test AARs  -> target/test-classes (test class path only)
#      - res/ + AndroidManifest.xml             -> target/aar/<name>/
#   2. runs aapt (Debian's aapt1) over app res + generated res + every main AAR's res:
#      - one resource table; R.java for APP_PACKAGE and EXTRA_PACKAGES (full, same ids)
#      - target/aapt/R.txt (the table's symbols) and target/resources.ap_ (what Robolectric loads)
#   3. writes R.java for every AAR package from the AAR's own R.txt with the table's ids
#      (tools/r-from-symbols.awk), as the Android Gradle plugin does
# Env (set by the pom): BASEDIR TARGET APP_PACKAGE EXTRA_PACKAGES FRAMEWORK_RES APP_SHORT_CODE
#   (APP_SHORT_CODE, the pom's app.shortCode, is written into the app's string app_shortCode)
set -euo pipefail

: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${FRAMEWORK_RES:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

explode() { # $1 = list file (path-separated AAR files), $2 = classes dir, $3 = 'res' to keep resources
  local list=$1 classes=$2 keep_res=$3 aar name dir jar
  mkdir -p "$classes"
  [ -s "$list" ] || return 0
  { tr ':' '\n' < "$list"; echo; } | while read -r aar; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$TARGET/aar/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qq -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -d "$classes"
    done
    if [ "$keep_res" = res ]; then echo "$dir" >> "$TARGET/aar/main-dirs.txt"; fi
  done
  rm -rf "$classes/META-INF/MANIFEST.MF" "$classes/META-INF/versions" "$classes/module-info.class"
}

# AAR resources are written for aapt2 and newer framework levels; Debian's aapt (aapt1, framework
# API 29) needs some rewrites. They are applied to copies in target/ (AAR res, app res, manifest):
#   <id name="x"/>                         -> <item type="id" name="x"/>
#   <attr name="android:x" format=".."/>   -> format dropped (else "already defined")
#   <dimen name="x">4</dimen> (no unit)    -> <item type="dimen" format="float"> (braze)
#   android: attributes newer than API 29 (e.g. android:lStar) -> removed where used
#     (<attr name=../>, <item name=..>..</item>, and x="..")
aapt1_compat() { # $@ = res dirs
  local fw="$TARGET/aar/framework-attrs.txt" used="$TARGET/aar/used-attrs.txt" unknown
  aapt dump resources "$FRAMEWORK_RES" 2>/dev/null | grep -oE 'android:attr/[A-Za-z0-9_]+' | cut -d/ -f2 | sort -u > "$fw"
  grep -rhoE '(<attr name="android:[A-Za-z0-9_]+"|<item name="android:[A-Za-z0-9_]+"|[[:space:]]android:[A-Za-z0-9_]+=)' "$@" --include='*.xml' \
    | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u > "$used"
  unknown=$(comm -13 "$fw" "$used" | paste -sd'|' -)
  [ -n "$unknown" ] && echo "android-prep: removing framework attributes unknown to aapt's framework: $unknown"
  find "$@" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr [^>]*name="android:/ s# format="[^"]*"##' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g' \
    ${unknown:+-e "s#<attr name=\"android:($unknown)\"[^>]*/>##g"} \
    ${unknown:+-e "s#<item name=\"android:($unknown)\">[^<]*</item>##g"} \
    ${unknown:+-e "s#[[:space:]]android:($unknown)=\"[^\"]*\"##g"}
  # an <item> of such an attribute may span lines (core-splashscreen's values-v31)
  [ -z "$unknown" ] || find "$@" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e "s#<item name=\"android:($unknown)\">.*?</item>##gs"
}

rm -rf "$TARGET/aar"; mkdir -p "$TARGET/aar"; : > "$TARGET/aar/main-dirs.txt"
explode "$TARGET/aar-main.txt" "$TARGET/classes" res
explode "$TARGET/aar-test.txt" "$TARGET/test-classes" none

# ---- aapt: one resource table = app res (wins) + generated res + all main AARs' res ----
rm -rf "$TARGET/app-res"; mkdir -p "$TARGET/app-res" "$TARGET/aapt"
cp -R "$BASEDIR/src/main/res/." "$TARGET/app-res/"
sed -i -E "s#(<string name=\"app_shortCode\"[^>]*>)[^<]*#\1${APP_SHORT_CODE:-}#" "$TARGET/app-res/values/strings.xml"
cp "$BASEDIR/src/main/AndroidManifest.xml" "$TARGET/aapt/AndroidManifest.xml"
res_args=(-S "$TARGET/app-res")
[ -d "$TARGET/generated-res" ] && res_args+=(-S "$TARGET/generated-res")
aar_res=()
: > "$TARGET/aar/packages.txt"
while read -r dir; do
  [ -d "$dir/res" ] && aar_res+=("$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -n1)
  [ -n "$pkg" ] && [ -s "$dir/R.txt" ] && echo "$pkg $dir/R.txt" >> "$TARGET/aar/packages.txt"
done < "$TARGET/aar/main-dirs.txt"
aapt1_compat "$TARGET/app-res" "$TARGET/aapt/AndroidManifest.xml" "${aar_res[@]}"
for r in "${aar_res[@]}"; do res_args+=(-S "$r"); done

gen="$TARGET/generated-sources/aapt"
rm -rf "$gen"; mkdir -p "$gen"
assets=()
[ -d "$BASEDIR/src/main/assets" ] && assets=(-A "$BASEDIR/src/main/assets")
extra=()
[ -n "$EXTRA_PACKAGES" ] && extra=(--extra-packages "$EXTRA_PACKAGES")
# R.java for the app package (+ EXTRA_PACKAGES: same class, same ids), R.txt, and the resource apk
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$TARGET/aapt/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" "${assets[@]}" "${extra[@]}" \
  -J "$gen" --output-text-symbols "$TARGET/aapt" \
  -F "$TARGET/resources.ap_"

# R.java for every AAR package: its own symbols (R.txt in the AAR) with the app table's ids
npkg=0
for pkg in $(cut -d' ' -f1 "$TARGET/aar/packages.txt" | sort -u); do
  [ "$pkg" = "$APP_PACKAGE" ] && continue
  out="$gen/${pkg//.//}/R.java"; mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" -f "$BASEDIR/tools/r-from-symbols.awk" "$TARGET/aapt/R.txt" \
    $(awk -v p="$pkg" '$1 == p { print $2 }' "$TARGET/aar/packages.txt") > "$out"
  npkg=$((npkg + 1))
done

echo "android-prep: $(grep -c . "$TARGET/aar/main-dirs.txt") main AARs, R for $APP_PACKAGE${EXTRA_PACKAGES:+:$EXTRA_PACKAGES} + $npkg AAR packages, resources.ap_ $(stat -c %s "$TARGET/resources.ap_") bytes"
