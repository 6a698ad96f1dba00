#!/usr/bin/env bash
# The Android part of the Maven build (run by exec-maven-plugin in generate-sources):
# puts each unpacked AAR's classes on the class path, then runs aapt for the app's R,
# each library's R and the resources apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
for f in $t/aar-files/*.aar; do
  d=$t/aars/$(basename "$f" .aar)
  [[ -d $d ]] || { mkdir -p "$d"; unzip -qo "$f" -d "$d"; }
done
pkgs=()
for d in $t/aars/*/; do
  name=$(basename "$d")
  out=$t/aar-classes
  [[ $name == androidx.test.* ]] && out=$t/test-classes
  if [[ ! -e $d/.unzipped ]]; then
    for j in "$d"classes.jar "$d"libs/*.jar; do
      if [[ -f $j ]]; then unzip -qo "$j" -d "$out" -x "META-INF/*" 2>/dev/null || [[ $? == 11 ]]; fi
    done
    touch "$d/.unzipped"
  fi
  [[ -d $d/res ]] && res+=(-S "${d}res")
  if [[ -s $d/R.txt ]]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
mkdir -p $t/aar-classes && cp -r $t/aar-classes/. $t/classes/
assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  -F $t/resources.ap_ ${extra:+--extra-packages "$extra"}
top=$(pwd)
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$top/$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.galvovex.product
PROPS
