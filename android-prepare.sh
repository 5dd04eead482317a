#!/bin/bash
# Called by Maven (generate-sources) after target/aar/*.aar were copied.
# Puts AAR classes into target/classes, compiles resources with aapt into
# target/resources.ap_ + R classes, writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
EXTRA_R_PKGS=$1                       # colon-separated extra R packages of the app
T=$PWD/target FW=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f $FW ]; then
  apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi
# 1. AARs: unpack; their classes.jar (+ libs/*.jar) go into target/classes (on every class path)
rm -rf $T/aarx $T/r && mkdir -p $T/aarx $T/r $T/classes $T/fw/res/values
RES=() PKGS=$EXTRA_R_PKGS
for a in $T/aar/*.aar; do
  d=$T/aarx/$(basename $a .aar); unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $T/classes; fi; done
  if [ -d $d/res ]; then RES+=(-S $d/res); fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); if [ -n "$p" ]; then PKGS+=:$p; fi
done
# aapt v1 rejects two aapt2-only forms in AAR values: <id name=".."/> and a format on android:* attrs
find $T/aarx -path '*/res/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/' \
  -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' {} +
# 2. Framework attrs newer than API 29 used by AAR resources, with their real ids (android.R.attr)
cat > $T/fw/res/values/attrs.xml <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>
XML
echo '<manifest package="android"/>' > $T/fw/AndroidManifest.xml
aapt package -f -x -M $T/fw/AndroidManifest.xml -S $T/fw/res -F $T/fw.apk
# 3. Resources: one id space; R.java for the app package and every --extra-packages package
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${RES[@]}" \
  -I $FW -I $T/fw.apk --extra-packages "$PKGS" -J $T/r -F $T/resources.ap_ 2> >(grep -v 'ResourceType W' >&2)
javac -nowarn -d $T/classes $(find $T/r -name R.java)
# 4. Robolectric binary resources
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
PROPS
