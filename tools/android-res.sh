#!/usr/bin/env bash
# Android build steps that plain Maven cannot do, run by exec-maven-plugin at
# generate-sources (see pom.xml):
#   1. make sure aapt (v1) and the API 29 framework-res.apk are installed;
#   2. unzip every AAR dependency, put its classes.jar (and libs/*.jar) on the
#      class path by extracting them into target/classes (AARs Maven resolves
#      for main code) or target/test-classes (AARs only the tests pull in);
#   3. run aapt over the app's res/ plus every AAR's res/ to produce R.java for
#      the app package and every library package, and a resource apk;
#   4. write com/android/tools/test_config.properties so Robolectric loads
#      that apk (binary resources mode).
# Usage: android-res.sh <basedir> <app-package> [<build dir>]
set -euo pipefail

BASE=$(cd "${1:?basedir}" && pwd)
APP_PKG=${2:?app package}
T=${3:-$BASE/target}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
APP_ASSETS=$BASE/src/main/assets

# --- 1. tools ---------------------------------------------------------------
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ] || ! command -v unzip >/dev/null; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-res: installing aapt android-framework-res unzip with apt-get" >&2
    export DEBIAN_FRONTEND=noninteractive
    apt-get install -y -q aapt android-framework-res unzip >/dev/null \
      || { apt-get update -q >/dev/null && apt-get install -y -q aapt android-framework-res unzip >/dev/null; }
  else
    echo "android-res: need Debian packages aapt, android-framework-res, unzip (apt-get install -y aapt android-framework-res unzip)" >&2
    exit 1
  fi
fi

# --- 2. AARs ----------------------------------------------------------------
# aars-main.txt / aars-all.txt are written by maven-dependency-plugin
# build-classpath (includeTypes=aar), in Maven's resolution order, which is
# also used as resource priority (app first, then direct deps first).
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }
mapfile -t MAIN_AARS < <(read_list "$T/aars-main.txt")
mapfile -t ALL_AARS < <(read_list "$T/aars-all.txt")

rm -rf "$T/aar" "$T/generated-sources/aapt"
mkdir -p "$T/no-sourcepath" "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

is_main() { local a; for a in "${MAIN_AARS[@]}"; do [ "$a" = "$1" ] && return 0; done; return 1; }

RES_ARGS=()
AAR_PKGS=()
EXTRA_PKGS=()
ASSET_DIRS=()
i=0
for aar in "${ALL_AARS[@]}"; do
  i=$((i + 1))
  d=$T/aar/$(printf '%03d' $i)-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$d"
  if is_main "$aar"; then dest=$T/classes; else dest=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$dest"
  done
  is_main "$aar" || continue   # test-only AARs: classes only
  if [ -d "$d/res" ]; then
    # aapt2-only syntax in newer AARs -> aapt v1 syntax (no-op for the 1.1.0 era):
    # <id name=x/> -> <item type="id" .../>; no format on framework attrs in
    # declare-styleable; forward @id/ references in layouts -> @+id/
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's|<id name="([^"]*)" */>|<item type="id" name="\1"/>|g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' {} +
    find "$d/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    # support-library widget names in library layouts -> AndroidX
    find "$d/res" -name '*.xml' -exec sed -i -E \
      -e 's/android\.support\.v7\.widget\.(RecyclerView|LinearLayoutManager)/androidx.recyclerview.widget.\1/g' \
      -e 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g' {} +
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  [ -d "$d/assets" ] && ASSET_DIRS+=("$d/assets")
  # every "<pkg>/R$<type>" class name the library bytecode mentions
  [ -f "$d/classes.jar" ] && unzip -p "$d/classes.jar" | grep -a -o '[A-Za-z0-9_/]*/R\$[a-z]*' >> "$T/aar/r-refs.txt" || true
  AAR_PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# R.java is generated for each library package whose R class some library
# code references (that is what a Gradle build would have provided).
for pkg in "${AAR_PKGS[@]}"; do
  [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] || continue
  grep -q -F "${pkg//.//}/R\$" "$T/aar/r-refs.txt" 2>/dev/null && EXTRA_PKGS+=("$pkg")
done

# support-library references in pre-AndroidX library classes -> AndroidX
java -cp "$T/tools/asm-9.7.jar:$T/tools/asm-commons-9.7.jar" "$BASE/tools/Jetify.java" "$T/classes"

# --- 3. aapt ----------------------------------------------------------------
ASSETS_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_DIRS=("$APP_ASSETS" "${ASSET_DIRS[@]}")
if [ ${#ASSET_DIRS[@]} -gt 0 ]; then
  rm -rf "$T/merged-assets"; mkdir -p "$T/merged-assets"
  # first wins: copy in reverse priority order
  for ((k=${#ASSET_DIRS[@]}-1; k>=0; k--)); do cp -r "${ASSET_DIRS[$k]}/." "$T/merged-assets/"; done
  ASSETS_ARGS=(-A "$T/merged-assets")
fi
EXTRA=$(IFS=:; echo "${EXTRA_PKGS[*]}")
APP_RES_ARGS=()
[ -d "$APP_RES" ] && APP_RES_ARGS=(-S "$APP_RES")
set -x
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${APP_RES_ARGS[@]}" "${RES_ARGS[@]}" \
  "${ASSETS_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} \
  -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_"
{ set +x; } 2>/dev/null

# --- 4. Robolectric build-system config -------------------------------------
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: R.java for $APP_PKG + ${#EXTRA_PKGS[@]} library packages, $(basename "$T")/resources.ap_"
