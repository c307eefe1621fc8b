#!/bin/sh
# Unpacks the AARs that Maven copied to target/aar-files, puts their classes into target/classes,
# and compiles src/main/res over their res with Debian's aapt: R.java for the app and for each
# library package, and the resource package that Robolectric reads (test_config.properties).
set -e
cd "$(dirname "$0")"
top=$PWD
libs=""
packages=""
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
for aar in target/aar-files/*.aar; do
    lib=target/aars/$(basename "$aar" .aar)
    mkdir -p "$lib"
    (cd "$lib" && jar xf "$top/$aar")
    if [ -f "$lib/classes.jar" ]; then
        (cd target/classes && jar xf "$top/$lib/classes.jar")
    fi
    if [ -d "$lib/res" ]; then
        libs="$libs -S $lib/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -n 1)
    packages="$packages:$package"
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res $libs -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r --extra-packages "${packages#:}" \
    -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_custom_package=fr.evvanix.conduit
PROPERTIES
