#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar: their classes go to target/classes (on every
# class path), their res is linked with the app's res by Debian's aapt into R (for the app and
# each AAR package) and target/app.ap_ (the resource apk Robolectric reads).
# Usage: link-resources.sh FRAMEWORK_RES_APK (run by Maven from the project's root)
set -e
cd target
rm -rf aar-unpacked
mkdir -p aar-unpacked classes generated-sources/r
res=""
packages=""
for aar in aar/*.aar; do
    dir=aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../../$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then (cd classes && jar xf "../$jar"); fi
    done
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="$packages${packages:+:}$package"
done
# The app's res goes first, so it wins; the AARs' res are overlays.
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I "$1" --extra-packages "$packages" -J generated-sources/r -F app.ap_
