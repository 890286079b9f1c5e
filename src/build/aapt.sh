#!/bin/bash
# Unpacks each AAR ($1: the app's, $2: the tests') and puts its classes on the class path, then
# makes R and target/resources.ap_ from src/main/res and the AARs' resources with Debian's aapt.
set -e
mkdir -p target/aars target/classes target/test-classes target/generated-sources/r
res=""
packages=""
for aar in $1; do
    dir=target/aars/$(basename "$aar")
    unzip -oq "$aar" -d "$dir"
    unzip -oq "$dir/classes.jar" -d target/classes
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
for aar in $2; do
    dir=target/aars/$(basename "$aar")
    unzip -oq "$aar" -d "$dir"
    unzip -oq "$dir/classes.jar" -d target/test-classes
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res $res -A src/main/assets \
    --extra-packages "${packages#:}" -J target/generated-sources/r -F target/resources.ap_
