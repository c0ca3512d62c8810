#!/usr/bin/env bash
# Android resource + AAR step of the Maven build; exec-maven-plugin runs it at generate-sources.
#   $1 = project dir, $2 = target dir, $3 = the JDK running Maven (for jni.h)
# Needs Debian's aapt (v10) and framework-res.apk:  apt-get install -y aapt android-framework-res; and gcc
# Input: target/aar-files/{main,all}/*.aar, copied there by maven-dependency-plugin:copy-dependencies.
set -euo pipefail
BASE=$1; T=$2
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FW" ]; then
  echo "aapt or $FW missing: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
MANIFEST=$BASE/src/main/AndroidManifest.xml
RES=$BASE/src/main/res
ASSETS=$BASE/src/main/assets
GEN=$T/generated-sources/r

# --- 1. unzip each AAR: main ones to target/aar/<artifact>-<version>/, test-only ones (androidx.test:monitor ...) to target/aar-test/
rm -rf "$T/aar" "$T/aar-test" "$GEN"
mkdir -p "$T/aar" "$T/aar-test" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"
for f in "$T"/aar-files/main/*.aar; do unzip -qqo "$f" -d "$T/aar/$(basename "$f" .aar)"; done
for f in "$T"/aar-files/all/*.aar; do
  [ -f "$T/aar-files/main/$(basename "$f")" ] || unzip -qqo "$f" -d "$T/aar-test/$(basename "$f" .aar)"
done

# --- 2. AAR classes.jar (+ libs/*.jar) -> target/classes (main) / target/test-classes (test-only), so javac and surefire see them
copy_classes() { # $1 = unpacked AAR dir, $2 = classes dir
  local j
  for j in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$j" ] || continue
    if unzip -Z1 "$j" | grep -q '^META-INF/'; then unzip -qqo "$j" -d "$2" -x 'META-INF/*'; else unzip -qqo "$j" -d "$2"; fi
  done
}
for d in "$T"/aar/*/;      do copy_classes "$d" "$T/classes"; done
for d in "$T"/aar-test/*/; do [ -d "$d" ] && copy_classes "$d" "$T/test-classes"; done

# --- 3. make the AARs' res/ (built for aapt2) digestible by aapt 1
for f in "$T"/aar/*/res/values*/*.xml; do
  [ -f "$f" ] || continue
  # <id name="x"/> -> <item type="id" name="x"/>   (aapt 1: "Found tag id where item is expected")
  # <attr format="float" name="android:alpha"/> -> <attr name="android:alpha"/>   (aapt 1: "Attribute android:alpha has already been defined")
  sed -i -e 's/<id name=/<item type="id" name=/g' -e 's#</id>#</item>#g' \
         -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$f"
done
for d in "$T"/aar/*/; do
  # layouts that use @id/x before @+id/x (aapt2 allows it, aapt 1 does not): declare every id of the AAR's R.txt
  if [ -d "$d/res" ] && grep -q '^int id ' "$d/R.txt" 2>/dev/null; then
    mkdir -p "$d/res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      awk '$1=="int" && $2=="id" {print "  <item type=\"id\" name=\"" $3 "\"/>"}' "$d/R.txt"
      echo '</resources>'; } > "$d/res/values/aapt1-ids.xml"
  fi
done

# --- 4. aapt: app res first (the leftmost -S wins), then each AAR's res/ (overlays);
#        R.java for the app package and for every AAR package that has resources (--extra-packages);
#        target/resources.ap_ = resources.arsc + compiled XML + res files + assets + binary manifest (what Robolectric loads)
S_ARGS=(-S "$RES")
PKGS=()
# the stand-in of the maker's SDK (stubs/) brings its own resources and R class
if [ -d "$BASE/stubs/res" ]; then S_ARGS+=(-S "$BASE/stubs/res"); PKGS+=(com.perfectgames.mysdk); fi
for d in "$T"/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "${d%/}/res"); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$p" ] && [ -s "$d/R.txt" ]; then PKGS+=("$p"); fi
done
A_ARGS=(); [ -d "$ASSETS" ] && A_ARGS=(-A "$ASSETS")
CMD=("$AAPT" package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${S_ARGS[@]}" "${A_ARGS[@]}"
     --extra-packages "$(IFS=:; echo "${PKGS[*]}")" -J "$GEN" -F "$T/resources.ap_")
printf '%q ' "${CMD[@]}" > "$T/aapt-command.txt"; echo >> "$T/aapt-command.txt"
"${CMD[@]}"

# --- 5. Robolectric's build-system API file. 4.18.1's DefaultManifestFactory reads only these 3 keys;
#        resources AND assets come from the apk (assets packed by aapt -A): android_merged_resources/_assets are not read.
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS

# --- 6. the stand-in of the native sound engine (stubs/native), built for this machine -> target/native/libpianoengine.so
mkdir -p "$T/native"
gcc -shared -fPIC -O2 -I "$3/include" -I "$3/include/linux" -o "$T/native/libpianoengine.so" "$BASE/stubs/native/pianoengine.c"
