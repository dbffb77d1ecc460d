#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): the classes of every unpacked AAR go to
# target/classes (androidx.test's to target/test-classes), Debian's aapt makes R for the app and for
# every library with resources plus the resource package Robolectric reads, and
# com/android/tools/test_config.properties points Robolectric at them. The machine's gcc builds the
# stand-in native library of stubs/native into target/native (java.library.path of the tests).
set -euo pipefail
target=$1
base=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # unpack DIR-OF-AARS CLASSES-DEST: each AAR into a folder of its own, its classes to DEST
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] && [ ! -f "${aar%.aar}/.unpacked" ] || continue
        rm -rf "${aar%.aar}" && mkdir -p "${aar%.aar}"
        (cd "${aar%.aar}" && jar xf "$aar")
        [ -f "${aar%.aar}/classes.jar" ] && (cd "$2" && jar xf "${aar%.aar}/classes.jar")
        touch "${aar%.aar}/.unpacked"
    done
    return 0
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

res_args=() packages=()
for aar in "$target"/aars/*/; do
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.torvoria.io.autobackgroundchnager
PROPS

mkdir -p "$target/native"
gcc -shared -fPIC -o "$target/native/libNativeImageProcessor.so" "$base/stubs/native/NativeImageProcessor.c"
