#!/bin/sh
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied (their
# classes into target/classes, test-only ones into target/test-classes) and makes R and the
# resource table target/app.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r
res=
pkgs=
for a in $t/test-aars/*.aar; do
    n=$(basename "$a" .aar)
    unzip -qo "$a" -d $t/aar/$n
    out=$t/classes
    [ -f $t/aars/$n.aar ] || out=$t/test-classes
    [ ! -f $t/aar/$n/classes.jar ] || unzip -qo $t/aar/$n/classes.jar -d $out
    if [ -f $t/aars/$n.aar ] && [ -n "$(ls $t/aar/$n/res 2>/dev/null)" ]; then
        res="$res -S $t/aar/$n/res"
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $t/aar/$n/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    -F $t/app.ap_ --extra-packages "${pkgs#:}"
