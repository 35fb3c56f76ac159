#!/bin/sh
# aapt.sh BASEDIR TARGET FRAMEWORK_RES EXTRA_PACKAGES: writes R (TARGET/generated-sources/r) and TARGET/resources.ap_
set -e
res="-S $1/src/main/res"
assets=""; [ -d "$1/src/main/assets" ] && assets="-A $1/src/main/assets"
for d in "$2"/aar/res/*; do [ -d "$d" ] && res="$res -S $d"; done
aapt package -f -m --auto-add-overlay -J "$2/generated-sources/r" -M "$1/src/main/AndroidManifest.xml" $res \
  $assets -I "$3" --extra-packages "$4" -F "$2/resources.ap_"
