#!/usr/bin/env bash
# Android part of the Maven build: unpacks the AARs' classes into the class folders, links the
# resources with Debian's aapt2 (keeping the ids of the two shipped R.java files) and writes R for
# the library packages. Called by exec-maven-plugin with the framework-res.apk to link against.
set -euo pipefail
FRAMEWORK=$1
T=target
AAPT2=$(command -v aapt2 || echo /usr/lib/android-sdk/build-tools/debian/aapt2)
rm -rf $T/aar/x $T/res $T/generated-sources/r
mkdir -p $T/aar/x $T/res $T/classes $T/test-classes $T/generated-sources/r

# Ids of the shipped R classes, as "package:type/name = id" lines for --stable-ids.
for r in src/main/java/ru/gb/radiox/R.java src/main/java/androidx/cardview/R.java; do
  awk '/static final class/ {type=$5} /public static final int [A-Za-z_0-9]+ = 0x7f/ {
         name=$5; if (type=="style") gsub("_", ".", name);
         sub(";", "", $7); print "ru.gb.radiox:" type "/" name " = " $7 }' "$r"
done | sort -u > $T/res/stable-ids.txt

overlays=()
packages=()
for aar in $T/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/x/$name
  unzip -q -o "$aar" -d "$dir"
  dest=$T/classes
  [ -f "$T/aar/main/$name.aar" ] || dest=$T/test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
  done
  if [ "$dest" = "$T/classes" ] && [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    "$AAPT2" compile --dir "$dir/res" -o $T/res/$name.zip
    overlays+=(-R $T/res/$name.zip)
  fi
  if [ "$dest" = "$T/classes" ] && [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

"$AAPT2" compile --dir src/main/res -o $T/res/app.zip
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^androidx.cardview$' | sort -u | paste -sd: -)
"$AAPT2" link -o $T/resources.ap_ -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${overlays[@]}" -R $T/res/app.zip --stable-ids $T/res/stable-ids.txt \
  --java $T/generated-sources/r --custom-package ru.gb.radiox --extra-packages "$extra"
rm -f $T/generated-sources/r/ru/gb/radiox/R.java $T/generated-sources/r/androidx/cardview/R.java
