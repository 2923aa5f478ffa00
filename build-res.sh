#!/usr/bin/env bash
# Unzips the aars, puts their classes on the class path, and compiles the resources with Debian's aapt (R and the apk Robolectric reads).
set -e
cd "$(dirname "$0")"
T=target
unpack() { # $1 aar folder, $2 classes folder
  for aar in "$T/$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/exploded/$(basename "$aar" .aar)"
    [ -d "$d" ] || unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qo "$jar" -d "$T/$2"; fi
    done
  done
}
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/exploded
unpack aars classes
mkdir -p $T/only-test
for aar in $T/test-aars/*.aar; do
  if [ ! -e "$T/aars/$(basename "$aar")" ]; then cp "$aar" $T/only-test/; fi
done
unpack only-test test-classes
res=(); pkgs=()
for aar in $T/aars/*.aar; do
  d="$T/exploded/$(basename "$aar" .aar)"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.talmenex.mypc.aloali
P
