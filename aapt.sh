#!/bin/bash
# Called by exec-maven-plugin in generate-sources:  aapt.sh <target dir> <framework-res.apk> [fixIds=false]
# Input : <target>/aars.txt  (':'-separated .aar paths, Maven resolution order; from dependency:build-classpath)
# Output: <target>/aar/<name>/...            unpacked AARs
#         <target>/classes/...               every AAR's classes.jar (+ libs/*.jar) unpacked -> javac + test classpath
#                                            (file list in <target>/aar-classes.list, removed again on the next run)
#         <target>/generated-sources/r/...   R.java for the app and for every AAR's package
#         <target>/resources.ap_             compiled resources (resources.arsc + binary xml + assets), for Robolectric
set -euo pipefail
T=$1; ANDROID_JAR=$2; FIX_IDS=${3:-false}
BASE=$(cd "$(dirname "$0")" && pwd)
MANIFEST=$BASE/src/main/AndroidManifest.xml

rm -rf "$T/aar" "$T/generated-sources/r" "$T/resources.ap_"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
# forget library classes unpacked by the previous run (versions may have changed since)
if [ -f "$T/aar-classes.list" ]; then (cd "$T/classes" && xargs -d '\n' rm -f < "$T/aar-classes.list"); fi
: > "$T/aar-classes.list"
unjar() {  # unzip a jar's classes into target/classes and remember what was written
  unzip -Z1 "$1" | grep -v -e '^META-INF/' -e '/$' >> "$T/aar-classes.list" || true
  unzip -q -o "$1" -d "$T/classes" -x 'META-INF/*'
}

RES_ARGS=(-S "$BASE/src/main/res")      # first -S wins: app res overrides library res
ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS+=(-A "$BASE/src/main/assets")
PKGS=()
IFS=':' read -r -a AARS < "$T/aars.txt" || true   # file has no trailing newline
for aar in "${AARS[@]}"; do
  [ -n "$aar" ] || continue
  d=$T/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j"; done
  # optional: rewrite aapt2-style <id name="x"/> (lifecycle>=2.3, savedstate>=1.1, ...) to <item type="id" name="x"/>
  [ "$FIX_IDS" = true ] && [ -d "$d/res" ] && find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' {} +
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  PKGS+=("$pkg")
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  -I "$ANDROID_JAR" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
