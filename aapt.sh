#!/bin/bash
# Unpacks the Android libraries (AARs) that Maven fetched: their classes go onto the class path,
# their resources are linked with the app's by aapt into R.java (one per package: the app's, each
# library's and each other package whose R the code uses) and the resource file Robolectric loads.
set -e
cd "$(dirname "$0")"
T=${1:-$PWD/target}
FW=/usr/share/android-framework-res/framework-res.apk
# classes of files that left the build must not linger: start from the libraries alone
rm -rf $T/generated-sources/r $T/aar-x $T/classes $T/test-classes && mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=() pkgs=()
for aar in $T/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  mkdir -p "$d" && unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x META-INF/MANIFEST.MF -d $T/classes 2>/dev/null
  if [ -d "$d/res" ]; then
    # aapt reads no <id name=".."/> tag: write it in the older form
    sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
# The R packages that the project's code names: imported, written out in full, or its own
# package's R used bare. The first commit's own subscribe.base.R stays the only one there.
S=src/main/java
own=$( { grep -rhoE '^import [a-z0-9_.]+\.R;?\s*$' $S | sed -E 's/^import (.*)\.R;?\s*$/\1/'
  grep -rhoE '\b[a-z][a-z0-9_]*(\.[a-z0-9_]+)+\.R\.[a-z]+\.' $S | sed -E 's/\.R\.[a-z]+\.$//'
  for f in $(grep -rlE '(^|[^.A-Za-z0-9_])R\.[a-z]+\.' $S); do
    grep -qE '^import [a-z0-9_.]+\.R;?\s*$' "$f" || sed -n 's/^package \([a-z0-9_.]*\).*/\1/p' "$f"
  done; } | grep -v '^android$' | grep -vx 'com.ralbetec.jalnoren.subscribe.base' | grep -vx 'com.ralbetec.jalnoren.miniplayworld' | sort -u)
pkgs+=($own)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I $FW -J $T/generated-sources/r -F $T/resources.ap_ ${extra:+--extra-packages $extra}
cat > $T/test-classes/com/android/tools/test_config.properties <<EOT
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralbetec.jalnoren.miniplayworld
EOT
