#!/bin/bash
# Unpacks the AARs that pom.xml copies, puts their classes on the class path and makes R, R2
# and the resource package that Robolectric reads, with Debian's aapt.
set -e
cd "$(dirname "$0")"
T=target
OWN=com.pribevan.xsb_news:com.pribevan.xsb_news_common:com.pribevan.xsb_mine:com.pribevan.xsb_service:com.pribevan.xsb_core_net:com.pribevan.xsb.settings:com.pribevan.xsb.loginregister:com.pribevan.view:com.pribevan.mvp:pribevan.com.xsb_vip:com.torsadex.widgetadapter:com.torsadex.familyeducation:cn.torvavel.news.listen:com.dravator.client
R2=(com.pribevan.xsb_news com.pribevan.xsb_mine com.pribevan.xsb_service com.pribevan.xsb.loginregister pribevan.com.xsb_vip)
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
RES=() PKGS=$OWN
for aar in $T/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'
    done
  fi
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS=$PKGS:$p
done
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" "${ASSETS[@]}" \
  --auto-add-overlay --extra-packages "$PKGS" -I /usr/share/android-framework-res/framework-res.apk -F $T/xsb.ap_
for p in "${R2[@]}"; do
  d=$T/generated-sources/r/${p//.//}
  sed 's/\bclass R\b/class R2/' $d/R.java > $d/R2.java
done
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/xsb.ap_
android_custom_package=com.pribevan.xsb_main
P
