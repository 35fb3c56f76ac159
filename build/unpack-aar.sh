#!/bin/sh
# unpack-aar.sh AAR_DIR CLASSES_DIR AAR: puts the AAR's classes.jar into CLASSES_DIR and its res/ into AAR_DIR/res/<name>
set -e
name=$(basename "$3" .aar)
tmp="$1/x/$name"
rm -rf "$tmp"; mkdir -p "$tmp" "$2"
unzip -q -o "$3" -d "$tmp"
[ -f "$tmp/classes.jar" ] && unzip -q -o "$tmp/classes.jar" -d "$2" -x 'META-INF/*'
# Kotlin finds a library's top-level functions (core-ktx's View.isVisible ...) through its .kotlin_module
[ -f "$tmp/classes.jar" ] && { unzip -q -o "$tmp/classes.jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; }
if [ -d "$tmp/res" ] && [ -n "$(ls -A "$tmp/res")" ]; then
  cp -r "$tmp/res" "$1/res/$name"
  # Android 10's aapt knows <item type="id"> but not the newer <id> tag
  find "$1/res/$name" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
fi
exit 0
