#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that maven-dependency-plugin copied to
# target/aars/{main,test}, puts their classes on the class path (target/classes, target/test-classes),
# compiles the app's manifest and resources with Debian's aapt into target/app.ap_ with the library
# R classes, and writes the config Robolectric reads to load that resources package.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=$root/target
gen=$t/generated-sources/aapt
rm -rf "$t/aar" "$gen"
mkdir -p "$t/aar" "$gen" "$t/classes" "$t/test-classes/com/android/tools"

res=() pkgs=()
for scope in main test; do
  out=$t/classes; [[ $scope == test ]] && out=$t/test-classes
  for aar in "$t/aars/$scope"/*.aar; do
    [[ -e $aar ]] || continue
    [[ $scope == test && -e $t/aars/main/$(basename "$aar") ]] && continue
    dir=$t/aar/$(basename "$aar" .aar)
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    [[ -f $dir/classes.jar ]] && (cd "$out" && jar xf "$dir/classes.jar" && rm -rf META-INF)
    [[ $scope == main ]] || continue
    [[ -d $dir/res ]] && res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  done
done

assets=()
for a in src/main/assets src/test/assets; do [[ -d $a ]] && assets+=(-A "$a"); done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk -F "$t/app.ap_" -J "$gen" \
  ${extra:+--extra-packages "$extra"}
# The committed R.java is the app's R class; aapt's copy of it is dropped.
rm -rf "$gen/com/lanrenix/jiugong"

cat >"$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$t/app.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.lanrenix.jiugong
EOF
