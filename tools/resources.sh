#!/bin/bash
# Build step (run by Maven in generate-sources): puts each unpacked AAR's classes on the class path
# and makes R for the app and for every library package with Debian's aapt, plus the resource APK
# that Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aars $T/classes $T/test-aar-classes $T/generated-sources/r
res=() pkgs=()
for file in $T/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  aar=$T/aars/$name/
  [ "$file" -nt "$aar" ] && { rm -rf "$aar"; unzip -qo "$file" -d "$aar"; }
  case "$name" in monitor|tracing) dest=$T/test-aar-classes ;; *) dest=$T/classes ;; esac
  for jar in "$aar"classes.jar "$aar"libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x "module-info.class" "META-INF/*" || [ $? -eq 11 ]; }
  done
  if [ -d "$aar"res ] && [ "$dest" = $T/classes ]; then
    # aapt1 refuses <id name="x"/> inside values files
    grep -rlZ '<id name=' "$aar"res 2>/dev/null | xargs -0r sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' || true
    res+=(-S "$aar"res)
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}"):air.biz.krokodyl.Milerio
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F $T/resources.ap_
