#!/bin/bash
# Android resource + AAR step for a plain-Maven build.
#  1. unzips every AAR copied to target/aar-files (by maven-dependency-plugin) and extracts its
#     classes.jar (+ libs/*.jar) into target/classes
#     (target/classes is always on the kotlinc/javac/surefire classpath)
#  2. runs Debian's aapt over app res + every AAR's res, generating R.java for the app
#     package and for every library package, and the resources apk target/app.ap_
#  3. un-shades kotlin-android-extensions for kotlin-maven-plugin (see below)
#  4. writes com/android/tools/test_config.properties for Robolectric (binary resources)
# usage: android-res.sh <project.basedir> <project.build.directory> <app package>
set -euo pipefail
BASE=$1; OUT=$2; APP_PKG=$3
AARS=$OUT/aars
GEN=$OUT/generated-sources/r
CLASSES=$OUT/classes
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install android-framework-res" >&2; exit 1; }
JARJAR=${JARJAR:-/usr/share/java/jarjar.jar}
[ -f "$JARJAR" ] || { echo "$JARJAR missing: apt-get install libjarjar-java" >&2; exit 1; }

rm -rf "$GEN" "$AARS"; mkdir -p "$GEN" "$CLASSES" "$AARS"
for f in "$OUT"/aar-files/*.aar; do
  n=$(basename "$f" .aar); mkdir -p "$AARS/$n"; unzip -qo "$f" -d "$AARS/$n"
done
# AAR resources are written for aapt2; rewrite the two aapt2-only constructs aapt (v1) rejects:
#  <id name="x"/>  -> <item type="id" name="x"/>            ("Found tag id where item is expected")
#  <attr format=".." name="android:foo"/> inside declare-styleable -> <attr name="android:foo"/>
#                                                            ("Attribute "android:foo" has already been defined")
find "$AARS" -path '*/res/values*' -name '*.xml' -exec sed -i \
  -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
res_args=(-S "$BASE/src/main/res")
res_dirs=("$BASE/src/main/res")
pkgs=()
for d in "$AARS"/*/; do
  d=${d%/}
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$CLASSES"; fi
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res"); res_dirs+=("$d/res")
  fi
  # an R class is needed for every library whose R.txt is not empty (its code may use it)
  if [ -s "$d/R.txt" ]; then pkgs+=("$pkg"); fi
done
# aapt (v1) does not accept a reference @id/x that precedes the @+id/x declaration in a layout
# (material's timepicker layouts do that): declare every @+id of every res dir as a values id.
mkdir -p "$OUT/aapt-ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_dirs[@]}" | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$OUT/aapt-ids/values/ids.xml"
res_args+=(-S "$OUT/aapt-ids")
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -A "$BASE/src/main/assets" \
  "${res_args[@]}" \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --custom-package "$APP_PKG" \
  ${extra:+--extra-packages "$extra"} \
  -F "$OUT/app.ap_"

# kotlin-android-extensions is published only for kotlin-compiler-embeddable (IntelliJ classes relocated
# to org.jetbrains.kotlin.com.intellij), but kotlin-maven-plugin runs the unshaded kotlin-compiler:
# "AndroidComponentRegistrar is not compatible with this version of compiler". Undo the relocation.
KAE=$OUT/kotlin-plugins/kotlin-android-extensions.jar
if [ -f "$KAE" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$OUT/kotlin-plugins/unshade.rules"
  java -jar "$JARJAR" process "$OUT/kotlin-plugins/unshade.rules" \
    "$KAE" "$OUT/kotlin-plugins/kotlin-android-extensions-unshaded.jar"
fi

cfg=$OUT/test-classes/com/android/tools
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/app.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $((${#res_dirs[@]}-1)) AAR res dirs, R.java for $APP_PKG + ${#pkgs[@]} library packages"
