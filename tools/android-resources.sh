#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt for a Maven build (no Gradle, no Android SDK).
# Called by maven-antrun-plugin in generate-sources (one "mvn test" does everything); see pom.xml.
#
#   tools/android-resources.sh BASEDIR BUILD_DIR MAIN_AARS_FILE ALL_AARS_FILE
#
# MAIN_AARS_FILE / ALL_AARS_FILE: ':'-separated AAR paths written by
# dependency:build-classpath (includeTypes=aar), compile scope / all scopes, in Maven's order.
#
# It
#  1. unzips every AAR to BUILD_DIR/aar/NN-name/ (order kept),
#  2. unzips every AAR's classes.jar (and libs/*.jar) into BUILD_DIR/classes, so javac and
#     surefire see them (target/classes is on both class paths); this includes the test-only
#     AARs that Robolectric brings (androidx.test:monitor, espresso-idling-resource),
#  3. runs aapt once over src/main/res + every AAR's res/ (app first = highest priority;
#     AARs in Maven's order, i.e. a library before the libraries it depends on) and assets/,
#     generating R.java for the app package and, via --extra-packages, for every library package,
#     and a binary resource APK (resources.arsc + compiled XML + binary manifest),
#  4. writes BUILD_DIR/test-classes/com/android/tools/test_config.properties for Robolectric.
set -euo pipefail

BASEDIR=$1
BUILD=$2
MAIN_AARS_FILE=$3
ALL_AARS_FILE=$4
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
AAR_DIR=$BUILD/aar
GEN=$BUILD/generated-sources/aapt
APK=$BUILD/android/resources.ap_
CONFIG_DIR=$BUILD/test-classes/com/android/tools

# Debian's aapt + framework-res.apk (API 29) + unzip; installed here when missing and we are root
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "android-resources.sh: installing aapt android-framework-res unzip with apt-get" >&2
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq >&2 && apt-get install -y -qq aapt android-framework-res unzip >&2
  fi
fi
for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-resources.sh: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources.sh: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# package="..." of an AndroidManifest.xml (text form, as inside an AAR)
manifest_package() {
  tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | sed '/^$/d' || true; }

rm -rf "$AAR_DIR" "$GEN"
mkdir -p "$AAR_DIR" "$GEN" "$(dirname "$APK")" "$BUILD/classes" "$CONFIG_DIR"

mapfile -t MAIN_AARS < <(read_list "$MAIN_AARS_FILE")
mapfile -t ALL_AARS < <(read_list "$ALL_AARS_FILE")

RES_ARGS=()
ASSET_ARGS=()
[ -d "$APP_ASSETS" ] && ASSET_ARGS+=(-A "$APP_ASSETS")
PACKAGES=()
APP_PACKAGE=$(manifest_package "$MANIFEST")
i=0
for aar in "${ALL_AARS[@]}"; do
  i=$((i + 1))
  dir=$AAR_DIR/$(printf '%02d' "$i")-$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  # classes of every AAR (test-only ones too) go to target/classes: on javac's and surefire's
  # class paths, and not scanned for tests (target/test-classes would be)
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$BUILD/classes"; fi
  done
  main=no
  for m in "${MAIN_AARS[@]}"; do if [ "$m" = "$aar" ]; then main=yes; fi; done
  if [ $main = yes ]; then   # only compile-scope AARs feed aapt
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && RES_ARGS+=(-S "$dir/res")
    [ -d "$dir/assets" ] && [ -n "$(ls -A "$dir/assets")" ] && ASSET_ARGS+=(-A "$dir/assets")
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
      case ":$(IFS=:; echo "${PACKAGES[*]:-}"):" in *":$pkg:"*) ;; *) PACKAGES+=("$pkg") ;; esac
    fi
  fi
done

EXTRA_ARGS=()
[ ${#PACKAGES[@]} -gt 0 ] && EXTRA_ARGS=(--extra-packages "$(IFS=:; echo "${PACKAGES[*]}")")

set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  -S "$APP_RES" "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -J "$GEN" \
  "${EXTRA_ARGS[@]}" \
  -F "$APK"
{ set +x; } 2>/dev/null

cat > "$CONFIG_DIR/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
EOF
