#!/usr/bin/env bash
# Explodes the AARs that maven-dependency-plugin copied, puts their classes on the class path
# (target/classes, or target/test-classes for test-only AARs), compiles the app's and the AARs'
# resources with Debian's aapt into R sources and a resource APK, and writes Robolectric's
# com/android/tools/test_config.properties.
# Usage: build-res.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail
BASE=$1; T=$2; PKG=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EX=$T/aar-exploded; GEN=$T/generated-sources/r
rm -rf "$EX" "$GEN"; mkdir -p "$EX" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res_args=(); pkgs=()
explode() {   # $1 = aar file, $2 = where its classes go
  local aar=$1 out=$2 d
  d=$EX/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$out"; fi
  for j in "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  # a library needs its own R class when its R.txt lists symbols
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for aar in "$T"/aars/*.aar; do [ -f "$aar" ] && explode "$aar" "$T/classes"; done
# test-aars holds every AAR of test scope; only those not already in aars/ are test-only
for aar in "$T"/test-aars/*.aar; do
  if [ -f "$aar" ] && [ ! -f "$T/aars/$(basename "$aar")" ]; then explode "$aar" "$T/test-classes"; fi
done

extra=$(printf '%s\n' "${pkgs[@]}" | { grep -v -x "$PKG" || true; } | sort -u | paste -s -d:)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
