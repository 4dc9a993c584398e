#!/usr/bin/env bash
# Run by Maven before compiling: puts the unpacked AARs' classes into target/classes, and has Debian's
# aapt write R for the app and for each library, and the resource APK (with the app's and the libraries'
# assets) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aars" "$t/aar-res" "$t/assets" "$t/generated-sources/r"
mkdir -p "$t/classes" "$t/aars" "$t/aar-res" "$t/assets" "$t/generated-sources/r"
res=() pkgs=()
for aar in "$t"/aar-files/*.aar; do
    d="$t/aars/$(basename "$aar" .aar)/"
    unzip -qo "$aar" -d "$d"
    for jar in "$d"classes.jar "$d"libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes"
    done
    # the libraries' own assets (the date picker's fonts) go beside the app's
    [ -d "$d/assets" ] && cp -r "$d/assets/." "$t/assets/"
    if [ -d "$d/res" ]; then
        copy="$t/aar-res/$(basename "$d")"
        cp -r "$d/res" "$copy"
        # aapt v1 rejects <id name="x"/> in values files
        find "$copy" -path '*/values*' -name '*.xml' -exec sed -E -i 's#<id name="([^"]+)"[^>]*/>#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$copy")
        pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
done
cp -r src/main/assets/. "$t/assets/"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A "$t/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" \
    -F "$t/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
