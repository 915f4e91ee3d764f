#!/usr/bin/env bash
# Called by Maven (generate-sources) with the build directory. Maven puts no AAR on a class path,
# so each AAR listed by dependency:build-classpath is unpacked here: its classes (classes.jar and
# libs/*.jar) go to target/classes (compile scope) or target/test-classes (test scope only), and
# its res/ joins the app's res/ in Debian's aapt, which writes R for the app and every AAR package,
# and the resource apk that Robolectric reads through com/android/tools/test_config.properties.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

compile=$(tr ':' '\n' < "$aars/compile.txt")
res=(-S "$root/src/main/res")
packages=()
for aar in $(tr ':' '\n' < "$aars/test.txt"); do
    dir=$aars/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out=$target/test-classes
    if grep -qxF "$aar" <<< "$compile"; then
        out=$target/classes
        [ -d "$dir/res" ] && res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=zendaro.site.perfectsolution.com.sitesocialmedia
PROPS
