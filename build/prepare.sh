#!/bin/bash
# Called by Maven (initialize): joins the AARs' classes into one jar, copies the sources that
# compile (all of src/main/java less the files named in build/held-back.txt), runs Debian's aapt
# to make R and resources.ap_, and writes Robolectric's test_config.properties.
set -e
T=target
AAR=$T/aar
for a in $AAR/*.aar; do
  d=${a%.aar}; [ -d "$d" ] || (mkdir -p "$d" && cd "$d" && unzip -qo "../$(basename "$a")")
done
if [ ! -f $T/aar-ext/aar-classes.jar ]; then
  rm -rf $T/aar-classes && mkdir -p $T/aar-classes
  for j in $AAR/*/classes.jar $AAR/*/libs/*.jar; do
    [ -f "$j" ] && (cd $T/aar-classes && unzip -qo "$OLDPWD/$j" -x 'META-INF/*' 2>/dev/null || true)
  done
  mkdir -p $T/aar-ext && (cd $T/aar-classes && jar cf ../aar-ext/aar-classes.jar .)
fi

rm -rf $T/src/java && mkdir -p $T/src && cp -a src/main/java $T/src/java
grep -v '^\s*\(#\|$\)' build/held-back.txt | while read -r f; do rm -f "$T/src/java/$f"; done

PKGS=com.soltatro.library:com.ralneno
RES=""
for d in $AAR/*/; do d=${d%/}
  if [ -d "$d/res" ]; then
    RES="$RES -S $d/res"
    if [ -s "$d/R.txt" ]; then
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      PKGS="$PKGS:$p"
    fi
  fi
done
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages $PKGS

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.app.djartisan
EOP
