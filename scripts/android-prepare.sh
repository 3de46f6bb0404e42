#!/bin/bash
# Unpacks the AAR dependencies that maven-dependency-plugin copied to target/aar,
# puts their classes on the class paths and links the app's resources with theirs
# through Debian's aapt, which writes R for the app and for every library.
# Usage: android-prepare.sh FRAMEWORK_RES_APK   (run from the project folder)
set -e
T=target
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r $T/assets
S=''; P=''
for a in $T/aar/main/*.aar $T/aar/test/*.aar; do
  d=$T/aar-x/$(basename $a .aar); out=$T/classes
  case $a in $T/aar/test/*) out=$T/test-classes;; esac
  if [ ! -d $d ]; then
    unzip -qo $a -d $d
    [ -d $d/res ] && find $d/res -path '*values*' -name '*.xml' \
      -exec sed -i -E 's#<id name="([^"]+)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    for j in $d/classes.jar $d/libs/*.jar; do
      [ -f $j ] && unzip -qo $j -x 'module-info.class' 'META-INF/*' -d $out
    done
  fi
  [ $out = $T/classes ] || continue
  [ -d $d/res ] && S="$S -S $d/res"
  [ -d $d/assets ] && cp -r $d/assets/. $T/assets/
  P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
done
[ -d $T/jar-assets/assets ] && cp -r $T/jar-assets/assets/. $T/assets/
[ -d src/main/assets ] && cp -r src/main/assets/. $T/assets/
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res $S -A $T/assets -I "$1" --extra-packages "${P#:}" -F $T/resources.ap_
